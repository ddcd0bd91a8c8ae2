/*
 * Shows one category image per ClassifyEntity.DataBean, loaded from the site host plus the item's
 * image path, with no_connect_default as the error image. When a listener has been set through
 * setOnItemClickListener, tapping an item passes that item's data bean to the ObjectCallback.
 * setWebsites replaces the whole list and redraws every row.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的分类专用adapter
 *
 */
public class HomeWebsiteAdapter extends RecyclerView.Adapter<HomeWebsiteAdapter.HomeWebsiteViewHolder> {
    /**
     * Starts empty; setWebsites stores the caller's list reference rather than copying it.
     */
    private List<ClassifyEntity.DataBean> websites = new ArrayList<>();
    /**
     * Read at bind time only, so rows bound before the listener is set get no click handler until
     * they are bound again.
     */
    private ObjectCallback listener;

    public void setWebsites(List<ClassifyEntity.DataBean> websites) {
        this.websites = websites;
        notifyDataSetChanged();
    }

    @Override
    public HomeWebsiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_website, parent, false);
        return new HomeWebsiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeWebsiteViewHolder holder, final int position) {
        // Positions past the end of the list are skipped and leave the holder unchanged.
        if (websites.size() <= position) {
            return;
        }
        ImageLoader.showUrlWithError(holder.itemWebsiteImg, "https://www.shop.example" + websites.get(position).getImage(), R.mipmap.no_connect_default);
        // With no listener, no click handler is set, so a recycled holder keeps any handler from
        // an earlier bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the item at click time, using the position captured when the row
                    // was bound.
                    listener.onResult(websites.get(position));
                }
            });
        }
    }

    public void setOnItemClickListener(ObjectCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return websites.size();
    }

    class HomeWebsiteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_website_img)
        ImageView itemWebsiteImg;

        public HomeWebsiteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
