/*
 * Robolectric tests of the guide pages, the main tabs and the home tab, each run against the test
 * server that startServer sets up before every test. A started activity is read back as one
 * string: its short class name plus the task_id and type_id extras. That way a single equals
 * checks both the target and its extras. Network answers arrive asynchronously, so steps poll with
 * waitFor rather than idling once.
 */
package com.galbeno.equation;

import static com.galbeno.equation.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.Bean.WeChatLoginInfo;
import com.galbeno.equation.activity.*;


import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideHomeTest {
    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * A missing extra prints as null, so .MainActivitynullnull means MainActivity with neither
     * extra. It returns null when nothing was started, and each call consumes the intent it reads.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName() + i.getStringExtra("task_id") + i.getStringExtra("type_id");
    }

    /**
     * XListView counts its headers and footer as rows, so they are subtracted to leave data rows
     * only.
     */
    static int items(XListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * Waits for the first page of home types, ten rows, before a test touches the list.
     */
    MainActivity home() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> items(a.findViewById(R.id.lv)) == 10);
        return a;
    }

    // The last guide page shows the start button; it ends the first run and opens MainActivity.
    @Test
    public void guideStartOpensMain() {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.splase_viewpager);
        View start = a.findViewById(R.id.splase_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.splase_bottom_layout)).getChildCount());
        assertEquals(View.GONE, start.getVisibility());
        // Index 2 is the last of the three pages, and only there does the start button become
        // visible.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Idling the main looper lets the click's work run before the preference and the started
        // intent are read.
        shadowOf(a.getMainLooper()).idle();
        assertFalse(SharedPreferencesUtils.getParam("isFirstRun", true));
        assertEquals(".MainActivitynullnull", next(a));
        assertTrue(a.isFinishing());
    }

    // Each bottom tab shows its own fragment, hiding the others; a fragment is made once.
    @Test
    public void tabsShowTheirFragments() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Visits tabs 2, 3 and 4 and then 1 again, so the last step shows a fragment that already
        // exists instead of making one.
        int[] tabs = {R.id.rb_tab2, R.id.rb_tab3, R.id.rb_tab4, R.id.rb_tab1};
        String[] names = {"TabBar2Fragment", "TabBar3Fragment", "TabBar4Fragment", "TabBar1Fragment"};
        Fragment first = a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("TabBar1Fragment", shown(a));
        for (int i = 0; i < 4; i++) {
            a.findViewById(tabs[i]).performClick();
            shadowOf(a.getMainLooper()).idle();
            assertEquals(names[i], shown(a));
        }
        // The fragment found at start is the same object visible at the end, so tab 1's fragment
        // was not remade.
        assertTrue(first.isVisible());
    }

    /**
     * Joins the names of all visible fragments, so the result equals one name only when exactly
     * one fragment is visible.
     */
    static String shown(MainActivity a) {
        String s = "";
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            s += f.isVisible() ? f.getClass().getSimpleName() : "";
        }
        return s;
    }

    // Logged in, the banner opens its task and a type row (after 2 headers) opens that type's list;
    // a tap on the banner header beside the banner opens nothing.
    @Test
    public void homeOpensBannerTaskAndType() throws Exception {
        login("13800000000");
        MainActivity a = home();
        XListView lv = a.findViewById(R.id.lv);
        View banner = ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        // The banner's pages load asynchronously, so the click is retried until one starts the
        // task detail with task_id 1.
        waitFor(() -> {
            banner.performClick();
            return ".activity.TaskDetailActivity1null".equals(next(a));
        });
        assertTrue(texts(lv).contains("问卷调查"));
        // Position 3 is the second type row after the two headers, and its type_id is 2.
        lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
        assertEquals(".activity.TaskListActivitynull2", next(a));
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(100));
        View header = (View) a.findViewById(R.id.ll_banner).getParent();
        // Taps 5 pixels above the bottom of the banner's header, inside the header but beside the
        // banner, where no start should follow.
        tap(lv, header.getBottom() - 5);
        assertNull(next(a));
    }

    // Rule: 10 types a page; load more appends the last 2 and a short page turns load more off.
    @Test
    public void homeLoadsTenAPage() throws Exception {
        XListView lv = home().findViewById(R.id.lv);
        View more = lv.findViewById(R.id.xlistview_footer_text);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // items drops the header and footer, so 12 counts types only: ten from page one and two
        // from page two.
        waitFor(() -> items(lv) == 12);
        assertEquals(View.GONE, more.getVisibility());
    }

    // Rule: logged out, type row, banner and add button each open LoginActivity.
    @Test
    public void loggedOutClicksOpenLogin() throws Exception {
        MainActivity a = home();
        XListView lv = a.findViewById(R.id.lv);
        // Position 2 is the first type row after the headers; while logged out it opens login
        // instead.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        assertEquals(".activity.LoginActivitynullnull", next(a));
        View banner = ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> {
            banner.performClick();
            return ".activity.LoginActivitynullnull".equals(next(a));
        });
        a.findViewById(R.id.iv_add).performClick();
        assertEquals(".activity.LoginActivitynullnull", next(a));
    }

    // Rule: add-course dialog: empty code and wrong code toast and stay; a right code closes it and studies the user.
    @Test
    public void homeCourseCodeDialog() throws Exception {
        // The user made here is the one whose server record is read at the end.
        WeChatLoginInfo u = newUser();
        MainActivity a = home();
        a.findViewById(R.id.iv_add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et);
        View ok = d.findViewById(R.id.btn_ok);
        // An empty code is refused on the device, so the toast is there at once with no request
        // made.
        ok.performClick();
        assertEquals("请输入课程码", getTextOfLatestToast());
        et.setText("Z9");
        ok.performClick();
        // A wrong code goes to the server, so its failure toast is awaited, and the dialog must
        // still be showing.
        waitFor(() -> "课程编号错误".equals(getTextOfLatestToast()));
        assertTrue(d.isShowing());
        et.setText("A1001");
        ok.performClick();
        waitFor(() -> !d.isShowing());
        // The right code marks the user as studied in the server's state, stored as the string 1.
        assertEquals("1", server.state().users.get(u.getUser_id()).get("is_study"));
    }
}
