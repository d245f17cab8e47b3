package com.melnefen.jxttn.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melnefen.jxttn.attendance.utils.FlowsKt;
import com.melnefen.jxttn.djh.bean.ShareBean;
import com.melnefen.jxttn.djh.http.NetHttpCallback;
import com.melnefen.jxttn.djh.http.NetHttpKt;
import com.melnefen.jxttn.djh.utils.RequestMethod;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A detail page built on a WebView: it sets the page's layout (getActivitylayout) and then calls
 * onActivityCreate; it shows an article's HTML in the web view (loadTextHtml), calling pageStart
 * and pageOnFinish as the page loads, and offers the page the JavaScript interface "ttnews"
 * (broadcast, text). It also keeps the article's collection, shares it, and opens the comment box.
 */
public abstract class WebViewBaseActivity<T> extends BaseActivity<T> {
    private static final String COLLECTIONS = "news_collections";
    protected WebView webView;
    protected boolean isNavigationClick;
    protected final ImageClickInterface mImageClickInterface = new ImageClickInterface();
    private Bundle savedState;

    /**
     * The page's "imagelistner" JavaScript interface: a tap on a picture of the article opens it,
     * and the page reports its height and text.
     */
    public class ImageClickInterface {
        private IWebCallToUi webCallToUi;
        private List<String> pictures = new ArrayList<>();

        public void setIWebCallToUi(IWebCallToUi callToUi) {
            this.webCallToUi = callToUi;
        }

        public void setAllPic(List<String> allPictures) {
            this.pictures = allPictures != null ? allPictures : new ArrayList<>();
        }

        @JavascriptInterface
        public void openImage(String src) {
            imagePreview(new ArrayList<>(pictures), Math.max(0, pictures.indexOf(src)));
        }

        @JavascriptInterface
        public void resize(int height, String text) {
            if (webCallToUi != null) runOnUiThread(() -> webCallToUi.callToUI(height, text));
        }
    }

    protected abstract int getActivitylayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(getActivitylayout());
        super.initView();
        onActivityCreate(savedState);
    }

    protected <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /** Sets up the web view that the page has by now (webView). */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onActivityCreate(Bundle savedInstanceState) {
        if (webView == null) return;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "ttnews");
        webView.addJavascriptInterface(mImageClickInterface, "imagelistner");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageOnFinish();
            }
        });
    }

    /** Shows the article's HTML in the web view. */
    protected void loadTextHtml(String html) {
        webView.loadDataWithBaseURL("https://news.example/", html, "text/html", "utf-8", null);
    }

    public void pageStart() {
    }

    public void pageOnFinish() {
    }

    protected void requestData() {
    }

    protected void emptyLayoutClick() {
    }

    public void click(View v) {
    }

    @JavascriptInterface
    public void broadcast(String str) {
    }

    @JavascriptInterface
    public void text(String text) {
    }

    protected void changTheme() {
    }

    protected void addWebView() {
    }

    protected void addIntegalTime() {
    }

    /** The page's title, for the toolbar and reports. */
    protected String getTitleText() {
        return getTitle() != null ? getTitle().toString() : "";
    }

    protected HashMap<String, String> getPageInfo() {
        return new HashMap<>();
    }

    public void onFailed(int requestCode, retrofit2.Response<T> response) {
    }

    protected void callAddHeadLineSuccess(RequestMethod requestMethod) {
    }

    /** Operation 0 is a collection change (isCollected its new state), 1 a like. */
    protected void likeAndDeleteCall(int operationtype, boolean isCollected) {
    }

    /** Shows a toolbar icon. */
    protected void setRightIcon(int iconRes, String name, View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(iconRes);
        } else if (view != null) {
            view.setBackgroundResource(iconRes);
        }
    }

    /** Opens the comment box. */
    protected void showCommentDialog() {
        showCommentNewsDialog("写评论...");
    }

    /** Whether the signed-in user keeps this content (kept on this device by id and type). */
    protected boolean isCollection(int id, int type) {
        return getSharedPreferences(COLLECTIONS, Context.MODE_PRIVATE).getBoolean(type + "_" + id, false);
    }

    /**
     * Keeps the content in, or takes it out of, the signed-in user's collection on the server and
     * on this device; a signed-out user goes to the login route.
     */
    protected void addOrDeleteCollection(int id, String title, int type, String time, boolean collect, int position, String video) {
        if (!XSBCoreApplication.getInstance().isLogin(true)) return;
        HashMap<String, Object> body = new HashMap<>();
        body.put("collect", collect);
        NetHttpKt.post(this, "/users/collects/" + id, Object.class, body, new NetHttpCallback<Object>() {
            @Override
            public void onSuccess(Object answer) {
                getSharedPreferences(COLLECTIONS, Context.MODE_PRIVATE).edit().putBoolean(type + "_" + id, collect).apply();
                likeAndDeleteCall(0, collect);
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /** Shares the content through the system's share sheet (scene 0 a chat, 3 a timeline). */
    protected void sharedWeiXin(ShareBean share, int scene) {
        FlowsKt.share(this, share);
    }
}
