/*
 * Shows a full-screen dialog where an appraiser enters a code. The constructor inflates the layout
 * and wires both buttons, and onCreate attaches that view when the dialog is first shown. Cancel
 * closes the dialog, while confirm hands non-empty text to the listener.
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

public class AppraiserLoginDialog extends Dialog implements View.OnClickListener {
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

    public AppraiserLoginDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_appraiser_login, null);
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
                // Calls the Dialog's own cancel, not the listener's cancel method.
                cancel();
                break;
            case R.id.dialog_sure_tv:
                String code = code_et.getText().toString();
                // Only an empty string is rejected, so spaces alone pass the length check. On
                // success the dialog stays open, leaving closing it to the listener. A listener
                // must have been set through setOnLoginClickListener before the user confirms,
                // since it is called without a null check.
                if (code.length() > 0) {
                    listener.sure(code);
                } else {
                    Snackbar.make(code_et, "鉴定员码不能为空", Snackbar.LENGTH_LONG).show();
                }

                break;
            default:
                break;
        }
    }


    public void setOnLoginClickListener(OnLoginClickListener listener) {
        this.listener = listener;
    }
}
