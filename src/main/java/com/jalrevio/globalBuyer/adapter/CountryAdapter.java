/*
 * Feeds a RecyclerView whose first three rows are fixed: a rotating banner at 0, a grid of
 * websites at 1 and sort tabs at 2. The goods list follows, then one footer row when the footer is
 * shown. The host pushes data in through addBanner, setWebsiteList and addList, and drives the
 * footer with setLoad, setNoMore and clearList. getItemCount and getItemViewType read the list
 * size, headSize, isLoad and isMore to map each position to a row type. Clicks leave through
 * CountryOnClickListener, and a tab click also resets isMore so a new listing can page again.
 */
package com.jalrevio.globalBuyer.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder and the holder constructor
     * use them to pick a layout and look up its views.
     */
    private int ITEM_TYPE = 1;
    private int BOTTOM_TYPE = 2;
    private int TAB_TYPE = 3;
    private int HEAD_TYPE = 4;
    private int NO_MORE_TYPE = 5;
    private int WEBSITE_TYPE = 6;

    /**
     * isLoad says whether the footer row is counted in getItemCount. isMore picks whether that
     * footer shows the loading spinner (BOTTOM_TYPE) or the no-more row (NO_MORE_TYPE).
     */
    private boolean isLoad = false;
    private boolean isMore = true;

    /**
     * Number of fixed rows before the goods, so goods index i sits at adapter position i + 3.
     */
    private int headSize = 3;

    private List<GoodsEntity.DataBean> bannerList;
    private List<ClassifyEntity.DataBean> websiteList;

    private List<GoodsEntity.DataBean> list;

    private CountryOnClickListener clickListener;

    private int screenWidth;

    /**
     * screenWidth is used only to size the banner height.
     */
    public CountryAdapter(int screenWidth) {
        this.screenWidth = screenWidth;
        bannerList = new ArrayList<>();
        websiteList = new ArrayList<>();
        list = new ArrayList<>();
    }

    /**
     * Replaces the banner list and refreshes only row 0, where the banner lives.
     */
    public void addBanner(List<GoodsEntity.DataBean> bannerList) {
        this.bannerList = bannerList;
        notifyItemChanged(0);
    }

    /**
     * Replaces the website list and refreshes row 1, whose bind hands the list to the nested grid
     * adapter.
     */
    public void setWebsiteList(List<ClassifyEntity.DataBean> websiteList) {
        this.websiteList = websiteList;
        notifyItemChanged(1);
    }

    /**
     * Appends a page and reports only the new rows, offset past the head rows. Example: with 10
     * goods held and 5 added, 5 rows are inserted starting at position 13.
     */
    public void addList(List<GoodsEntity.DataBean> list) {
        int oldListSize = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(headSize + oldListSize, this.list.size() - oldListSize);
    }

    /**
     * Starts a new listing. isMore goes back to true so the footer shows loading again, and a full
     * refresh is sent because every goods row is gone.
     */
    public void clearList() {
        isMore = true;
        list.clear();
        notifyDataSetChanged();
    }

    public boolean getMore() {
        return isMore;
    }

    /**
     * Ends paging. If the footer is already shown, it is rebound at position list.size() +
     * headSize so it switches to NO_MORE_TYPE. Otherwise the footer is inserted, already in its
     * no-more form.
     */
    public void setNoMore() {
        isMore = false;
        if (isLoad) {
            notifyItemChanged(list.size() + headSize);
        } else {
            setLoad(true);
        }
    }

    /**
     * getItemCount is read before isLoad changes. On show it returns the index the new footer will
     * take, and on hide the count minus one is the footer's current index. Setting isLoad first
     * would point both notices at the wrong row. Each call should change the state, since the
     * notice is sent whatever isLoad was.
     */
    public void setLoad(boolean isShow) {
        if (isShow) {
            notifyItemInserted(getItemCount());
        } else {
            notifyItemRemoved(getItemCount() - 1);
        }
        isLoad = isShow;
    }

    /**
     * Picks the layout by view type. Any type not listed, which is ITEM_TYPE, gets the goods card.
     */
    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == BOTTOM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
        } else if (viewType == TAB_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        } else if (viewType == HEAD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, parent, false);
        } else if (viewType == NO_MORE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more, parent, false);
        } else if (viewType == WEBSITE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_website, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        }
        return new CountryViewHolder(view, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CountryViewHolder holder, final int position) {
        if (getItemViewType(position) == HEAD_TYPE) {
            // Banner height is two fifths of the screen width using integer division, e.g. 1080
            // gives 216 * 2 = 432. Pages are rebuilt on every bind, but turning every 5000 ms is
            // started only if the banner is not already turning.
            holder.convenientBanner.getLayoutParams().height = screenWidth / 5 * 2;
            holder.convenientBanner.setPages(
                    new CBViewHolderCreator<CountryBannerHolderView>() {
                        @Override
                        public CountryBannerHolderView createHolder() {
                            return new CountryBannerHolderView();
                        }
                    }, bannerList)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)

                    .setPageIndicator(new int[]{R.drawable.dots_normal, R.drawable.dots_focus})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // This position is the banner page index given by the banner library,
                            // used to pick the tapped entry from bannerList.
                            clickListener.bannerOnClick(bannerList.get(position).getHref(), bannerList.get(position).getPlaceholder1());
                        }
                    });
            if (!holder.convenientBanner.isTurning()) {
                holder.convenientBanner.startTurning(5000);
            }
        } else if (getItemViewType(position) == TAB_TYPE) {
            // Each tab marks itself through initTag and asks the host to reload with a sort key:
            // an empty string for the comprehensive tab, otherwise the field name passed to
            // onTagClick. isMore is reset first so the new listing's footer starts as loading.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMore = true;
                    switch (v.getId()) {
                        case R.id.item_tab_comprehensive:
                            holder.initTag(holder.tabComprehensive);
                            clickListener.onTagClick("");
                            break;
                        case R.id.item_tab_popularity:
                            holder.initTag(holder.tabPopularity);
                            clickListener.onTagClick("placeholder3");
                            break;
                        case R.id.item_tab_new:
                            holder.initTag(holder.tabNew);
                            clickListener.onTagClick("created_at");
                            break;
                        case R.id.item_tab_discount:
                            holder.initTag(holder.tabDiscount);
                            clickListener.onTagClick("placeholder2");
                            break;
                    }
                }
            };

            holder.tabComprehensive.setOnClickListener(onClickListener);
            holder.tabPopularity.setOnClickListener(onClickListener);
            holder.tabNew.setOnClickListener(onClickListener);
            holder.tabDiscount.setOnClickListener(onClickListener);
        } else if (getItemViewType(position) == BOTTOM_TYPE) {
            // The footer spinner is a CircleProgress drawable built for loadImg and tinted with
            // color_000000.
            CircleProgress cp = new CircleProgress(holder.itemView.getContext(), holder.loadImg);
            cp.setColorSchemeColors(holder.itemView.getContext().getResources().getColor(R.color.color_000000));
            holder.loadImg.setImageDrawable(cp);
        } else if (getItemViewType(position) == ITEM_TYPE) {
            // The click listener is attached only if one was set before this row was bound.
            // position - headSize turns the adapter position into the goods index, e.g. position 3
            // is goods 0.
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(position - headSize, list.get(position - headSize).getHref(), list.get(position - headSize).getPlaceholder1());
                    }
                });
            }

            holder.title.setText(list.get(position - headSize).getTitle());

            // The first run of digits and dots in sub_title2 becomes the styled price. The rest of
            // the text follows after a space. If sub_title2 holds no such run, it is shown as is.
            // Example: "US$12.5" gives "12.5 US$".
            Pattern p = Pattern.compile("[\\d.]+");
            Matcher m = p.matcher(list.get(position - headSize).getSub_title2());
            if (m.find()) {
                SpannableString priceText = new SpannableString(m.group() + " " + list.get(position - headSize).getSub_title2().replaceAll(m.group(), ""));
                // The number sits at the front of priceText, so the span covers its length from 0.
                priceText.setSpan(new TextAppearanceSpan(holder.itemView.getContext(), R.style.price_style), 0, m.end() - m.start(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.price.setText(priceText, TextView.BufferType.SPANNABLE);
            } else {
                holder.price.setText(list.get(position - headSize).getSub_title2());
            }

            if (list.get(position - headSize).getSub_title1() != null) {
                // The original price is padded with spaces and struck through. setFlags replaces
                // all paint flags, so anti-aliasing is switched back on right after.
                holder.oprice.setText(" " + holder.itemView.getContext().getString(R.string.original_price) + list.get(position - headSize).getSub_title1() + " ");
                holder.oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.oprice.getPaint().setAntiAlias(true);
            } else {
                holder.oprice.setText("");
            }

            // The discount badge shows only when placeholder2 is set. Everything except digits and
            // dots is stripped from it and the item_discount text is appended; the span styles all
            // but the last character. Example: "-30%" becomes "30" followed by that text.
            if (list.get(position - headSize).getPlaceholder2() != null) {
                holder.discount.setVisibility(View.VISIBLE);
                SpannableString discountText = new SpannableString(list.get(position - headSize).getPlaceholder2().replaceAll("[^\\d.]+", "") + holder.itemView.getContext().getString(R.string.item_discount));
                discountText.setSpan(new TextAppearanceSpan(holder.itemView.getContext(), R.style.discount_style_start), 0, discountText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.discountText.setText(discountText, TextView.BufferType.SPANNABLE);
            } else {
                holder.discount.setVisibility(View.GONE);
            }

            // The source line is the source label followed by sub_title3 as given.
            holder.source.setText(holder.itemView.getContext().getString(R.string.source) + list.get(position - headSize).getSub_title3());

            // The image URL is HttpUrl.NEW_IMAGE prefixed to the goods image path, and
            // ic_item_load shows until it loads.
            Glide.with(holder.itemView.getContext())
                    .load(HttpUrl.NEW_IMAGE + list.get(position - headSize).getImage())
                    .placeholder(R.drawable.ic_item_load)
                    .dontAnimate()
                    .into(holder.img);
        } else if (getItemViewType(position) == WEBSITE_TYPE) {
            // The nested grid adapter fully refreshes on each set, so rebinding this row redraws
            // the whole grid.
            holder.adapter.setWebsiteList(websiteList);
        }
    }

    @Override
    public int getItemCount() {
        // The goods plus the 3 head rows, plus one more while the footer is shown. Example: 20
        // goods with isLoad true give 24.
        return isLoad ? list.size() + headSize + 1 : list.size() + headSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 to 2 are fixed. The row just after the goods, at list.size() + headSize, is the
        // footer, loading or no-more depending on isMore. Every other row is a goods row. Example:
        // with 20 goods, position 23 is the footer.
        return position == 0 ? HEAD_TYPE :
                (position == 1 ? WEBSITE_TYPE :
                        (position == 2 ? TAB_TYPE :
                                (position == list.size() + headSize && isMore ? BOTTOM_TYPE :
                                        (position == list.size() + headSize && !isMore ? NO_MORE_TYPE : ITEM_TYPE))));
    }

    public void setClickListener(CountryOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * One holder class serves every view type. The constructor looks up only the views of its own
     * type, so fields for other types stay null, and onBindViewHolder reads only those matching
     * the row type.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView price;
        TextView oprice;
        TextView source;
        ImageView img;
        FrameLayout discount;
        TextView discountText;
        ImageView loadImg;

        LinearLayout tabLinearLayout;
        TextView tabComprehensive;
        TextView tabPopularity;
        TextView tabNew;
        TextView tabDiscount;

        ConvenientBanner convenientBanner;

        CountryItemAdapter adapter;
        RecyclerView recyclerView;

        public CountryViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == ITEM_TYPE) {
                oprice = (TextView) itemView.findViewById(R.id.item_goods_oprice);
                img = (ImageView) itemView.findViewById(R.id.item_goods_img);
                title = (TextView) itemView.findViewById(R.id.item_goods_title);
                price = (TextView) itemView.findViewById(R.id.item_goods_price);
                discount = (FrameLayout) itemView.findViewById(R.id.item_goods_discount);
                discountText = (TextView) itemView.findViewById(R.id.item_goods_discount_text);
                source = (TextView) itemView.findViewById(R.id.item_goods_source);
            } else if (viewType == TAB_TYPE) {
                tabLinearLayout = (LinearLayout) itemView.findViewById(R.id.item_tab_linear);
                tabComprehensive = (TextView) itemView.findViewById(R.id.item_tab_comprehensive);
                tabPopularity = (TextView) itemView.findViewById(R.id.item_tab_popularity);
                tabNew = (TextView) itemView.findViewById(R.id.item_tab_new);
                tabDiscount = (TextView) itemView.findViewById(R.id.item_tab_discount);
            } else if (viewType == HEAD_TYPE) {
                convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.item_head_convenientBanner);
            } else if (viewType == BOTTOM_TYPE) {
                loadImg = (ImageView) itemView.findViewById(R.id.item_load_img);
            } else if (viewType == WEBSITE_TYPE) {
                // The website row hosts its own adapter in a 4-column grid with nested scrolling
                // off, so the grid moves with the outer list rather than scrolling on its own.
                adapter = new CountryItemAdapter();
                recyclerView = (RecyclerView) itemView.findViewById(R.id.item_country_recycler);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
                recyclerView.setAdapter(adapter);
            }
        }

        /**
         * Resets all four tabs to color_616161 text on a color_FFFFFF background. It then gives
         * the chosen tab color_000000 text and the bottom_green_line background.
         */
        public void initTag(TextView tag) {
            tabComprehensive.setTextColor(itemView.getContext().getResources().getColor(R.color.color_616161));
            tabPopularity.setTextColor(itemView.getContext().getResources().getColor(R.color.color_616161));
            tabNew.setTextColor(itemView.getContext().getResources().getColor(R.color.color_616161));
            tabDiscount.setTextColor(itemView.getContext().getResources().getColor(R.color.color_616161));
            tabComprehensive.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_FFFFFF));
            tabPopularity.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_FFFFFF));
            tabNew.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_FFFFFF));
            tabDiscount.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.color_FFFFFF));
            tag.setTextColor(itemView.getContext().getResources().getColor(R.color.color_000000));
            tag.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.bottom_green_line));
        }
    }

    /**
     * Callbacks to the host. For the banner and goods rows, url and source come from the entry's
     * href and placeholder1; type is the sort key chosen by a tab.
     */
    public interface CountryOnClickListener {

        void bannerOnClick(String url, String source);

        void onItemClick(int position, String url, String source);

        void onTagClick(String type);
    }
}
