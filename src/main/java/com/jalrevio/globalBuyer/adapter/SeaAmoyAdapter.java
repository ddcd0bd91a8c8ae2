/*
 * Shows a list of articles, each with a title, a summary, a source line and an image. Tapping a
 * row opens HelpActivity with the article's title and full description. setList replaces the whole
 * list and rebinds every row. The row holder gets its views through ButterKnife, which fills the
 * annotated fields by their ids.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class SeaAmoyAdapter extends RecyclerView.Adapter<SeaAmoyAdapter.SeaAmoyViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data arrives. Later the caller's list is
     * held by reference.
     */
    private List<GoodsEntity.DataBean> list;

    public SeaAmoyAdapter() {
        list = new ArrayList<>();
    }

    public void setList(List<GoodsEntity.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public SeaAmoyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sea_amoy, parent, false);
        return new SeaAmoyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SeaAmoyViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.body.setText(list.get(position).getSub_title1());
        // The source line is the "source" string, a space, then sub_title2.
        holder.shop.setText(holder.shop.getContext().getString(R.string.source) + " " + list.get(position).getSub_title2());
        // Image paths are appended to HttpUrl.NEW_IMAGE, with a placeholder drawable shown until
        // the image loads.
        Glide.with(holder.itemView.getContext()).load(HttpUrl.NEW_IMAGE + list.get(position).getImage()).placeholder(R.drawable.ic_sea_amoy_load).dontAnimate().into(holder.img);
        // The listener uses the position from bind time. It passes the title, the description as
        // "body", and the current user's secret key.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HelpActivity.class);
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("body", list.get(position).getDescription());
                intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SeaAmoyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sea_amoy_title)
        TextView title;
        @BindView(R.id.sea_amoy_body)
        TextView body;
        @BindView(R.id.sea_amoy_img)
        ImageView img;
        @BindView(R.id.sea_amoy_shop)
        TextView shop;

        public SeaAmoyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row's view; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
