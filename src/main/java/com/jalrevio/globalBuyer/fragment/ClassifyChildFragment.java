/*
 * Shows the websites for one tag in a three-column grid with pull-to-refresh, and opens the right
 * screen when an entry is tapped. newInstance stores the tag, type and page position as arguments,
 * and initView reads them back. httpGetWebsiteList runs from initData and from onRefresh. Its
 * callback stores the response in javaBean, appends a divider entry and the "original" entries to
 * the main list, and hands the list to the adapter only when the page is visible or is the first
 * page. Otherwise setUserVisibleHint fills the adapter from javaBean once the page is shown.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.EntrustActivity;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.adapter.ClassifyAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.controller.HomeController;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;

/**
 * 网站分类列表分页碎片
 */

public class ClassifyChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * type and tag are sent with every list request, and type also decides which screen a tapped
     * entry opens.
     */
    private String type;
    private String tag;
    private ClassifyAdapter adapter;
    /**
     * Holds the last successful response so setUserVisibleHint can fill the adapter after a hidden
     * page becomes visible.
     */
    private ClassifyEntity javaBean;
    /**
     * position is read only in the request callback, where page 0 gets its list at once even
     * before it counts as visible.
     */
    public static ClassifyChildFragment newInstance(String type, String tag, int position){
        ClassifyChildFragment childFragment = new ClassifyChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putString("type", type);
        bundle.putInt("position", position);
        childFragment.setArguments(bundle);
        return childFragment;
    }
    @BindView(R.id.classify_recyclerView)   RecyclerView recyclerView;
    @BindView(R.id.classify_swipeRefreshLayout)    SwipeRefreshLayout refreshLayout;
    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        // A longer pull, 400 pixels, is needed before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(400);
        this.tag = getArguments().getString("tag");
        this.type = getArguments().getString("type");

        adapter = new ClassifyAdapter();
        //当Item的布局已确定，调用此方法可以让RecyclerView在处理Adapter更新的时候不去重新计算布局
        recyclerView.setHasFixedSize(true);
        // Three entries per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ClassifyAdapter.OnClassifyItemClickListener() {
            @Override
            public void onClassifyItemClick(ClassifyEntity.DataBean dataBean) {
                Intent intent = new Intent();
                // The web view opens only when type is not GLOBAL and the entry is flagged
                // develop; every GLOBAL entry goes to EntrustActivity, and so does every original
                // entry, since the callback clears their flag.
                if(!TextUtils.equals(type, MainActivity.GLOBAL) && dataBean.isDevelop()){
                    intent.setClass(getActivity(), NewWebViewActivity.class);
                }else{
                    intent.setClass(getActivity(), EntrustActivity.class);
                }
                intent.putExtra("url", dataBean.getLink());
                intent.putExtra("title", getString(R.string.website_for_details));
                // Dereferences the static user object, so a user must already be set when an entry
                // is tapped.
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                intent.putExtra("guide", dataBean.getGuide());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetWebsiteList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a response that arrived while this page was hidden and not at position 0: the
        // data was kept in javaBean but never shown, so it is loaded once the page becomes visible
        // and the adapter is still empty.
        if(isVisibleToUser && adapter!=null && adapter.getItemCount() == 0 && javaBean != null && javaBean.getData() != null){
            adapter.setDataList(javaBean.getData());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_tab;
    }

    /**
     * 请求当前标签下的网站列表
     */
    private void httpGetWebsiteList() {
        HomeController.getInstance().getWebsiteList(tag, type, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // The spinner is stopped for both success and failure results.
                if(refreshLayout!= null && refreshLayout.isRefreshing())
                    refreshLayout.setRefreshing(false);
                if(data instanceof ClassifyEntity){
                    javaBean = (ClassifyEntity) data;
                    // The merge happens only when the whole chain is present and the original list
                    // has at least one entry; otherwise only getData() is shown.
                    if(javaBean.getDatas()!=null && javaBean.getDatas().getOriginal()!=null && javaBean.getDatas().getOriginal().getData()!=null && javaBean.getDatas().getOriginal().getData().size()>0){
//                         先遍历把原创和开发的分开来
                        for (int i=0; i<javaBean.getDatas().getOriginal().getData().size(); i++){
                            // Clears the develop flag on each original entry so the click handler
                            // sends these entries to EntrustActivity.
                            javaBean.getDatas().getOriginal().getData().get(i).setDevelop(false);
                        }
                        // A blank entry flagged as a division marks where the original entries
                        // start after the main ones.
                        ClassifyEntity.DataBean dataBean = new ClassifyEntity.DataBean();
                        dataBean.setDivision(true);
                        javaBean.getData().add(dataBean);
                        javaBean.getData().addAll(javaBean.getDatas().getOriginal().getData());
                    }
                    // For example, with three tabs, pages 1 and 2 get their list here only if
                    // visible; otherwise they wait for setUserVisibleHint.
                    if(isVisible() || getArguments().getInt("position") == 0){
                        adapter.setDataList(javaBean.getData());
                    }
                }else{
                    // Any result that is not a ClassifyEntity is shown as a message.
                    toastMessage(String.valueOf(data));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Asks OkHttpClientManager to cancel calls keyed by this class before the fragment goes
        // away.
        OkHttpClientManager.cancelCall(ClassifyChildFragment.class);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Re-runs the same request; its callback turns the spinner off.
        httpGetWebsiteList();
    }
}
