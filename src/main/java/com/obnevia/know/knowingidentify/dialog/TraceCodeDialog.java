/*
 * Shows a full-screen dialog with the result of a trace-code lookup: a success image with the
 * code, or a failure image with no text. The code and flag given to the constructor are applied in
 * onCreate, and both fields are set only in the constructor, so what is shown is fixed by its
 * arguments. Only the close icon responds to clicks.
 */
package com.obnevia.know.knowingidentify.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.R;

public class TraceCodeDialog extends Dialog implements View.OnClickListener {
    private ImageView dialogCloseIv;
    private TextView dialogTv;
    private ImageView dialogIv;
    private String code;
    private Boolean isSuccess = true;
    private Context context;
    private String content;
    private OnCancelClickListener listener;
    private View customView;

    public interface OnCancelClickListener {
        void cancel();

        void sure(String content);
    }

    public TraceCodeDialog(Context context, String code, Boolean isSuccess) {
        super(context, R.style.FullScreenDialog);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_trace_code, null);
        dialogTv = customView.findViewById(R.id.dialog_tv);
        dialogCloseIv = customView.findViewById(R.id.close_iv);
        dialogIv = customView.findViewById(R.id.dialog_iv);
        dialogCloseIv.setOnClickListener(this);
        this.isSuccess = isSuccess;
        this.code = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        // isSuccess is a boxed Boolean and is unboxed here, so the constructor must get a non-null
        // value or this line throws.
        if (isSuccess) {
            dialogIv.setImageResource(R.mipmap.zs_success);
            dialogTv.setText("追溯码:" + code);
            dialogTv.setVisibility(View.VISIBLE);
        } else {
            dialogIv.setImageResource(R.mipmap.zs_failed);
            // GONE rather than INVISIBLE, so the text takes no space and the failure image stands
            // alone.
            dialogTv.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                cancel();
                break;
            default:
                break;
        }
    }


    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.listener = listener;
    }
}
