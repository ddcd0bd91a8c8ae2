/*
 * Shows a grid of website icons that is cut to 8 cells when collapsed and can expand to the full
 * list with a toggle cell. setWebsiteList replaces the list and refreshes everything. getItemCount
 * and getItemViewType both read the list size and isAll to decide how many cells there are and
 * which one is the toggle. Tapping an icon opens NewWebViewActivity for that site; tapping the
 * toggle flips isAll and redraws.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class CountryItemAdapter extends RecyclerView.Adapter<CountryItemAdapter.CountryItemViewHolder> {

    private final int ITEM_TYPE = 0;
    private final int BOTTOM_TYPE = 1;

    /**
     * True while the full list is shown. Only the toggle cell's click changes it.
     */
    private boolean isAll = false;

    private List<ClassifyEntity.DataBean> websiteList;

    public CountryItemAdapter() {
        websiteList = new ArrayList<>();
    }

    public void setWebsiteList(List<ClassifyEntity.DataBean> websiteList) {
        this.websiteList = websiteList;
        notifyDataSetChanged();
    }

    @Override
    public CountryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_TYPE)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_website, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_website_bottom, parent, false);
        return new CountryItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final CountryItemViewHolder holder, final int position) {
        // With an empty list nothing is bound, so the 8 cells keep their inflated look with no
        // image or click.
        if (websiteList.size() > 0) {
            if (getItemViewType(position) == ITEM_TYPE) {
                Glide.with(holder.itemView.getContext())
                        .load(HttpUrl.NEW_IMAGE + websiteList.get(position).getImage())
                        .placeholder(R.drawable.ic_white_website)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.imageView);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity gets the site's link, a fixed title, the current user's
                        // secret_key from GlobalBuyersApplication and the site's country.
                        Intent intent = new Intent(v.getContext(), NewWebViewActivity.class);
                        intent.putExtra("url", websiteList.get(position).getLink());
                        intent.putExtra("title", v.getContext().getString(R.string.website_for_details));
                        intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                        intent.putExtra("websiteCountry", websiteList.get(position).getCountry());
                        v.getContext().startActivity(intent);
                    }
                });
            } else {
                // The toggle reads stop when expanded and more_right when collapsed. Flipping
                // isAll changes the item count, so the whole list is refreshed.
                if (isAll) {
                    holder.textView.setText(holder.itemView.getContext().getString(R.string.stop));
                } else {
                    holder.textView.setText(holder.itemView.getContext().getString(R.string.more_right));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isAll = !isAll;
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Collapsed, up to 8 sites are all shown and more than 8 are capped at 8 cells. Expanded,
     * fewer than 8 sites are all shown, and 8 or more get one extra toggle cell. Example: 12 sites
     * give 8 cells collapsed and 13 expanded.
     */
    @Override
    public int getItemCount() {
        // An empty list still shows 8 placeholder cells
        return isAll ? (websiteList.size() != 0 ? (websiteList.size() >= 8 ? websiteList.size() + 1 : (websiteList.size() < 8 ? websiteList.size() : 0)) : 8) : (websiteList.size() == 0 ? 8 : (websiteList.size() > 8 ? 8 : (websiteList.size() <= 8 ? websiteList.size() : 0)));
    }

    /**
     * Expanded, the cell whose index equals the list size is the toggle. Collapsed with more than
     * 8 sites, cells 0 to 6 are icons and cell 7 gets 1, the BOTTOM_TYPE value; otherwise every
     * cell is an icon. Example: 12 sites collapsed give 7 icons and the toggle at 7, and expanded
     * give icons 0 to 11 and the toggle at 12.
     */
    @Override
    public int getItemViewType(int position) {
        return isAll ? (websiteList.size() == position ? BOTTOM_TYPE : ITEM_TYPE) : (websiteList.size() > 8 ? (position < 7 ? ITEM_TYPE : 1) : (websiteList.size() <= 8 ? ITEM_TYPE : super.getItemViewType(position)));
    }

    class CountryItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        /**
         * Only the view for the holder's type is looked up, so imageView is null in toggle cells
         * and textView is null in icon cells.
         */
        public CountryItemViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == ITEM_TYPE) {
                imageView = (ImageView) itemView.findViewById(R.id.item_country_website);
            } else {
                textView = (TextView) itemView.findViewById(R.id.item_country_website_text);
            }
        }
    }
}
