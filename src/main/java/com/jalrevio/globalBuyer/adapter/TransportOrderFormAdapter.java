/*
 * Runs a three-part transport-order form in a RecyclerView: an entry row at position 0 where the
 * user fills in a new goods item, one goods row per added item, and a footer row that shows the
 * item count. The entry row builds up the draft entity newItem across clicks (picture, currency,
 * then Add), appends it to items and starts a fresh draft. Each goods row switches between
 * read-only and edit state through its edit button, and writes its fields back into its entity
 * only when the edit is confirmed. The delete button either drops unsaved edits or removes the
 * entity. Pictures picked through DialogUtils are either uploaded through ShopApi, with
 * loadingListener told before and after, or used as given, so setLoadingListener must be called
 * before a picture of type 0 or 1 is picked.
 */
package com.jalrevio.globalBuyer.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.SelectCurrencyDialogEntity;
import com.jalrevio.globalBuyer.javabean.TransportOrderFormEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 转运订单的表单
 */
public class TransportOrderFormAdapter extends RecyclerView.Adapter<TransportOrderFormAdapter.TransportOrderFormHolder> {

    /**
     * Used as the Glide context and as the host for the image picker sheet.
     */
    private Activity activity;
    /**
     * Goods entities added so far, shown at adapter positions 1 to items.size(); getItems hands
     * out this same list.
     */
    private List<TransportOrderFormEntity> items;
    /**
     * Draft entity filled in by the entry row; it is replaced after each successful add so the
     * entity now in items is not changed by later input.
     */
    private TransportOrderFormEntity newItem;
    /**
     * Called with true before an upload starts and with false when the upload callback arrives.
     */
    private ObjectCallback loadingListener;

    public TransportOrderFormAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
        newItem = new TransportOrderFormEntity();
    }

    @Override
    public int getItemCount() {
        // One entry row and one footer row wrap the goods rows, so with 3 goods the count is 5.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the entry row (type 0), position items.size()+1 is the footer (type 2),
        // and every position between is a goods row (type 1); with 3 goods, position 4 is the
        // footer.
        if (position == 0) {
            return 0;
        }

        if (position == items.size() + 1) {
            return 2;
        }

        return 1;
    }

    /**
     * Returns the backing list itself, so changes made by the caller are not notified to the
     * adapter.
     */
    public List<TransportOrderFormEntity> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull TransportOrderFormHolder holder, int position) {
        // The type numbers match the layouts chosen in onCreateViewHolder and the view groups set
        // up in the holder constructor.
        switch (getItemViewType(position)) {
            case 0:
                bindAddRow(holder);
                break;
            case 1:
                bindGoodsRow(holder);
                break;
            case 2:
                bindFooter(holder);
                break;
            default:
        }
    }

    /**
     * 绑定底部
     *
     * @param holder ViewHolder
     */
    private void bindFooter(TransportOrderFormHolder holder) {
        // With goods present the footer shows the total label and the count with 10dp vertical
        // padding; with none it shows the hint text, a fixed count of 1, and 15dp padding.
        if (items.size() > 0) {
            holder.footerTitle.setPadding(holder.footerTitle.getPaddingLeft(),
                    CommonUtils.dpToPx(holder.itemView.getContext(), 10.0F),
                    holder.footerTitle.getPaddingRight(),
                    CommonUtils.dpToPx(holder.itemView.getContext(), 10.0F));
            holder.footerTitle.setText(R.string.total);
            // total_pcs_ is a format string that takes the number of goods, e.g. 3 for three added
            // rows.
            holder.footerCount.setText(String.format(holder.itemView.getContext().getString(R.string.total_pcs_), items.size()));
        } else {
            holder.footerTitle.setPadding(holder.footerTitle.getPaddingLeft(),
                    CommonUtils.dpToPx(holder.itemView.getContext(), 15.0F),
                    holder.footerTitle.getPaddingRight(),
                    CommonUtils.dpToPx(holder.itemView.getContext(), 15.0F));
            holder.footerTitle.setText(R.string.total_tips);
            holder.footerCount.setText("1");
        }
    }

    /**
     * 绑定商品列表
     *
     * @param holder ViewHolder
     */
    private void bindGoodsRow(TransportOrderFormHolder holder) {
        // Adapter position minus one maps the row to its entity because position 0 is the entry
        // row; the row at position 2 shows items.get(1) with index text 2. The entity's admin flag
        // restores the edit state when a row is rebound.
        setRowEditable(holder, items.get(holder.getAdapterPosition() - 1).isAdmin());
        holder.indexText.setText(String.valueOf(holder.getAdapterPosition()));
        holder.goodsNameEdit.setText(items.get(holder.getAdapterPosition() - 1).getGoods_name());
        holder.goodsPriceEdit.setText(items.get(holder.getAdapterPosition() - 1).getGoods_price());
        holder.goodsSpecsEdit.setText(items.get(holder.getAdapterPosition() - 1).getGoods_specs());
        holder.currencyText.setText(items.get(holder.getAdapterPosition() - 1).getGoods_currency_name());
        // The currency code and the picture URL are kept as view tags, the picture on the name
        // field, so the confirm branch can copy them back into the entity.
        holder.currencyText.setTag(items.get(holder.getAdapterPosition() - 1).getGoods_currency());
        holder.goodsNameEdit.setTag(items.get(holder.getAdapterPosition() - 1).getGoods_pic());
        Glide.with(activity).load(items.get(holder.getAdapterPosition() - 1).getGoods_pic()).into(holder.goodsImage);
        holder.goodsNumEdit.setText(String.valueOf(items.get(holder.getAdapterPosition() - 1).getGoods_num()));

        // One listener serves all six clickable views of the row and dispatches on view id; it is
        // made anew on each bind so it uses the current holder.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_image:
                        // A new picture only changes the tag and the preview; the entity keeps its
                        // old picture until the edit is confirmed.
                        DialogUtils.showImagePickerSheet(activity, 1, 1, 400, 400, true, new DialogUtils.ImagePickCallback() {
                            @Override
                            public void onImagePicked(int type, String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    switch (type) {
                                        case 0:
                                        // Types 0 and 1 go through uploadPicture before use, with
                                        // the loading callback around the upload. A null result
                                        // leaves the old picture in place.
                                        case 1:
                                            loadingListener.onResult(true);
                                            ShopApi.getInstance().uploadPicture(url, new ObjectCallback() {
                                                @Override
                                                public void onResult(Object o) {
                                                    // The loading state is cleared before the null
                                                    // check, so it ends even when the upload gives no
                                                    // URL.
                                                    loadingListener.onResult(false);
                                                    if (o != null) {
                                                        holder.goodsNameEdit.setTag(String.valueOf(o));
                                                        Glide.with(activity).load(String.valueOf(o)).into(holder.goodsImage);
                                                    }
                                                }
                                            });
                                            break;
                                        // Type 2 URLs are used as given, with no upload.
                                        case 2:
                                            holder.goodsNameEdit.setTag(url);
                                            Glide.with(activity).load(url).into(holder.goodsImage);
                                            break;
                                        default:
                                    }
                                }
                            }
                        });
                        break;
                    case R.id.tv_currency:
                        // The chosen currency goes only to the view text and tag; the entity takes
                        // it on confirm.
                        DialogUtils.showTransportCurrencyDialog(view.getContext(), new ObjectCallback() {
                            @Override
                            public void onResult(Object o) {
                                holder.currencyText.setText(((SelectCurrencyDialogEntity) o).getName());
                                holder.currencyText.setTag(((SelectCurrencyDialogEntity) o).getCurrency());
                            }
                        });
                        break;
                    case R.id.tv_edit:
                        // A selected edit button means the row is in edit state, so this click
                        // confirms; otherwise it starts editing.
                        if (holder.editButton.isSelected()) {
                            // Name, specs, price and count must all be non-empty; the picture and
                            // currency tags are not checked here.
                            if (TextUtils.isEmpty(holder.goodsNameEdit.getText()) || TextUtils.isEmpty(holder.goodsSpecsEdit.getText().toString())
                                    || TextUtils.isEmpty(holder.goodsPriceEdit.getText().toString()) || TextUtils.isEmpty(holder.goodsNumEdit.getText())) {
                                ToastUtils.showToastResource(R.string.data_not_entirety);
                                return;
                            }
                            // This is the only place goods-row input reaches the entity; the
                            // picture and currency come from the view tags set at bind time or by
                            // the dialogs.
                            items.get(holder.getAdapterPosition() - 1).setAdmin(false);
                            items.get(holder.getAdapterPosition() - 1).setGoods_pic(holder.goodsNameEdit.getTag().toString());
                            items.get(holder.getAdapterPosition() - 1).setGoods_name(holder.goodsNameEdit.getText().toString());
                            items.get(holder.getAdapterPosition() - 1).setGoods_specs(holder.goodsSpecsEdit.getText().toString());
                            items.get(holder.getAdapterPosition() - 1).setGoods_price(holder.goodsPriceEdit.getText().toString());
                            items.get(holder.getAdapterPosition() - 1).setGoods_currency_name(holder.currencyText.getText().toString());
                            items.get(holder.getAdapterPosition() - 1).setGoods_currency(holder.currencyText.getTag().toString());
                            // The count is parsed with a default of 1 passed to CurrencyUtils, and
                            // the field is rewritten with the stored number so the view matches
                            // the entity.
                            items.get(holder.getAdapterPosition() - 1).setGoods_num(CurrencyUtils.parseIntOrDefault(holder.goodsNumEdit.getText().toString(), 1));
                            holder.goodsNumEdit.setText(String.valueOf(items.get(holder.getAdapterPosition() - 1).getGoods_num()));
                        } else {
                            // Marking the entity keeps the row in edit state if it is rebound
                            // while being edited.
                            items.get(holder.getAdapterPosition() - 1).setAdmin(true);
                            holder.goodsNameEdit.requestFocus();
                        }
                        // Runs in both branches but only after the early return for incomplete
                        // data, so a failed confirm leaves the row in edit state.
                        toggleRowSelected(holder);
                        break;
                    case R.id.tv_delete:
                        // In edit state this button acts as Cancel: it leaves edit state and
                        // reloads every view from the entity, dropping unsaved text, picture and
                        // currency.
                        if (holder.editButton.isSelected()) {
                            toggleRowSelected(holder);
                            items.get(holder.getAdapterPosition() - 1).setAdmin(false);
                            holder.goodsNameEdit.setText(items.get(holder.getAdapterPosition() - 1).getGoods_name());
                            holder.goodsNameEdit.setTag(items.get(holder.getAdapterPosition() - 1).getGoods_pic());
                            Glide.with(activity).load(items.get(holder.getAdapterPosition() - 1).getGoods_pic()).into(holder.goodsImage);
                            holder.goodsPriceEdit.setText(items.get(holder.getAdapterPosition() - 1).getGoods_price());
                            holder.goodsSpecsEdit.setText(items.get(holder.getAdapterPosition() - 1).getGoods_specs());
                            holder.goodsNumEdit.setText(String.valueOf(items.get(holder.getAdapterPosition() - 1).getGoods_num()));
                            holder.currencyText.setText(items.get(holder.getAdapterPosition() - 1).getGoods_currency_name());
                            holder.currencyText.setTag(items.get(holder.getAdapterPosition() - 1).getGoods_currency());
                        } else {
                            // Outside edit state the entity is removed, the removal is notified at
                            // this row's position, and the footer, now at items.size()+1, is
                            // refreshed so its count drops; deleting position 2 of 3 goods removes
                            // items index 1 and refreshes the footer at 3.
                            items.remove(holder.getAdapterPosition() - 1);
                            notifyItemRemoved(holder.getAdapterPosition());
                            notifyItemChanged(items.size() + 1);
                        }
                        break;
                    case R.id.iv_plus:
                        // Plus and minus parse the current text through
                        // CurrencyUtils.parseIntOrZero and write back one more or one less; the
                        // entity's count changes only on confirm.
                        holder.goodsNumEdit.setText(String.valueOf(CurrencyUtils.parseIntOrZero(holder.goodsNumEdit.getText().toString()) + 1));
                        break;
                    case R.id.iv_minus:
                        holder.goodsNumEdit.setText(String.valueOf(CurrencyUtils.parseIntOrZero(holder.goodsNumEdit.getText().toString()) - 1));
                        break;
                    default:
                }
            }
        };

        // The count buttons are wired here but shown only in edit state, as set by setRowEditable.
        holder.plusButton2.setOnClickListener(listener);
        holder.minusButton2.setOnClickListener(listener);
        holder.currencyText.setOnClickListener(listener);
        holder.deleteButton.setOnClickListener(listener);
        holder.editButton.setOnClickListener(listener);
        holder.goodsImage.setOnClickListener(listener);
    }

    /**
     * 绑定添加列
     *
     * @param holder viewHolder
     */
    private void bindAddRow(TransportOrderFormHolder holder) {
        // Picture and currency choices go straight into newItem, while the text fields are read
        // only when Add is clicked.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_plus:
                        // Each click writes back the parsed current count plus or minus one.
                        holder.numberEdit.setText(String.valueOf(CurrencyUtils.parseIntOrZero(holder.numberEdit.getText().toString()) + 1));
                        break;
                    case R.id.iv_minus:
                        holder.numberEdit.setText(String.valueOf(CurrencyUtils.parseIntOrZero(holder.numberEdit.getText().toString()) - 1));
                        break;
                    case R.id.tv_add_picture:
                        DialogUtils.showImagePickerSheet(activity, 1, 1, 400, 400, true, new DialogUtils.ImagePickCallback() {
                            @Override
                            public void onImagePicked(int type, String url) {
                                if (!TextUtils.isEmpty(url)) {
                                    switch (type) {
                                        case 0:
                                        case 1:
                                            loadingListener.onResult(true);
                                            ShopApi.getInstance().uploadPicture(url, new ObjectCallback() {
                                                @Override
                                                public void onResult(Object o) {
                                                    loadingListener.onResult(false);
                                                    if (o != null) {
                                                        // The uploaded URL becomes the draft's picture and
                                                        // the button label changes to confirm_add.
                                                        newItem.setGoods_pic(String.valueOf(o));
                                                        holder.picButton.setText(R.string.confirm_add);
                                                        Glide.with(activity).load(String.valueOf(o)).into(holder.picPreview);
                                                    }
                                                }
                                            });
                                            break;
                                        case 2:
                                            newItem.setGoods_pic(url);
                                            holder.picButton.setText(R.string.confirm_add);
                                            Glide.with(activity).load(url).into(holder.picPreview);
                                            break;
                                        default:
                                    }
                                }
                            }
                        });
                        break;
                    case R.id.tv_currency1:
                        DialogUtils.showTransportCurrencyDialog(view.getContext(), new ObjectCallback() {
                            @Override
                            public void onResult(Object o) {
                                // The draft gets both the currency code and its display name; the
                                // button shows the name.
                                holder.currencyButton.setText(((SelectCurrencyDialogEntity) o).getName());
                                newItem.setGoods_currency(((SelectCurrencyDialogEntity) o).getCurrency());
                                newItem.setGoods_currency_name(((SelectCurrencyDialogEntity) o).getName());
                            }
                        });
                        break;
                    case R.id.tv_add:
                        // The draft is completed from the text fields and checked with notEmpty;
                        // on failure its fields stay set and a toast is shown, so the user can fix
                        // the input and press Add again.
                        newItem.setGoods_num(CurrencyUtils.parseIntOrDefault(holder.numberEdit.getText().toString(), 1));
                        newItem.setGoods_price(holder.goodsPriceInput.getText().toString());
                        newItem.setGoods_specs(holder.goodsSpecsInput.getText().toString());
                        newItem.setGoods_name(holder.goodsNameInput.getText().toString());
                        newItem.setSource_url(holder.sourceUrlInput.getText().toString());
                        if (newItem.notEmpty()) {
                            // After a valid add every input is reset, the count to 1 and the
                            // picture button and preview to their empty state.
                            holder.goodsPriceInput.setText("");
                            holder.goodsSpecsInput.setText("");
                            holder.goodsNameInput.setText("");
                            holder.sourceUrlInput.setText("");
                            holder.currencyButton.setText("");
                            holder.numberEdit.setText("1");
                            holder.picButton.setText(R.string.add_picture);
                            holder.picPreview.setImageDrawable(null);
                            // The new entity sits at adapter position items.size() after the add,
                            // and the footer at items.size()+1 is refreshed; the first add inserts
                            // at 1 and refreshes the footer at 2.
                            items.add(newItem);
                            notifyItemInserted(items.size());
                            notifyItemChanged(items.size() + 1);
                            // A fresh draft is needed because the added object is now held by
                            // items.
                            newItem = new TransportOrderFormEntity();
                        } else {
                            ToastUtils.showToastResource(R.string.data_not_entirety);
                        }
                        break;

                }
            }
        };
        holder.plusButton.setOnClickListener(listener);
        holder.minusButton.setOnClickListener(listener);
        holder.picButton.setOnClickListener(listener);
        holder.addButton.setOnClickListener(listener);
        holder.currencyButton.setOnClickListener(listener);
    }

    /**
     * Flips a goods row between edit and read-only state from the edit button's selected flag; the
     * entity is not touched.
     */
    private void toggleRowSelected(TransportOrderFormHolder holder) {
        setRowEditable(holder, !holder.editButton.isSelected());
    }

    /**
     * The edit button's selected flag is the row's edit state, which the click handler reads back.
     * Edit state labels the buttons confirm and cancel, shows the count buttons, enables the
     * inputs and centres the count; read-only state reverses each of these.
     */
    private void setRowEditable(TransportOrderFormHolder holder, boolean admin) {
        holder.editButton.setSelected(admin);
        if (holder.editButton.isSelected()) {
            holder.editButton.setText(R.string.confirm);
            holder.deleteButton.setText(R.string.cancel);
            holder.plusButton2.setVisibility(View.VISIBLE);
            holder.minusButton2.setVisibility(View.VISIBLE);
            holder.indexText.setEnabled(true);
            holder.goodsNameEdit.setEnabled(true);
            holder.goodsPriceEdit.setEnabled(true);
            holder.goodsSpecsEdit.setEnabled(true);
            holder.goodsImage.setEnabled(true);
            holder.goodsNumEdit.setEnabled(true);
            holder.currencyText.setEnabled(true);
            holder.goodsNumEdit.setGravity(Gravity.CENTER);
        } else {
            holder.editButton.setText(R.string.edit);
            holder.deleteButton.setText(R.string.delete);
            holder.plusButton2.setVisibility(View.GONE);
            holder.minusButton2.setVisibility(View.GONE);
            holder.indexText.setEnabled(false);
            holder.goodsNameEdit.setEnabled(false);
            holder.goodsPriceEdit.setEnabled(false);
            holder.goodsSpecsEdit.setEnabled(false);
            holder.goodsImage.setEnabled(false);
            holder.goodsNumEdit.setEnabled(false);
            holder.currencyText.setEnabled(false);
            holder.goodsNumEdit.setGravity(Gravity.END);
        }
    }

    @NonNull
    @Override
    public TransportOrderFormHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type gets its own layout: entry row, goods row, footer.
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transport_bottom, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transport_goods, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transport_summery, parent, false);
                break;
        }

        // The holder looks up only the views for this type, so the fields for the other types stay
        // null.
        return new TransportOrderFormHolder(view, viewType);
    }

    public void setLoadingListener(ObjectCallback loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Holds the views for all three row types; only the group for the type given to the
     * constructor is set, and each bind method reads only its own group.
     */
    public class TransportOrderFormHolder extends RecyclerView.ViewHolder {

        //商品的名字
        private EditText goodsNameInput;
        //商品 规格和特征
        private EditText goodsSpecsInput;
        //商品 价格
        private EditText goodsPriceInput;
        //数量
        private EditText numberEdit;
        //加号
        private ImageView plusButton;
        //减号
        private ImageView minusButton;
        //商品货币
        private TextView currencyButton;
        //拍照
        private TextView picButton;
        //图片
        private ImageView picPreview;
        //真实的URL
        private EditText sourceUrlInput;
        //添加
        private TextView addButton;


        //序号
        private TextView indexText;
        //商品名
        private EditText goodsNameEdit;
        //商品价格
        private EditText goodsPriceEdit;
        //商品规格
        private EditText goodsSpecsEdit;
        //商品图片
        private ImageView goodsImage;
        //商品数量
        private EditText goodsNumEdit;
        //数量+
        private ImageView plusButton2;
        //数量-
        private ImageView minusButton2;
        //货币
        private TextView currencyText;

        //编辑
        private TextView editButton;
        //删除
        private TextView deleteButton;

        //合计
        private TextView footerTitle;
        //合计物品
        private TextView footerCount;

        public TransportOrderFormHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            // The entry and goods layouts reuse ids such as iv_plus, iv_minus, et_count and
            // iv_image, and the click handlers tell views apart by these ids.
            switch (viewType) {
                case 0:
                    plusButton = itemView.findViewById(R.id.iv_plus);
                    minusButton = itemView.findViewById(R.id.iv_minus);
                    numberEdit = itemView.findViewById(R.id.et_count);
                    goodsNameInput = itemView.findViewById(R.id.et_goods_name);
                    sourceUrlInput = itemView.findViewById(R.id.et_source_url);
                    goodsSpecsInput = itemView.findViewById(R.id.et_goods_specs);
                    goodsPriceInput = itemView.findViewById(R.id.et_goods_price);
                    picButton = itemView.findViewById(R.id.tv_add_picture);
                    addButton = itemView.findViewById(R.id.tv_add);
                    picPreview = itemView.findViewById(R.id.iv_image);
                    currencyButton = itemView.findViewById(R.id.tv_currency1);
                    break;
                case 1:
                    indexText = itemView.findViewById(R.id.tv_index_);
                    goodsNameEdit = itemView.findViewById(R.id.et_goods_name);
                    goodsPriceEdit = itemView.findViewById(R.id.et_goods_price2);
                    goodsSpecsEdit = itemView.findViewById(R.id.et_goods_specs);
                    goodsNumEdit = itemView.findViewById(R.id.et_count);
                    plusButton2 = itemView.findViewById(R.id.iv_plus);
                    minusButton2 = itemView.findViewById(R.id.iv_minus);
                    goodsImage = itemView.findViewById(R.id.iv_image);
                    editButton = itemView.findViewById(R.id.tv_edit);
                    deleteButton = itemView.findViewById(R.id.tv_delete);
                    currencyText = itemView.findViewById(R.id.tv_currency);
                    break;
                case 2:
                    footerTitle = itemView.findViewById(R.id.tv_weeks);
                    footerCount = itemView.findViewById(R.id.tv_total_count);
                    break;
            }

        }
    }
}
