/*
 * Drives the home screen list: four fixed rows (a banner carousel, a grid of shortcut cells with a
 * scrolling notice strip, a pair of special-topic panels, and a row of sort tabs), then one row
 * per goods entry, then an optional footer row. Callers hand data in through the add and set
 * methods, which store it in fields and ask the list to rebind the matching fixed row or insert
 * the new goods rows. getItemViewType picks a row kind from the position and the goods count, and
 * CountryViewHolder looks up only the views that kind's layout needs. Clicks leave the adapter
 * either through the HomeRecyclerClickListener set by the caller or as StartFragmentEvent objects
 * posted on the default EventBus. The footer row exists only while isLoad is true, and isMore
 * decides whether it shows the loading spinner or the no-more layout.
 */
package com.jalrevio.globalBuyer.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.jalrevio.globalBuyer.activity.NewWebViewActivity;
import com.jalrevio.globalBuyer.activity.TransportActivity;
import com.jalrevio.globalBuyer.javabean.ADJavaBean;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.ScrollSpeedLinearLayoutManger;
import com.jalrevio.globalBuyer.tools.StartFragmentEvent;
import com.jalrevio.globalBuyer.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.CountryViewHolder> {
    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder, onBindViewHolder
     * and the holder constructor to choose a layout and the views to find.
     */
    private int ITEM_TYPE = 1;
    private int BOTTOM_TYPE = 2;
    private int COUNTRY_TYPE = 3;
    private int HEAD_TYPE = 4;
    private int TAG_TYPE = 5;
    private int NO_MORE_TYPE = 6;
    private int SPECIAL_TYPE = 7;
    /**
     * Goods rows; entry i is shown at adapter position i + headSize.
     */
    private List<GoodsEntity.DataBean> list;
    private List<GoodsEntity.DataBean> bannerList;
    private List<GoodsEntity.DataBean> specialList1;
    private List<GoodsEntity.DataBean> specialList2;
    private ADJavaBean adJavaBean;
    /**
     * Number of fixed rows (head, country, special, tag) before the first goods row; positions 0
     * to 3 are those rows.
     */
    private int headSize = 4;
    /**
     * When true the footer row is BOTTOM_TYPE (spinner), when false it is NO_MORE_TYPE; each sort
     * tab click sets it back to true.
     */
    private boolean isMore = true;
    /**
     * Whether the footer row is counted in getItemCount; it is changed through setLoad so that a
     * matching insert or remove notification is sent.
     */
    private boolean isLoad = false;
    private HomeRecyclerClickListener recyclerClickListener;
    private int screenWidth;
    /**
     * Index the notice strip's inner list is scrolled to; it is a field, so its value carries over
     * when the country row is bound again.
     */
    private int noticePosition = 1;
    /**
     * Runs the notice strip's timed scrolling; every repost first clears all of its pending
     * callbacks so only one delayed step is queued on it.
     */
    private Handler handler;
    private Runnable runnable;
    private String imageUrl;//横图
    private String link;
    private String title;
    private String specialImgUrl1 = "";//专题图
    private String specialImgUrl2 = "";//专题图
    private String specialTitle1 = "";
    private String specialTitle2 = "";

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the adapter, so the
     * adapter has to be built on a thread with a looper, normally the main thread.
     */
    public HomeAdapter(int screenWidth) {
        this.screenWidth = screenWidth;
        list = new ArrayList<>();
        bannerList = new ArrayList<>();
        specialList1 = new ArrayList<>();
        specialList2 = new ArrayList<>();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        handler = new Handler();
    }

    /**
     * Swaps in the banner list by reference and rebinds row 0 so the carousel is rebuilt from it.
     */
    public void addBanner(List<GoodsEntity.DataBean> bannerList) {
        this.bannerList = bannerList;
        notifyItemChanged(0);
    }

    /**
     * Both this and initCountryItem rebind row 1, which builds the notice strip from the ad data
     * and shows the activity image.
     */
    public void addAdJavaBean(ADJavaBean adJavaBean) {
        this.adJavaBean = adJavaBean;
        notifyItemChanged(1);
    }

    public void initCountryItem(String imageUrl, String link, String title) {
        this.imageUrl = imageUrl;
        this.link = link;
        this.title = title;
        notifyItemChanged(1);
    }

    /**
     * Stores the first topic's data; row 2 draws the topics only once both image URLs are
     * non-empty, so nothing shows until setSpecialData2 has also been called.
     */
    public void setSpecialData1(String specialImgUrl, String specialTitle, List<GoodsEntity.DataBean> specialList) {
        this.specialImgUrl1 = specialImgUrl;
        this.specialList1 = specialList;
        this.specialTitle1 = specialTitle;
        notifyItemChanged(2);
        notifyItemChanged(2);
    }

    public void setSpecialData2(String specialImgUrl, String specialTitle, List<GoodsEntity.DataBean> specialList) {
        this.specialImgUrl2 = specialImgUrl;
        this.specialList2 = specialList;
        this.specialTitle2 = specialTitle;
        notifyItemChanged(2);
        notifyItemChanged(2);
    }

    /**
     * Appends goods and reports the new rows right after the existing ones. Example: 10 goods
     * already held and 5 added gives an insert at position 4 + 10 = 14, count 5.
     */
    public void addList(List<GoodsEntity.DataBean> list) {
        int oldListSize = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(headSize + oldListSize, this.list.size() - oldListSize);
    }

    /**
     * Empties only the goods; banner, notice, topic data and the footer flag are kept, and the
     * whole list is rebound.
     */
    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public boolean getMore() {
        return isMore;
    }

    /**
     * Marks the footer as NO_MORE_TYPE and shows it: inserted, or rebound if it is already showing
     * (isLoad true).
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
     * The index is taken before the flag changes. Showing: with isLoad still false, getItemCount()
     * is goods + 4, which is the footer's position. Hiding: with isLoad still true, getItemCount()
     * - 1 is goods + 4 as well, so both branches name the same row.
     */
    public void setLoad(boolean isLoad) {
        if (isLoad) {
            notifyItemInserted(getItemCount());
        } else {
            notifyItemRemoved(getItemCount() - 1);
        }
        this.isLoad = isLoad;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == BOTTOM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
        } else if (viewType == COUNTRY_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_tab, parent, false);
        } else if (viewType == HEAD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head, parent, false);
        } else if (viewType == TAG_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        } else if (viewType == NO_MORE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more, parent, false);
        } else if (viewType == SPECIAL_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        }
        return new CountryViewHolder(view, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CountryViewHolder holder, final int position) {
        if (getItemViewType(position) == HEAD_TYPE) {
            // Sets the carousel height to two fifths of the screen width using integer division;
            // for example, 1080 gives (1080 / 5) * 2 = 432 pixels.
            holder.convenientBanner.getLayoutParams().height = (screenWidth / 5) * 2;
            holder.convenientBanner
                    .setPages(new CBViewHolderCreator<CountryBannerHolderView>() {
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
                            // The page index from the carousel is used straight as an index into
                            // bannerList, with href and placeholder1 passed on as link and title.
                            if (recyclerClickListener != null) {
                                recyclerClickListener.onBannerClick(bannerList.get(position).getHref(), bannerList.get(position).getPlaceholder1());
                            }
                        }
                    });
            // Starts auto paging only when it is not already running, so binding the row again
            // does not restart it.
            if (!holder.convenientBanner.isTurning()) {
                //开始自动翻页
                holder.convenientBanner.startTurning(8000);
            }
        } else if (getItemViewType(position) == COUNTRY_TYPE) {
            // One listener serves every shortcut cell. Each case sets a tag on the event, opens a
            // screen or calls onHelpClick, and the event is posted after the switch for any
            // clicked id, including cases that set no tag.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartFragmentEvent startCountry = new StartFragmentEvent();
                    switch (v.getId()) {
                        case R.id.item_country_CN:
                            // The tag for this cell depends on whether the device locale name is
                            // zh_CN.
                            if (CommonUtils.getLocaleName().equals("zh_CN")) {
                                startCountry.setCountryTag(14);
                            } else {
                                startCountry.setCountryTag(7);
                            }
                            break;
                        case R.id.item_country_USA:
                            startCountry.setCountryTag(5);
                            break;
                        case R.id.item_country_Asia:
                            startCountry.setCountryTag(6);
                            break;
                        case R.id.item_country_Europe:
                            startCountry.setCountryTag(8);
                            break;
                        case R.id.item_country_price:
                            startCountry.setCountryTag(15);
                            break;
                        case R.id.item_country_information:
                            startCountry.setCountryTag(12);
                            break;
                        case R.id.item_country_problem:
                            recyclerClickListener.onHelpClick();
                            break;
                        case R.id.item_country_brand_library:
                            startCountry.setCountryTag(13);
                            break;
                        case R.id.item_country_transport:
                            Intent intent = new Intent(holder.itemView.getContext(), TransportActivity.class);
                            holder.itemView.getContext().startActivity(intent);
                            break;
                        case R.id.item_country_activity:
                            // Opens the activity page with the link and title from initCountryItem
                            // and the current user's secret key as intent extras.
                            intent = new Intent(holder.itemView.getContext(), NewWebViewActivity.class);
                            intent.putExtra("url", link);
                            intent.putExtra("title", title);
                            intent.putExtra("secret_key", GlobalBuyersApplication.user.getSecret_key());
                            holder.itemView.getContext().startActivity(intent);
                            break;
                    }
                    EventBus.getDefault().post(startCountry);
                }
            };
            // The activity image is not in this list; it gets the same listener further down, and
            // only when it is shown.
            holder.itemView.findViewById(R.id.item_country_CN).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_USA).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_Asia).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_Europe).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_price).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_information).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_problem).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_brand_library).setOnClickListener(clickListener);
            holder.itemView.findViewById(R.id.item_country_transport).setOnClickListener(clickListener);
            // The notice strip is built only after addAdJavaBean has supplied data; the inner list
            // shows one title per ad entry and starts at position 1.
            if (adJavaBean != null) {
                final List<String> info = new ArrayList<>();
                for (int i = 0; i < adJavaBean.getData().size(); i++) {
                    info.add(adJavaBean.getData().get(i).getNews_title());
                }
                holder.recycler.setAdapter(new HomeItemAdapter(info));
                holder.recycler.scrollToPosition(1);
                handler.removeCallbacksAndMessages(null);
                // Each run moves the strip one step ahead. Below info.size() + 1 it schedules
                // itself again in 5 seconds. On reaching info.size() + 1 it waits 1 second, jumps
                // without animation to 0 and runs again at once, which moves to 1. Example with 3
                // titles: 2, 3, 4, then 0 and 1, and so on.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        noticePosition = noticePosition + 1;
                        holder.recycler.smoothScrollToPosition(noticePosition);
                        if (noticePosition == info.size() + 1) {
                            // This delay uses a new Handler rather than the field, so the
                            // wrap-around step is not cleared by the removeCallbacksAndMessages
                            // calls on the field handler.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    noticePosition = 0;
                                    holder.recycler.scrollToPosition(noticePosition);
                                    handler.removeCallbacksAndMessages(null);
                                    handler.post(runnable);
                                }
                            }, 1000);
                        } else {
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(this, 5000);
                        }
                    }
                };
                // Scrolling starts only with two or more titles; the first step runs as soon as
                // the main loop picks it up, with no initial delay.
                if (info.size() > 1) {
                    handler.removeCallbacksAndMessages(null);
                    handler.post(runnable);
                }
                holder.notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerClickListener.onMarqueeView();
                    }
                });
            }
            // If any of image, link or title is empty, the shortcut grid is shown in place of the
            // activity image; all three must be set for the image to appear.
            if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(link) || TextUtils.isEmpty(title)) {

                holder.activity.setVisibility(View.GONE);
                holder.classifyLinear.setVisibility(View.VISIBLE);
            } else {
                holder.activity.setVisibility(View.VISIBLE);
                holder.classifyLinear.setVisibility(View.GONE);
                Glide.with(holder.itemView.getContext())
                        .load(HttpUrl.NEW_IMAGE + imageUrl)
                        .placeholder(R.drawable.ic_item_load)
                        .dontAnimate()
                        .into(holder.activity);
                holder.activity.setOnClickListener(clickListener);
            }
        } else if (getItemViewType(position) == BOTTOM_TYPE) {
            // The footer spinner draws a CircleProgress drawable tied to the load image view.
            final CircleProgress progress = new CircleProgress(holder.itemView.getContext(), holder.loadImg);
            progress.setColorSchemeColors(holder.itemView.getContext().getResources().getColor(R.color.color_000000));
            holder.loadImg.setImageDrawable(progress);

        } else if (getItemViewType(position) == ITEM_TYPE) {
            // The click index is taken from the position given at this bind. Example: position 4
            // reports list index 0 with that entry's href and placeholder1.
            if (recyclerClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerClickListener.onItemClick(position - headSize, list.get(position - headSize).getHref(), list.get(position - headSize).getPlaceholder1());
                    }
                });
            }
            holder.title.setText(list.get(position - headSize).getTitle());
            // Takes the first run of digits and dots in sub_title2 as the price. If there is no
            // match, sub_title2 is shown as it is. The text is rebuilt as number, space, then the
            // rest with every copy of that number removed. Example: "¥12.5" becomes "12.5 ¥".
            Pattern p = Pattern.compile("[\\d.]+");
            Matcher m = p.matcher(list.get(position - headSize).getSub_title2());
            if (m.find()) {
                SpannableString price = new SpannableString(m.group() + " " + list.get(position - headSize).getSub_title2().replaceAll(m.group(), ""));
                // The rebuilt text puts the number at the front, so the span covers index 0 to
                // the number's length.
                price.setSpan(new TextAppearanceSpan(holder.itemView.getContext(), R.style.price_style), 0, m.group().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.price.setText(price, TextView.BufferType.SPANNABLE);
            } else {
                holder.price.setText(list.get(position - headSize).getSub_title2());
            }
            // Paint.setFlags replaces every paint flag, so anti-aliasing is set again on the next
            // line after the strike-through is applied.
            if (list.get(position - headSize).getSub_title1() != null) {
                holder.oprice.setText(" " + holder.itemView.getContext().getString(R.string.original_price) +
                        list.get(position - headSize).getSub_title1() + " ");
                holder.oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.oprice.getPaint().setAntiAlias(true);
            } else {
                holder.oprice.setText("");
            }
            // The discount label keeps only the digits and dots from placeholder2 and appends the
            // item_discount string. The large-style span runs from 0 to length - 1, so only the
            // last character is left in the default style.
            if (list.get(position - headSize).getPlaceholder2() != null) {
                holder.discount.setVisibility(View.VISIBLE);
                SpannableString stylesSpan = new SpannableString(list.get(position - headSize).getPlaceholder2()
                        .replaceAll("[^\\d.]+", "") + holder.itemView.getContext().getString(R.string.item_discount));
                stylesSpan.setSpan(new TextAppearanceSpan(holder.itemView.getContext(), R.style.discount_style_start),
                        0, stylesSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.discountText.setText(stylesSpan, TextView.BufferType.SPANNABLE);
            } else {
                holder.discount.setVisibility(View.GONE);
            }
            // The source line is the source label resource followed by sub_title3.
            holder.source.setText(holder.itemView.getContext().getString(R.string.source) + list.get(position - headSize).getSub_title3());
            Glide.with(holder.itemView.getContext())
                    .load(HttpUrl.NEW_IMAGE + list.get(position - headSize).getImage())
                    .placeholder(R.drawable.ic_item_load)
                    .dontAnimate()
                    .into(holder.img);
        } else if (getItemViewType(position) == TAG_TYPE) {
            // A tab click sets isMore back to true, highlights the chosen tab and passes its sort
            // key to onTagClick: an empty string, placeholder3, created_at or placeholder2.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isMore = true;
                    switch (v.getId()) {
                        case R.id.item_tab_comprehensive:
                            holder.initTag(holder.tabComprehensive);
                            recyclerClickListener.onTagClick("");
                            break;
                        case R.id.item_tab_popularity:
                            holder.initTag(holder.tabPopularity);
                            recyclerClickListener.onTagClick("placeholder3");
                            break;
                        case R.id.item_tab_new:
                            holder.initTag(holder.tabNew);
                            recyclerClickListener.onTagClick("created_at");
                            break;
                        case R.id.item_tab_discount:
                            holder.initTag(holder.tabDiscount);
                            recyclerClickListener.onTagClick("placeholder2");
                            break;

                    }
                }
            };
            holder.tabComprehensive.setOnClickListener(onClickListener);
            holder.tabPopularity.setOnClickListener(onClickListener);
            holder.tabNew.setOnClickListener(onClickListener);
            holder.tabDiscount.setOnClickListener(onClickListener);
        } else if (getItemViewType(position) == SPECIAL_TYPE) {
            // Both topics are drawn, and their click handlers set, only when both image URLs are
            // non-empty; otherwise the row keeps whatever it showed before.
            if (!TextUtils.isEmpty(specialImgUrl1) && !TextUtils.isEmpty(specialImgUrl2)) {
                Glide.with(holder.itemView.getContext())
                        .load(HttpUrl.NEW_IMAGE + specialImgUrl1)
                        .placeholder(R.drawable.ic_special_white)
                        .dontAnimate()
                        .into(holder.specialImg1);
                Glide.with(holder.itemView.getContext())
                        .load(HttpUrl.NEW_IMAGE + specialImgUrl2)
                        .placeholder(R.drawable.ic_special_white)
                        .dontAnimate()
                        .into(holder.specialImg2);
                // Clicks post an event with tag 9 for the first topic and 10 for the second,
                // carrying that topic's title and image, and the same tags go to the inner
                // adapters below.
                holder.specialImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartFragmentEvent startCountry = new StartFragmentEvent();
                        startCountry.setCountryTag(9);
                        startCountry.setTitle(specialTitle1);
                        startCountry.setImg(specialImgUrl1);
                        EventBus.getDefault().post(startCountry);
                    }
                });
                holder.specialImg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StartFragmentEvent startCountry = new StartFragmentEvent();
                        startCountry.setCountryTag(10);
                        startCountry.setTitle(specialTitle2);
                        startCountry.setImg(specialImgUrl2);
                        EventBus.getDefault().post(startCountry);
                    }
                });
                holder.adapter1.setList(specialList1, specialTitle1, specialImgUrl1, 9);
                holder.adapter2.setList(specialList2, specialTitle2, specialImgUrl2, 10);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is counted only while isLoad is true. Example: no goods and no footer
        // gives 4, the fixed rows alone.
        return isLoad ? list.size() + headSize + 1 : list.size() + headSize;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 map to the fixed rows. Position goods + 4 is the footer, BOTTOM_TYPE or
        // NO_MORE_TYPE depending on isMore. Every other position is a goods row. Example with 20
        // goods: positions 4 to 23 are goods and 24 is the footer.
        return position == 0 ? HEAD_TYPE :
                position == 1 ? COUNTRY_TYPE :
                        position == 2 ? SPECIAL_TYPE :
                                position == 3 ? TAG_TYPE :
                                        (position == list.size() + headSize && isMore) ? BOTTOM_TYPE :
                                                (position == list.size() + headSize && !isMore) ? NO_MORE_TYPE : ITEM_TYPE;
    }

    public void setRecyclerClickListener(HomeRecyclerClickListener recyclerClickListener) {
        this.recyclerClickListener = recyclerClickListener;
    }


    /**
     * Holds the views for one row kind; only the fields for the viewType given to the constructor
     * are found, and the rest stay null.
     */
    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView oprice;
        ImageView img;
        TextView title;
        TextView price;
        FrameLayout discount;
        TextView discountText;
        TextView source;
        ConvenientBanner convenientBanner;
        ImageView loadImg;
        TextView tabComprehensive;
        TextView tabPopularity;
        TextView tabNew;
        TextView tabDiscount;
        ImageView activity;
        LinearLayout classifyLinear;
        RecyclerView recycler;
        TextView notice;
        ImageView specialImg1;
        ImageView specialImg2;
        HomeSpecialAdapter adapter1;
        HomeSpecialAdapter adapter2;
        RecyclerView specialRecycler1;
        RecyclerView specialRecycler2;


        /**
         * Each branch finds the views that the matching layout from onCreateViewHolder provides,
         * so the viewType passed here must be the one used to inflate itemView.
         */
        public CountryViewHolder(View itemView, final int viewType) {
            super(itemView);
            if (viewType == ITEM_TYPE) {
                oprice = (TextView) itemView.findViewById(R.id.item_goods_oprice);
                img = (ImageView) itemView.findViewById(R.id.item_goods_img);
                title = (TextView) itemView.findViewById(R.id.item_goods_title);
                price = (TextView) itemView.findViewById(R.id.item_goods_price);
                discount = (FrameLayout) itemView.findViewById(R.id.item_goods_discount);
                discountText = (TextView) itemView.findViewById(R.id.item_goods_discount_text);
                source = (TextView) itemView.findViewById(R.id.item_goods_source);
            } else if (viewType == HEAD_TYPE) {
                convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.item_head_convenientBanner);
            } else if (viewType == BOTTOM_TYPE) {
                loadImg = (ImageView) itemView.findViewById(R.id.item_load_img);
            } else if (viewType == TAG_TYPE) {
                tabComprehensive = (TextView) itemView.findViewById(R.id.item_tab_comprehensive);
                tabPopularity = (TextView) itemView.findViewById(R.id.item_tab_popularity);
                tabNew = (TextView) itemView.findViewById(R.id.item_tab_new);
                tabDiscount = (TextView) itemView.findViewById(R.id.item_tab_discount);
            } else if (viewType == COUNTRY_TYPE) {
                activity = (ImageView) itemView.findViewById(R.id.item_country_activity);
                classifyLinear = (LinearLayout) itemView.findViewById(R.id.item_country_classify);
                recycler = (RecyclerView) itemView.findViewById(R.id.item_country_recycler);
                // The notice strip uses ScrollSpeedLinearLayoutManger, and its focus settings are
                // applied as the row is created.
                ScrollSpeedLinearLayoutManger layoutManger = new ScrollSpeedLinearLayoutManger(itemView.getContext());
                recycler.setHasFixedSize(true);
                recycler.setItemAnimator(new DefaultItemAnimator());
                recycler.setLayoutManager(layoutManger);
                recycler.setFocusableInTouchMode(false);
                recycler.requestFocus();
                notice = (TextView) itemView.findViewById(R.id.item_country_notice);
            } else if (viewType == SPECIAL_TYPE) {
                specialImg1 = (ImageView) itemView.findViewById(R.id.item_special_img1);
                specialImg2 = (ImageView) itemView.findViewById(R.id.item_special_img2);
                // Each special row holder gets its own pair of HomeSpecialAdapter objects in two
                // horizontal lists; onBindViewHolder later fills them through setList.
                adapter1 = new HomeSpecialAdapter();
                adapter2 = new HomeSpecialAdapter();
                specialRecycler1 = (RecyclerView) itemView.findViewById(R.id.item_special_recyclerView1);
                specialRecycler2 = (RecyclerView) itemView.findViewById(R.id.item_special_recyclerView2);
                specialRecycler1.setItemAnimator(new DefaultItemAnimator());
                specialRecycler1.setHasFixedSize(true);
                specialRecycler1.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                specialRecycler1.setFocusableInTouchMode(false);
                specialRecycler1.requestFocus();
                specialRecycler1.setAdapter(adapter1);
                specialRecycler2.setItemAnimator(new DefaultItemAnimator());
                specialRecycler2.setHasFixedSize(true);
                specialRecycler2.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                specialRecycler2.setFocusableInTouchMode(false);
                specialRecycler2.requestFocus();
                specialRecycler2.setAdapter(adapter2);
            }

        }

        /**
         * Resets all four tabs to the plain text color and background resources, then gives the
         * chosen tab the dark text color and the bottom_green_line drawable, so exactly one tab is
         * marked after each call.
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
     * Callbacks the host supplies through setRecyclerClickListener. onItemClick gets the goods
     * list index, href and placeholder1; onBannerClick gets href and placeholder1; onMarqueeView
     * comes from the notice view; onTagClick gets the tab's sort key; onHelpClick comes from the
     * problem shortcut cell.
     */
    public interface HomeRecyclerClickListener {
        void onItemClick(int position, String href, String title);

        void onBannerClick(String href, String title);

        void onMarqueeView();

        void onTagClick(String tag);

        void onHelpClick();
    }


}
