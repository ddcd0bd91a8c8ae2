/*
 * Shows a category list in a RecyclerView where each entry is either a division header or a
 * clickable item. getItemViewType maps division entries to type 1 and the rest to type 0.
 * onCreateViewHolder inflates a layout per type, the holder binds its views only for type 0, and
 * onBindViewHolder fills only type 0 rows. When the RecyclerView uses a grid, the span lookup
 * makes headers fill a whole row, and taps on an item image go to the registered listener with
 * that entry.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyViewHolder> {

    private List<ClassifyEntity.DataBean> dataList = new ArrayList<>();
    private OnClassifyItemClickListener itemClickListener;

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setDataList(List<ClassifyEntity.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnClassifyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).isDivision() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // The lookup is installed only if the layout manager is already set when the adapter is
        // attached; for other layout managers nothing changes.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // division rows take the whole row, items one span each
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, a header at any position returns 3 and takes its own
                    // row, while each item returns 1, so three items fit per row.
                    return getItemViewType(position) == 1 ? ((GridLayoutManager) manager).getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (viewType == 0
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_item, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.classify_item_title, parent, false));
        return new ClassifyViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(ClassifyViewHolder holder,final int position) {
        if (getItemViewType(position)==0) {
            holder.title.setText(dataList.get(position).getDescription());
            ImageLoader.showUrl(holder.imageView, "https://www.shop.example" + dataList.get(position).getImage());
            // Both branches set visibility because a recycled holder may still show the icon from
            // an earlier row.
            if (dataList.get(position).getRecommend() == 1) {
                holder.imgNew.setVisibility(View.VISIBLE);
            } else {
                holder.imgNew.setVisibility(View.GONE);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the entry at the position captured when this row was bound.
                    itemClickListener.onClassifyItemClick(dataList.get(position));
                }
            });
        }
    }

    class ClassifyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.classify_item_img)
        ImageView imageView;
        @BindView(R.id.classify_item_title)
        TextView title;
        @BindView(R.id.icon_new)
        ImageView imgNew;

        public ClassifyViewHolder(View itemView,int viewType) {
            super(itemView);
            // only item rows have views to bind
            if (viewType==0){
                ButterKnife.bind(this,itemView);
            }
        }
    }

    public interface OnClassifyItemClickListener {
        void onClassifyItemClick(ClassifyEntity.DataBean bean);
    }
}
