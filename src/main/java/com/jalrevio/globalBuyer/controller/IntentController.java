/*
 * Opens the customer-service chat screen. It picks a chat URL from the current locale name and
 * starts ServiceActivity with that URL in the "url" extra.
 */
package com.jalrevio.globalBuyer.controller;

import android.content.Context;
import android.content.Intent;

import com.jalrevio.globalBuyer.activity.mine.ServiceActivity;
import com.jalrevio.globalBuyer.tools.CommonUtils;

/**
 * 程序内部的页面跳转控制器
 */
public class IntentController {

    private static IntentController controller;

    /**
     * Lazily creates one shared instance on first call and returns the same one after that.
     */
    public static IntentController getInstance() {
        if (controller == null) {
            controller = new IntentController();
            return controller;
        } else {
            return controller;
        }
    }

    /**
     * 跳转到客服界面
     */
    public void intentCustomerService(Context context) {
        Intent intent = new Intent(context, ServiceActivity.class);
        // Each known locale name ("zh_CN", "zh_TW", "en") maps to its own URL; any other locale
        // falls back to the same URL as "zh_CN".
        if (CommonUtils.getLocaleName().equals("zh_CN")) {
            intent.putExtra("url", "https://ssl.pop800.com/chat/YOUR_CHAT_ID");
        } else if (CommonUtils.getLocaleName().equals("zh_TW")) {
            intent.putExtra("url", "https://ssl.pop800.com/chat/YOUR_CHAT_ID?l=ct");
        } else if (CommonUtils.getLocaleName().equals("en")) {
            intent.putExtra("url", "https://ssl.pop800.com/chat/YOUR_CHAT_ID?l=en");
        } else {
            intent.putExtra("url", "https://ssl.pop800.com/chat/YOUR_CHAT_ID");
        }
        context.startActivity(intent);
    }

}
