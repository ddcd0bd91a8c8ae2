/*
 * Searches goods by keyword and shows them in a two-column grid, loading further pages as the user
 * scrolls. A search starts from the keyword in the launching intent and again each time the search
 * key is pressed on a non-empty query. Both paths call searchGoods with refresh set, which
 * replaces the list; the scroll listener calls it without refresh to append the next page.
 * pageIndex, hasMore, loading and searchGeneration are shared by the editor listener, the scroll
 * listener and the API callback. Tapping a result opens its link in a web page.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.GoodsSearchApi;
import com.jalrevio.globalBuyer.adapter.SearchGoodAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.CatchIndexOutOfLayoutManager;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

public class TaoBaoSearchActivity extends BaseActivity {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.octopus_seek_edit)
    EditText octopusSeekEdit;
    @BindView(R.id.octopus_commodity)
    OctopusRecyclerView octopusCommodity;
    @BindView(R.id.octopus_search_hint_text)
    TextView octopusSearchHintText;
    @BindView(R.id.octopus_search_hint)
    Group octopusSearchHint;

    /**
     * Keyword of the latest search, reused by the scroll listener to fetch further pages of the
     * same query.
     */
    private String searchKeyword;
    /**
     * Next page to request, starting at 1. The callback advances it after each page it accepts.
     */
    private int pageIndex = 1;
    /**
     * True from the start of a request until a reply of the current generation arrives; it blocks
     * overlapping page loads.
     */
    private boolean loading = false;
    private SearchGoodAdapter searchAdapter;
    /**
     * Cleared as soon as any page comes back empty, which stops further page loads until a new
     * search resets it.
     */
    private boolean hasMore = true;
    /**
     * Bumped by each refreshing search. A reply whose captured value differs from it is dropped as
     * belonging to an older search.
     */
    private int searchGeneration = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_taobao_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The edit box and the first search both take the searchKey extra; pageIndex is still at
        // its initial 1 here.
        octopusSeekEdit.setText(getIntent().getStringExtra("searchKey"));
        searchGoods(getIntent().getStringExtra("searchKey"), true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.seach);
        octopusSeekEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(octopusSeekEdit.getText().toString())) {
                        CommonUtils.hideKeyboard(TaoBaoSearchActivity.this);
                        // These are reset before searchGoods, which reads pageIndex for its
                        // request. Without the reset, a new keyword would start at the old page.
                        hasMore = true;
                        pageIndex = 1;
                        searchGoods(octopusSeekEdit.getText().toString(), true);
                    }
                    return true;
                }
                return false;
            }
        });
        searchAdapter = new SearchGoodAdapter();
        // Grid with two columns.
        octopusCommodity.setLayoutManager(new CatchIndexOutOfLayoutManager(this, 2));
        octopusCommodity.setItemAnimator(new DefaultItemAnimator());
        octopusCommodity.setHasFixedSize(true);
        octopusCommodity.setAdapter(searchAdapter);
        octopusCommodity.setOnScrollBottomListener(new OctopusRecyclerView.OctopusScrollBottomListener() {
            @Override
            public void onNearBottom() {
                // The next page is loaded only when no request is in flight and the last page was
                // not empty.
                if (!loading) {
                    if (hasMore) {
                        searchGoods(searchKeyword, false);
                    }
                }
            }

            @Override
            public void onBottomReached() {
                if (!hasMore) {
                    ToastUtils.showToastResource(R.string.no_more_data);
                }
                // If a page is still loading when the very bottom is reached, the loading dialog
                // is shown; the search callback dismisses it.
                if (loading) {
                    loadingDialog.showDialog();
                }
            }
        });
        searchAdapter.setItemClickListener(new ObjectCallback() {
            @Override
            public void onResult(Object isSuccess) {
                // The clicked object is cast to GoodInfoEntity.DataBean, so the adapter must pass
                // items of that type. Its link opens under the item_detail title.
                ActivityRouter.startWebPageByResId(TaoBaoSearchActivity.this, ((GoodInfoEntity.DataBean) isSuccess).getGood_link(), R.string.item_detail, "buy");
            }
        });
    }


    @OnClick(R.id.include_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Requests page pageIndex for goodName. Example: a new search takes generation 1 and page 1;
     * the reply fills the list and sets pageIndex to 2. Scrolling then asks for page 2 under
     * generation 1. A later search resets pageIndex to 1 and takes generation 2, so a late
     * generation-1 reply is ignored.
     */
    private void searchGoods(String goodName, boolean refresh) {
        loading = true;
        if (refresh) {
            searchGeneration++;
        }
        // Captured for each request so the callback can compare it with the value that is current
        // when the reply arrives.
        final int generation = searchGeneration;
        searchKeyword = goodName;
        GoodsSearchApi.getInstance().searchTaobaoMaterial(goodName, String.valueOf(pageIndex), new ObjectCallback() {
            @Override
            public void onResult(Object Success) {
                // A stale reply returns before touching loading, the dialog or the list, leaving
                // them to the newer request.
                if (generation != searchGeneration) {
                    return;
                }
                loadingDialog.dismissDialog();
                loading = false;
                if (Success instanceof GoodInfoEntity) {
                    GoodInfoEntity goodInfoEntity = (GoodInfoEntity) Success;
                    // The no-result hint shows only when the first page is empty. An empty later
                    // page just ends paging and keeps the hint hidden.
                    if (goodInfoEntity.getData().size() == 0 && pageIndex == 1) {
                        octopusSearchHint.setVisibility(View.VISIBLE);
                        // The hint text is built from what the edit box holds now, not from the
                        // keyword that was sent.
                        octopusSearchHintText.setText(String.format(getString(R.string.no_product_tip), octopusSeekEdit.getText()));
                    } else {
                        octopusSearchHint.setVisibility(View.GONE);
                    }
                    if (goodInfoEntity.getData().size() == 0) {
                        hasMore = false;
                    }
                    // A refresh replaces the adapter items; paging appends to them.
                    if (refresh) {
                        searchAdapter.setItems(goodInfoEntity.getData());
                    } else {
                        searchAdapter.addItems(goodInfoEntity.getData());
                    }
                    // Only a GoodInfoEntity result advances the page. Any other result clears
                    // loading but leaves pageIndex and hasMore unchanged, so the same page is
                    // requested next time.
                    pageIndex = pageIndex + 1;
                }
            }
        });
    }
}
