/*
 * Lists product search results in a paged grid with a loading or no-more footer, showing each
 * product's price converted into the user's currency. The caller appends pages with setList, shows
 * or hides the footer with setLoad and setNoMore, resets with clearList, and checks getMore before
 * asking for another page. isLoad decides whether a footer row exists, and isMore decides which
 * footer layout it uses. Each displayed price adds freight, delivery fee, tax and tariff from the
 * PriceEntity given at construction, then applies two conversion rates. A click passes both the
 * converted price and the raw price to the registered OnItemClickListener.
 */
package com.jalrevio.globalBuyer.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.PriceChildEntity;
import com.jalrevio.globalBuyer.javabean.PriceEntity;
import com.jalrevio.globalBuyer.tools.CalculateTools;
import com.jalrevio.globalBuyer.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class PriceChildAdapter extends RecyclerView.Adapter<PriceChildAdapter.PriceChildViewHolder> {

    private List<PriceChildEntity.DataBean.ItemsBean> list;
    /**
     * A fixed pixel height that is forced onto every item image.
     */
    private int imgHeight;
    //上拉刷新相关
    private boolean isLoad;
    /**
     * isMore starts true and is cleared only by setNoMore; clearList sets it back to true.
     */
    private boolean isMore;
    private final int ITEM_TYPE = 0;
    private final int BOTTOM_TYPE = 1;
    private final int NO_MORE_TYPE = 2;
    private OnItemClickListener onItemClickListener;
    /**
     * Supplies the fixed price info. Its tax rate, tariff ratio, delivery fee and freight are
     * parsed with Double.valueOf on every item bind, so they must be numeric strings.
     */
    private PriceEntity javaBean;
    private String moneySymbol;
    /**
     * USDToUSD and then USDToUser are multiplied into each total, one after the other.
     */
    private double USDToUser;
    private double USDToUSD;

    public PriceChildAdapter(int imgHeight, PriceEntity javaBean, double USDToUser, double USDToUSD, String moneySymbol) {
        list = new ArrayList<>();
        isLoad = false;
        isMore = true;
        this.imgHeight = imgHeight;
        this.javaBean = javaBean;
        this.USDToUser = USDToUser;
        this.moneySymbol = moneySymbol;
        this.USDToUSD = USDToUSD;
    }

    /**
     * Appends rather than replaces, and notifies only the new range, which starts at the old size.
     * For example, 20 existing items plus 10 new ones notifies positions 20 to 29.
     */
    public void setList(List<PriceChildEntity.DataBean.ItemsBean> list) {
        int tem = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(tem, this.list.size() - tem);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Sets isMore back to true so the next round of paging can show the loading footer again;
     * isLoad is left as it is.
     */
    public void clearList() {
        isMore = true;
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * If a footer already exists at list.size(), it is only rebound, and getItemViewType now
     * returns NO_MORE_TYPE for it. Otherwise the footer is inserted through setLoad(true).
     */
    public void setNoMore() {
        isMore = false;
        if (isLoad) {
            notifyItemChanged(list.size());
        } else {
            setLoad(true);
        }
    }

    /**
     * The notification runs before isLoad changes, so getItemCount still returns the old count.
     * Inserting therefore targets list.size(), the new footer slot, and removing targets
     * (size+1)-1, the existing footer. Setting the flag first would send both notifications to the
     * wrong position.
     */
    public void setLoad(boolean load) {
        if (load) {
            notifyItemInserted(getItemCount());
        } else {
            notifyItemRemoved(getItemCount() - 1);
        }
        isLoad = load;
    }

    public boolean getMore() {
        return isMore;
    }

    @Override
    public PriceChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == ITEM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price, parent, false);
        } else if (viewType == BOTTOM_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load, parent, false);
        } else if (viewType == NO_MORE_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more, parent, false);
        }
        return new PriceChildViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(PriceChildViewHolder holder, final int position) {
        if (getItemViewType(position) == ITEM_TYPE) {
            //计算用户币种价格
            double USDPrice = 0;
            double newUSDPrice = 0;
            // An empty formatted price leaves both prices at 0. The row then shows goods_null, and
            // a click passes zeros.
            if (!TextUtils.isEmpty(list.get(position).getPrice().getFormattedPrice())) {
                USDPrice = Double.valueOf(list.get(position).getPrice().getFormattedPrice());
                if (USDPrice > 0) {
                    double taxRate = Double.valueOf(javaBean.getData().getFixedPriceInfo().getTaxRate());
                    double tariffsRatio = Double.valueOf(javaBean.getData().getFixedPriceInfo().getTariffsRatio());
                    double deliveryFee = Double.valueOf(javaBean.getData().getFixedPriceInfo().getDeliveryFee());
                    double freight = Double.valueOf(javaBean.getData().getFixedPriceInfo().getFreight());
                    // The total is freight + delivery fee + price×taxRate + price×tariffsRatio +
                    // price. For example, price 10, taxRate 0.1, tariffsRatio 0.05, delivery fee 2
                    // and freight 3 give 3 + 2 + 1 + 0.5 + 10 = 16.5.
                    newUSDPrice = CalculateTools.add(CalculateTools.add(CalculateTools.add(CalculateTools.add(freight, deliveryFee), CalculateTools.multiplication(USDPrice, taxRate)), CalculateTools.multiplication(USDPrice, tariffsRatio)), USDPrice);
                    newUSDPrice = CalculateTools.multiplication(newUSDPrice, USDToUSD);
                    // Continuing the example with USDToUSD 1 and USDToUser 7: 16.5 becomes 115.5,
                    // which is then passed through twoDecimals before display.
                    newUSDPrice = CalculateTools.twoDecimals(CalculateTools.multiplication(newUSDPrice, USDToUser));
                }
            }
            // Set on each bind, before Glide loads the image, so the image view has the fixed
            // height.
            holder.img.getLayoutParams().height = imgHeight;
            Glide.with(holder.itemView.getContext()).load(list.get(position).getLargeImageURL()).placeholder(R.drawable.ic_item_load).dontAnimate().into(holder.img);
            holder.title.setText(list.get(position).getTitle());
            if (newUSDPrice > 0) {
                holder.price.setText(moneySymbol + newUSDPrice);
            } else {
                holder.price.setText(holder.itemView.getContext().getString(R.string.goods_null));
            }
            // A listener is attached only if one was registered before this bind; rows bound
            // earlier get none until they are bound again.
            if (onItemClickListener != null) {
                // Copied into finals so the anonymous listener can capture the values computed in
                // this bind.
                final double finalNewUSDPrice = newUSDPrice;
                final double finalUSDPrice = USDPrice;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("globalBuyers", "finalNewUSDPrice = " + finalNewUSDPrice);
                        Log.d("globalBuyers", "finalUSDPrice = " + finalUSDPrice);
                        onItemClickListener.OnItemClick(list.get(position).getASIN(), list.get(position).getTitle(), finalNewUSDPrice, finalUSDPrice, list.get(position).getLargeImageURL(), list.get(position).getDetailPageURL());
                    }
                });
            }
        } else if (getItemViewType(position) == BOTTOM_TYPE) {
            // Each bind of the loading footer builds a new spinner drawable tinted with
            // color_000000.
            CircleProgress circleProgress = new CircleProgress(holder.itemView.getContext(), holder.loadImg);
            circleProgress.setColorSchemeColors(holder.itemView.getContext().getResources().getColor(R.color.color_000000));
            holder.loadImg.setImageDrawable(circleProgress);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position == list.size() can be a footer, and that row exists only while isLoad is
        // true. isMore then chooses between the loading footer and the no-more footer.
        return position == list.size() && isMore ? BOTTOM_TYPE : position == list.size() && !isMore ? NO_MORE_TYPE : ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        return isLoad ? list.size() + 1 : list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts get the span lookup; other layout managers keep their own sizing.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //底部加载项占满一整行
                    return (getItemViewType(position) == BOTTOM_TYPE || getItemViewType(position) == NO_MORE_TYPE) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    class PriceChildViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView title;
        TextView price;
        ImageView loadImg;

        public PriceChildViewHolder(View itemView, int viewType) {
            super(itemView);
            // NO_MORE holders look up no views, and nothing is bound for them.
            if (viewType == ITEM_TYPE) {
                img = itemView.findViewById(R.id.item_price_img);
                title = itemView.findViewById(R.id.item_price_title);
                price = itemView.findViewById(R.id.item_price_price);
            } else if (viewType == BOTTOM_TYPE) {
                //上拉刷新
                loadImg = itemView.findViewById(R.id.item_load_img);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * newUSDPrice is the converted total shown on the row, and USDPrice is the raw parsed
         * price. Both are 0 when no price was parsed.
         */
        void OnItemClick(String ASIN, String title, double newUSDPrice, double USDPrice, String imgUrl, String shopUrl);
    }
}
