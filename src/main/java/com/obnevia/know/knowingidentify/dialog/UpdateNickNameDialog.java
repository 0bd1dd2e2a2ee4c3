/*
 * Shows a full-screen dialog for entering a new nickname. The constructor inflates the layout and
 * wires both buttons, and onCreate attaches the view when the dialog is first shown. Cancel closes
 * the dialog through Dialog.cancel, while confirm passes non-empty text to the listener's sure
 * method.
 */
package com.obnevia.know.knowingidentify.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.R;

public class UpdateNickNameDialog extends Dialog implements View.OnClickListener {
    private TextView cancelBtn;
    private TextView sureBtn;
    private EditText code_et;
    private Context context;
    private String content;
    private OnLoginClickListener listener;
    private View customView;

    public interface OnLoginClickListener {
        void cancel();

        void sure(String content);
    }

    public UpdateNickNameDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_update_nickname, null);
        cancelBtn = customView.findViewById(R.id.dialog_cancel_tv);
        sureBtn = customView.findViewById(R.id.dialog_sure_tv);
        code_et = customView.findViewById(R.id.code_et);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_tv:
                cancel();
                break;
            case R.id.dialog_sure_tv:
                String nickName = code_et.getText().toString();
                // Only an empty field is refused, so whitespace-only names pass. The dialog does
                // not close itself on success, so the listener must dismiss it.
                // setOnLoginClickListener has to be called first, since the listener is used
                // without a null check.
                if (nickName.length() > 0) {
                    listener.sure(nickName);
                } else {
                    Snackbar.make(code_et, "昵称不能为空", Snackbar.LENGTH_LONG).show();
                }

                break;
            default:
                break;
        }
    }


    /**
     * Replaces any earlier listener, so only the last one set receives the nickname.
     */
    public void setOnLoginClickListener(OnLoginClickListener listener) {
        this.listener = listener;
    }
}
