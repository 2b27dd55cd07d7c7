/*
 * Drives the login, password-reset, phone-binding and pay-password screens under Robolectric
 * against the test server started before each test. It checks the toasts and started activities
 * the screens produce, and also the stored preferences and the server's user records. Each step
 * fills fields with type, presses a button with click, which drains the main looper, and then
 * blocks in waitFor until an asynchronous result shows, such as the screen finishing or a toast's
 * text. Users made by newUser get a fresh phone from phone(), bound through the API with an SMS
 * code read back from the server. session() joins five preferences with "|" so that one
 * assertEquals checks the whole stored login.
 */
package com.galbeno.equation.activity;

import static com.galbeno.equation.TestSupport.server;
import static com.galbeno.equation.TestSupport.text;
import static com.galbeno.equation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.Bean.WeChatLoginInfo;
import com.galbeno.equation.MainActivity;
import com.galbeno.equation.R;
import com.galbeno.equation.TestSupport;
import com.galbeno.equation.deprecated.ApiService;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    // Password login, the WeChat button and profile, the reset link.
    @Test
    public void loginStoresTheSession() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        click(a, R.id.tv_resetPwd);
        assertEquals(ForgetPwdActivity.class.getName(), next(a));
        type(a, R.id.et_name, "13800000000");
        type(a, R.id.et_password, "123456");
        click(a, R.id.tv_login);
        // The login reply arrives asynchronously, so the started activity and the stored session
        // are read only after the screen starts finishing.
        waitFor(a::isFinishing);
        assertEquals(MainActivity.class.getName(), next(a));
        Map<String, String> u = server.state().users.get("1");
        // Password login for user "1" stores the typed phone, the server's nickname, avatar and
        // token, and the id 1, in the order session() joins them.
        assertEquals("13800000000|" + u.get("nickname") + "|" + u.get("avatar") + "|1|" + u.get("token"), session());

        LoginActivity w = open(LoginActivity.class);
        click(w, R.id.iv_weixin);
        // The stubbed UMShareAPI always reports an error, so the button only yields the failure
        // toast; the success path is driven below by calling the activity's listener directly.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败："));
        Map<String, String> data = new HashMap<>();
        // nanoTime makes the unionid differ on every run, so it cannot match a user left from an
        // earlier test.
        String unionid = "wx" + System.nanoTime();
        data.put("unionid", unionid);
        data.put("openid", "o");
        data.put("name", "Wei");
        data.put("iconurl", "http://a/b.png");
        data.put("accessToken", "t");
        w.umAuthListener.onComplete(SHARE_MEDIA.WEIXIN, 0, data);
        waitFor(w::isFinishing);
        assertEquals(MainActivity.class.getName(), next(w));
        u = server.state().users.get(pref("user_id"));
        assertEquals(unionid, u.get("unionid"));
        // No phone is stored for a WeChat user, so pref returns its default and the joined session
        // starts with the separator.
        assertEquals("|Wei|http://a/b.png|" + u.get("user_id") + "|" + u.get("token"), session());
    }

    // SMS code with its 60 s countdown, then the new password works.
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = phone();
        newUser(phone);
        ForgetPwdActivity a = open(ForgetPwdActivity.class);
        type(a, R.id.et_phone, phone);
        TextView get = getCode(a);
        // Advancing the paused main looper by one second moves the countdown from 60 to 59; the
        // next 60 seconds take it past zero, so the button text resets and the button is clickable
        // again.
        idle(1);
        assertEquals("59s", get.getText().toString());
        idle(60);
        assertEquals("获取", get.getText().toString());
        assertTrue(get.isClickable());
        submit(a, server.smsCode(phone, "resetpwd"), "654321");
        // The new password is checked directly against the server through the API, not through the
        // login screen.
        assertEquals(1, api().login(phone, "654321").toBlocking().first().getCode());
    }

    // A WeChat user binds a phone.
    @Test
    public void bindPhoneStoresThePhone() throws Exception {
        // newUser(null) leaves this user without a phone, which the bind screen then adds.
        String uid = newUser(null), phone = phone();
        BindPhoneActivity a = open(BindPhoneActivity.class);
        type(a, R.id.et_phone, phone);
        getCode(a);
        submit(a, server.smsCode(phone, "bindmobile"), "123456");
        assertEquals(phone, pref("phone"));
        assertEquals(phone, server.state().users.get(uid).get("mobile"));
    }

    // Masked phone, SMS code, new pay password.
    @Test
    public void payPasswordIsSet() throws Exception {
        String phone = phone(), uid = newUser(phone);
        PayPwdActivity a = open(PayPwdActivity.class);
        // Keeps the first three and the last four of the 11 digits, e.g. 13956789012 shows as
        // 139****5678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(a, R.id.tv_phone));
        getCode(a);
        submit(a, server.smsCode(phone, "resetpaypwd"), "112233");
        assertEquals("1", pref("paypwd_state"));
        assertEquals("112233", server.state().users.get(uid).get("paypwd"));
    }

    // Rules: empty fields, wrong password, unequal passwords, wrong SMS code.
    @Test
    public void loginAndResetFormsRefuseBadInput() throws Exception {
        LoginActivity l = open(LoginActivity.class);
        type(l, R.id.et_name, "13800000000");
        // Only the phone is filled, so the empty password gives the missing-input toast.
        ok(l, R.id.tv_login, "请输入登录信息");
        type(l, R.id.et_password, "wrong");
        // Both fields are filled now, so this toast comes from the server rejecting the password,
        // which is why ok waits for it.
        ok(l, R.id.tv_login, "手机号或密码错误");
        ForgetPwdActivity f = open(ForgetPwdActivity.class);
        type(f, R.id.et_phone, "13800000000");
        type(f, R.id.et_code, "0");
        type(f, R.id.et_pwd1, "a");
        // The second password is still empty, so the form counts as incomplete.
        ok(f, R.id.btn_ok, "请完善信息");
        type(f, R.id.et_pwd2, "b");
        // The two passwords differ ("a" and "b"), so this check fires before the code is checked.
        ok(f, R.id.btn_ok, "两次密码不一致");
        type(f, R.id.et_pwd2, "a");
        // With the passwords equal, only the made-up code "0" is left to be refused.
        ok(f, R.id.btn_ok, "验证码错误");
    }

    // Rules: bind and pay-password fields, and the 11-digit phone the pay password needs.
    @Test
    public void bindAndPayFormsRefuseBadInput() throws Exception {
        BindPhoneActivity b = open(BindPhoneActivity.class);
        type(b, R.id.et_phone, "13800000000");
        type(b, R.id.et_code, "0");
        type(b, R.id.et_pwd1, "a");
        ok(b, R.id.btn_ok, "请先完善信息");
        type(b, R.id.et_pwd2, "b");
        ok(b, R.id.btn_ok, "两次密码不一致");
        SharedPreferencesUtils.setParam("phone", "13800000000");
        PayPwdActivity p = open(PayPwdActivity.class);
        // With an 11-digit phone stored, the pay screen stays open and starts no other activity.
        assertNull(shadowOf(p).getNextStartedActivity());
        ok(p, R.id.btn_ok, "请输入验证码");
        type(p, R.id.et_code, "0");
        type(p, R.id.et_pwd1, "a");
        ok(p, R.id.btn_ok, "请输入密码");
        type(p, R.id.et_pwd2, "b");
        ok(p, R.id.btn_ok, "两次密码不一致");
        // A 10-digit phone is not accepted, so opening the screen and tapping get-code each start
        // BindPhoneActivity.
        SharedPreferencesUtils.setParam("phone", "1380000000");
        p = open(PayPwdActivity.class);
        assertEquals(BindPhoneActivity.class.getName(), next(p));
        click(p, R.id.tv_getcode);
        assertEquals(BindPhoneActivity.class.getName(), next(p));
    }

    private static ApiService api() {
        return RequestBusiness.getInstance().getAPI();
    }

    private static String phone() {
        // Appends eight zero-padded digits taken from the microsecond clock, e.g. nanoTime
        // 123456789012345 gives 123456789012, then 56789012, so the phone is 13956789012, which is
        // 11 digits as the pay screen needs.
        return String.format("139%08d", System.nanoTime() / 1000 % 100000000);
    }

    private static String newUser(String phone) {
        WeChatLoginInfo u = TestSupport.newUser();
        if (phone != null) {
            // The code is requested first so that server.smsCode has one to read back for the bind
            // call; toBlocking().first() waits for the single reply.
            api().getMesCode(phone, "bindmobile").toBlocking().first();
            api().bindPhone(u.getToken(), phone, server.smsCode(phone, "bindmobile"), "123456").toBlocking().first();
            // Stored locally as well, because the screens read the phone from preferences, not
            // from the server.
            SharedPreferencesUtils.setParam("phone", phone);
        }
        return u.getUser_id();
    }

    private static <T extends Activity> T open(Class<T> c) {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // visible before the test touches them.
        return Robolectric.buildActivity(c).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Draining the looper runs whatever the click posted before the next step or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        // Moves the looper's clock forward and runs every delayed task that falls due within it,
        // such as the countdown's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void ok(Activity a, int id, String toast) throws Exception {
        click(a, id);
        // Polls instead of checking once, because some toasts appear only after a server reply.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TextView getCode(Activity a) throws Exception {
        TextView get = a.findViewById(R.id.tv_getcode);
        click(a, R.id.tv_getcode);
        // The button becoming unclickable shows that the code request went out and the countdown
        // began.
        waitFor(() -> !get.isClickable());
        return get;
    }

    private static void submit(Activity a, String code, String pwd) throws Exception {
        type(a, R.id.et_code, code);
        type(a, R.id.et_pwd1, pwd);
        // Both password fields get the same value, so the equality check passes and only the code
        // decides the result.
        type(a, R.id.et_pwd2, pwd);
        click(a, R.id.btn_ok);
        waitFor(a::isFinishing);
    }

    private static String next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so a second call sees only a later
        // start; that is why the bind screen is asserted twice in a row.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String pref(String key) {
        return SharedPreferencesUtils.getParam(key, "");
    }

    private static String session() {
        // The order (phone, nickname, avatar, user id, token) must match the strings the tests
        // build for comparison.
        return pref("phone") + "|" + pref("nickname") + "|" + pref("avatar") + "|" + pref("user_id") + "|" + pref("token");
    }
}
