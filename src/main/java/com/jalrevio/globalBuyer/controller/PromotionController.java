/*
 * Fetches a promotion image path and shows it in a pop-up dialog. The image URL is built by
 * prefixing HttpUrl.NEW_IMAGE. Tapping the image opens login when the current user has no secret
 * key; otherwise it posts a StartFragmentEvent on EventBus. The dialog can only be closed through
 * its close button or by tapping the image.
 */
package com.jalrevio.globalBuyer.controller;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;
import com.jalrevio.globalBuyer.tools.StartFragmentEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionController extends BaseController {

    private static PromotionController controller;

    /**
     * Lazily creates one shared instance on first call and returns it after that.
     */
    public static PromotionController getInstance() {
        if (controller == null) {
            controller = new PromotionController();
        }
        return controller;
    }

    /**
     * The callback fires, with null, only after the dialog is shown. A network error, an
     * unsuccessful reply or a reply without "image" never calls it.
     */
    public void httpGetPromotion(final Context context, final SimpleCallback callback) {
        coreEngine.getPromotion(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws when "image" is missing, so no dialog or callback
                        // follows in that case. The path is appended to the fixed prefix
                        // HttpUrl.NEW_IMAGE.
                        showPromotionDialog(context, HttpUrl.NEW_IMAGE + jsonObject.getString("image"));
                        callback.onCallback(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 首页弹出促销广告界面
     */
    public void showPromotionDialog(final Context context, String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_promotion, null);
        ImageView view = inflate.findViewById(R.id.dialog_img);
        Glide.with(context).load(path).dontAnimate().into(view);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        // With cancel turned off, back presses and outside taps don't close the dialog; only the
        // close button and the image listener dismiss it.
        dialog.setCancelable(false);
        inflate.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty secret key on the application-wide user is taken as logged out, so the
                // tap opens LogInActivity instead of switching screens.
                if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
                    context.startActivity(new Intent(context, LogInActivity.class));
                } else {
                    StartFragmentEvent startCountry = new StartFragmentEvent();
                    // The event carries country tag 3; whichever EventBus subscriber receives
                    // StartFragmentEvent decides what that tag opens.
                    startCountry.setCountryTag(3);
                    EventBus.getDefault().post(startCountry);
                }
                // The dialog is dismissed after either branch, so a tap always closes it.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
