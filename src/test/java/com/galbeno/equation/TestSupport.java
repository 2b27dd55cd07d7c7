package com.galbeno.equation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cg.baseproject.utils.ClickUtils;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.Bean.WeChatLoginInfo;
import com.galbeno.equation.deprecated.RequestBusiness;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/** What the tests share: the stand-in server, waiting for its answers, and a logged-in user. */
public final class TestSupport {
    /** The server the tests started, or null when one started from the README answers. */
    public static StubServer server;

    /** Starts the server once per run; also clears the click filters an earlier test left set. */
    public static synchronized void startServer() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        ClickUtils.isFastDoubleClick(0);
        int port = URI.create(AppConfig.BASE_URL).getPort();
        if (server != null) {
            return;
        }
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return;
        } catch (IOException free) {
            server = StubServer.start(port);
        }
    }

    /** Runs the main looper, where the server's answers arrive, until cond holds (at most 5 s). */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Logs a user in through the API and stores what LoginActivity stores. */
    public static WeChatLoginInfo login(String mobile) {
        WeChatLoginInfo u = RequestBusiness.getInstance().getAPI().login(mobile, "123456")
                .toBlocking().first().getData().getUserinfo();
        SharedPreferencesUtils.setParam("phone", u.getMobile());
        SharedPreferencesUtils.setParam("nickname", u.getNickname());
        SharedPreferencesUtils.setParam("avatar", u.getAvatar());
        SharedPreferencesUtils.setParam("user_id", u.getUser_id());
        SharedPreferencesUtils.setParam("token", u.getToken());
        return u;
    }

    /** Creates a fresh user through WeChat login and stores its user_id and token. */
    public static WeChatLoginInfo newUser() {
        WeChatLoginInfo u = RequestBusiness.getInstance().getAPI()
                .wechatLogin(UUID.randomUUID().toString(), "o", "n", "", "t").toBlocking().first().getData();
        SharedPreferencesUtils.setParam("user_id", u.getUser_id());
        SharedPreferencesUtils.setParam("token", u.getToken());
        return u;
    }

    /** Taps v at height y (a press and release, then the click's delay). */
    public static void tap(View v, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every shown TextView under view, in layout order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
