/*
 * Lists websites in up to two sections, each introduced by a header row: a top list of brand sites
 * first, then a list of category sites. setData appends category sites and replaces the top list,
 * and adapterClear empties both lists. getItemCount, getItemViewType and onBindViewHolder all work
 * out the same row layout from the two list sizes, so any change to that layout must be made in
 * all three. Tapping a site opens NewWebViewActivity with its link, its country and the user's
 * secret key.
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
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class SeekAdapter extends RecyclerView.Adapter<SeekAdapter.SeekViewHolder> {

    private List<ClassifyEntity.DataBean> data;
    private List<ClassifyEntity.DataBean> topData;
    private static int SPLIT = 1;
    private static int ITEM = 2;

    public SeekAdapter() {
        data = new ArrayList<>();
        topData = new ArrayList<>();
    }

    /**
     * data is appended to, so repeated calls build up category sites. topData is replaced and kept
     * by reference.
     */
    public void setData(List<ClassifyEntity.DataBean> data, List<ClassifyEntity.DataBean> topData) {
        this.data.addAll(data);
        this.topData = topData;
        notifyDataSetChanged();
    }

    /**
     * Clears topData in place, which also empties the list the caller last passed to setData.
     */
    public void adapterClear() {
        data.clear();
        topData.clear();
        notifyDataSetChanged();
    }

    @Override
    public SeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seek, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seek_split, parent, false);
        }
        return new SeekViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final SeekViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM) {
            //计算item
            int newPosition;
            final int itemDataType;
            // Converts the adapter position to a list index. For example, with 3 top sites and 4
            // category sites, positions 1 to 3 map to top indexes 0 to 2, and positions 5 to 8 map
            // to category indexes 0 to 3 (5 − 2 − 3 = 0).
            if (topData.size() > 0) {
                // Position 0 is the first header, so positions 1 to topSize are top sites;
                // position topSize+1 is already a header and never reaches this branch.
                if (position <= topData.size()) {
                    itemDataType = 0;
                    newPosition = position - 1;
                } else {
                    itemDataType = 1;
                    newPosition = position - 2 - topData.size();
                }
            } else {
                // Without a top list, only the single header at position 0 comes before the
                // category sites.
                itemDataType = 1;
                newPosition = position - 1;
            }
            holder.seekTitle.setText(itemDataType == 0 ? topData.get(newPosition).getName() : data.get(newPosition).getName());
            holder.seekKeyword.setText(itemDataType == 0 ? topData.get(newPosition).getDescription() : data.get(newPosition).getDescription());
            Glide.with(holder.itemView.getContext()).load(HttpUrl.NEW_IMAGE + (itemDataType == 0 ? topData.get(newPosition).getImage() : data.get(newPosition).getImage())).placeholder(R.drawable.ic_item_load).dontAnimate().into(holder.seekImg);
            // A final copy so the anonymous listener can capture the index worked out above.
            final int finalNewPosition = newPosition;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), NewWebViewActivity.class);
                    intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                    intent.putExtra("url", itemDataType == 0 ? topData.get(finalNewPosition).getLink() : data.get(finalNewPosition).getLink());
                    intent.putExtra("websiteCountry", itemDataType == 0 ? topData.get(finalNewPosition).getCountry() : data.get(finalNewPosition).getCountry());
                    intent.putExtra("title", v.getContext().getString(R.string.website_for_details));
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            // With no top list, the only header names category sites. With a top list, the header
            // at position 0 names brand sites and the second header names category sites.
            if (topData.size() == 0) {
                holder.seekSplitTitle.setText(holder.itemView.getContext().getString(R.string.including_the_category_websites));
            } else if (position == 0) {
                holder.seekSplitTitle.setText(holder.itemView.getContext().getString(R.string.including_the_brand_websites));
            } else {
                holder.seekSplitTitle.setText(holder.itemView.getContext().getString(R.string.including_the_category_websites));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With a top list there are two headers plus both lists, even when data is empty (the
        // category header is then the last row); 3 + 4 + 2 = 9 in the example above. Without a top
        // list there is one header plus data, and nothing at all when both lists are empty.
        if (topData.size() > 0) {
            return data.size() + topData.size() + 2;
        } else if (topData.size() == 0 && data.size() > 0) {
            return data.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (topData.size() > 0) {
            // Headers sit at position 0 and directly after the last top site, at topSize+1.
            return position == 0 ? SPLIT : position == topData.size() + 1 ? SPLIT : ITEM;
        } else {
            return position == 0 ? SPLIT : ITEM;
        }
    }

    class SeekViewHolder extends RecyclerView.ViewHolder {

        ImageView seekImg;
        TextView seekTitle;
        TextView seekSplitTitle;
        TextView seekKeyword;

        public SeekViewHolder(View itemView, int viewType) {
            super(itemView);
            // Header holders look up only the section title; site holders leave it null.
            if (viewType == ITEM) {
                seekImg = itemView.findViewById(R.id.item_seek_img);
                seekTitle = itemView.findViewById(R.id.item_seek_title);
                seekKeyword = itemView.findViewById(R.id.item_seek_keyword);
            } else {
                seekSplitTitle = itemView.findViewById(R.id.item_seek_split_title);
            }
        }
    }
}
