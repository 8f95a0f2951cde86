/*
 * Wraps the app's backend calls in one shared object, with one public method per endpoint. Most
 * methods build a JSON body from the package name, channel name, device id and the OAID stored in
 * SPUtils, post it, and parse the reply with GsonUtil into a result type. A parsed code of 0 (200
 * for the two pay-order methods that post events) usually stores data in SPUtils, posts an
 * EventBus event, or both; codes 10020 and 10021 start refreshToken, which rewrites the stored
 * token. Some calls chain others: oaidConfig leads to saveAppInfo, appShield's success starts
 * adConfig, sceneConfig and expireStatus, and a successful VPN report reruns adConfig.
 */
package com.leon.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.leon.core.ad.OaidUtils;
import com.leon.core.event.AdConfigEvent;
import com.leon.core.event.AliPayOrderEvent;
import com.leon.core.event.FeedbackResultEvent;
import com.leon.core.event.GuideEvent;
import com.leon.core.event.LoginResultEvent;
import com.leon.core.event.LogoffResultEvent;
import com.leon.core.event.LogoutResultEvent;
import com.leon.core.event.ProxyEvent;
import com.leon.core.event.SplashAppInterfaceEvent;
import com.leon.core.event.SplashOaidEvent;
import com.leon.core.event.SplashVpnEvent;
import com.leon.core.event.VipEvent;
import com.leon.core.event.VipResultEvent;
import com.leon.core.event.WechatPayOrderEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.model.AdConfig;
import com.leon.core.model.Feature;
import com.leon.core.model.InstallAssign;
import com.leon.core.model.SceneConfig;
import com.leon.core.model.UnInstallAssign;
import com.leon.core.model.Vip;
import com.leon.core.result.AdConfigResult;
import com.leon.core.result.AliPayResult;
import com.leon.core.result.AppInfoResult;
import com.leon.core.result.AppInterfaceResult;
import com.leon.core.result.BaseResult;
import com.leon.core.result.ExpireStatusResult;
import com.leon.core.result.FeatureResult;
import com.leon.core.result.GuideConfigResult;
import com.leon.core.result.OaidConfigResult;
import com.leon.core.result.ProxyConfigResult;
import com.leon.core.result.RefreshTokenResult;
import com.leon.core.result.SceneConfigResult;
import com.leon.core.result.ScenePraiseResult;
import com.leon.core.result.VipInfoResult;
import com.leon.core.result.VipResult;
import com.leon.core.result.WechatConfigResult;
import com.leon.core.result.WechatLoginResult;
import com.leon.core.result.WxPayInfoResult;
import com.calmenex.hfjrzfyj.App;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Apart from the singleton reference, the only field is isSaveAppInfo; every other value is read
 * from or written to SPUtils on each call. Callers should use getInstance so that the flag is
 * shared across calls.
 */
public class HttpUtils {

    /**
     * Shared instance handed out by getInstance; it stays null until the first call.
     */
    private static HttpUtils utils;
    /**
     * Becomes true after a saveAppInfo response arrives while an OAID is stored, and makes later
     * saveAppInfo calls return without a request. It is kept only in memory, so a new process
     * starts with false and sends the app info again.
     */
    private boolean isSaveAppInfo = false;

    /**
     * Builds the object the first time utils is null and returns the stored reference on every
     * later call, so isSaveAppInfo is shared by all callers.
     */
    public static HttpUtils getInstance() {
        if (utils == null) {
            synchronized (HttpUtils.class) {
                utils = new HttpUtils();
            }
        }
        return utils;
    }

    /**
     * Fetches the WeChat settings for this package, sending the stored OAID as fileId. On code 0
     * the app id, secret and product id go into SPUtils; the product id is later read by
     * wechatLogin, feedback, saveAppInfo, getFeatureList and vpn. Codes 10020 and 10021 start
     * refreshToken. Any other code, an unparsed body or a network error is only logged, and no
     * event is posted, so callers learn of the result only through SPUtils.
     */
    public void wechatConfig(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + Const.WECHAT_CONFIG);
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        // The map is turned into a JSON string and sent as the raw body, and the Content-Type
        // header declares it as JSON; most POST methods below repeat this pattern.
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        // The request is asynchronous: this method returns at once, and the reply arrives later as
        // the raw response string in onSuccess, or as a Throwable in onError. The cancel and
        // finish hooks are empty here and in every other method.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_log", "wechat_config " + result);
                WechatConfigResult wechatConfigResult = GsonUtil.stringToObject(result, WechatConfigResult.class);
                // A reply that does not parse into a WechatConfigResult leaves result null, and
                // nothing is stored.
                if (wechatConfigResult != null) {
                    if (0 == wechatConfigResult.getCode()) {
                        // On code 0, getData() is used without a null check, and all three values
                        // are overwritten together.
                        SPUtils.getInstance(context).setWechatAppId(wechatConfigResult.getData().getAppId());
                        SPUtils.getInstance(context).setWechatSecret(wechatConfigResult.getData().getAppSecret());
                        SPUtils.getInstance(context).setProductId(wechatConfigResult.getData().getProductId());
                    } else if (10020 == wechatConfigResult.getCode() || 10021 == wechatConfigResult.getCode()) {
                        refreshToken(context);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_log", "wechat_config " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks for the text of one legal page identified by type, and answers through a ProxyEvent.
     * The package name is sent twice, under "packAgeName" and "packageName", together with the
     * type, the channel as agentId and the OAID as fileId. Success delivers the data with a true
     * flag. A null parse or a network error delivers a false flag with the raw body or the
     * exception text as the message.
     */
    public void proxyConfig(final Context context, int type) {
        // Each type carries the title of its settings row: 1 user agreement, 2 privacy policy, 3 SDK
        // list, 4 shared-information list. The title travels with the event so one subscriber can
        // serve every page.
        final String title = 1 == type ? "用户协议" : 2 == type ? "隐私政策" : 3 == type ? "第三方SDK列表" : "个人信息共享清单";
        // The endpoint path is written inline here rather than taken from Const, unlike
        // wechatConfig.
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAppProductBase");
        Map<String, Object> map = new HashMap<>();
        // Both spellings of the package-name key go into the body, and the JSON carries both.
        map.put("packAgeName", context.getPackageName());
        map.put("packageName", context.getPackageName());
        map.put("type", type);
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        Log.d("proxy_config", GsonUtil.objectToString(map));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_log", "proxy_config " + result);
                ProxyConfigResult proxyConfigResult = GsonUtil.stringToObject(result, ProxyConfigResult.class);
                if (proxyConfigResult != null) {
                    // The event carries the title picked above, so a subscriber can tell which
                    // page the data belongs to.
                    if (0 == proxyConfigResult.getCode()) {
                        EventBus.getDefault().post(new ProxyEvent(title, proxyConfigResult.getData(), true, null));
                    } else if (10020 == proxyConfigResult.getCode() || 10021 == proxyConfigResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    // Here the reply did not parse, and the raw response string becomes the
                    // failure message.
                    EventBus.getDefault().post(new ProxyEvent(title, null, false, result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure reports the exception's text, so subscribers see failure
                // even when no reply arrived.
                EventBus.getDefault().post(new ProxyEvent(title, null, false, ex.toString()));
                Log.e("app_log", "proxy_config " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the given code with the stored product id, device id, SDK version, package, app
     * version, channel and OAID. On code 0 it stores the login state and user profile, including
     * the access and refresh tokens that the token-header calls below send, and posts a successful
     * LoginResultEvent. Every success callback, whatever its code, then hands the raw body to the
     * listener. The listener may be null.
     */
    public void wechatLogin(final Context context, String code, final OnHttpListener listener) {
        Log.e("wechat_login", "wechatLogin code " + code);
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/weChatLogin");
        Map<String, Object> map = new HashMap<>();
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("code", code);
        // The product id comes from SPUtils, so it is whatever wechatConfig or appInterface last
        // stored, or the stored default if neither has run yet.
        map.put("productId", SPUtils.getInstance(context).getProductId());
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("deviceVersion", DeviceUtils.getSDKVersionName());
        map.put("packageName", context.getPackageName());
        map.put("versionNumber", Utils.getInstance().getVersion(context));
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        Log.d("wechat_login", "微信登录入参 " + GsonUtil.objectToString(map));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("wechat_login", "微信登录onSuccess " + result);
                WechatLoginResult wechatLoginResult = GsonUtil.stringToObject(result, WechatLoginResult.class);
                if (wechatLoginResult != null) {
                    if (0 == wechatLoginResult.getCode()) {
                        // The flag and the five user fields written here are the same set that
                        // logout and logoff clear, apart from the remark, which those two also
                        // clear. Keep the sets in step when adding profile fields.
                        SPUtils.getInstance(context).setLoginSuccess(true);
                        SPUtils.getInstance(context).setUserId(wechatLoginResult.getData().getId());
                        SPUtils.getInstance(context).setUserName(wechatLoginResult.getData().getNickname());
                        SPUtils.getInstance(context).setUserAvatar(wechatLoginResult.getData().getHeadImgUrl());
                        // The token stored here is read by logout, logoff, vipList, the order
                        // calls, vipOverTime and vipInfo as their "token" header.
                        SPUtils.getInstance(context).setUserToken(wechatLoginResult.getData().getToken());
                        SPUtils.getInstance(context).setUserRefreshToken(wechatLoginResult.getData().getRefreshToken());
                        EventBus.getDefault().post(new LoginResultEvent(true, "登录成功"));
                    } else if (10020 == wechatLoginResult.getCode() || 10021 == wechatLoginResult.getCode()) {
                        refreshToken(context);
                    } else {
                        // Any other non-zero code fails with the server's msg appended after the
                        // fixed failure text.
                        EventBus.getDefault().post(new LoginResultEvent(false, "登录失败" + wechatLoginResult.getMsg()));
                    }
                } else {
                    EventBus.getDefault().post(new LoginResultEvent(false, "登录失败"));
                }
                // The listener always gets the unparsed response, whatever the code, so it must
                // read the code itself if it needs the outcome.
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("wechat_login", "微信登录onError " + ex.toString());
                // On a network failure the listener hears first, then the failure event is posted.
                if (listener != null) {
                    listener.onError(ex);
                }
                EventBus.getDefault().post(new LoginResultEvent(false, "登录失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends a POST with the stored token as a header and no body. On code 0 it clears the login
     * flag and every stored user field, then posts a successful LogoutResultEvent. A 10020 or
     * 10021 code starts a refresh and posts nothing, as does any other non-zero code. A null parse
     * or a network error posts a failure event.
     */
    public void logout(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/logout");
        // With no user logged in, the header carries whatever getUserToken returns after the
        // earlier clear-out.
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_log", "logout " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    if (0 == baseResult.getCode()) {
                        // The login flag is cleared first, then the token, id, avatar, name,
                        // refresh token and remark are set to null, so a later refreshToken call
                        // finds no user id and returns early.
                        SPUtils.getInstance(context).setLoginSuccess(false);
                        SPUtils.getInstance(context).setUserToken(null);
                        SPUtils.getInstance(context).setUserId(null);
                        SPUtils.getInstance(context).setUserAvatar(null);
                        SPUtils.getInstance(context).setUserName(null);
                        SPUtils.getInstance(context).setUserRefreshToken(null);
                        SPUtils.getInstance(context).setUserRemark(null);
                        EventBus.getDefault().post(new LogoutResultEvent(true, "退出登录成功"));
                    } else if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new LogoutResultEvent(false, "退出登录失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_log", "logout " + ex.toString());
                EventBus.getDefault().post(new LogoutResultEvent(false, "退出登录失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Works the same way as logout, against the account-closing endpoint. It clears the same
     * stored user fields on code 0 and reports through LogoffResultEvent instead. The failure
     * message text differs from the success text and from logout's.
     */
    public void logoff(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/logoff");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_log", "logoff " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    // The clear-out list must match logout's and the fields wechatLogin writes, or
                    // stale user data survives the account closing.
                    if (0 == baseResult.getCode()) {
                        SPUtils.getInstance(context).setLoginSuccess(false);
                        SPUtils.getInstance(context).setUserToken(null);
                        SPUtils.getInstance(context).setUserId(null);
                        SPUtils.getInstance(context).setUserAvatar(null);
                        SPUtils.getInstance(context).setUserName(null);
                        SPUtils.getInstance(context).setUserRefreshToken(null);
                        SPUtils.getInstance(context).setUserRemark(null);
                        EventBus.getDefault().post(new LogoffResultEvent(true, "注销账号成功"));
                    } else if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new LogoffResultEvent(false, "注销账户失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_log", "logoff " + ex.toString());
                EventBus.getDefault().post(new LogoffResultEvent(false, "注销账户失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Submits a feedback entry without images. The body carries the contact text, content, type,
     * stored product id, package, channel, device id, SDK version and OAID. The result arrives as
     * a FeedbackResultEvent: true on code 0, false on a null parse or a network error, and none on
     * 10020, 10021 or any other code.
     */
    public void feedback(final Context context, String content, String feedbackType, String email) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/appUser/feedback/save");
        Map<String, Object> map = new HashMap<>();
        // The email parameter is sent under the key "contactInformation".
        map.put("contactInformation", email);
        // The keys "feedbackContennt" here and "deviceVesrion" below are sent exactly as spelled;
        // respelling them changes the JSON field names the server receives.
        map.put("feedbackContennt", content);
        map.put("type", feedbackType);
        map.put("productId", SPUtils.getInstance(context).getProductId());
        map.put("packageName", context.getPackageName());
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("deviceVesrion", DeviceUtils.getSDKVersionName());
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        Log.d("feed_back", GsonUtil.objectToString(map));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_log", "feed_back " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    if (0 == baseResult.getCode()) {
                        EventBus.getDefault().post(new FeedbackResultEvent(true, "提交反馈成功"));
                    } else if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new FeedbackResultEvent(false, "提交反馈失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_log", "feed_back " + ex.toString());
                EventBus.getDefault().post(new FeedbackResultEvent(false, "提交反馈失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same request as the four-argument overload plus a "picUrl" entry holding the urls string as
     * given, so several links must already be joined by the caller. The reply handling is
     * identical, and changes to one overload should be mirrored in the other.
     */
    public void feedback(final Context context, String content, String feedbackType, String email, String urls) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/appUser/feedback/save");
        Map<String, Object> map = new HashMap<>();
        map.put("contactInformation", email);
        map.put("feedbackContennt", content);
        map.put("type", feedbackType);
        map.put("productId", SPUtils.getInstance(context).getProductId());
        map.put("packageName", context.getPackageName());
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("deviceVesrion", DeviceUtils.getSDKVersionName());
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        // Passed through untouched; a null urls still adds the key, and how it is serialized
        // depends on GsonUtil's settings.
        map.put("picUrl", urls);
        Log.d("feed_back", GsonUtil.objectToString(map));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_log", "feed_back " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null) {
                    if (0 == baseResult.getCode()) {
                        EventBus.getDefault().post(new FeedbackResultEvent(true, "提交反馈成功"));
                    } else if (10020 == baseResult.getCode() || 10021 == baseResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new FeedbackResultEvent(false, "提交反馈失败"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_log", "feed_back " + ex.toString());
                EventBus.getDefault().post(new FeedbackResultEvent(false, "提交反馈失败"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the guide page link using only the package name. It differs from most methods here:
     * it never starts a token refresh, and every success or error posts one GuideEvent. The event
     * is true with the data only for a parsed reply with code 0. Any other code, a null parse or a
     * transport error posts false with null data.
     */
    public void guideConfig(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getBootPageLink");
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("guide_config", result);
                GuideConfigResult guideConfigResult = GsonUtil.stringToObject(result, GuideConfigResult.class);
                // One combined check: a null parse and a non-zero code both take the else branch
                // below.
                if (guideConfigResult != null && 0 == guideConfigResult.getCode()) {
                    EventBus.getDefault().post(new GuideEvent(true, guideConfigResult.getData()));
                } else {
                    EventBus.getDefault().post(new GuideEvent(false, null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("guide_config", ex.toString());
                EventBus.getDefault().post(new GuideEvent(false, null));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the member price packages with the token header, the package name and the channel. It
     * marks which package starts selected, then posts a VipEvent with the list. A refresh code or
     * another non-zero code posts nothing, while a null parse or a network error posts a failure
     * VipEvent with a null list.
     */
    public void vipList(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAppConfigMembersPricePackage");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        map.put("agentId", Utils.getInstance().getChannelName(context));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("vip_list", result);
                VipResult vipResult = GsonUtil.stringToObject(result, VipResult.class);
                if (vipResult != null) {
                    if (0 == vipResult.getCode()) {
                        // Every package whose isRecommend equals "1" is selected, so several can
                        // be selected at once. For example, flags ["0","1","1"] select the second
                        // and third packages and set flag to true.
                        boolean flag = false;
                        for (Vip vip : vipResult.getData()) {
                            if (vip.getIsRecommend().equals("1")) {
                                vip.setSelected(true);
                                flag = true;
                            }
                        }
                        // The fallback selects the first package only when none was recommended:
                        // flags ["0","0"] select index 0. An empty list skips the fallback and is
                        // still posted as a success with nothing selected.
                        if (!flag && !vipResult.getData().isEmpty()) {
                            vipResult.getData().get(0).setSelected(true);
                        }
                        EventBus.getDefault().post(new VipEvent(vipResult.getData(), true));
                    } else if (10020 == vipResult.getCode() || 10021 == vipResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new VipEvent(null, false));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vip_list", ex.toString());
                EventBus.getDefault().post(new VipEvent(null, false));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates a WeChat Pay order for the chosen package id, with the token header, package, device
     * id and channel. Unlike most calls here, success is code 200, and it posts a
     * WechatPayOrderEvent with the pay data. A 0 or any other code apart from 10020 and 10021
     * posts nothing. A null parse or a network error posts a failure event with the raw body or
     * the exception text.
     */
    public void wechatPayOrder(final Context context, long vip_id) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/wx/pay/createOrderByConfig");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        // The package id is a long, and Gson writes it as a JSON number.
        map.put("id", vip_id);
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("agentId", Utils.getInstance().getChannelName(context));
        String json = GsonUtil.objectToString(map);
        Log.d("wechat_pay_order", json);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("wechat_pay_order", result);
                WxPayInfoResult wxPayInfoResult = GsonUtil.stringToObject(result, WxPayInfoResult.class);
                if (wxPayInfoResult != null) {
                    // Only 200 counts as success here; a reply with code 0 takes neither branch
                    // and posts no event.
                    if (200 == wxPayInfoResult.getCode()) {
                        EventBus.getDefault().post(new WechatPayOrderEvent(true, "成功", wxPayInfoResult.getData()));
                    } else if (10020 == wxPayInfoResult.getCode() || 10021 == wxPayInfoResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new WechatPayOrderEvent(false, result, null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("wechat_pay_order", ex.toString());
                EventBus.getDefault().post(new WechatPayOrderEvent(false, ex.toString(), null));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates an Alipay order for the given package id, following the same rules as
     * wechatPayOrder: success is code 200 and posts an AliPayOrderEvent with the data. Refresh
     * codes start refreshToken, other codes post nothing, and a null parse or a network error
     * posts a failure event with the body or the exception text.
     */
    public void aliPayOrder(final Context context, long id) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/alipay/appAilPay");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        map.put("id", id);
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("agentId", Utils.getInstance().getChannelName(context));
        String json = GsonUtil.objectToString(map);
        Log.d("alipay_order", json);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("alipay_order", result);
                AliPayResult aliPayResult = GsonUtil.stringToObject(result, AliPayResult.class);
                if (aliPayResult != null) {
                    // As with the WeChat order, 200 rather than 0 marks success.
                    if (200 == aliPayResult.getCode()) {
                        EventBus.getDefault().post(new AliPayOrderEvent(true, "成功", aliPayResult.getData()));
                    } else if (10020 == aliPayResult.getCode() || 10021 == aliPayResult.getCode()) {
                        refreshToken(context);
                    }
                } else {
                    EventBus.getDefault().post(new AliPayOrderEvent(false, result, null));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("alipay_order", ex.toString());
                EventBus.getDefault().post(new AliPayOrderEvent(false, ex.toString(), null));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Makes sure an OAID is stored before the splash flow continues. If one is already stored it
     * posts SplashOaidEvent at once and sends no request. Otherwise it asks the server for a URL.
     * On code 0 it passes that URL to OaidUtils.initOaid and posts no event here. On any other
     * outcome it reads the OAID locally, stores it, reports app info and posts the event.
     */
    public void oaidConfig(final Context context) {
        String oaid = SPUtils.getInstance(context).getOaid();
        // Returns early with the event already posted, so a stored OAID is never replaced by this
        // method.
        if (!TextUtils.isEmpty(oaid)) {
            EventBus.getDefault().post(new SplashOaidEvent());
            return;
        }
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getOaIdContent");
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("oaid_config", result);
                OaidConfigResult oaidConfigResult = GsonUtil.stringToObject(result, OaidConfigResult.class);
                if (oaidConfigResult != null && 0 == oaidConfigResult.getCode()) {
                    // With code 0 the data object is used without a null check, and the URL may be
                    // empty.
                    String oaidUrl = oaidConfigResult.getData().getUrl();
                    OaidUtils.getInstance().initOaid(context, oaidUrl);
                } else {
                    // The OAID must be stored before saveAppInfo runs, because saveAppInfo reads
                    // fileId from SPUtils and only latches isSaveAppInfo once an OAID is present.
                    String oaid = DeviceIdentifier.getOAID(context);
                    SPUtils.getInstance(context).setOaid(oaid);
                    HttpUtils.getInstance().saveAppInfo(context);
                    // Only the code-mismatch path calls AppUtils.appShield; the network-error path
                    // below goes straight from saveAppInfo to the event.
                    AppUtils.getInstance().appShield(context);
                    EventBus.getDefault().post(new SplashOaidEvent());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The network-error fallback follows the same store-then-report order as above,
                // then posts the event without calling AppUtils.appShield.
                String oaid = DeviceIdentifier.getOAID(context);
                SPUtils.getInstance(context).setOaid(oaid);
                HttpUtils.getInstance().saveAppInfo(context);
                EventBus.getDefault().post(new SplashOaidEvent());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the ad slot settings and stores them per slot in SPUtils. The body sends the OAID
     * under both "personnel" and "fileId", plus the device id, channel, stored Gromore app id,
     * versions and, when logged in, the user id. An AdConfigEvent is posted after every success
     * callback, whatever the code or content, and on every network error.
     */
    public void adConfig(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAdLocationConfigurationInformation");
        Map<String, Object> map = new HashMap<>();
        map.put("personnel", SPUtils.getInstance(context).getOaid());
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("agentId", Utils.getInstance().getChannelName(context));
        // This app id comes from SPUtils and is written by appInterface, so calling before
        // appInterface has stored it sends the stored default.
        map.put("appId", SPUtils.getInstance(context).getGromoreAppId());
        map.put("version", Utils.getInstance().getVersion(context));
        map.put("deviceVersion", DeviceUtils.getSDKVersionName());
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        String userId = SPUtils.getInstance(context).getUserId();
        // The user id is added only when non-empty, so a logged-out request simply has no "userId"
        // key.
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", SPUtils.getInstance(context).getUserId());
        }
        Log.e("ad_config", GsonUtil.objectToString(map));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("ad_config", "onSuccess " + result);
                AdConfigResult adConfigResult = GsonUtil.stringToObject(result, AdConfigResult.class);
                if (adConfigResult != null) {
                    if (0 == adConfigResult.getCode()) {
                        List<AdConfig> data = adConfigResult.getData();
                        // A null or empty list skips the loop, and every slot keeps the values
                        // stored earlier.
                        if (data != null && data.size() > 0) {
                            for (AdConfig adConfig : data) {
                                // Each entry's position picks which group of slot keys it
                                // overwrites; an unlisted position is skipped. For example,
                                // {position 7, adSpaceId "A", adShow true} stores "A" as the
                                // home-bottom id and true as its show flag. If two entries share a
                                // position, the later one wins.
                                switch (adConfig.getPosition()) {
                                    case 1:
                                        SPUtils.getInstance(context).setSplashAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setSplashAdShow(adConfig.isAdShow());
                                        break;
                                    case 10:
                                        SPUtils.getInstance(context).setBackgroundFlashAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setBackgroundFlashAdShow(adConfig.isAdShow());
                                        break;
                                    case 4:
                                        SPUtils.getInstance(context).setTabChangeAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setTabChangeAdShow(adConfig.isAdShow());
                                        break;
                                    case 7:
                                        SPUtils.getInstance(context).setHomeBottomAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setHomeBottomAdShow(adConfig.isAdShow());
                                        break;
                                    case 6:
                                        SPUtils.getInstance(context).setSettingAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setSettingAdShow(adConfig.isAdShow());
                                        break;
                                    case 12:
                                        SPUtils.getInstance(context).setHomeFlashAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setHomeFlashAdShow(adConfig.isAdShow());
                                        break;
                                    case 16:
                                        SPUtils.getInstance(context).setExitAppAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setExitAppAdShow(adConfig.isAdShow());
                                        break;
                                    case 15:
                                        // Position 15 stores its show flag before its id, the
                                        // reverse of the other cases; the order has no effect on
                                        // the result.
                                        SPUtils.getInstance(context).setSplashSecondAdShow(adConfig.isAdShow());
                                        SPUtils.getInstance(context).setSplashSecondAdId(adConfig.getAdSpaceId());
                                        break;
                                    case 17:
                                        SPUtils.getInstance(context).setAppLooperAdId(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setAppLooperAdShow(adConfig.isAdShow());
                                        // Only positions 17 and 3 carry a timing value: showTime
                                        // here, adOpenTimeSeconds for position 3.
                                        SPUtils.getInstance(context).setAppLooperAdTime(adConfig.getShowTime());
                                        break;
                                    case 3:
                                        SPUtils.getInstance(context).setBackgroudAd(adConfig.getAdSpaceId());
                                        SPUtils.getInstance(context).setBackgroundAdShow(adConfig.isAdShow());
                                        SPUtils.getInstance(context).setBackgroundAdTime(adConfig.getAdOpenTimeSeconds());
                                        break;
                                }
                            }
                        }
                    } else if (10020 == adConfigResult.getCode() || 10021 == adConfigResult.getCode()) {
                        // A refresh code leaves all stored slot settings unchanged, but the event
                        // below is still posted.
                        refreshToken(context);
                    }
                }
                // The event is posted outside every check, so a screen waiting on ad settings is
                // released even after a failed or non-zero reply.
                EventBus.getDefault().post(new AdConfigEvent());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                EventBus.getDefault().post(new AdConfigEvent());
                Log.e("ad_config", "onError " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reports the install (package, product id, device id, versions, channel and OAID) at most
     * once per process once an OAID is known. The guard is checked when the call is made, but the
     * flag is set only inside the success callback. So two calls made before the first reply both
     * send a request.
     */
    public void saveAppInfo(final Context context) {
        // Example: the first call with no OAID stored sends a request, and the flag stays false.
        // After oaidConfig stores an OAID and calls again, a second request is sent and the flag
        // becomes true. Any third call returns here without sending.
        if (isSaveAppInfo) {
            return;
        }
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/saveAppUserInfo");
        Map<String, Object> map = new HashMap<>();
        map.put("productId", SPUtils.getInstance(context).getProductId());
        map.put("packageName", context.getPackageName());
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("deviceVersion", DeviceUtils.getSDKVersionName());
        map.put("versionNumber", Utils.getInstance().getVersion(context));
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        String json = GsonUtil.objectToString(map);
        Log.d("save_app_info", json);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The flag is set before the body is parsed, so any reply latches it, even one
                // with a non-zero code. A network error leaves it false, so the next call retries.
                if (!TextUtils.isEmpty(SPUtils.getInstance(context).getOaid())) {
                    isSaveAppInfo = true;
                }
                Log.d("save_app_info", result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null && (10020 == baseResult.getCode() || 10021 == baseResult.getCode())) {
                    refreshToken(context);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("save_app_info", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Swaps the stored refresh state for a new access token and refresh token. It needs a stored
     * user id: with none (for example after logout or logoff) it returns without a request. The
     * call that received 10020 or 10021 is not repeated; only later calls that read getUserToken
     * use the new token. A failed or non-zero reply leaves the stored tokens unchanged.
     */
    public void refreshToken(final Context context) {
        String userId = SPUtils.getInstance(context).getUserId();
        Log.d("refresh_token", "userId " + userId);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/refreshToken");
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        // The user id is read again here rather than reusing the local variable above; both reads
        // give the same stored value.
        map.put("userId", SPUtils.getInstance(context).getUserId());
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("refresh_token", result);
                RefreshTokenResult refreshTokenResult = GsonUtil.stringToObject(result, RefreshTokenResult.class);
                // Both tokens are replaced together, and only on a parsed code 0.
                if (refreshTokenResult != null && 0 == refreshTokenResult.getCode()) {
                    SPUtils.getInstance(context).setUserToken(refreshTokenResult.getData().getToken());
                    SPUtils.getInstance(context).setUserRefreshToken(refreshTokenResult.getData().getRefreshToken());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("refresh_token", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends a POST with the token header and no body. It checks the reply only for the two refresh
     * codes: nothing is stored, posted or returned to the caller.
     */
    public void vipOverTime(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getOverTime");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("vip_over_time", result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null && (10020 == baseResult.getCode() || 10021 == baseResult.getCode())) {
                    refreshToken(context);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vip_over_time", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the member status with the token header. On code 0 it stores the member flag and the
     * end time. Refresh codes start refreshToken. Every success hands the raw body to the optional
     * listener, then posts a VipResultEvent. Every network error calls the listener's onError,
     * then posts the same event. The event carries no data, so subscribers must read the member
     * state from SPUtils.
     */
    public void vipInfo(final Context context, final OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/vipInfo");
        params.addHeader("token", SPUtils.getInstance(context).getUserToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("vip_info", result);
                VipInfoResult vipInfoResult = GsonUtil.stringToObject(result, VipInfoResult.class);
                // The stored member state only changes on code 0; other replies keep the previous
                // values.
                if (vipInfoResult != null && 0 == vipInfoResult.getCode()) {
                    SPUtils.getInstance(context).setVip(vipInfoResult.getData().isMember());
                    SPUtils.getInstance(context).setVipEndTime(vipInfoResult.getData().getTime());
                }
                if (vipInfoResult != null && (10020 == vipInfoResult.getCode() || 10021 == vipInfoResult.getCode())) {
                    refreshToken(context);
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }
                // Posted after the listener and after the SPUtils writes, so subscribers read the
                // updated values.
                EventBus.getDefault().post(new VipResultEvent());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vip_info", ex.toString());
                if (listener != null) {
                    listener.onError(ex);
                }
                EventBus.getDefault().post(new VipResultEvent());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the app info using only the package name, and stores the register code it returns
     * through setBeiAnHao on code 0. Refresh codes start refreshToken. Nothing is posted, and
     * errors are only logged.
     */
    public void appInfo(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAppInfo");
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("bah", result);
                AppInfoResult appInfoResult = GsonUtil.stringToObject(result, AppInfoResult.class);
                if (appInfoResult != null && 0 == appInfoResult.getCode()) {
                    SPUtils.getInstance(context).setBeiAnHao(appInfoResult.getData().getRegisterCode());
                }
                if (appInfoResult != null && (10020 == appInfoResult.getCode() || 10021 == appInfoResult.getCode())) {
                    refreshToken(context);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("bah", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Hits the same order endpoint as wechatPayOrder, but takes its context from App.app rather
     * than a parameter. It sends Utils.getAndroidId as the device id instead of DeviceUtils' id.
     * It hands the raw reply or the error only to the listener, with no event and no success-code
     * check.
     */
    public void wechatOrder(long vipId, final OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/wx/pay/createOrderByConfig");
        params.addHeader("token", SPUtils.getInstance(App.app).getUserToken());
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", App.app.getPackageName());
        map.put("agentId", Utils.getInstance().getChannelName(App.app));
        // The device id here comes from a different source than the event-based order methods, so
        // the two order paths can send different values for the same device.
        map.put("deviceId", Utils.getInstance().getAndroidId(App.app));
        map.put("id", vipId);
        Log.d("wechat_order", GsonUtil.objectToString(map));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("wechat_order", result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                // Apart from the refresh codes, the reply is not read here; the listener decides
                // what counts as success.
                if (baseResult != null && (10020 == baseResult.getCode() || 10021 == baseResult.getCode())) {
                    refreshToken(App.app);
                }
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("wechat_order", ex.toString());
                if (listener != null) {
                    listener.onError(ex);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The Alipay counterpart of wechatOrder: same endpoint as aliPayOrder, context from App.app,
     * the Android id as the device id, and the raw result or error given only to the listener.
     */
    public void alipayOrder(long id, final OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/alipay/appAilPay");
        params.addHeader("token", SPUtils.getInstance(App.app).getUserToken());
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", App.app.getPackageName());
        map.put("id", id);
        map.put("agentId", Utils.getInstance().getChannelName(App.app));
        map.put("deviceId", Utils.getInstance().getAndroidId(App.app));
        String json = GsonUtil.objectToString(map);
        Log.d("alipay_order", json);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                // The refresh check runs before the listener call, so the refresh request has
                // already been sent when the listener sees the reply.
                if (baseResult != null && (10020 == baseResult.getCode() || 10021 == baseResult.getCode())) {
                    refreshToken(App.app);
                }
                Log.d("alipay_pay", result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("alipay_pay", ex.toString());
                if (listener != null) {
                    listener.onError(ex);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the feature switches for this app, sending the stored product id, package, device id,
     * versions and channel. On a parsed code 0 with a non-empty list, scene 0 sets whether the
     * guide's member offer shows and scene 5 sets whether the ad SDK is initialized. Other scenes
     * are ignored. There is no refresh handling and no event, and errors are only logged.
     */
    public void getFeatureList(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getfeatureList");
        Map<String, Object> map = new HashMap<>();
        map.put("productId", SPUtils.getInstance(context).getProductId());
        map.put("packageName", context.getPackageName());
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("deviceVersion", DeviceUtils.getSDKVersionName());
        map.put("versionNumber", Utils.getInstance().getVersion(context));
        map.put("agentId", Utils.getInstance().getChannelName(context));
        params.setBodyContent(GsonUtil.objectToString(map));
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("ad_sdk_init", result);
                FeatureResult featureResult = GsonUtil.stringToObject(result, FeatureResult.class);
                // The size check runs only after the code check, so a non-zero code never reaches
                // getData().
                if (featureResult != null && 0 == featureResult.getCode() && featureResult.getData().size() > 0) {
                    for (Feature feature : featureResult.getData()) {
                        // Example: {scene 5, show false} stores false via setAdSDKInit; a later
                        // entry with scene 5 would overwrite it.
                        switch (feature.getScene()) {
                            case 0:
                                SPUtils.getInstance(context).setGuideVipShow(feature.isShow());
                                break;
                            case 5:
                                Log.e("ad_sdk_init", "是否初始化AdSDK " + feature.isShow());
                                SPUtils.getInstance(context).setAdSDKInit(feature.isShow());
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ad_sdk_init", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reports whether a VPN and the isTwoDot condition were detected. A false flag means its key
     * is left out of the body, not sent as "0". On code 0 with isVpn true it reloads the ad
     * settings and records the report in SPUtils. SplashVpnEvent is posted only when isVpn is
     * false, after any success or error.
     */
    public void vpn(final Context context, boolean isVpn, boolean isTwoDot) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/upDate/vpnAndTwoDot");
        Map<String, Object> map = new HashMap<>();
        map.put("productId", SPUtils.getInstance(context).getProductId());
        map.put("packageName", context.getPackageName());
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("deviceVersion", DeviceUtils.getSDKVersionName());
        map.put("versionNumber", Utils.getInstance().getVersion(context));
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        // Example: vpn(ctx, false, true) sends "isTwoDot":"1" with no "isVpn" key. Whatever the
        // reply, it posts SplashVpnEvent and does not call adConfig.
        if (isVpn) {
            map.put("isVpn", "1");
        }
        if (isTwoDot) {
            map.put("isTwoDot", "1");
        }
        String json = GsonUtil.objectToString(map);
        Log.d("vpn_shuangdian", json);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("vpn_shuangdian", "onSuccess " + result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null && 0 == baseResult.getCode()) {
                    // The parameters are read inside the callback, which Java allows because they
                    // are never reassigned.
                    if (isVpn) {
                        // adConfig only starts its own request, so the VPN flag below is stored
                        // before the new ad settings arrive.
                        adConfig(context);
                        SPUtils.getInstance(context).setVpnHttpUp(true);
                    }
                }
                // When isVpn is true, no SplashVpnEvent is posted on any path, so a caller that
                // waits for it must pass false.
                if (!isVpn) {
                    EventBus.getDefault().post(new SplashVpnEvent());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vpn_shuangdian", "onError " + ex.toString());
                if (!isVpn) {
                    EventBus.getDefault().post(new SplashVpnEvent());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the per-app settings at startup and stores them in SPUtils: product id, Gromore,
     * Adspark, Umeng, vivo and WeChat ids, WeChat secret, register code, mailbox and app code. It
     * then picks the lists for this build's channel from three per-channel structures.
     * SplashAppInterfaceEvent is posted after every success callback, whatever the code, and on
     * every network error.
     */
    public void appInterface(final Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/getAppInteface");
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        String json = GsonUtil.objectToString(map);
        Log.e("app_interface", json);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_interface", result);
                AppInterfaceResult appInterfaceResult = GsonUtil.stringToObject(result, AppInterfaceResult.class);
                if (appInterfaceResult != null && 0 == appInterfaceResult.getCode()) {
                    // The product id stored here overwrites the one wechatConfig may have stored,
                    // and the reverse; the last reply to arrive wins.
                    SPUtils.getInstance(context).setProductId(appInterfaceResult.getData().getProductId());
                    SPUtils.getInstance(context).setGromoreAppId(appInterfaceResult.getData().getAppId());
                    SPUtils.getInstance(context).setAdsparkId(appInterfaceResult.getData().getAdSparkId());
                    SPUtils.getInstance(context).setUmengAppId(appInterfaceResult.getData().getUmAppId());
                    SPUtils.getInstance(context).setVivoAppId(appInterfaceResult.getData().getVivoAppId());
                    SPUtils.getInstance(context).setWxAppId(appInterfaceResult.getData().getWxAppID());
                    SPUtils.getInstance(context).setWxAppSecret(appInterfaceResult.getData().getWxAppSecret());
                    SPUtils.getInstance(context).setRegisterCode(appInterfaceResult.getData().getRegisterCode());
                    SPUtils.getInstance(context).setEmail(appInterfaceResult.getData().getMailbox());
                    SPUtils.getInstance(context).setAppCode(appInterfaceResult.getData().getCode());
                    if (appInterfaceResult.getData().getAppShieldEntity() != null) {
                        List<String> appShieldList = null;
                        String channelName = Utils.getInstance().getChannelName(context);
                        // The channel name is matched exactly against seven names. Any other name
                        // leaves the list null.
                        switch (channelName) {
                            case "baidu":
                                appShieldList = appInterfaceResult.getData().getAppShieldEntity().getBaidu();
                                break;
                            case "huawei":
                                appShieldList = appInterfaceResult.getData().getAppShieldEntity().getHuawei();
                                break;
                            case "oppo":
                                appShieldList = appInterfaceResult.getData().getAppShieldEntity().getOppo();
                                break;
                            case "qq":
                                appShieldList = appInterfaceResult.getData().getAppShieldEntity().getQq();
                                break;
                            case "rongyao":
                                appShieldList = appInterfaceResult.getData().getAppShieldEntity().getRongyao();
                                break;
                            case "vivo":
                                appShieldList = appInterfaceResult.getData().getAppShieldEntity().getVivo();
                                break;
                            case "xiaomi":
                                appShieldList = appInterfaceResult.getData().getAppShieldEntity().getXiaomi();
                                break;
                        }
                        // The shield list is stored only when non-empty. An empty list, or a
                        // channel with no match, keeps whatever list was stored before.
                        if (appShieldList != null && appShieldList.size() > 0) {
                            Log.d("app_shield", "appInterface appShieldList size " + appShieldList.size());
                            SPUtils.getInstance(context).setAppShield(appShieldList);
                        } else {
                            Log.e("app_shield", "appInterface appShieldList is null");
                        }
                    }
                    if (appInterfaceResult.getData().getInstallAssignProduct() != null) {
                        // The install list uses the same seven-name channel matching as the shield
                        // list above.
                        List<InstallAssign> installAssignList = null;
                        String channelName = Utils.getInstance().getChannelName(context);
                        switch (channelName) {
                            case "baidu":
                                installAssignList = appInterfaceResult.getData().getInstallAssignProduct().getBaidu();
                                break;
                            case "huawei":
                                installAssignList = appInterfaceResult.getData().getInstallAssignProduct().getHuawei();
                                break;
                            case "oppo":
                                installAssignList = appInterfaceResult.getData().getInstallAssignProduct().getOppo();
                                break;
                            case "qq":
                                installAssignList = appInterfaceResult.getData().getInstallAssignProduct().getQq();
                                break;
                            case "rongyao":
                                installAssignList = appInterfaceResult.getData().getInstallAssignProduct().getRongyao();
                                break;
                            case "vivo":
                                installAssignList = appInterfaceResult.getData().getInstallAssignProduct().getVivo();
                                break;
                            case "xiaomi":
                                installAssignList = appInterfaceResult.getData().getInstallAssignProduct().getXiaomi();
                                break;
                        }
                        // Unlike the shield list, this is passed on even when null or empty, so
                        // AssignProductUtils receives null when the channel has no match.
                        AssignProductUtils.getInstance(context).setInstallAssign(installAssignList);
                    }
                    if (appInterfaceResult.getData().getUnInstallAssignProduct() != null) {
                        List<UnInstallAssign> unInstallAssignList = null;
                        String channelName = Utils.getInstance().getChannelName(context);
                        switch (channelName) {
                            case "baidu":
                                unInstallAssignList = appInterfaceResult.getData().getUnInstallAssignProduct().getBaidu();
                                break;
                            case "huawei":
                                unInstallAssignList = appInterfaceResult.getData().getUnInstallAssignProduct().getHuawei();
                                break;
                            case "oppo":
                                unInstallAssignList = appInterfaceResult.getData().getUnInstallAssignProduct().getOppo();
                                break;
                            case "qq":
                                unInstallAssignList = appInterfaceResult.getData().getUnInstallAssignProduct().getQq();
                                break;
                            case "rongyao":
                                unInstallAssignList = appInterfaceResult.getData().getUnInstallAssignProduct().getRongyao();
                                break;
                            case "vivo":
                                unInstallAssignList = appInterfaceResult.getData().getUnInstallAssignProduct().getVivo();
                                break;
                            case "xiaomi":
                                unInstallAssignList = appInterfaceResult.getData().getUnInstallAssignProduct().getXiaomi();
                                break;
                        }
                        // The same applies here: the uninstall list is set even when null.
                        AssignProductUtils.getInstance(context).setUnInstallAssign(unInstallAssignList);
                    }
                }
                // Posted outside the code check, so startup continues even when the reply is
                // unusable.
                EventBus.getDefault().post(new SplashAppInterfaceEvent());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_interface", ex.toString());
                EventBus.getDefault().post(new SplashAppInterfaceEvent());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the scene settings with a GET whose device id, OAID, package and channel are sent as
     * request parameters. For type 1 only, sceneType 1 stores the popup id, status, benefit,
     * frequency, interval time and remaining time. SceneType 2 stores the float id and status, and
     * sceneType 3 stores the fixed-menu id and status. Every other combination is only logged.
     */
    public void sceneConfig(final Context context) {
        Log.d("scene_info", "获取场景位置配置信息 sceneConfig");
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/scene/info");
        params.addParameter("deviceId", DeviceUtils.getUniqueDeviceId());
        params.addParameter("fileId", SPUtils.getInstance(context).getOaid());
        params.addParameter("packageName", context.getPackageName());
        params.addParameter("channel", Utils.getInstance().getChannelName(context));
        // This log line recomputes each parameter rather than reading back the values already
        // added.
        Log.e("scene_info", "参数 deviceId " + DeviceUtils.getUniqueDeviceId() + " , fileId " + SPUtils.getInstance(context).getOaid()
                + " , packageName " + context.getPackageName() + " , channel " + Utils.getInstance().getChannelName(context));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("scene_info", "请求成功 " + result);
                SceneConfigResult sceneConfigResult = GsonUtil.stringToObject(result, SceneConfigResult.class);
                // getData() is iterated directly on code 0 and is assumed to be a list.
                if (sceneConfigResult != null && sceneConfigResult.getCode() == 0) {
                    for (SceneConfig sceneConfig : sceneConfigResult.getData()) {
                        switch (sceneConfig.getType()) {
                            case 1:
                                // The frequency and interval time go into the market-comment show
                                // count and the looper seconds, which other screens read from
                                // SPUtils.
                                if (sceneConfig.getSceneType() == 1) {
                                    SPUtils.getInstance(context).setAdSceneConfigId(sceneConfig.getId());
                                    SPUtils.getInstance(context).setAdSceneStatus(sceneConfig.getStatus());
                                    SPUtils.getInstance(context).setMarketCommentBenefit(sceneConfig.getBenefit());
                                    SPUtils.getInstance(context).setMarketCommentShowCount(sceneConfig.getFrequency());
                                    SPUtils.getInstance(context).setAdSceneLooperSecond(sceneConfig.getIntervalTime());
                                    SPUtils.getInstance(context).setMarketCommentDisTime(sceneConfig.getRemainTime());
                                }
                                if (sceneConfig.getSceneType() == 2) {
                                    // These log calls use the scene label as the tag and an empty
                                    // message; they do no other work.
                                    Log.d("2浮标", "");
                                    SPUtils.getInstance(context).setAdSceneFloatId(sceneConfig.getId());
                                    SPUtils.getInstance(context).setAdSceneFloatStatus(sceneConfig.getStatus());
                                }
                                if (sceneConfig.getSceneType() == 3) {
                                    Log.d("3固定菜单", "");
                                    SPUtils.getInstance(context).setAdSceneFixedId(sceneConfig.getId());
                                    SPUtils.getInstance(context).setAdSceneFixedStatus(sceneConfig.getStatus());
                                }
                                if (sceneConfig.getSceneType() == 4) {
                                    Log.d("4无类型", "");
                                }
                                break;
                            // Types 2 and 3 store nothing; each branch only logs the sceneType it
                            // saw.
                            case 2:
                                if (sceneConfig.getSceneType() == 1) {
                                    Log.d("1弹窗", "1");
                                }
                                if (sceneConfig.getSceneType() == 2) {
                                    Log.d("2浮标", "");
                                }
                                if (sceneConfig.getSceneType() == 3) {
                                    Log.d("3固定菜单", "");
                                }
                                if (sceneConfig.getSceneType() == 4) {
                                    Log.d("4无类型", "");
                                }
                                break;
                            case 3:
                                if (sceneConfig.getSceneType() == 1) {
                                    Log.d("1弹窗", "");
                                }
                                if (sceneConfig.getSceneType() == 2) {
                                    Log.d("2浮标", "");
                                }
                                if (sceneConfig.getSceneType() == 3) {
                                    Log.d("3固定菜单", "");
                                }
                                if (sceneConfig.getSceneType() == 4) {
                                    Log.d("4无类型", "");
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("scene_info", "请求失败 " + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reports a scene event for the given config id, with the device id and OAID. The reply is not
     * parsed: the raw body or the error goes only to the optional listener, so that listener must
     * check the result code itself.
     */
    public void sceneSave(Context context, String config_id, final OnHttpListener listener) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/scene/data");
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        map.put("sceneGuideId", config_id);
        String json = GsonUtil.objectToString(map);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        Log.d("scene_save", "入参 " + json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("scene_save", result);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("scene_save", ex.toString());
                if (listener != null) {
                    listener.onError(ex);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the praise setting with a GET whose path ends in the package name. On a parsed code
     * 0 it stores the data through setMarketCommentPraise. Errors are only logged, and nothing is
     * posted.
     */
    public void scenePraise(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/scene/praise/" + context.getPackageName());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("scene_praise", result);
                ScenePraiseResult scenePraiseResult = GsonUtil.stringToObject(result, ScenePraiseResult.class);
                if (scenePraiseResult != null && 0 == scenePraiseResult.getCode()) {
                    SPUtils.getInstance(context).setMarketCommentPraise(scenePraiseResult.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("scene_praise", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks by GET, with the device id, OAID, channel and package, whether this device has already
     * commented. On a parsed code 0 it stores that boolean through setMarketCommented; other
     * replies keep the previous value.
     */
    public void expireStatus(Context context) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/scene/expire_status");
        params.addParameter("deviceId", DeviceUtils.getUniqueDeviceId());
        params.addParameter("fileId", SPUtils.getInstance(context).getOaid());
        params.addParameter("channel", Utils.getInstance().getChannelName(context));
        params.addParameter("packageName", context.getPackageName());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ExpireStatusResult expireStatusResult = GsonUtil.stringToObject(result, ExpireStatusResult.class);
                if (expireStatusResult != null && 0 == expireStatusResult.getCode()) {
                    SPUtils.getInstance(context).setMarketCommented(expireStatusResult.isData());
                }
                Log.d("expire_status", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("expire_status", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reports the channel, OAID and the two id lists chosen by the caller. On a parsed code 0 it
     * starts adConfig, sceneConfig and expireStatus back to back. Each one sends its own request,
     * so their replies can arrive in any order. Any other code or a network error starts none of
     * them.
     */
    public void appShield(final Context context, List<String> installList, List<String> unInstallList) {
        RequestParams params = new RequestParams(Const.BASE_URL + "/renren-api/api/saveShieldUser");
        Map<String, Object> map = new HashMap<>();
        map.put("agentId", Utils.getInstance().getChannelName(context));
        map.put("fileId", SPUtils.getInstance(context).getOaid());
        // The lists are put into the map as given and serialized by GsonUtil as JSON arrays.
        map.put("installAssignIds", installList);
        map.put("unInstallAssignIds", unInstallList);
        String json = GsonUtil.objectToString(map);
        params.setBodyContent(json);
        params.addHeader("Content-Type", "application/json");
        Log.d("app_shield", "入参 " + json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("app_shield", result);
                BaseResult baseResult = GsonUtil.stringToObject(result, BaseResult.class);
                if (baseResult != null && 0 == baseResult.getCode()) {
                    // These three reloads run only after the server accepts the report, so the ad
                    // and scene settings fetched next come after it.
                    adConfig(context);
                    sceneConfig(context);
                    expireStatus(context);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("app_shield", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
