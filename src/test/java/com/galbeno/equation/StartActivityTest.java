/*
 * Drives StartActivity through first and later runs and checks which screen each path opens.
 * Without isFirstRun set, the launch shows a dialog and its OK opens GuideActivity. Tests that set
 * isFirstRun to false check the countdown to MainActivity, that back during the countdown opens
 * nothing, and that a tap on the cover opens WebActivity. Time is moved with the main looper's
 * idleFor, not with real waiting.
 */
package com.galbeno.equation;

import static com.galbeno.equation.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.activity.GuideActivity;
import com.galbeno.equation.activity.StartActivity;
import com.galbeno.equation.activity.WebActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The launch screen, first run and later runs. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * The xhdpi qualifier applies only to this test and fixes the pixel size of the decor view
     * that is drawn into the bitmap below.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void launchShowsGuideAndPrivacyDialog() throws Exception {
        // isFirstRun is never set in this test, so the activity takes the first-run path.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // On this path the cover stays visible and the countdown label is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_ad).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_time).getVisibility());
        WebView webView = dialog.findViewById(R.id.webView);
        // Prints the visible texts of the screen, the HTML given to the dialog's WebView, and the
        // dialog's own texts.
        System.out.println("Launch screen shows:\n" + TestSupport.texts(activity.getWindow().getDecorView())
                + shadowOf(webView).getLastLoadDataWithBaseURL().data + "\n"
                + TestSupport.texts(dialog.getWindow().getDecorView()));
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size. The screen is drawn first, and the dialog is
        // then painted over it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        View dialogView = dialog.getWindow().getDecorView();
        Canvas canvas = new Canvas(bitmap);
        // Centres the dialog by shifting it half the size difference in each direction. For
        // example, a 720 px wide screen and a 600 px wide dialog give a shift of 60 px.
        canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
        dialogView.draw(canvas);
        // The path is relative to the working directory, so a target directory must exist there
        // for the PNG write to succeed.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Confirming the dialog must start GuideActivity and finish the launch screen.
        dialog.findViewById(R.id.dialog_version_ok_btn).performClick();
        assertEquals(GuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunCountsDownToMain() throws Exception {
        SharedPreferencesUtils.setParam("isFirstRun", false);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // After 1.1 s the label must read 跳过3 or 跳过4, which allows for one tick either way in the
        // countdown's timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(TestSupport.text(activity, R.id.tv_time).matches("跳过[34]"));
        // Five more seconds, 6.1 in all, run past the end of the countdown, which must then have
        // started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringCountdownOpensNothing() {
        SharedPreferencesUtils.setParam("isFirstRun", false);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // After back and a full destroy, idling 6 s lets any pending countdown step run, and none
        // of them may start an activity.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void tappingTheCoverOpensItsPage() throws Exception {
        SharedPreferencesUtils.setParam("isFirstRun", false);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View cover = activity.findViewById(R.id.iv_ad);
        // The click is repeated on every poll until one of them finishes the activity, so the test
        // does not depend on when the cover first reacts.
        waitFor(() -> {
            cover.performClick();
            return activity.isFinishing();
        });
        // Runs any work still queued on the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The url extra must be an http or https address.
        assertTrue(intent.getStringExtra("url").startsWith("http"));
    }
}
