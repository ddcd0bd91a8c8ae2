/*
 * Wraps the site, sale-item, favorite and feedback endpoints of the shared api client, reporting
 * results asynchronously through ObjectCallback, and also holds two pieces of client-side state.
 * Favorite lookups report an int id, with -1 when no id was obtained. Removal reports a Boolean,
 * and the other requests give a parsed entity, a name or raw text, with null on failure. A
 * reachability probe sets the app-wide translateLanguage field when its response arrives. The
 * progress animator is a field of the singleton, so every animateProgress call, for any bar,
 * replaces the animator started by the previous call.
 */
package com.jalrevio.globalBuyer.api;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

import com.jalrevio.globalBuyer.javabean.SaleItemEntity;
import com.jalrevio.globalBuyer.javabean.WebsiteEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

public class WebsiteService extends BaseApi {

    private static WebsiteService instance;

    /**
     * Returns the shared instance, creating it on the first call. Sharing the instance also shares
     * progressAnimator.
     */
    public static WebsiteService getInstance() {
        if (instance == null)
            instance = new WebsiteService();
        return instance;
    }

    /**
     * Delivers a SaleItemEntity for the given link, or null on request failure or rejection.
     */
    public void getSaleItems(String link, final ObjectCallback callback) {
        api.getOrderSaleItem(link, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    SaleItemEntity saleItemEntity = JsonUtils.fromJson(response, SaleItemEntity.class);
                    callback.onResult(saleItemEntity);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * Saves the page as a favorite and reports the new favorite's id as an Integer.
     */
    public void addFavorite(String token, String link, String title, String image, String source, String remark, final ObjectCallback callback) {
        api.addFavorite(token, link, title, image, source, remark, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(-1);
            }

            @Override
            public void onSuccess(String response) {
                // -1 stays the result unless a successful response carries data.id. getJSONObject
                // throws when "data" is absent or not an object, and optInt falls back to -1 when
                // "id" is missing or not numeric.
                int id = -1;
                if (isSuccess(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        id = data.optInt("id", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(id);
            }
        });
    }

    public void removeFavorite(String token, String id, final ObjectCallback callback) {
        api.deleteFavorite(token, id, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Failure and rejection both give Boolean.FALSE, so callers cannot tell a network
                // error from a refused delete.
                callback.onResult(Boolean.FALSE);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    callback.onResult(Boolean.TRUE);
                    return;
                }
                callback.onResult(Boolean.FALSE);
            }
        });
    }

    public void getWebsiteCategoryName(String link, final ObjectCallback callback) {
        api.getWebsiteLink(link, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    WebsiteEntity entity = JsonUtils.fromJson(response, WebsiteEntity.class);
                    // Only a missing category is checked. It gives null, the same as a failed
                    // request, and a present category yields just its name.
                    if (entity.getData().getCategory() != null) {
                        callback.onResult(entity.getData().getCategory().getName());
                        return;
                    }
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * getJSONObject is used here as in addFavorite; either way a parse problem leaves the id at
     * -1.
     */
    public void getFavoriteId(String token, String link, final ObjectCallback callback) {
        api.judgeFavorite(token, link, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(-1);
            }

            @Override
            public void onSuccess(String response) {
                int id = -1;
                if (isSuccess(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Reads "favoriteId" rather than the "id" key used by addFavorite.
                        id = data.optInt("favoriteId", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onResult(id);
            }
        });
    }

    /**
     * Posts free text to the exception-record endpoint. Only an accepted response is passed back,
     * as raw text.
     */
    public void sendFeedback(String content, final ObjectCallback callback) {
        api.createExceptionRecord(content, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    callback.onResult(response);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * Sets GlobalBuyersApplication.translateLanguage from whether the checkGoogle request
     * completes: "zh_TW" when any response arrives and "zh_CN" on failure. onSuccess does not call
     * isSuccess, so reachability alone decides. The field keeps its earlier value until the
     * callback runs, which is after this method returns.
     */
    public void chooseTranslateLanguageByGoogleReachability() {
        api.checkGoogle(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                GlobalBuyersApplication.translateLanguage = "zh_CN";
            }

            @Override
            public void onSuccess(String response) {
                GlobalBuyersApplication.translateLanguage = "zh_TW";
            }
        });
    }

    /**
     * Shared by all calls, so a new call can pause the animation still running from the previous
     * one.
     */
    private ValueAnimator progressAnimator;

    /**
     * progress is scaled by 10, so progress 0 to 100 maps onto a bar running 0 to 1000. Reaching
     * 1000 hides the bar and resets it to 0 for the next load.
     */
    public void animateProgress(ProgressBar progressBar, int progress) {
        int endValue = progress * 10;
        // Pausing stops the old animator at its current frame so it no longer writes to the bar,
        // and the new animator starts from that point.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.pause();//停止上一个动画
        }
        // A lower target jumps straight down with no animation: progress 1 after the bar showed
        // 600 sets it to 10 at once.
        if (endValue < progressBar.getProgress()) {
            progressBar.setProgress(endValue);
            return;
        }
        // Duration in milliseconds depends on the remaining gap. A gap under 80 that does not
        // finish the bar crawls at 100 ms per unit, so 300 to 350 takes 5000 ms. A gap over 500
        // runs at 2 ms per unit, so 0 to 600 takes 1200 ms. Any other gap runs at 4 ms per unit,
        // so 300 to 600 takes 1200 ms, and 950 to 1000 takes 200 ms because a finishing step skips
        // the slow branch.
        int duration = endValue - progressBar.getProgress();
        if (duration < 8 * 10 && endValue != 1000) {
            duration = (endValue - progressBar.getProgress()) * 100;
        } else if (duration > 50 * 10) {
            duration = (endValue - progressBar.getProgress()) * 2;
        } else {
            duration = (endValue - progressBar.getProgress()) * 4;
        }
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), endValue).setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressBar.setProgress((Integer) animation.getAnimatedValue());
                // Checked on each frame, so the hide and reset happen when the animated value
                // lands on 1000, which is the end of a call with progress 100.
                if (progressBar.getProgress() == 1000) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
            }
        });
        progressAnimator.start();
    }
}
