/*
 * Displays a web page chosen by the "webName" intent extra. initView maps "1" and "2" to fixed
 * pages with their titles, and appends any other non-empty value to the base URL's name parameter,
 * using it as the title. A missing or empty extra leaves the base URL with an empty name. onCreate
 * then configures JavaScript, zoom and viewport settings and loads whatever webViewUrl holds at
 * that moment.
 */
package com.pellazo.maskparkxiaoquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellazo.maskparkxiaoquan.R;
import com.pellazo.maskparkxiaoquan.base.BaseActivity;

public class WebViewActivity extends BaseActivity{

    /**
     * Base address ending in a name query parameter. initView either appends to it or replaces it
     * outright.
     */
    private String webViewUrl = "http://www.terms-site.example/xieyi.php?name=";
    @BindView(R.id.webview)
    WebView webview;
    private String webName;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        webName = intent.getStringExtra("webName");
        if(!TextUtils.isEmpty(webName)) {
            if (webName.equals("1")) {
                webViewUrl = "http://app.docs.example/ysshw.html";
                setTitle("隐私政策");
            } else if (webName.equals("2")){
                webViewUrl = "http://app.docs.example/xiyihw.html";
                setTitle("使用协议");
            }else{
                // The raw value is appended without URL encoding, e.g. "faq" makes the URL end in
                // name=faq.
                webViewUrl += webName;
                setTitle(webName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both webview and webViewUrl are read here, so the page loaded depends on initView having
        // bound the views and picked the URL before this point.
        WebSettings webSettings = webview.getSettings();
        //如果访问的页面中有JavaScript，则webview必须设置支持JavaScript。
        webSettings.setJavaScriptEnabled(true);
        //允许JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放，两者合用
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //隐藏放大 缩小 控件
        webSettings.setDisplayZoomControls(false);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode( true );
        webview.loadUrl(webViewUrl);
    }

}
