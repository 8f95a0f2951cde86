/*
 * Runs the app's launch screen. Once the user agreement is accepted, it requests the app interface
 * and then moves through a chain of EventBus events labelled as steps 1 to 6. The steps fetch the
 * OAID, run the shield and VPN checks, load remote and ad configuration, start the ad SDK, and may
 * show one or two splash ads before opening Dashboard. While the chain runs, a Timer posts
 * progress events, and a main-thread subscriber draws them on the progress bar.
 */
package com.calmenex.hfjrzfyj;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.leon.core.ad.AdKaiPingSecondUtils;
import com.leon.core.ad.AdKaiPingUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.dialog.UserAgreeDialog;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.event.GromoreInitEvent;
import com.leon.core.event.SplashAdEvent;
import com.leon.core.event.SplashAppInterfaceEvent;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashProgressEvent;
import com.leon.core.event.SplashVpnEvent;
import com.leon.core.listener.OnAdKaiPingSecondListener;
import com.leon.core.listener.OnUserAgreeListener;
import com.leon.core.shield.ShieldUtils;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Splash_actvity extends BaseActivity {
    Handler handler = new Handler();
    private FrameLayout ad_layout;
    private ProgressBar progress_bar;
    private TimerTask task;
    private Timer timer;
    /**
     * Starts at 17 and is never reset between timer restarts, so the progress picks up where it
     * stopped; the first tick already shows 18.
     */
    private int taskCount = 17;
    /**
     * Each handler has one guard, so only the first delivery of its event does work.
     * clearSplashInit sets isGromore and isAdClose to true so that the ad steps skip straight to
     * pageJump.
     */
    private boolean isAppInterface, isOaid, isVpn, isAdConfig, isGromore, isAdClose;
    private UserAgreeDialog userAgreeDialog;
    private SplashProgressEvent event;

    @Override
    protected int getViewId() {
        return R.layout.activity_splash_actvity;
    }

    @Override
    protected void initViews() {
        App.app.registerNetworkReceiver();
        // Marked unfinished while the splash runs; onDestroy sets it back to true however the
        // screen closes.
        SPUtils.getInstance(this).setWelcomePageFinish(false);
        initDialog();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance(this).setWelcomePageFinish(true);
        // Cancels the timer so its thread stops posting progress after the screen is gone.
        stopTimerTask();
    }

    @Override
    protected void shieldCloseAd() {
        ad_layout.setVisibility(View.GONE);
        clearSplashInit();
        HttpUtils.getInstance().appInterface(this);
        startTimerTask();
    }

    private void initDialog() {
        userAgreeDialog = new UserAgreeDialog(this, new OnUserAgreeListener() {
            @Override
            public void onRefuse() {
                // Refusing closes the splash without starting any step of the chain.
                Splash_actvity.this.finish();
            }

            @Override
            public void onAgreen() {
                // Stored first, so the next launch takes the else branch in initView and skips the
                // dialog.
                SPUtils.getInstance(Splash_actvity.this).setUserAgree(true);
                App.app.initOAID();
                HttpUtils.getInstance().appInterface(Splash_actvity.this);
                startTimerTask();
            }
        });
    }

    private void initView() {
        ad_layout = findViewById(R.id.ad_layout);
        progress_bar = findViewById(R.id.progress_bar);
        // Until the user agrees, nothing starts; onAgreen then runs the same three calls as the
        // else branch.
        if (!SPUtils.getInstance(this).getUserAgree()) {
            userAgreeDialog.show();
        } else {
            App.app.initOAID();
            HttpUtils.getInstance().appInterface(this);
            startTimerTask();
        }
    }

    // Restart the init chain without the ad steps: Gromore and splash ad events go straight to pageJump
    protected void clearSplashInit() {
        isAppInterface = false;
        isOaid = false;
        isVpn = false;
        isAdConfig = false;
        isGromore = true;
        isAdClose = true;
    }

    // Step 1: app interface answered
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAppInterfaceEvent(SplashAppInterfaceEvent event) {
        if (!isAppInterface) {
            isAppInterface = true;
            Log.e("splash_aty", "***************************** 1.SplashAppInterfaceEvent *****************************");
            AppUtils.getInstance().splashInit(App.app);
        }
    }

    // Step 2: OAID available
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashOaidEvent(SplashOaidEvent event) {
        if (!isOaid) {
            isOaid = true;
            ShieldUtils.getInstance().detectShield(this);
            Log.d("splash_aty", "SplashOaidEvent " + SPUtils.getInstance(this).getOaid());
            AppUtils.getInstance().shuangDianVpn(this);
        }
    }

    // Step 3: VPN check done, load the remote configuration
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashVpnEvent(SplashVpnEvent event) {
        if (!isVpn) {
            isVpn = true;
            HttpUtils.getInstance().sceneConfig(this);
            HttpUtils.getInstance().scenePraise(this);
            HttpUtils.getInstance().expireStatus(this);
            HttpUtils.getInstance().getFeatureList(this);
            Log.d("splash_aty", "SplashVpnEvent");
            HttpUtils.getInstance().adConfig(this);
        }
    }

    // Step 4: ad configuration loaded
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adConfigEvent(AdConfigEvent event) {
        if (!isAdConfig) {
            isAdConfig = true;
            Log.d("ad_sdk_init", "SplashActivity AdSDKInit " + SPUtils.getInstance(this).getAdSDKInit());
            // When the ad SDK is turned off in the config, no ad event is awaited and Dashboard
            // opens at once.
            if (SPUtils.getInstance(this).getAdSDKInit()) {
                App.app.initGromore();
            } else {
                pageJump();
            }
        }
    }

    // Step 5: ad SDK ready, show the splash ad if enabled
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gromoreInitEvent(GromoreInitEvent event) {
        if (!isGromore) {
            isGromore = true;
            Log.d("splash_aty", "GromoreInitEvent");
            // The first splash ad gets no close listener here; its end is handled as a
            // SplashAdEvent in step 6. If that ad is off or blocked by the shield, the second ad
            // is tried directly, and its close listener jumps.
            if (SPUtils.getInstance(this).getSplashAdShow() && !ShieldUtils.getInstance().getShieldCloseAd()) {
                AdKaiPingUtils.getInstance().showAd(this, SPUtils.getInstance(this).getSplashAdId(), ad_layout);
            } else if (SPUtils.getInstance(this).getSplashSecondAdShow()) {
                AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                    @Override
                    public void onAdClose() {
                        pageJump();
                    }
                }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), ad_layout);
            } else {
                pageJump();
            }
        } else {
            // Reached by any repeated event, and by the first event after clearSplashInit has set
            // the flag.
            pageJump();
        }
    }

    // Step 6: first splash ad finished, show the second one if enabled
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashAdEvent(SplashAdEvent event) {
        if (!isAdClose) {
            isAdClose = true;
            Log.d("splash_ad", "splash_second_ad_show " + SPUtils.getInstance(this).getSplashSecondAdShow());
            // Here the shield flag also blocks the second ad; step 5's fallback branch does not
            // check it.
            if (SPUtils.getInstance(this).getSplashSecondAdShow() && !ShieldUtils.getInstance().getShieldCloseAd()) {
                AdKaiPingSecondUtils.getInstance(new OnAdKaiPingSecondListener() {
                    @Override
                    public void onAdClose() {
                        pageJump();
                    }
                }).showAd(this, SPUtils.getInstance(this).getSplashSecondAdId(), ad_layout);
            } else {
                pageJump();
            }
        } else {
            pageJump();
        }
    }

    private void pageJump() {
        // Drops anything still queued on this handler, so nothing runs after the activity
        // finishes.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, Dashboard.class);
        // If Dashboard is already in the task, the activities above it are cleared rather than a
        // new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Posts a progress event every 100 ms
    private void startTimerTask() {
        // A cancelled Timer or TimerTask can't be scheduled again, so the old pair is cancelled
        // and nulled and fresh ones are built below. The single event object is reused on every
        // tick.
        stopTimerTask();
        if (event == null) {
            event = new SplashProgressEvent();
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    taskCount++;
                    // Example: after 10 ticks from 17, taskCount is 27 and the event carries 27;
                    // the max keeps the value from falling below 17.
                    event.setProgress(Math.max(taskCount, 17));
                    // Posted from the Timer's background thread; because progressChange is
                    // declared MAIN, EventBus delivers it on the UI thread.
                    EventBus.getDefault().post(event);
                }
            };
        }
        timer.schedule(task, 0, 100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void progressChange(SplashProgressEvent event) {
        // Capped at 97, so the bar never shows complete. With 100 ms ticks starting from 17, it
        // hits the cap after 80 ticks, about 8 seconds.
        progress_bar.setProgress(Math.min(97, event.getProgress()));
    }

    private void stopTimerTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
