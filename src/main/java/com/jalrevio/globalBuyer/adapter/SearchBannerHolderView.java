/*
 * Fills one ConvenientBanner page with a drawable and a text from a SearchGoodsHintEntity, using
 * views found in the page given to the constructor.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.SearchGoodsHintEntity;

/**
 * One page of the search dialog's hint banner (layout search_banner_item): a picture and its
 * caption.
 */
public class SearchBannerHolderView extends Holder<SearchGoodsHintEntity> {

    private ImageView imageView;
    private TextView textView;

    public SearchBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Both lookups expect these ids in the page. A missing id leaves the field null, and
        // updateUI then fails.
        imageView = itemView.findViewById(R.id.search_banner_img);
        textView = itemView.findViewById(R.id.search_banner_text);
    }

    @Override
    public void updateUI(SearchGoodsHintEntity data) {
        // getImgId must return a Drawable, since setImageDrawable takes one.
        imageView.setImageDrawable(data.getImgId());
        textView.setText(data.getTextId());
    }
}
