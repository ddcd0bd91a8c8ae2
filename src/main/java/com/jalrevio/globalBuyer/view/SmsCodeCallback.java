/*
 * Handles the reply to the SMS-code request sent by SmsCodeClickListener, updating that listener's
 * views and reporting a message to the dialog's callback.
 */
package com.jalrevio.globalBuyer.view;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.Date;

// SMS send result callback for the countdown/error path
class SmsCodeCallback implements ObjectCallback {
    final SmsCodeClickListener listener;

    SmsCodeCallback(SmsCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // A String result is the raw server response. On success, a 60-second countdown starts,
        // the send time is stored on the user in the dialog's format, and focus moves to the code
        // field; otherwise the send button is re-enabled. Either way the server message, or "" if
        // absent, goes to the callback. Non-string results report a generic error.
        if (result instanceof String) {
            if (DialogUtils.isResponseSuccess(String.valueOf(result))) {
                CommonUtils.startCountdown(listener.context, 60, listener.sendCodeView);
                GlobalBuyersApplication.user.setTime(listener.dateFormat.format(new Date()));
                listener.checkInput.setFocusable(true);
                listener.checkInput.setFocusableInTouchMode(true);
                listener.checkInput.requestFocus();
            } else {
                listener.sendCodeView.setEnabled(true);
            }
            listener.callback.onResult(DialogUtils.getErrorMessage(String.valueOf(result)));
        } else {
            listener.sendCodeView.setEnabled(true);
            listener.callback.onResult(listener.context.getString(R.string.present_error));
        }
    }
}
