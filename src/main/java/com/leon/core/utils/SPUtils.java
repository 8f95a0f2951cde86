/*
 * Keeps the app's persisted settings in one SharedPreferences file, including account fields, ad
 * placement ids and show switches, timing values and two small lists, and exposes them as getter
 * and setter pairs on a singleton. getInstance must be called with a Context before any other
 * method: it creates the shared instance and, through init, opens the preferences file and one
 * editor, both held in static fields. Each setter writes through that shared editor and commits at
 * once, and the plain getters read straight from the preferences with a fixed default for a
 * missing key. The search history and shield word lists are stored as JSON strings through
 * GsonUtil. The review prompt timing is derived from a stored start time and a stored interval.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * SP存储
 */
public class SPUtils {

    /**
     * Static, so it is shared by every caller. It is opened only once, from the first Context
     * passed to getInstance, and any later Context is ignored for choosing the file.
     */
    private static SharedPreferences sp;
    /**
     * One editor serves every setter. Each setter puts a single key and then commits, so each
     * setter call ends with its own write to storage.
     */
    private static SharedPreferences.Editor editor;
    /**
     * The single instance handed out by getInstance. It holds no state of its own, because all
     * data lives in the static sp and editor.
     */
    private static SPUtils utils;

    /**
     * Creates the instance only while it is still null, but calls init on every call. Because init
     * only fills sp and editor when they are null, repeated calls are cheap and keep the first
     * file. Calling any instance method before this would find sp and editor null.
     */
    public static SPUtils getInstance(Context context) {
        if (utils == null) {
            synchronized (SPUtils.class) {
                utils = new SPUtils();
            }
        }
        init(context);
        return utils;
    }

    /**
     * Must run before any getter or setter. The sp check comes first because the editor is built
     * from sp.
     */
    private static void init(Context context) {
        if (sp == null) {
            //sp的名字为包名最后一段（含点号）
            String packName = context.getPackageName();
            // The name runs from the last dot to the end of the package name. For a package
            // "com.example.notes" the file is named ".notes".
            String spName = packName.substring(packName.lastIndexOf("."));
            // Logs the chosen file name under the "leon_log" tag so it can be checked on a device.
            Log.d("leon_log", "spName " + spName);
            // MODE_PRIVATE keeps the file readable only by this app's own user id.
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        // Created lazily from sp, so it always edits the same file the getters read.
        if (editor == null) {
            editor = sp.edit();
        }
    }

    //应用码
    public void setAppCode(String code) {
        // This put-then-commit pattern is repeated by every setter below. The put only stages the
        // value in the shared editor.
        editor.putString("app_code", code);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; that boolean is dropped here and in every other setter.
        editor.commit();
    }

    public String getAppCode() {
        // A missing key yields null, so callers must handle null for every String getter that uses
        // this default.
        return sp.getString("app_code", null);
    }

    //邮箱
    public void setEmail(String email) {
        editor.putString("email", email);
        editor.commit();
    }

    public String getEmail() {
        return sp.getString("email", null);
    }

    //微信appId
    public void setWechatAppId(String appId) {
        // Stored under "wechat_appid", a different key from "wx_app_id" used by setWxAppId, so a
        // value written through one method is not visible through the other.
        editor.putString("wechat_appid", appId);
        editor.commit();
    }

    public String getWechatAppId() {
        return sp.getString("wechat_appid", null);
    }

    //微信secret
    public void setWechatSecret(String secret) {
        editor.putString("wechat_secret", secret);
        editor.commit();
    }

    public String getWechatSecret() {
        return sp.getString("wechat_secret", null);
    }

    //产品id
    public void setProductId(String productId) {
        editor.putString("product_id", productId);
        editor.commit();
    }

    public String getProductId() {
        return sp.getString("product_id", null);
    }

    //微信 wx app id
    public void setWxAppId(String app_id) {
        // Uses its own key, separate from "wechat_appid"; keep the two pairs apart when changing
        // either.
        editor.putString("wx_app_id", app_id);
        editor.commit();
    }

    public String getWxAppId() {
        return sp.getString("wx_app_id", null);
    }

    //微信 wx app secret
    public void setWxAppSecret(String app_secret) {
        editor.putString("wx_app_secret", app_secret);
        editor.commit();
    }

    public String getWxAppSecret() {
        return sp.getString("wx_app_secret", null);
    }

    //友盟 umeng app id
    public void setUmengAppId(String app_id) {
        editor.putString("umeng_app_id", app_id);
        editor.commit();
    }

    public String getUmengAppId() {
        return sp.getString("umeng_app_id", null);
    }

    //adspark app id
    public void setAdsparkId(String adspark_id) {
        editor.putString("adspark_id", adspark_id);
        editor.commit();
    }

    public String getAdsparkId() {
        return sp.getString("adspark_id", null);
    }

    //GroMore App ID
    public void setGromoreAppId(String app_id) {
        editor.putString("gromore_app_id", app_id);
        editor.commit();
    }

    public String getGromoreAppId() {
        return sp.getString("gromore_app_id", null);
    }

    //Vivo App ID
    public void setVivoAppId(String app_id) {
        editor.putString("vivo_app_id", app_id);
        editor.commit();
    }

    public String getVivoAppId() {
        return sp.getString("vivo_app_id", null);
    }

    //注册码
    public void setRegisterCode(String register_code) {
        editor.putString("register_code", register_code);
        editor.commit();
    }

    public String getRegisterCode() {
        return sp.getString("register_code", null);
    }

    //同意用户协议
    public void setUserAgree(boolean isAgree) {
        // Boolean flags follow this shape: put then commit, with false as the read default unless
        // a getter states otherwise.
        editor.putBoolean("user_agree", isAgree);
        editor.commit();
    }

    public boolean getUserAgree() {
        // Returns false both when the user declined and when nothing was ever stored; the two
        // cases cannot be told apart.
        return sp.getBoolean("user_agree", false);
    }

    //是否登录成功
    public void setLoginSuccess(boolean isSuccess) {
        editor.putBoolean("login_success", isSuccess);
        editor.commit();
    }

    public boolean getLoginSuccess() {
        // Only reflects what the last setLoginSuccess call stored; nothing here checks the token
        // or the user id.
        return sp.getBoolean("login_success", false);
    }

    //用户id
    public void setUserId(String userId) {
        editor.putString("user_id", userId);
        editor.commit();
    }

    public String getUserId() {
        return sp.getString("user_id", null);
    }

    //用户昵称
    public void setUserName(String userName) {
        editor.putString("user_name", userName);
        editor.commit();
    }

    public String getUserName() {
        return sp.getString("user_name", null);
    }

    //用户头像
    public void setUserAvatar(String userAvatar) {
        editor.putString("user_avatar", userAvatar);
        editor.commit();
    }

    public String getUserAvatar() {
        return sp.getString("user_avatar", null);
    }

    //用户备注
    public void setUserRemark(String remark) {
        editor.putString("user_remark", remark);
        editor.commit();
    }

    public String getUserRemark() {
        return sp.getString("user_remark", null);
    }

    //用户token
    public void setUserToken(String token) {
        // Stored as a plain string under "user_token"; passing null through putString removes the
        // key, and the getter then returns null.
        editor.putString("user_token", token);
        editor.commit();
    }

    public String getUserToken() {
        return sp.getString("user_token", null);
    }

    //用户Refresh Token
    public void setUserRefreshToken(String refreshToken) {
        editor.putString("user_refresh_token", refreshToken);
        editor.commit();
    }

    public String getUserRefreshToken() {
        return sp.getString("user_refresh_token", null);
    }

    //引导页面是否显示过
    public void setGuideIsShow(boolean isShow) {
        editor.putBoolean("guide_is_show", isShow);
        editor.commit();
    }

    public boolean getGuideIsShow() {
        return sp.getBoolean("guide_is_show", false);
    }

    //日历页面是否显示农历
    public void setCalendarShowLunar(boolean isShow) {
        editor.putBoolean("calendar_show_lunar", isShow);
        editor.commit();
    }

    public boolean getCalendarShowLunar() {
        // Defaults to false, so the lunar display stays off until something stores true.
        return sp.getBoolean("calendar_show_lunar", false);
    }

    //设备 oaid
    public void setOaid(String oaid) {
        editor.putString("oaid", oaid);
        editor.commit();
    }

    public String getOaid() {
        return sp.getString("oaid", null);
    }

    //开屏广告id
    public void setSplashAdId(String ad_id) {
        editor.putString("splash_ad_id", ad_id);
        editor.commit();
    }

    public String getSplashAdId() {
        return sp.getString("splash_ad_id", null);
    }

    //背景广告id
    public void setBackgroudAd(String ad_id) {
        // The setter name differs in spelling from getBackgroundAd, but both use the key
        // "background_ad", so they read and write the same value.
        editor.putString("background_ad", ad_id);
        editor.commit();
    }

    public String getBackgroundAd() {
        return sp.getString("background_ad", null);
    }

    //主页悬浮广告id
    public void setHomeFlashAdId(String ad_id) {
        editor.putString("home_flash_ad_id", ad_id);
        editor.commit();
    }

    public String getHomeFlashAdId() {
        return sp.getString("home_flash_ad_id", null);
    }

    //开屏广告是否显示
    public void setSplashAdShow(boolean isShow) {
        editor.putBoolean("splash_ad_show", isShow);
        editor.commit();
    }

    public boolean getSplashAdShow() {
        return sp.getBoolean("splash_ad_show", false);
    }

    //背景广告是否显示
    public void setBackgroundAdShow(boolean isShow) {
        editor.putBoolean("background_ad_show", isShow);
        editor.commit();
    }

    public boolean getBackgroundAdShow() {
        return sp.getBoolean("background_ad_show", false);
    }

    //主页悬浮广告是否显示
    public void setHomeFlashAdShow(boolean isShow) {
        editor.putBoolean("home_flash_ad_show", isShow);
        editor.commit();
    }

    public boolean getHomeFlashAdShow() {
        return sp.getBoolean("home_flash_ad_show", false);
    }

    //后台弹广告时间
    public void setBackgroundAdTime(int time) {
        // Int values use putInt; reading this key with getString or getBoolean would throw
        // ClassCastException, so keep the type matched.
        editor.putInt("background_ad_time", time);
        editor.commit();
    }

    public int getBackgroundAdTime() {
        // Returns 0 when never set, and the stored number has no unit attached here.
        return sp.getInt("background_ad_time", 0);
    }

    //是否在后台支付
    public void setPayBackground(boolean isPayBackground) {
        editor.putBoolean("pay_background", isPayBackground);
        editor.commit();
    }

    public boolean getPayBackground() {
        return sp.getBoolean("pay_background", false);
    }

    //欢迎页面是否点击过完成
    public void setWelcomePageFinish(boolean isFinish) {
        editor.putBoolean("welcome_page_finish", isFinish);
        editor.commit();
    }

    public boolean getWelcomePageFinish() {
        return sp.getBoolean("welcome_page_finish", false);
    }

    //是否从权限跳转回到app
    public void setPermissionToBack(boolean isPermissionBack) {
        editor.putBoolean("permission_to_back", isPermissionBack);
        editor.commit();
    }

    public boolean getPermissionToBack() {
        return sp.getBoolean("permission_to_back", false);
    }

    //添加笔记第五步广告id
    public void setAddNote5AdId(String adId) {
        editor.putString("add_note_5_adid", adId);
        editor.commit();
    }

    public String getAddNote5AdId() {
        return sp.getString("add_note_5_adid", null);
    }

    //添加笔记第五步广告是否显示
    public void setAddNote5AdShow(boolean isShow) {
        editor.putBoolean("add_note_5_ad_show", isShow);
        editor.commit();
    }

    public boolean getAddNote5AdShow() {
        return sp.getBoolean("add_note_5_ad_show", false);
    }

    //添加笔记第一步广告id
    public void setAddNoteFirstAdId(String adId) {
        editor.putString("add_note_first_adid", adId);
        editor.commit();
    }

    public String getAddNoteFirstAdId() {
        return sp.getString("add_note_first_adid", null);
    }

    //添加笔记第一步广告是否显示
    public void setAddNoteFirstAdShow(boolean isShow) {
        editor.putBoolean("add_note_first_ad_show", isShow);
        editor.commit();
    }

    public boolean getAddNoteFirstAdShow() {
        return sp.getBoolean("add_note_first_ad_show", false);
    }

    //全部已记日历广告id
    public void setAllNoteCalendarAdId(String adId) {
        editor.putString("all_note_calendar_adid", adId);
        editor.commit();
    }

    public String getAllNoteCalendarAdId() {
        return sp.getString("all_note_calendar_adid", null);
    }

    //全部已记日历广告是否显示
    public void setAllNoteCalendarAdShow(boolean isShow) {
        editor.putBoolean("all_note_calendar_ad_show", isShow);
        editor.commit();
    }

    public boolean getAllNoteCalendarAdShow() {
        return sp.getBoolean("all_note_calendar_ad_show", false);
    }

    //是否是vip
    public void setVip(boolean isVip) {
        editor.putBoolean("user_is_vip", isVip);
        editor.commit();
    }

    public boolean getVip() {
        // Defaults to false, so an install with no stored state is treated as non-VIP.
        return sp.getBoolean("user_is_vip", false);
    }

    //vip到期时间
    public void setVipEndTime(String vipEndTime) {
        // The end time is kept as an opaque string; no parsing or date check happens here.
        editor.putString("vip_end_time", vipEndTime);
        editor.commit();
    }

    public String getVipEndTime() {
        // Null when never stored, even if the VIP flag is true.
        return sp.getString("vip_end_time", null);
    }

    //背景悬浮广告id
    public void setBackgroundFlashAdId(String ad_id) {
        editor.putString("background_flash_ad_id", ad_id);
        editor.commit();
    }

    public String getBackgroundFlashAdId() {
        return sp.getString("background_flash_ad_id", null);
    }

    //背景悬浮广告是否显示
    public void setBackgroundFlashAdShow(boolean isShow) {
        editor.putBoolean("background_flash_ad_show", isShow);
        editor.commit();
    }

    /**
     * The method name drops "Ad", but the key matches setBackgroundFlashAdShow, so the two form a
     * pair.
     */
    public boolean getBackgroundFlashShow() {
        return sp.getBoolean("background_flash_ad_show", false);
    }

    //激励视频广告是否显示
    public void setJiLiAdShow(boolean isShow) {
        editor.putBoolean("ji_li_ad_show", isShow);
        editor.commit();
    }

    public boolean getJiLiAdShow() {
        return sp.getBoolean("ji_li_ad_show", false);
    }

    //激励视频广告id
    public void setJiLiAdId(String ad_id) {
        editor.putString("ji_li_ad_id", ad_id);
        editor.commit();
    }

    public String getJiLiAdId() {
        return sp.getString("ji_li_ad_id", null);
    }

    //编辑页面广告id
    public void setEditPageAdId(String ad_id) {
        editor.putString("edit_page_ad_id", ad_id);
        editor.commit();
    }

    public String getEditPageAdId() {
        return sp.getString("edit_page_ad_id", null);
    }

    //编辑页面广告是否显示
    public void setEditPageAdShow(boolean isShow) {
        editor.putBoolean("edit_page_ad_show", isShow);
        editor.commit();
    }

    public boolean getEditPageAdShow() {
        return sp.getBoolean("edit_page_ad_show", false);
    }

    //主页Banner广告id
    public void setHomeBannerAdId(String ad_id) {
        editor.putString("home_banner_ad_id", ad_id);
        editor.commit();
    }

    public String getHomeBannerAdId() {
        return sp.getString("home_banner_ad_id", null);
    }

    //主页Banner广告是否显示
    public void setHomeBannerAdShow(boolean isShow) {
        editor.putBoolean("home_banner_ad_show", isShow);
        editor.commit();
    }

    public boolean getHomeBannerAdShow() {
        return sp.getBoolean("home_banner_ad_show", false);
    }

    //我的Banner广告id
    public void setMineBannerAdId(String ad_id) {
        editor.putString("mine_banner_ad_id", ad_id);
        editor.commit();
    }

    public String getMineBannerAdId() {
        return sp.getString("mine_banner_ad_id", null);
    }

    //我的Banner广告是否显示
    public void setMineBannerAdShow(boolean isShow) {
        editor.putBoolean("mine_banner_ad_show", isShow);
        editor.commit();
    }

    public boolean getMineBannerAdShow() {
        return sp.getBoolean("mine_banner_ad_show", false);
    }

    //储存备案号
    public void setBeiAnHao(String beiAnHao) {
        editor.putString("bei_an_hao", beiAnHao);
        editor.commit();
    }

    public String getBeiAnHao() {
        return sp.getString("bei_an_hao", null);
    }

    //主页面tab切换广告id
    public void setTabChangeAdId(String ad_id) {
        editor.putString("tab_change_ad_id", ad_id);
        editor.commit();
    }

    public String getTabChangeAdId() {
        return sp.getString("tab_change_ad_id", null);
    }

    //主页面tab切换广告是否显示
    public void setTabChangeAdShow(boolean isShow) {
        editor.putBoolean("tab_change_ad_show", isShow);
        editor.commit();
    }

    public boolean getTabChangeAdShow() {
        return sp.getBoolean("tab_change_ad_show", false);
    }

    //本地密码
    public void setLocalPwd(String password) {
        // Stored and returned exactly as given, under the key "local_pwd".
        editor.putString("local_pwd", password);
        editor.commit();
    }

    public String getLocalPwd() {
        return sp.getString("local_pwd", null);
    }

    //引导vip页面是否显示过
    public void setGuideVipShow(boolean isShow) {
        editor.putBoolean("guide_vip_is_show", isShow);
        editor.commit();
    }

    public boolean getGuideVipShow() {
        return sp.getBoolean("guide_vip_is_show", false);
    }

    //主页数据是否初始化过
    public void setHomeDataInit(boolean isInit) {
        editor.putBoolean("home_data_init", isInit);
        editor.commit();
    }

    public boolean getHomeDataInit() {
        return sp.getBoolean("home_data_init", false);
    }

    //首页是否开启推荐
    public void setRecommendSwitch(boolean isOpen) {
        editor.putBoolean("recommend_switch", isOpen);
        editor.commit();
    }

    public boolean getRecommendSwitch() {
        return sp.getBoolean("recommend_switch", false);
    }

    //添加搜索历史记录
    public void addSearchHistory(String searchHistory) {
        // Reads the list newest first, which is why it is reversed again before it is changed.
        List<String> searchHistoryList = getSearchHistoryList();
        // If nothing usable was stored, this branch is skipped and a fresh list is started below.
        if (searchHistoryList != null) {
            //读取时已倒序，恢复为存储顺序
            Collections.reverse(searchHistoryList);
            boolean isHas = false;
            // Uses equals, so the match is case-sensitive and a null searchHistory would throw
            // NullPointerException only if the list is non-empty.
            for (String item : searchHistoryList) {
                if (item.equals(searchHistory)) {
                    isHas = true;
                    break;
                }
            }
            if (isHas) {
                // Removes the old copy so the entry moves to the newest position instead of
                // appearing twice. Continuing the example, adding "b" gives ["a","c","b"], read
                // back as ["b","c","a"].
                searchHistoryList.remove(searchHistory);
            }
        } else {
            // First entry ever, or unreadable stored data: start an empty mutable list.
            searchHistoryList = new ArrayList<>();
        }
        // The list has no size limit; every distinct term is kept until clearSearchHistory runs.
        searchHistoryList.add(searchHistory);
        // The whole list is stored again as one JSON string under "search_history".
        editor.putString("search_history", GsonUtil.objectToString(searchHistoryList));
        editor.commit();
    }

    //获取搜索历史记录，最新的在前
    public List<String> getSearchHistoryList() {
        // Parses whatever JSON is stored. When the key is absent the null default is handed to
        // GsonUtil, and its result decides whether a list or null comes back.
        List<String> searchHistoryList = GsonUtil.stringToListObject(sp.getString("search_history", null), String.class);
        if (searchHistoryList != null) {
            // Storage keeps the oldest first, so reversing here puts the most recent search at
            // index 0.
            Collections.reverse(searchHistoryList);
        }
        // May be null, so callers need to check before iterating.
        return searchHistoryList;
    }

    //清空搜索历史记录
    public void clearSearchHistory() {
        // SharedPreferences treats a null put as removing the key, so the next read hands a null
        // string to GsonUtil.
        editor.putString("search_history", null);
        editor.commit();
    }

    //同一个用户是否已经调用过双点接口
    public void setShuangDianHttp(boolean isHttp) {
        // These "called once per user" flags are plain booleans; nothing here ties them to the
        // current user id, so resetting them is left to callers.
        editor.putBoolean("shuang_dian_http", isHttp);
        editor.commit();
    }

    public boolean getShuangDianHttp() {
        return sp.getBoolean("shuang_dian_http", false);
    }

    //同一个用户是否已经调用过双点上报接口
    public void setShuangDianHttpUp(boolean isUp) {
        editor.putBoolean("shuang_dian_http_up", isUp);
        editor.commit();
    }

    public boolean getShuangDianHttpUp() {
        return sp.getBoolean("shuang_dian_http_up", false);
    }

    //同一个用户是否已经调用过VPN接口
    public void setVpnHttp(boolean isHttp) {
        editor.putBoolean("vpn_http", isHttp);
        editor.commit();
    }

    public boolean getVpnHttp() {
        return sp.getBoolean("vpn_http", false);
    }

    //同一个用户是否已经调用过VPN上报接口
    public void setVpnHttpUp(boolean isUp) {
        editor.putBoolean("vpn_http_up", isUp);
        editor.commit();
    }

    public boolean getVpnHttpUp() {
        return sp.getBoolean("vpn_http_up", false);
    }

    //是否需要显示开屏广告第二步
    public void setSplashSecondAdShow(boolean isShow) {
        editor.putBoolean("splash_second_ad_show", isShow);
        editor.commit();
    }

    public boolean getSplashSecondAdShow() {
        return sp.getBoolean("splash_second_ad_show", false);
    }

    //开屏广告id第二步
    public void setSplashSecondAdId(String ad_id) {
        editor.putString("splash_second_ad_id", ad_id);
        editor.commit();
    }

    public String getSplashSecondAdId() {
        return sp.getString("splash_second_ad_id", null);
    }

    //是否需要显示退出app广告
    public void setExitAppAdShow(boolean isShow) {
        editor.putBoolean("exit_app_ad_show", isShow);
        editor.commit();
    }

    public boolean getExitAppAdShow() {
        return sp.getBoolean("exit_app_ad_show", false);
    }

    //退出app广告id
    public void setExitAppAdId(String ad_id) {
        editor.putString("exit_app_ad_id", ad_id);
        editor.commit();
    }

    public String getExitAppAdId() {
        return sp.getString("exit_app_ad_id", null);
    }

    //app轮播广告是否显示
    public void setAppLooperAdShow(boolean isShow) {
        editor.putBoolean("app_looper_ad_show", isShow);
        editor.commit();
    }

    public boolean getAppLooperAdShow() {
        return sp.getBoolean("app_looper_ad_show", false);
    }

    //app轮播广告id
    public void setAppLooperAdId(String ad_id) {
        editor.putString("app_looper_ad_id", ad_id);
        editor.commit();
    }

    public String getAppLooperAdId() {
        return sp.getString("app_looper_ad_id", null);
    }

    //app轮播广告显示间隔时间
    public void setAppLooperAdTime(int time) {
        editor.putInt("app_looper_ad_time", time);
        editor.commit();
    }

    public int getAppLooperAdTime() {
        return sp.getInt("app_looper_ad_time", 0);
    }

    //广告SDK是否已经初始化过
    public void setAdSDKInit(boolean isInit) {
        editor.putBoolean("ad_sdk_init", isInit);
        editor.commit();
    }

    public boolean getAdSDKInit() {
        // Unlike most flags here, the default is true, so a fresh install reads as already
        // initialized until false is stored.
        return sp.getBoolean("ad_sdk_init", true);
    }

    //当前BMI
    public void setCurrentBmi(String bmi) {
        editor.putString("current_bmi", bmi);
        editor.commit();
    }

    public String getCurrentBmi() {
        // Stored as text, and a missing key reads as the string "0.00" rather than null.
        return sp.getString("current_bmi", "0.00");
    }

    //当前BMI所在段位数
    public void setBmiIndex(int bmiIndex) {
        editor.putInt("bmi_index", bmiIndex);
        editor.commit();
    }

    public int getBmiIndex() {
        // Defaults to index 0 when no BMI band was ever saved.
        return sp.getInt("bmi_index", 0);
    }

    //是否授权意见反馈图片读写权限
    public void setFeedbackImagePermission(boolean isGranted) {
        editor.putBoolean("feedback_image_permission", isGranted);
        editor.commit();
    }

    public boolean getFeedbackImagePermission() {
        return sp.getBoolean("feedback_image_permission", false);
    }

    //是否点击过App轮播广告关闭按钮
    public void setAppLooperAdClose(boolean isClose) {
        editor.putBoolean("app_looper_ad_close", isClose);
        editor.commit();
    }

    public boolean getAppLooperAdClose() {
        return sp.getBoolean("app_looper_ad_close", false);
    }

    //是否需要显示App轮播广告
    public void setShowAppLooperAd(boolean isShow) {
        editor.putBoolean("show_app_looper_ad", isShow);
        editor.commit();
    }

    public boolean getShowAppLooperAd() {
        // Defaults to true, so the looper ad is shown until something stores false.
        return sp.getBoolean("show_app_looper_ad", true);
    }

    //主页页面底部广告是否需要显示
    public void setHomeBottomAdShow(boolean isShow) {
        editor.putBoolean("home_bottom_ad_show", isShow);
        editor.commit();
    }

    public boolean getHomeBottomAdShow() {
        return sp.getBoolean("home_bottom_ad_show", false);
    }

    //主页页面底部广告id
    public void setHomeBottomAdId(String ad_id) {
        editor.putString("home_bottom_ad_id", ad_id);
        editor.commit();
    }

    public String getHomeBottomAdId() {
        return sp.getString("home_bottom_ad_id", null);
    }

    //设置页面广告是否需要显示
    public void setSettingAdShow(boolean isShow) {
        editor.putBoolean("setting_ad_show", isShow);
        editor.commit();
    }

    public boolean getSettingAdShow() {
        return sp.getBoolean("setting_ad_show", false);
    }

    //设置页面广告id
    public void setSettingAdId(String ad_id) {
        editor.putString("setting_ad_id", ad_id);
        editor.commit();
    }

    public String getSettingAdId() {
        return sp.getString("setting_ad_id", null);
    }

    //广告场景配置id
    public void setAdSceneConfigId(String config_id) {
        editor.putString("ad_scene_config_id", config_id);
        editor.commit();
    }

    public String getAdSceneConfigId() {
        return sp.getString("ad_scene_config_id", null);
    }

    //广告场景配置状态
    public void setAdSceneStatus(int status) {
        editor.putInt("ad_scene_status", status);
        editor.commit();
    }

    public int getAdSceneStatus() {
        return sp.getInt("ad_scene_status", 0);
    }

    //广告场景配置，广告轮播时间间隔
    public int getAdSceneLooperSecond() {
        // Defaults to 90 when the scene config never set a value.
        return sp.getInt("ad_scene_looper_second", 90);
    }

    //广告场景配置，广告轮播时间间隔
    public void setAdSceneLooperSecond(int second) {
        // Shares its key with the getter above, even though the getter appears first in the class.
        editor.putInt("ad_scene_looper_second", second);
        editor.commit();
    }

    //广告场景，欢迎页面好评弹窗
    //是否已经好评
    public void setMarketCommented(boolean is_commented) {
        editor.putBoolean("market_commented", is_commented);
        editor.commit();
    }

    public boolean getMarketCommented() {
        return sp.getBoolean("market_commented", false);
    }

    //广告场景，欢迎页面好评弹窗
    //开始时间
    public void setMarketCommentTimeStart(long date_time) {
        // Must be milliseconds since the epoch, because getMarketCommentTime subtracts it from
        // Date.getTime().
        editor.putLong("market_comment_time_start", date_time);
        editor.commit();
    }

    private long getMarketCommentTimeStart() {
        // 0 means never started, which getMarketCommentTime treats as not yet due.
        return sp.getLong("market_comment_time_start", 0);
    }

    public boolean getMarketCommentTime() {
        // Elapsed time since the start in milliseconds; with no start stored this equals the
        // current time, but the start check below still returns false.
        long dis_time = new Date().getTime() - getMarketCommentTimeStart();
        Log.d("market_comment_time", "dis_time " + dis_time);
        // Example: start 1,000,000, now 1,020,000, so 20,000 ms have passed; the default interval
        // 15 becomes 15,000 ms and the result is true. The 1000L keeps the multiplication in long
        // so a large second count cannot overflow int.
        return getMarketCommentTimeStart() > 0 && dis_time >= getMarketCommentDisTime() * 1000L;
    }

    //广告场景，欢迎页面好评弹窗
    //间隔时间
    public void setMarketCommentDisTime(int second) {
        editor.putInt("market_comment_dis_time", second);
        editor.commit();
    }

    public int getMarketCommentDisTime() {
        // Interval in seconds, defaulting to 15 when never set.
        return sp.getInt("market_comment_dis_time", 15);
    }

    //广告场景，欢迎页面好评弹窗
    //好评按钮
    public void setMarketCommentPraise(String praise) {
        editor.putString("market_comment_praise", praise);
        editor.commit();
    }

    public String getMarketCommentPraise() {
        return sp.getString("market_comment_praise", null);
    }

    //广告场景，欢迎页面好评弹窗
    //奖励
    public void setMarketCommentBenefit(int benefit) {
        editor.putInt("market_comment_benefit", benefit);
        editor.commit();
    }

    public int getMarketCommentBenefit() {
        // Returns 0 when no benefit amount was stored.
        return sp.getInt("market_comment_benefit", 0);
    }

    //广告场景，欢迎页面好评弹窗
    //显示次数
    public void setMarketCommentShowCount(int count) {
        editor.putInt("market_comment_show_count", count);
        editor.commit();
    }

    //广告场景，欢迎页面好评弹窗
    //正在显示
    public void setMarketCommentShowing(boolean is_showing) {
        editor.putBoolean("market_comment_showing", is_showing);
        editor.commit();
    }

    public boolean getMarketCommentShowing() {
        return sp.getBoolean("market_comment_showing", false);
    }

    public int getMarketCommentShowCount() {
        // Defaults to 5 when nothing was stored, not 0.
        return sp.getInt("market_comment_show_count", 5);
    }

    //广告场景，悬浮窗
    //配置ID
    public void setAdSceneFloatId(String id) {
        editor.putString("ad_scene_float_id", id);
        editor.commit();
    }

    public String getAdSceneFloatId() {
        // Null when the float scene was never configured; its status defaults to 0 below.
        return sp.getString("ad_scene_float_id", null);
    }

    //广告场景，悬浮窗
    //配置状态
    public void setAdSceneFloatStatus(int status) {
        editor.putInt("ad_scene_float_status", status);
        editor.commit();
    }

    public int getAdSceneFloatStatus() {
        return sp.getInt("ad_scene_float_status", 0);
    }

    //广告场景，底部固定
    //配置ID
    public void setAdSceneFixedId(String id) {
        editor.putString("ad_scene_fixed_id", id);
        editor.commit();
    }

    public String getAdSceneFixedId() {
        return sp.getString("ad_scene_fixed_id", null);
    }

    //广告场景，底部固定
    //配置状态
    public void setAdSceneFixedStatus(int status) {
        editor.putInt("ad_scene_fixed_status", status);
        editor.commit();
    }

    public int getAdSceneFixedStatus() {
        return sp.getInt("ad_scene_fixed_status", 0);
    }

    //广告场景，好评弹窗
    //是否已经跳转到应用市场
    public void setMarketCommentFloatJumping(boolean isJumping) {
        editor.putBoolean("market_comment_float_jumping", isJumping);
        editor.commit();
    }

    public boolean getMarketCommentFloatJumping() {
        // Defaults to false, so the prompt is treated as not having left the app unless something
        // stored true.
        return sp.getBoolean("market_comment_float_jumping", false);
    }

    //屏蔽词数组
    public void setAppShield(List<String> list) {
        // The list is stored as one JSON string; passing null hands null to GsonUtil, and whatever
        // string it returns is stored.
        editor.putString("app_shield", GsonUtil.objectToString(list));
        editor.commit();
    }

    public List<String> getAppShield() {
        String app_shield = sp.getString("app_shield", null);
        List<String> listApp = null;
        // TextUtils.isEmpty covers both a missing key and an empty string, so GsonUtil is only
        // asked to parse non-empty text.
        if (!TextUtils.isEmpty(app_shield)) {
            listApp = GsonUtil.stringToListObject(app_shield, String.class);
        }
        // Null when nothing was stored, otherwise whatever list GsonUtil parsed.
        return listApp;
    }
}
