/*
 * Covers withdrawal, Alipay accounts, the balance log, invited users and my tasks, checking both
 * the screen and server.state(). payUser prepares the user who logs in with M: it adds a new
 * account and resets the pay password to 123456 using the SMS code read from the server. open
 * builds an activity and waits until its loading dialog closes. cash and pay lead to the
 * pay-password dialog. data reads an activity's mDatas list by reflection, so a test can change a
 * row's bean and render it again.
 */
package com.galbeno.equation;

import static com.galbeno.equation.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.Bean.Log;
import com.galbeno.equation.Bean.Manage;
import com.galbeno.equation.activity.*;
import com.galbeno.equation.deprecated.ApiService;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.google.gson.Gson;


import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15-20: withdrawal, Alipay accounts, balance log, invited users, my tasks. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Logging in with this mobile gives user "1", whose entries server.state() keys as "1".
     */
    static final String M = "13800000000";
    ApiService api;

    @Before
    public void setUp() throws Exception {
        startServer();
        api = RequestBusiness.getInstance().getAPI();
    }

    /**
     * The nanoTime suffix gives each call a new account number. The SMS code is read from the
     * server, so resetPayPwd succeeds with "123456". paypwd_state "1" is the local flag that lets
     * withdrawal show the password dialog instead of opening PayPwdActivity.
     */
    String payUser() {
        String t = login(M).getToken();
        api.addAccount(t, "张三", "zs" + System.nanoTime()).toBlocking().first();
        api.getMesCode(M, "resetpaypwd").toBlocking().first();
        api.resetPayPwd(t, M, server.smsCode(M, "resetpaypwd"), "123456").toBlocking().first();
        SharedPreferencesUtils.setParam("paypwd_state", "1");
        return t;
    }

    /**
     * The activity must show a dialog during setup; the wait then ends only when getLatestDialog
     * reports that dialog as closed.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /**
     * Pops the next started intent, checks its class, and returns it so the test can start that
     * activity or answer it.
     */
    static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The server keeps the newest account first; addsAccount shows a just-added account at index
     * 0.
     */
    static List<Map<String, String>> accounts() {
        return server.state().accounts.get("1");
    }

    /**
     * The cash screen must show the account at index 0 as the default.
     */
    AliAppCashActivity cash() throws Exception {
        payUser();
        AliAppCashActivity a = open(AliAppCashActivity.class, null);
        assertEquals(accounts().get(0).get("account_number"), text(a, R.id.tv_cardid));
        return a;
    }

    /**
     * Idles first so the screen's loaded data is in place, then waits until the latest dialog
     * contains et_pwd, the pay-password dialog.
     */
    static Dialog pay(AliAppCashActivity a, String money) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_money)).setText(money);
        a.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String shown(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i, null, lv);
    }

    /**
     * The cast is unchecked, so the caller's T must match the bean type held in that activity's
     * mDatas.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> data(Activity a) throws Exception {
        Field f = a.getClass().getDeclaredField("mDatas");
        f.setAccessible(true);
        return (List<T>) f.get(a);
    }

    /**
     * Entering the password alone completes the payment, with no button press. The log shows 1.00
     * plus a 0.03 fee, recorded as -1.03.
     */
    @Test // withdraw to the default account with the pay password
    public void withdraws() throws Exception {
        AliAppCashActivity a = cash();
        Dialog d = pay(a, "1.00");
        assertEquals("¥1.00", shown(d, R.id.dialog_money));
        ((EditText) d.findViewById(R.id.et_pwd)).setText("123456");
        waitFor(a::isFinishing);
        List<Map<String, String>> logs = server.state().logs.get("1");
        assertEquals("-1.03", logs.get(logs.size() - 1).get("amount"));
    }

    @Test // amount filter, pay password set first, fee text, wrong pay password
    public void amountFeeAndPayPassword() throws Exception {
        AliAppCashActivity a = cash();
        EditText et = a.findViewById(R.id.et_money);
        // Each pair is typed text and kept text: at most two decimals, a bare "." becomes "0.",
        // and "0" cannot be followed by another digit.
        for (String[] c : new String[][]{{"12.345", "12.34"}, {".", "0."}, {"05", "0"}}) {
            et.setText(c[0]);
            assertEquals(c[1], et.getText().toString());
        }
        // With paypwd_state empty, OK opens PayPwdActivity instead of the dialog.
        SharedPreferencesUtils.setParam("paypwd_state", "");
        a.findViewById(R.id.btn_ok).performClick();
        next(a, PayPwdActivity.class);
        SharedPreferencesUtils.setParam("paypwd_state", "1");
        Dialog d = pay(a, "123.45");
        assertEquals("¥123.45", shown(d, R.id.dialog_money));
        // 123.45 × 0.03 = 3.7035, shown as 3.7, which matches the 0.03 fee on 1.00 above.
        assertEquals("需额外扣除¥3.7手续费", shown(d, R.id.dialog_commission));
        ((EditText) d.findViewById(R.id.et_pwd)).setText("000000");
        // A wrong password shows the server's toast and leaves the screen open.
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test // jobs 17, 15: add an account from tv_warn; it reaches the server and replaces the shown one
    public void addsAccount() throws Exception {
        AliAppCashActivity a = cash();
        // tv_warn opens AddAliActivity. Empty fields are refused with a toast, and a save puts the
        // new account first on the server.
        a.findViewById(R.id.tv_warn).performClick();
        Intent add = next(a, AddAliActivity.class);
        AddAliActivity b = Robolectric.buildActivity(AddAliActivity.class, add).setup().get();
        b.findViewById(R.id.btn_ok).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) b.findViewById(R.id.et_name)).setText("李四");
        ((EditText) b.findViewById(R.id.et_number)).setText("ls@pay.com");
        b.findViewById(R.id.btn_ok).performClick();
        waitFor(b::isFinishing);
        assertEquals("ls@pay.com", accounts().get(0).get("account_number"));
        // Handing AddAliActivity's result back updates the shown name and number without another
        // request.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, shadowOf(b).getResultIntent());
        assertEquals("李四", text(a, R.id.tv_realname));
        assertEquals("ls@pay.com", text(a, R.id.tv_cardid));
    }

    @Test // jobs 16, 15: the account list, 添加, and choosing a row from view_ali
    public void choosesAccount() throws Exception {
        // Adds 王五 after payUser's own account, so as the newest it is row 1, just after the
        // header.
        api.addAccount(payUser(), "王五", "ww@pay.com").toBlocking().first();
        MyAliActivity m = open(MyAliActivity.class, null);
        ListView lv = m.findViewById(R.id.lv);
        assertEquals("王五\nww@pay.com\n", texts(row(lv, 1)));
        m.findViewById(R.id.tv_head_right).performClick();
        next(m, AddAliActivity.class);

        AliAppCashActivity a = open(AliAppCashActivity.class, null);
        // Opened from view_ali, MyAliActivity is in picking mode. tv_head_right is hidden there,
        // and a row click returns RESULT_OK with that account.
        a.findViewById(R.id.view_ali).performClick();
        Intent pick = next(a, MyAliActivity.class);
        m = open(MyAliActivity.class, pick);
        assertNotEquals(View.VISIBLE, m.findViewById(R.id.tv_head_right).getVisibility());
        ((ListView) m.findViewById(R.id.lv)).performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        assertEquals(accounts().get(1).get("account_number"), text(a, R.id.tv_cardid));
    }

    @Test // jobs 15, 16: without accounts only adding one is offered
    public void noAccountYet() throws Exception {
        // A user from newUser has no accounts, so tv_warn is shown.
        newUser();
        AliAppCashActivity a = open(AliAppCashActivity.class, null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_warn).getVisibility());
        ((EditText) a.findViewById(R.id.et_money)).setText("1");
        // With no account, neither view_ali nor OK may start an activity; OK only toasts.
        a.findViewById(R.id.view_ali).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        MyAliActivity m = open(MyAliActivity.class, null);
        assertEquals(View.VISIBLE, m.findViewById(R.id.no_result).getVisibility());
    }

    @Test // newest log first, "-" orange, "+" green-yellow, next page from the footer
    public void balanceLog() throws Exception {
        // Withdraws 0.01 until the log holds at least 11 entries, more than the 10 on the first
        // page.
        String t = payUser();
        List<Map<String, String>> logs;
        do {
            api.withdrawal(t, accounts().get(0).get("id"), "0.01", "123456").toBlocking().first();
            logs = server.state().logs.get("1");
        } while (logs.size() < 11);
        LogActivity a = open(LogActivity.class, null);
        ListView lv = a.findViewById(R.id.lv);
        // 12 is 10 log rows plus the header and the footer.
        assertEquals(12, lv.getAdapter().getCount());
        TextView amount = row(lv, 1).findViewById(R.id.tv_amount);
        // Row 1 is the newest entry, so its balance equals the "after" of the last log on the
        // server.
        assertTrue(texts(row(lv, 1)).startsWith("-0.01\n提现，余额: ¥" + logs.get(logs.size() - 1).get("after") + "\n"));
        assertEquals(a.getColor(R.color.orange), amount.getCurrentTextColor());
        lv.findViewById(R.id.xlistview_footer_text).performClick();
        waitFor(() -> lv.getAdapter().getCount() > 12);
        // An amount with no sign renders with "+" and in greenyellow, while a "-" amount renders
        // in orange.
        data(a).set(0, new Gson().fromJson("{amount:'2.50'}", Log.class));
        amount = row(lv, 1).findViewById(R.id.tv_amount);
        assertEquals("+2.50", amount.getText().toString());
        assertEquals(a.getColor(R.color.greenyellow), amount.getCurrentTextColor());
    }

    @Test // user 1's invited users; the study mark only for is_study "1", also on a reused row
    public void invitedUsers() throws Exception {
        login(M);
        MyManageActivity a = open(MyManageActivity.class, null);
        ListView lv = a.findViewById(R.id.lv);
        assertEquals(3, lv.getAdapter().getCount());
        View r = row(lv, 1);
        assertEquals("好友一号\n", texts(r));
        // is_study "1" shows ico_study.
        assertEquals(R.mipmap.ico_study, shadowOf(((ImageView) r.findViewById(R.id.iv_level)).getDrawable()).getCreatedFromResId());
        // Setting is_study "0" and re-binding the same row view as convertView must clear the
        // image, so a reused row keeps no stale mark.
        data(a).set(0, new Gson().fromJson("{is_study:'0'}", Manage.class));
        assertNull(((ImageView) lv.getAdapter().getView(1, r, lv).findViewById(R.id.iv_level)).getDrawable());
    }

    @Test // auditing first, rb_vv shows user 1's complete submission
    public void myTasks() throws Exception {
        login(M);
        MyTasksActivity a = open(MyTasksActivity.class, null);
        ListView lv = a.findViewById(R.id.lv);
        // Skips the header at 0 and the footer at the end. No row in the first tab may show the
        // completed submission's time.
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertFalse(texts(row(lv, i)).contains("2024-05-02 10:00:00"));
        }
        // rb_vv reloads the list from the server, so the test waits for its dialog to close before
        // reading the rows.
        a.findViewById(R.id.rb_vv).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView done = a.findViewById(R.id.lv);
        assertEquals(3, done.getAdapter().getCount());
        assertEquals("收集名片\n时间：2024-05-02 10:00:00\n", texts(row(done, 1)));
    }
}
