/*
 * Shows a modal confirmation dialog whose message, confirm-button label and confirm click handler
 * all come from the caller, while the cancel button only dismisses it.
 */
package cn.norterex.fanpic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.norterex.fanpic.R;

/**
 * 自定义监听的dialog
 */
public class ConfirmDialog extends Dialog {

    private String content;
    private String commitStr;
    private View.OnClickListener mListener;

    /**
     * The three values are only stored here and applied in onCreate, so they take effect when the
     * dialog is first shown.
     */
    public ConfirmDialog(@NonNull Context context,String content ,String commitStr,View.OnClickListener listener) {
        super(context, R.style.loginDialog);
        this.content = content;
        this.commitStr = commitStr;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        // With outside touches and the back key both disabled, the dialog closes only through
        // dismiss, as the cancel button does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Button commitBtn = findViewById(R.id.btn_commit);
        commitBtn.setText(commitStr);
        // Nothing here closes the dialog after confirm; the caller's listener has to call dismiss
        // itself if the dialog should go away.
        commitBtn.setOnClickListener(mListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView  contentTv = findViewById(R.id.tv_content);
        contentTv.setText(content);
    }
}
