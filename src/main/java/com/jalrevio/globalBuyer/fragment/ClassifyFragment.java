/*
 * Hosts a row of tabs, one page per website tag, for either the website list or the
 * world-famous-station list, depending on the type argument. initData requests the tag list; the
 * callback builds one ClassifyChildFragment per tag, puts them in a MainViewPagerAdapter and links
 * the ViewPager to the TabLayout. If the request fails and no pages exist, a retry image is shown.
 * For the global type, and only while the ConfigDao flag is set, an introduction panel scrolls by
 * itself until it is touched or dismissed. scrollHandler, task and y are shared by initScrollView,
 * onClick and onDestroy.
 */
package com.jalrevio.globalBuyer.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.adapter.MainViewPagerAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.controller.HomeController;
import com.jalrevio.globalBuyer.javabean.ClassifyTagEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;
import com.jalrevio.globalBuyer.view.LoadingDialog;
import com.jalrevio.globalBuyer.view.ObservableScrollView;

/**
 * 网站分类主页碎片
 */

public class ClassifyFragment extends BaseFragment {

    private LoadingDialog loadingDialog;
    private MainViewPagerAdapter adapter;

    public static ClassifyFragment newInstance(String type){
        ClassifyFragment childFragment = new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        childFragment.setArguments(bundle);
        return childFragment;
    }
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_return)
    ImageView includeReturn;
    @BindView(R.id.classify_tab)
    TabLayout classifyTab;
    @BindView(R.id.classify_viewpager)
    ViewPager classifyViewpager;
    @BindView(R.id.classify_tautology)
    ImageView classifyTautology;

    //global 说明
    @BindView(R.id.classify_introduction_scroll)
    ObservableScrollView scroll;
    @BindView(R.id.classify_introduction_text)
    TextView text;
    @BindView(R.id.classify_introduction_relative)  RelativeLayout introductionRelative;
    @BindView(R.id.classify_introduction_view)  View introductionView;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The type field, declared further down, must be set here before the title choice and
        // before any request uses it.
        type = getArguments().getString("type");
        if(TextUtils.equals(type, MainActivity.CLASSIFY)){
            includeTitle.setText(getString(R.string.website));
        }else{
            includeTitle.setText(getString(R.string.world_famous_station));
            // The introduction is set up only in this branch, so scrollHandler and task stay null
            // for the CLASSIFY type or when the flag is off.
            if(ConfigDao.getInstance().isGlobalStation()){
                initScrollView();
            }
        }
        includeReturn.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(getActivity());
        adapter = new MainViewPagerAdapter(getChildFragmentManager());
        // The retry image stays hidden until a failed request leaves no pages at all.
        classifyTautology.setVisibility(View.GONE);
    }
    private Handler scrollHandler;
    private Runnable task;
    /**
     * Current auto-scroll offset, raised one step per tick and reset to 0 when the introduction
     * view scrolls out of sight.
     */
    private int y = 0;
    private void initScrollView(){
        introductionRelative.setVisibility(View.VISIBLE);
        text.setText(R.string.global_station_hint);
        // Created on the thread running initView; each message's what field carries the offset to
        // scroll to.
        scrollHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                scroll.scrollTo(0, msg.what);
                super.handleMessage(msg);
            }
        };
        task = new Runnable() {
            public void run() {
                // One step every 10 ms up to 2000, so a full run takes about 2000 × 10 ms = 20
                // seconds, not counting message delays.
                if(y < 2000){
                    y++;
                    scrollHandler.sendEmptyMessage(y);
                    scrollHandler.postDelayed(this, 10);
                }
            }
        };
        scrollHandler.postDelayed(task, 10);

        scroll.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int t, int oldt) {
                Rect scrollBounds = new Rect();
                // getLocalVisibleRect returns false once the view is fully out of sight; the view
                // is then hidden and scrolling goes back to the top, with y reset so any further
                // ticks start again from 0.
                if(!introductionView.getLocalVisibleRect(scrollBounds)){
                    introductionView.setVisibility(View.GONE);
                    y=0;
                    scroll.scrollTo(0,0);
                }
            }

            @Override
            public void onScrollBottomChanged() {

            }
        });
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch stops the auto-scroll; returning true consumes that event.
                scrollHandler.removeCallbacks(task);
                // 用完即止。 处理完之后就移除Touch事件
                scroll.setOnTouchListener(null);
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetWebsiteTag();
    }

    /**
     * 请求网站标签数据
     */
    private void httpGetWebsiteTag() {
        HomeController.getInstance().getWebsiteTag(type, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                loadingDialog.dismissDialog();
                if(data instanceof ClassifyTagEntity){
                    // Pages are cleared before rebuilding so a retry does not add duplicate tabs.
                    if(adapter.getCount()>0)
                        adapter.clear();
                    ClassifyTagEntity javaBean = (ClassifyTagEntity) data;
                    for (int i=0;i<javaBean.getData().size();i++){
                        // Passing the index lets page 0 show its list without waiting to become
                        // visible.
                        ClassifyChildFragment fragment = ClassifyChildFragment.newInstance(type, javaBean.getData().get(i).getName(), i);
                        adapter.addFragment(fragment, javaBean.getData().get(i).getName());
                    }
                    classifyViewpager.setAdapter(adapter);
                    // Keeps every page alive; with 5 tags the limit is 4. With no tags the limit
                    // is -1, which ViewPager treats as 1.
                    classifyViewpager.setOffscreenPageLimit(adapter.getCount()-1);
                    classifyTab.setupWithViewPager(classifyViewpager);
                }else{
                    toastMessage(String.valueOf(data));
                    // When pages already exist, a failed request leaves them in place and shows
                    // only the message.
                    if(adapter.getCount()==0)
                        classifyTautology.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    /**
     * Assigned in initView from the arguments.
     */
    private String type;
    @OnClick({R.id.classify_tautology, R.id.classify_no_hint, R.id.classify_ok})
    public void onClick(View view) {
        switch (view.getId()){
            // Retry: hide the image, show the loading dialog and request the tags again.
            case R.id.classify_tautology:
                classifyTautology.setVisibility(View.GONE);
                loadingDialog.showDialog();
                httpGetWebsiteTag();
                break;
            case R.id.classify_no_hint:
                // scrollHandler exists only if initScrollView ran.
                scrollHandler.removeCallbacks(task);
                introductionRelative.setVisibility(View.GONE);
                //global模块不再显示
                ConfigDao.getInstance().setGlobalStation(false);
                break;
            case R.id.classify_ok:
                scrollHandler.removeCallbacks(task);
                introductionRelative.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        OkHttpClientManager.cancelCall(ClassifyFragment.class);
        // The handler is null when no introduction was shown; clearing all its callbacks and
        // messages stops the task and any queued scroll offsets.
        if(scrollHandler != null)
            scrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
