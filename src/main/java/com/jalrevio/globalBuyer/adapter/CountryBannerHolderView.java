/*
 * Binds one ConvenientBanner page to a GoodsEntity.DataBean by loading the item's image into a
 * single ImageView. The view comes either from the View constructor or from createView, which
 * inflates the page and passes it to initView itself. updateUI relies on initView having stored
 * the ImageView before any item is bound.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

/**
 * One home banner page (layout item_country_banner, a bare ImageView) showing the banner image.
 * Made either with the inflated page (new CountryBannerHolderView(itemView)) or empty, in which
 * case createView inflates the page itself.
 */
public class CountryBannerHolderView extends Holder<GoodsEntity.DataBean> {

    private ImageView imageView;

    public CountryBannerHolderView() {
        super();
    }

    public CountryBannerHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // The page layout's root must itself be an ImageView; any other root fails this cast.
        imageView = (ImageView) itemView;
    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the banner that adds the page sets the root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_country_banner, null, false);
        initView(view);
        return view;
    }

    /**
     * Banner images are paths on the shop's host.
     */
    @Override
    public void updateUI(GoodsEntity.DataBean data) {
        // getImage() is appended to the host unchanged, so it must start with a path separator; a
        // null image gives a URL ending in "null".
        ImageLoader.showUrl(imageView, "https://www.shop.example" + data.getImage());
    }
}
