/*
 * Checks three request and UI rules against a local HTTP server: HeaderInterceptor's signing of
 * form and multipart bodies, how ProgressSubscriber handles the response envelope, and XListView
 * refresh with item clicks. Each test first calls TestSupport.startServer through setUp. The
 * signing test also runs its own JDK HttpServer so it can capture the raw sign header and body
 * that OkHttp sends. The helpers pull and md5 build the touch gesture and the expected digests
 * that the assertions compare against.
 */
package com.galbeno.equation;

import static com.galbeno.equation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cg.baseproject.request.retrofit.interceptor.HeaderInterceptor;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.activity.TaskListActivity;
import com.galbeno.equation.deprecated.ApiService;
import com.galbeno.equation.deprecated.HttpResult;
import com.galbeno.equation.deprecated.RequestBusiness;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Okio;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The rules every job rests on: signing, the envelope, XListView refresh, the double-tap filter. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Runs before each test. startServer returns early once a server exists, and it also resets
     * the click filters so that an earlier test's double-tap state cannot block clicks here.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    // Form and multipart requests carry timestamp and the md5 sign of the sorted fields.
    @Test
    public void requestsAreSigned() throws Exception {
        // Holds two entries per request, the sign header at the even index and the body at the
        // following odd index, so the login call fills 0 and 1 and the upload fills 2 and 3.
        List<String> seen = new ArrayList<>();
        // Port 0 lets the OS pick a free port, which is read back through getAddress().getPort()
        // when the base URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            seen.add(ex.getRequestHeaders().getFirst("sign"));
            seen.add(Okio.buffer(Okio.source(ex.getRequestBody())).readUtf8());
            // Any well-formed envelope lets the Gson converter produce a value, so the blocking
            // first() calls below return instead of failing.
            byte[] ok = "{\"code\":1,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, ok.length);
            ex.getResponseBody().write(ok);
            ex.close();
        });
        http.start();
        try {
            // The client carries only HeaderInterceptor, so the sign and timestamp seen by the
            // server come from it alone; the RxJava adapter makes each ApiService method return an
            // Observable that toBlocking() can wait on.
            ApiService api = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/")
                    .client(new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiService.class);
            // The arguments include a space, non-ASCII text and an empty value, so the check below
            // shows that the signed string keeps raw unencoded values and keeps empty fields.
            api.wechatLogin("u 1", "o", "名字", "", "t").toBlocking().first();
            // The interceptor adds the timestamp itself. The regex requires exactly ten digits
            // bounded by '&' or the ends of the body, so it matches only a whole timestamp field.
            Matcher m = Pattern.compile("(^|&)timestamp=(\\d{10})(&|$)").matcher(seen.get(1));
            assertTrue(m.find());
            // The expected input lists the fields sorted by key (access_token, avatar, nickname,
            // openid, timestamp, unionid), joined with '&', with access_key appended after the
            // sorted pairs.
            assertEquals(md5("access_token=t&avatar=&nickname=名字&openid=o&timestamp=" + m.group(2)
                    + "&unionid=u 1&access_key=YOUR_ACCESS_KEY"), seen.get(0));
            // For multipart, the caller supplies its own timestamp. The body keeps that value, and
            // the signed string covers only the text parts type and timestamp, without the "tk"
            // argument or the file part.
            Map<String, RequestBody> parts = new HashMap<>();
            parts.put("type", RequestBody.create(MediaType.parse("text/plain"), "card"));
            parts.put("timestamp", RequestBody.create(MediaType.parse("text/plain"), "1700000000"));
            api.uploadImage("tk", parts, MultipartBody.Part.createFormData("file", "a.jpg",
                    RequestBody.create(MediaType.parse("image/*"), new byte[]{1}))).toBlocking().first();
            assertTrue(seen.get(3).contains("1700000000"));
            assertEquals(md5("timestamp=1700000000&type=card&access_key=YOUR_ACCESS_KEY"), seen.get(2));
        } finally {
            // stop(0) closes the server at once, even when an assertion above has failed, so the
            // port is not left open.
            http.stop(0);
        }
    }

    // Envelope: a failing code toasts the server's msg without onNext; noData success still runs onNext.
    @Test
    public void failureToastsServerMessageAndNoDataSucceeds() throws Exception {
        // A bare Activity is enough to host ProgressSubscriber's progress dialog and its toasts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiService api = RequestBusiness.getInstance().getAPI();
        // newUser gives an account that no other test has changed, so the results of addLesson
        // depend only on the codes sent here.
        String token = TestSupport.newUser().getToken();
        List<Object> got = new ArrayList<>();
        // The code "BAD" makes the server answer with a failing code. got::add acts as onNext and
        // must stay uncalled.
        RequestBusiness.getInstance().toSubscribe(api.addLesson(token, "BAD"), new ProgressSubscriber<>(got::add, activity));
        waitFor(() -> "课程编号错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(got.isEmpty());
        // The progress dialog must be dismissed on the failure path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With the third argument true, a successful answer reaches onNext as the whole
        // HttpResult, and the assertion below reads its code 1.
        RequestBusiness.getInstance().toSubscribe(api.addLesson(token, "A1001"),
                new ProgressSubscriber<>(got::add, activity), true);
        waitFor(() -> !got.isEmpty());
        assertEquals(1, ((HttpResult<?>) got.get(0)).getCode());
    }

    // XListView (task list): only a pull past the header refreshes (page 1 replaces 11 rows, load more works again,
    // a tap while it loads is safe); a double tap opens once.
    @Test
    public void fullPullRefreshesAndDoubleTapOpensOnce() throws Exception {
        // login stores the token and user data in SharedPreferences, where TaskListActivity reads
        // them before its first request.
        TestSupport.login("13800000000");
        TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class,
                new Intent().putExtra("type_id", "1").putExtra("type_name", "t")).setup().get();
        XListView lv = activity.findViewById(R.id.lv);
        // A count of 12 is 10 task rows plus the header and the footer. One load-more adds one
        // row, making 13.
        waitFor(() -> lv.getAdapter().getCount() == 12);
        lv.findViewById(R.id.xlistview_footer_text).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 13);
        // The latest dialog is kept so the check below can show that the short pull opened no new
        // progress dialog, that is, sent no request.
        Object last = ShadowDialog.getLatestDialog();
        // A 20 px pull stays short of the header height, so releasing it must not start a refresh.
        pull(lv, 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(last, ShadowDialog.getLatestDialog());
        // Position 1 is the first task row, just after the header. Two clicks in a row must start
        // only one activity.
        View row = lv.getAdapter().getView(1, null, lv);
        lv.performItemClick(row, 1, 1);
        lv.performItemClick(row, 1, 1);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A 1000 px pull goes past the header, so release starts a refresh and the header shows
        // "正在刷新..." while the request is pending.
        pull(lv, 1000);
        assertTrue(TestSupport.texts(lv).contains("正在刷新..."));
        // Taps 5 px inside the third child while the refresh is in flight. The test continues only
        // if this throws nothing and the refresh still completes.
        TestSupport.tap(lv, lv.getChildAt(2).getTop() + 5);
        // Back to 12 shows that page 1 replaced the 11 loaded rows instead of adding to them.
        waitFor(() -> lv.getAdapter().getCount() == 12);
        assertFalse(TestSupport.texts(lv).contains("正在刷新..."));
        // A second load-more reaching 13 shows that the refresh reset the paging state.
        lv.findViewById(R.id.xlistview_footer_text).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 13);
    }

    /**
     * Sends one gesture: press at y=100, a single move down by dy, and release at the moved point,
     * 10 ms apart.
     */
    private static void pull(View lv, float dy) {
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
    }

    /**
     * "%032x" pads the hex of the positive BigInteger to 32 digits, keeping the leading zeros that
     * BigInteger's own text would drop.
     */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
