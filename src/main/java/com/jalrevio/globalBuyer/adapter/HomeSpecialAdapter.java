/*
 * Shows one special section's goods in a RecyclerView, followed by a single "more" footer row.
 * setList swaps in the goods together with the section title, image URL and tag. onBindViewHolder
 * fills the item rows and makes each one open NewWebViewActivity for that good's link. The
 * footer's click instead posts a StartFragmentEvent on the default EventBus, carrying the stored
 * tag, title and image. getItemCount and getItemViewType both work from the list size: before data
 * arrives the adapter reports five blank placeholder rows, and after that it reports one row per
 * good plus the footer.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.StartFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSpecialAdapter extends RecyclerView.Adapter<HomeSpecialAdapter.HomeSpecialViewHolder> {

    /**
     * Replaced wholesale by setList rather than copied. It starts empty so that the counting
     * methods work before any data arrives.
     */
    private List<GoodsEntity.DataBean> list;
    /**
     * tag, specialTitle and specialImgUrl are read only by the footer's click handler to build the
     * event.
     */
    private int tag;
    private String specialTitle, specialImgUrl;
    private final int ITEM_TYPE = 0;
    private final int BOTTOM_TYPE = 1;

    public HomeSpecialAdapter() {
        list = new ArrayList<>();
    }

    /**
     * Replaces all of the section state at once and forces a full rebind. The caller's list is
     * kept by reference.
     */
    public void setList(List<GoodsEntity.DataBean> list, String specialTitle, String specialImgUrl, int tag) {
        this.specialTitle = specialTitle;
        this.specialImgUrl = specialImgUrl;
        this.list = list;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public HomeSpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The view type picks the layout, and the holder is given the same type so it only looks
        // up views that exist in that layout.
        if (viewType == ITEM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_item_more, parent, false);
        }
        return new HomeSpecialViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(HomeSpecialViewHolder holder, final int position) {
        // With an empty list the five placeholder rows arrive here and are left unbound, so they
        // keep their layout's default look.
        if (list.size() > 0) {
            // Positions 0 to size-1 are goods; position == size is the footer.
            if (getItemViewType(position) == ITEM_TYPE) {
                holder.price.setText(list.get(position).getSub_title2());
                holder.title.setText(list.get(position).getTitle());
                Glide.with(holder.itemView.getContext()).load(HttpUrl.NEW_IMAGE + list.get(position).getImage()).placeholder(R.drawable.ic_item_load).dontAnimate().into(holder.img);
                // The listener captures the position at bind time and reads the list again when
                // clicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras are the good's link, a fixed details title, the current
                        // user's secret key, and placeholder1 passed as websiteCountry.
                        Intent intent = new Intent(v.getContext(), NewWebViewActivity.class);
                        intent.putExtra("url", list.get(position).getHref());
                        intent.putExtra("title", v.getContext().getString(R.string.commodity_details));
                        intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                        intent.putExtra("websiteCountry", list.get(position).getPlaceholder1());
                        v.getContext().startActivity(intent);
                    }
                });
                // The discount badge appears only when placeholder2 is non-null. The GONE branch
                // matters because a recycled row would otherwise keep a previous item's badge.
                if (list.get(position).getPlaceholder2() != null) {
                    holder.frameLayout.setVisibility(View.VISIBLE);
                    // Every character that is not a digit or a dot is removed before the
                    // item_discount string is appended; for example "-30%" becomes "30" followed
                    // by that string.
                    SpannableString ss = new SpannableString(list.get(position).getPlaceholder2().replaceAll("[^\\d.]+", "") + holder.itemView.getContext().getString(R.string.item_discount));
                    // The style span covers every character except the last, so the final
                    // character of the combined text keeps the TextView's own appearance.
                    ss.setSpan(new TextAppearanceSpan(holder.itemView.getContext(), R.style.discount_style_start), 0, ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.discount.setText(ss, TextView.BufferType.SPANNABLE);
                } else {
                    holder.frameLayout.setVisibility(View.GONE);
                }
            } else {
                // Footer row: only a click handler is set, and the event is built from the section
                // state stored by setList.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartFragmentEvent startCountry = new StartFragmentEvent();
                        startCountry.setCountryTag(tag);
                        startCountry.setTitle(specialTitle);
                        startCountry.setImg(specialImgUrl);
                        EventBus.getDefault().post(startCountry);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 5 placeholder rows and no footer. Otherwise the count is size+1; for
        // example, 6 goods give 7 rows with the footer at position 6.
        return list.size() == 0 ? 5 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position != 0 guard stops an empty list from turning position 0 into a footer, so
        // all five placeholders stay item rows.
        return position == list.size() && position != 0 ? BOTTOM_TYPE : ITEM_TYPE;
    }

    class HomeSpecialViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView price;
        TextView discount;
        FrameLayout frameLayout;

        public HomeSpecialViewHolder(View itemView, int viewType) {
            super(itemView);
            // Footer holders leave every field null, because only the item layout contains these
            // views.
            if (viewType == ITEM_TYPE) {
                img = itemView.findViewById(R.id.item_special_item_img);
                title = itemView.findViewById(R.id.item_special_item_title);
                price = itemView.findViewById(R.id.item_special_item_price);
                discount = itemView.findViewById(R.id.item_special_discount_text);
                frameLayout = itemView.findViewById(R.id.item_special_discount);
            }
        }
    }
}
