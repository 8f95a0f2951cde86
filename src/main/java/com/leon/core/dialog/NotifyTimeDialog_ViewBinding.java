/*
 * Binds NotifyTimeDialog to its layout by casting the hour and minute wheels into left_wv and
 * right_wv. The cancel and confirm views get debounced listeners that call the dialog's handlers,
 * and they are kept so unbind can remove those listeners. unbind also clears both wheel fields and
 * may run only once.
 */
package com.leon.core.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivio.wheelview.WheelView;
import com.calmenex.hfjrzfyj.R;

public class NotifyTimeDialog_ViewBinding implements Unbinder {
  private NotifyTimeDialog target;

  private View cancelClickView;

  private View confirmClickView;

  public NotifyTimeDialog_ViewBinding(NotifyTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifyTimeDialog_ViewBinding(final NotifyTimeDialog target, View source) {
    this.target = target;

    View view;
    // Both wheels are required; a missing id or a view that is not a WheelView fails here, before
    // any listener is set.
    target.left_wv = Utils.findRequiredViewAsType(source, R.id.left_wv, "field 'left_wv'", WheelView.class);
    target.right_wv = Utils.findRequiredViewAsType(source, R.id.right_wv, "field 'right_wv'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancelClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirmClick'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    NotifyTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.left_wv = null;
    target.right_wv = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
