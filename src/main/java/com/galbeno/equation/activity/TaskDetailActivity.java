/*
 * Shows one task's HTML content and a single action button; the task id comes from the launching
 * intent's task_id extra. initViews reads the id and sets up the WebView and the button. initData
 * then requests the task detail, renders it and stores is_study, which the button handler reads.
 * When is_study is "1" the button opens DoTaskActivity directly. Otherwise it asks for a course
 * code, submits it with addLesson and opens DoTaskActivity only after that request succeeds.
 */
package com.galbeno.equation.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.galbeno.equation.Bean.TaskDetail;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;

public class TaskDetailActivity extends BaseActivity {
    WebView webview;
    TextView tvOk;
    private String id;
    private String content;
    /**
     * Null until the detail response arrives; only the value "1" counts as already studying.
     */
    private String isStudy;
    /**
     * Holds the course code last entered in the dialog.
     */
    private String lessonNo;
    private AlertDialog alertDialog;
    private String title;
    private Dialog dialog;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void setScreenManager() {

    }

    @Override
    protected void initViews() {
        setTitle("任务详情");

        // If the extra is absent the id stays null and is sent as-is with the detail and
        // DoTaskActivity requests.
        id = getIntent().getStringExtra("task_id");

        WebSettings settings = webview.getSettings();
        // JavaScript is enabled because the task content is rendered in this WebView.
        settings.setJavaScriptEnabled(true);  //支持js
        settings.setSupportZoom(true);  //支持缩放

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1".equals is null-safe, so a tap before the detail arrives, while isStudy is
                // still null, goes to the code dialog.
                if ("1".equals(isStudy)) {
                    readyGo(DoTaskActivity.class, "task_id", id);
                    finish();
                } else {
                    createCodeDialog().show();
                }
            }
        });
    }

    /**
     * 输入课程码
     */
    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.et_input, null);
        EditText et = view.findViewById(R.id.et);
        builder.setTitle("请输入课程码").setView(view);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lessonNo = et.getText().toString();
                if (TextUtils.isEmpty(lessonNo)) {
                    showToast("请输入课程码");
                    return;
                }
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().addLesson(getToken(), lessonNo), new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object bean) {
                        readyGo(DoTaskActivity.class, "task_id", id);
                        finish();
                    }
                }, TaskDetailActivity.this), true);
            }
        });
        builder.setNegativeButton("取消", null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Wraps the body in a page whose CSS limits images to the view's width and keeps their aspect
     * ratio, so large pictures do not force sideways scrolling.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><style>img{width: 100%;max-width: 100%; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    protected void initData() {
        // Runs after initViews, which has already read id from the intent.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTasksDetail(getToken(), id), new ProgressSubscriber<>(new SubscriberOnNextListener<TaskDetail>() {
            @Override
            public void onNext(TaskDetail bean) {
                content = Html.fromHtml(bean.getTask().getContent()).toString();

                // The raw content, not the plain-text copy in content, is what the WebView
                // renders, inside getHtmlData's wrapper and with a null base URL.
                webview.loadDataWithBaseURL(null, getHtmlData(bean.getTask().getContent()), "text/html", "utf-8", null);
                isStudy = bean.getIs_study();
                //已完成
                if ("1".equals(bean.getIs_doing())) {
                    tvOk.setText("已完成");
                    // This comes after setOnClickListener, which makes the view clickable, so it
                    // is this later call that disables the button.
                    tvOk.setClickable(false);
                    tvOk.setBackgroundColor(getResources().getColor(R.color.textgray));
                } else {
                    tvOk.setText("领取任务");
                    tvOk.setBackgroundColor(getResources().getColor(R.color.green));
                }
            }
        }, this));
    }

    /**
     * 创建课程码输入对话框
     */
    private Dialog createCodeDialog() {
        // Each tap builds a new dialog and replaces the field, and the success handler dismisses
        // whatever dialog the field holds at that moment.
        dialog = new Dialog(this, R.style.dialog_version);
        dialog.setContentView(R.layout.dialog_code);
        EditText et = dialog.findViewById(R.id.et);
        Button bt = dialog.findViewById(R.id.btn_ok);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lessonNo = et.getText().toString();
                // Empty input only shows a toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(lessonNo)) {
                    showToast("请输入课程码");
                    return;
                }
                // The dialog is dismissed and DoTaskActivity opened only in onNext, so an
                // addLesson request without a success response leaves the user on this screen.
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().addLesson(getToken(), lessonNo), new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object bean) {
                        dialog.dismiss();
                        readyGo(DoTaskActivity.class, "task_id", id);
                        finish();
                    }
                }, TaskDetailActivity.this), true);
            }
        });
        return dialog;
    }

}
