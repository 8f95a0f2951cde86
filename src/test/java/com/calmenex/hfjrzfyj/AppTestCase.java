package com.calmenex.hfjrzfyj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.leon.core.utils.Const;
import com.leon.core.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the app as Android would under Robolectric, against a fresh backend stand-in per test: the
 * Application from the manifest, the launcher activity, and each activity the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Singletons that keep state in static fields across tests in one sandbox. */
    private static final String[] SINGLETONS = {
            "com.leon.core.utils.SPUtils", "com.leon.core.shield.ShieldUtils", "com.leon.core.utils.HttpUtils",
            "com.leon.core.utils.AssignProductUtils", "com.leon.core.ad.OaidUtils",
            "com.leon.core.ad.AdKaiPingUtils", "com.leon.core.ad.AdKaiPingSecondUtils",
            "com.leon.core.ad.AdKaiPingExitAppUtils", "com.leon.core.ad.AdChaPingUtils",
            "com.leon.core.ad.AdXinXiLiuUtils", "com.leon.core.ad.GromoreUtils",
            "com.github.gzuliyujiang.oaid.DeviceIdentifier", "com.umeng.commonsdk.UMConfigure",
            "org.greenrobot.eventbus.EventBus"};

    protected Backend backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int m = field.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        backend = new Backend(0);
        backend.start();
        Const.BASE_URL = backend.url();
    }

    @After
    public void stopApp() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle(200);
        backend.stop();
    }

    /** Starts the manifest's launcher activity. */
    protected Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.app.getPackageName());
        ResolveInfo info = App.app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity", info);
        return start(intent.setClassName(App.app, info.activityInfo.name));
    }

    /**
     * From the app's start with consent already given, through the start-up chain, closing each
     * splash ad that shows, to the Dashboard.
     */
    protected Dashboard toDashboard() throws Exception {
        SPUtils.getInstance(App.app).setUserAgree(true);
        Activity splash = launch();
        FrameLayout ad_layout = splash.findViewById(R.id.ad_layout);
        View[] closed = new View[1];
        idleUntil("the splash screen to finish", () -> {
            if (ad_layout.getChildCount() > 0 && ad_layout.getChildAt(0) != closed[0]) {
                closed[0] = ad_layout.getChildAt(0);
                closed[0].performClick();
            }
            return splash.isFinishing();
        });
        Dashboard dashboard = follow(Dashboard.class);
        idle(300);
        return dashboard;
    }

    /** Starts the activity that an intent names, as the system would. */
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Leaves an activity for another app and comes back to it. */
    protected void returnTo(Activity activity) {
        returnTo(activity, 0);
    }

    /** Leaves an activity for another app, stays away this many seconds on the app's clock, and comes back. */
    protected void returnTo(Activity activity, long secondsAway) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(secondsAway));
                controller.restart().resume();
            }
        }
        idle(100);
    }

    /** Destroys the activities that finished, as the system does once they leave the screen. */
    protected void destroyFinished() {
        for (ActivityController<?> controller : controllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Waits for the app to start an activity of this class, then starts it. */
    protected <T extends Activity> T follow(Class<T> cls) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil("start of " + cls.getSimpleName(), () -> {
            Intent intent = shadowOf(App.app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getClassName().equals(cls.getName()))) {
                intent = shadowOf(App.app).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        T activity = cls.cast(start(next[0]));
        destroyFinished();
        return activity;
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** Lets this much time pass, on the looper's clock and for the threads. */
    protected static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long waited = 0; waited < millis; waited += 10) {
            looper.idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        looper.idle();
    }

    /** Clicks a view, then lets ButterKnife's debouncing listener re-arm. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast (MyToast). */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The visible texts under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
