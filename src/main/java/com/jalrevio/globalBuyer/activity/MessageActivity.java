/*
 * Shows the message center. Four message fragments (activities, orders, system and other) are
 * added to one pager adapter and paged through a ViewPager linked to a TabLayout, and the left
 * header button closes the screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.MainViewPagerAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.fragment.ActMessageFragment;
import com.jalrevio.globalBuyer.fragment.OrderMessageFragment;
import com.jalrevio.globalBuyer.fragment.OtherMessageFragment;
import com.jalrevio.globalBuyer.fragment.SystemMessageFragment;
import com.google.android.material.tabs.TabLayout;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.includeTitle)
    TextView includeTitle;
    @BindView(R.id.messageTab)
    TabLayout messageTab;
    @BindView(R.id.messageVp)
    ViewPager messageVp;

    /**
     * Created in initView and filled in initData, so initView must run before initData or this is
     * still null.
     */
    private MainViewPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        includeTitle.setText(R.string.MessageCenter);
        pagerAdapter.addFragment(new ActMessageFragment(), getString(R.string.acts));
        pagerAdapter.addFragment(new OrderMessageFragment(), getString(R.string.OrderInfos));
        pagerAdapter.addFragment(new SystemMessageFragment(), getString(R.string.SystemInfo));
        pagerAdapter.addFragment(new OtherMessageFragment(), getString(R.string.OhtherInfos));
        messageVp.setAdapter(pagerAdapter);
        // An offscreen limit of count minus one, here 4 - 1 = 3, keeps all four pages alive while
        // the user swipes.
        messageVp.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Linked after the adapter is set, so the TabLayout builds its tabs from the adapter's
        // page titles.
        messageTab.setupWithViewPager(messageVp);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
    }

    @OnClick(R.id.leftHB)
    public void onViewClicked() {
        finish();
    }
}
