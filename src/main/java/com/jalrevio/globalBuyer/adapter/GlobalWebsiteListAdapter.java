/*
 * Binds each website entry to an item_website row. The name becomes the title and the picture is
 * loaded from a fixed host prefix plus the entry's path. The ex image is hidden, and a tap on the
 * picture hands that entry to the listener.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.javabean.GlobalWebsiteListEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

public class GlobalWebsiteListAdapter extends BaseRecyclerViewAdapter<GlobalWebsiteListEntity.DataBean> {

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.getTextView(R.id.title).setText(dataList.get(position).getName());
        ImageLoader.showUrl(holder.getImageView(R.id.image),
                "https://www.shop.example" + dataList.get(position).getPic());
        holder.getImageView(R.id.ex).setVisibility(View.GONE);
        holder.getImageView(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read from dataList at click time, using the index captured when the
                // row was bound.
                listener.onResult(dataList.get(position));
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_website;
    }

}
