/*
 * Fetches the latest promotion from the server and, when isSuccess accepts the response, shows its
 * image in a dialog that cannot be cancelled. showAd reads the "image" field, puts a fixed host in
 * front of it and passes the URL to showPopup. showPopup builds the dialog and uses one click
 * listener for both the close label and the image. It shows the dialog only after the bitmap has
 * loaded.
 */
package com.jalrevio.globalBuyer.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class AdApi extends BaseApi {

    private static AdApi instance;

    /**
     * Creates the shared instance on the first call and returns the same one on later calls.
     */
    public static AdApi getInstance() {
        if (instance == null) instance = new AdApi();
        return instance;
    }

    public void showAd(Context context) {
        api.getRecentlyPromotion(new HttpCallback() {
            // A network failure is ignored, so no popup appears.
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The server sends a relative image path. If "image" is missing, getString
                        // throws JSONException, which is caught below, and no popup is shown.
                        String imgUrl = "https://www.shop.example" + jsonObject.getString("image");
                        showPopup(context, imgUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public void showPopup(Context context, String imageUrl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_ad, null);
        ImageView adImg = contentView.findViewById(R.id.ad_img);
        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        // Back presses and outside touches cannot close the dialog, so only the close label and
        // the image dismiss it.
        dialog.setCancelable(false);

        View.OnClickListener dialogClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close label just falls through to dismiss. Any view other than the two wired
                // below returns early and leaves the dialog open.
                switch (view.getId()) {
                    case R.id.tv_popup_close:
                        break;
                    case R.id.ad_img:
                        // An empty secret key means no user is logged in, so the login screen
                        // opens. Otherwise a local MAIN_FRAGMENT broadcast with countryTag 3 goes
                        // to in-process receivers.
                        if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
                            context.startActivity(new Intent(context, LogInActivity.class));
                        } else {
                            Intent intentMain = new Intent("MAIN_FRAGMENT");
                            intentMain.putExtra("countryTag", 3);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intentMain);
                        }
                        break;
                    default:
                        return;
                }
                dialog.dismiss();
            }
        };

        contentView.findViewById(R.id.tv_popup_close).setOnClickListener(dialogClickListener);
        adImg.setOnClickListener(dialogClickListener);

        // The dialog is shown only inside this callback, so if the image never loads the dialog
        // never appears. The cast assumes the loader returns a Bitmap.
        ImageLoader.loadBitmap(context, imageUrl,new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                adImg.setImageBitmap((Bitmap) object);
                dialog.show();
            }
        });
    }


}
