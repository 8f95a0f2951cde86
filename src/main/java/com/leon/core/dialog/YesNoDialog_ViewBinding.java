/*
 * Wires YesNoDialog's views. The constructor looks up title_tv and both buttons under a root view
 * and keeps the buttons, so unbind can detach their listeners and release every reference.
 */
package com.leon.core.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmenex.hfjrzfyj.R;

public class YesNoDialog_ViewBinding implements Unbinder {
  private YesNoDialog target;

  private View view7f0900bf;

  private View view7f0900df;

  public YesNoDialog_ViewBinding(YesNoDialog target) {
    // Uses the dialog window's decor view as the root to search, so the window must already exist.
    this(target, target.getWindow().getDecorView());
  }

  public YesNoDialog_ViewBinding(final YesNoDialog target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancelClick'");
    view7f0900bf = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'confirmClick'");
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    YesNoDialog target = this.target;
    // Target is cleared on the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;

    // Detaching the listeners drops the anonymous classes that still hold the dialog.
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
  }
}
