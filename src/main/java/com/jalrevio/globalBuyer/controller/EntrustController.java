/*
 * Sends one entrust request to the server with a link, name, attribute and quantity. The raw
 * response string is passed to the callback without checking its code, and null is passed on a
 * network failure.
 */
package com.jalrevio.globalBuyer.controller;

import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

import okhttp3.Call;

public class EntrustController extends BaseController {

    private static EntrustController controller;

    public static EntrustController getInstance() {
        if (controller == null) {
            controller = new EntrustController();
        }
        return controller;
    }

    public void submitEntrustList(String secret_key, String link,
            String name, String attribute, String quantity,
            final SimpleCallback callback) {
        coreEngine.submitEntrustList(secret_key,link,name,attribute,
                quantity,new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call request, Exception e) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                callback.onCallback(response);
            }
        });
    }

}
