/*
 * Binds NanDuDialog to its layout. The wheel is looked up and cast in one step into the dialog's
 * wv field, and the cancel and confirm views get debounced listeners that call the dialog's
 * handlers. unbind clears the field and both listeners and throws if it is called again.
 */
package com.leon.core.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrivio.wheelview.WheelView;
import com.calmenex.hfjrzfyj.R;

public class NanDuDialog_ViewBinding implements Unbinder {
  private NanDuDialog target;

  private View cancelClickView;

  private View confirmClickView;

  public NanDuDialog_ViewBinding(NanDuDialog target) {
    // Looks up every view under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NanDuDialog_ViewBinding(final NanDuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks both that the id exists and that the view is a WheelView,
    // failing with the field name in its message.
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
    NanDuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv = null;

    // Detaching the listeners stops the views from holding the dialog through the anonymous
    // classes.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
