/*
 * Shows a help web page inside a WebView. A start image stays up until the page passes half its
 * load progress. The page can pick images for upload, and its script can open native help screens.
 * initView configures the WebView and registers JsHelpBridge. initData installs the URL and chrome
 * clients, then loads the page. A file-chooser callback is stored when the page asks for a file
 * and answered later in onActivityResult. The back key and the close button walk back through web
 * history before finishing the activity. onDestroy detaches the WebView and destroys it.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.manager.FeedbackService;
import com.jalrevio.globalBuyer.manager.HelpRepository;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.tools.AppUtils;
import com.jalrevio.globalBuyer.tools.ResultCallback;

public class ServiceActivity extends BaseActivity {

    @BindView(R.id.webview_title)
    TextView webViewTitle;
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.webview_progress)
    ProgressBar progress;
    @BindView(R.id.webview_start_img)
    ImageView webViewStartImg;
    @BindView(R.id.webview_start_group)
    Group webViewStartGroup;

    //webview相关，实现打开本地相册需要的参数
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Set by openFileChooser and held until onActivityResult answers it, then reset to null.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Request codes for onActivityResult. openFileChooser starts the chooser with
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    @Override
    protected void initView(Bundle savedInstanceState) {

        webViewTitle.setText(getString(R.string.app_name));

        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage, databases and the app cache are all turned on here.
        settings.setJavaScriptEnabled(true);//打开js支持
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);//设置webview缓存
        // Page script can call only the @JavascriptInterface methods of JsHelpBridge, under the
        // name given here.
        webView.addJavascriptInterface(new JsHelpBridge(), "shaogoodBrowser");//增加主动命令wap端时使用的本地方法

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //网页加载时显示的启动页
        Glide.with(this).a(R.drawable.webview_start_load)
                .k()
                .a(R.drawable.webview_start_load_1)
                .a(webViewStartImg);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with "http" stays in the WebView through the default handling.
                // For example, "tel:123" is handed to the system instead.
                boolean isUrl = url.startsWith("http") || url.startsWith("https");
                boolean isDo;
                if (!isUrl) {
                    // An empty URL or the bare "data:text/plain," URL acts as a back press, going
                    // back in history or finishing.
                    if (!TextUtils.isEmpty(url) && !TextUtils.equals("data:text/plain,", url)) {
                        //非http链接交给系统打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            // If no installed app handles the Intent, the exception is caught and
                            // the link is dropped.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles this link, so it is ignored.
                        }

                    } else {
                        onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    }

                    // Returning true stops the WebView from trying to load a URL that is not http
                    // itself.
                    isDo = true;

                } else {
                    isDo = super.shouldOverrideUrlLoading(view, url);
                }

                return isDo;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                FeedbackService.getInstance().setProgress(progress, newProgress);

                // The start image group is hidden once progress passes 50, for example at 51. The
                // visibility check skips repeated calls on later progress updates.
                if (newProgress > 50) {
                    if (webViewStartGroup.getVisibility() == View.VISIBLE) {
                        webViewStartGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // The callback is stored and answered later in onActivityResult.
                openFileChooser(filePathCallback);

                // Returning true commits this class to calling filePathCallback later.
                return true;
            }
        });

        webView.loadUrl("https://buy.dayanghang.net/user_data/special/wotata_help.html");


    }

    /**
     * android5.0以上使用
     */
    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Asks only for openable content of an image type.
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        // The pick comes back through onActivityResult with request code 2.
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null != mUploadMessage) {
                // A cancelled pick or an Intent with no data gives a null result.
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            // No pending callback means there is nothing to answer.
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();

            // A cancelled pick is answered with an empty array and not null, so the page still
            // gets a reply.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            // Cleared so that a later result cannot answer the same request twice.
            mUploadMessageForAndroid5 = null;
        }

    }

    /**
     * Shows the loading dialog and fetches help content for the key. A GetHelpContentBean result
     * opens HelpActivity with "title" and "body" extras. Any other result is shown as a toast of
     * its text, where a null result becomes "null".
     */
    private void openHelpPage(String key) {

        loadingDialog.showDialog();

        HelpRepository.getInstance().getHelpContent(key, new ResultCallback() {
            @Override
            public void onResult(Object obj) {

                // The dialog is dismissed before the result is checked, so it closes whatever the
                // outcome.
                loadingDialog.dismissDialog();

                if (obj instanceof HelpEntity.DataBean.GetHelpContentBean) {

                    Intent intent = new Intent(ServiceActivity.this, HelpActivity.class);
                    intent.putExtra("title", ((HelpEntity.DataBean.GetHelpContentBean) obj).getTitle());
                    intent.putExtra("body", ((HelpEntity.DataBean.GetHelpContentBean) obj).getBody());
                    startActivity(intent);

                } else {
                    showToast(String.valueOf(obj));
                }

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @OnClick(R.id.webview_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.webview_close:
                AppUtils.hideKeyboard(this);
                // The close button reuses the back-key logic: it steps back through web history
                // first, then finishes.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isKey;

        // Back is always consumed here. It goes back one page when the WebView has history, and
        // finishes the activity otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            isKey = true;
        } else {
            isKey = super.onKeyDown(keyCode, event);
        }

        return isKey;
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent first, because WebView.destroy is meant to be
        // called after the view is out of the view hierarchy.
        ViewParent parent = webView.getParent();
        if (parent != null)
            ((ViewGroup) parent).removeView(webView);

        // JavaScript is switched off before destroy, so no bridge call can run once teardown
        // starts.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.removeAllViews();
        webView.destroy();
        // super.onDestroy runs last, after the WebView is gone.
        super.onDestroy();
    }


    /**
     * 打开相关帮助页面的js转本地本地方法
     */

    private class JsHelpBridge {

        public JsHelpBridge() {

        }

        @JavascriptInterface
        public void openHelp(final String key) {
            // JavascriptInterface methods run on a WebView thread, not the UI thread. openHelpPage
            // shows a dialog and starts activities, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    openHelpPage(key);

                }
            });

        }
    }

}
