/*
 * Handles the SMS-code dialog's buttons. Cancel dismisses the dialog. Send requests a code through
 * DistributorApi and routes the reply to SmsCodeCallback. Confirm passes the entered values to the
 * dialog's callback. The package-private fields are the shared state that SmsCodeCallback later
 * reads to update the views, so they must refer to the same dialog's widgets.
 */
package com.jalrevio.globalBuyer.view;

import android.app.Dialog;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.DistributorApi;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.Calendar;

// Click listener for SMS code dialog - handles send code, cancel, and confirm
final class SmsCodeClickListener implements View.OnClickListener {
    /**
     * A single SecureRandom shared by all instances supplies the password digits.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    final EditText phoneInput;
    final EditText checkInput;
    final Context context;
    final AppCompatSpinner spinner;
    final EditText inviteInput;
    final ObjectCallback callback;
    final Dialog dialog;
    final TextView sendCodeView;
    final DateFormat dateFormat;

    SmsCodeClickListener(EditText phoneInput, EditText checkInput, Context context, AppCompatSpinner spinner, EditText inviteInput, ObjectCallback callback, Dialog dialog, TextView sendCodeView, DateFormat dateFormat) {
        this.phoneInput = phoneInput;
        this.checkInput = checkInput;
        this.context = context;
        this.spinner = spinner;
        this.inviteInput = inviteInput;
        this.callback = callback;
        this.dialog = dialog;
        this.sendCodeView = sendCodeView;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onClick(View v) {
        ArrayMap<String, String> result;
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
            // Confirm does not dismiss the dialog. The callback receives an ArrayMap with phone,
            // code, the dialing prefix from international_codes at the spinner's index, a
            // generated password and the invite code. This requires the spinner's entries to line
            // up with that array.
            case R.id.dialog_ok:
                result = new ArrayMap<>();
                result.put("phone", phoneInput.getText().toString());
                result.put("check", checkInput.getText().toString());
                result.put("prefix", context.getResources().getStringArray(R.array.international_codes)[spinner.getSelectedItemPosition()]);
                result.put("password", generatePassword());
                result.put("inviteCode", inviteInput.getText().toString());
                callback.onResult(result);
                break;
            case R.id.send_code:
                // The callback first receives null, then later the message from SmsCodeCallback.
                // The button stays disabled until that callback re-enables it or its countdown
                // ends.
                callback.onResult(null);
                sendCodeView.setEnabled(false);
                DistributorApi.getInstance().sendSmsCode(phoneInput.getText().toString(), context.getResources().getStringArray(R.array.international_codes)[spinner.getSelectedItemPosition()], new SmsCodeCallback(this));
                break;
        }
    }

    /**
     * Returns random decimal digits, as many as the current epoch millisecond value has; a
     * 13-digit timestamp gives 13 digits. The first digit is drawn from 1 to 9, so the result
     * never starts with zero.
     */
    private static String generatePassword() {
        int length = String.valueOf(Calendar.getInstance().getTimeInMillis()).length();
        StringBuilder builder = new StringBuilder(length);
        builder.append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < length; i++) {
            builder.append(RANDOM.nextInt(10));
        }
        return builder.toString();
    }
}
