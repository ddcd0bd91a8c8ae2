/*
 * Shows a brand directory in a RecyclerView: position 0 is a fixed header of four images plus a
 * container, and each later position maps to brands[position - 1], drawn as a brand row when its
 * name is longer than one character and as a letter row otherwise. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, BrandViewHolder looks up that layout's views,
 * and onBindViewHolder fills text by the current locale and wires clicks that start web pages or
 * activities.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.BrandGoodsActivity;
import com.jalrevio.globalBuyer.activity.SeekBrandActivity;
import com.jalrevio.globalBuyer.javabean.SeekBrandEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder,
     * BrandViewHolder and onBindViewHolder; the three values must stay distinct.
     */
    private int viewTypeBrand = 0;
    private int viewTypeLetter = 1;
    private int viewTypeHeader = 2;

    /**
     * Entry i is shown at adapter position i + 1 because the header takes position 0. setBrands
     * stores the caller's list, which must not be null since getItemCount reads its size.
     */
    private ArrayList<SeekBrandEntity> brands = new ArrayList<>();

    public BrandAdapter() {
    }

    /**
     * Collects getSearchEN of every entry in list order, letter rows included, so index i of the
     * result lines up with adapter position i + 1.
     */
    public List<String> getEnglishNames() {
        List<String> right = new ArrayList<>();
        for (int i = 0; i < brands.size(); i++) {
            right.add(brands.get(i).getSearchEN());
        }
        return right;
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, final int position) {
        if (getItemViewType(position) == viewTypeHeader) {

            // One listener serves all five header views and tells them apart by view id.
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = view.getId();
                    // The default branch keeps this starting value, so an image id outside the
                    // three listed cases opens this page.
                    String url = "https://www.amazon.com";
                    // The container opens SeekBrandActivity; each image opens a web page through
                    // ActivityRouter with the buy string resource as its title.
                    if (i != R.id.constraint) {
                        switch (i) {
                            case R.id.image_amazon:
                                url = "https://www.amazon.com";
                                break;
                            case R.id.image_adidas:
                                url = "https://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords=+adidas&rh=i%3Aaps%2Ck%3A+adidas";
                                break;
                            case R.id.image_calvinklein:
                                url = "https://www.amazon.com/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=calvin+klein&rh=i%3Aaps%2Ck%3Acalvin+klein";
                                break;
                            case R.id.image_kindle:
                                url = "https://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords=kindle";
                                break;
                            default:
                                break;
                        }
                        ActivityRouter.startWebPageByResId(view.getContext(), url, R.string.buy, "buy");
                    } else {
                        view.getContext().startActivity(new Intent(view.getContext(), SeekBrandActivity.class));
                    }

                }
            };

            holder.imageFirst.setOnClickListener(listener);
            holder.imageSecond.setOnClickListener(listener);
            holder.imageThird.setOnClickListener(listener);
            holder.imageFourth.setOnClickListener(listener);
            holder.container.setOnClickListener(listener);

        } else if (getItemViewType(position) == viewTypeBrand) {
            // The label follows the locale name from CommonUtils: zh_CN shows the Chinese name, ja
            // the Japanese name, en and zh_TW the English name; any other locale sets no text
            // here.
            switch (CommonUtils.getLocaleName()) {
                case "zh_CN":
                    holder.title.setText(brands.get(position - 1).getSearchCN());
                    break;
                case "ja":
                    holder.title.setText(brands.get(position - 1).getSearchJA());
                    break;
                case "en":
                case "zh_TW":
                    holder.title.setText(brands.get(position - 1).getSearchEN());
                    break;
                default:
                    break;
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), BrandGoodsActivity.class);
                    // searchGoods joins the Chinese, English and Japanese names with slashes, so
                    // names a, b and c give "a/b/c".
                    intent.putExtra("searchGoods", brands.get(position - 1).getSearchCN() + "/" + brands.get(position - 1).getSearchEN() + "/" + brands.get(position - 1).getSearchJA());
                    // searchWebsite and title follow the same locale rule as the row label; for a
                    // locale outside the four listed both extras are omitted.
                    switch (CommonUtils.getLocaleName()) {
                        case "zh_CN":
                            intent.putExtra("searchWebsite", brands.get(position - 1).getSearchCN());
                            intent.putExtra("title", brands.get(position - 1).getSearchCN());
                            break;
                        case "ja":
                            intent.putExtra("searchWebsite", brands.get(position - 1).getSearchJA());
                            intent.putExtra("title", brands.get(position - 1).getSearchJA());
                            break;
                        case "en":
                        case "zh_TW":
                            intent.putExtra("searchWebsite", brands.get(position - 1).getSearchEN());
                            intent.putExtra("title", brands.get(position - 1).getSearchEN());
                            break;
                        default:
                            break;
                    }
                    // Unlike the two extras above, this key is the English name for every locale.
                    intent.putExtra("searchWebsiteKey", brands.get(position - 1).getSearchEN());
                    view.getContext().startActivity(intent);
                }
            });
        } else {
            // Letter rows show the entry's name itself, which getItemViewType has found to be at
            // most one character long.
            holder.title.setText(brands.get(position - 1).getName());
        }
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The three layouts hold different views, so the view type is passed on to BrandViewHolder
        // to choose which ids to look up.
        if (viewType == viewTypeHeader) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_brand_header, parent, false);
        } else if (viewType == viewTypeBrand) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_brand_big, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_brand_small, parent, false);
        }
        return new BrandViewHolder(view, viewType);
    }

    public void setBrands(ArrayList<SeekBrandEntity> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header and the count is
        // never below one.
        return 1 + brands.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A name such as "A" (length 1) or an empty name gives a letter row; "Abc" (length 3)
        // gives a brand row.
        if (position == 0) {
            return viewTypeHeader;
        } else if (brands.get(position - 1).getName().length() > 1) {
            return viewTypeBrand;
        } else {
            return viewTypeLetter;
        }
    }

    /**
     * Only the fields for the holder's view type are set: the header fills the four images and the
     * container, brand and letter rows fill title from tv_name or tv_letter, and the rest stay
     * null.
     */
    class BrandViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageFirst;
        public ImageView imageSecond;
        public ImageView imageThird;
        public ImageView imageFourth;
        public LinearLayout container;

        public BrandViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == viewTypeHeader) {
                this.imageFirst = itemView.findViewById(R.id.image_amazon);
                this.imageSecond = itemView.findViewById(R.id.image_adidas);
                this.imageThird = itemView.findViewById(R.id.image_calvinklein);
                this.imageFourth = itemView.findViewById(R.id.image_kindle);
                this.container = itemView.findViewById(R.id.constraint);
            } else if (viewType == viewTypeBrand) {
                this.title = itemView.findViewById(R.id.tv_name);
            } else {
                this.title = itemView.findViewById(R.id.tv_letter);
            }
        }
    }
}
