/*
 * Builds and starts the Intent for a screen picked by a type string. All public start methods lead
 * to startWebPageWithType, which asks createIntent for the target, adds the url, title and
 * optional guide extras, then hands off to start. start lets a call work from any Context by
 * adding the new task flag when the context is not an Activity.
 */
package com.jalrevio.globalBuyer.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.jalrevio.globalBuyer.activity.EntrustActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.ShopActivity;
import com.jalrevio.globalBuyer.controller.IntentController;

/**
 * Opens the web screens by type: "entrust" opens EntrustActivity (sites without a page script,
 * bought on the user's behalf); "buy" and "browse" open NewWebViewActivity, whose buy buttons are
 * enabled only by a page script, so a plain page is just shown. The screens read the extras url,
 * title and guide.
 */
public class ActivityRouter {

    public static void startWebPage(Context context, String url, String title, String type) {
        startWebPageWithType(context, url, title, null, type);
    }

    public static void startWebPageByResId(Context context, String url, @StringRes int titleRes, String type) {
        // getString resolves the title in the caller's current locale before the intent is built.
        startWebPageWithType(context, url, context.getString(titleRes), null, type);
    }

    public static void startWebPageByResIdWithType(Context context, String url, @StringRes int titleRes, String guide, String type) {
        startWebPageWithType(context, url, context.getString(titleRes), guide, type);
    }

    /**
     * guide is the hint the page shows while it loads; without one the screen picks its own.
     */
    public static void startWebPageWithType(Context context, String url, String title, String guide, String type) {
        Intent intent = createIntent(context, type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // TextUtils.isEmpty is true for both null and "", so either leaves the extra out.
        if (!TextUtils.isEmpty(guide)) {
            intent.putExtra("guide", guide);
        }
        start(context, intent);
    }

    /**
     * The screen of a banner or push type, without extras: "list" opens the goods list
     * ShopActivity (extras title, AdUrl, headImageUrl), any other type a web screen as above
     * (extras url, title).
     */
    public static Intent createIntent(Context context, String type) {
        // TextUtils.equals is null-safe, so a null type falls through to the web screen, as does
        // any unknown type such as "buy".
        if (TextUtils.equals(type, "list")) {
            return new Intent(context, ShopActivity.class);
        }
        if (TextUtils.equals(type, "entrust")) {
            return new Intent(context, EntrustActivity.class);
        }
        return new Intent(context, NewWebViewActivity.class);
    }

    /**
     * The online customer service.
     */
    public static void startServiceActivity(Context context) {
        // Delegates to the IntentController singleton; no extras are added here.
        IntentController.getInstance().intentCustomerService(context);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as an Application or Service
        // without FLAG_ACTIVITY_NEW_TASK throws an AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
