/*
 * Searches two goods sources for one keyword and shows the combined results in the commodity list.
 * The typed text first fetches classifications through SeekApi. searchAfterDelay then posts a
 * TranslateRunnable twice, for "en" and then "zh", to fill enKeyword and zhKeyword, and the second
 * step calls searchGoods. searchGoods requests one page from each source, and mergeResults waits
 * for both replies before it shuffles the page, appends it to allGoods and hands it to
 * dispatchGoods. dispatchGoods filters by the spinner's shop on a worker thread and posts the list
 * through GoodsHandler to the adapter. Scrolling near the bottom loads the next page, and changing
 * the spinner re-filters allGoods without new requests.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.api.GoodsSearchApi;
import com.jalrevio.globalBuyer.api.SeekApi;
import com.jalrevio.globalBuyer.adapter.OctopusGoodAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.base.WeakReferenceHandler;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.CatchIndexOutOfLayoutManager;
import com.jalrevio.globalBuyer.view.DialogUtils;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OctopusActivity extends BaseActivity {

    /*卡搜界面*/
    @BindView(R.id.commodity)
    OctopusRecyclerView commodity;
    private OctopusGoodAdapter goodsAdapter;//商品适配器
    @BindView(R.id.search_null_text)
    TextView searchNullText;
    @BindView(R.id.search_null)
    Group searchNull;
    @BindView(R.id.include_title)
    TextView title;
    @BindView(R.id.octopus_seek_edit)
    EditText octopusSeekEdit;
    @BindView(R.id.spinner)
    Spinner spinner;

    private GoodsHandler handler;
    /**
     * allGoods keeps every merged page of the current query so the spinner and search button can
     * re-filter it. pendingGoods collects the current page's replies until both sources have
     * answered.
     */
    private GoodInfoEntity allGoods, pendingGoods;
    /**
     * 1-based page number sent to both sources. mergeResults increments it after each completed
     * page, so it reads 2 right after the first page of a new query.
     */
    private int page = 1;
    /**
     * True from searchGoods until both replies of the page have merged; while set, near-bottom
     * scrolling starts no further load.
     */
    private boolean loading = false;
    /**
     * Cleared by mergeResults when a completed page brought no goods from either source;
     * searchGoods sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Filled by TranslateRunnable or TranslateCallback. zhKeyword is sent to searchTaobaoMaterial,
     * and enKeyword is sent to searchEbayGoods and also replaces "wotada" in classification links.
     */
    String zhKeyword = "", enKeyword = "";
    /**
     * Number of source callbacks received for the page in progress, from 0 to 2.
     */
    private int pendingCount = 0;
    /**
     * True while setupSpinner rebuilds the spinner, so the selection event caused by setting the
     * adapter does not re-dispatch goods.
     */
    boolean spinnerInit = true;
    /**
     * Created once in initView, shown while a translation or page load runs and dismissed when a
     * page merges or translation fails.
     */
    AlertDialog searchLoadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_octopus;
    }

    @Override
    protected void initView(Bundle bundle) {
        goodsAdapter = new OctopusGoodAdapter();
        searchLoadingDialog = DialogUtils.showLoadingDialog(this);
        commodity.setLayoutManager(new CatchIndexOutOfLayoutManager(this, 2));
        commodity.setAdapter(goodsAdapter);
        // The handler receives the adapter, not the activity, and GoodsHandler writes the posted
        // lists straight into it.
        handler = new GoodsHandler(goodsAdapter);
        octopusSeekEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        // With an empty box the search action is still consumed and returns true,
                        // but no search starts and the keyboard stays open.
                        if (!TextUtils.isEmpty(octopusSeekEdit.getText().toString())) {
                            translateAndSearch(octopusSeekEdit.getText().toString(), "en");
                            CommonUtils.hideKeyboard(OctopusActivity.this);
                        }
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });
        // Both holders get empty lists here, so searchGoods and mergeResults can clear and add to
        // them without null checks.
        allGoods = new GoodInfoEntity();
        allGoods.setData(new ArrayList<>());

        pendingGoods = new GoodInfoEntity();
        pendingGoods.setData(new ArrayList<>());
    }

    @Override
    protected void initData(Bundle bundle) {
        // The title arrives as a string resource id and defaults to R.string.smart;
        // SearchHistoricalActivity passes that same id.
        title.setText(getIntent().getIntExtra("title", R.string.smart));
        ObjectCallback clickCallback = new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                // A classification opens its search link with the "wotada" placeholder replaced by
                // the English keyword, and a goods item opens its own link.
                if (result instanceof ClassifyEntity.DataBean) {
                    ActivityRouter.startWebPageByResId(OctopusActivity.this, ((ClassifyEntity.DataBean) result)
                            .getSearch_link().replace("wotada", enKeyword), R.string.ebay_link, "buy");
                } else if (result instanceof GoodInfoEntity.DataBean) {
                    ActivityRouter.startWebPageByResId(OctopusActivity.this, ((GoodInfoEntity.DataBean) result)
                            .getGood_link(), R.string.buy_detail, "buy");
                }
            }
        };
        commodity.setOnScrollBottomListener(new OctopusRecyclerView.OctopusScrollBottomListener() {
            @Override
            public void onBottomReached() {
                // Reaching the very bottom only shows a toast when no pages remain, or shows the
                // loading dialog again if a page is still on its way.
                if (!hasMore) {
                    ToastUtils.showToastResource(R.string.search_on_bottom);
                }
                if (loading && !isFinishing())
                    searchLoadingDialog.show();
            }

            @Override
            public void onNearBottom() {
                // page != 1 keeps this callback from loading before the first page of a query has
                // merged, because page becomes 2 only then.
                if (!loading && page != 1 && hasMore)
                    searchGoods(zhKeyword, enKeyword, false);
            }
        });
        goodsAdapter.setClickListener(clickCallback);
        // The searchKey extra comes from SearchHistoricalActivity, and a non-empty value starts
        // the search at once.
        octopusSeekEdit.setText(getIntent().getStringExtra("searchKey"));
        if (!TextUtils.isEmpty(octopusSeekEdit.getText().toString()))
            translateAndSearch(octopusSeekEdit.getText().toString(), "en");
        setupSpinner();
    }

    /**
     * Rebuilds the shop spinner from CommonUtils.getSpinnerItems and keeps the shop chosen before.
     * It reads the old item's shopSource before replacing the adapter, then selects the first new
     * item with the same shopSource. On the first call there is no adapter yet, so shopSoure stays
     * empty and the default first item remains. It is called from initData and again before each
     * new query.
     */
    final void setupSpinner() {
        spinnerInit = true;
        String shopSoure = "";
        if (spinner.getAdapter() != null) {
            // SimpleAdapter items are the maps from getSpinnerItems, so the selected item is cast
            // to Map to read shopSource.
            shopSoure = String.valueOf(((Map) spinner.getSelectedItem()).get("shopSource"));
        }
        List<Map<String, Object>> shoptypes = CommonUtils.getSpinnerItems(this);
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, shoptypes, R.layout.spinner_layout,
                new String[]{"spinnerIcon", "spinnerTitle"}, new int[]{R.id.spinner_icon, R.id.spinner_title});
        spinner.setAdapter(simpleAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a selection made after setup re-filters allGoods, and it replaces the list
                // as a first page.
                if (!spinnerInit)
                    dispatchGoods(allGoods, true);
                spinnerInit = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        if (!TextUtils.isEmpty(shopSoure)) {
            for (int i = 0; i < shoptypes.size(); i++) {
                if (TextUtils.equals(shopSoure, String.valueOf(shoptypes.get(i).get("shopSource")))) {
                    spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    // Filters the goods by the selected shop off the main thread and hands the result to the adapter
    private void dispatchGoods(GoodInfoEntity goodsEntity, boolean isFirstPage) {
        // A null entity or null data list dispatches nothing, and the adapter keeps its current
        // goods.
        if (goodsEntity == null || goodsEntity.getData() == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GoodInfoEntity.DataBean> goodList = new ArrayList<>();
                String shopSoure = String.valueOf(((Map) spinner.getSelectedItem()).get("shopSource"));
                // "all" keeps every item. Any other shopSource keeps only the items whose
                // good_site equals it, so an unknown value gives an empty list.
                if (shopSoure.equals("all"))
                    goodList.addAll(goodsEntity.getData());
                else
                    for (int i = 0; i < goodsEntity.getData().size(); i++) {
                        if (shopSoure.equals(goodsEntity.getData().get(i).getGood_site()))
                            goodList.add(goodsEntity.getData().get(i));
                    }
                Message message = new Message();
                message.obj = goodList;
                // arg1 0 tells GoodsHandler to replace the adapter's goods, and 1 tells it to
                // append them.
                message.arg1 = isFirstPage ? 0 : 1;
                // The filtered list goes through GoodsHandler, not straight to the adapter from
                // this worker thread.
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Applies a filtered list to the adapter: setGoods when arg1 is 0, appendGoods otherwise.
     */
    private static class GoodsHandler extends WeakReferenceHandler<OctopusGoodAdapter> {
        public GoodsHandler(OctopusGoodAdapter host) {
            super(host);
        }

        @Override
        public void onHostMessage(OctopusGoodAdapter host, Message msg) {
            super.onHostMessage(host, msg);
            List<GoodInfoEntity.DataBean> goods = (List<GoodInfoEntity.DataBean>) msg.obj;
            if (msg.arg1 == 0)
                host.setGoods(goods);
            else
                host.appendGoods(goods);
        }
    }

    @OnClick({R.id.include_back, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_back:
                finish();
                break;
            case R.id.search:
                // Re-filters goods already loaded for the current query and sends no new request.
                dispatchGoods(allGoods, true);
                break;
        }
    }

    /**
     * Fetches classifications for the edit box text. A ClassifyEntity stores them in the adapter
     * and starts the translation chain with text and lang. Any other result is shown as a message,
     * and no search follows. Both callers pass "en".
     */
    private void translateAndSearch(String text, String lang) {
        SeekApi.getInstance().getClassify(octopusSeekEdit.getText().toString(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof ClassifyEntity) {
                    goodsAdapter.setClassifies(((ClassifyEntity) object).getData());
                    searchAfterDelay(text, lang);
                } else
                    showMessage(String.valueOf(object));
            }
        });
    }

    /**
     * first is the Chinese keyword and goes to loadSecondSource, and second is the English keyword
     * and goes to loadFirstSource. A new query resets page to 1 and empties allGoods, pendingGoods
     * and the adapter before the two requests go out. mergeResults then expects exactly two
     * replies for this page.
     */
    final void searchGoods(String first, String second, boolean newQuery) {
        loading = true;
        hasMore = true;
        if (!searchLoadingDialog.isShowing() && !isFinishing())
            searchLoadingDialog.show();
        if (newQuery) {
            page = 1;
            allGoods.getData().clear();
            pendingGoods.getData().clear();
            goodsAdapter.clearGoods();
        }

        loadSecondSource(first, newQuery);
        loadFirstSource(second, newQuery);
    }

    /**
     * Logs the query, shows the loading dialog and runs one translation step after 1000 ms. A
     * query passes through here twice, for "en" and then "zh", so goods requests start at least
     * two seconds after the search.
     */
    final void searchAfterDelay(String query, String lang) {
        AnalyticsTracker.getInstance().logSearch(query);
        if (!isFinishing())
            searchLoadingDialog.show();
        new Handler().postDelayed(new TranslateRunnable(OctopusActivity.this, lang, query), 1000);
    }

    private void loadFirstSource(String query, boolean newQuery) {
        GoodsSearchApi.getInstance().searchEbayGoods(query, String.valueOf(page), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
                // A reply that is not a GoodInfoEntity becomes an empty entity. Null data is
                // passed on as null, so the reply is still counted but adds no goods.
                if (object instanceof GoodInfoEntity)
                    goodInfoEntity = (GoodInfoEntity) object;
                mergeResults(goodInfoEntity.getData() == null ? null : goodInfoEntity, newQuery);
            }
        });
    }

    private void loadSecondSource(String query, boolean newQuery) {
        GoodsSearchApi.getInstance().searchTaobaoMaterial(query, String.valueOf(page), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
                if (object instanceof GoodInfoEntity)
                    goodInfoEntity = (GoodInfoEntity) object;
                // Same handling as loadFirstSource, so a failed source still completes the pair in
                // mergeResults.
                mergeResults(goodInfoEntity.getData() == null ? null : goodInfoEntity, newQuery);
            }
        });
    }

    // Called once per source; the collected goods are shown after both sources have answered
    private void mergeResults(GoodInfoEntity pendingResult, boolean dirty) {
        pendingCount++;
        if (pendingResult != null)
            pendingGoods.getData().addAll(pendingResult.getData());
        // Example: on page 1 of a new query, source A returns 10 goods and source B fails. The
        // first call counts 1 and adds 10. The second call counts 2, sets page to 2, leaves
        // hasMore true, shuffles the 10 goods, appends them to allGoods and dispatches them with
        // dirty true, so they replace the adapter's list.
        if (pendingCount == 2) {
            pendingCount = 0;
            loading = false;
            page++;
            if (!isFinishing())
                searchLoadingDialog.dismiss();
            if (pendingGoods.getData().size() == 0) {
                hasMore = false;
            }
            // Shuffling mixes the two sources' goods within the page instead of listing one source
            // after the other.
            Collections.shuffle(pendingGoods.getData());
            allGoods.getData().addAll(pendingGoods.getData());
            // page == 2 means the first page of the query just finished, so an empty first page
            // shows the no-results group with the typed keyword.
            if (pendingGoods.getData().size() == 0 && page == 2) {
                searchNull.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(octopusSeekEdit.getText())) {
                    searchNullText.setText(String.format(getString(R.string.search_null), octopusSeekEdit.getText()));
                }
            } else searchNull.setVisibility(View.GONE);
            // The page is copied before pendingGoods is cleared because dispatchGoods reads the
            // list later on its worker thread.
            GoodInfoEntity pageGoods = new GoodInfoEntity();
            pageGoods.setData(new ArrayList<>(pendingGoods.getData()));
            pendingGoods.getData().clear();
            dispatchGoods(pageGoods, dirty);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued goods lists so none is delivered to the adapter after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
