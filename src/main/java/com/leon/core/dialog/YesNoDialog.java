/*
 * Centered confirm/cancel dialog using the layout dialog_yes_no. The generated
 * YesNoDialog_ViewBinding fills title_tv and routes the two button taps to the click methods.
 */
package com.leon.core.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.leon.core.base.BaseCenterDialog;
import com.leon.core.listener.OnYesNoDialogListener;
import com.calmenex.hfjrzfyj.R;

public class YesNoDialog extends BaseCenterDialog {

    @BindView(R.id.title_tv)
    TextView title_tv;

    private OnYesNoDialogListener onYesNoDialogListener;

    public YesNoDialog(Context context, OnYesNoDialogListener onYesNoDialogListener) {
        super(context);
        this.onYesNoDialogListener = onYesNoDialogListener;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Works only after binding has set title_tv; before that the view is null.
     */
    public void setTitle(String title) {
        title_tv.setText(title);
    }

    @OnClick(R.id.cancel_tv)
    public void cancelClick() {
        dismiss();
    }

    /**
     * Only confirm notifies the listener, which may be null. Cancel just dismisses.
     */
    @OnClick(R.id.confirm_tv)
    public void confirmClick() {
        if (onYesNoDialogListener != null) {
            onYesNoDialogListener.onConfirm();
        }
        dismiss();
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_yes_no;
    }

}
