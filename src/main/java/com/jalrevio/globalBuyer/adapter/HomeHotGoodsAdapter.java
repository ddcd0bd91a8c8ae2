/*
 * Feeds a single RecyclerView for the home hot-goods page. Position 0 is one header row holding
 * the banner carousel, up to nine classify images, the promo entries and the editor-pick, brand
 * and flash-sale sections; every later position is one product card. The five header lists arrive
 * through separate setters in any order. Each setter calls checkDataReady, which refreshes
 * position 0 only once all five lists are non-null, and bindHeader does nothing before that.
 * Products are appended page by page through appendGoods, deduplicated by name, and removed with
 * clearGoods. Header taps, banner drag state and product taps all go to the one ObjectCallback
 * given to setItemListener.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.javabean.GoodsEntity;
import com.jalrevio.globalBuyer.javabean.HomeBrandEntity;
import com.jalrevio.globalBuyer.javabean.HomeInformationEntity;
import com.jalrevio.globalBuyer.javabean.HomeSaleGoodsEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 描述: 首页-热销单品-适配器（头部为横幅、分类、编辑好物、品牌、限时秒杀，其后为全部商品）
 */
public class HomeHotGoodsAdapter extends RecyclerView.Adapter<HomeHotGoodsAdapter.HomeHotGoodsViewHolder> {
    /**
     * Good names already added are kept here until clearGoods, so a later append can never re-add
     * a product whose name appeared before.
     */
    private LinkedHashSet<String> addedGoodNames = new LinkedHashSet<>();  // 用于确保不随意添加重复的商品
    /**
     * Becomes true once all five header lists are non-null and is never reset, so any later setter
     * call rebinds the header straight away.
     */
    private boolean dataReady = false;//数据是否准备完毕
    /**
     * The header takes exactly one adapter position, so a goods index is the adapter position
     * minus headerCount; for example, position 5 binds goodsList index 4.
     */
    private int headerCount = 1;//头数
    /**
     * Receives a Boolean for banner drag state, the tapped View for header entries, or a
     * GoodInfoEntity.DataBean for a tapped product card.
     */
    private ObjectCallback itemListener;//点击监听

    private List<ClassifyEntity.DataBean> classifyList;//分类
    private List<GoodsEntity.DataBean> bannerList;//横幅
    private List<HomeInformationEntity.DataBean> informationList;//编辑好物
    private List<HomeBrandEntity.DataBean> brandList;//品牌数据
    private List<HomeSaleGoodsEntity.DataBean> saleGoodsList;//限时秒杀商品
    /**
     * Only this list starts non-null; the five header lists stay null until their setter runs,
     * which is exactly what checkDataReady tests.
     */
    private List<GoodInfoEntity.DataBean> goodsList = new ArrayList<>();//全部商品

    /**
     * 设置分类
     */
    public void setClassifies(List<ClassifyEntity.DataBean> classifyList) {
        // A null argument keeps any list already stored, and becomes an empty list only if none
        // was ever stored, so passing null still marks this section as loaded and its part of the
        // header is hidden.
        if (classifyList != null) {
            this.classifyList = classifyList;
        }
        if (this.classifyList == null) {
            this.classifyList = new ArrayList<>();
        }
        // Any of the five setters may be the last to arrive, so each one checks, and whichever
        // completes the set triggers the header bind.
        checkDataReady();
    }

    /**
     * 设置横幅
     */
    public void setBanners(List<GoodsEntity.DataBean> bannerList) {
        if (bannerList != null) {
            this.bannerList = bannerList;
        }
        if (this.bannerList == null) {
            this.bannerList = new ArrayList<>();
        }
        checkDataReady();
    }

    /**
     * 设置编辑好物
     */
    public void setInformations(List<HomeInformationEntity.DataBean> informationList) {
        if (informationList != null) {
            this.informationList = informationList;
        }
        if (this.informationList == null) {
            this.informationList = new ArrayList<>();
        }
        checkDataReady();
    }

    /**
     * 设置品牌
     */
    public void setBrands(List<HomeBrandEntity.DataBean> brandList) {
        if (brandList != null) {
            this.brandList = brandList;
        }
        if (this.brandList == null) {
            this.brandList = new ArrayList<>();
        }
        checkDataReady();
    }

    /**
     * 设置限时秒杀商品
     */
    public void setSaleGoods(List<HomeSaleGoodsEntity.DataBean> saleGoodsList) {
        if (saleGoodsList != null) {
            this.saleGoodsList = saleGoodsList;
        }
        if (this.saleGoodsList == null) {
            this.saleGoodsList = new ArrayList<>();
        }
        checkDataReady();
    }

    /**
     * 设置点击监听
     */
    public void setItemListener(ObjectCallback listener) {
        // Product cards bound before this is set get no click listener until they are bound again.
        this.itemListener = listener;
    }

    /**
     * 判断数据是否填充完毕，如果填充完毕刷新一次页面-绑定head的数据
     */
    private void checkDataReady() {
        if (classifyList != null
                && bannerList != null
                && informationList != null
                && brandList != null
                && saleGoodsList != null) {
            dataReady = true;
            // Only position 0 is notified, so product rows are not rebound; an already shown
            // header is rebound in full, including new nested adapters.
            notifyItemChanged(0);//局部刷新绑定第1个head数据
        }
    }

    /**
     * 追加商品，按商品名去重
     *
     * @param goodsList 要添加的商品数据list
     */
    public void appendGoods(List<GoodInfoEntity.DataBean> goodsList) {
        // The old size marks where the new rows begin.
        int goodsCount = this.goodsList.size();

        for (int i = 0; i < goodsList.size(); i++) {
            // LinkedHashSet.add returns false for a name already seen, so that product is skipped,
            // even when the repeat sits inside the same batch.
            if (addedGoodNames.add(goodsList.get(i).getGood_name())) {
                this.goodsList.add(goodsList.get(i));
            }
        }
        // Example: with 10 goods held, appending 5 of which 2 repeat earlier names adds 3,
        // announced as inserted at adapter positions 11 to 13 behind the header at 0; if every
        // name repeats, a zero-length range is announced.
        notifyItemRangeInserted(headerCount + goodsCount, this.goodsList.size() - goodsCount);
    }

    /**
     * 清空商品，下拉刷新后从第一页重新追加
     */
    public void clearGoods() {
        // The list and the name set are cleared together, so names from the previous load can be
        // added again.
        goodsList.clear();
        addedGoodNames.clear();
        // The item count drops back to 1, leaving only the header row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 2 a product; onCreateViewHolder and the view holder constructor
        // branch on these same two values.
        if (position == 0) {
            return 0;//head-横幅、分类、编辑好物、品牌和限时秒杀
        } else {
            return 2;//商品
        }
    }

    @Override
    public HomeHotGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_home_hot_good, parent, false);
        } else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_home_hot_good_head, parent, false);
        }
        // The type is passed on so the holder looks up only the views of the layout just inflated.
        return new HomeHotGoodsViewHolder(view, viewType);
    }

    /**
     * 绑定view
     */
    @Override
    public void onBindViewHolder(HomeHotGoodsViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {//绑定下面的商品数据
            // Subtracting headerCount turns the adapter position into a goodsList index.
            bindGoodsItem(holder, position - headerCount);
        } else if (getItemViewType(position) == 0) {//绑定head和banner
            bindHeader(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The header row counts even before dataReady, so position 0 exists, still unbound, from
        // the start.
        return headerCount + goodsList.size();
    }

    /**
     * 绑定首页-banner和more标题，品牌和编辑好物的数据
     */
    private void bindHeader(HomeHotGoodsViewHolder holder) {
        // Until all five lists are set, the header keeps its inflated state; checkDataReady
        // rebinds it later.
        if (!dataReady) {//数据未全部填充时不绑定
            return;
        }
        //绑定分类图标
        View.OnClickListener onClassifyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot index stored as a tag picks the classify entry, so one listener serves
                // every slot; the page always opens with type "buy".
                ActivityRouter.startWebPageByResIdWithType(v.getContext(), classifyList.get((int) v.getTag(R.id.tag_int)).getLink(), R.string.app_name,
                        classifyList.get((int) v.getTag(R.id.tag_int)).getGuide(), "buy");
            }
        };
        // There are nine slots: with 6 classifies, indices 6 to 8 are hidden, and classifies past
        // the ninth are never shown.
        for (int i = 0; i < holder.gridImages.length; i++) {
            if (i >= classifyList.size()) {//如果超出了接口返回的分类就隐藏
                holder.gridImages[i].setVisibility(View.GONE);
            } else {
                holder.gridImages[i].setVisibility(View.VISIBLE);
                holder.gridImages[i].setTag(R.id.tag_int, i);//给当前控件加上tag标记
                holder.gridImages[i].setOnClickListener(onClassifyClickListener);
                //加载分类图片
                ImageLoader.showUrlWithError(holder.gridImages[i], "https://www.shop.example" + classifyList.get(i).getImage(), R.drawable.shape_bg_common);
            }
        }
        //zh_CN区域显示promoIcon，其他区域显示promoCard2
        holder.promoCard2.setVisibility(CommonUtils.getLocaleName().equals("zh_CN") ? View.GONE : View.VISIBLE);
        // Both views test the same locale, so exactly one of the two is visible.
        holder.promoIcon.setVisibility(CommonUtils.getLocaleName().equals("zh_CN") ? View.VISIBLE : View.GONE);
        //banner图绑定，使用框架convenientbanner
        holder.bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                // The banner library calls this factory for every page view it creates.
                return new CountryBannerHolderView(itemView);//自定义轮播页holder
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_country_banner;//轮播页布局
            }
        }, bannerList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)//指示器水平居中
                .setPageIndicator(new int[]{R.drawable.point_bg_nor, R.drawable.point_bg_enable});//直接传资源就是设置的自定义点样式

        // The click position indexes the current bannerList; the banner's type picks the target
        // through ActivityRouter.createIntent, and its href becomes the url extra.
        holder.bannerView.setOnItemClickListener(new OnItemClickListener() {//监听点击
            @Override
            public void onItemClick(int position) {
                Intent intent = ActivityRouter.createIntent(holder.itemView.getContext(), bannerList.get(position).getType());
                intent.putExtra("title", holder.itemView.getContext().getString(R.string.app_name));
                intent.putExtra("url", bannerList.get(position).getHref());
                // Only "list" banners add the header image, built from the host prefix plus the
                // image path, and the list URL as extras.
                if (TextUtils.equals(bannerList.get(position).getType(), "list")) {//如果是列表，需要传一下其他参数
                    intent.putExtra("headImageUrl", "https://www.shop.example" + bannerList.get(position).getImage());
                    intent.putExtra("AdUrl", bannerList.get(position).getList_url());
                }
                holder.itemView.getContext().startActivity(intent);
            }
        });
        //多于一张时才轮播
        if (bannerList.size() > 1) {
            // With two or more banners, drag state is reported upward: false while the user drags
            // and true while the page settles after release.
            holder.bannerView.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {//根据滑动状态通知上层是否有手动拖动
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {//用户正在拖动
                        itemListener.onResult(false);
                    } else if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {//用户松手后惯性滑动
                        itemListener.onResult(true);
                    }
                }

                @Override
                public void onPageSelected(int i) {
                }
            });
            holder.bannerView.setPointViewVisible(true);
            holder.bannerView.setCanLoop(true);
            // The isTurning check avoids restarting the 8-second timer each time the header is
            // rebound.
            if (!holder.bannerView.isTurning()) {//判断之前是不是没有开启过
                holder.bannerView.startTurning(8000);//开启自动轮播，时间间隔为8秒
            }
        } else {
            // With zero or one banner, looping, indicators, auto-turn and the page listener are
            // all switched off, undoing what an earlier bind with more banners set up.
            holder.bannerView.setCanLoop(false);
            holder.bannerView.setPointViewVisible(false);
            holder.bannerView.stopTurning();//停止自动轮播
            holder.bannerView.setOnPageChangeListener(null);//清除翻页监听
        }
        //头部各入口的点击交给上层处理
        View.OnClickListener onSubClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped View itself is passed on, so the callback tells the entries apart by
                // view.
                itemListener.onResult(v);
            }
        };
        //隐藏没有数据得模块
        holder.informationSection.setVisibility(informationList.size() == 0 ? View.GONE : View.VISIBLE);
        // The layout manager and adapter of each nested list are created anew on every header
        // bind.
        if (informationList.size() != 0) {//绑定编辑好物
            //禁用嵌套滑动
            holder.informationListView.setNestedScrollingEnabled(false);
            holder.informationListView.setItemAnimator(new DefaultItemAnimator());
            holder.informationListView.setHasFixedSize(true);
            holder.informationListView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.informationListView.setAdapter(new HomeInformationAdapter(informationList));
        }
        //品牌
        holder.brandSection.setVisibility(brandList.size() == 0 ? View.GONE : View.VISIBLE);
        if (brandList.size() != 0) {
            // The title string is formatted with the number of brands.
            holder.brandTitle.setText(String.format(holder.itemView.getContext().getString(R.string.home_good_show_brand_title), brandList.size()));
            holder.brandListView.setNestedScrollingEnabled(false);
            holder.brandListView.setItemAnimator(new DefaultItemAnimator());
            holder.brandListView.setHasFixedSize(true);
            holder.brandListView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            HomeBrandAdapter homeBrandAdapter = new HomeBrandAdapter();
            holder.brandListView.setAdapter(homeBrandAdapter);
            homeBrandAdapter.setData(brandList);
        }
        //限时秒杀
        holder.saleGoodsSection.setVisibility(saleGoodsList.size() == 0 ? View.GONE : View.VISIBLE);
        if (saleGoodsList.size() != 0) {
            holder.saleGoodsListView.setNestedScrollingEnabled(false);
            holder.saleGoodsListView.setItemAnimator(new DefaultItemAnimator());
            holder.saleGoodsListView.setHasFixedSize(true);
            // Flash-sale goods always use a two-column grid.
            holder.saleGoodsListView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
            HomeSaleGoodsAdapter homeSaleGoodsAdapter = new HomeSaleGoodsAdapter();
            holder.saleGoodsListView.setAdapter(homeSaleGoodsAdapter);
            homeSaleGoodsAdapter.setData(saleGoodsList);
        }
        //添加相关item的监听
        holder.bannerTitle.setOnClickListener(onSubClickListener);
        holder.saleIcon.setOnClickListener(onSubClickListener);
        holder.classifyIcon1.setOnClickListener(onSubClickListener);
        holder.classifyIcon2.setOnClickListener(onSubClickListener);
        holder.classifyIcon3.setOnClickListener(onSubClickListener);
        holder.classifyIcon4.setOnClickListener(onSubClickListener);
        holder.classifyIcon5.setOnClickListener(onSubClickListener);
        holder.classifyLabel1.setOnClickListener(onSubClickListener);
        holder.classifyLabel2.setOnClickListener(onSubClickListener);
        holder.classifyLabel3.setOnClickListener(onSubClickListener);
        holder.classifyLabel4.setOnClickListener(onSubClickListener);
        holder.promoCard1.setOnClickListener(onSubClickListener);
        holder.promoCard2.setOnClickListener(onSubClickListener);
        holder.promoIcon.setOnClickListener(onSubClickListener);
        holder.promoImage.setOnClickListener(onSubClickListener);
        holder.promoLabel.setOnClickListener(onSubClickListener);
        holder.moreText.setOnClickListener(onSubClickListener);
    }

    /**
     * 绑定首页-商品
     */
    private void bindGoodsItem(final HomeHotGoodsViewHolder holder, final int position) {
        // The cast requires the outer list to use a GridLayoutManager; layout params from any
        // other manager would fail here.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // GridLayoutManager的间距矫正
        if (position % 2 == 0) {
            // Even goods indices get a 4.4 dp left margin and odd ones a 4.4 dp right margin; all
            // four margins are set every time, because a recycled holder may still carry the other
            // parity's margins.
            layoutParams.setMargins(CommonUtils.dpToPx(holder.itemView.getContext(), 4.4f), 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.getContext(), 4.4f), 0);
        }
        //商品数据绑定
        ImageLoader.showUrl(holder.goodsImage, goodsList.get(position).getGood_pic());
        holder.nameText.setText(goodsList.get(position).getGood_name());
        // Only the text before the first "-" is shown; for example, "a-b" shows "a". The full site
        // string picks the flag icon.
        holder.siteText.setText(goodsList.get(position).getGood_site().split("-")[0]);
        ImageLoader.showResource(holder.flagImage, CurrencyUtils.getSiteIconRes(goodsList.get(position).getGood_site()));
        //按币种格式化价格
        String priceString = CurrencyUtils.formatCurrencyText(goodsList.get(position).getGood_currency(), goodsList.get(position).getGood_price());
        // Products flagged isCalculate use formatConvertedPrice, which takes the price first and
        // the currency second, the reverse of formatCurrencyText's order.
        if(goodsList.get(position).isCalculate()){
            priceString =
                    CurrencyUtils.formatConvertedPrice(goodsList.get(position).getGood_price(), goodsList.get(position).getGood_currency());
        }
        // The original price is shown only when init_price parses to a non-zero number; an
        // unparseable value falls back to 0.0 and hides it.
        if (CurrencyUtils.parseDoubleOrDefault(goodsList.get(position).getInit_price(), 0.0) != 0.0) {
            String originalPriceString = CurrencyUtils.formatCurrencyText(goodsList.get(position).getGood_currency(), goodsList.get(position).getInit_price());
            if(goodsList.get(position).isCalculate()){
                originalPriceString =
                        CurrencyUtils.formatConvertedPrice(goodsList.get(position).getInit_price(), goodsList.get(position).getGood_currency());
            }
            holder.originalPriceText.setVisibility(View.VISIBLE);
            holder.originalPriceText.setText(originalPriceString);
            //添加删除线
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //开启抗锯齿
            holder.originalPriceText.getPaint().setAntiAlias(true);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so cards with and without an
            // original price keep the same layout.
            holder.originalPriceText.setVisibility(View.INVISIBLE);
        }
        holder.priceText.setText(priceString);
        //监听
        if (itemListener != null) {
            // A tap hands the product at this goods index to the callback.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onResult(goodsList.get(position));
                }
            });
        }
    }

    /**
     * 头部与商品条目共用的ViewHolder
     */
    class HomeHotGoodsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only one of the two field groups is filled, depending on the type given to the
         * constructor; the other group stays null.
         */
        ConvenientBanner bannerView;
        TextView bannerTitle;
        ImageView gridImage1;
        ImageView gridImage2;
        ImageView gridImage3;
        ImageView gridImage4;
        ImageView gridImage5;
        ImageView gridImage6;
        ImageView gridImage7;
        ImageView gridImage8;
        ImageView gridImage9;
        /**
         * Slot i shows classifyList entry i in bindHeader.
         */
        ImageView[] gridImages;
        ImageView classifyIcon1;
        ImageView classifyIcon2;
        ImageView classifyIcon3;
        ImageView classifyIcon4;
        ImageView classifyIcon5;
        TextView classifyLabel1;
        TextView classifyLabel2;
        TextView classifyLabel3;
        TextView classifyLabel4;
        ImageView saleIcon;
        ImageView promoIcon;
        ImageView promoImage;
        TextView promoLabel;
        CardView promoCard1;
        CardView promoCard2;
        RecyclerView informationListView;
        TextView moreText;
        ConstraintLayout informationSection;
        RecyclerView brandListView;
        TextView brandTitle;
        ConstraintLayout brandSection;
        RecyclerView saleGoodsListView;
        ConstraintLayout saleGoodsSection;
        //商品模块
        ImageView goodsImage;
        ImageView flagImage;
        TextView nameText;
        TextView siteText;
        TextView priceText;
        TextView originalPriceText;

        public HomeHotGoodsViewHolder(View view, int type) {
            super(view);
            if (type == 2) {
                flagImage = (ImageView) view.findViewById(R.id.iv_home_hot_goods_item_flag);
                goodsImage = (ImageView) view.findViewById(R.id.iv_home_hot_goods_item_img);
                priceText = (TextView) view.findViewById(R.id.tv_home_hot_goods_item_price);
                siteText = (TextView) view.findViewById(R.id.tv_home_hot_goods_item_site);
                nameText = (TextView) view.findViewById(R.id.tv_home_hot_goods_item_name);
                originalPriceText = (TextView) view.findViewById(R.id.tv_home_hot_goods_item_original_price);
            } else if (type == 0) {
                bannerView = (ConvenientBanner) view.findViewById(R.id.cb_home_hot_good_cover);
                bannerTitle = (TextView) view.findViewById(R.id.home_website_list_more);
                classifyIcon1 = (ImageView) view.findViewById(R.id.home_search_goods_img);
                classifyIcon2 = (ImageView) view.findViewById(R.id.home_taobao_img);
                classifyIcon3 = (ImageView) view.findViewById(R.id.home_theme_img);
                classifyIcon4 = (ImageView) view.findViewById(R.id.home_information_img);
                classifyIcon5 = (ImageView) view.findViewById(R.id.home_first_icon);
                classifyLabel1 = (TextView) view.findViewById(R.id.home_search_goods_tv);
                classifyLabel2 = (TextView) view.findViewById(R.id.home_taobao_tv);
                classifyLabel3 = (TextView) view.findViewById(R.id.home_theme_tv);
                classifyLabel4 = (TextView) view.findViewById(R.id.home_information_tv);
                promoCard1 = (CardView) view.findViewById(R.id.home_advertisement_card);
                promoCard2 = (CardView) view.findViewById(R.id.home_taobao_card);
                promoIcon = (ImageView) view.findViewById(R.id.home_payment_method);
                promoImage = (ImageView) view.findViewById(R.id.home_first_hint_top_img);
                promoLabel = (TextView) view.findViewById(R.id.home_first_hint);
                saleIcon = (ImageView) view.findViewById(R.id.home_taobao_sale);
                gridImage1 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid1);
                gridImage2 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid2);
                gridImage3 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid3);
                gridImage4 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid4);
                gridImage5 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid5);
                gridImage6 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid6);
                gridImage7 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid7);
                gridImage8 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid8);
                gridImage9 = (ImageView) view.findViewById(R.id.iv_home_hot_good_grid9);
                // The array order grid1 to grid9 fixes which classify entry each slot shows.
                gridImages = new ImageView[]{gridImage1, gridImage2, gridImage3, gridImage4, gridImage5, gridImage6, gridImage7, gridImage8, gridImage9};
                informationListView = (RecyclerView) view.findViewById(R.id.rv_home_hot_good_information_list);
                moreText = (TextView) view.findViewById(R.id.home_information_list_more);
                informationSection = (ConstraintLayout) view.findViewById(R.id.cl_home_hot_good_information_section);
                brandTitle = (TextView) view.findViewById(R.id.tv_home_hot_good_brand_title);
                brandListView = (RecyclerView) view.findViewById(R.id.rv_home_hot_good_brand_list);
                brandSection = (ConstraintLayout) view.findViewById(R.id.cl_home_hot_good_brand_section);
                saleGoodsListView = (RecyclerView) view.findViewById(R.id.rv_home_hot_good_sale_goods_list);
                saleGoodsSection = (ConstraintLayout) view.findViewById(R.id.cl_home_hot_good_sale_goods_section);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With a GridLayoutManager, the header spans every column and each product takes one; with
        // any other manager, span sizes are left alone.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }
}
