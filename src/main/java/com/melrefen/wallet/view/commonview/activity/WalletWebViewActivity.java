package com.melrefen.wallet.view.commonview.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.melrefen.wallet.R;
import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.base.AppBaseTitleActivity;
import com.melrefen.wallet.endpoint.EndpointFactory;
import com.melrefen.wallet.view.cardscan.WalletCardScanActivity;
import com.melrefen.wallet.view.walletlivedetactdes.WalletLiveDetactDesActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalletWebViewActivity extends AppBaseTitleActivity {

    private WebView webView;
    private WebSettings webSettings;
    private ProgressBar progressBar;

    private String url;
    /**
     * Shared scratch list that every query-parsing loop overwrites; it holds only the values of
     * the parameter read last.
     */
    private List<String> paramValues;




    /*
     自定义WebChromeClient 进行进度条的设置
     */
    public class ProgressChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // At 100 the bar is hidden; any other value shows it again if it was hidden and sets
            // its progress, so a later load shows the bar again.
            if(newProgress == 100)
            {
                progressBar.setVisibility(View.GONE);
            }else
            {
                if(progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });

            builder.show();
            return true;

        }

    }

    /**
     * 使用第三浏览器打开应用内下载
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Collects query parameters into a map, where the last value wins for a repeated name. For
     * example, ?channel=a&channel=b yields b. Returns null when channel is absent.
     */
    private String getChannel(String url){
        Uri uri = Uri.parse(url);
        Set<String> params = uri.getQueryParameterNames();
        Map<String, String> map = new HashMap<>();
        for(String param:params){
            paramValues = uri.getQueryParameters(param);
            for (int i = 0 ; i< paramValues.size() ; i++){
                map.put(param,paramValues.get(i));
            }
        }
        return map.get("channel");
    }


    /**
     * 获取 hlisCreditStatus 状态
     */

    private String getCreditStatus(String url){
        Uri uri = Uri.parse(url);
        Set<String> params = uri.getQueryParameterNames();
        Map<String, String> map = new HashMap<>();
        for(String param:params){
            paramValues = uri.getQueryParameters(param);
            for (int i = 0 ; i< paramValues.size() ; i++){
                map.put(param,paramValues.get(i));
            }
        }
        return map.get("hlisCreditStatus");
    }

    /**
     * 获取 callback是否为creditRefer
     */

    private boolean isCreditReferCallback(String url){
        Uri uri = Uri.parse(url);
        Set<String> params = uri.getQueryParameterNames();
        Map<String, String> map = new HashMap<>();
        for(String param:params){
            paramValues = uri.getQueryParameters(param);
            for (int i = 0 ; i< paramValues.size() ; i++){
                map.put(param,paramValues.get(i));
            }
        }
        if(map.get("callback") != null){
            return map.get("callback").equals("creditRefer");
        }else {
            return false;
        }

    }

    /**
     * Same parsing as getChannel; returns the token value, or null when it is absent.
     */
    private String getToken(String url){
        Uri uri = Uri.parse(url);
        Set<String> params = uri.getQueryParameterNames();
        Map<String, String> map = new HashMap<>();
        for(String param:params){
            paramValues = uri.getQueryParameters(param);
            for (int i = 0 ; i< paramValues.size() ; i++){
                map.put(param,paramValues.get(i));
            }
        }
        return map.get("token");
    }

    /**
     * 需要打开其三方appde url，在此采取拦截行为。
     */
    private void openInExternalApp(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /*
     加载页面
     */
    private void loadPage()
    {
        webView.loadUrl(url);
    }

    @Override
    public void initAction() {
        super.initAction();
        // Title-bar back steps back in the WebView's history and finishes only when there is no
        // history left.
        imgBtnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        tvTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left title text closes this activity class through
                // AppApplication.closeActivity; it is made visible in onPageFinished.
                AppApplication.getApplication().closeActivity(WalletWebViewActivity.class);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                //for title
                tvTitle.setText(view.getTitle());
                tvTitleLeft.setVisibility(View.VISIBLE);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only urls containing "http", "https", "hna" or "will:" are inspected; any other
                // url returns false and the WebView loads it itself. These are substring tests, so
                // a match anywhere in the url counts.
                if (url.contains("http") || url.contains("https") || url.contains("hna") || url.contains("will:")) {
                    Uri uri = Uri.parse(url);
                    // An "hna" scheme url is consumed by returning true, whatever its authority.
                    if (uri.getScheme().equals("hna")) {
                        //需要进行activity关闭
                        if (uri.getAuthority().equals("webview")) {
                            Set<String> params = uri.getQueryParameterNames();
                            Map<String, String> map = new HashMap<>();
                            for(String param:params){
                                paramValues = uri.getQueryParameters(param);
                                for (int i = 0 ; i< paramValues.size() ; i++){
                                    map.put(param,paramValues.get(i));
                                }
                            }
                            // callback=card opens the card scan screen with the token and channel
                            // read from this activity's start url, not from the intercepted url.
                            // callback=timeout closes the card scan, live detection and web view
                            // screens and refreshes all pages.
                            if (map.get("callback")!= null){
                                if(map.get("callback").equals("card")) {
                                    WalletCardScanActivity.start(WalletWebViewActivity.this, EndpointFactory.create().getBaseUrl() + "/cashLoan/creadit-granting/credit.html?token=" + getToken(WalletWebViewActivity.this.url) + "&channel=" + getChannel(WalletWebViewActivity.this.url));
                                }else if(map.get("callback").equals("timeout")) {
                                    AppApplication.getApplication().closeActivity(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, WalletWebViewActivity.class);
                                    refreshAllPageInfo();
                                }
                            }

                            // Any credit status other than "uncredit" or "NOCREDIT", compared
                            // case-sensitively, also closes those screens and refreshes; a missing
                            // status does nothing.
                            if (getCreditStatus(url) != null && !getCreditStatus(url).equals("uncredit") && !getCreditStatus(url).equals("NOCREDIT")) {
                                AppApplication.getApplication().closeActivity(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, WalletWebViewActivity.class);
                                refreshAllPageInfo();
                            }

                        }
                        return true;
                    }
                    // callback 字段等于 creditRefer 时关闭所有实人认证相关界面
                    if (isCreditReferCallback(url)) {
                        AppApplication.getApplication().closeActivity(WalletCardScanActivity.class, WalletLiveDetactDesActivity.class, WalletWebViewActivity.class);
                        refreshAllPageInfo();
                    }

                    // apk 链接交给浏览器打开下载
                    if (url.contains(".apk")) {
                        openInBrowser(url);
                    }


                    if (url.contains("hna2app") || url.startsWith("will://")) {
                        openInExternalApp(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // url is the page loaded here, and also the source of token and channel when the card scan
        // screen is opened.
        url = intent.getStringExtra("url");
        loadPage();
    }



    @Override
    public void initView() {
        setContentView(R.layout.activity_wallet_webview);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//webview默认是不支持js的，这一行代码设置支持js
        // Lets scripts open windows without a user gesture; LOAD_NO_CACHE makes every load skip
        // the cache, and DOM storage gives pages localStorage.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient());


    }







    @Override
    protected void onDestroy()
    {
        // Teardown order: load an empty page and clear history, remove the WebView from its
        // parent, then destroy it and drop the reference, all before super.onDestroy. destroy
        // comes after detaching because WebView requires that order.
        if(webView!=null){
            webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            webView.clearHistory();

            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView=null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the title-bar back: page history first, then finish.
        // Returning true consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                finish();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
