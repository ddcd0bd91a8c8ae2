/*
 * Runs a product search screen: the typed term is sent to OctopusController for translation to
 * English, and the first "trans_result" entry decides what happens next. If source and translation
 * differ, a dialog lets the user keep either one. initList stores the chosen text in translation.
 * Then, in the zh_TW locale, initList shows a stack of shopping-site cards; in any other locale it
 * opens the Amazon search page directly. Each card opens NewWebViewActivity with its site's base
 * URL plus the encoded term. initData reads urls, which initView fills, so initView must run
 * first.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.controller.OctopusController;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;
import com.jalrevio.globalBuyer.view.LoadingDialog;
import com.wirelesspienetwork.overview.model.OverviewAdapter;
import com.wirelesspienetwork.overview.model.ViewHolder;
import com.wirelesspienetwork.overview.views.Overview;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeekActivity extends BaseActivity implements Overview.RecentsViewCallbacks {

    @BindView(R.id.seek_editText)
    EditText editText;
    @BindView(R.id.seek_start)
    TextView seekStart;
    @BindView(R.id.seek_overview)
    Overview overview;

    /**
     * Used twice: to force the keyboard open when the screen starts, and to hide it before a
     * search or before leaving.
     */
    private InputMethodManager imm;
    /**
     * The arrays imgIds, title and urls are matched by index, so all three must keep the same
     * length and order; initData walks imgIds.length and reads title[i] and urls[i].
     */
    private int[] imgIds = {R.drawable.ic_seek_amazon, R.drawable.ic_seek_taobao, R.drawable.ic_seek_jd,
            R.drawable.ic_seek_tmall};
    private int[] title = {R.string.amazon, R.string.taobao, R.string.jd, R.string.tmall};
    /**
     * Built in initData but attached to the overview only in initList, and only for zh_TW, so no
     * cards appear until a search has finished.
     */
    private OverviewAdapter stack;
    private LoadingDialog dialog;
    private String[] urls;
    /**
     * Holds the text chosen in initList, whether that is the translation or the original. The
     * Amazon card and the direct non-zh_TW jump both read it.
     */
    private String translation = "";//翻译
    /**
     * Set to the raw input when a search starts. Every card except Amazon searches with it.
     */
    private String originalText = "";//原文

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        dialog = new LoadingDialog(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Sends the keyboard request 500 ms later instead of at once, so it runs after initView
        // has returned. SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 500);

        // Must stay in the same order as imgIds and title, because initData pairs them by
        // index.
        urls = new String[]{
                getString(R.string.seek_amazon_url),
                getString(R.string.seek_taobao_url),
                getString(R.string.seek_jd_url),
                getString(R.string.seek_tmall_url)
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        overview.setCallbacks(this);
        ArrayList<ItemData> models = new ArrayList<>();
        // Makes one card model per site, four in all, and reads the three parallel arrays at the
        // same index.
        for (int i = 0; i < imgIds.length; i++) {
            ItemData itemData = new ItemData();
            itemData.setImgId(imgIds[i]);
            itemData.setTitle(title[i]);
            itemData.setSeekUrl(urls[i]);
            models.add(itemData);
        }

        stack = new OverviewAdapter<ViewHolder<View, ItemData>, ItemData>(models) {

            @Override
            public ViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
                // Inflates with a null parent, so the overview supplies the layout parameters when
                // it adds the card.
                final View v = View.inflate(context, R.layout.item_seek_web_view, null);
                return new ViewHolder<>(v);
            }

            @Override
            public void onBindViewHolder(final ViewHolder<View, ItemData> viewHolder) {
                TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.item_seek_title);
                ImageView img = (ImageView) viewHolder.itemView.findViewById(R.id.item_seek_img);
                textView.setText(viewHolder.model.getTitle());
                img.setImageResource(viewHolder.model.getImgId());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finds the Amazon card by comparing string resource ids. Amazon searches
                        // with the chosen translation; the other sites search with the
                        // untranslated input.
                        if (viewHolder.model.getTitle() == R.string.amazon) {
                            intentWeb(viewHolder.model.getSeekUrl(), translation, getString(R.string.amazon));
                        } else {
                            intentWeb(viewHolder.model.getSeekUrl(), originalText, getString(viewHolder.model.getTitle()));
                        }
                    }
                });
            }
        };
    }

    @OnClick({R.id.seek_return, R.id.seek_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seek_return:
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                finish();
                break;
            case R.id.seek_start:
                // Empty input is ignored: no request is sent and the keyboard stays open.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    // The target language is always English. The source language is left to the
                    // controller.
                    httpTranslate(editText.getText().toString(), "en");
                }
                break;
        }
    }

    /*
    * 调用翻译接口
    * */
    private void httpTranslate(final String q, String to) {
        // Stored before the request is sent, so the non-Amazon cards get the raw input even if
        // translation fails.
        originalText = q;
        // The loading dialog is dismissed first thing in the callback, whatever the result.
        dialog.showDialog();
        OctopusController.getInstance().translate(q, to, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                dialog.dismissDialog();
                    // Any result that is not a String skips parsing and searches the raw query.
                    if (data instanceof String) {
                        try {
                            // Expects {"trans_result":[{"src":...,"dst":...}]} and reads only the
                            // first entry. If the array is empty, nothing further happens after
                            // the dialog closes.
                            JSONArray jsonArray = new JSONObject(String.valueOf(data)).getJSONArray("trans_result");
                            if (jsonArray.length() > 0) {
                                JSONObject itemObject = jsonArray.getJSONObject(0);
                                final String src = itemObject.getString("src");
                                final String dst = itemObject.getString("dst");
                                // When the translation equals the source, for example input
                                // already in English, no dialog is shown and the text goes
                                // straight on.
                                if (src.equals(dst)) {
                                    initList(dst);
                                } else {
                                    // Shows "src => dst". The negative button keeps the original
                                    // and the positive button takes the translation; either way
                                    // initList gets the chosen string.
                                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(SeekActivity.this);
                                    normalDialog.setTitle(getString(R.string.seek_dialog_body));
                                    normalDialog.setMessage(src + " => " + dst);
                                    normalDialog.setNegativeButton(getString(R.string.original_text),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    initList(src);
                                                    dialog.dismiss();
                                                }
                                            });
                                    normalDialog.setPositiveButton(getString(R.string.translation),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    initList(dst);
                                                    dialog.dismiss();
                                                }
                                            });
                                    normalDialog.show();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed response falls back to searching the raw query.
                            e.printStackTrace();
                            initList(q);
                        }

                    } else {
                        initList(q);
                    }
            }
        });
    }

    /*
   * 加载列表与网页
   * */
    private void initList(String q) {
        // This field receives whichever text was chosen, so after picking "original" it holds the
        // untranslated input.
        translation = q;
        // In the zh_TW locale the user picks a site from the cards. In any other locale the search
        // jumps straight to Amazon with the chosen text, for example base URL + "red+shoes" for
        // "red shoes".
        if (CommonUtils.getLocaleName().equals("zh_TW")){
            overview.setTaskStack(stack);
        }else {
            intentWeb(getString(R.string.seek_amazon_url), translation, getString(R.string.amazon));
        }

    }

    /*
    * 跳转网页
    * */
    private void intentWeb(String url, String key, String website) {
        Intent intent = new Intent(this, NewWebViewActivity.class);
        // The key is URL-encoded before being appended to the base url, so the base url must end
        // where the search term belongs. The website argument is not used here.
        intent.putExtra("url", url + URLEncoder.encode(key));
        // The page title is always the commodity-details string, whatever site is opened.
        intent.putExtra("title",getString(R.string.commodity_details));
        // Reads the secret key from GlobalBuyersApplication.user, so a logged-in user object must
        // exist when a card or search opens a page.
        intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
        startActivity(intent);

    }


    @Override
    protected void onPause() {
        // Cancels pending OkHttp calls tagged SeekActivity.class when the screen goes to the
        // background. SeekOnePriceActivity tags its translation request with the same class.
        OkHttpClientManager.cancelCall(SeekActivity.class);
        super.onPause();
    }

    /**
     * Required by Overview.RecentsViewCallbacks; dismissing all cards or a single card has no
     * effect here.
     */
    @Override
    public void onAllCardsDismissed() {

    }

    @Override
    public void onCardDismissed(int position) {

    }

    /**
     * One card's model. title is a string resource id, not text, and seekUrl is the base URL that
     * the encoded term is appended to.
     */
    private class ItemData {
        private int imgId;
        private int title;
        private String seekUrl;

        public String getSeekUrl() {
            return seekUrl;
        }

        public void setSeekUrl(String seekUrl) {
            this.seekUrl = seekUrl;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public int getTitle() {
            return title;
        }

        public void setTitle(int title) {
            this.title = title;
        }
    }
}
