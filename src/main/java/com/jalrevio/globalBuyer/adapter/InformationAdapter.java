/*
 * Supplies one section of a vlayout DelegateAdapter page with picture-and-text items, each showing
 * an image from the site host plus the item's pic path, a title and a description. The layout
 * helper, item list and view type are fixed at construction. The row count comes from the layout
 * helper rather than from the list, so the helper's count must not be larger than the list or
 * binding will index past its end. Tapping a row opens a web page only when the item reports
 * itself as valid.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.HomeInformationEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.List;

/**
 * 首页图文消息adapter
 *
 */
public class InformationAdapter extends DelegateAdapter.Adapter<InformationAdapter.InformationViewHolder> {
    private LayoutHelper layoutHelper;
    /**
     * Returned for every position, so the whole section shares one view type.
     */
    private int viewType;
    private List<HomeInformationEntity.DataBean> items;
    /**
     * Keeps the given list reference; items are read from it at bind time and at click time.
     */
    public InformationAdapter(LayoutHelper layoutHelper, List<HomeInformationEntity.DataBean> informationEntities, int viewType){
        this.items = informationEntities;
        this.viewType = viewType;
        this.layoutHelper = layoutHelper;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull InformationViewHolder holder, int position) {
        ImageLoader.showUrlWithError(holder.img, "https://www.shop.example" + items.get(position).getPic(), R.mipmap.information_rectangle_default);
        holder.title.setText(items.get(position).getTitle());
        holder.body.setText(items.get(position).getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid items ignore taps.
                if (items.get(position).isValidity()) {
                    // An item with if_develop equal to 1 opens with "buy"; any other value opens
                    // with "entrust".
                    ActivityRouter.startWebPageByResId(v.getContext(), items.get(position).getUrl(), R.string.theme_details, items.get(position).getIf_develop() == 1 ? "buy" : "entrust");
                }
            }
        });
    }

    @Override
    public InformationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false);
        InformationViewHolder holder = new InformationViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Count comes from the layout helper, not from items.size().
        return layoutHelper.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    class InformationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_information_img)
        ImageView img;
        @BindView(R.id.item_information_title)
        TextView title;
        @BindView(R.id.item_information_body)
        TextView body;

        public InformationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
