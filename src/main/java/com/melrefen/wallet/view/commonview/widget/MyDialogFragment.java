/*
 * Dialog that sits at the bottom of the screen, full width and three quarters of the screen
 * height, and loads a URL in a WebView under a title bar with a close icon. The URL and title
 * travel in the arguments bundle, and onCreateView reads them back, binds the views through
 * ButterKnife and configures the WebView. onStart sizes and places the window, and onResume starts
 * loading. JsChromeClient answers page alerts with a native dialog and drives the progress bar,
 * and onDestroyView destroys the WebView and clears the bindings.
 */
package com.melrefen.wallet.view.commonview.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrefen.wallet.R;
import com.melrefen.wallet.net.CommonUtils;

/**
 * 加载H5的DialogFragment页面
 */
public class MyDialogFragment extends DialogFragment {
    View rootView;
    @BindView(R.id.wb_intergration)
    WebView wbIntergration;
    @BindView(R.id.web_progress)
    ProgressBar webProgress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    private String title;
    private String url;
    private WebSettings webSettings;
    /**
     * Held from onCreateView until onDestroyView, where it clears the bound fields.
     */
    Unbinder unbinder;

    /**
     * url and title are also kept in the arguments, so a fragment rebuilt through the no-arg
     * constructor reads them back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public MyDialogFragment(Activity context, String url, String title) {
        this.url = url;
        this.title = title;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    public MyDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_web_fragment, container, false);
        // Requires an arguments bundle: with the no-arg constructor and no setArguments call,
        // getArguments() is null and this throws.
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        // Binding must come before any use of the bound fields below.
        unbinder = ButterKnife.bind(this, rootView);
        tvTitle.setText(title);
        webSettings = wbIntergration.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With no cache, the page is always fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Set here, before onResume loads the URL, so the first load already reports progress and
        // alerts.
        wbIntergration.setWebChromeClient(new JsChromeClient());
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A destroyed WebView stops loading and reports no more progress to the unbound views.
        wbIntergration.destroy();
        // Runs after destroy because unbind sets wbIntergration to null.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so window sizing and placement are done here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = CommonUtils.getScreenWidth();
        // Example: a 2000 px tall screen gives a 1500 px dialog.
        int screenHeight = (int) (CommonUtils.getScreenHeight() * 0.75);
        // setLayout sets the final width and height, while the bottom gravity set above stays.
        window.setLayout(screenWidth, screenHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so coming back to the dialog reloads the page.
        wbIntergration.loadUrl(url);

    }

    private class JsChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示");
            builder.setMessage(message);
            // The native dialog only shows the message, and the page script continues right away,
            // without waiting for the user.
            builder.show();
            // 释放页面的alert调用，否则页面脚本会一直阻塞
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows it again, so a new load brings it
            // back.
            if (newProgress == 100) {
                webProgress.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (webProgress.getVisibility() == View.GONE)//开始加载时进度条出现
                    webProgress.setVisibility(View.VISIBLE);
                webProgress.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
