/*
 * Uploads the stored error log through CoreEngine. Any response, even a non-success one, clears
 * the stored errors through ConfigDao, while a network failure keeps them for a later upload.
 */
package com.jalrevio.globalBuyer.controller;

import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;

import okhttp3.Call;

public class ErrorController extends BaseController {

    private static ErrorController errorController;

    public static ErrorController getInstance() {
        if (errorController == null) {
            errorController = new ErrorController();
        }
        return errorController;
    }

    /** 错误日志上传 */
    public void httpUploadError() {
        coreEngine.uploadError(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                ConfigDao.getInstance().removeError();
            }
        });
    }

}
