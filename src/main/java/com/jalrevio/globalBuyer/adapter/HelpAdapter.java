/*
 * Lists help categories by name and reports a tapped category's name and article list to an
 * OnHelpItemClickListener. setData swaps the whole list and redraws it. Each bound row gets a
 * click handler that reads the holder's adapter position when the tap happens, so the category it
 * reports matches the row currently on screen.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.HelpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Help categories, one row each; a tap hands the category's name and articles to the listener.
 */
public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    /**
     * Never null: it starts empty and setData replaces null with an empty list, so getItemCount
     * can call size() directly.
     */
    private List<HelpEntity.DataBean> data = new ArrayList<>();
    private OnHelpItemClickListener onItemClickListener;

    public interface OnHelpItemClickListener {
        /**
         * list is never null; a category without articles arrives as an empty list.
         */
        void onItemClick(String title, List<HelpEntity.DataBean.GetHelpContentBean> list);
    }

    /**
     * A null list shows no rows.
     */
    public void setData(List<HelpEntity.DataBean> data) {
        this.data = data == null ? new ArrayList<HelpEntity.DataBean>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnHelpItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HelpViewHolder holder, int position) {
        holder.title.setText(data.get(position).getCategory_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because the position captured at bind time may be out of date.
                // NO_POSITION means the row is being removed or a layout is pending, so the tap is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    List<HelpEntity.DataBean.GetHelpContentBean> list = data.get(pos).getGet_help_content();
                    onItemClickListener.onItemClick(data.get(pos).getCategory_name(),
                            list == null ? new ArrayList<HelpEntity.DataBean.GetHelpContentBean>() : list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HelpViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_help_title);
        }
    }
}
