/*
 * Lists the article titles of one help category. A tap starts HelpActivity with that article's
 * title and body as the "title" and "body" extras. The list is fixed at construction, and rows
 * reuse the item_help layout and its title view.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.HelpActivity;
import com.jalrevio.globalBuyer.javabean.HelpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles of one help category; a tap opens the article in HelpActivity ("title", "body").
 */
public class HelpClassifyAdapter extends RecyclerView.Adapter<HelpClassifyAdapter.HelpClassifyViewHolder> {

    /**
     * Held by reference; the adapter itself never changes it.
     */
    private List<HelpEntity.DataBean.GetHelpContentBean> list;

    /**
     * A null list shows no rows.
     */
    public HelpClassifyAdapter(List<HelpEntity.DataBean.GetHelpContentBean> list) {
        this.list = list == null ? new ArrayList<HelpEntity.DataBean.GetHelpContentBean>() : list;
    }

    @Override
    public HelpClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help, parent, false);
        return new HelpClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HelpClassifyViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the opened article matches the row now shown. A row that is
                // already gone gives NO_POSITION and does nothing.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                Intent intent = new Intent(v.getContext(), HelpActivity.class);
                intent.putExtra("title", list.get(pos).getTitle());
                intent.putExtra("body", list.get(pos).getBody());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HelpClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HelpClassifyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_help_title);
        }
    }
}
