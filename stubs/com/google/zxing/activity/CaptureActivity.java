// Stand-in for the QR scanner screen com.google.zxing.activity.CaptureActivity (a scanner module
// copied into apps, not part of ZXing), which no registry serves: only what this app uses.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The scanner's result contract: result code {@link #RESULT_CODE_QR_SCAN} with the code text in
 * the extra {@link #INTENT_EXTRA_KEY_QR_SCAN}. The camera scan is replaced by a plain screen where
 * the code text is typed or pasted; OK returns it, Cancel or Back returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    private static final int RESULT_CODE_QR_SCAN = 0xA1;
    private static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    private EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        codeText = new EditText(this);
        codeText.setMinLines(3);
        codeText.setGravity(Gravity.TOP | Gravity.START);
        root.addView(codeText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        buttons.addView(cancel);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> returnCode());
        buttons.addView(ok);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /** Like a finished scan: the text goes back as the scan result; an empty field returns nothing. */
    private void returnCode() {
        String code = codeText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        Intent result = new Intent();
        Bundle extras = new Bundle();
        extras.putString(INTENT_EXTRA_KEY_QR_SCAN, code);
        result.putExtras(extras);
        setResult(RESULT_CODE_QR_SCAN, result);
        finish();
    }
}
