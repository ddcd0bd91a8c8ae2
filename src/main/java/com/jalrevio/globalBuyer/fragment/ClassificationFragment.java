/*
 * Shows a category browser and a goods search in one screen: topRv lists top classes, and goodsRv
 * shows either the child classes of the chosen top class or search results. Picking a child class,
 * or submitting text that TranslateTask turns into an English and a Chinese keyword, puts the
 * fragment in search mode. In that mode searchGoods starts two page requests, and
 * onGoodsPageLoaded counts their replies and merges them in fetchGoodsData. Each finished page is
 * shuffled, appended to showGoodsData, filtered by the spinner's shop on a worker thread and
 * posted through GoodsHandler to searchAdapter. initData uses the adapters, dialog and buffers
 * built in initView, so initView must run first.
 */
package com.jalrevio.globalBuyer.fragment;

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

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.api.GoodsApi;
import com.jalrevio.globalBuyer.api.GoodsSearchApi;
import com.jalrevio.globalBuyer.adapter.OctopusChildClassInfoAdapter;
import com.jalrevio.globalBuyer.adapter.OctopusTopClassInfoAdapter;
import com.jalrevio.globalBuyer.adapter.SearchGoodAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.base.WeakReferenceHandler;
import com.jalrevio.globalBuyer.javabean.ChildClassInfoEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.javabean.TopClassInfoEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.CatchIndexOutOfLayoutManager;
import com.jalrevio.globalBuyer.view.LoadingDialog;
import com.jalrevio.globalBuyer.view.OctopusRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ClassificationFragment extends BaseFragment {

    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.top_rv)
    RecyclerView topRv;
    @BindView(R.id.goods_rv)
    OctopusRecyclerView goodsRv;

    private OctopusTopClassInfoAdapter topAdapter;
    private OctopusChildClassInfoAdapter childAdapter;
    private SearchGoodAdapter searchAdapter;

    /**
     * Holds every result item of the current search across pages, so a change of shop in the
     * spinner can refilter the whole list; it is cleared only when searchGoods starts a fresh
     * search.
     */
    private GoodInfoEntity showGoodsData;
    /**
     * Collects one page's items from both requests; onGoodsPageLoaded adds to it and dispatchGoods
     * empties it after copying.
     */
    private GoodInfoEntity fetchGoodsData;
    private GoodsHandler goodsHandler;

    LoadingDialog progressDialog;
    /**
     * Page number sent with both requests; a clearing search resets it to 1 and each completed
     * page raises it, so it is 2 once the first page is in.
     */
    private int currentPage = 1;
    /**
     * True from searchGoods until both replies of the page have arrived; onNearBottom requests no
     * further page while it is set.
     */
    private boolean isLoading = false;
    private String searchText = "";
    /**
     * Set false when a completed page brings no items from either request, which stops paging
     * until the next searchGoods call resets it.
     */
    private boolean hasMoreData = true;
    boolean longClassification = false;
    private boolean isTranslated = false;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.hint_group)
    Group hintGroup;
    String sortOrder = "ASC";
    String chineseKeyword = "";
    String englishKeyword = "";
    private String pairKeyword = "";
    private String title = "";
    /**
     * Replies received for the current page; the page is complete when this reaches fetchTotal,
     * which searchGoods sets to 2 for its two requests.
     */
    private int fetch = 0;
    private int fetchTotal = 2;
    private boolean isSearchMode = false;
    /**
     * Makes the spinner listener ignore the selection callback that follows setting a new adapter,
     * so rebuilding the spinner does not refilter the list.
     */
    boolean firstSelectShop = true;


    /**
     * Receives the filtered list built on dispatchGoods' worker thread and applies it on the
     * handler's thread: arg1 0 replaces the adapter's items, any other value appends them.
     */
    private static class GoodsHandler extends WeakReferenceHandler<SearchGoodAdapter> {
        public GoodsHandler(SearchGoodAdapter reference) {
            super(reference);
        }

        @Override
        public void onHostMessage(SearchGoodAdapter reference, Message msg) {
            super.onHostMessage(reference, msg);
            // The cast holds because dispatchGoods is the only sender and always puts a list of
            // goods in obj.
            List<GoodInfoEntity.DataBean> data = (List<GoodInfoEntity.DataBean>) msg.obj;
            if (msg.arg1 == 0) {
                reference.setItems(data);
            } else {
                reference.addItems(data);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classification;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // One listener is shared by the top, child and search adapters and tells the cases apart
        // by the clicked item's type: a top class leaves search mode and loads its children, a
        // child class enters search mode and searches with its keyword, and a goods item opens its
        // link in a web page.
        ObjectCallback callback = new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof TopClassInfoEntity.DataBean) {
                    isSearchMode = false;
                    hintGroup.setVisibility(View.GONE);
                    pairKeyword = ((TopClassInfoEntity.DataBean) object).getKeyword();
                    title = ((TopClassInfoEntity.DataBean) object).getName();
                    loadChildClasses(((TopClassInfoEntity.DataBean) object).getClass_name());
                } else if (object instanceof ChildClassInfoEntity.DataBean) {
                    isSearchMode = true;
                    hintGroup.setVisibility(View.GONE);
                    pairKeyword = ((ChildClassInfoEntity.DataBean) object).getKeyword();
                    title = ((ChildClassInfoEntity.DataBean) object).getName();
                    setupShopSpinner();
                    // With translated false, searchGoods splits this keyword at "/" and uses the
                    // first two parts. For "A/B" the class request gets "A" and the keyword
                    // request gets "B"; a keyword without "/" sends two empty strings.
                    searchGoods(((ChildClassInfoEntity.DataBean) object).getKeyword(), "", "", longClassification,
                            sortOrder, true, false);

                } else if (object instanceof GoodInfoEntity.DataBean) {
                    ActivityRouter.startWebPageByResId(getActivity(), ((GoodInfoEntity.DataBean) object).getGood_link(), R.string.Crawl_good, "buy");
                }
            }
        };

        goodsRv.setOnScrollBottomListener(new OctopusRecyclerView.OctopusScrollBottomListener() {
            @Override
            public void onBottomReached() {
                // Scrolling the child-class list must not start searches.
                if (!isSearchMode) {
                    return;
                }
                // There is no return here, so the dialog below can still be shown.
                if (!hasMoreData) {
                    ToastUtils.showToastResource(R.string.no_more_data);
                }

                // Reaching the bottom while a page is still loading shows the dialog again.
                if (isLoading) {
                    progressDialog.showDialog();
                }
            }

            @Override
            public void onNearBottom() {
                if (!isSearchMode) {
                    return;
                }
                // Pages after the first are fetched here, reusing the search text and translation
                // flag stored by the last searchGoods call; currentPage 1 means no page has
                // completed yet, so nothing is requested.
                if (!isLoading && currentPage != 1 && hasMoreData) {
                    searchGoods(searchText, chineseKeyword, englishKeyword, longClassification,
                            sortOrder, false, isTranslated);
                }
            }
        });

        topAdapter.setClickListener(callback);
        childAdapter.setListener(callback);
        searchAdapter.setListener(callback);
        loadTopClasses();
    }

    /*按所选商城过滤商品，交给handler刷新列表*/
    private void dispatchGoods(GoodInfoEntity goodsEntity, boolean clear) {
        // Items are copied and the spinner's shop is read on the calling thread. The worker thread
        // then keeps items whose good_site equals that shop, or every item when the shop is "all",
        // and posts them with arg1 0 when clear is set. The spinner passes showGoodsData with
        // clear true to refilter everything shown; onGoodsPageLoaded passes fetchGoodsData to add
        // one page. A null entity or null data list does nothing.
        if (goodsEntity != null && goodsEntity.getData() != null) {
            final List<GoodInfoEntity.DataBean> source = new ArrayList<>(goodsEntity.getData());
            final String shopSource = String.valueOf(((Map<?, ?>) spinner.getSelectedItem()).get("shopSource"));
            // Empties the shared fetch buffer once this batch has been copied into source,
            // so the next page starts from an empty buffer.
            if (goodsEntity == fetchGoodsData) {
                fetchGoodsData.getData().clear();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<GoodInfoEntity.DataBean> list = new ArrayList<>();
                    if (shopSource.equals("all")) {
                        list.addAll(source);
                    } else {
                        for (int i = 0; i < source.size(); i++) {
                            if (shopSource.equals(source.get(i).getGood_site())) {
                                list.add(source.get(i));
                            }
                        }
                    }

                    Message msg = new Message();
                    msg.obj = list;
                    msg.arg1 = clear ? 0 : 1;
                    goodsHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Does nothing outside search mode. It stores the search text and translation flag for later
     * pages, and with clear it resets the page to 1 and empties both buffers and the adapter. Each
     * call starts exactly two requests, one per keyword, and marks loading until onGoodsPageLoaded
     * has seen both replies.
     */
    final void searchGoods(String searchText, String chineseKeyword, String englishKeyword, boolean longClassification, String sortOrder, boolean clear, boolean translated) {
        if (!isSearchMode) {
            return;
        }

        //翻译成功为接口的两倍,这里需要注意的是英汉是在一个方法里被并行处理的
        fetchTotal = 2;
        isLoading = true;
        hasMoreData = true;
        this.searchText = searchText;
        this.isTranslated = translated;
        progressDialog.showDialog();
        if (clear) {
            currentPage = 1;
            showGoodsData.getData().clear();
            fetchGoodsData.getData().clear();
            searchAdapter.clear();
        }


        String keywordChinese = "";
        String keywordEnglish = "";

        // For a typed search, the selected class's pair keyword is appended to the translated
        // keywords. With chineseKeyword "c", englishKeyword "e" and pairKeyword "p/q", the
        // requests get "c p" and "e q"; if pairKeyword is empty or has no "/", they get "c " and
        // "e ".
        if (translated) {
            String[] words;
            if (!TextUtils.isEmpty(pairKeyword) && (words = pairKeyword.split("/")).length >= 2) {
                keywordChinese = words[0];
                keywordEnglish = words[1];
            }
            fetchGoodsByClass(chineseKeyword + " " + keywordChinese, clear);
            fetchGoodsByKeyword(englishKeyword + " " + keywordEnglish, clear);
        } else {
            String[] words;
            if (!TextUtils.isEmpty(searchText) && (words = searchText.split("/")).length >= 2) {
                keywordChinese = words[0];
                keywordEnglish = words[1];
            }
            fetchGoodsByClass(keywordChinese, clear);
            fetchGoodsByKeyword(keywordEnglish, clear);
        }
    }

    /**
     * Shows the dialog until the child list arrives, then puts childAdapter into goodsRv in place
     * of any search results; any other reply shows an error toast. searchText is cleared so an
     * earlier search term does not stay stored.
     */
    private void loadChildClasses(String title) {
        searchText = "";
        progressDialog.showDialog();
        GoodsApi.getInstance().loadChildClasses(title, new ObjectCallback() {

            @Override
            public void onResult(Object object) {
                progressDialog.dismissDialog();
                if (object instanceof ChildClassInfoEntity) {
                    goodsRv.setAdapter(childAdapter);
                    childAdapter.setChildClasses(((ChildClassInfoEntity) object).getData());
                } else {
                    ToastUtils.showToastResource(R.string.common_error);
                }
            }
        });
    }

    /**
     * The first top class's children load automatically only while the child list is empty and the
     * reply has classes. In that case loadChildClasses dismisses the dialog; otherwise it is
     * dismissed here.
     */
    private void loadTopClasses() {
        if (progressDialog != null)
            progressDialog.showDialog();
        GoodsApi.getInstance().loadTopClasses(new ObjectCallback() {

            @Override
            public void onResult(Object object) {
                if (object instanceof TopClassInfoEntity) {
                    List<TopClassInfoEntity.DataBean> data = ((TopClassInfoEntity) object).getData();
                    topAdapter.setItems(data);
                    if (childAdapter.getItemCount() == 0 && data != null && data.size() > 0) {
                        loadChildClasses(data.get(0).getClass_name());
                    } else {
                        progressDialog.dismissDialog();
                    }
                } else {
                    progressDialog.dismissDialog();
                    ToastUtils.showToastResource(R.string.common_error);


                }
            }
        });
    }

    /**
     * Starts the translation chain for a typed search. After one second TranslateTask translates
     * to "en", its callback calls this again for "zh", and the "zh" step runs the search. The
     * Handler uses the calling thread's looper.
     */
    final void translateKeyword(String keyword, final String to) {
        AnalyticsTracker.getInstance().logSearch(keyword);
        progressDialog.showDialog();
        new Handler().postDelayed(new TranslateTask(this, to, keyword), 1000);

    }

    /**
     * A non-entity reply, or one without data, becomes null. onGoodsPageLoaded still counts it as
     * one reply but adds no items, so the page can complete even when a request fails.
     */
    private void fetchGoodsByKeyword(String keyword, final boolean clear) {
        GoodsSearchApi.getInstance().searchEbayGoods(keyword, String.valueOf(currentPage), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                GoodInfoEntity goodsEntity = new GoodInfoEntity();
                if (object instanceof GoodInfoEntity) {
                    goodsEntity = (GoodInfoEntity) object;
                }
                if (goodsEntity.getData() == null) {
                    goodsEntity = null;
                }
                onGoodsPageLoaded(goodsEntity, clear);
            }
        });
    }

    /**
     * Same handling as fetchGoodsByKeyword but for the class-keyword request; both send
     * currentPage as a string.
     */
    private void fetchGoodsByClass(String keyword, final boolean clear) {
        GoodsSearchApi.getInstance().searchTaobaoMaterial(keyword, String.valueOf(currentPage), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                GoodInfoEntity goodsEntity = new GoodInfoEntity();
                if (object instanceof GoodInfoEntity) {
                    goodsEntity = (GoodInfoEntity) object;
                }
                if (goodsEntity.getData() == null) {
                    goodsEntity = null;
                }
                onGoodsPageLoaded(goodsEntity, clear);
            }
        });
    }

    /*检查后重刷新*/
    final void setupShopSpinner() {
        // The shop chosen before is read before the adapter is replaced, then reselected by its
        // shopSource value, so a rebuild keeps the user's shop. If no entry matches, the new
        // adapter's default selection stays.
        firstSelectShop = true;
        String shop = "";
        if (spinner.getAdapter() != null) {
            shop = String.valueOf(((Map<?, ?>) spinner.getSelectedItem()).get("shopSource"));
        }

        List<Map<String, Object>> shopSpinnerList = CommonUtils.getSpinnerItems(getActivity());
        SimpleAdapter sp_adapter = new SimpleAdapter(getActivity(), shopSpinnerList,
                R.layout.spinner_item, new String[]{"spinnerIcon", "spinnerTitle"},
                new int[]{R.id.sp_icon_iv, R.id.sp_text_tv});

        spinner.setAdapter(sp_adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //忽略重新设置适配器后的第一次选中回调
                if (!firstSelectShop) {
                    // A real shop change refilters all goods shown so far from showGoodsData and
                    // replaces the list.
                    dispatchGoods(showGoodsData, true);
                }
                firstSelectShop = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (!TextUtils.isEmpty(shop)) {
            for (int i = 0; i < shopSpinnerList.size(); i++) {
                if (TextUtils.equals(shop, String.valueOf(shopSpinnerList.get(i).get("shopSource")))) {
                    spinner.setSelection(i);
                    break;
                }
            }

        }
    }

    /**
     * Each of the two requests calls this once per page. When the count reaches fetchTotal, the
     * counter resets, loading ends and currentPage advances. In search mode the merged page is
     * then shuffled, appended to showGoodsData and passed to dispatchGoods with the clear flag of
     * the search that started it.
     */
    private void onGoodsPageLoaded(GoodInfoEntity goodsEntity, boolean clear) {
        fetch += 1;
        if (goodsEntity != null)
            fetchGoodsData.getData().addAll(goodsEntity.getData());
        if (fetch == fetchTotal) {
            fetch = 0;
            isLoading = false;
            currentPage++;
            progressDialog.dismissDialog();
            if (isSearchMode) {
                if (!(goodsRv.getAdapter() instanceof SearchGoodAdapter)) {
                    goodsRv.setAdapter(searchAdapter);
                }
                // An empty combined page ends paging.
                if (fetchGoodsData.getData().size() == 0) {
                    hasMoreData = false;
                }
                /*随机打乱商品顺序*/
                Collections.shuffle(fetchGoodsData.getData());
                showGoodsData.getData().addAll(fetchGoodsData.getData());
                //第一页直接显示为0增加提示语句
                if (fetchGoodsData.getData().size() == 0 && currentPage == 2) {
                    // currentPage was raised above, so 2 means the first page of this search
                    // returned nothing.
                    hintGroup.setVisibility(View.VISIBLE);
                    // The hint names the typed text, or the clicked class's title when the search
                    // box is empty.
                    if (TextUtils.isEmpty(searchEdit.getText()))
                        hintTv.setText(String.format(getString(R.string.permission_null), title));
                    else
                        hintTv.setText(String.format(getString(R.string.permission_null), searchEdit.getText()));
                } else {
                    hintGroup.setVisibility(View.GONE);
                }

                dispatchGoods(fetchGoodsData, clear);
            }
        }

    }

    /**
     * Builds the adapters, dialog, handler and buffers that initData and the callbacks use.
     * goodsRv gets its adapter later, from loadChildClasses or onGoodsPageLoaded.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        topAdapter = new OctopusTopClassInfoAdapter();
        childAdapter = new OctopusChildClassInfoAdapter();
        searchAdapter = new SearchGoodAdapter();

        progressDialog = new LoadingDialog(getActivity());
        topRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        topRv.setItemAnimator(new DefaultItemAnimator());
        topRv.setHasFixedSize(true);
        topRv.setAdapter(topAdapter);

        /*CatchIndexOutOfLayoutManager异常规避*/
        goodsRv.setLayoutManager(new CatchIndexOutOfLayoutManager(getActivity(), 2));
        goodsRv.setItemAnimator(new DefaultItemAnimator());
        goodsRv.setHasFixedSize(true);

        // The handler is bound to searchAdapter, so filtered results go to it whichever adapter
        // goodsRv currently shows.
        goodsHandler = new GoodsHandler(searchAdapter);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; empty text is consumed too but starts
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        isSearchMode = true;
                        translateKeyword(searchEdit.getText().toString(), "en");
                        CommonUtils.hideKeyboard(getActivity());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Both buffers start with empty lists because the search code calls getData() on them
        // without null checks.
        showGoodsData = new GoodInfoEntity();
        showGoodsData.setData(new ArrayList<>());
        fetchGoodsData = new GoodInfoEntity();
        fetchGoodsData.setData(new ArrayList<>());
        // The spinner gets its adapter here, so getSelectedItem has an item before any result is
        // dispatched.
        setupShopSpinner();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops filtered lists still queued so they are not applied after the fragment is
        // destroyed.
        goodsHandler.removeCallbacksAndMessages(null);
    }
}
