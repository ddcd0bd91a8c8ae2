/*
 * Chooses between the main screen and a first-run guide built as a ViewPager of inflated pages. On
 * later starts it goes straight to MainActivity. On the first start it prepares an agreement
 * dialog and four pages: the arrow on each page moves the pager forward, and the finish text on
 * the last page shows the dialog. Accepting the dialog clears the first-start flag and opens
 * SettingAreaActivity; cancelling only finishes, so the guide appears again at the next launch.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.SettingAreaActivity;
import com.jalrevio.globalBuyer.adapter.GuideAdapter;
import com.jalrevio.globalBuyer.api.GoodsApi;
import com.jalrevio.globalBuyer.api.GoodsSearchApi;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.AlertCallback;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide_pager)
    ViewPager guidePager;
    /**
     * Four images but only three texts: the loop reads pageTexts for indices 0 to 2 only, because
     * the last page shows the finish text instead.
     */
    private int[] pageImages = new int[]{
            R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3, R.mipmap.guide4
    };
    private int[] pageTexts = new int[]{
            R.string.page_text1, R.string.page_text2, R.string.page_text3
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Created before the pages so that the finish text's click handler can call show() on it.
     */
    private AlertDialog guideDialog;

    @Override
    protected void initView(Bundle state) {
        // The app starts here: at every start it stores the screen size that dialogs read and
        // loads the regions, currency rates and home search keywords that the screens read from
        // AppDataCache; only the first start shows the guide.
        AppSettings.getInstance().setScreenWidth(getResources().getDisplayMetrics().widthPixels);
        AppSettings.getInstance().setScreenHeight(getResources().getDisplayMetrics().heightPixels);
        // The empty lambdas throw the results away; only the side effects of these calls are used.
        HomeApi.getInstance().loadRegions(result -> { });
        GoodsApi.getInstance().loadMoneyTypes(result -> { });
        GoodsSearchApi.getInstance().loadEbayKeys();
        // The return keeps the dialog and pages from being built for an activity that is already
        // finishing.
        if (!AppSettings.getInstance().isStartGuide()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        guideDialog = DialogUtils.showAgreementDialog(this, new AlertCallback<Integer>() {
            @Override
            public void accept(AlertDialog dialog, Integer which) {
                switch (which) {
                    case R.id.dialog_center_btn:
                        // The flag is cleared only on acceptance, which is what stops the guide
                        // from showing at the next launch.
                        AppSettings.getInstance().setStartGuide(false);
                        startActivity(new Intent(GuideActivity.this, SettingAreaActivity.class));
                        finish();
                        break;
                    case R.id.dialog_cancel:
                        finish();
                        break;
                }
            }
        });

        ArrayList<View> viewList = new ArrayList<>();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.enter_app:
                        // Moves one page forward; the arrow is hidden on the last page, so the
                        // index never goes past it.
                        guidePager.setCurrentItem(guidePager.getCurrentItem() + 1);
                        break;
                    case R.id.enter_finish:
                        guideDialog.show();
                        break;
                }
            }
        };

        for (int i = 0; i < pageImages.length; i++) {
            // attachToRoot is false, so the pager gets the view through the adapter rather than
            // through the inflater.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_guide_page, guidePager, false);
            ImageView guideImg = view.findViewById(R.id.guide_img);
            guideImg.setImageResource(pageImages[i]);
            guideImg.setBackgroundColor(getResources().getColor(R.color.background));
            ImageView nextImg = view.findViewById(R.id.enter_app);
            nextImg.setOnClickListener(clickListener);
            // For i == 3 (length 4 minus 1) the arrow is hidden and enter_finish is shown; pages 0
            // to 2 instead take their text from pageTexts[i].
            if (i == pageImages.length - 1) {
                nextImg.setVisibility(View.GONE);
                TextView textView = view.findViewById(R.id.enter_finish);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(clickListener);
            } else {
                TextView tv = view.findViewById(R.id.page_text);
                tv.setText(pageTexts[i]);
            }
            viewList.add(view);
        }
        // The views are added in page order, so pager position i shows the page built for image i.
        GuideAdapter adapter = new GuideAdapter(viewList);
        guidePager.setAdapter(adapter);
    }
}
