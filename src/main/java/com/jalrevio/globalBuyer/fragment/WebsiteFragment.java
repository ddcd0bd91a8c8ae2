/*
 * Hosts the category tabs. It fetches the tag list from the home API, creates one child page per
 * tag in a ViewPager, and links the TabLayout to that pager. initView sets the title and creates
 * the pager adapter that the result callback reuses, and initData starts the first fetch. On a
 * failure with no pages loaded, a retry icon appears; tapping it hides the icon and fetches again.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.MainViewPagerAdapter;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.ClassifyTagEntity;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class WebsiteFragment extends BaseFragment {

    @BindView(R.id.classify_tab)
    TabLayout classifyTab;
    @BindView(R.id.classify_viewpager)
    ViewPager classifyViewpager;
    @BindView(R.id.classify_tautology)
    ImageView classifyTautology;
    @BindView(R.id.include_return)
    ImageView includeReturn;
    @BindView(R.id.include_title)
    TextView includeTitle;
    /**
     * Created once in initView and refilled on every successful tag load.
     */
    private MainViewPagerAdapter pagerAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadClassifyTags();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_website;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.find_one_key));
        includeReturn.setVisibility(View.GONE);
        pagerAdapter = new MainViewPagerAdapter(getChildFragmentManager());
        // The retry icon stays hidden until a load fails with no pages loaded.
        classifyTautology.setVisibility(View.GONE);
    }

    /**
     * Clicks on R.id.clickable fall through to the default branch and do nothing here.
     */
    @OnClick({R.id.classify_tautology, R.id.include_return, R.id.clickable})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classify_tautology:
                classifyTautology.setVisibility(View.GONE);
                DataCache.clear();
                loadClassifyTags();
                break;
            case R.id.include_return:
                // Sends a local broadcast that stays within the app, asking the receiver for
                // country tag 0.
                Intent intent = new Intent("MAIN_FRAGMENT");
                intent.putExtra("countryTag", 0);
                LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).sendBroadcast(intent);
                break;
            default:
                break;
        }
    }

    private void loadClassifyTags() {
        HomeApi.getInstance().getClassifyTags(new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                if (o instanceof ClassifyTagEntity) {
                    // Old pages are cleared first so a reload rebuilds the tabs instead of adding
                    // duplicates.
                    if (pagerAdapter.getCount() > 0) {
                        pagerAdapter.clear();
                    }
                    ClassifyTagEntity tagEntity = (ClassifyTagEntity) o;
                    for (int i = 0; i < tagEntity.getData().size(); i++) {
                        // Passing the index lets the first child, index 0, show its data without
                        // waiting to become visible.
                        WebsiteChildFragment childFragment = WebsiteChildFragment.newInstance(tagEntity.getData().get(i).getName(), i);
                        pagerAdapter.addFragment(childFragment, tagEntity.getData().get(i).getName());
                    }
                    classifyViewpager.setAdapter(pagerAdapter);
                    // A limit of count minus one keeps every page alive. For example, 5 tags give
                    // a limit of 4, so all five children stay created. With no tags, ViewPager
                    // raises a negative limit to its minimum of 1.
                    classifyViewpager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
                    classifyTab.setupWithViewPager(classifyViewpager);
                } else {
                    showResultMessage(String.valueOf(o));
                    // The retry icon appears only when nothing is shown yet; a failed reload keeps
                    // existing tabs.
                    if (pagerAdapter.getCount() == 0) {
                        classifyTautology.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
