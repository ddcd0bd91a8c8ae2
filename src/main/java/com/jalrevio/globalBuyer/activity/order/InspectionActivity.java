/*
 * Builds a column of photos at runtime from the intent extra. Each non-empty comma-separated entry
 * becomes an ImageView that is appended to inspection_photos and loaded from the URL toUrl makes.
 * Without the extra the container stays empty.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ImageLoader;

/**
 * Shows the inspection photos of one product, started from AuditStatusItemAdapter with the extra
 * "confirmPicture": one picture path, or several joined with commas.
 */
public class InspectionActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.inspection_photos)
    LinearLayout inspectionPhotos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.inspection));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String pictures = getIntent().getStringExtra("confirmPicture");
        // A null or empty extra adds no views at all.
        if (TextUtils.isEmpty(pictures)) {
            return;
        }
        // 8dp is converted to pixels once and used for the left, top and right margins. The bottom
        // margin is 0, so the gap between photos comes from the next photo's top margin.
        int margin = CommonUtils.dpToPx(this, 8);
        for (String picture : pictures.split(",")) {
            // Entries are trimmed and blanks are skipped. For example, "a.jpg, ,b.jpg" yields two
            // views, for "a.jpg" and "b.jpg".
            picture = picture.trim();
            if (TextUtils.isEmpty(picture)) {
                continue;
            }
            ImageView imageView = new ImageView(this);
            // Full width with WRAP_CONTENT height plus adjustViewBounds keeps each photo's aspect
            // ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, 0);
            inspectionPhotos.addView(imageView, params);
            ImageLoader.showUrl(imageView, toUrl(picture));
        }
    }

    /**
     * Full URLs are kept; "//host/path" gets "http:" in front like the product pictures, and a
     * path on our own server gets its host in front like the ID card photos.
     */
    private String toUrl(String picture) {
        if (picture.startsWith("http")) {
            return picture;
        }
        if (picture.startsWith("//")) {
            return "http:" + picture;
        }
        return "https://www.store.example" + picture;
    }

    @OnClick(R.id.include_return)
    public void onClick(View view) {
        finish();
    }
}
