/*
 * Reads the brand names from the intent, loads the list of selling sites into the adapter's
 * header, and pages goods by sending one request to each of two search sources per page. Both
 * replies land in mergeResults, which gathers them in pendingGoods. Only after the second reply
 * does it advance page, shuffle the batch and append it. The loading and hasMore flags, shared
 * with the scroll listener, keep a new page from being asked while one is in flight and stop
 * paging after an empty page. Tapping a site or a good opens a web page.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.BrandGoodsAdapter;
import com.jalrevio.globalBuyer.api.GoodsSearchApi;
import com.jalrevio.globalBuyer.api.SeekApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Goods of one brand, started from the brand list (BrandAdapter) or the brand search
 * (SeekBrandActivity). Extras: "searchGoods" is the brand's Chinese, English and Japanese search
 * names joined with "/", "searchWebsite" the name for the current language, "searchWebsiteKey" the
 * English name and "title" the brand name. The header lists the sites that sell the brand; below
 * it the brand is searched on Taobao (Chinese name) and eBay (English name), page by page, as in
 * OctopusActivity.
 */
public class BrandGoodsActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.recyclerView)
    OctopusRecyclerView recyclerView;

    private BrandGoodsAdapter adapter;
    private String chineseKeyword = "";
    private String englishKeyword = "";
    /**
     * The 1-based page asked of both sources; it advances once both have answered.
     */
    private int page = 1;
    /**
     * True from searchGoods until both replies of that page are merged; the near-bottom callback
     * checks it so the same page is never requested twice.
     */
    private boolean loading = false;
    /**
     * Cleared for good when a page comes back empty from both sources; after that, reaching the
     * bottom only shows a toast.
     */
    private boolean hasMore = true;
    /**
     * Counts the source replies for the current page; the page is shown when both are in.
     */
    private int pendingCount = 0;
    /**
     * Goods from the first reply of a page wait here until the second reply arrives; the list is
     * emptied after each appended page.
     */
    private List<GoodInfoEntity.DataBean> pendingGoods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        includeTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.title_activity_brand) : title);

        adapter = new BrandGoodsAdapter();
        // The grid must be set before the adapter, whose attach hook makes the header span it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // A site header row hands back a ClassifyEntity.DataBean and a goods cell a
        // GoodInfoEntity.DataBean; any other object is ignored.
        adapter.setOnGoodClickListener(new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof ClassifyEntity.DataBean) {
                    // The "wotada" marker in a site's search link is replaced by the brand name.
                    ActivityRouter.startWebPageByResId(BrandGoodsActivity.this, ((ClassifyEntity.DataBean) result)
                            .getSearch_link().replace("wotada", websiteKeyword()), R.string.ebay_link, "buy");
                } else if (result instanceof GoodInfoEntity.DataBean) {
                    ActivityRouter.startWebPageByResId(BrandGoodsActivity.this, ((GoodInfoEntity.DataBean) result)
                            .getGood_link(), R.string.buy_detail, "buy");
                }
            }
        });
        recyclerView.setOnScrollBottomListener(new OctopusRecyclerView.OctopusScrollBottomListener() {
            @Override
            public void onBottomReached() {
                if (!hasMore) {
                    ToastUtils.showToastResource(R.string.search_on_bottom);
                }
            }

            @Override
            public void onNearBottom() {
                if (!loading && hasMore) {
                    searchGoods();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // "cn/en/ja": the Chinese name goes to Taobao and the English one to eBay.
        String searchGoods = getIntent().getStringExtra("searchGoods");
        if (!TextUtils.isEmpty(searchGoods)) {
            // For "A/B/C" the Chinese keyword is A and the English one B; with only "A" both
            // become A, so each source still gets a term. An absent or empty extra leaves both
            // keywords empty.
            String[] names = searchGoods.split("/");
            chineseKeyword = names.length > 0 ? names[0] : "";
            englishKeyword = names.length > 1 ? names[1] : chineseKeyword;
        }
        String websiteKey = getIntent().getStringExtra("searchWebsiteKey");
        if (!TextUtils.isEmpty(websiteKey)) {
            // The site list is requested separately from the goods and nothing waits for it, so
            // the header and the goods may fill in either order.
            SeekApi.getInstance().getClassify(websiteKey, new ObjectCallback() {
                @Override
                public void onResult(Object object) {
                    // Without sites the header row stays empty; the goods still load.
                    if (object instanceof ClassifyEntity && ((ClassifyEntity) object).getData() != null) {
                        adapter.setClassifies(((ClassifyEntity) object).getData());
                    }
                }
            });
        }
        // The dialog shown here is dismissed by mergeResults once the first page is complete;
        // later pages load without showing it again.
        loadingDialog.showDialog();
        searchGoods();
    }

    /**
     * The name put into a site's search link: the one for the current language, else the English
     * one.
     */
    private String websiteKeyword() {
        // Example: with searchWebsite empty and searchWebsiteKey "X", the link gets "X"; with both
        // empty it falls back to the English keyword from searchGoods.
        String searchWebsite = getIntent().getStringExtra("searchWebsite");
        if (!TextUtils.isEmpty(searchWebsite)) {
            return searchWebsite;
        }
        String websiteKey = getIntent().getStringExtra("searchWebsiteKey");
        return TextUtils.isEmpty(websiteKey) ? englishKeyword : websiteKey;
    }

    private void searchGoods() {
        // Both requests use the same page number; the field only moves on in mergeResults, after
        // both have answered.
        loading = true;
        GoodsSearchApi.getInstance().searchTaobaoMaterial(chineseKeyword, String.valueOf(page), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                mergeResults(object);
            }
        });
        GoodsSearchApi.getInstance().searchEbayGoods(englishKeyword, String.valueOf(page), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                mergeResults(object);
            }
        });
    }

    /**
     * Called once per source; a failed source counts as an empty reply. An empty combined page
     * ends the paging.
     */
    private void mergeResults(Object object) {
        // Counting before the null check means a failed source still completes the pair, so a page
        // can finish with one source's goods alone.
        pendingCount++;
        if (object instanceof GoodInfoEntity && ((GoodInfoEntity) object).getData() != null) {
            pendingGoods.addAll(((GoodInfoEntity) object).getData());
        }
        if (pendingCount < 2) {
            return;
        }
        pendingCount = 0;
        loading = false;
        // page is advanced before the empty check, so right after the first page it reads 2; that
        // is how page == 2 below recognises an empty first page.
        page++;
        loadingDialog.dismissDialog();
        if (pendingGoods.isEmpty()) {
            hasMore = false;
            // Only an empty first page is worth a message; later pages just stop.
            if (page == 2) {
                ToastUtils.showToastResource(R.string.net_search_no_more);
            }
            return;
        }
        // Shuffling mixes the two sources' goods within the batch instead of showing one source's
        // block before the other's.
        Collections.shuffle(pendingGoods);
        // appendGoods copies the items into its own list, so the pending list can be reused.
        adapter.appendGoods(pendingGoods);
        pendingGoods.clear();
    }

    @OnClick(R.id.include_return)
    public void onClick(View view) {
        finish();
    }
}
