/*
 * Confirmation dialog with a "no tip" checkbox, a commit button and a cancel button. Commit first
 * stores the checkbox choice under the ShowSetUpDialog key through SPUtil, then hands the click to
 * the caller's listener. Cancel only dismisses.
 */
package cn.norterex.fanpic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.R;

/**
 * 设置视频锁屏前的说明dialog，确定后执行设置；勾选“不再提示”后以后不再弹出
 */
public class SetupDialog extends Dialog {

    /**
     * Caller-supplied commit action; the constructor does not check it, so a null listener fails
     * only when commit is pressed.
     */
    private View.OnClickListener mListener;

    public SetupDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.loginDialog);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setup);
        final CheckBox cbNoTip = findViewById(R.id.cb_no_tip);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a checked box writes the flag; an unchecked box leaves any earlier stored
                // value as it is.
                if (cbNoTip.isChecked()) {
                    SPUtil.getInstance().putBoolean(getContext(), "ShowSetUpDialog", false);
                }
                // The dialog does not dismiss itself here, so closing it after commit is up to the
                // supplied listener.
                mListener.onClick(v);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
