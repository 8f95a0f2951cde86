/*
 * Binds RestTimeDialog to its layout. The wheel goes into the dialog's wv field, and the cancel
 * and confirm views get debounced listeners that forward to the dialog's handlers. unbind clears
 * the field and both listeners and throws on a second call.
 */
package com.leon.core.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivio.wheelview.WheelView;
import com.calmenex.hfjrzfyj.R;

public class RestTimeDialog_ViewBinding implements Unbinder {
  private RestTimeDialog target;

  private View cancelClickView;

  private View confirmClickView;

  public RestTimeDialog_ViewBinding(RestTimeDialog target) {
    // Looks up every view under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RestTimeDialog_ViewBinding(final RestTimeDialog target, View source) {
    this.target = target;

    View view;
    // Fails here if the wheel id is missing or its view is not a WheelView.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WheelView.class);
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
    RestTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;

    // Detaching the listeners lets the views be released without holding on to the dialog.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
