/*
 * Runnable that translateKeyword posts for one step of the keyword translation. When the device
 * locale code equals the target language, it uses the keyword as it is and follows up the same way
 * as TranslateCallback: the "en" step moves on to "zh", and the "zh" step rebuilds the spinner and
 * searches. Otherwise it sends the keyword to the translation call with a TranslateCallback for
 * this task.
 */
package com.jalrevio.globalBuyer.fragment;

import com.jalrevio.globalBuyer.api.GoodsApi;
import com.jalrevio.globalBuyer.tools.CommonUtils;

class TranslateTask implements Runnable {
    final ClassificationFragment classificationFragment;
    final String to;
    final String keyword;

    TranslateTask(ClassificationFragment classificationFragment, String to, String keyword) {
        this.classificationFragment = classificationFragment;
        this.to = to;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        /*目标语言与当前语言一致时不需要翻译*/
        if (CommonUtils.getLocaleCode().equals(to)) {
            // For example, with locale "zh" the "en" step still goes to the API, and the "zh" step
            // then copies the typed keyword as the Chinese keyword. Both cases return before the
            // API call below.
            switch (to) {
                case "en":
                    classificationFragment.englishKeyword = keyword;
                    classificationFragment.translateKeyword(keyword, "zh");
                    return;
                case "zh":
                    classificationFragment.chineseKeyword = keyword;
                    classificationFragment.setupShopSpinner();
                    classificationFragment.searchGoods(classificationFragment.chineseKeyword + "/" + classificationFragment.englishKeyword,
                            classificationFragment.chineseKeyword, classificationFragment.englishKeyword, classificationFragment.longClassification,
                            classificationFragment.sortOrder, true, true);
                    return;
            }
        }
        GoodsApi.getInstance().translate(keyword, to, new TranslateCallback(this));
    }
}
