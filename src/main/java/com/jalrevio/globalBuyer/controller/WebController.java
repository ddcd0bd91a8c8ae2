/*
 * Handles the web page requests: looking up a category name for a link, and checking, adding and
 * removing a favourite. It also animates a page-load ProgressBar. The collection methods reduce
 * each reply to a plain value, either a favourite id with -1 for none or failure, or a boolean, so
 * callers never parse JSON. setAnimation keeps the running ValueAnimator in a field. Because the
 * controller is a shared singleton from getInstance, every caller shares that field, and each new
 * call pauses the animation still running.
 */
package com.jalrevio.globalBuyer.controller;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

import com.jalrevio.globalBuyer.javabean.WebsiteEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Name: 网址
 */
public class WebController extends BaseController {
    private static WebController controller;
    /**
     * Holds the most recent progress animation; setAnimation pauses it if it is still running
     * before replacing it.
     */
    private ValueAnimator animator;

    public static WebController getInstance() {
        if (controller == null) {
            controller = new WebController();
        }
        return controller;
    }

    //网站
    public void httpGetWebsite(String link, final SimpleCallback callback) {
        // Sends link and reports a category name String, or null.
        coreEngine.getWebsite(link, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {

                if (isSuccess(response)) {
                    WebsiteEntity entity = (WebsiteEntity) JsonUtils.jsonToBean(response, WebsiteEntity.class);
                    // Only the category name is returned; a response missing data or category
                    // gives null.
                    if (entity != null && entity.getData() != null && entity.getData().getCategory() != null) {
                        callback.onCallback(entity.getData().getCategory().getName());
                    } else {
                        callback.onCallback(null);
                    }
                } else {
                    callback.onCallback(null);
                }
            }
        });
    }

    public void httpIsCollectGoods(String secret_key, String link, final SimpleCallback callback) {
        // The callback always receives an int: favoriteId from data, or -1 on a transport error, a
        // rejected reply, a missing data object (getJSONObject throws) or a missing favoriteId.
        coreEngine.isCollectGoods(secret_key, link, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(-1);
            }

            @Override
            public void onResponse(String response) {
                int id = -1;
                if (isSuccess(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        id = dataJson.optInt("favoriteId", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onCallback(id);
            }
        });
    }

    //收藏商品
    public void httpAddGoodsToCollection(String secret_key, String link, String title, String image, String source, String remark, final SimpleCallback callback) {
        // Yields the id inside data, or -1 on a transport error, a rejected reply or an absent id.
        coreEngine.addGoodsToCollection(secret_key, link, title, image, source, remark, new OkHttpClientManager.OkHttpManagerListener() {

            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(-1);
            }

            @Override
            public void onResponse(String response) {
                int id = -1;
                if (isSuccess(response)) {
                    try {
                        // A missing data object throws the JSONException caught below.
                        id = new JSONObject(response).getJSONObject("data").optInt("id", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onCallback(id);
            }
        });
    }

    public void httpCancelCollection(String secret_key, String favoriteId, final SimpleCallback callback) {
        // Reports true only when isSuccess accepts the reply; rejected replies and transport
        // errors both give false.
        coreEngine.cancelCollection(secret_key, favoriteId, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(false);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)) {
                    callback.onCallback(true);
                } else {
                    callback.onCallback(false);
                }
            }
        });
    }

    public void setAnimation(ProgressBar progressBar, int newProgress) {
        // Scales the incoming value tenfold, so newProgress 100 becomes 1000, the value the code
        // below treats as complete.
        final int progress = newProgress * 10;
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
        // A target below the bar's current value is applied at once, without animation.
        if (progress < progressBar.getProgress()) {
            progressBar.setProgress(progress);
            return;
        }
        int lengthAnim = progress - progressBar.getProgress();
        int duration = 0;
        // Short steps animate slowly at 100 ms per unit, except a final step to 1000; longer steps
        // run faster. Examples: from 300 to 350 gives 50*100 = 5000 ms; from 0 to 400 gives 400*4
        // = 1600 ms; from 300 to 1000 gives 700*2 = 1400 ms; from 950 to 1000 gives 50*4 = 200 ms.
        if (lengthAnim < 80 && progress != 1000) {
            duration = lengthAnim * 100;
        } else {
            if (lengthAnim > 500) {
                duration = lengthAnim * 2;
            } else {
                duration = lengthAnim * 4;
            }
        }
        animator = ValueAnimator.ofInt(progressBar.getProgress(), progress).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                progressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
                // Once the animation reaches 1000 the bar is hidden and reset to 0, ready for the
                // next load.
                if (progressBar.getProgress() == 1000) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
            }
        });
        animator.start();
    }
}
