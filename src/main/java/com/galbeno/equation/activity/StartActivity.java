/*
 * Runs the launch screen. On the first run it shows a fixed guide image and fetches the privacy
 * document into a dialog. On later runs it fetches a cover image and counts down five seconds
 * before opening the main screen. initViews picks the branch from the stored isFirstRun flag.
 * getCover keeps the fetched cover in a field, so a tap on the ad image can open its launch URL in
 * WebActivity. Both tap handlers cancel the shared Timing countdown before they navigate, and
 * onDestroy cancels it, so its onFinish cannot also open the main screen.
 */
package com.galbeno.equation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.cg.baseproject.screenadaptation.base.BaseScreenAdaptActivity;
import com.cg.baseproject.utils.RomUtils;
import com.cg.baseproject.utils.android.ScreenUtils;
import com.cg.baseproject.utils.android.SharedPreferencesUtils;
import com.galbeno.equation.AppConfig;
import com.galbeno.equation.Bean.Cover;
import com.galbeno.equation.Bean.Document;
import com.galbeno.equation.MainActivity;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;

public class StartActivity extends BaseScreenAdaptActivity {
    ImageView ivLogo;
    RelativeLayout rlLogo;
    ImageView ivAd;
    TextView tvTime;
    /**
     * Only the later-run branch of initViews creates this, so on the first run it stays null; that
     * is why every use checks for null.
     */
    private Timing time;//倒计时自定义对象
    private boolean isFirstRun;//是否为第一次运行
    /**
     * Null until the getCover response arrives. Until then a tap on the ad image does nothing.
     */
    private Cover cover;
    /**
     * Kept in a field so the button listeners made in createDialog can dismiss it.
     */
    private Dialog dialog;


    @Override
    protected void initScreenAdaption() {
        // Portrait layouts scale against the design width in AppConfig.widthInPx, landscape ones
        // against AppConfig.heightInPx.
        if (ScreenUtils.isPortrait()) {
            ScreenUtils.adaptScreen4VerticalSlide(this, AppConfig.widthInPx);
        } else {
            //横屏,以高度为基准
            ScreenUtils.adaptScreen4HorizontalSlide(this, AppConfig.heightInPx);
        }
    }

    @Override
    protected int getActivityLayoutId() {
        // Besides returning the layout id, this adjusts the status bar and action bar through
        // RomUtils as a side effect.
        RomUtils.transparencyBar(this);
        RomUtils.setActionBar(this, true);
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        // Written as true on every start, whichever branch follows.
        SharedPreferencesUtils.setParam("showAd", true);
        // The default of true means a device with no stored value is treated as a first run.
        isFirstRun = SharedPreferencesUtils.getParam("isFirstRun", true);
        if (isFirstRun) {//如果是第一次运行
            // First run: the ad view shows the bundled guide2 image and cannot be clicked, the
            // countdown label is hidden and no timer starts, so only the privacy dialog's buttons
            // leave this screen.
            ivAd.setVisibility(View.VISIBLE);
            rlLogo.setVisibility(View.GONE);
            ivAd.setClickable(false);
            tvTime.setVisibility(View.GONE);
            ivAd.setImageDrawable(getResources().getDrawable(R.mipmap.guide2));
            //弹出隐私条款
            getSecret();
        } else {
            // The request is asynchronous, so the logo and countdown are shown right away and the
            // cover image fills ivAd whenever the response arrives.
            getCover();
            rlLogo.setVisibility(View.VISIBLE);
            ivAd.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // Runs for 5000 ms in total with a tick every 1000 ms; onTick updates the skip label
            // and onFinish opens MainActivity.
            time = new Timing(5000, 1000);
            time.start();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills ivLogo, rlLogo, ivAd and tvTime through StartActivity_ViewBinding, and routes
        // their clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending onFinish from starting MainActivity after this screen is
        // gone.
        if (time != null) {
            time.cancel();
        }
    }


    /**
     * Reached only through the click listeners set by StartActivity_ViewBinding for iv_ad and
     * tv_time.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad://点击跳转到web页面
                // The tap is ignored until a cover with a non-empty launch_url has arrived, so a
                // tap on the first run or before the response does nothing.
                if (cover != null && !TextUtils.isEmpty(cover.getLaunch_url())) {
                    // The timer is stopped first so that onFinish cannot open MainActivity on top
                    // of the web page.
                    if (time != null) {
                        time.cancel();
                    }
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", cover.getLaunch_url());
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.tv_time://跳过按钮
                if (time != null) {
                    time.cancel();
                }
                toMainActivity();
                break;
        }
    }

    /**
     * 去主页面
     */
    private void toMainActivity() {
        // finish removes the launch screen, so Back from the main screen does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void toLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 内部类实现CountDownTimer
     */
    class Timing extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                   is called.
         * @param countDownInterval The interval along the way to receive
         *                   {@link #onTick(long)} callbacks.
         */
        public Timing(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 4300 ms left the label reads 跳过4, and with 900 ms
            // left it reads 跳过0.
            tvTime.setText("跳过" + millisUntilFinished / 1000);
        }

        /**
         * Runs only if the countdown was not cancelled by a click or by leaving the screen. It then
         * opens the main screen.
         */
        @Override
        public void onFinish() {
            toMainActivity();
        }
    }

    /**
     * 展示渐显动画,结束后跳转到引导页
     *
     * @param view 执行动画的控件
     */
    private void showAnimation(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(2000);
        view.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(StartActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void getCover() {
        // An empty string is passed as the request argument. The response arrives in onNext on the
        // ProgressSubscriber built with this activity.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getCover(""), new ProgressSubscriber<>(new SubscriberOnNextListener<Cover>() {
            @Override
            public void onNext(Cover cover) {
                StartActivity.this.cover = cover;
                // Skipping both the memory cache and the disk cache makes each start load the
                // image from AppConfig.IMG_URL plus launch_image over the network.
                Glide.with(StartActivity.this).load(AppConfig.IMG_URL + cover.getLaunch_image()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivAd);
            }
        }, this));
    }

    private void getSecret() {
        // Requests the document named "privacy" and shows it in the dialog built by createDialog.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getDocument("privacy"), new ProgressSubscriber<>(new SubscriberOnNextListener<Document>() {
            @Override
            public void onNext(Document doc) {
                createDialog(doc).show();
            }
        }, this));
    }

    /**
     * 创建对话框
     */
    private Dialog createDialog(Document doc) {
        // Each call builds a new dialog and replaces the field that the button listeners dismiss.
        dialog = new Dialog(this, R.style.dialog_version);
        dialog.setContentView(R.layout.dialog_secret);
        Button cancelButton = dialog.findViewById(R.id.dialog_version_cancel_btn);
        Button okButton = dialog.findViewById(R.id.dialog_version_ok_btn);
        ProgressBar versionPb = dialog.findViewById(R.id.dialog_version_pb);
        WebView webView = dialog.findViewById(R.id.webView);
        // Html.fromHtml(...).toString() turns the content into plain text with entities decoded,
        // and that string is what the WebView then loads as text/html.
        webView.loadDataWithBaseURL(null, Html.fromHtml(doc.getContent()).toString(), "text/html", "utf-8", null);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining the privacy terms ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting opens GuideActivity and removes this screen.
                dialog.dismiss();
                Intent intent = new Intent(StartActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
            }
        });
        return dialog;
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><style>img{width: 100%;max-width: 100%; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
