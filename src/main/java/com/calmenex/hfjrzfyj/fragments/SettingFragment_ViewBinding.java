/*
 * Connects SettingFragment to its layout: finds each required view by id, stores it in the
 * fragment's fields, and attaches click listeners that call the fragment's handler methods. Views
 * that get listeners are also kept here, so unbind can detach them and release both the fragment
 * and the views.
 */
package com.calmenex.hfjrzfyj.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmenex.hfjrzfyj.R;

/**
 * Nine fields are bound and thirteen views get click handlers; four views (tixing_iv, tuisong_iv,
 * bah_tv, pingjia_layout) get both.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The binding target; it is set to null on unbind, and that null is how a second unbind is
   * detected.
   */
  private SettingFragment target;

  /**
   * Each View field below keeps one clicked view only so unbind can remove its listener.
   */
  private View tixingIvView;

  private View tuisongIvView;

  private View bahTvView;

  private View pingjiaLayoutView;

  private View tixingLayoutView;

  private View nanduLayoutView;

  private View nextLayoutView;

  private View yinsiLayoutView;

  private View xieyiLayoutView;

  private View sdkLayoutView;

  private View gongxiangLayoutView;

  private View feedbackLayoutView;

  private View restTimeLayoutView;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class throws at once, and the
   * description strings name the field or method for that error.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // For views that both fill a field and take clicks, the view is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tixing_iv, "field 'tixing_iv' and method 'tiXingClick'");
    target.tixing_iv = Utils.castView(view, R.id.tixing_iv, "field 'tixing_iv'", ImageView.class);
    tixingIvView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not open a
    // dialog or start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiXingClick();
      }
    });
    // These views only fill fields, so no reference to them is kept for unbind.
    target.notify_time_tv = Utils.findRequiredViewAsType(source, R.id.notify_time_tv, "field 'notify_time_tv'", TextView.class);
    target.time_iv = Utils.findRequiredViewAsType(source, R.id.time_iv, "field 'time_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tuisong_iv, "field 'tuisong_iv' and method 'tuisongClick'");
    target.tuisong_iv = Utils.castView(view, R.id.tuisong_iv, "field 'tuisong_iv'", ImageView.class);
    tuisongIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuisongClick();
      }
    });
    target.rest_time_tv = Utils.findRequiredViewAsType(source, R.id.rest_time_tv, "field 'rest_time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bah_tv, "field 'bah_tv' and method 'beiAnHaoClick'");
    target.bah_tv = Utils.castView(view, R.id.bah_tv, "field 'bah_tv'", TextView.class);
    bahTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beiAnHaoClick();
      }
    });
    target.mid_ad_layout = Utils.findRequiredViewAsType(source, R.id.mid_ad_layout, "field 'mid_ad_layout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.pingjia_layout, "field 'pingjia_layout' and method 'pingjiaClick'");
    target.pingjia_layout = Utils.castView(view, R.id.pingjia_layout, "field 'pingjia_layout'", LinearLayout.class);
    pingjiaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pingjiaClick();
      }
    });
    target.email_tv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'email_tv'", TextView.class);
    // From here on, views only forward clicks and fill no field.
    view = Utils.findRequiredView(source, R.id.tixing_layout, "method 'notifyTimeClick'");
    tixingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nandu_layout, "method 'nanduClick'");
    nanduLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nanduClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_layout, "method 'nextClick'");
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_layout, "method 'yinsiClick'");
    yinsiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yinsiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_layout, "method 'xieyiClick'");
    xieyiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sdk_layout, "method 'sdkListClick'");
    sdkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sdkListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gongxiang_layout, "method 'gongxiangClick'");
    gongxiangLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gongxiangClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'feedbackClick'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rest_time_layout, "method 'restTimeClick'");
    restTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restTimeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind fails fast here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields releases the fragment's hold on the layout.
    target.tixing_iv = null;
    target.notify_time_tv = null;
    target.time_iv = null;
    target.tuisong_iv = null;
    target.rest_time_tv = null;
    target.bah_tv = null;
    target.mid_ad_layout = null;
    target.pingjia_layout = null;
    target.email_tv = null;

    // Detaching each listener removes the anonymous listener's hold on the fragment before the
    // saved view is dropped.
    tixingIvView.setOnClickListener(null);
    tixingIvView = null;
    tuisongIvView.setOnClickListener(null);
    tuisongIvView = null;
    bahTvView.setOnClickListener(null);
    bahTvView = null;
    pingjiaLayoutView.setOnClickListener(null);
    pingjiaLayoutView = null;
    tixingLayoutView.setOnClickListener(null);
    tixingLayoutView = null;
    nanduLayoutView.setOnClickListener(null);
    nanduLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;
    yinsiLayoutView.setOnClickListener(null);
    yinsiLayoutView = null;
    xieyiLayoutView.setOnClickListener(null);
    xieyiLayoutView = null;
    sdkLayoutView.setOnClickListener(null);
    sdkLayoutView = null;
    gongxiangLayoutView.setOnClickListener(null);
    gongxiangLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    restTimeLayoutView.setOnClickListener(null);
    restTimeLayoutView = null;
  }
}
