/*
 * Shows a web page in a WebView in one of two ways: it loads a URL with GET or with a form-encoded
 * POST, or it renders inline HTML, taking both from the RedirectDto in the "REDIRECT_INFO" extra.
 * The page title becomes the toolbar title. When a page whose URL contains "job/payment/mirror"
 * finishes loading, injected JavaScript passes the page's body HTML to the "HtmlViewer" bridge.
 * The bridge parses that HTML as a JSON string map, returns the map as "REDIRECT_RESPONSE_PARAMS"
 * with RESULT_OK and finishes. The WebViewClient logs each event and forwards it to overridable
 * hooks on the activity.
 */
package com.telsaria.sherlock.mobile.client.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.R;
import com.telsaria.sherlock.mobile.client.app.utils.ActivityAnimationUtils;
import com.telsaria.sherlock.mobile.client.dto.booking.RedirectDto;
import com.telsaria.sherlock.mobile.client.dto.enums.RedirectMethod;
import com.telsaria.sherlock.mobile.client.ui.activities.base.BaseToolbarActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RedirectActivity extends BaseToolbarActivity {

    protected Logger logger;

    /**
     * The loading, back-key, mirror-page and error steps all share this one view, so it has to be
     * set before initWebView runs.
     */
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the web view must already be configured by then, or the
        // first load starts without JavaScript or clients.
        initRedirectPage();
    }

    @Override
    protected void initViews() {
        // The layout is inflated first so the web view exists before initWebView configures it.
        setContentView(R.layout.activty__redirect);
        super.initViews();
        initWebView();
    }

    @Override
    protected void setToolbar() {
        super.setToolbar();
        toolbar.addLeftButton(R.drawable.ic_navigation_close, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                logger.d("Toolbar back button click");
                // Goes through the overridden finish, so the bottom exit animation is applied here
                // too.
                finish();
            }
        });
        toolbar.setTitleTextColor(R.color.individual_primary_text_color);
    }

    @Override
    public void finish() {
        // The back key and the JavaScript bridge also end the activity through this finish, so
        // every exit gets the same animation.
        super.finish();
        ActivityAnimationUtils.finishActivityOutBottom(this);
    }

    protected void initRedirectPage() {
        RedirectDto redirectInfo = (RedirectDto) getIntent().getSerializableExtra("REDIRECT_INFO");
        if (StringUtils.isNotEmpty(redirectInfo.url))
            loadRedirectPage(redirectInfo);
        else
            showHtmlPage(redirectInfo);
    }

    protected void loadRedirectPage(RedirectDto redirectInfo) {
        // Only POST needs params; a null or empty map throws IllegalStateException. Every other
        // method loads the URL as a GET.
        if (redirectInfo.method == RedirectMethod.POST) {
            if (redirectInfo.params == null) throw new IllegalStateException("params null");
            if (redirectInfo.params.size() == 0) throw new IllegalStateException("params size = 0");
            StringBuilder builder = new StringBuilder();
            // Builds the body as key=value pairs joined by "&", in the map's own iteration order.
            // Only the values are URL-encoded; the keys are appended unchanged. For example {a:"x
            // y", b:"1"} gives "a=x+y&b=1&", and the next steps trim that to "a=x+y&b=1".
            for (Map.Entry<String, String> item : redirectInfo.params.entrySet()) {
                try {
                    builder.append(item.getKey()).append("=")
                            .append(URLEncoder.encode(item.getValue(), "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform supports UTF-8, so this only wraps the checked
                    // exception.
                    throw new RuntimeException(e);
                }
            }
            String params = builder.toString();
            params = params.substring(0, params.length() - 1); // убираем последний &
            webView.postUrl(redirectInfo.url, params.getBytes());

        } else
            webView.loadUrl(redirectInfo.url);
    }

    protected void showHtmlPage(RedirectDto redirectInfo) {
        // Empty base and history URLs; the HTML string is rendered as UTF-8 text/html.
        webView.loadDataWithBaseURL("", redirectInfo.html, "text/html", "UTF-8", "");
    }

    protected void initWebView() {
        initWebViewSettings(webView.getSettings());

        // The name "HtmlViewer" must match the window.HtmlViewer call in jobMirrorPageFinished, or
        // the mirror-page result is never delivered.
        webView.addJavascriptInterface(new RedirectJavaScriptInterface(), "HtmlViewer");
        webView.setWebChromeClient(new WebChromeClient());
        // Each callback logs the event and then calls an activity method, so subclasses can
        // override that method without replacing this client.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, final String url, Bitmap favicon) {
                logger.i("onPageStarted() url: " + url);
                RedirectActivity.this.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                logger.i("onPageFinished() url: " + url);
                RedirectActivity.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                logger.i("onReceivedSslError()");
                // Proceeds past a certificate error only when the debugMode boolean resource is
                // true.
                if (getResources().getBoolean(R.bool.debugMode)) {
                    handler.proceed();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After the default handling, receiveError logs the failure and stops the load.
                receiveError(errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default WebViewClient returns null, which lets the WebView load the request
                // itself; the hook can replace that result.
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(view, request);
                return onShouldInterceptRequest(view, request, webResourceResponse);
            }

        });
    }

    protected void initWebViewSettings(WebSettings settings) {
        // JavaScript has to be on for the injected javascript: URL and for the HtmlViewer bridge.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
        if (url.contains("job/payment/mirror")) {
            // Hides the mirror page while it loads. Nothing here makes it visible again, because
            // reading its body ends the activity.
            webView.setVisibility(View.GONE);
        }
        // Each page start shows the progress dialog, and onPageFinished dismisses it.
        showProgressDialog();
    }

    public void onPageFinished(WebView webView, String url) {
        dismissProgressDialog();
        // The mirror page is read rather than titled. Any other page sets the toolbar title from
        // the page title, which is why getToolbarTitleText returns an empty string.
        if (url.contains("job/payment/mirror")) {
            jobMirrorPageFinished();
        } else toolbar.setTitleText(webView.getTitle());
    }

    protected void receiveError(int errorCode, String description, String failingUrl) {
        logger.e(description + "(" + errorCode + ")" + ", url = " + failingUrl);
        webView.stopLoading();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN events are handled; every other event goes to the superclass.
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back walks the WebView's history first. At the start of that history it
                    // closes the activity instead. The event is consumed in both cases.
                    if (!webView.canGoBack()) {
                        // конец хистори (например был редирект после POST запроса) - не переходим на страницу,
                        // с которой был сделан POST запрос
                        logger.i("onKeyDown: back");
                        finish();
                        return true;
                    } else {
                        webView.goBack();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void jobMirrorPageFinished() {
        //в JavaScriptInterface происходит закрытие этого окна
        webView.loadUrl("javascript:window.HtmlViewer.getResponseParameter" +
                "(document.getElementsByTagName('body')[0].innerHTML);");
    }

    protected HashMap<String, String> getResponseParamsFromHtml(String html) {
        Gson gson = new Gson();
        Type newType = new TypeToken<HashMap<String, String>>() {}.getType();
        // Parses the body text with Gson into a String-to-String map; text that is not JSON makes
        // Gson throw.
        return gson.fromJson(html, newType);
    }

    @Override
    protected String getToolbarTitleText() {
        return ""; //Title получаем из веб-страницы
    }

    /**
     * A hook for subclasses; by default it returns the WebViewClient's response unchanged.
     */
    public WebResourceResponse onShouldInterceptRequest(WebView webView, WebResourceRequest request,
                                                        WebResourceResponse webResourceResponse) {
        return webResourceResponse;
    }

    private class RedirectJavaScriptInterface {
        /**
         * The method must be public and annotated to be callable from JavaScript. Its name must
         * match the injected script. WebView calls it on a background thread, not on the UI
         * thread.
         */
        @JavascriptInterface
        public void getResponseParameter(String html) { //ДОЛЖНА БЫТЬ public
            HashMap<String, String> params = getResponseParamsFromHtml(html);
            Intent intent = new Intent();
            // HashMap is Serializable, so the whole map travels in the result Intent under
            // "REDIRECT_RESPONSE_PARAMS".
            intent.putExtra("REDIRECT_RESPONSE_PARAMS", params);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
