package com.calmenex.hfjrzfyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;

import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.Test;

public class SplashTest extends AppTestCase {

    @Test
    public void launchShowsSplashWithRisingProgress() throws Exception {
        assertEquals(Boolean.FALSE, GlobalSetting.getAgreeReadPrivacyInfo().get("android_id"));
        Activity splash = launch();
        assertTrue(splash instanceof Splash_actvity);
        ProgressBar bar = splash.findViewById(R.id.progress_bar);
        assertEquals(17, bar.getProgress());
    }
}
