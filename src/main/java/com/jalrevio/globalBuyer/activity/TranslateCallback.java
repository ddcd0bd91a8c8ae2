/*
 * Continues the two-step keyword translation when the translation service replies. It reads the
 * "dst" text from the first element of the "trans_result" array. For "en" it stores enKeyword and
 * schedules the "zh" step. For "zh" it stores zhKeyword, rebuilds the spinner and starts a new
 * goods search. A non-String reply, an empty array, another language or a JSON error shows a
 * parse-failure toast and dismisses the loading dialog.
 */
package com.jalrevio.globalBuyer.activity;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TranslateCallback implements ObjectCallback {
    /**
     * The runnable supplies the activity, the requested language and the user's original text.
     */
    final TranslateRunnable runnable;

    TranslateCallback(TranslateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof String) {
            try {
                JSONObject source = new JSONObject(String.valueOf(object));
                JSONArray sourceResult = source.getJSONArray("trans_result");
                if (sourceResult.length() > 0) {
                    JSONObject translateObject = sourceResult.getJSONObject(0);
                    if (runnable.lang.equals("en")) {
                        runnable.activity.enKeyword = translateObject.getString("dst");
                        // The original text, not the English result, is passed on, so the Chinese
                        // keyword is translated from what the user typed.
                        runnable.activity.searchAfterDelay(runnable.text, "zh");
                    } else if (runnable.lang.equals("zh")) {
                        runnable.activity.zhKeyword = translateObject.getString("dst");
                        runnable.activity.setupSpinner();
                        // newQuery true resets paging and clears the old results before both
                        // sources are queried.
                        runnable.activity.searchGoods(runnable.activity.zhKeyword, runnable.activity.enKeyword, true);
                    } else {
                        ToastUtils.showToastResource(R.string.search_parse_fail);
                        if (!runnable.activity.isFinishing())
                            runnable.activity.searchLoadingDialog.dismiss();
                    }
                } else {
                    ToastUtils.showToastResource(R.string.search_parse_fail);
                    if (!runnable.activity.isFinishing())
                        runnable.activity.searchLoadingDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToastResource(R.string.search_parse_fail);
                if (!runnable.activity.isFinishing())
                    runnable.activity.searchLoadingDialog.dismiss();
            }
        } else {
            ToastUtils.showToastResource(R.string.search_parse_fail);
            if (!runnable.activity.isFinishing())
                runnable.activity.searchLoadingDialog.dismiss();
        }
    }
}
