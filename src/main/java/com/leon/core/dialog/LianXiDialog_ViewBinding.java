/*
 * Connects a LianXiDialog to its layout. It looks up the two option text views, stores them in the
 * dialog's package-private fields, and attaches click listeners that forward to the dialog's four
 * handler methods. The clickable views are kept so unbind can detach their listeners and clear the
 * dialog's fields, after which this binding cannot be used again.
 */
package com.leon.core.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmenex.hfjrzfyj.R;

public class LianXiDialog_ViewBinding implements Unbinder {
  private LianXiDialog target;

  private View shouDongClickView;

  private View ziDongClickView;

  private View cancelClickView;

  private View confirmClickView;

  public LianXiDialog_ViewBinding(LianXiDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be in the window, since every view looked up below is required.
    this(target, target.getWindow().getDecorView());
  }

  public LianXiDialog_ViewBinding(final LianXiDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.shou_dong_tv, "field 'shou_dong_tv' and method 'shouDongClick'");
    target.shou_dong_tv = Utils.castView(view, R.id.shou_dong_tv, "field 'shou_dong_tv'", TextView.class);
    shouDongClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // re-enable step, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouDongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zi_dong_tv, "field 'zi_dong_tv' and method 'ziDongClick'");
    target.zi_dong_tv = Utils.castView(view, R.id.zi_dong_tv, "field 'zi_dong_tv'", TextView.class);
    ziDongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ziDongClick();
      }
    });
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
    LianXiDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shou_dong_tv = null;
    target.zi_dong_tv = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, so the views
    // no longer keep it reachable.
    shouDongClickView.setOnClickListener(null);
    shouDongClickView = null;
    ziDongClickView.setOnClickListener(null);
    ziDongClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
