/*
 * Handles a translation reply for TranslateTask by reading the "dst" text of the first entry in
 * the "trans_result" array. After the "en" step it stores the English keyword and asks the
 * fragment to translate the same keyword to "zh". After the "zh" step it stores the Chinese
 * keyword, rebuilds the shop spinner and runs a fresh translated search. Each failure path shows
 * an error toast and dismisses the dialog that translateKeyword showed.
 */
package com.jalrevio.globalBuyer.fragment;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TranslateCallback implements ObjectCallback {
    final TranslateTask translateTask;

    TranslateCallback(TranslateTask translateTask) {
        this.translateTask = translateTask;
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof String) {
            try {
                // JSONException is thrown when the reply is not a JSON object or lacks
                // "trans_result", and it is handled in the catch below.
                JSONArray trans_results = new JSONObject(String.valueOf(object)).getJSONArray("trans_result");
                if (trans_results.length() > 0) {
                    JSONObject jsonObject = trans_results.getJSONObject(0);
                    if (translateTask.to.equals("en")) {
                        translateTask.classificationFragment.englishKeyword = (jsonObject.getString("dst"));
                        translateTask.classificationFragment.translateKeyword(translateTask.keyword, "zh");
                    } else if (translateTask.to.equals("zh")) {
                        translateTask.classificationFragment.chineseKeyword = (jsonObject.getString("dst"));
                        translateTask.classificationFragment.setupShopSpinner();
                        // searchText becomes "chinese/english", for example "c/e". Because
                        // translated is true, searchGoods sends the two keyword fields themselves,
                        // each followed by the class pair keyword, rather than splitting this
                        // text.
                        translateTask.classificationFragment.searchGoods(translateTask.classificationFragment.chineseKeyword + "/" + translateTask.classificationFragment.englishKeyword,
                                translateTask.classificationFragment.chineseKeyword, translateTask.classificationFragment.englishKeyword, translateTask.classificationFragment.longClassification,
                                translateTask.classificationFragment.sortOrder, true, true);
                    } else {
                        ToastUtils.showToastResource(R.string.common_error);
                        translateTask.classificationFragment.progressDialog.dismissDialog();
                    }
                } else {
                    ToastUtils.showToastResource(R.string.common_error);
                    translateTask.classificationFragment.progressDialog.dismissDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToastResource(R.string.common_error);
                translateTask.classificationFragment.progressDialog.dismissDialog();
            }
        } else {
            ToastUtils.showToastResource(R.string.common_error);
            translateTask.classificationFragment.progressDialog.dismissDialog();

        }
    }
}
