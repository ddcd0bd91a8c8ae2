/*
 * Shows a help center list that loads on start and on every pull-to-refresh through two chained
 * requests. The "info" reply is cached in helpEntity for the shopping-tips button, and the "help"
 * reply fills the adapter. Tapping a list entry or the shopping-tips button opens a category
 * screen, a single content screen, or an empty-content toast, depending on how many entries it
 * holds. The loading dialog and the refresh spinner are cleared only when the second request
 * succeeds or when either request fails.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.activity.HelpClassifyActivity;
import com.jalrevio.globalBuyer.adapter.HelpAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class HelpFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_return)
    ImageView includeReturn;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.help_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.help_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.help_hint)
    LinearLayout helpHint;
    private HelpAdapter helpAdapter;
    private HelpEntity helpEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog stays up across both chained requests and is dismissed only inside loadHelp's
        // callback.
        loadingDialog.showDialog();
        loadHelp("info");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeReturn.setVisibility(View.GONE);
        includeTitle.setText(getString(R.string.help_center));

        helpAdapter = new HelpAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(helpAdapter);

        helpAdapter.setOnItemClickListener(new HelpAdapter.OnHelpItemClickListener() {
            @Override
            public void onItemClick(String title, List<HelpEntity.DataBean.GetHelpContentBean> list) {
                openHelpContent(title, list);
            }
        });

        refreshLayout.setOnRefreshListener(this);
        // Raises the pull distance needed to start a refresh to 400 pixels.
        refreshLayout.setDistanceToTriggerSync(400);
    }

    /**
     * 加载帮助列表
     */
    private void loadHelp(String type) {
        // The callback captures type, so an "info" success stores the entity and calls loadHelp
        // again with "help". One call with "info" therefore runs both requests in sequence. A
        // successful reply for any other type is ignored. A reply that is not a HelpEntity is
        // shown as text and ends the chain.
        HomeApi.getInstance().getHelpList(type, new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof HelpEntity) {
                    if (type.equals("info")) { // 先获取帮助信息，再获取帮助列表
                        helpEntity = (HelpEntity) result;
                        loadHelp("help");
                    } else if (type.equals("help")){
                        loadingDialog.dismissDialog();
                        refreshLayout.setRefreshing(false);

                        HelpEntity entity = (HelpEntity)result;
                        helpAdapter.setData(entity.getData());
                        // The hint row is made visible once the list arrives and is never hidden
                        // again here.
                        helpHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    showResultMessage(String.valueOf(result));

                    loadingDialog.dismissDialog();
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 打开帮助详情
     */
    private void openHelpContent(String title, List<HelpEntity.DataBean.GetHelpContentBean> list) {
        // Chooses the target by list size. With 3 entries it opens HelpClassifyActivity with the
        // given title and the whole list; the Serializable cast requires a serializable list. With
        // 1 entry it opens HelpActivity with that entry's own title and body, and the title
        // argument is not used. With 0 entries it shows only a toast.
        Intent intent = new Intent();

        if (list.size() > 1) { // 有多个帮助时打开分类详情
            intent.setClass(getActivity(), HelpClassifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putSerializable("data", (Serializable) list);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (list.size() > 0){ // 直接进入帮助内容
            intent.setClass(getActivity(), HelpActivity.class);
            intent.putExtra("title",list.get(0).getTitle());
            intent.putExtra("body",list.get(0).getBody());
            startActivity(intent);
        } else {
            ToastUtils.showToastResource(R.string.help_content_empty);
        }
    }

    @OnClick({R.id.help_on_line_service, R.id.help_service_phone, R.id.help_shopping_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_service_phone:
                ActivityRouter.startWebPageByResId(getActivity(), getString(R.string.service_phone_url), R.string.service_phone, "browse");
                break;
            case R.id.help_shopping_tips:
                // Uses the first category of the cached "info" data. If that hasn't arrived yet,
                // the tap only restarts loading and a later tap is needed.
                if (helpEntity != null) {
                    openHelpContent(helpEntity.getData().get(0).getCategory_name(),
                            helpEntity.getData().get(0).getGet_help_content());
                } else {
                    loadHelp("info");
                }
                break;
            case R.id.help_on_line_service:
                ActivityRouter.startServiceActivity(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from "info", so both the cached entity and the list are renewed; only the
        // spinner shows, not the loading dialog.
        loadHelp("info");
    }
}
