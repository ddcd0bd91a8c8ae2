/*
 * Hosts the online customer service page in a WebView, with a splash image that hides once loading
 * passes half way and a progress bar animated by WebsiteService. Links that do not start with http
 * are either handed to other apps or treated as a back press. A JavaScript bridge lets the page
 * ask for a help article, which HomeApi fetches and HelpActivity opens. File inputs on the page
 * open a system image chooser: openFileChooser saves the page's callback and onActivityResult
 * answers it. The back key and the back button step through WebView history before closing the
 * screen.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

public class ServiceActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.web_view_start_img)
    ImageView webViewStartImg;
    @BindView(R.id.web_view_start_group)
    Group webViewStartGroup;
    @BindView(R.id.web_view_title)
    TextView webViewTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webViewTitle.setText(getString(R.string.Online_customer_service));
        // JavaScript must be on for the bridge added below to be callable from the page; DOM
        // storage, database and file access are enabled with it.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The page calls openHelp through this name, which the WebView adds to its window object.
        webView.addJavascriptInterface(new JsBridge(), "shaogoodBrowser");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImageLoader.showResource(webViewStartImg, R.drawable.web_view_background);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with http, https included, falls through to the default
                // handling and loads in the WebView. Of the rest, an empty URL or exactly
                // data:text/plain, acts as a back press, and any other scheme, such as mailto: or
                // tel:, is offered to an installed app. Returning true keeps the WebView from
                // loading it.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    if (TextUtils.isEmpty(url) || TextUtils.equals("data:text/plain,", url)) {
                        onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles this scheme, so the link is ignored.
                        }
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100; the first callback above 50 hides the splash group,
                // and the visibility check stops later callbacks from setting it again.
                WebsiteService.getInstance().animateProgress(progress, newProgress);

                if (newProgress > 50 && webViewStartGroup.getVisibility() == View.VISIBLE) {
                    webViewStartGroup.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this screen handles the chooser, so the saved
                // callback must be answered later in onActivityResult.
                ServiceActivity.this.openFileChooser(filePathCallback);
                return true;
            }
        });
        webView.loadUrl(getString(R.string.url_service));
    }

    /**
     * Shows the loading dialog and asks HomeApi for the help content under the page's code. If the
     * reply is a help bean it opens HelpActivity with its title and body; any other reply is shown
     * as text.
     */
    private void loadHelpContent(String code) {
        loadingDialog.showDialog();
        HomeApi.getInstance().getHelpContent(code, new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                loadingDialog.dismissDialog();
                if (o instanceof HelpEntity.DataBean.GetHelpContentBean) {
                    Intent intent = new Intent(ServiceActivity.this, HelpActivity.class);
                    HelpEntity.DataBean.GetHelpContentBean data = (HelpEntity.DataBean.GetHelpContentBean) o;
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("body", data.getBody());
                    startActivity(intent);
                } else {
                    showMessage(String.valueOf(o));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch answers its pending callback once and then clears it, so a later result for
        // the same request code returns early on the null check.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            if (data != null && resultCode == RESULT_OK)
                result = data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = null;
            // A cancelled pick or missing data still answers the page, with an empty array instead
            // of no call, so the page's pending file request is completed.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{
                        result
                });
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    public ValueCallback<Uri> mUploadMessage;
    public final static int FILECHOOSER_RESULTCODE = 1;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    /**
     * Only one pending chooser callback is kept, and a new call replaces the stored one. The
     * chooser offers openable content of any image type.
     */
    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        ServiceActivity.this.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent, its JavaScript is turned off and its children
        // are removed before destroy, and all of this runs before super.onDestroy.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it steps back one page in the WebView history while there is
        // one and finishes the activity otherwise. Callers in this class pass a null event, which
        // this branch never reads.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                ServiceActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                CommonUtils.hideKeyboard(ServiceActivity.this);
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            default:
        }
    }

    private class JsBridge {
        public JsBridge() {}

        /**
         * The WebView calls bridge methods on a thread other than the UI thread, so the work is
         * posted with runOnUiThread before loadHelpContent shows the dialog and starts activities.
         */
        @JavascriptInterface
        public void openHelp(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadHelpContent(code);
                }
            });
        }
    }
}
