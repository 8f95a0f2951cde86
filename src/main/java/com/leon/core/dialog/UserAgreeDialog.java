/*
 * Shows an agreement dialog whose text has two tappable ranges and two buttons. onCreate builds
 * the views and registers this instance with the default EventBus. Each tap on a range shows a
 * LoadingDialog, counts the tap and asks AppUtils for the matching page. When a ProxyEvent arrives
 * on the main thread while the dialog is visible, the loading dialog is dismissed and WebActivity
 * opens the event's URL. The buttons report refusal or agreement to the listener and then dismiss.
 */
package com.leon.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.leon.core.activity.WebActivity;
import com.leon.core.event.ProxyEvent;
import com.leon.core.listener.OnUserAgreeListener;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.SPUtils;
import com.calmenex.hfjrzfyj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户协议、隐私政策
 */
public class UserAgreeDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private TextView tvAgree;
    private TextView tvCancel;
    private TextView tvContent;
    /**
     * Field initialisers run after super(context) in the constructor, so getContext() is already
     * set here. The text's character positions must match the span offsets set in onCreate.
     */
    String text = getContext().getResources().getString(R.string.user_agree_txt);
    private OnUserAgreeListener onProxyListener;
    /**
     * Both spans share this count, so taps on either range add to the same number.
     */
    private int proxyClickCount = 0;
    /**
     * Created at the end of onCreate. Spans can only be tapped once the text is shown, so it
     * exists by the time they use it.
     */
    private LoadingDialog loadingDialog;

    public UserAgreeDialog(Context context, OnUserAgreeListener onProxyListener) {
        super(context);
        this.onProxyListener = onProxyListener;
        this.context=context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_user_agree);
        EventBus.getDefault().register(this);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAgree = findViewById(R.id.tv_agree);
        tvAgree.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        tvContent.setMaxHeight(dipToPx(325));
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // This call replaces the previous one. LinkMovementMethod extends ScrollingMovementMethod,
        // so the text still scrolls and also dispatches span clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);

        SpannableString spannable = new SpannableString(text);
        ClickableSpan userAgreeSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                proxyClickCount++;
                // The check is for equality, so it fires only on the second tap across both spans,
                // for example one agreement tap followed by one privacy tap. Later taps never set
                // the flag again.
                if (proxyClickCount==2) {
                    SPUtils.getInstance(getContext()).setShuangDianHttp(true);
                }
                Log.d("get_android_id","用户协议");
                AppUtils.getInstance().yongHuXieYi(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#73B88E"));
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                proxyClickCount++;
                if (proxyClickCount==2) {
                    SPUtils.getInstance(getContext()).setShuangDianHttp(true);
                }
                Log.d("get_android_id","隐私政策");
                AppUtils.getInstance().yinSiZhengCe(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#73B88E"));
                ds.setUnderlineText(false);//去除超链接的下划线
            }
        };

        // Fixed offsets: characters 35 to 40 and 42 to 47 become links, because the end index is
        // exclusive; index 41 stays plain. If the string resource changes, these ranges must move
        // with it.
        spannable.setSpan(userAgreeSpan, 35, 41,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, 42, 48,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);
        loadingDialog=new LoadingDialog(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (onProxyListener!=null) {
                    onProxyListener.onRefuse();
                }
                dismiss();
                break;
            case R.id.tv_agree:
                if (onProxyListener!=null) {
                    onProxyListener.onAgreen();
                }
                dismiss();
                break;
        }
    }


    /**
     * Uses the system display metrics, so 325dp at density 2.0 gives 650px. The cast drops any
     * fraction.
     */
    private int dipToPx(int dip) {
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, Resources.getSystem().getDisplayMetrics());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proxyEvent(ProxyEvent proxyEvent) {
        // Dismissing the dialog does not unregister it, so events that arrive while it is hidden
        // are dropped here.
        if (!isShowing()) {
            return;
        }
        loadingDialog.dismiss();
        Log.d("leon_log", "url " + proxyEvent.getUrl());
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url", proxyEvent.getUrl());
        // Starting an activity from a context that is not an Activity requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * The owner must call this; registration happens in onCreate, and EventBus keeps a reference
     * to this dialog until it runs.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

}
