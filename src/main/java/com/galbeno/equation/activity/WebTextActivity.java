/*
 * Shows one server document or news article by id in a title view and a WebView. initViews reads
 * the "id" and "type" extras, sets any fixed title and prepares the WebView. initData then picks a
 * request by type, and its callback fills the title and loads the body through getHtmlData. Both
 * steps rely on tvTitle1 and webview already being bound.
 */
package com.galbeno.equation.activity;

import android.text.Html;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cg.baseproject.base.BaseActivity;
import com.cg.baseproject.interfaces.SubscriberOnNextListener;
import com.cg.baseproject.request.retrofit.subscriber.ProgressSubscriber;
import com.galbeno.equation.Bean.Document;
import com.galbeno.equation.Bean.NewsDetail;
import com.galbeno.equation.R;
import com.galbeno.equation.deprecated.RequestBusiness;

/**
 * Shows a title and an HTML body. For types "news" and "document_code" both come from the server;
 * the ids agreement and contact_us show a fixed title until the document arrives.
 */
public class WebTextActivity extends BaseActivity {
    /**
     * Assigned by WebTextActivity_ViewBinding from R.id.tv_title1 and R.id.webview; they must be
     * set before initViews runs.
     */
    TextView tvTitle1;
    WebView webview;

    /**
     * title and content are written only by the news callback; content keeps the news body as
     * plain text with its tags removed.
     */
    private String id, content, title,type;

    @Override
    protected void setScreenManager() {

    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_web_text;
    }


    @Override
    protected void initViews() {
        setTitle("详情");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // A news page sets no title here because its title arrives with the response; agreement
        // and contact_us are matched on id, not on type.
        if ("news".equals(type)) {
        } else if ("agreement".equals(id)) {
            tvTitle1.setText("用户服务协议");
        } else if ("contact_us".equals(id)) {
            tvTitle1.setText("联系我们");
        }
        // JavaScript and zoom are turned on for every type except news, so a news body runs with
        // the WebView's default settings.
        if (!"news".equals(type)) {
            WebSettings mWebViewSetting = webview.getSettings();
            mWebViewSetting.setJavaScriptEnabled(true);
            mWebViewSetting.setSupportZoom(true);
        }
    }

    /**
     * Wraps a body fragment in a full page whose style scales each img to the view width with its
     * aspect ratio kept, e.g. a 1200 px wide picture in a 360 px view is drawn 360 px wide.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><style>img{width: 100%;max-width: 100%; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    protected void initData() {
        // "document_code" loads the document of that id, "news" the news article; any other type
        // loads nothing here.
        if ("document_code".equals(type)) {
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getDocument(id),
                    new ProgressSubscriber<>(new SubscriberOnNextListener<Document>() {
                        @Override
                        public void onNext(Document doc) {
                            tvTitle1.setText(doc.getTitle());
                            webview.loadDataWithBaseURL(null, getHtmlData(doc.getContent()), "text/html", "utf-8", null);
                        }
                    }, this));
        } else if ("news".equals(type)) {
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getNewsDetail(id),
                    new ProgressSubscriber<>(new SubscriberOnNextListener<NewsDetail>() {
                        @Override
                        public void onNext(NewsDetail result) {
                            title = result.getTitle();
                            tvTitle1.setText(title);
                            // The WebView still gets the raw HTML on the next line; only this
                            // stored copy is stripped to text.
                            content = Html.fromHtml(result.getContent()).toString();
                            webview.loadDataWithBaseURL(null, getHtmlData(result.getContent()), "text/html", "utf-8", null);
                        }
                    }, this));
        }
    }
}
