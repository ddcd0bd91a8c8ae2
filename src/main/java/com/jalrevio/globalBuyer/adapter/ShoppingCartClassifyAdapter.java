/*
 * Lists the cart's shop sources as rows with a site icon, the source name and an item count. A tap
 * reports the row's current position and name to an OnClassifySelectListener. replaceItems swaps
 * in new rows and redraws them all.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's shop sources, one row each with its item count; a tap hands the row's position and
 * source name to the listener.
 */
public class ShoppingCartClassifyAdapter extends RecyclerView.Adapter<ShoppingCartClassifyAdapter.ClassifyViewHolder> {

    /**
     * Owned by the adapter: replaceItems copies into it, so later changes to the caller's list do
     * not affect the rows.
     */
    private List<ClassifyItem> items = new ArrayList<>();
    private OnClassifySelectListener listener;

    public interface OnClassifySelectListener {
        /**
         * pos is the adapter position at tap time, which equals the index in the rows last given
         * to replaceItems.
         */
        void onClassifySelected(int pos, String source);
    }

    /**
     * One shop source: its name (the key of the cart data) and how many items it holds.
     */
    public static class ClassifyItem {
        private String name;
        /**
         * 0 until setCount is called.
         */
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public void setListener(OnClassifySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a copy of the given rows in place of the current ones.
     */
    public void replaceItems(List<ClassifyItem> items) {
        this.items.clear();
        // A null argument throws here, after the rows are cleared, leaving the list empty.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_classify, parent, false);
        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClassifyViewHolder holder, int position) {
        ClassifyItem item = items.get(position);
        // The source name also serves as the key for the site icon; a null name asks for the icon
        // of an empty string.
        ImageLoader.showResource(holder.img, CurrencyUtils.getSiteIconRes(item.getName() == null ? "" : item.getName()));
        holder.name.setText(item.getName());
        // total_pcs_ is a format string filled with the count as text.
        holder.count.setText(holder.itemView.getContext().getString(R.string.total_pcs_, String.valueOf(item.getCount())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Taps are ignored while the row has no position, for example during its removal.
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onClassifySelected(pos, items.get(pos).getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView count;

        ClassifyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.cart_classify_img);
            name = itemView.findViewById(R.id.cart_classify_name);
            count = itemView.findViewById(R.id.cart_classify_count);
        }
    }
}
