/*
 * Keeps its own copy of the cart items with a parallel list of checked flags, binds each item to a
 * row, and turns row taps into CartActionListener calls. The two lists must stay the same length
 * and index-aligned. setCarts rebuilds both, and removeAt and deleteChecked remove from both at
 * once. Every change to the flags ends in notifySummary, which recomputes the count and total from
 * scratch. An item's body text is parsed as a GetStandardEntity whenever it is needed, for binding
 * and for getLink2, and never stored.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.javabean.ShoppingCartEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one shop source in the cart, each with a check box for checkout. An item can be
 * checked only when it has a price; one without offers "buy now" instead, which reopens its
 * product page. After every change of the checked set the listener gets the number of checked
 * items and their total (user price plus user tax, in the user's currency).
 */
public class ShoppingCartRecyclerAdapter extends RecyclerView.Adapter<ShoppingCartRecyclerAdapter.CartViewHolder> {

    /**
     * The adapter's own list. setCarts copies into it, so later changes to the caller's list are
     * not seen here.
     */
    private List<ShoppingCartEntity.DataBean> carts = new ArrayList<>();
    /**
     * Checked flag per item, at the same index as carts.
     */
    private List<Boolean> checked = new ArrayList<>();
    /**
     * May be null; summaries and row actions are then dropped without error.
     */
    private CartActionListener actionListener;
    /**
     * One Gson both parses item bodies and serializes the checked items.
     */
    private Gson gson = new Gson();

    public interface CartActionListener {
        void onSummaryChanged(int count, double total);

        void onItemQuantityChange(ShoppingCartEntity.DataBean info, int position, int quantity);

        /**
         * The item's options (for items of sites that sell by option, "stage101" links).
         */
        void onItemDetail(ShoppingCartEntity.DataBean info, int position);

        /**
         * "Buy now" on an item that cannot be checked out.
         */
        void onItemSave(int id, int position);

        /**
         * "Delete".
         */
        void onItemAction(int id, int position);

        /**
         * Move to favourites.
         */
        void onItemDelete(int id, int position);
    }

    /**
     * Setting the listener sends no summary; the first one arrives with the next change of the
     * checked set.
     */
    public void setActionListener(CartActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Shows a copy of the given items, none checked.
     */
    public void setCarts(List<ShoppingCartEntity.DataBean> carts) {
        // The argument must not be null, since addAll needs a collection. No summary is sent here,
        // so a previously shown one stays until the next check change.
        this.carts.clear();
        this.carts.addAll(carts);
        checked.clear();
        // One false flag per item keeps checked exactly as long as carts.
        for (int i = 0; i < this.carts.size(); i++) {
            checked.add(false);
        }
        notifyDataSetChanged();
    }

    private boolean isSelectable(ShoppingCartEntity.DataBean item) {
        // Example: a price of "0" gives zero, so the item cannot be checked; "12.5" gives 12.5, so
        // it can.
        return CurrencyUtils.parseDoubleOrZero(item.getPrice()) > 0;
    }

    /**
     * The number of items that checkAll(true) would check.
     */
    public int countSelectable() {
        int count = 0;
        for (ShoppingCartEntity.DataBean item : carts) {
            if (isSelectable(item)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Checks every item that can be checked, or unchecks all.
     */
    public void checkAll(boolean check) {
        for (int i = 0; i < carts.size(); i++) {
            // Example: prices "5", "0", "2" with check true give flags true, false, true and a
            // summary count of 2; with check false every flag becomes false.
            checked.set(i, check && isSelectable(carts.get(i)));
        }
        // Rebinding every row makes each check box show its new flag before the summary goes out.
        notifyDataSetChanged();
        notifySummary();
    }

    /**
     * Ids come in list order; the list is empty when nothing is checked.
     */
    public List<Integer> getCheckedIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < carts.size(); i++) {
            if (checked.get(i)) {
                ids.add(carts.get(i).getId());
            }
        }
        return ids;
    }

    /**
     * The checked items as a JSON array of cart items.
     */
    public String getCheckedJson() {
        List<ShoppingCartEntity.DataBean> items = new ArrayList<>();
        for (int i = 0; i < carts.size(); i++) {
            if (checked.get(i)) {
                items.add(carts.get(i));
            }
        }
        // Gson writes an empty list as "[]".
        return gson.toJson(items);
    }

    /**
     * The product link of the item at position, or "" when it has none.
     */
    public String getLink2(int position) {
        // An out-of-range position gives "" instead of an IndexOutOfBoundsException.
        if (position < 0 || position >= carts.size()) {
            return "";
        }
        // The body is parsed again on each call; an empty or unparseable body also gives "".
        GetStandardEntity body = parseBody(carts.get(position));
        return body == null || body.getLink() == null ? "" : body.getLink();
    }

    /**
     * Positions outside the list are ignored.
     */
    public void removeAt(int position) {
        if (position < 0 || position >= carts.size()) {
            return;
        }
        carts.remove(position);
        // With an int argument, List.remove drops by index rather than the first equal Boolean, so
        // the two lists stay aligned.
        checked.remove(position);
        notifyItemRemoved(position);
        // Example: removing position 1 of four items leaves three, so rows 1 and 2 are rebound at
        // their new positions.
        notifyItemRangeChanged(position, carts.size() - position);
        notifySummary();
    }

    public void deleteChecked() {
        // Walking from the end means a removal only shifts items already visited. Example: flags
        // true, false, true remove index 2 and then index 0, leaving the middle item at index 0.
        for (int i = carts.size() - 1; i >= 0; i--) {
            if (checked.get(i)) {
                carts.remove(i);
                checked.remove(i);
            }
        }
        // Every checked item is gone, so the summary sent next always reports 0 and 0.0.
        notifyDataSetChanged();
        notifySummary();
    }

    private void notifySummary() {
        if (actionListener == null) {
            return;
        }
        // Recomputed over all items each time rather than adjusted, so it cannot drift from the
        // flags.
        int count = 0;
        double total = 0.0;
        for (int i = 0; i < carts.size(); i++) {
            if (checked.get(i)) {
                count++;
                // Each checked item adds its user price plus its user tax, both summed through
                // CurrencyUtils.addPrecise instead of plain double addition.
                total = CurrencyUtils.addPrecise(total, CurrencyUtils.addPrecise(carts.get(i).getUserPrice(), carts.get(i).getUserTax()));
            }
        }
        actionListener.onSummaryChanged(count, total);
    }

    private GetStandardEntity parseBody(ShoppingCartEntity.DataBean item) {
        // A null or empty body skips parsing and binds with empty title and attributes.
        if (TextUtils.isEmpty(item.getBody())) {
            return null;
        }
        try {
            return gson.fromJson(item.getBody(), GetStandardEntity.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CartViewHolder holder, int position) {
        // position holds only for this bind; the listeners below look the position up again when
        // clicked.
        final ShoppingCartEntity.DataBean item = carts.get(position);
        GetStandardEntity body = parseBody(item);
        String picture = body == null ? null : body.getPicture();
        // Pictures without a scheme are scheme-relative paths.
        if (picture != null && !picture.contains("http")) {
            picture = "http:" + picture;
        }
        ImageLoader.showUrl(holder.img, picture);
        holder.title.setText(body == null ? "" : body.getName());
        holder.attributes.setText(body == null || TextUtils.isEmpty(body.getAttributes()) ? "" : body.getAttributes());
        holder.price.setText(CurrencyUtils.formatCurrencyText(item.getCurrency(), item.getPrice()));
        // count_x takes the quantity as its single format argument.
        holder.quantity.setText(holder.itemView.getContext().getString(R.string.count_x, String.valueOf(item.getQuantity())));

        boolean selectable = isSelectable(item);
        // Only a click changes the stored flag, so setting the shown state here is not a user change.
        holder.check.setEnabled(selectable);
        holder.check.setChecked(checked.get(position));
        // "Buy now" shows exactly when the check box is disabled.
        holder.buy.setVisibility(selectable ? View.GONE : View.VISIBLE);
        String link = body == null ? null : body.getLink();
        // Only links containing "stage101" show the options button.
        holder.options.setVisibility(link != null && link.contains("stage101") ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind, replacing those of the item this holder showed
        // before.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current position, not the bound one, because removals shift
                // items after binding; NO_POSITION means the row is on its way out.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // By the time of the click the CheckBox has already toggled itself, so its state
                // is the user's new choice.
                checked.set(pos, holder.check.isChecked());
                notifySummary();
            }
        });
        // One listener serves the five row buttons and dispatches on the clicked view's id.
        View.OnClickListener actionClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (actionListener == null || pos == RecyclerView.NO_POSITION) {
                    return;
                }
                ShoppingCartEntity.DataBean info = carts.get(pos);
                int id = v.getId();
                if (id == R.id.cart_quantity) {
                    // Passes the item's stored quantity unchanged.
                    actionListener.onItemQuantityChange(info, pos, info.getQuantity());
                } else if (id == R.id.cart_options) {
                    actionListener.onItemDetail(info, pos);
                } else if (id == R.id.cart_buy) {
                    actionListener.onItemSave(info.getId(), pos);
                } else if (id == R.id.cart_delete) {
                    actionListener.onItemAction(info.getId(), pos);
                } else if (id == R.id.cart_collect) {
                    actionListener.onItemDelete(info.getId(), pos);
                }
            }
        };
        holder.quantity.setOnClickListener(actionClick);
        holder.options.setOnClickListener(actionClick);
        holder.buy.setOnClickListener(actionClick);
        holder.delete.setOnClickListener(actionClick);
        holder.collect.setOnClickListener(actionClick);
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused across binds.
     */
    static class CartViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        ImageView img;
        TextView title;
        TextView attributes;
        TextView price;
        TextView quantity;
        TextView options;
        TextView buy;
        ImageView collect;
        TextView delete;

        CartViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cart_check);
            img = itemView.findViewById(R.id.cart_img);
            title = itemView.findViewById(R.id.cart_title);
            attributes = itemView.findViewById(R.id.cart_attributes);
            price = itemView.findViewById(R.id.cart_price);
            quantity = itemView.findViewById(R.id.cart_quantity);
            options = itemView.findViewById(R.id.cart_options);
            buy = itemView.findViewById(R.id.cart_buy);
            collect = itemView.findViewById(R.id.cart_collect);
            delete = itemView.findViewById(R.id.cart_delete);
        }
    }
}
