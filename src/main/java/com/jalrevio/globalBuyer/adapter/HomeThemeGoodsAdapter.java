/*
 * Feeds a RecyclerView with one header image row followed by one row per theme, so adapter
 * position 0 is the header and position n shows themes index n - 1. getItemViewType returns 0 or
 * 1, and both onCreateViewHolder and the ThemeGoodsViewHolder constructor branch on that value, so
 * a header holder only has headerImage set and a theme holder only has the theme and goods views.
 * onBindViewHolder routes to bindHeader or bindTheme. bindTheme fills up to three goods slots and
 * attaches one shared click listener that chooses a link and a title resource from the clicked
 * view's id, then opens a web page. setThemes, clearThemes and setHeaderImageUrl change the shared
 * state and notify the RecyclerView.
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
import com.jalrevio.globalBuyer.javabean.HomeThemeDetailsEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主题商品
 *
 */
public class HomeThemeGoodsAdapter extends RecyclerView.Adapter<HomeThemeGoodsAdapter.ThemeGoodsViewHolder> {
    /**
     * Starts empty, so before setThemes the list shows only the header row. setThemes stores the
     * caller's list reference, so a later clearThemes empties that same list object.
     */
    private List<HomeThemeDetailsEntity.DataBean> themes = new ArrayList<>();
    /**
     * Stays null until setHeaderImageUrl is called and is handed to ImageLoader as is, with
     * image_failed as the error image.
     */
    private String headerImageUrl;


    @Override
    public ThemeGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates the header layout and type 1 the theme body layout; the view type
        // decides which fields the holder constructor looks up.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_goods_header, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_goods_body, parent, false);

        }
        return new ThemeGoodsViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ThemeGoodsViewHolder holder, int position) {
        // Position 0 is the header; every other position is shifted down by one to index themes,
        // e.g. adapter position 3 binds themes.get(2).
        if (getItemViewType(position) == 0) {
            bindHeader(holder);
        } else if (getItemViewType(position) == 1) {
            bindTheme(holder, position - 1);
        }

    }

    private void bindHeader(ThemeGoodsViewHolder holder) {
        ImageLoader.showUrlWithError(holder.headerImage, headerImageUrl, R.mipmap.image_failed);
    }

    private void bindTheme(ThemeGoodsViewHolder holder, final int position) {
        // One listener is built per bind and captures this theme's index. It defaults to the theme
        // link with the theme_details title. A click on goods slot k (image, name or price)
        // switches to the k-th good's link and the goods_details_v2 title, e.g. second_goods_price
        // opens getGoods().get(1).
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = themes.get(position).getLink();
                int themeId = R.string.theme_details;
                switch (v.getId()) {
                    case R.id.first_goods:
                    case R.id.first_goods_name:
                    case R.id.first_goods_price:
                        link = themes.get(position).getGoods().get(0).getGood_link();
                        themeId = R.string.goods_details_v2;
                        break;
                    case R.id.second_goods:
                    case R.id.second_goods_name:
                    case R.id.second_goods_price:
                        link = themes.get(position).getGoods().get(1).getGood_link();
                        themeId = R.string.goods_details_v2;
                        break;
                    case R.id.third_goods:
                    case R.id.third_goods_name:
                    case R.id.third_goods_price:
                        link = themes.get(position).getGoods().get(2).getGood_link();
                        themeId = R.string.goods_details_v2;
                        break;
                    case R.id.theme_image:
                    case R.id.theme_name:
                    case R.id.theme_action:
                        link = themes.get(position).getLink();
                        break;
                    default:
                        break;
                }

                // Every branch ends here, so each click opens a web page with the "buy" argument.
                ActivityRouter.startWebPageByResId(v.getContext(), link, themeId, "buy");
            }
        };

        // The theme picture path is appended to the site host, while goods images below pass
        // getGood_pic unchanged.
        ImageLoader.showUrl(holder.themeImage, "https://www.shop.example" + themes.get(position).getPic());
        holder.themeName.setText(themes.get(position).getName());
        holder.themeAction.setOnClickListener(mOnClickListener);
        holder.themeName.setOnClickListener(mOnClickListener);
        holder.themeImage.setOnClickListener(mOnClickListener);
        // Holders are recycled, so all three slots are hidden first; otherwise a holder last bound
        // to a theme with three goods would still show stale goods for a theme with fewer.
        for (int i = 0; i < holder.goodsImages.length; i++) {
            holder.goodsImages[i].setVisibility(View.INVISIBLE);
            holder.goodsNames[i].setVisibility(View.INVISIBLE);
            holder.goodsPrices[i].setVisibility(View.INVISIBLE);
        }
        // Shows at most three goods: a theme with 5 goods fills slots 0 to 2, and one with 2 goods
        // fills slots 0 and 1 and leaves slot 2 invisible.
        for (int i = 0; i < (themes.get(position).getGoods().size() > 3 ? 3 : themes.get(position).getGoods().size()); i++) {
            // All slots are hidden above, so only slots backed by this theme's goods are shown.
            holder.goodsImages[i].setVisibility(View.VISIBLE);
            holder.goodsNames[i].setVisibility(View.VISIBLE);
            holder.goodsPrices[i].setVisibility(View.VISIBLE);
            ImageLoader.showUrl(holder.goodsImages[i], themes.get(position).getGoods().get(i).getGood_pic());
            holder.goodsNames[i].setText(themes.get(position).getGoods().get(i).getGood_name());
            // The price is formatted from the good's own price and currency fields through
            // CurrencyUtils.
            holder.goodsPrices[i].setText(CurrencyUtils.formatConvertedPrice(themes.get(position).getGoods().get(i).getGood_price(), themes.get(position).getGoods().get(i).getGood_currency()));
            holder.goodsImages[i].setOnClickListener(mOnClickListener);
            holder.goodsNames[i].setOnClickListener(mOnClickListener);
            holder.goodsPrices[i].setOnClickListener(mOnClickListener);
        }
    }

    /**
     * The header row stays, since getItemCount always adds one.
     */
    public void clearThemes() {
        themes.clear();
        notifyDataSetChanged();
    }

    public void setThemes(List<HomeThemeDetailsEntity.DataBean> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
        // Only position 0, the header, is rebound.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header at position 0.
        return themes.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }

    }


    /**
     * Header holders fill only headerImage; theme holders fill everything else. Array index i in
     * goodsImages, goodsNames and goodsPrices is slot i, which bindTheme pairs with
     * getGoods().get(i) and with the first, second and third id cases in its click switch.
     */
    class ThemeGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        ImageView themeImage;
        TextView themeName;
        TextView themeAction;
        ImageView goodsImage1;
        ImageView goodsImage2;
        ImageView goodsImage3;
        TextView goodsName1;
        TextView goodsName2;
        TextView goodsName3;
        TextView goodsPrice1;
        TextView goodsPrice2;
        TextView goodsPrice3;
        ImageView[] goodsImages;
        TextView[] goodsNames;
        TextView[] goodsPrices;

        public ThemeGoodsViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                headerImage = itemView.findViewById(R.id.header_image);
            } else if (viewType == 1) {
                themeImage = itemView.findViewById(R.id.theme_image);
                themeName = itemView.findViewById(R.id.theme_name);
                themeAction = itemView.findViewById(R.id.theme_action);
                goodsImage1 = itemView.findViewById(R.id.first_goods);
                goodsImage2 = itemView.findViewById(R.id.second_goods);
                goodsImage3 = itemView.findViewById(R.id.third_goods);
                goodsName1 = itemView.findViewById(R.id.first_goods_name);
                goodsName2 = itemView.findViewById(R.id.second_goods_name);
                goodsName3 = itemView.findViewById(R.id.third_goods_name);
                goodsPrice1 = itemView.findViewById(R.id.first_goods_price);
                goodsPrice2 = itemView.findViewById(R.id.second_goods_price);
                goodsPrice3 = itemView.findViewById(R.id.third_goods_price);
                goodsImages = new ImageView[]{goodsImage1, goodsImage2, goodsImage3};
                goodsNames = new TextView[]{goodsName1, goodsName2, goodsName3};
                goodsPrices = new TextView[]{goodsPrice1, goodsPrice2, goodsPrice3};
            }

        }
    }
}
