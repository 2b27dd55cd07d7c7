/*
 * Robolectric tests of the screens under the news and Mine tabs, run against the server that
 * startServer sets up before each test. Expected values are fetched from the same server with
 * toBlocking through the app's ApiService. The screens are thus checked against the live answers
 * rather than fixed text. Helpers open a tab, find the news list, click a row and read the started
 * intent, and read the HTML given to a WebView.
 */
package com.galbeno.equation;

import static android.os.Looper.getMainLooper;
import static com.galbeno.equation.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.Bean.*;
import com.galbeno.equation.activity.*;
import com.galbeno.equation.deprecated.ApiService;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.galbeno.equation.fragment.TabBar2Fragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;


import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 8, 9, 10, 21, 22, 23: news tab, documents, Mine tab, invite, settings, web page. */
@RunWith(RobolectricTestRunner.class)
public class MineNewsTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * Goes through the app's own client, so these calls are sent the same way as the screens'
     * requests.
     */
    private static ApiService api() {
        return RequestBusiness.getInstance().getAPI();
    }

    /**
     * setup runs the activity to resumed; the click and idle then let the tab's fragment
     * transaction commit. The controller is returned so a test can pause and resume the activity.
     */
    private static ActivityController<MainActivity> tab(int rb) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(rb).performClick();
        shadowOf(getMainLooper()).idle();
        return c;
    }

    /**
     * Picks the TabBar2Fragment's view among the manager's fragments. Waiting for more than 2 rows
     * means waiting for data, since the header and footer already count as 2.
     */
    private static XListView newsList(MainActivity a) throws Exception {
        View tab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            tab = f instanceof TabBar2Fragment ? f.getView() : tab;
        }
        XListView lv = tab.findViewById(R.id.lv);
        waitFor(() -> lv.getCount() > 2);
        return lv;
    }

    /**
     * Idles a second so pending loads settle, then clicks and polls until a start is recorded,
     * since a row such as the invite row starts its screen only after a request answers.
     */
    private static Intent open(Activity a, int id) throws Exception {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * WebTextActivity shows its HTML through loadDataWithBaseURL, so the shadow's last such call
     * is polled for and its data returned.
     */
    private static String loaded(Activity a) throws Exception {
        WebView v = a.findViewById(R.id.webview);
        waitFor(() -> shadowOf(v).getLastLoadDataWithBaseURL() != null);
        return shadowOf(v).getLastLoadDataWithBaseURL().data;
    }

    // Position 1 is the newest news; its detail shows title and content.
    @Test
    public void newsRowOpensItsDetail() throws Exception {
        MainActivity a = tab(R.id.rb_tab2).get();
        XListView lv = newsList(a);
        // Reads page 1 straight from the server to learn which title and id the first row must
        // carry.
        News first = api().getNews(1).toBlocking().first().getData().get(0);
        assertTrue(texts(lv).contains(first.getTitle()));
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The detail opens with type news and the item's id, the same id getNewsDetail takes.
        assertEquals("news", i.getStringExtra("type"));
        assertEquals(first.getId(), i.getStringExtra("id"));
        WebTextActivity w = Robolectric.buildActivity(WebTextActivity.class, i).setup().get();
        String html = loaded(w);
        NewsDetail d = api().getNewsDetail(first.getId()).toBlocking().first().getData();
        assertEquals(d.getTitle(), text(w, R.id.tv_title1));
        // contains, not equals, allows for markup around the content in the loaded page.
        assertTrue(html.contains(d.getContent()));
    }

    // News paging (count has header and footer): 12 news show 10, load more adds the last 2 and turns load-more off.
    @Test
    public void newsLoadMoreStopsAfterAShortPage() throws Exception {
        XListView lv = newsList(tab(R.id.rb_tab2).get());
        // Twelve is ten news plus the header and footer.
        assertEquals(12, lv.getCount());
        View more = lv.findViewById(R.id.xlistview_footer_text);
        more.performClick();
        waitFor(() -> lv.getCount() == 14);
        assertEquals(View.GONE, more.getVisibility());
        // The one-second idle gives any request from this click time to answer before the count is
        // checked again.
        more.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(14, lv.getCount());
    }

    // The settings rows open the agreement and contact-us documents of the server.
    @Test
    public void settingsOpenTheDocuments() throws Exception {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.ll_agreement, R.id.ll_contact};
        String[] codes = {"agreement", "contact_us"};
        for (int k = 0; k < 2; k++) {
            // The intent's id extra is the document code, and the same intent then starts a real
            // WebTextActivity.
            Intent i = open(s, rows[k]);
            assertEquals(codes[k], i.getStringExtra("id"));
            WebTextActivity w = Robolectric.buildActivity(WebTextActivity.class, i).setup().get();
            String html = loaded(w);
            // The expected title and content come from getDocument with the same code.
            Document d = api().getDocument(codes[k]).toBlocking().first().getData();
            assertEquals(d.getTitle(), text(w, R.id.tv_title1));
            assertTrue(html.contains(d.getContent()));
        }
    }

    // Logged in, the Mine tab shows the figures of getUserInfo.
    @Test
    public void mineTabShowsTheUserFigures() throws Exception {
        // The returned session supplies the token for getUserInfo and the user_id and nickname the
        // header must show.
        WeChatLoginInfo u = login("13800000000");
        MainActivity a = tab(R.id.rb_tab3).get();
        // The tab fills its header only after getUserInfo answers, so the id label's prefix is
        // awaited first.
        waitFor(() -> text(a, R.id.tv_mineId).startsWith("工号："));
        // The same call with the same token gives the figures each label must end with.
        UserIndex f = api().getUserInfo(u.getToken(), "").toBlocking().first().getData();
        assertEquals("工号：" + u.getUser_id(), text(a, R.id.tv_mineId));
        assertEquals("昵称：" + u.getNickname(), text(a, R.id.profile_head_name));
        assertEquals("收集量：" + f.getTask_num(), text(a, R.id.tv_collect));
        assertEquals("已提现：" + f.getWithdrawal_total(), text(a, R.id.tv_alget));
        assertEquals("可提现：" + f.getUser().getMoney(), text(a, R.id.tv_canget));
        assertEquals(f.getFund(), text(a, R.id.tv_inspire));
        // Logged in, the login link is INVISIBLE; the logout test expects it VISIBLE again
        // afterwards.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_toLogin).getVisibility());
    }

    // Mine rows: logged out, labels and login link, gated rows open LoginActivity; logged in, their screens.
    @Test
    public void mineRowsNeedLogin() throws Exception {
        MainActivity a = tab(R.id.rb_tab3).get();
        // Logged out, the header and rows show only their labels, which texts joins with newlines.
        assertTrue(texts((View) a.findViewById(R.id.rl_userInfo).getParent()).startsWith("登录\n收集量\n已提现\n可提现\n激励金\n\n我的"));
        // The last entry is the login link itself; the first five line up with the screens array
        // below.
        int[] rows = {R.id.ll_manage, R.id.ll_collect, R.id.ll_account, R.id.ll_log, R.id.ll_appMoney, R.id.ll_qr, R.id.tv_toLogin};
        for (int r : rows) {
            assertEquals(LoginActivity.class.getName(), cls(open(a, r)));
        }
        // Settings opens without a login.
        assertEquals(SettingActivity.class.getName(), cls(open(a, R.id.ll_setting)));
        // The same activity, not rebuilt, now opens the real screens; ll_qr and tv_toLogin are not
        // rechecked here.
        login("13800000000");
        Class<?>[] screens = {MyManageActivity.class, MyTasksActivity.class, MyAliActivity.class, LogActivity.class,
                AliAppCashActivity.class};
        for (int k = 0; k < screens.length; k++) {
            assertEquals(screens[k].getName(), cls(open(a, rows[k])));
        }
    }

    // The invite row opens ShareActivity with the server's link as text and as a QR code.
    @Test
    public void inviteShowsLinkAndQrCode() throws Exception {
        WeChatLoginInfo u = login("13800000000");
        // The invite row fetches the link first, so its intent carries the server's url in the
        // data extra.
        Intent i = open(tab(R.id.rb_tab3).get(), R.id.ll_qr);
        String url = api().getInviterUrl(u.getToken(), "").toBlocking().first().getData().getInviter_url();
        assertEquals(url, i.getStringExtra("data"));
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
        assertEquals(url, text(s, R.id.tv_link));
        Bitmap b = ((BitmapDrawable) ((ImageView) s.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // Reads the bitmap back as ARGB ints and decodes it with ZXing's reader, so the test
        // proves the drawn code holds the link and not merely that an image exists.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource src = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(src))).getText());
    }

    // Logging out in settings; the Mine tab then shows the logged-out state on resume.
    @Test
    public void logoutShowsMineTabLoggedOut() throws Exception {
        login("13800000000");
        // The controller is kept so MainActivity can be paused and resumed around the settings
        // screen, as a real return from it would do.
        ActivityController<MainActivity> c = tab(R.id.rb_tab3);
        MainActivity a = c.get();
        waitFor(() -> text(a, R.id.tv_canget).startsWith("可提现："));
        Intent i = open(a, R.id.ll_setting);
        c.pause();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, i).setup().get();
        s.findViewById(R.id.tv_logout).performClick();
        assertTrue(s.isFinishing());
        // Resuming is what makes the Mine tab read the cleared keys again.
        c.resume();
        // The figure labels fall back to their bare text, and the fund text to empty.
        assertEquals("可提现", text(a, R.id.tv_canget));
        assertEquals("", text(a, R.id.tv_inspire));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_toLogin).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_mineId).getVisibility());
        // A fresh settings screen, now logged out, hides the logout row.
        View logout = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_logout);
        assertEquals(View.GONE, logout.getVisibility());
    }

    // The web page loads its "url" extra.
    @Test
    public void webPageLoadsItsUrl() {
        // Any URL string serves, because the shadow WebView records loadUrl without fetching
        // anything.
        String url = AppConfig.BASE_URL + "static/banner1.png";
        WebActivity w = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) w.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
