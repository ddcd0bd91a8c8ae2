/*
 * Carries one step of the keyword translation that searchAfterDelay posts: the activity, the
 * target language and the user's text. When the device locale already matches the target language
 * the text is used as it is; otherwise GoodsApi translates it and TranslateCallback continues the
 * chain.
 */
package com.jalrevio.globalBuyer.activity;

import com.jalrevio.globalBuyer.api.GoodsApi;
import com.jalrevio.globalBuyer.tools.CommonUtils;

class TranslateRunnable implements Runnable {
    final OctopusActivity activity;
    final String lang;
    final String text;

    TranslateRunnable(OctopusActivity activity, String lang, String text) {
        this.activity = activity;
        this.lang = lang;
        this.text = text;
    }

    @Override
    public void run() {
        // No translation needed when the requested language is the device's own
        if (CommonUtils.getLocaleCode().equals(lang)) {
            // "en" stores the raw text as enKeyword and schedules the "zh" step. "zh" stores it as
            // zhKeyword, rebuilds the spinner and starts the goods search.
            switch (lang) {
                case "en":
                    activity.enKeyword = text;
                    activity.searchAfterDelay(text, "zh");
                    return;
                case "zh":
                    activity.zhKeyword = text;
                    activity.setupSpinner();
                    activity.searchGoods(activity.zhKeyword, activity.enKeyword, true);
                    return;
                default:
                    break;
            }
        }
        // Runs for any other device locale or language; the translation reply is handled by
        // TranslateCallback.
        GoodsApi.getInstance().translate(text, lang,
                new TranslateCallback(this));

    }
}
