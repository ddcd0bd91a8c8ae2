/*
 * Runs the one-price brand search: non-empty input is translated to English through a signed POST
 * to HttpUrl.TRANSLATE, and the result opens OnePriceActivity with the chosen term as "tag". The
 * source language follows the device locale. When source and translation differ, a dialog lets the
 * user choose between them. A network error or an unparsable response still opens the page with
 * the raw input; only an empty "trans_result" array opens nothing.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.view.LoadingDialog;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeekOnePriceActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.brand_seek_edit)
    EditText brandSeekEdit;
    @BindView(R.id.brand_seek_start)
    TextView brandSeekStart;

    /**
     * Shown when the translation request starts and dismissed in both the error and the response
     * callback.
     */
    private LoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_seek;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new LoadingDialog(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.include_return, R.id.brand_seek_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.brand_seek_start:
                // Empty input is ignored. Otherwise the keyboard is hidden before the request is
                // sent.
                if (!TextUtils.isEmpty(brandSeekEdit.getText().toString())) {
                    CommonUtils.hideKeyboard(this);
                    translate(brandSeekEdit.getText().toString());
                }
                break;
        }
    }

    private void translate(final String query) {
        dialog.showDialog();
        String salt = String.valueOf(System.currentTimeMillis());//时间戳作为salt
        // Every parameter is sent as a form field, including the sign computed below.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("key", "YOUR_TRANSLATE_KEY");
        arrayMap.put("appid", "YOUR_TRANSLATE_APP_ID");
        arrayMap.put("q", query);
        String from;
        // The source language follows the locale: zh_CN sends "zh", zh_TW sends "cht", and any
        // other locale sends "auto". The target is always "en".
        if (CommonUtils.getLocaleName().equals("zh_CN")) {
            from = "zh";
        } else if (CommonUtils.getLocaleName().equals("zh_TW")) {
            from = "cht";
        } else {
            from = "auto";
        }
        arrayMap.put("from", from);
        arrayMap.put("to", "en");
        arrayMap.put("salt", salt);
        //appid+q+salt+key
        String src = "YOUR_TRANSLATE_APP_ID" + query + salt + "YOUR_TRANSLATE_KEY";
        arrayMap.put("sign", CommonUtils.md5(src));

        // The request is tagged with SeekActivity.class, so
        // OkHttpClientManager.cancelCall(SeekActivity.class) matches it; this activity has no
        // onPause cancel of its own.
        OkHttpClientManager.postOkHttpClient(SeekActivity.class, HttpUrl.TRANSLATE, arrayMap,
                new OkHttpClientManager.OkHttpManagerListener() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dialog.dismissDialog();
                        // A failed request still opens the one-price page, using the untranslated
                        // query.
                        intentWeb(query);
                    }

                    @Override
                    public void onResponse(String str) {
                        dialog.dismissDialog();

                        try {
                            // Only the first trans_result entry is read. An empty array leaves the
                            // user on this screen after the dialog is dismissed.
                            JSONArray jsonArray = new JSONObject(str).getJSONArray("trans_result");
                            if (jsonArray.length() > 0) {
                                JSONObject itemObject = jsonArray.getJSONObject(0);
                                final String src = itemObject.getString("src");
                                final String dst = itemObject.getString("dst");
                                // When the translation equals the source, no dialog is shown and
                                // the page opens with that text.
                                if (src.equals(dst)){
                                    intentWeb(dst);
                                }else {
                                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(SeekOnePriceActivity.this);
                                    normalDialog.setTitle(getString(R.string.seek_dialog_body));
                                    normalDialog.setMessage(src+" => "+dst);
                                    normalDialog.setNegativeButton(getString(R.string.original_text),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    intentWeb(src);
                                                    dialog.dismiss();
                                                }
                                            });
                                    normalDialog.setPositiveButton(getString(R.string.translation),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    intentWeb(dst);
                                                    dialog.dismiss();
                                                }
                                            });
                                    normalDialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable response falls back to the raw query.
                            intentWeb(query);
                        }
                    }
                });
    }

    /**
     * Despite its name, this opens OnePriceActivity, not a web view. The chosen term goes in the
     * "tag" extra and the title is fixed to the one-price string.
     */
    private void intentWeb(String query) {
        Intent intent = new Intent(this, OnePriceActivity.class);
        intent.putExtra("tag", query);
        intent.putExtra("title", getString(R.string.one_price));
        startActivity(intent);
    }
}
