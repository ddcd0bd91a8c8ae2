/*
 * Shows a six-page introduction in a ViewPager. Each page shows one image on a black background
 * and has a floating button. On the first five pages the button moves forward one page. On the
 * last page it opens TransportActivity and closes this screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.GuideAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;

import java.util.ArrayList;

/**
 * 简短介绍
 */

public class TaobaoIntroduceActivity extends BaseActivity {

    @BindView(R.id.guide_pager)
    ViewPager guidePager;

    /**
     * The array order is the page order, and the last entry's button leaves the introduction.
     */
    private int[] imgData = {
            R.drawable.ic_taobao_introduce_1,
            R.drawable.ic_taobao_introduce_2,
            R.drawable.ic_taobao_introduce_3,
            R.drawable.ic_taobao_introduce_4,
            R.drawable.ic_taobao_introduce_5,
            R.drawable.ic_taobao_introduce_6};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ArrayList<View> list = new ArrayList<>();
        for (int i = 0; i < imgData.length; i++) {
            // Inflated against the pager with attachToRoot false, so it gets the pager's layout
            // parameters while GuideAdapter adds the view itself.
            View view = LayoutInflater.from(this).inflate(R.layout.item_guide, guidePager, false);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.item_guide_parent);
            frameLayout.setBackgroundColor(getResources().getColor(R.color.color_000000));
            ImageView imageView = (ImageView) view.findViewById(R.id.item_guide_image);
            imageView.setImageResource(imgData[i]);
            FloatingActionButton button = (FloatingActionButton) view.findViewById(R.id.item_guide_in);
            // Copies the loop index so each page's listener keeps its own page number.
            final int finalI = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With six images, only page index 5 launches TransportActivity. Indices 0 to
                    // 4 move to the pager's current item plus one.
                    if (finalI == imgData.length - 1) {
                        startActivity(new Intent(TaobaoIntroduceActivity.this, TransportActivity.class));
                        finish();
                    } else {
                        guidePager.setCurrentItem(guidePager.getCurrentItem() + 1);
                    }
                }
            });
            list.add(view);
        }
        // The adapter receives the prebuilt views, one per image, in order.
        guidePager.setAdapter(new GuideAdapter(list));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
