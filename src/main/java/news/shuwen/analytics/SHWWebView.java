/*
 * WebView that turns on JavaScript, exposes a bridge under Constants.WebView.BRIDGE_NAME through
 * which page scripts send JSON analytics events, and installs a client that decides where links
 * open. Each constructor ends in postInit, so the bridge and client are set however the view is
 * created. A link loads in this view when it is relative, has no host, or its host fully matches
 * an allowed pattern; any other link goes to an external ACTION_VIEW activity.
 */
package news.shuwen.analytics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import news.shuwen.analytics.util.Logs;

import org.json.JSONException;
import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public class SHWWebView extends WebView {
    private static final String TAG = "ZYWebView";
    /**
     * Compiled host patterns; when null, no host matches, so every absolute link with a host opens
     * externally.
     */
    private List<Pattern> mAllowedHosts;

    public SHWWebView(Context context) {
        super(context);
        postInit();
    }

    private void postInit(){
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(getContext().getApplicationContext()), Constants.WebView.BRIDGE_NAME);
        this.setWebViewClient(new ZYWebClient());
    }

    public void setAllowedHostPatterns(Collection<String> hostPatterns) {
        // A null or empty collection clears the list; each string is compiled as a regex, so an
        // invalid pattern throws PatternSyntaxException here.
        if (hostPatterns == null || hostPatterns.size() <= 0) {
            mAllowedHosts = null;
        } else {
            mAllowedHosts = new ArrayList<>(hostPatterns.size());
            for (String pattern : hostPatterns) {
                mAllowedHosts.add(Pattern.compile(pattern));
            }
        }
    }

    public SHWWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInit();
    }

    public SHWWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        postInit();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SHWWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        postInit();
    }

    public SHWWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        postInit();
    }

    private static class JsInterface{

        JsInterface(Context context){

        }

        @JavascriptInterface
        public void record(String json){
            Logs.debug(TAG, "JsInterface.record() invoked: "+ json);
            // Null or empty payloads are ignored without any error being logged.
            if(json == null || json.length() <= 0) return;
            try {
                // Malformed JSON is logged and recorded as an exception event instead of being
                // thrown back to the page script.
                JSONObject jsonObject = new JSONObject(json);
                SHWAnalytics.recordWebEvent(jsonObject);
            } catch (JSONException e) {
                Logs.errorWithThrowable(TAG, "json string from webview is not valid", e);
                SHWAnalytics.recordThrowable(e);
            }
        }
    }

    private class ZYWebClient extends WebViewClient{

        private boolean handleUri(WebView view, Uri uri){
            // normalizeScheme lowercases the scheme, so for example HTTP and http URLs are handled
            // alike.
            Uri normalized = uri.normalizeScheme();
            String host = normalized.getHost();
            if (normalized.isRelative() || host == null || host.length() <= 0) {
                view.loadUrl(uri.toString());
                return false;
            }

            boolean passed = false;
            if(mAllowedHosts != null && mAllowedHosts.size() > 0){
                for(Pattern pattern: mAllowedHosts){
                    if(pattern.matcher(host).matches()){
                        passed = true;
                        break;
                    }
                }
            }

            if(passed){
                view.loadUrl(uri.toString());
                return false;
            }else{
                // Returning true stops the WebView from loading the URL itself, because it has
                // been handed to another app.
                openExternal(uri);
                return true;
            }
        }

        private void openExternal(Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                SHWWebView.this.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles the link, so it is not opened.
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Both overloads share handleUri; this one parses the string form first.
            return handleUri(view, Uri.parse(url));
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(view, request.getUrl());
        }
    }
}
