/*
 * Exercises HttpUtils' sign-in, token refresh, logout and logoff, VIP, pay-order and feedback
 * calls against the test's backend server, then checks what SPUtils holds afterwards. Results come
 * back two ways: EventBus events, gathered by the catch-all onEvent subscriber, and listener
 * bodies, gathered in bodies. await and awaitBody wait for one such item and consume it, so each
 * assertion reads the next matching result and leftovers stay visible. Most tests end by asserting
 * events is empty, which proves no unexpected event was posted. The last test points
 * Const.BASE_URL at a local server that answers HTML, to check that unparseable bodies pass
 * through without failure.
 */
package com.leon.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.calmenex.hfjrzfyj.App;
import com.calmenex.hfjrzfyj.AppTestCase;
import com.google.gson.JsonElement;
import com.leon.core.event.AliPayOrderEvent;
import com.leon.core.event.FeedbackResultEvent;
import com.leon.core.event.GuideEvent;
import com.leon.core.event.LoginResultEvent;
import com.leon.core.event.LogoffResultEvent;
import com.leon.core.event.LogoutResultEvent;
import com.leon.core.event.VipEvent;
import com.leon.core.event.VipResultEvent;
import com.leon.core.event.WechatPayOrderEvent;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.model.Vip;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The account, VIP and pay calls against the backend stand-in's sign-in and billing. */
public class HttpUtilsAccountTest extends AppTestCase {

    /**
     * Events in arrival order. await removes only the one it returns, so anything never awaited
     * stays here and fails the final isEmpty checks.
     */
    private final List<Object> events = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    /**
     * Success bodies are kept verbatim and errors as "error " followed by the throwable. A failed
     * call therefore shows up as a body that fails a contains check, rather than as an exception
     * or a hang.
     */
    private final OnHttpListener listener = new OnHttpListener() {
        @Override
        public void onSuccess(String response) {
            bodies.add(response);
        }

        @Override
        public void onError(Throwable throwable) {
            bodies.add("error " + throwable);
        }
    };
    private SPUtils sp;

    /**
     * Subscribing to Object catches every event posted on the default bus, including ones no test
     * awaits.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void subscribe() {
        EventBus.getDefault().register(this);
        // sp is the same SPUtils instance that HttpUtils writes to, so reads after a call see its
        // effects.
        sp = SPUtils.getInstance(App.app);
    }

    /**
     * Waits until an event of the type exists, then takes the earliest one and removes it. Two
     * vipList calls therefore need two awaits, each consuming one VipEvent in order.
     */
    private <T> T await(Class<T> type) {
        idleUntil(type.getSimpleName(), () -> events.stream().anyMatch(type::isInstance));
        Object event = events.stream().filter(type::isInstance).findFirst().get();
        events.remove(event);
        return type.cast(event);
    }

    /**
     * FIFO: returns and removes the oldest body, so bodies are matched to calls in the order the
     * answers arrived.
     */
    private String awaitBody() {
        idleUntil("the listener", () -> !bodies.isEmpty());
        return bodies.remove(0);
    }

    /**
     * Also consumes the listener body, so that wechatLogin's own body cannot satisfy a later
     * awaitBody meant for another call.
     */
    private void login(String code) {
        HttpUtils.getInstance().wechatLogin(App.app, code, listener);
        assertTrue(await(LoginResultEvent.class).isSuccess());
        awaitBody();
    }

    @Test
    public void signInRefreshLogoutAndLogoff() {
        HttpUtils.getInstance().wechatConfig(App.app);
        // Waits on the product id, then checks all three values that wechatConfig stored.
        idleUntil("wechat config", () -> sp.getProductId() != null);
        assertEquals("wx00000000000a1001", sp.getWechatAppId());
        assertEquals("secret00000000000000000000a1001", sp.getWechatSecret());
        assertEquals("1001", sp.getProductId());

        // An empty code is refused. The event reports failure, the listener body carries code 1,
        // and nothing about a user is stored.
        HttpUtils.getInstance().wechatLogin(App.app, "", listener);
        LoginResultEvent refused = await(LoginResultEvent.class);
        assertFalse(refused.isSuccess());
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("登录失败"));
        assertTrue(awaitBody().contains("\"code\":1"));
        assertFalse(sp.getLoginSuccess());
        assertNull(sp.getUserId());

        login("code-1");
        assertTrue(sp.getLoginSuccess());
        assertEquals("10001", sp.getUserId());
        assertEquals("微信用户10001", sp.getUserName());
        assertEquals("", sp.getUserAvatar());
        String token = sp.getUserToken(), refresh = sp.getUserRefreshToken();
        // The server makes both tokens from a random UUID with its dashes removed, which gives 32
        // characters.
        assertEquals(32, token.length());
        assertEquals(32, refresh.length());

        // refreshToken replaces both the token and the refresh token but keeps the same user id.
        HttpUtils.getInstance().refreshToken(App.app);
        idleUntil("new token", () -> !token.equals(sp.getUserToken()));
        assertNotEquals(refresh, sp.getUserRefreshToken());
        assertEquals("10001", sp.getUserId());

        // A successful logout clears the login flag and every stored user field.
        HttpUtils.getInstance().logout(App.app);
        assertTrue(await(LogoutResultEvent.class).isSuccess());
        assertFalse(sp.getLoginSuccess());
        assertNull(sp.getUserId());
        assertNull(sp.getUserName());
        assertNull(sp.getUserToken());
        assertNull(sp.getUserRefreshToken());

        login("code-2");
        HttpUtils.getInstance().logoff(App.app);
        assertTrue(await(LogoffResultEvent.class).isSuccess());
        assertFalse(sp.getLoginSuccess());
        assertNull(sp.getUserId());
        assertNull(sp.getUserToken());

        // After a logoff, a new user gets an id of its own, not that of a user still signed in.
        login("code-3");
        String third = sp.getUserId();
        login("code-1");
        HttpUtils.getInstance().logoff(App.app);
        assertTrue(await(LogoffResultEvent.class).isSuccess());
        login("code-4");
        assertNotEquals(third, sp.getUserId());
        assertTrue(events.isEmpty());
    }

    @Test
    public void expiredTokenStartsRefresh() {
        login("code-1");
        String refresh = sp.getUserRefreshToken();
        // An unknown token makes vipInfo answer 10021. The event and the body both arrive, and
        // HttpUtils then refreshes by user id, replacing the token and the refresh token.
        sp.setUserToken("expired");
        HttpUtils.getInstance().vipInfo(App.app, listener);
        await(VipResultEvent.class);
        assertTrue(awaitBody().contains("10021"));
        idleUntil("refreshed token", () -> !"expired".equals(sp.getUserToken()));
        assertNotEquals(refresh, sp.getUserRefreshToken());

        // logout and vipOverTime answered 10021 refresh too, and keep the user.
        sp.setUserToken("expired");
        HttpUtils.getInstance().logout(App.app);
        idleUntil("refresh after logout", () -> !"expired".equals(sp.getUserToken()));
        sp.setUserToken("expired");
        HttpUtils.getInstance().vipOverTime(App.app);
        idleUntil("refresh after vipOverTime", () -> !"expired".equals(sp.getUserToken()));
        // None of the refreshes dropped the user: the id is still 10001.
        assertEquals("10001", sp.getUserId());
        // The refreshed token is one the backend knows: logout now succeeds.
        HttpUtils.getInstance().logout(App.app);
        assertTrue(await(LogoutResultEvent.class).isSuccess());
        assertTrue(events.isEmpty());
    }

    @Test
    public void vipPackagesMembershipOrdersAndFeedback() {
        login("code-1");
        // Stale local VIP data is set first. Because the server reports a non-member with no end
        // time, both values are cleared.
        sp.setVip(true);
        sp.setVipEndTime("2000-01-01");
        HttpUtils.getInstance().vipInfo(App.app, listener);
        await(VipResultEvent.class);
        awaitBody();
        assertFalse(sp.getVip());
        assertNull(sp.getVipEndTime());
        // With a null listener, vipInfo still posts VipResultEvent and stores the member flag and
        // end time.
        backend.setMember(sp.getUserId(), "2030-12-31 23:59:59");
        HttpUtils.getInstance().vipInfo(App.app, null);
        await(VipResultEvent.class);
        assertTrue(sp.getVip());
        assertEquals("2030-12-31 23:59:59", sp.getVipEndTime());

        HttpUtils.getInstance().guideConfig(App.app);
        GuideEvent guide = await(GuideEvent.class);
        assertTrue(guide.isSuccess());
        // The guide link is built from the server's base URL and the package name.
        assertEquals(backend.url() + "/renren-api/page/com.calmenex.hfjrzfyj/guide", guide.getLink());

        HttpUtils.getInstance().vipList(App.app);
        VipEvent vips = await(VipEvent.class);
        assertTrue(vips.isSuccess());
        // The second package is selected in the first list. After isRecommend is set to "0" on
        // every package in the live config, the first one is selected instead, so the selection
        // falls back to the first package when none is recommended.
        assertEquals("[false, true, false]", selected(vips.getVipList()));
        for (JsonElement vip : backend.app("com.calmenex.hfjrzfyj").getAsJsonArray("vips")) {
            vip.getAsJsonObject().addProperty("isRecommend", "0");
        }
        HttpUtils.getInstance().vipList(App.app);
        assertEquals("[true, false, false]", selected(await(VipEvent.class).getVipList()));

        HttpUtils.getInstance().wechatPayOrder(App.app, 2);
        WechatPayOrderEvent wx = await(WechatPayOrderEvent.class);
        assertTrue(wx.isSuccess());
        assertEquals("wx00000000000a1001", wx.getPayInfo().getAppId());
        // The prepay id is "wx" followed by the server's order number, which starts with "ORD".
        assertTrue(wx.getPayInfo().getPrepayId().startsWith("wxORD"));
        HttpUtils.getInstance().aliPayOrder(App.app, 3);
        AliPayOrderEvent ali = await(AliPayOrderEvent.class);
        assertTrue(ali.isSuccess());
        assertTrue(ali.getOrderInfo(), ali.getOrderInfo().contains("\"total_amount\":\"128.00\""));

        // The listener variants hand over the raw response bodies, checked by substring.
        HttpUtils.getInstance().wechatOrder(1, listener);
        assertTrue(awaitBody().contains("\"prepayId\":\"wxORD"));
        HttpUtils.getInstance().alipayOrder(1, listener);
        assertTrue(awaitBody().contains("18.00"));
        // An unknown package is answered code 1: the pay-order calls post nothing for it.
        HttpUtils.getInstance().wechatPayOrder(App.app, 99);
        HttpUtils.getInstance().aliPayOrder(App.app, 99);
        HttpUtils.getInstance().alipayOrder(99, listener);
        assertTrue(awaitBody().contains("套餐不存在"));
        idle(500);

        HttpUtils.getInstance().feedback(App.app, "动作太少", "建议", "a@example.com", "http://pic/1.png,http://pic/2.png");
        assertTrue(await(FeedbackResultEvent.class).isSuccess());
        // The server keeps each feedback as the JSON it was sent, so the pictures and content
        // fields must arrive under these exact keys, including the feedbackContennt spelling.
        Map<String, Object> kept = backend.feedbacks().get(0);
        assertEquals("http://pic/1.png,http://pic/2.png", kept.get("picUrl"));
        assertEquals("动作太少", kept.get("feedbackContennt"));
        assertEquals("huawei", kept.get("agentId"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void unparseableBodiesAreHandedOnWithoutFailing() throws Exception {
        byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port. The server answers every path with an HTML page
        // and status 200, so only the body is unparseable.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        gateway.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        // Every later HttpUtils call in this test goes to the HTML server instead of the test's
        // backend.
        Const.BASE_URL = "http://localhost:" + gateway.getAddress().getPort();
        try {
            HttpUtils.getInstance().wechatOrder(1, listener);
            // A body that is not JSON is handed to onSuccess unchanged, not reported through
            // onError.
            assertEquals("<html>502 Bad Gateway</html>", awaitBody());
            HttpUtils.getInstance().alipayOrder(1, listener);
            assertEquals("<html>502 Bad Gateway</html>", awaitBody());
            HttpUtils.getInstance().saveAppInfo(App.app);
            HttpUtils.getInstance().vipOverTime(App.app);
            // Waits for more than one save_app_info entry and at least one vip_over_time entry,
            // then idles another 200 ms so that late error entries are also caught by the checks
            // below.
            idleUntil("both answers", () -> ShadowLog.getLogsForTag("save_app_info").size() > 1
                    && !ShadowLog.getLogsForTag("vip_over_time").isEmpty());
            idle(200);
            assertTrue(ShadowLog.getLogsForTag("save_app_info").stream().noneMatch(l -> l.type == Log.ERROR));
            assertTrue(ShadowLog.getLogsForTag("vip_over_time").stream().noneMatch(l -> l.type == Log.ERROR));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            gateway.stop(0);
        }
    }

    /**
     * Turns the packages' selected flags into a list string, for example "[false, true, false]"
     * when only the second is selected.
     */
    private static String selected(List<Vip> vips) {
        List<Boolean> flags = new ArrayList<>();
        for (Vip vip : vips) {
            flags.add(vip.isSelected());
        }
        return flags.toString();
    }
}
