/*
 * Supplies ConvenientBanner pages that each show one product picture, loaded by URL into an
 * ImageView built in code.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.jalrevio.globalBuyer.tools.ImageLoader;

/**
 * One product picture page of the price details banners; the data is the picture's URL. The whole
 * picture is shown, so the enlarged banner crops nothing.
 */
public class PriceBannerHolderView extends Holder<String> {

    private ImageView imageView;

    public PriceBannerHolderView() {
        super();
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView;
    }

    @Override
    public View createView(Context context) {
        ImageView view = new ImageView(context);
        // FIT_CENTER scales the whole picture into the view while keeping its aspect ratio,
        // leaving empty bands instead of cropping.
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        initView(view);
        return view;
    }

    @Override
    public void updateUI(String data) {
        // The string goes to ImageLoader unchanged; no host or scheme is added here.
        ImageLoader.showUrl(imageView, data);
    }
}
