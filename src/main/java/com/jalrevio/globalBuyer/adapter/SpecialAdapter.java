/*
 * Feeds a RecyclerView with a header image at position 0, then one card per goods entry, then an
 * optional footer row. Callers append pages with addList, toggle the footer with setLoad, and call
 * setNoMore when nothing is left to load. The footer shows a spinner while isMore is true and a
 * "no more" row once it is false. getItemCount and getItemViewType both derive positions from
 * list.size(), headSize, isLoad and isMore, so the notify calls in the mutators must match that
 * layout.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.jalrevio.globalBuyer.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.SpecialViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and the holder
     * constructor; ITEM_TYPE is the fallback for any position that is not the header or the
     * footer.
     */
    private int ITEM_TYPE = 1;
    private int BOTTOM_TYPE = 2;
    private int NO_MORE_TYPE = 5;
    private int HEAD_TYPE = 4;
    /**
     * isLoad decides whether the footer row is counted. isMore decides whether that footer is a
     * spinner or the "no more" row.
     */
    private boolean isLoad = false;
    private boolean isMore = true;
    private String imgUrl;
    /**
     * Number of rows ahead of the goods, which is the header only; goods item i sits at adapter
     * position i + headSize.
     */
    private int headSize=1;

    private List<GoodsEntity.DataBean> list=new ArrayList<>();

    public void setHeadData(String imgUrl) {
        this.imgUrl=imgUrl;
        notifyItemChanged(0);
    }

    public void addList(List<GoodsEntity.DataBean> list){
        int oldListSize=this.list.size();
        this.list.addAll(list);
        // The range starts after the header. For example, with 3 items already held and 2 added,
        // positions 4 and 5 are reported as inserted.
        notifyItemRangeInserted(headSize+oldListSize,this.list.size()-oldListSize);
    }

    public void clearList(){
        list.clear();
        // isLoad is left as it is, so a visible footer stays after clearing and is redrawn as a
        // spinner.
        isMore=true;
        notifyDataSetChanged();
    }

    public boolean getMore(){
        return isMore;
    }

    public void setNoMore() {
        isMore=false;
        // If the footer is already present, only its type changes, so that one position is
        // refreshed. Otherwise the footer is inserted, and because isMore is already false it
        // binds as NO_MORE_TYPE.
        if(isLoad){
            notifyItemChanged(list.size()+headSize);
        }else{
            setLoad(true);
        }
    }

    public  void setLoad(boolean isLoad){
        // Notification happens before isLoad is updated, so getItemCount() still gives the old
        // count. With 3 goods and no footer the count is 4, and the footer is inserted at position
        // 4. When removing with the footer present, the count is 5 and position 4 is removed.
        if(isLoad){
            notifyItemInserted(getItemCount());
        }else{
            notifyItemRemoved(getItemCount()-1);
        }
        this.isLoad=isLoad;
    }

    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEAD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_head, parent, false);
        } else if (viewType == BOTTOM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
        } else if (viewType == NO_MORE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        }
        return new SpecialViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(SpecialViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE) {
            holder.title.setText(list.get(position-headSize).getTitle());
            // Takes the first run of digits and dots in sub_title2 as the price, moves it to the
            // front and styles just that run. For "about 12.5 each" the result is "12.5 about
            // each", with price_style on the first 4 characters.
            Pattern p = Pattern.compile("[\\d.]+");
            Matcher m = p.matcher(list.get(position-headSize).getSub_title2());
            if (m.find()) {
            Spannable priceText=new SpannableString(m.group()+" "+list.get(position-headSize).getSub_title2().replaceAll(m.group(),""));
            priceText.setSpan(new TextAppearanceSpan(
                            holder.itemView.getContext(),
                            R.style.price_style),
                    0,
                    m.end()-m.start(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.price.setText(priceText, TextView.BufferType.SPANNABLE);
            } else {
                holder.price.setText(list.get(position-headSize).getSub_title2());
            }
            if (list.get(position-headSize).getSub_title1()!= null) {
                holder.oprice.setText(" " + holder.itemView.getContext().getString(R.string.original_price) + list.get(position-headSize).getSub_title1() + " ");
                // setFlags replaces the paint's whole flag set with strike-through only, so
                // anti-aliasing is switched back on by the next line.
                holder.oprice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );    //加横线
                holder.oprice.getPaint().setAntiAlias(true);      //抗锯齿
            }else {
                // Recycled holders keep their paint flags, so only the text is cleared here.
                holder.oprice.setText("");
            }
            if (list.get(position-headSize).getPlaceholder2() != null) {
                holder.discount.setVisibility(View.VISIBLE);
                // Non-numeric characters are stripped from placeholder2 and the item_discount
                // string is appended. The span then styles every character except the final one.
                Spannable discountText=new SpannableString(list.get(position-headSize).getPlaceholder2().replaceAll("[^\\d.]+","")+holder.itemView.getContext().getString(R.string.item_discount));
                discountText.setSpan(new TextAppearanceSpan(
                                holder.itemView.getContext(),
                                R.style.discount_style_start),
                        0,
                        discountText.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.discountText.setText(discountText, TextView.BufferType.SPANNABLE);
            } else {
                holder.discount.setVisibility(View.GONE);
            }
            holder.source.setText(holder.itemView.getContext().getString(R.string.source)+list.get(position-headSize).getSub_title3());
            Glide.with(holder.itemView.getContext()).load(HttpUrl.NEW_IMAGE+list.get(position-headSize).getImage()).placeholder(R.drawable.ic_item_load).dontAnimate().into(holder.img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // position is captured as final at bind time. The click opens
                        // NewWebViewActivity with the user's secret key, the item's href, its
                        // placeholder1 as the website country, and a fixed title.
                        Intent intent = new Intent(v.getContext(), NewWebViewActivity.class);
                        intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                        intent.putExtra("url", list.get(position-headSize).getHref());
                        intent.putExtra("websiteCountry", list.get(position-headSize).getPlaceholder1());
                        intent.putExtra("title",v.getContext().getString(R.string.commodity_details));
                        v.getContext().startActivity(intent);
                    }
            });
        } else if (getItemViewType(position) == HEAD_TYPE) {
            Glide.with(holder.itemView.getContext()).load(HttpUrl.NEW_IMAGE+imgUrl).placeholder(R.drawable.ic_special_white).dontAnimate().into(holder.headImg);
        } else if (getItemViewType(position) == BOTTOM_TYPE) {
            // A new spinner drawable in black is attached on every bind of the footer. A
            // NO_MORE_TYPE footer gets no binding work here.
            CircleProgress progress = new CircleProgress(holder.itemView.getContext(), holder.loadImg);
            progress.setColorSchemeColors(holder.itemView.getContext().getResources().getColor(R.color.color_000000));
            holder.loadImg.setImageDrawable(progress);
        }
    }

    @Override
    public int getItemCount() {
        // Header plus goods, plus one more row when the footer is shown.
        return isLoad ? list.size()+headSize + 1 : list.size()+headSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. The position just after the last goods item is the
        // footer, typed by isMore. Everything else is a goods card.
        return position == 0 ? HEAD_TYPE : position == list.size()+headSize&&isMore ? BOTTOM_TYPE:(position == list.size()+headSize&&!isMore ? NO_MORE_TYPE: ITEM_TYPE);
    }

    class SpecialViewHolder extends RecyclerView.ViewHolder {
        TextView oprice;
        ImageView img;
        TextView title;
        TextView price;
        FrameLayout discount;
        TextView discountText;
        TextView source;
        ImageView headImg;
        ImageView loadImg;

        /**
         * Only the views belonging to the given type are looked up, so the other fields stay null
         * for that holder. A NO_MORE_TYPE holder looks up none.
         */
        public SpecialViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == ITEM_TYPE) {
                oprice=itemView.findViewById(R.id.item_goods_oprice);
                img=itemView.findViewById(R.id.item_goods_img);
                title=itemView.findViewById(R.id.item_goods_title);
                price=itemView.findViewById(R.id.item_goods_price);
                discount=itemView.findViewById(R.id.item_goods_discount);
                discountText=itemView.findViewById(R.id.item_goods_discount_text);
                source=itemView.findViewById(R.id.item_goods_source);
            } else if(viewType==HEAD_TYPE){
                headImg=itemView.findViewById(R.id.item_special_head_img);
            }else if(viewType==BOTTOM_TYPE){
                loadImg=itemView.findViewById(R.id.item_load_img);
            }
        }
    }
}
