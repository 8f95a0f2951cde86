/*
 * Watches the device for five conditions (no SIM, screen recording, developer options, USB
 * debugging and screenshots) and reports each one to a server, closing ads locally at the same
 * time. Each condition keeps two persisted flags in the "shield_sp" preferences: a detect flag set
 * when the condition is seen and an upload flag set when it is reported. The check methods and
 * detectShield call equipmentShield only while the upload flag is still false, so each condition
 * is sent at most once per install. Screenshots are caught two ways: by FileObserver on picture
 * folders and by a MediaStore ContentObserver. getInstance must run before any instance method,
 * because it opens sp and editor.
 */
package com.leon.core.shield;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.leon.core.utils.Const;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.calmenex.hfjrzfyj.App;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShieldUtils {

    /**
     * Created on the first getInstance call. sp and editor are static and shared by every caller,
     * so all flags below read and write the same preference file.
     */
    private static ShieldUtils utils = null;

    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;
    static Uri useuri;

    /**
     * Builds the singleton, then opens "shield_sp" from App.app and keeps one editor for all later
     * writes. Every getter reads sp and every setter uses editor, so neither works until this has
     * run once.
     */
    public static ShieldUtils getInstance() {
        if (utils == null) {
            synchronized (ShieldUtils.class) {
                utils = new ShieldUtils();
            }
        }
        if (sp == null) {
            sp = App.app.getSharedPreferences("shield_sp", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sp.edit();
        }
        return utils;
    }

    /**
     * True once a shield condition has been reported and ads were closed locally.
     */
    public boolean getShieldCloseAd() {
        return sp.getBoolean("shield_close_ad", false);
    }

    /**
     * Each setter writes through the shared editor and commits synchronously, so the value is on
     * disk before the call returns.
     */
    public void setShieldCloseAd(boolean isCloseAd) {
        editor.putBoolean("shield_close_ad", isCloseAd);
        editor.commit();
    }

    /**
     * Upload flags are private: only equipmentShield sets them, and they gate every report so it
     * goes out once.
     */
    private boolean getScreenRecordUpload() {
        return sp.getBoolean("screen_record_upload", false);
    }

    public void setScreenRecordUpload(boolean isUpload) {
        editor.putBoolean("screen_record_upload", isUpload);
        editor.commit();
    }

    public void setDetectRecord(boolean isDetected) {
        editor.putBoolean("detect_record", isDetected);
        editor.commit();
    }

    public boolean getDetectRecord() {
        return sp.getBoolean("detect_record", false);
    }

    private boolean getScreenshotUpload() {
        return sp.getBoolean("screen_shot_upload", false);
    }

    public void setScreenshotUpload(boolean isUpload) {
        editor.putBoolean("screen_shot_upload", isUpload);
        editor.commit();
    }

    public void setDetectScreenshot(boolean isDetected) {
        editor.putBoolean("detect_screen_shot", isDetected);
        editor.commit();
    }

    public boolean getDetectScreenshot() {
        return sp.getBoolean("detect_screen_shot", false);
    }

    private boolean getSimUpload() {
        return sp.getBoolean("sim_upload", false);
    }

    public void setSimUpload(boolean isUpload) {
        editor.putBoolean("sim_upload", isUpload);
        editor.commit();
    }

    public void setDetectSIM(boolean isDetected) {
        editor.putBoolean("detect_sim", isDetected);
        editor.commit();
    }

    private boolean getDevelopModeUpload() {
        return sp.getBoolean("develop_mode_upload", false);
    }

    public void setDevelopModeUpload(boolean isUpload) {
        editor.putBoolean("develop_mode_upload", isUpload);
        editor.commit();
    }

    public boolean getDetectSIM() {
        return sp.getBoolean("detect_sim", false);
    }

    public void setDetectDevelopMode(boolean isDetected) {
        editor.putBoolean("detect_develop_mode", isDetected);
        editor.commit();
    }

    public boolean getDetectDevelopMode() {
        return sp.getBoolean("detect_develop_mode", false);
    }

    /**
     * The key "abd_upload" is used as it stands; changing its spelling would lose flags already
     * stored on devices.
     */
    private boolean getAdbUpload() {
        return sp.getBoolean("abd_upload", false);
    }

    public void setAdbUpload(boolean isUpload) {
        editor.putBoolean("abd_upload", isUpload);
        editor.commit();
    }

    public void setDetectADB(boolean isDetected) {
        editor.putBoolean("detect_adb", isDetected);
        editor.commit();
    }

    public boolean getDetectADB() {
        return sp.getBoolean("detect_adb", false);
    }

    /**
     * 屏录时，是否允许截图
     * @param isAllow
     */
    public void setAllowScreenshotRecord(boolean isAllow){
        editor.putBoolean("allow_screen_shot_recort",isAllow);
        editor.commit();
    }

    /**
     * Defaults to true when the key was never written.
     */
    public boolean getAllowScreenshotRecord(){
        return sp.getBoolean("allow_screen_shot_recort",true);
    }


    /**
     * 屏录检测
     * @param context
     */
    public void screenRecord(Context context) {
        // 以系统设置 show_touches 是否开启判断录屏
        try {
            // Without a default, getInt throws SettingNotFoundException when show_touches is
            // absent, so such devices fall to the catch and are not flagged. Any nonzero value
            // counts as recording.
            boolean isRecord = Settings.System.getInt(context.getContentResolver(), "show_touches") != 0;
            if (isRecord){
                setDetectRecord(true);
                if (!getScreenRecordUpload()){
                    equipmentShield(context,2);
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * sim卡检测
     * @param context
     */
    public void simCard(Context context) {
        boolean hasSim = false;
            // If the service is null, hasSim stays false and the device is treated as having no
            // SIM. Any state other than ABSENT, including UNKNOWN, counts as present.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                //判断sim卡
                hasSim = tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
            }

        // No SIM is reported as type 1, but only the first time: after that the upload flag blocks
        // the report while the detect flag stays set.
        if (!hasSim) {
            setDetectSIM(true);
            if (!getSimUpload()){
                equipmentShield(context,1);
            }
        }
        Log.d("sim_utils", "isHasSIM " + hasSim);
    }

    /**
     * 开发者模式检测
     * @param context
     */
    public void developerMode(Context context) {
        // The default of 0 means a device that lacks the setting counts as developer options off.
        boolean isDevelopMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        if (isDevelopMode){
            setDetectDevelopMode(true);
            if (!getDevelopModeUpload()){
                equipmentShield(context,3);
            }
        }
    }

    /**
     * Adb安装检测
     * @param context
     */
    public void adbMode(Context context) {
        // Same pattern as developerMode: a missing value reads as 0 and is not flagged, and a
        // nonzero value is reported once as type 4.
        boolean isAdb = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
        if (isAdb){
            setDetectADB(true);
            if (!getAdbUpload()){
                equipmentShield(context,4);
            }
        }
    }

    /**-------------应用运行中录屏检测---------------**/
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;

    /**
     * 监听新增显示设备，判断是否开启录屏
     * @param context
     */
    public void appRunningRecordDetect(Context context) {
        // Each call replaces both fields, and stopAppRunningRecordDetect unregisters whatever
        // listener is held in displayListener at that time.
        displayManager = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));

        // Any display that is added is treated as recording, whatever its kind. Removals and
        // changes are ignored, so a flag once set is not cleared here.
        displayListener = new DisplayManager.DisplayListener() {
            @Override
            public void onDisplayAdded(int displayId) {
                Log.e("shield_utils", "\u5f00\u59cb\u5f55\u5c4f");
                setDetectRecord(true);
                if (!getScreenRecordUpload()){
                    equipmentShield(context,2);
                }
            }

            @Override
            public void onDisplayChanged(int displayId) {

            }

            @Override
            public void onDisplayRemoved(int displayId) {

            }
        };

        // A null handler makes the callbacks run on the calling thread's looper, so this must be
        // called from a thread that has one.
        displayManager.registerDisplayListener(displayListener, null);
    }

    public void stopAppRunningRecordDetect() {
        if (displayManager != null && displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
    }

    /**------------截图检测--------------**/
    // One observer per watched directory, all kept so that none is collected and stop stops each
    private final List<FileObserver> mFileObservers = new ArrayList<>();

    /**
     * Does nothing until the user has agreed. Watches both the Screenshots subfolders and their
     * parent Pictures and DCIM folders, because a FileObserver sees only its own directory and not
     * the ones below it.
     */
    public void screenShotDetect(final Context context) {
        // 判读是否已经同意隐私政策
        if(!SPUtils.getInstance(context).getUserAgree()){
            return;
        }
        String picturesScreenshotPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots";
        String dcimScreenshotPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots";
        String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

        String[] paths = {
                picturesScreenshotPath,
                dcimScreenshotPath,
                picturesPath,
                dcimPath
        };

        // detectImagePath skips folders that don't exist, so fewer than four observers may be
        // started.
        for (String path : paths) {
            detectImagePath(context, path);
        }

    }

    private String mLastDetectedPath = "";
    /**
     * 监听指定目录文件变化
     * @param context
     * @param path
     */
    private void detectImagePath(final Context context, final String path) {
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // CLOSE_WRITE fires when a file that was opened for writing is closed, which means the
        // image is complete. onEvent runs on the FileObserver thread, not the main thread.
        FileObserver fileObserver = new FileObserver(file.getAbsolutePath(), FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int event, String filename) {

                Log.e("shield_utils", "filename " + filename);

                // filename is null for events about the watched directory itself, which carry no
                // file to test.
                if (filename == null) {
                    return;
                }
                String newScreenShotPath = path + File.separator + filename;
                Log.d("shield_utils", newScreenShotPath);

                // Example: closing "a.png" in DCIM/Screenshots builds
                // ".../DCIM/Screenshots/a.png", which contains "screenshot" once lowercased and is
                // reported as type 5. "IMG_1.jpg" in DCIM matches no keyword and is ignored.
                if (isScreenShot(newScreenShotPath)) {
                    if (!newScreenShotPath.equals(mLastDetectedPath)) {
                        Log.d("shield_utils", "\u6b63\u5728\u622a\u56fe");
                        setDetectScreenshot(true);
                        if (!getScreenshotUpload()){
                            equipmentShield(context,5);
                        }
                    }

                }
            }
        };
        fileObserver.startWatching();
        mFileObservers.add(fileObserver);
    }

    // 路径中包含以下任一关键词即视为截图
    private final String[] SCREENSHOT_PATH_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot","screencapture", "screen_capture", "screen-capture", "screen capture","Screenshots"
    };

    /**
     * Lowercases the whole path and returns true on the first keyword found as a substring. Folder
     * names count as well as file names, so every file under a Screenshots folder matches through
     * "screenshot". A null path returns false.
     */
    private boolean isScreenShot(String path) {
        if (path == null)
            return false;

        String lowerPath = path.toLowerCase();

        // 1. 检查是否包含截图关键词
        for (String keyword : SCREENSHOT_PATH_KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }

        return false; // 否则，不是截图
    }

    /**
     * Stops every observer in the list, but only when agreement is given, mirroring the check in
     * screenShotDetect.
     */
    public void stopScreenShotDetect() {
        // 判读是否已经同意隐私政策
        if(!SPUtils.getInstance(App.app).getUserAgree()){
            return;
        }
        for (FileObserver fileObserver : mFileObservers) {
            fileObserver.stopWatching();
        }
    }

    /**-----------MediaStore截图监听------------**/
    private ContentResolver contentResolver;
    private ContentObserver contentObserver;

    /**
     * Needs agreement first. new Handler() binds to the calling thread's looper, and onChange is
     * delivered there, so the thread must have a looper.
     */
    public void startDetection(final Context context) {
        // 判读是否已经同意隐私政策
        if(!SPUtils.getInstance(context).getUserAgree()){
            return;
        }
        contentResolver = context.getContentResolver();

        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                // 当媒体库数据发生变化时调用
                // Only a new image under a screenshot path counts
                if (!checkScreenshot(uri)) {
                    return;
                }
                Log.d("shield_utils", "\u624b\u673a\u6b63\u5728\u8fdb\u884c\u622a\u5c4f\u64cd\u4f5c");
                setDetectScreenshot(true);
                if (!getScreenshotUpload()){
                    equipmentShield(context,5);
                }

            }
        };
        // With notifyForDescendants true, any insert or update under the external images URI
        // triggers onChange. checkScreenshot decides whether it is reported as type 5.
        contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                contentObserver
        );
    }

    // 检查是否为截图
    private boolean checkScreenshot(Uri uri) {
        // Queries the changed uri for its path and time added, newest first, and looks only at the
        // first row. If the uri names the whole images collection, that row is the most recent
        // image.
        Log.d("shield_utils", "checkScreenshot(Uri uri)");
        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED
            };

            cursor = contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
            );

            // An empty or null cursor, or a missing column, falls through to false.
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int dateIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                // 增加列索引检查
                if (dataIndex >= 0 && dateIndex >= 0) {
                    String path = cursor.getString(dataIndex);
                    long dateAdded = cursor.getLong(dateIndex);
                    Log.d("shield_utils", "path " + path);

                    // 判断路径是否含 screenshot，且是新截图
                    if (path.toLowerCase().contains("screenshot") &&
                    (System.currentTimeMillis()/1000 - dateAdded) < 5) { // 5秒内新生成
                        Log.e("shield_utils", "\u622a\u5c4f\u5df2\u4fdd\u5b58: " + path);
                        return true;
                    }
                }
            }
        } catch (SecurityException e) {
            // Before Android 10 the media store refuses the query without the storage permission,
            // which this app does not ask for: the image can't be told a screenshot.
            Log.e("shield_utils", e.toString());
        } finally {
            // Closed in finally, so the cursor is released on every path, including the
            // SecurityException one.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Unregisters only when agreement is given, mirroring startDetection, which registers only
     * then.
     */
    public void stopDetection() {
        // 判读是否已经同意隐私政策
        if(!SPUtils.getInstance(App.app).getUserAgree()){
            return;
        }
        if (contentResolver != null && contentObserver != null) {
            contentResolver.unregisterContentObserver(contentObserver);
        }
    }


    /**------------------------------------------------**/

    /**
     * 检测
     * @param context
     */
    public void detectShield(Context context){
        // Replays conditions that were detected but not yet reported, such as a flag set before
        // agreement. Each is sent in order 1 to 5, as its own request.
        if (getDetectSIM() && !getSimUpload()){
            equipmentShield(context,1);
        }
        if (getDetectRecord() && !getScreenRecordUpload()){
            equipmentShield(context,2);
        }
        if (getDetectDevelopMode() && !getDevelopModeUpload()){
            equipmentShield(context,3);
        }
        if (getDetectADB() && !getAdbUpload()){
            equipmentShield(context,4);
        }
        if (getDetectScreenshot() && !getScreenshotUpload()){
            equipmentShield(context,5);
        }
    }
    /**
     * 设备风控上报
     *  1 无sim 卡
     *  2 录屏
     *  3 开发者模式
     *  4 adb 调试
     *  5 截屏
     */
    public void equipmentShield(final Context context, int type) {
        // Locking the singleton serializes reports coming from the main thread, the FileObserver
        // thread and display callbacks. Setting the upload flag inside the lock means a second
        // caller for the same type finds it set once the first one leaves.
        synchronized (this){
            // 判读是否已经同意隐私政策
            if(!SPUtils.getInstance(context).getUserAgree()){
                return;
            }

        // Ads are closed for every type passed in. A type outside 1 to 5 sets no upload flag but
        // is still posted.
        getInstance().setShieldCloseAd(true);
        switch (type) {
            // 1=无sim卡，2=录屏中，3=开发者模式，4=ADB调试打开,5=截屏
            case 1:
                Log.d("equipment_shield", "\u65e0sim\u5361 \u5c4f\u853d\u65b9\u6848\u4e0a\u62a5\u670d\u52a1\u5668");
                getInstance().setSimUpload(true);
                break;
            case 2:
                Log.d("equipment_shield", "\u5f55\u5c4f \u5c4f\u853d\u65b9\u6848\u4e0a\u62a5\u670d\u52a1\u5668");
                getInstance().setScreenRecordUpload(true);
                break;
            case 3:
                Log.d("equipment_shield", "\u5f00\u53d1\u8005\u6a21\u5f0f\u76d1\u6d4b \u5c4f\u853d\u65b9\u6848\u4e0a\u62a5\u670d\u52a1\u5668");
                getInstance().setDevelopModeUpload(true);
                break;
            case 4:
                Log.d("equipment_shield", "ADB\u5b89\u88c5\u76d1\u6d4b \u5c4f\u853d\u65b9\u6848\u4e0a\u62a5\u670d\u52a1\u5668");
                getInstance().setAdbUpload(true);
                break;
            case 5:
                Log.d("equipment_shield", "\u622a\u5c4f\u76d1\u6d4b \u5c4f\u853d\u65b9\u6848\u4e0a\u62a5\u670d\u52a1\u5668");
                getInstance().setScreenshotUpload(true);
                break;
        }

        // Resets the ad scene status and tells subscribers through ShieldCloseAdEvent, so ads stop
        // before the server answers.
        SPUtils.getInstance(context).setAdSceneStatus(0);
        EventBus.getDefault().post(new ShieldCloseAdEvent());
            RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/equipment/create");
        // The body holds type, channel, fileId (only when the stored oaid is non-empty) and
        // deviceId, serialized to JSON by GsonUtil.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("channel", Utils.getInstance().getChannelName(context));
        if (!TextUtils.isEmpty(SPUtils.getInstance(context).getOaid())) {
            map.put("fileId", SPUtils.getInstance(context).getOaid());
        }
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        String param = GsonUtil.objectToString(map);
        Log.d("equipment_shield", param);

        params.setBodyContent(param);
        params.addHeader("Content-Type", "application/json");
        // The xUtils post is asynchronous: this method returns at once and the lock is released
        // before any callback runs.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("equipment_shield", result);
                    // 判读是否已经同意隐私政策
                    if(SPUtils.getInstance(context).getUserAgree()){
                        Log.e("equipment_shield", "\u5237\u65b0\u5e7f\u544a\u914d\u7f6e");
                        HttpUtils.getInstance().adConfig(context);
                        HttpUtils.getInstance().sceneConfig(context);
                        HttpUtils.getInstance().scenePraise(context);
                        //活动是否过期
                        HttpUtils.getInstance().expireStatus(context);
                    }
                }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged. The upload flag is already set, so detectShield will
                // not send this type again.
                Log.e("equipment_shield", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        }
    }

}
