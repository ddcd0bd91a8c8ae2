/*
 * Fills a vlayout section with goods rows from a list given at construction. Each row shows the
 * title, the first subtitle, the second subtitle inside the shop string, and an image from a fixed
 * host plus the entry's path. Tapping a row opens HelpActivity with the entry's title and
 * description. The row count comes from the layout helper rather than the list, and every row
 * reports the same view type.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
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
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.List;

public class HaiTaoItemAdapter extends DelegateAdapter.Adapter<HaiTaoItemAdapter.HaiTaoItemViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Indexed by row position, so it must hold at least as many entries as the helper's item
     * count; with a helper count of 6 and 10 entries, only the first 6 are shown.
     */
    private List<GoodsEntity.DataBean> items;
    private int viewType;

    public HaiTaoItemAdapter(LayoutHelper layoutHelper, List<GoodsEntity.DataBean> list, int viewType) {
        this.layoutHelper = layoutHelper;
        this.items = list;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull HaiTaoItemViewHolder haiTaoAboutViewHolder, int i) {
        haiTaoAboutViewHolder.title.setText(items.get(i).getTitle());
        haiTaoAboutViewHolder.body.setText(items.get(i).getSub_title1());
        // The shop string resource serves as a format pattern, and String.format places sub_title2
        // into it.
        haiTaoAboutViewHolder.shop.setText(String.format(haiTaoAboutViewHolder.shop.getContext().getString(R.string.shop), items.get(i).getSub_title2()));
        // default_image is passed along with the URL built from the fixed host and the entry's
        // image path.
        ImageLoader.showUrlWithError(haiTaoAboutViewHolder.img,
                "https://www.shop.example" + items.get(i).getImage(),
                R.drawable.default_image);

        haiTaoAboutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries the description as "body", not the sub_title1 shown in the
                // row, and both extras are read at click time from the bound index.
                Intent intent = new Intent(v.getContext(), HelpActivity.class);
                intent.putExtra("title",items.get(i).getTitle());
                intent.putExtra("body", items.get(i).getDescription());
                v.getContext().startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public HaiTaoItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_haitao_act, viewGroup, false);
        return new HaiTaoItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return layoutHelper.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    class HaiTaoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.body)
        TextView body;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.shop)
        TextView shop;

        public HaiTaoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
