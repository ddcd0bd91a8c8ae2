/*
 * Abstract base for the app's screens. onCreate forces portrait on every API level except 26,
 * inflates the layout from getLayoutId, binds views with ButterKnife, and builds a Gson and a
 * loading dialog before calling initView and then initData. A subclass that implements
 * IntentReceiver gets local broadcasts forwarded to it once it calls registerActions, and
 * onDestroy unregisters the receiver. Helper methods read "message" and "code" keys from JSON
 * replies. checkClipboardUrl turns a copied link into a search dialog, and getResources pins the
 * font scale to 1.
 */
package com.jalrevio.globalBuyer.base;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.AlertObjectCallback;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.jalrevio.globalBuyer.view.LoadingDialog;

import com.google.gson.Gson;

public abstract class BaseActivity extends AppCompatActivity  {

    /**
     * Static but not final, so assigning it changes the value seen by every subclass.
     */
    protected static String broadcastActionWeChat = "BROADCAST_ACTION_WE_CHAT";
    protected BaseBroadcastReceiver broadcastReceiver;
    /**
     * Set in onCreate only when the activity itself implements IntentReceiver; while it is null,
     * BaseBroadcastReceiver ignores every intent.
     */
    protected IntentReceiver broadcastListener;

    protected Gson dataHelper;
    protected LoadingDialog loadingDialog;
    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Reads the first clip item and ignores text that is empty, has no "http", or equals the
     * cached copy link. The link is cached before the async lookup, so the same clipboard content
     * prompts once even if the lookup fails. A String result from getWebsiteCategoryName opens a
     * search dialog prefilled with the link. The text the dialog returns is looked up again: a
     * String result opens the web page with the taobao title and "buy" tag.
     */
    protected void checkClipboardUrl() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData primaryClip = cmb.getPrimaryClip();
        if (primaryClip == null) {
            return;
        }
        final ClipData.Item item = primaryClip.getItemAt(0);
        if (item != null && null != item.getText()) {
            final String clipText = item.getText().toString();
            if (TextUtils.isEmpty(clipText) || !clipText.contains("http") || clipText.equals(AppDataCache.getInstance().getCopyLink())) {
                return;
            }
            AppDataCache.getInstance().setCopyLink(clipText);  //防止重复执行
            WebsiteService.getInstance().getWebsiteCategoryName(clipText, new ObjectCallback() {
                @Override
                public void onResult(Object o) {
                    if (o instanceof String) {
                        DialogUtils.showSearchDialog(BaseActivity.this, clipText, true, new AlertObjectCallback() {
                            @Override
                            public void accept(final AlertDialog dialog, final Object o2) {
                                // A non-String or empty dialog result closes the dialog without a
                                // lookup.
                                if (!(o2 instanceof String) || TextUtils.isEmpty(String.valueOf(o2))) {
                                    dialog.dismiss();
                                    return;
                                }
                                WebsiteService.getInstance().getWebsiteCategoryName(String.valueOf(o2), new ObjectCallback() {
                                    @Override
                                    public void onResult(Object o1) {
                                        if (o1 instanceof String) {
                                            ActivityRouter.startWebPageByResId(BaseActivity.this, String.valueOf(o2), R.string.taobao, "buy");
                                            dialog.dismiss();
                                        } else {
                                            // An unsupported link shows a toast and leaves the
                                            // dialog open.
                                            ToastUtils.showToastResource(R.string.yet_support);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns "" when content is empty, is not JSON, or has no "message" key, because
     * JSONException is caught; for example, {"message":"ok"} gives "ok".
     */
    protected String parseMessage(String content) {
        String message = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                final org.json.JSONObject jsonObject = new org.json.JSONObject(content);
                message = jsonObject.getString("message");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * True only when the "code" string is exactly "success"; {"code":"fail"}, malformed JSON or a
     * missing key all give false.
     */
    protected boolean isSuccess(String content) {
        try {
            final org.json.JSONObject jsonObject = new org.json.JSONObject(content);
            if (jsonObject.getString("code").equals("success")) {
                return true;
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Builds a new receiver on each call and overwrites the field, so unregisterBroadcast and
     * onDestroy remove only the latest one; call this once per activity.
     */
    protected void registerActions(String... actions) {
        broadcastReceiver = new BaseBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public Resources getResources() { //还原字体大小
        // Runs on every call: fontScale in the returned configuration is reset to 1 and pushed
        // back through updateConfiguration, so text size ignores the system font setting.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    /**
     * Toasts the reply's "message" field; unparseable data, or data without that key, shows the
     * unknown_error string instead.
     */
    protected void showMessage(String data) {
        try {
            final org.json.JSONObject jsonObject = new org.json.JSONObject(data);
            ToastUtils.showMessage(jsonObject.getString("message"));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            ToastUtils.showMessage(getString(R.string.unknown_error));
        }
    }

    protected void unregisterBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制为竖屏
        if (Build.VERSION.SDK_INT != 26) {
            // Skipped only when SDK_INT is 26.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        dataHelper = new Gson();
        loadingDialog = new LoadingDialog(this);

        // Views are bound and the Gson and dialog exist before these run, so subclasses can use
        // them in both; initView always runs before initData.
        initView(savedInstanceState);
        initData(savedInstanceState);
        // Assigned after initData, so the receiver drops intents until this point.
        if (this instanceof IntentReceiver) {
            broadcastListener = (IntentReceiver) this;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless registerActions was called, so nothing is unregistered otherwise.
        if (broadcastReceiver != null) {
            unregisterBroadcast();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Inner class that reads the activity's broadcastListener, forwarding the intent with its
     * action and skipping null intents or empty actions.
     */
    protected class BaseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (broadcastListener != null && intent != null && !TextUtils.isEmpty(intent.getAction())) {
                broadcastListener.onReceive(intent, intent.getAction());
            }
        }
    }
}
