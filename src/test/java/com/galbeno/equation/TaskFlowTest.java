/*
 * Walks the task flow: listing the tasks of a type, opening a task's detail, taking a task after
 * entering a course code, and submitting a task with an uploaded photo. start and detail build
 * each activity with one string extra and a fixed type_name. Assertions read server.state() to
 * confirm what the server recorded. Row counts and the next started activity come from
 * GuideHomeTest's items and next.
 */
package com.galbeno.equation;

import static com.galbeno.equation.GuideHomeTest.items;
import static com.galbeno.equation.GuideHomeTest.next;
import static com.galbeno.equation.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.cg.baseproject.view.xlistview.XListView;
import com.galbeno.equation.activity.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskFlowTest {
    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * Adds type_name "问卷调查" to every activity it starts, which is why the task list's header title
     * equals that text.
     */
    static <T extends Activity> T start(Class<T> c, String key, String value) {
        return Robolectric.buildActivity(c, new Intent().putExtra(key, value).putExtra("type_name", "问卷调查")).setup().get();
    }

    /**
     * The wait ends only once the WebView has received loadDataWithBaseURL, meaning the task
     * detail has arrived from the server.
     */
    static TaskDetailActivity detail(String task) throws Exception {
        TaskDetailActivity a = start(TaskDetailActivity.class, "task_id", task);
        waitFor(() -> shadowOf(a.<WebView>findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        return a;
    }

    // A type's tasks are listed under its name; a row (after 1 header) opens that task.
    @Test
    public void taskListOpensDetail() throws Exception {
        login("13800000000");
        TaskListActivity a = start(TaskListActivity.class, "type_id", "1");
        XListView lv = a.findViewById(R.id.lv);
        // The first page holds 10 tasks.
        waitFor(() -> items(lv) == 10);
        assertEquals("问卷调查", text(a, R.id.tv_head_title));
        assertTrue(texts(lv).contains("问卷一"));
        // Position 2 is the second task row, because position 0 is the header.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        assertEquals(".activity.TaskDetailActivity2null", next(a));
    }

    // Rule: 10 tasks a page, load more appends 1 and turns off; a type without tasks shows the empty view.
    @Test
    public void taskListPagesAndEmpty() throws Exception {
        login("13800000000");
        TaskListActivity a = start(TaskListActivity.class, "type_id", "1");
        XListView lv = a.findViewById(R.id.lv);
        View more = lv.findViewById(R.id.xlistview_footer_text);
        waitFor(() -> items(lv) == 10);
        more.performClick();
        // One more row means page 2 held a single task.
        waitFor(() -> items(lv) == 11);
        // The footer hides once a page comes back short, so no further load is offered.
        assertEquals(View.GONE, more.getVisibility());
        // Type "9" has no tasks on the server, so the empty view replaces the list.
        TaskListActivity e = start(TaskListActivity.class, "type_id", "9");
        waitFor(() -> e.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, e.findViewById(R.id.lv).getVisibility());
    }

    // Not studied, 领取任务 asks a code (empty/wrong toast), A1001 opens DoTask; later direct.
    @Test
    public void detailTakesTaskAfterCourseCode() throws Exception {
        // A user from newUser has not studied, so the detail asks for a course code.
        String user = newUser().getUser_id();
        TaskDetailActivity a = detail("1");
        assertEquals("领取任务", text(a, R.id.tv_ok));
        assertTrue(shadowOf(a.<WebView>findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("填写问卷"));
        a.findViewById(R.id.tv_ok).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et);
        View ok = d.findViewById(R.id.btn_ok);
        // An empty code gives a toast without sending any request.
        ok.performClick();
        assertEquals("请输入课程码", getTextOfLatestToast());
        et.setText("Z9");
        ok.performClick();
        // A wrong code shows the server's message and must start nothing.
        waitFor(() -> "课程编号错误".equals(getTextOfLatestToast()));
        assertNull(next(a));
        et.setText("A1001");
        ok.performClick();
        // A valid code finishes the detail, opens DoTaskActivity for task 1, and sets this user's
        // is_study to "1" on the server.
        waitFor(a::isFinishing);
        assertEquals(".activity.DoTaskActivity1null", next(a));
        assertEquals("1", server.state().users.get(user).get("is_study"));
        // With is_study now "1", the button on task 2 skips the dialog, opens DoTaskActivity
        // directly, and finishes.
        TaskDetailActivity b = detail("2");
        b.findViewById(R.id.tv_ok).performClick();
        assertEquals(".activity.DoTaskActivity2null", next(b));
        assertTrue(b.isFinishing());
    }

    // Rule: a task the user already did (user 1, task 12) shows 已完成 and cannot be tapped.
    @Test
    public void doneTaskShowsCompleted() throws Exception {
        login("13800000000");
        TaskDetailActivity a = detail("12");
        assertEquals("已完成", text(a, R.id.tv_ok));
        assertFalse(a.findViewById(R.id.tv_ok).isClickable());
    }

    // No photo toasts; picked photo uploads, then submit leaves an auditing submission on the server.
    @Test
    public void doTaskUploadsAndSubmits() throws Exception {
        String user = newUser().getUser_id();
        DoTaskActivity a = start(DoTaskActivity.class, "task_id", "13");
        View ok = a.findViewById(R.id.tv_ok);
        // Submitting without a photo gives a toast and sends nothing.
        ok.performClick();
        assertEquals("请上传任务图片", getTextOfLatestToast());
        // Runs queued main-thread work before the photo click.
        shadowOf(a.getMainLooper()).idle();
        a.findViewById(R.id.iv_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals("com.lcw.library.imagepicker.activity.ImagePickerActivity", pick.getComponent().getClassName());
        // Writes a real 40x30 JPEG to a temporary file so the upload has actual image bytes to
        // send.
        File f = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        // Returns the same "selectItems" path list the picker would, which starts the upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        waitFor(() -> "上传成功".equals(getTextOfLatestToast()));
        ok.performClick();
        waitFor(a::isFinishing);
        // The latest submission is the last in the list. Joining three fields makes one check, for
        // example user id + "13" + "auditing".
        Map<String, String> s = server.state().submissions.get(server.state().submissions.size() - 1);
        assertEquals(user + "13auditing", s.get("user_id") + s.get("task_id") + s.get("status"));
        // photo_data holds the server-side path of the uploaded file.
        assertTrue(s.get("photo_data").startsWith("uploads/"));
    }
}
