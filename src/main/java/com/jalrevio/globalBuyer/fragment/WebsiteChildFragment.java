/*
 * Shows one category's items as a three-column grid, loaded by tag from the home API and reloaded
 * on pull-to-refresh. newInstance stores the tag and tab position as arguments, and initView reads
 * the tag that every load sends. Each response is cached, gets its secondary list appended after a
 * divider row, and is pushed to the adapter at once only when visible or on the first tab.
 * Otherwise setUserVisibleHint fills the still-empty adapter from the cache later.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.TaoBaoHintActivity;
import com.jalrevio.globalBuyer.adapter.ClassifyAdapter;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

public class WebsiteChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Category code sent with each load; it stays null until initView runs, so loads rely on
     * initView having run first.
     */
    private String tag;
    /**
     * Last successful response, kept so setUserVisibleHint can fill the grid without another
     * request.
     */
    private ClassifyEntity classifyEntity;
    private ClassifyAdapter adapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadClassifyData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_website_child;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(this);
        //设置手势滑动距离
        refreshLayout.setDistanceToTriggerSync(400);
        // Arguments always exist when the fragment is built through newInstance.
        tag = getArguments().getString("tag");
        adapter = new ClassifyAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((childData) -> {
            // Links containing taobao.com go to a hint screen first; all others open as a web
            // page.
            if (childData.getLink().contains("taobao.com")) {
                startActivity(new Intent(getActivity(), TaoBaoHintActivity.class)
                        .putExtra("url", childData.getLink())
                        .putExtra("guide", childData.getGuide())
                        .putExtra("title", getString(R.string.title_activity_share)));
            } else {
                // Items flagged develop open with type "buy", others with "entrust"; the appended
                // secondary items are all set to false, so they open as "entrust".
                ActivityRouter.startWebPageByResIdWithType(getActivity(), childData.getLink(),
                        R.string.title_activity_share, childData.getGuide(), childData.isDevelop() ? "buy" : "entrust");
            }
        });
    }

    @Override
    public void onRefresh() {
        loadClassifyData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fills only an empty adapter, so a page already showing data is not reset each time it
        // becomes visible.
        if (isVisibleToUser && adapter != null && adapter.getItemCount() == 0) {
            if (classifyEntity != null && classifyEntity.getData() != null) {
                adapter.setDataList(classifyEntity.getData());
            }
        }
    }

    public static WebsiteChildFragment newInstance(String tag, int position) {
        WebsiteChildFragment fragment = new WebsiteChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the displayed list by appending a divider row and the secondary items to the main
     * list. Example: 5 main items and 3 secondary items give 5 + 1 + 3 = 9 rows.
     */
    private void loadClassifyData() {
        HomeApi.getInstance().getClassifyByCode(tag, new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                // Stops the refresh spinner whether the call succeeded or failed.
                refreshLayout.setRefreshing(false);
                if (o instanceof ClassifyEntity) {
                    classifyEntity = (ClassifyEntity) o;
                    if (classifyEntity.getDatas() != null) {
                        // With no secondary items, no divider is added and the main list is shown
                        // as is.
                        if (classifyEntity.getDatas().getOriginal() != null && classifyEntity.getDatas().getOriginal().getData() != null && classifyEntity.getDatas().getOriginal().getData().size() > 0) {
                            for (int i = 0; i < classifyEntity.getDatas().getOriginal().getData().size(); i++) {
                                classifyEntity.getDatas().getOriginal().getData().get(i).setDevelop(false);
                            }
                            // 添加分割栏，用于区分其余代购
                            ClassifyEntity.DataBean division = new ClassifyEntity.DataBean();
                            division.setDivision(true);
                            classifyEntity.getData().add(division);
                            classifyEntity.getData().addAll(classifyEntity.getDatas().getOriginal().getData());
                        }
                    }
                    // Hidden pages other than the first only cache the data here; their grid is
                    // filled when they become visible.
                    if (isVisible() || getArguments().getInt("position") == 0) {
                        adapter.setDataList(classifyEntity.getData());
                    }
                } else {
                    // Any other result is shown to the user as message text.
                    showResultMessage(String.valueOf(o));
                }
            }
        });
    }

}
