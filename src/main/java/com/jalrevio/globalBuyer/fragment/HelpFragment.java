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

    @BindView(2131296817)
    ImageView includeReturn;
    @BindView(2131296819)
    TextView includeTitle;
    @BindView(2131296741)
    RecyclerView recyclerView;
    @BindView(2131296742)
    SwipeRefreshLayout refreshLayout;
    @BindView(2131296739)
    LinearLayout helpHint;
    private HelpAdapter helpAdapter;
    private HelpEntity helpEntity;

    @Override
    protected int getLayoutId() {
        return 2131493032;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        loadHelp("info");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeReturn.setVisibility(View.GONE);
        includeTitle.setText(getString(2131755350));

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
        refreshLayout.setDistanceToTriggerSync(400);
    }

    /**
     * 加载帮助列表
     */
    private void loadHelp(String type) {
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
            ToastUtils.showToastResource(2131755528);
        }
    }

    @OnClick({2131296740, 2131296746, 2131296747})
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296746:
                ActivityRouter.startWebPageByResId(getActivity(), getString(2131755776), 2131755775, "browse");
                break;
            case 2131296747:
                if (helpEntity != null) {
                    openHelpContent(helpEntity.getData().get(0).getCategory_name(),
                            helpEntity.getData().get(0).getGet_help_content());
                } else {
                    loadHelp("info");
                }
                break;
            case 2131296740:
                ActivityRouter.startServiceActivity(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadHelp("info");
    }
}
