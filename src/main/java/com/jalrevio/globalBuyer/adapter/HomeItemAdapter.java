/*
 * Adapts a list of notice titles to full-height, single-line rows whose positions wrap around the
 * list, which lets the marquee loop.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;

import java.util.List;

/**
 * Rows of the home notice marquee, each as tall as the list so one notice shows at a time. The
 * titles are padded for looping: position 0 is the last title, positions 1 to size are the titles
 * in order and position size + 1 is the first again, so the marquee starts at 1 and, after size +
 * 1, jumps back to 0 and scrolls on.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.HomeItemViewHolder> {

    private List<String> info;

    public HomeItemAdapter(List<String> info) {
        this.info = info;
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        // Overrides the inflated height so each row fills the list's height.
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        return new HomeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        // Maps a padded position back into the titles. With 3 titles, position 0 gives (0 - 1 + 3)
        // % 3 = 2 (the last title), 1 gives 0, and 4 gives (4 - 1 + 3) % 3 = 0 (the first title
        // again).
        holder.title.setText(info.get((position - 1 + info.size()) % info.size()));
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, so onBindViewHolder never takes a modulo by zero.
        return info.isEmpty() ? 0 : info.size() + 2;
    }

    static class HomeItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HomeItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_notice_title);
            // Set once per holder, so every notice is cut to one line ending in an ellipsis.
            title.setMaxLines(1);
            title.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
