/*
 * Builds and shows the app's dialogs and bottom sheets, then hands user input back through
 * callback interfaces passed by the caller. The show* methods display their dialog immediately.
 * The create* methods, showAgreementDialog and showLoadingDialog return a dialog the caller must
 * show. The invoice helpers read and change an InvoiceEntity in place, and showInvoiceSheet works
 * through them. Handling of the SMS-code dialog is delegated to SmsCodeClickListener, which calls
 * back into isResponseSuccess and getErrorMessage through SmsCodeCallback. The one piece of static
 * state is currentDialog, which showSingleChoice writes and its item listener reads.
 */
package com.jalrevio.globalBuyer.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.jalrevio.globalBuyer.activity.mine.UserServiceAgreementActivity;
import com.jalrevio.globalBuyer.activity.wallet.ChoosePayActivity;
import com.jalrevio.globalBuyer.adapter.MoneyDialogAdapter;
import com.jalrevio.globalBuyer.adapter.SearchBannerHolderView;
import com.jalrevio.globalBuyer.adapter.SelectAttributesAdapter;
import com.jalrevio.globalBuyer.adapter.TransportCurrencyDialogAdapter;
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.base.BaseVLayoutAdapter;
import com.jalrevio.globalBuyer.base.NewBaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.javabean.ExpressListEntity;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.javabean.ProductSpec;
import com.jalrevio.globalBuyer.javabean.SaleItemEntity;
import com.jalrevio.globalBuyer.javabean.SearchGoodsHintEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.AlertCallback;
import com.jalrevio.globalBuyer.tools.AlertObjectCallback;
import com.jalrevio.globalBuyer.tools.ClickableColorSpan;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.DataCallback;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DialogUtils {
    /**
     * Set by every showSingleChoice call and read by that dialog's item listener when a row is
     * tapped, so the listener closes whichever single-choice dialog was created last.
     */
    private static AlertDialog currentDialog;

    /**
     * Receives the result of showImagePickerSheet. type is 0 for the camera path, 1 for the photo
     * path and 2 for clipboard text. imagePath carries the label returned by the picker, or the
     * clipboard text.
     */
    public interface ImagePickCallback {
        void onImagePicked(int type, String imagePath);
    }

    /**
     * Opens a bottom sheet listing the specs of the first tour product's first spec-tree entry,
     * each with its own counter, plus a running total capped by the item's limit quantity. On
     * confirm, the given JSON gains quantity, totalPrice and attributes and is passed to callback
     * as a string. Example: sale price 100, spec A (markup 20) with 2 selected and spec B (markup
     * 0) with 1 selected give a quantity of 3, a price of 120×2+100×1=340 and attributes "A×2B×1".
     */
    public static void showQuantitySheet(Context context, String json, SaleItemEntity saleItemEntity, ObjectCallback callback) {
        View mView = LayoutInflater.from(context).inflate(R.layout.show_attributes, null, false);
        MyBottomSheetsDialog mBottomSheetsDialog = new MyBottomSheetsDialog(context);
        mBottomSheetsDialog.setContentView(mView);
        TextView tourLimitNo = mView.findViewById(R.id.tour_limit_no);
        tourLimitNo.setText(String.format(context.getString(R.string.goods_no_number), String.valueOf(saleItemEntity.getData().getLimitQuantity())));

        TextView totalNumber = mView.findViewById(R.id.totalNumber);
        // The total's text is the only running count. The add and reduce handlers parse it and
        // rewrite it, so it must always hold a plain integer, starting at 0.
        totalNumber.setText("0");
        RecyclerView recyclerView = mView.findViewById(R.id.packages);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseRecyclerViewAdapter<ProductSpec> adapter = new BaseRecyclerViewAdapter<ProductSpec>() {

            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.product_spec_name_item;
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                holder.getTextView(R.id.spec_name).setText(dataList.get(position).getFullName());
                // The unit price per row is the item's sale price plus the spec's markup, so 100 +
                // 20 shows as 120 through the RMB_sign format.
                holder.getTextView(R.id.spec_price).setText(String.format(context.getString(R.string.RMB_sign), String.valueOf(saleItemEntity.getData().getSalePrice() + dataList.get(position).getMarkupPrice())));
                holder.getTextView(R.id.number).setText(String.valueOf(dataList.get(position).getSelectNum()));
                holder.getImageView(R.id.reg_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row can be increased only while the combined total of all rows is
                        // below the limit. With a limit of 5 and four already chosen, one click
                        // raises the total to 5 and later clicks do nothing. The row text, the
                        // total and the spec's selectNum change together, so confirm can read the
                        // selection back from the data list.
                        if (Integer.parseInt(totalNumber.getText().toString()) < saleItemEntity.getData().getLimitQuantity()) {
                            holder.getTextView(R.id.number).setText(String.valueOf(Integer.parseInt(holder.getTextView(R.id.number).getText().toString()) + 1));
                            totalNumber.setText(String.valueOf(Integer.parseInt(totalNumber.getText().toString()) + 1));
                            dataList.get(position).setSelectNum(Integer.parseInt(holder.getTextView(R.id.number).getText().toString()));
                        }
                    }
                });
                holder.getImageView(R.id.reg_reduce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int number = Integer.parseInt(holder.getTextView(R.id.number).getText().toString());
                        // A row never drops below zero. Each decrement also lowers the total by
                        // one, so the total stays equal to the sum of all rows.
                        if (number > 0) {
                            holder.getTextView(R.id.number).setText(String.valueOf(number - 1));
                            totalNumber.setText(String.valueOf(Integer.parseInt(totalNumber.getText().toString()) - 1));
                            dataList.get(position).setSelectNum(Integer.parseInt(holder.getTextView(R.id.number).getText().toString()));
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Only index 0 of the tour product list and of the spec tree is read. An empty list at
        // either level throws here, before the sheet is shown.
        adapter.setData(saleItemEntity.getData().getTourProductList().get(0).getSpecTree().getSpecTree().get(0).getProductSpecList());
        mView.findViewById(R.id.sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mView.findViewById(R.id.confirm_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm with a total of zero only shows a toast, and the sheet stays open.
                if (Integer.parseInt(totalNumber.getText().toString()) <= 0) {
                    ToastUtils.showToastResource(R.string.select_the_specifications_at_least_one);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);

                        double prices = 0.00;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (ProductSpec productSpec : adapter.getData()) {
                            // Each spec adds (markup + sale price) × selectNum through the precise
                            // helpers, so unselected rows add nothing. Only rows with a count
                            // above zero appear in attributes, concatenated with no separator.
                            prices = CurrencyUtils.addPrecise(prices, CurrencyUtils.multiplyPrecise(CurrencyUtils.addPrecise(productSpec.getMarkupPrice(), saleItemEntity.getData().getSalePrice()), productSpec.getSelectNum()));
                            if (productSpec.getSelectNum() > 0) {
                                stringBuilder.append(productSpec.getFullName() + "×" + productSpec.getSelectNum());
                            }
                        }
                        jsonObject.put("quantity", Integer.parseInt(totalNumber.getText().toString()));
                        jsonObject.put("totalPrice", (int) prices);
                        jsonObject.put("attributes", stringBuilder.toString());
                        callback.onResult(jsonObject.toString());
                        mBottomSheetsDialog.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mBottomSheetsDialog.show();
    }

    /**
     * Shows a date picker preset from dateText in year/month/day form with slashes, and reports
     * the chosen date in the same form without zero padding: 5 March 2020 comes back as
     * "2020/3/5".
     */
    public static void showDatePicker(final Context context, String dateText, final ObjectCallback callback) {
        Calendar calendar = Calendar.getInstance();
        // Null or empty input falls back to 1 January 1990. Text with fewer than three
        // slash-separated parts, or with non-numeric parts, throws during the split or parse.
        if (TextUtils.isEmpty(dateText)) {
            dateText = "1990/01/01";
        }
        String[] array = dateText.split("/");
        // Calendar months are zero-based, so "1990/01/01" sets month 0. onDateSet adds the 1 back
        // before reporting.
        calendar.set(Integer.valueOf(array[0]), Integer.valueOf(array[1]) - 1, Integer.valueOf(array[2]));
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                callback.onResult(year + "/" + (month + 1) + "/" + day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Shows a single-choice list with checkedItem preselected. Tapping a row closes the dialog and
     * passes the row's index to callback as an Integer.
     */
    public static void showSingleChoice(Context context, String[] items, int checkedItem, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.choose_one);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog through the static field rather than the dialog argument, so
                // the dialog closed is the one stored by the most recent call of this method.
                currentDialog.dismiss();
                callback.onResult(which);
            }
        };
        builder.setSingleChoiceItems(items, checkedItem, listener);
        currentDialog = builder.create();
        currentDialog.show();
    }

    /**
     * Returns an unshown dialog holding a PayPasswordEditText. When that field reports finished
     * input, the text goes to callback and the field is cleared, so the same dialog can take
     * another entry. The caller shows and dismisses the dialog.
     */
    public static Dialog createPayPasswordDialog(Context context, final ObjectCallback callback) {
        Dialog dialog;
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.password_view, null);
        ((TextView) view.findViewById(R.id.top_title)).setText(R.string.verification_input_password);
        ((TextView) view.findViewById(R.id.top_text)).setText(R.string.choose_pay_channel);
        view.findViewById(R.id.pay_title).setVisibility(View.GONE);
        final PayPasswordEditText payPasswordEditText = (PayPasswordEditText) view.findViewById(R.id.password_edit);
        payPasswordEditText.initStyle(R.drawable.cursor, 6, 1, R.color.gray_line, R.color.gray_line, 25);
        payPasswordEditText.setOnTextFinishListener(new PayPasswordEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                callback.onResult(str);
                payPasswordEditText.clearText();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Shows a quantity dialog limited to 1 to 100, with add, remove, confirm and close controls.
     * Confirm passes the text as a String and dismisses the dialog; close only dismisses it.
     */
    public static void showNumberInputDialog(final Context context, String titleText, CharSequence text, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_input, null, false);
        builder.setView(view);
        ((TextView) view.findViewById(R.id.title)).setText(titleText);
        final AlertDialog dialog = builder.create();
        final ImageView removeQuantity = view.findViewById(R.id.remove_quantity);
        final EditText quantity = view.findViewById(R.id.quantity);
        // The watcher is attached before the initial setText, so the starting value is also
        // clamped and the remove button's state is set from it.
        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Values over 100 become "100" with a toast, and values below 1 become "1".
                    // Each replacement calls setText inside the watcher, which runs it again on
                    // the clamped text. Typing "150" leaves "100" with the cursor after the third
                    // digit; "0" leaves "1".
                    if (CurrencyUtils.parseIntOrZero(s.toString()) > 100) {
                        ToastUtils.showToastResource(R.string.quantity_error);
                        quantity.setText("100");
                        quantity.setSelection(3);
                    }
                    if (CurrencyUtils.parseIntOrZero(s.toString()) < 1) {
                        quantity.setText("1");
                        quantity.setSelection(1);
                    }
                    // Remove is enabled only above 1, so that button cannot take the value below
                    // 1. An empty field also disables it.
                    removeQuantity.setEnabled(CurrencyUtils.parseIntOrZero(s.toString()) > 1);
                } else {
                    removeQuantity.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        quantity.setText(text);
        if (!TextUtils.isEmpty(text)) {
            quantity.setSelection(text.length());
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.add:
                        // Add increments the parsed value, using 0 when the text does not parse.
                        // The watcher then caps the result, so adding at 100 sets "101", which is
                        // immediately replaced by "100".
                        quantity.setText(String.valueOf(CurrencyUtils.parseIntOrZero(quantity.getText().toString()) + 1));
                        quantity.setSelection(quantity.length());
                        break;
                    case R.id.confirm:
                        // Confirm with an empty field returns early, and the dialog stays open
                        // without a report.
                        if (TextUtils.isEmpty(quantity.getText().toString())) {
                            return;
                        }
                        callback.onResult(quantity.getText().toString());
                        dialog.dismiss();
                        break;
                    case R.id.close:
                        dialog.dismiss();
                        break;
                    case R.id.remove_quantity:
                        quantity.setText(String.valueOf(CurrencyUtils.parseIntOrZero(quantity.getText().toString()) - 1));
                        quantity.setSelection(quantity.length());
                        break;
                }
            }
        };
        view.findViewById(R.id.add).setOnClickListener(listener);
        view.findViewById(R.id.confirm).setOnClickListener(listener);
        view.findViewById(R.id.close).setOnClickListener(listener);
        removeQuantity.setOnClickListener(listener);
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Width is four fifths of the screen, dividing first: a 1080-pixel screen gives 1080/5*4 =
        // 864. The attributes are changed after show() so they replace the window layout set when
        // the dialog appears. Without a window, the default width stays.
        int width = AppSettings.getInstance().getScreenWidth() / 5 * 4;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
    }

    /**
     * Shows the receiver, phone and address from json's "address" object, with the current user's
     * id appended in parentheses, e.g. "Road 1(42)", each next to a copy button.
     */
    public static void showAddressDialog(final Context context, String json) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_warehouse, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final TitleEditText receiver = view.findViewById(R.id.receiver);
        final TitleEditText telephone = view.findViewById(R.id.telephone);
        final TitleEditText address = view.findViewById(R.id.address);
        // Empty json leaves all fields blank. Missing inner keys become empty strings through
        // optString. A missing "address" object throws before any field is set, leaving all three
        // blank. Reading the user id requires GlobalBuyersApplication.user to be set.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject mainObject = new JSONObject(json);
                JSONObject jsonObject = mainObject.getJSONObject("address");
                receiver.setText(jsonObject.optString("receiver"));
                telephone.setText(jsonObject.optString("telphone"));
                address.setText(jsonObject.optString("address") + "(" + GlobalBuyersApplication.user.getId() + ")");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each copy button puts its field's text on the clipboard through the text-package
                // ClipboardManager, then closes the dialog. If the clipboard service is
                // unavailable, the dialog still closes without copying.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    switch (v.getId()) {
                        case R.id.copy_receiver:
                            clipboard.setText(receiver.getText());
                            break;
                        case R.id.copy_telephone:
                            clipboard.setText(telephone.getText());
                            break;
                        case R.id.copy_address:
                            clipboard.setText(address.getText());
                            break;
                    }
                }

                dialog.dismiss();
            }
        };
        view.findViewById(R.id.copy_receiver).setOnClickListener(listener);
        view.findViewById(R.id.copy_telephone).setOnClickListener(listener);
        view.findViewById(R.id.copy_address).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Shows a scrollable notice. Tapping the content reports 0 and keeps the dialog open; the main
     * button reports 1 and closes it; cancel closes it without a report.
     */
    public static void showChoiceDialog(Context context, ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scroll_view, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        TextView title = view.findViewById(R.id.dialog_center_title);
        TextView content = view.findViewById(R.id.dialog_center_content);
        TextView button = view.findViewById(R.id.dialog_center_btn);
        title.setText(R.string.select_or_unselect_title);
        // The highlight string is wrapped in a font tag, so Html.fromHtml renders it in red
        // directly after the normal text.
        content.setText(Html.fromHtml(context.getString(R.string.select_or_unselect) + "<font color=\"#f54b4b\">" + context.getString(R.string.select_or_unselect_highlight) + "</font>"));
        button.setText(R.string.select_or_unselect_confirm);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_center_btn:
                        callback.onResult(1);
                        dialog.dismiss();
                        break;
                    case R.id.dialog_center_content:
                        callback.onResult(0);
                        break;
                    case R.id.dialog_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        };
        button.setOnClickListener(listener);
        content.setOnClickListener(listener);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Shows a two-column grid of currency options. The bottom text reports the adapter's selected
     * entity and closes the dialog. While the adapter has no items, it reports null and the dialog
     * stays open.
     */
    public static void showTransportCurrencyDialog(Context context, ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transport_currency, null);
        final TransportCurrencyDialogAdapter adapter = new TransportCurrencyDialogAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.options);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.bottom_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getItemCount() == 0) {
                    callback.onResult(null);
                } else {
                    callback.onResult(adapter.getSelectedEntity());
                    dialog.dismiss();
                }
            }
        });
        ((TextView) view.findViewById(R.id.currency_title)).setText(R.string.choose_currency);
        dialog.show();
    }

    /**
     * Shows the centered notice on a styled background. It is not cancelable, so back presses and
     * outside touches do nothing; only the ensure button closes it.
     */
    public static void showCenteredDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center, null);
        builder.setView(view);
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_style);
        }
        dialog.setCancelable(false);
        view.findViewById(R.id.dialog_center_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Six sevenths of the screen width, dividing first: 1080/7 = 154, and 154×6 = 924 pixels.
        params.width = AppSettings.getInstance().getScreenWidth() / 7 * 6;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Shows a two-button prompt with tipText. Either button dismisses the dialog first, then
     * reports false for no or true for yes.
     */
    public static void showConfirmBoolDialog(Context context, String tipText, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_btn_2, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_no:
                        callback.onResult(false);
                        break;
                    case R.id.dialog_yes:
                        callback.onResult(true);
                        break;
                }
            }
        };
        TextView textNotice = view.findViewById(R.id.dialog_text_notice);
        view.findViewById(R.id.dialog_no).setOnClickListener(listener);
        view.findViewById(R.id.dialog_yes).setOnClickListener(listener);
        textNotice.setText(tipText);
        dialog.show();
    }

    /**
     * Formats number through CurrencyUtils in the given currency. When currency is null or empty,
     * the app-wide currency setting is used instead.
     */
    private static String formatCurrency(String number, String currency) {
        String currencyType;
        if (TextUtils.isEmpty(currency)) {
            currencyType = AppSettings.getInstance().getCurrency();
        } else {
            currencyType = currency;
        }
        return CurrencyUtils.formatCurrencyText(currencyType, number);
    }

    /**
     * Returns the category of the first entry flagged as checked. A null or empty list, or one
     * with nothing checked, returns 0, so 0 means either the personal category or no selection.
     */
    public static int getCheckedInvoiceCategory(@NonNull InvoiceEntity entity) {
        if (entity.getData() == null || entity.getData().size() <= 0) {
            return 0;
        }
        for (int i = 0; i < entity.getData().size(); i++) {
            if (entity.getData().get(i).isChecked()) {
                return entity.getData().get(i).getCategory();
            }
        }
        return 0;
    }

    /**
     * Returns the first entry with the given category. When none matches, it returns a new
     * unchecked entry with empty name, email and ubn, which is not added to entity. It therefore
     * never returns null.
     */
    public static InvoiceEntity.DataBean findInvoiceByCategory(@NonNull InvoiceEntity entity, int category) {
        if (entity.getData() != null) {
            for (int i = 0; i < entity.getData().size(); i++) {
                if (entity.getData().get(i).getCategory() == category) {
                    return entity.getData().get(i);
                }
            }
        }
        return createInvoice(category, false, "", "", "");
    }

    /**
     * Reads the "message" string from a JSON error body. Null or empty input, unparsable JSON or a
     * missing message all yield "".
     */
    private static String parseErrorMessage(String errorResponse) {
        if (!TextUtils.isEmpty(errorResponse)) {
            try {
                JSONObject jsonObject = new JSONObject(errorResponse);
                return jsonObject.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Runs a countdown on v, showing the remaining seconds with an "s" suffix each second, then
     * shows the resend label and enables v. time is in milliseconds and is cut to whole seconds
     * first: 45500 becomes 45, so the timer runs 45000 ms. This method only re-enables v; callers
     * disable it beforehand.
     */
    public static void startCountdown(final TextView v, long time) {
        int s = (int) CurrencyUtils.dividePrecise(time, 1000.0);
        new CountDownTimer(s * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows the whole seconds left, so 44999 ms displays as "44s".
                v.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                v.setText(R.string.resend_sms_code);
                v.setEnabled(true);
            }
        }.start();
    }

    /**
     * Returns true only when response parses as JSON whose "code" string equals "success".
     * Malformed JSON, including null or empty input, and a missing code both return false.
     */
    static boolean isResponseSuccess(String response) {
        boolean flag = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("code").equals("success")) {
                flag = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if (flag) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an invoice entry held only locally. It has the fixed id 999999999, creation and
     * update times of now, and the logged-in user's id as customer, so
     * GlobalBuyersApplication.user must be set.
     */
    public static InvoiceEntity.DataBean createInvoice(int category, boolean checked, String name, String email, String ubn) {
        InvoiceEntity.DataBean dataBean = new InvoiceEntity.DataBean();
        dataBean.setCreated_at(CommonUtils.getCurrentTimeString());
        dataBean.setUpdated_at(CommonUtils.getCurrentTimeString());
        dataBean.setId(999999999);
        dataBean.setCategory(category);
        dataBean.setChecked(checked);
        dataBean.setDeleted_at(null);
        dataBean.setCustomer_id(GlobalBuyersApplication.user.getId());
        dataBean.setEmail(email);
        dataBean.setName(name);
        dataBean.setUbn(ubn);
        return dataBean;
    }

    /**
     * Flags every entry whose category matches as checked and clears all others. Afterwards only
     * entries of that category are checked. entity's data list must be non-null.
     */
    public static void setCheckedInvoice(InvoiceEntity entity, int category) {
        for (int i = 0; i < entity.getData().size(); i++) {
            if (entity.getData().get(i).getCategory() == category) {
                entity.getData().get(i).setChecked(true);
            } else {
                entity.getData().get(i).setChecked(false);
            }
        }
    }

    /**
     * Puts dataBean in place of every entry with the same category. If no entry matches, the list
     * is left unchanged, so a placeholder from findInvoiceByCategory is not added this way.
     */
    public static void replaceInvoice(InvoiceEntity entity, InvoiceEntity.DataBean dataBean) {
        for (int i = 0; i < entity.getData().size(); i++) {
            if (entity.getData().get(i).getCategory() == dataBean.getCategory()) {
                entity.getData().set(i, dataBean);
            }
        }
    }

    /**
     * Package-level access to parseErrorMessage, so SmsCodeCallback can extract the server
     * message.
     */
    static String getErrorMessage(String errorResponse) {
        return parseErrorMessage(errorResponse);
    }

    /**
     * Shows the action layout at eight ninths of the screen width (1080/9*8 = 960). After
     * dismissing, it passes the clicked view's id, pay_now or close, to callback.
     */
    public static void showActionDialog(Context context, DataCallback<Integer> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.accept(v.getId());
            }
        };
        view.findViewById(R.id.pay_now).setOnClickListener(onClickListener);
        view.findViewById(R.id.close).setOnClickListener(onClickListener);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_style);
        }
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = AppSettings.getInstance().getScreenWidth() / 9 * 8;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Uses the same non-cancelable centered layout and 6/7 width as showCenteredDialog, with text
     * placed in its content view.
     */
    public static void showTextDialog(Context context, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center, null);
        builder.setView(view);
        TextView textView = view.findViewById(R.id.content);
        textView.setText(text);
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_style);
        }
        dialog.setCancelable(false);
        view.findViewById(R.id.dialog_center_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = AppSettings.getInstance().getScreenWidth() / 7 * 6;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Fills a bottom sheet with a package's charges. Each charge section stays hidden unless its
     * package-level value parses to a nonzero number; the total amount is set in every case. The
     * send button opens ChoosePayActivity with the package id as a string, the "freight" pay type
     * and the caller's list position, then closes the sheet.
     */
    public static void showPackageDetailSheet(final Activity activity, final AuditStatusEntity.DataBean packageData, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.package_detail_item, null);
        final MyBottomSheetsDialog bottomSheetsDialog = new MyBottomSheetsDialog(activity);
        bottomSheetsDialog.setExpanded(true);
        view.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetsDialog.dismiss();
            }
        });
        view.findViewById(R.id.send_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChoosePayActivity.class);
                intent.putExtra("packageId", String.valueOf(packageData.getId()));
                intent.putExtra("isPay", "freight");
                intent.putExtra("position", position);
                activity.startActivity(intent);
                bottomSheetsDialog.dismiss();
            }
        });
        // For the adjusted price, the breakdown lists only products whose own adjust price is
        // nonzero, shown in each product's currency.
        if (CurrencyUtils.parseDoubleOrZero(packageData.getPackage_adjust_price()) != 0.0) {
            ((TextView) view.findViewById(R.id.product_price)).setText(CurrencyUtils.formatConvertedPrice(packageData.getPackage_adjust_price(), packageData.getProduct_currency()));
            // 产品调价
            RecyclerView recyclerView = view.findViewById(R.id.products_adjust_price);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setNestedScrollingEnabled(false);
            NewBaseRecyclerViewAdapter<AuditStatusEntity.DataBean.GetPackageProductBean> adapter = new NewBaseRecyclerViewAdapter<AuditStatusEntity.DataBean.GetPackageProductBean>() {
                @Override
                protected void bindItem(BaseRecyclerViewHolder holder, AuditStatusEntity.DataBean.GetPackageProductBean getPackageProductBean, int position) {
                    // Each row's name comes from parsing the product's pay-product body JSON into
                    // GetStandardEntity.
                    GetStandardEntity getStandardEntity = JsonUtils.fromJson(items.get(holder.getAdapterPosition()).getGet_pay_product().getBody(), GetStandardEntity.class);
                    holder.getTextView(R.id.name_text).setText(getStandardEntity.getName());
                    holder.getTextView(R.id.fee_text).setText(CurrencyUtils.formatConvertedPrice(getPackageProductBean.getAdjust_price(), getPackageProductBean.getCurrency()));
                }

                @Override
                protected int getItemLayoutId(int position) {
                    return R.layout.normal_item;
                }
            };
            recyclerView.setAdapter(adapter);
            List<AuditStatusEntity.DataBean.GetPackageProductBean> list = new ArrayList<>();
            for (AuditStatusEntity.DataBean.GetPackageProductBean productBean : packageData.getGet_package_product()) {
                if (CurrencyUtils.parseDoubleOrZero(productBean.getAdjust_price()) != 0.0) {
                    list.add(productBean);
                }
            }
            adapter.setItems(list);
        } else {
            view.findViewById(R.id.product_price).setVisibility(View.GONE);
            view.findViewById(R.id.product_price_desc).setVisibility(View.GONE);
        }

        // The tax section follows the same pattern, listing products whose cur_tax is nonzero.
        if (CurrencyUtils.parseDoubleOrZero(packageData.getPackage_tax()) != 0.0) {
            ((TextView) view.findViewById(R.id.tax_text)).setText(CurrencyUtils.formatConvertedPrice(packageData.getPackage_tax(), packageData.getProduct_currency()));
            // 关税
            RecyclerView recyclerView = view.findViewById(R.id.tax_list);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setNestedScrollingEnabled(false);
            NewBaseRecyclerViewAdapter<AuditStatusEntity.DataBean.GetPackageProductBean> adapter = new NewBaseRecyclerViewAdapter<AuditStatusEntity.DataBean.GetPackageProductBean>() {
                @Override
                protected void bindItem(BaseRecyclerViewHolder holder, AuditStatusEntity.DataBean.GetPackageProductBean getPackageProductBean, int position) {
                    GetStandardEntity getStandardEntity = JsonUtils.fromJson(items.get(holder.getAdapterPosition()).getGet_pay_product().getBody(), GetStandardEntity.class);
                    holder.getTextView(R.id.name_text).setText(getStandardEntity.getName());
                    holder.getTextView(R.id.fee_text).setText(CurrencyUtils.formatConvertedPrice(getPackageProductBean.getCur_tax(), getPackageProductBean.getCurrency()));
                }

                @Override
                protected int getItemLayoutId(int position) {
                    return R.layout.normal_item;
                }
            };
            recyclerView.setAdapter(adapter);
            List<AuditStatusEntity.DataBean.GetPackageProductBean> list = new ArrayList<>();
            for (AuditStatusEntity.DataBean.GetPackageProductBean productBean : packageData.getGet_package_product()) {
                if (CurrencyUtils.parseDoubleOrZero(productBean.getCur_tax()) != 0.0) {
                    list.add(productBean);
                }
            }
            adapter.setItems(list);
        } else {
            view.findViewById(R.id.tax_text).setVisibility(View.GONE);
            view.findViewById(R.id.tax_desc).setVisibility(View.GONE);
        }

        // The freight section lists products whose cur_freight is nonzero, again named from the
        // pay-product body.
        if (CurrencyUtils.parseDoubleOrZero(packageData.getPackage_freight()) != 0.0) {
            ((TextView) view.findViewById(R.id.running_fee)).setText(CurrencyUtils.formatConvertedPrice(packageData.getPackage_freight(), packageData.getProduct_currency()));
            // 运费
            RecyclerView recyclerView = view.findViewById(R.id.fees);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setNestedScrollingEnabled(false);
            NewBaseRecyclerViewAdapter<AuditStatusEntity.DataBean.GetPackageProductBean> adapter = new NewBaseRecyclerViewAdapter<AuditStatusEntity.DataBean.GetPackageProductBean>() {
                @Override
                protected void bindItem(BaseRecyclerViewHolder holder, AuditStatusEntity.DataBean.GetPackageProductBean getPackageProductBean, int position) {
                    GetStandardEntity getStandardEntity = JsonUtils.fromJson(items.get(holder.getAdapterPosition()).getGet_pay_product().getBody(), GetStandardEntity.class);
                    holder.getTextView(R.id.name_text).setText(getStandardEntity.getName());
                    holder.getTextView(R.id.fee_text).setText(CurrencyUtils.formatConvertedPrice(getPackageProductBean.getCur_freight(), getPackageProductBean.getCurrency()));
                }

                @Override
                protected int getItemLayoutId(int position) {
                    return R.layout.normal_item;
                }
            };
            recyclerView.setAdapter(adapter);
            List<AuditStatusEntity.DataBean.GetPackageProductBean> list = new ArrayList<>();
            for (AuditStatusEntity.DataBean.GetPackageProductBean productBean : packageData.getGet_package_product()) {
                if (CurrencyUtils.parseDoubleOrZero(productBean.getCur_freight()) != 0.0) {
                    list.add(productBean);
                }
            }
            adapter.setItems(list);
        } else {
            view.findViewById(R.id.running_fee).setVisibility(View.GONE);
            view.findViewById(R.id.running_fee_desc).setVisibility(View.GONE);
        }

        // Storage has no breakdown. It uses its own currency, or the app currency through
        // formatCurrency when that is empty.
        if (CurrencyUtils.parseDoubleOrZero(packageData.getPackage_storage()) != 0.0) {
            ((TextView) view.findViewById(R.id.storage_fee)).setText(formatCurrency(packageData.getPackage_storage(), packageData.getPackage_storage_currency()));
        } else {
            view.findViewById(R.id.storage_fee).setVisibility(View.GONE);
            view.findViewById(R.id.storage_fee_desc).setVisibility(View.GONE);
        }

        // The tariff uses the package rate currency, with the same fallback.
        if (CurrencyUtils.parseDoubleOrZero(packageData.getPackage_tariff()) != 0.0) {
            ((TextView) view.findViewById(R.id.custom_fee)).setText(formatCurrency(packageData.getPackage_tariff(), packageData.getPackage_rate_currency()));
        } else {
            view.findViewById(R.id.custom_fee).setVisibility(View.GONE);
            view.findViewById(R.id.custom_fee_desc).setVisibility(View.GONE);
        }

        // The added fee uses its own addfee currency, with the same fallback.
        if (CurrencyUtils.parseDoubleOrZero(packageData.getPackage_addfee()) != 0.0) {
            ((TextView) view.findViewById(R.id.service_fee)).setText(formatCurrency(packageData.getPackage_addfee(), packageData.getPackage_addfee_currency()));
        } else {
            view.findViewById(R.id.service_fee).setVisibility(View.GONE);
            view.findViewById(R.id.service_fee_desc).setVisibility(View.GONE);
        }

        // The transport section also shows the package weight. Its breakdown rows depend on the
        // freight category, set up below.
        if (CurrencyUtils.parseDoubleOrZero(packageData.getPackage_transfer_freight()) != 0.0) {
            ((TextView) view.findViewById(R.id.transport_fee)).setText(formatCurrency(packageData.getPackage_transfer_freight(), packageData.getPackage_transport_currency()));
            ((TextView) view.findViewById(R.id.weight)).setText(packageData.getWeight());
            // 运输费用
            RecyclerView recyclerView = view.findViewById(R.id.transport_fee_list);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setNestedScrollingEnabled(false);
            NewBaseRecyclerViewAdapter<String> adapter = new NewBaseRecyclerViewAdapter<String>() {
                @Override
                protected void bindItem(BaseRecyclerViewHolder holder, String item, int position) {
                    // For category "1", row 0 shows the first price. For category "2", it shows
                    // the whole transfer freight as the average-method charge. Row 1 exists only
                    // for category "1".
                    switch (position) {
                        case 0:
                            switch (packageData.getGet_freights().getFreight_category_id()) {
                                case "1":
                                    holder.getTextView(R.id.name_text).setText(R.string.quote_first_method);
                                    holder.getTextView(R.id.fee_text).setText(formatCurrency(packageData.getGet_freights().getFirst_price(), packageData.getPackage_transport_currency()));
                                    break;
                                case "2":
                                    holder.getTextView(R.id.name_text).setText(R.string.quote_average_method);
                                    holder.getTextView(R.id.fee_text).setText(formatCurrency(packageData.getPackage_transfer_freight(), packageData.getPackage_transport_currency()));
                                    break;
                            }
                            break;
                        case 1:
                            // The extra-weight charge is other_price times the weight above one
                            // unit, rounded up. A weight of 2.3 gives ceil(1.3) = 2, so an other
                            // price of 5 shows 10. Weights above 0 up to 1 give 0.
                            final int N = (int) Math.ceil(CurrencyUtils.parseDoubleOrZero(packageData.getWeight()) - 1);
                            holder.getTextView(R.id.name_text).setText(R.string.extra_weight);
                            holder.getTextView(R.id.fee_text).setText(formatCurrency(BigDecimal.valueOf(CurrencyUtils.multiplyPrecise(CurrencyUtils.parseDoubleOrZero(packageData.getGet_freights().getOther_price()), N)).toPlainString(), packageData.getPackage_transport_currency()));
                            break;
                    }
                }

                @Override
                protected int getItemLayoutId(int position) {
                    return R.layout.transport_fee_item;
                }
            };
            recyclerView.setAdapter(adapter);
            // Category "1" gets two rows and category "2" gets one. With no freight data, or
            // another category, the list stays empty. The item strings are unused; bindItem works
            // from the position alone.
            if (packageData.getGet_freights() != null) {
                switch (packageData.getGet_freights().getFreight_category_id()) {
                    case "1":
                        adapter.setItems(Arrays.asList("", ""));
                        break;
                    case "2":
                        adapter.setItems(Collections.singletonList(""));
                        break;
                }
            }
        } else {
            view.findViewById(R.id.transport_fee).setVisibility(View.GONE);
            view.findViewById(R.id.weight).setVisibility(View.GONE);
            view.findViewById(R.id.transport_fee_desc).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.total_amount)).setText(formatCurrency(packageData.getPackage_amount(), packageData.getCurrency()));
        bottomSheetsDialog.setContentView(view);
        bottomSheetsDialog.show();
    }


    /**
     * Shows the SMS sign-up dialog with phone, country spinner, invite code and verification code
     * fields. If a code was sent less than a minute ago, the send button's countdown resumes.
     */
    public static void showSmsCodeDialog(Context context, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sms_code, null, false);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText phoneInput = view.findViewById(R.id.phone);
        final EditText inviteInput = view.findViewById(R.id.invite_code);
        final EditText checkInput = view.findViewById(R.id.check);
        final AppCompatSpinner spinner = view.findViewById(R.id.countries);
        final TextView sendCodeView = view.findViewById(R.id.send_code);
        // SmsCodeCallback stores the send time with this same format object, so the stored value
        // parses back here.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getTime())) {
            try {
                // The current time goes through the format to drop milliseconds, like the stored
                // time. A send 20 s ago resumes the countdown at 40 s; 60 s or more starts none. A
                // stored time that fails to parse skips the countdown.
                Date currentTime = dateFormat.parse(dateFormat.format(new Date()));
                Date lastTime = dateFormat.parse(GlobalBuyersApplication.user.getTime());
                long difference = (currentTime.getTime() - lastTime.getTime()) / 1000;
                if (difference < 60) {
                    CommonUtils.startCountdown(context, 60 - (int) difference, sendCodeView);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // One listener serves all three buttons. It keeps the views, the callback and the dialog
        // so that cancel can dismiss and SmsCodeCallback can update the views later.
        final View.OnClickListener listener = new SmsCodeClickListener(phoneInput, checkInput, context, spinner, inviteInput, callback, dialog, sendCodeView, dateFormat);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        view.findViewById(R.id.dialog_ok).setOnClickListener(listener);
        view.findViewById(R.id.send_code).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Shows a sheet with one tag per entry of resText, plus a status text. The entries of
     * resBackgroundColor are passed to setText(int), so they must be string resource ids. Each tap
     * highlights the tag, updates the status and reports the index, and the sheet stays open.
     */
    public static void showOptionSheet(final Context context, int resTitle, final int[] resText, final int[] resBackgroundColor, final int position, final ObjectCallback callback) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_income_detail, null, false);
        MyBottomSheetsDialog mBottomSheetsDialog = new MyBottomSheetsDialog(context);
        mBottomSheetsDialog.setContentView(mView);
        // 设置标题
        ((TextView) mView.findViewById(R.id.title)).setText(resTitle);
        // 设置默认值
        final TextView statusText = mView.findViewById(R.id.status_text);
        statusText.setText(resBackgroundColor[position]);
        FlexboxLayout flexboxLayout = mView.findViewById(R.id.select_layout);
        // A one-element array, so the anonymous listeners can read and replace the selected index
        // they all share.
        final int[] clickPosition = {position};
        for (int i = 0; i < resText.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.tag_layout_item, null, false);
            final TextView text = view.findViewById(R.id.text);
            text.setText(resText[i]);
            text.setTag(i == 0);
            final int finalI = i;
            if (finalI == clickPosition[0]) {
                text.setBackgroundResource(R.drawable.onclicked_shape);
                text.setTextColor(context.getResources().getColor(R.color.white));
            }
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the previously selected tag as the first child of the flexbox child at
                    // the saved index. This relies on each inflated tag_layout_item root being a
                    // ConstraintLayout with the text first, and on the flexbox holding only these
                    // items, in order.
                    final TextView t = (TextView) ((ConstraintLayout) flexboxLayout.getChildAt(clickPosition[0])).getChildAt(0);
                    t.setBackgroundResource(R.drawable.normal_shape);
                    t.setTextColor(context.getResources().getColor(R.color.colorGrey));
                    clickPosition[0] = finalI;
                    statusText.setText(resBackgroundColor[finalI]);
                    text.setBackgroundResource(R.drawable.onclicked_shape);
                    text.setTextColor(context.getResources().getColor(R.color.white));
                    callback.onResult(finalI);
                }
            });
            flexboxLayout.addView(view);
        }
        mBottomSheetsDialog.show();
    }

    /**
     * Shows a title and message with ok and cancel. Ok passes true and cancel passes false to
     * callback along with an AlertDialog, then the dialog on screen is dismissed.
     */
    public static void showYesNoDialog(Context context, String title, String content, final AlertObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog1, int which) {
                callback.accept(dialog, true);
                dialog1.dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog1, int which) {
                callback.accept(dialog, false);
                dialog1.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns an unshown, non-cancelable horizontal progress dialog at 0. The caller shows it and
     * advances it.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.wait);
        progressDialog.setMessage(context.getString(R.string.quantity_sort));
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Shows an input dialog and returns it. Confirm with text passes the dialog and the text to
     * callback without dismissing, so the callback decides when to close it. Empty input shows a
     * toast, and cancel dismisses. Width is four fifths of the screen.
     */
    public static AlertDialog showInputDialog(final Context context, final AlertObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_is_visible, null, false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        final EditText input = view.findViewById(R.id.pass_code);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_center_btn:
                        if (!TextUtils.isEmpty(input.getText())) {
                            callback.accept(dialog, input.getText().toString());
                        } else {
                            ToastUtils.showToastResource(R.string.formwork_input);
                        }
                        break;
                }
            }
        };
        view.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        view.findViewById(R.id.dialog_center_btn).setOnClickListener(listener);
        dialog.show();

        Window window = dialog.getWindow();
        if (window == null) {
            return dialog;
        }
        int width = AppSettings.getInstance().getScreenWidth() / 5 * 4;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Starts loading res into the image view with Glide and shows the dialog 1000 ms later through
     * a Handler on the calling thread's looper. The background is transparent and the dialog is
     * not cancelable, so only close_btn closes it. Width is five sevenths of the screen (1080 →
     * 770).
     */
    public static void showImageDialog(Context context, String res) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_image, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(context).load(res).into(imageView);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = AppSettings.getInstance().getScreenWidth() / 7 * 5;
                dialog.getWindow().setAttributes(params);
            }
        }, 1000);

    }

    /**
     * Shows a spinner of express names and a remark field. Ok with a non-empty remark reports
     * String[]{selected express id, remark}. Either button closes the dialog, so ok with an empty
     * remark closes it with no report.
     */
    public static void showExpressDialog(Context context, final List<ExpressListEntity.DataBean> expressList, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_express_name, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final EditText remarkInput = view.findViewById(R.id.express_mark);
        final Spinner expressSpinner = view.findViewById(R.id.express_name_list);
        // Each map holds one "expressName" entry for SimpleAdapter to bind to express_item_name,
        // so spinner positions match expressList indices.
        List<Map<String, String>> mData = new ArrayList<>();
        for (int i = 0; i < expressList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("expressName", expressList.get(i).getName());
            mData.add(map);
        }
        expressSpinner.setAdapter(new SimpleAdapter(context, mData, R.layout.simple_spinner_item,
                new String[]{"expressName"}, new int[]{R.id.express_item_name}));
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ok_btn) {
                    if (!TextUtils.isEmpty(remarkInput.getText().toString())) {
                        callback.onResult(new String[]{String.valueOf(expressList.get(expressSpinner.getSelectedItemPosition()).getId()), remarkInput.getText().toString()});
                    }
                }
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.cancel_btn).setOnClickListener(listener);
        view.findViewById(R.id.ok_btn).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Shows a product name with remark and quantity fields, where the quantity has plus and minus
     * buttons that never go below 1. Confirm reports String[]{remark, quantity} and closes the
     * dialog.
     */
    public static void showQuantityInputDialog(Context context, String name, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_product_number, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText textMark = view.findViewById(R.id.text_mark);
        final EditText productNumber = view.findViewById(R.id.product_number);
        ((TextView) view.findViewById(R.id.pro_name)).setText(name);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_ok:
                        // An empty remark is sent as "" and an empty quantity as "1". There is no
                        // break, so execution falls through to dialog_cancel and confirm also
                        // dismisses.
                        callback.onResult(new String[]{TextUtils.isEmpty(textMark.getText().toString()) ? "" : textMark.getText().toString()
                                , TextUtils.isEmpty(productNumber.getText().toString()) ? "1" : productNumber.getText().toString()});
                    case R.id.dialog_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.reg_add:
                        // Add resets an empty or below-1 value to "1"; otherwise it adds one, so
                        // "3" becomes "4" and "0" becomes "1".
                        if (TextUtils.isEmpty(productNumber.getText().toString()) || (Integer.valueOf(productNumber.getText().toString())) < 1) {
                            productNumber.setText("1");
                        } else {
                            productNumber.setText(String.valueOf(Integer.valueOf(productNumber.getText().toString()) + 1));
                        }
                        break;
                    case R.id.reg_sub:
                        // Subtract stops at 1: "3" becomes "2", while "1" or an empty field
                        // becomes "1".
                        if (TextUtils.isEmpty(productNumber.getText().toString()) || Integer.valueOf(productNumber.getText().toString()) < 2) {
                            productNumber.setText("1");
                        } else {
                            productNumber.setText(String.valueOf(Integer.valueOf(productNumber.getText().toString()) - 1));
                        }
                        break;
                }
            }
        };
        view.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        view.findViewById(R.id.dialog_ok).setOnClickListener(listener);
        view.findViewById(R.id.reg_sub).setOnClickListener(listener);
        view.findViewById(R.id.reg_add).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Edits oldInvoices in place through a sheet with a personal tab (category 0) and a general
     * tab (category 1). Tapping a tab changes the checked flags at once. Confirm writes the fields
     * back and reports oldInvoices, or null when the no-invoice box is ticked. The close buttons
     * restore the category checked when the sheet opened.
     */
    public static void showInvoiceSheet(final Context context, final InvoiceEntity oldInvoices, boolean editable, final ObjectCallback callback) {
        // Saved before any tab click, because the tab handlers change the checked flags in
        // oldInvoices directly.
        final int oldCategory = getCheckedInvoiceCategory(oldInvoices);
        View view = LayoutInflater.from(context).inflate(R.layout.fill_invoice_item, null, false);
        final MyBottomSheetsDialog sheetsDialog = new MyBottomSheetsDialog(context);
        sheetsDialog.setContentView(view);
        final CheckBox checkBox = view.findViewById(R.id.no_invoice);
        final TextView p = view.findViewById(R.id.ordinary_invoice);
        final TextView g = view.findViewById(R.id.uniform_invoice);
        final EditText pName = view.findViewById(R.id.personal_edit);
        final EditText pEmail = view.findViewById(R.id.personal_email_edit);
        final EditText gName = view.findViewById(R.id.general_edit);
        final EditText gEmail = view.findViewById(R.id.general_email_edit);
        final EditText gUbn = view.findViewById(R.id.id_edit);
        final Group generalGroup = view.findViewById(R.id.uniform_invoice_group);
        final Group personalGroup = view.findViewById(R.id.ordinary_invoice_group);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm:
                        if (checkBox.isChecked()) {
                            callback.onResult(null);
                            sheetsDialog.dismiss();
                            return;
                        }
                        // Validation follows the category checked at confirm time. 0, meaning
                        // personal or nothing checked, needs a personal name; any other category
                        // needs both general name and ubn.
                        if (getCheckedInvoiceCategory(oldInvoices) == 0) {
                            if (TextUtils.isEmpty(pName.getText())) {
                                ToastUtils.showToastResource(R.string.invoice_not_empty);
                                return;
                            }
                        } else {
                            if (TextUtils.isEmpty(gName.getText()) || TextUtils.isEmpty(gUbn.getText())) {
                                ToastUtils.showToastResource(R.string.invoice_not_empty);
                                return;
                            }
                        }
                        // Both tabs' fields are copied into their entries, whichever tab is
                        // active. For a category missing from oldInvoices, the fields go into a
                        // placeholder that replaceInvoice does not add, so text typed for that
                        // category is not kept.
                        InvoiceEntity.DataBean personalBean = findInvoiceByCategory(oldInvoices, 0);
                        personalBean.setEmail(pEmail.getText().toString());
                        personalBean.setName(pName.getText().toString());
                        replaceInvoice(oldInvoices, personalBean);
                        InvoiceEntity.DataBean generalBean = findInvoiceByCategory(oldInvoices, 1);
                        generalBean.setEmail(gEmail.getText().toString());
                        generalBean.setName(gName.getText().toString());
                        generalBean.setUbn(gUbn.getText().toString());
                        replaceInvoice(oldInvoices, generalBean);
                        callback.onResult(oldInvoices);
                        sheetsDialog.dismiss();
                        break;
                    case R.id.close:
                        setCheckedInvoice(oldInvoices, oldCategory);
                        // 这里关闭
                        sheetsDialog.dismiss();
                        break;
                    case R.id.ordinary_invoice:
                        p.setTextColor(context.getResources().getColor(R.color.white));
                        p.setBackgroundResource(R.drawable.onclicked_shape);
                        g.setTextColor(context.getResources().getColor(R.color.colorGrey));
                        g.setBackgroundResource(R.drawable.normal_shape);
                        personalGroup.setVisibility(View.VISIBLE);
                        generalGroup.setVisibility(View.GONE);
                        // Checks category 0 in oldInvoices immediately, which the confirm
                        // validation above then reads.
                        setCheckedInvoice(oldInvoices, 0);
                        break;
                    case R.id.uniform_invoice:
                        p.setTextColor(context.getResources().getColor(R.color.colorGrey));
                        p.setBackgroundResource(R.drawable.normal_shape);
                        g.setTextColor(context.getResources().getColor(R.color.white));
                        g.setBackgroundResource(R.drawable.onclicked_shape);
                        personalGroup.setVisibility(View.GONE);
                        generalGroup.setVisibility(View.VISIBLE);
                        setCheckedInvoice(oldInvoices, 1);
                        break;
                    case R.id.close_btn:
                        setCheckedInvoice(oldInvoices, oldCategory);
                        // 这里关闭
                        sheetsDialog.dismiss();
                        break;
                }
            }
        };
        view.findViewById(R.id.confirm).setOnClickListener(listener);
        view.findViewById(R.id.close).setOnClickListener(listener);
        // dialog_bg has the listener but no case in the switch, so taps on it trigger nothing.
        view.findViewById(R.id.dialog_bg).setOnClickListener(listener);
        view.findViewById(R.id.close_btn).setOnClickListener(listener);
        view.findViewById(R.id.ordinary_invoice).setOnClickListener(listener);
        view.findViewById(R.id.uniform_invoice).setOnClickListener(listener);
        // Prefills both tabs from existing entries, or from empty placeholders when a category is
        // absent.
        InvoiceEntity.DataBean personalBean = findInvoiceByCategory(oldInvoices, 0);
        InvoiceEntity.DataBean generalBean = findInvoiceByCategory(oldInvoices, 1);
        if (personalBean != null) {
            pName.setText(personalBean.getName());
            pEmail.setText(personalBean.getEmail());
        }
        if (generalBean != null) {
            gUbn.setText(generalBean.getUbn());
            gName.setText(generalBean.getName());
            gEmail.setText(generalBean.getEmail());
        }
        // The initial tab is general only when category 1 is checked; otherwise it is personal.
        if (getCheckedInvoiceCategory(oldInvoices) == 1) {
            generalGroup.setVisibility(View.VISIBLE);
            personalGroup.setVisibility(View.GONE);
            g.setTextColor(context.getResources().getColor(R.color.white));
            g.setBackgroundResource(R.drawable.onclicked_shape);
            p.setTextColor(context.getResources().getColor(R.color.colorGrey));
            p.setBackgroundResource(R.drawable.normal_shape);
        } else {
            personalGroup.setVisibility(View.VISIBLE);
            generalGroup.setVisibility(View.GONE);
            p.setTextColor(context.getResources().getColor(R.color.white));
            p.setBackgroundResource(R.drawable.onclicked_shape);
            g.setTextColor(context.getResources().getColor(R.color.colorGrey));
            g.setBackgroundResource(R.drawable.normal_shape);
        }

        // The no-invoice box starts ticked when editable is true.
        checkBox.setChecked(editable);
        sheetsDialog.show();
    }

    /**
     * Shows a sheet for taking a photo, choosing one, or pasting clipboard text, and reports the
     * result through callback with the type codes of ImagePickCallback.
     */
    public static void showImagePickerSheet(final Activity activity, final int width, final int height, final int outWidth, final int outHeight, boolean showCopy, final ImagePickCallback callback) {
        boolean isCopy = showCopy;
        View view = LayoutInflater.from(activity).inflate(R.layout.add_photo_item, null);
        final MyBottomSheetsDialog sheetsDialog = new MyBottomSheetsDialog(activity);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click, including on the parent view, first makes these four library calls
                // with the package name, true, and the two size pairs, before the switch.
                com.dtsmoll.selectpicture.a.j("com.jalrevio.globalBuyer");
                com.dtsmoll.selectpicture.a.k(true);
                com.dtsmoll.selectpicture.a.l(width, height);
                com.dtsmoll.selectpicture.a.m(outWidth, outHeight);
                switch (v.getId()) {
                    case R.id.select_photo:
                        com.dtsmoll.selectpicture.a.a(activity, new com.dtsmoll.selectpicture.a.a_2() {
                            @Override
                            public void a(String status, String label) {
                                // Only when the status check on the returned status passes is the
                                // label reported as type 1 and the sheet closed; otherwise the
                                // sheet stays open.
                                if (com.dtsmoll.selectpicture.a.e(status)) {
                                    callback.onImagePicked(1, label);
                                    sheetsDialog.dismiss();
                                }
                            }
                        });
                        break;
                    case R.id.select_copy:
                        // The clipboard path reads only the first item's text. An empty clipboard
                        // or a non-text item leaves the sheet open without a report. Here the
                        // sheet is dismissed before the callback.
                        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        if (clipData != null) {
                            ClipData.Item item = clipData.getItemAt(0);
                            if (item != null && item.getText() != null) {
                                String content = item.getText().toString();
                                sheetsDialog.dismiss();
                                callback.onImagePicked(2, content);
                            }
                        }
                        break;
                    case R.id.camera:
                        com.dtsmoll.selectpicture.a.b(activity, new com.dtsmoll.selectpicture.a.a_2() {
                            @Override
                            public void a(String status, String label) {
                                // On the camera path, a passing status check reports the label as
                                // type 0 and then closes the sheet.
                                if (com.dtsmoll.selectpicture.a.e(status)) {
                                    callback.onImagePicked(0, label);
                                    sheetsDialog.dismiss();
                                }
                            }
                        });
                        break;
                }
            }
        };
        view.findViewById(R.id.camera).setOnClickListener(listener);
        view.findViewById(R.id.select_photo).setOnClickListener(listener);
        view.findViewById(R.id.select_copy).setOnClickListener(listener);
        view.findViewById(R.id.parent).setOnClickListener(listener);
        // The copy option is shown only when showCopy is true.
        if (!isCopy) {
            view.findViewById(R.id.select_copy).setVisibility(View.GONE);
        }
        sheetsDialog.setContentView(view);
        sheetsDialog.show();
    }

    /**
     * Returns an unshown pay-password dialog. title and content are appended to the text already
     * in pay_title and top_text. After the entry is forwarded, the soft keyboard is hidden and the
     * field cleared.
     */
    public static Dialog createPayDialog(final Context context, String title, String content, final ObjectCallback callback) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.password_view, null);
        TextView topTx = (TextView) view.findViewById(R.id.top_text);
        TextView title_bar = (TextView) view.findViewById(R.id.pay_title);
        final PayPasswordEditText password_edit = (PayPasswordEditText) view.findViewById(R.id.password_edit);
        password_edit.initStyle(R.drawable.cursor, 6, 1, R.color.gray_line, R.color.gray_line, 25);
        password_edit.setOnTextFinishListener(new PayPasswordEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                callback.onResult(str);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(password_edit.getWindowToken(), 0); //强制隐藏键盘
                password_edit.clearText();
            }
        });
        title_bar.setText(title_bar.getText() + title);
        topTx.setText(topTx.getText() + content);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Returns an unshown agreement dialog. Its text holds two clickable spans: the first opens the
     * master service agreement as a web page, the second starts UserServiceAgreementActivity.
     */
    public static AlertDialog showAgreementDialog(final Context context, final AlertCallback<Integer> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_regist_agreement, null);
        AppCompatTextView dialog_login_regist_agreement = view.findViewById(R.id.dialog_login_regist_agreement);
        dialog_login_regist_agreement.setText(CommonUtils.buildStyledText(context.getString(R.string.i_agree),
                new ClickableColorSpan(context.getString(R.string.master_service_agreement),
                        ContextCompat.getColor(context, R.color.colorPrimary),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityRouter.startWebPageByResId(context, context.getString(R.string.MASTER_SERVICE_AGREEMENT_LINK), R.string.master_service_agreement, "browse");
                            }
                        }), new ClickableColorSpan(context.getString(R.string.agreement),
                        ContextCompat.getColor(context, R.color.colorPrimary),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, UserServiceAgreementActivity.class));
                            }
                        })));
        // LinkMovementMethod lets the spans' click handlers receive taps; without it the text
        // would only be colored.
        dialog_login_regist_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the dialog and the clicked id, dialog_center_btn or
                // dialog_cancel, before the dialog is dismissed.
                callback.accept(dialog, v.getId());
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.dialog_center_btn).setOnClickListener(listener);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        return dialog;
    }

    /**
     * Like createPayPasswordDialog, but shows the caller's title in top_text and hides pay_title.
     */
    public static Dialog createPasswordDialog(final Context context, String title, final ObjectCallback callback) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.password_view, null);
        view.findViewById(R.id.pay_title).setVisibility(View.GONE);
        TextView topTx = (TextView) view.findViewById(R.id.top_text);
        topTx.setText(title);
        final PayPasswordEditText password_edit = (PayPasswordEditText) view.findViewById(R.id.password_edit);
        password_edit.initStyle(R.drawable.cursor, 6, 1, R.color.gray_line, R.color.gray_line, 25);
        password_edit.setOnTextFinishListener(new PayPasswordEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                callback.onResult(str);
                password_edit.clearText();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Shows scrollable terms. The confirm button starts enabled only if isCheck is true, and
     * becomes enabled and relabelled once the text is scrolled to the bottom. Both buttons
     * dismiss, but only confirm calls back, with null.
     */
    public static void showAgreementScrollDialog(Context context, String title, String content, boolean isCheck, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scroll_view, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView dialog_center_title = view.findViewById(R.id.dialog_center_title);
        TextView dialog_center_content = view.findViewById(R.id.dialog_center_content);
        final TextView dialog_center_btn = view.findViewById(R.id.dialog_center_btn);
        dialog_center_btn.setEnabled(isCheck);
        ObservableScrollView scroll = view.findViewById(R.id.scroll);
        scroll.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {

            }

            @Override
            public void onScrollBottomChanged() {
                dialog_center_btn.setEnabled(true);
                dialog_center_btn.setText(R.string.parameter_agree);
            }
        });

        dialog_center_title.setText(title);
        dialog_center_content.setText(content);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_center_btn:
                        callback.onResult(null);
                        break;
                }
            }
        };
        dialog_center_btn.setOnClickListener(listener);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Returns an unshown dialog asking for an SMS code and a password, with a send button that
     * enforces a 60-second wait even across separately created dialogs.
     */
    public static Dialog createVerifyCodeDialog(final Context context, final ObjectCallback callback) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sms_password_view, null);
        view.findViewById(R.id.verification_code).setVisibility(View.VISIBLE);
        final EditText sms_editfirst = (EditText) view.findViewById(R.id.sms_editfirst);
        final TextView send_code = (TextView) view.findViewById(R.id.get_code);
        TextView topTx = (TextView) view.findViewById(R.id.top_text);

        final PayPasswordEditText password_edit = (PayPasswordEditText) view.findViewById(R.id.password_edit);
        password_edit.initStyle(R.drawable.cursor, 6, 1, R.color.gray_line, R.color.gray_line, 25);

        send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send time is stored on the user, so a newly created dialog can resume the
                // wait. callback receives null here to request a code, and later receives the
                // String[] on confirm.
                GlobalBuyersApplication.user.setCountDown(System.currentTimeMillis());
                send_code.setEnabled(false);
                startCountdown(send_code, 1000 * 60);
                callback.onResult(null);
            }
        });
        // One array per dialog, passed again on every successful confirm, so a caller that keeps
        // it sees later values.
        final String[] result = new String[2];
        view.findViewById(R.id.affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS code is checked before the password, and a toast names the first missing
                // one. Success sends {code, password}, clears the password field and dismisses.
                if (TextUtils.isEmpty(sms_editfirst.getText().toString())) {
                    ToastUtils.showToastResource(R.string.input_sms_code);
                } else if (TextUtils.isEmpty(password_edit.getPwdText())) {
                    ToastUtils.showToastResource(R.string.verification_input_password);
                } else {
                    result[0] = sms_editfirst.getText().toString();
                    result[1] = password_edit.getPwdText();
                    callback.onResult(result);
                    password_edit.clearText();
                    dialog.dismiss();
                }
            }
        });
        topTx.setText(R.string.RZ);
        // The remaining wait is 60000 minus the elapsed ms. A send 15000 ms ago gives 45000 and a
        // 45 s countdown; 60 s or more leaves the button enabled.
        long t = System.currentTimeMillis() - GlobalBuyersApplication.user.getCountDown();
        long countDown = 1000 * 60 - t;
        if (countDown > 0) {
            startCountdown(send_code, countDown);
            send_code.setEnabled(false);
        }
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Shows a search box preset with key, above a banner of hint pages, at five sevenths of the
     * screen width. callback receives the dialog with the text on search, or with null on cancel.
     * Neither button dismisses here, so the callback decides when to close it.
     */
    public static void showSearchDialog(final Context context, String key, boolean isEdit, final AlertObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        final EditText editText = view.findViewById(R.id.goods_name);
        editText.setText(key);
        if (!isEdit) {
            // A null key listener keeps the preset text but blocks typing when isEdit is false.
            editText.setKeyListener(null);
        }
        List<SearchGoodsHintEntity> listDatas = new ArrayList<>();
        // The three drawables are paired by index with string ids from the search_goods_hint typed
        // array, with hint_real used where an index has no resource. The loop follows the
        // drawables, so at most three hints are shown.
        List<Drawable> list = Arrays.asList(ContextCompat.getDrawable(context, R.drawable.transfer1), ContextCompat.getDrawable(context, R.drawable.transfer2), ContextCompat.getDrawable(context, R.drawable.transfer3));
        TypedArray ar = context.getResources().obtainTypedArray(R.array.search_goods_hint);
        for (int i = 0; i < list.size(); i++) {
            SearchGoodsHintEntity entity = new SearchGoodsHintEntity();
            entity.setImgId(list.get(i));
            entity.setTextId(ar.getResourceId(i, R.string.hint_real));
            listDatas.add(entity);
        }
        ConvenientBanner<SearchGoodsHintEntity> convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        convenientBanner
                .setPages(
                        new CBViewHolderCreator() {
                            @Override
                            public Holder createHolder(View itemView) {
                                return new SearchBannerHolderView(itemView);
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.search_banner_item;
                            }
                        }, listDatas)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.biaoqian2, R.drawable.biaoqian1});
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.search:
                        callback.accept(dialog, editText.getText().toString());
                        break;
                    case R.id.cancel:
                        callback.accept(dialog, null);
                        break;
                }
            }
        };
        view.findViewById(R.id.search).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = AppSettings.getInstance().getScreenWidth() / 7 * 5;
        dialog.getWindow().setAttributes(params);
    }

    public static AlertDialog showLoadingDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        builder.setView(view);
        ImageView loading_logo = (ImageView) view.findViewById(R.id.loading_logo);
        ImageLoader.showResource(loading_logo, R.drawable.ico_loading);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.loading_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Shows a sheet where the user picks one value per attribute and a quantity. On confirm, json
     * gains attributes and quantity and is passed back through callback.
     */
    public static void showAttributesSheet(Activity activity, JSONObject json, final ObjectCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.spec_attr_item, null);
        final MyBottomSheetsDialog sheetsDialog = new MyBottomSheetsDialog(activity);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // View type 0, the title rows, keeps one spare view; type 1, the value cells, keeps up to
        // 30.
        viewPool.setMaxRecycledViews(0, 1);
        viewPool.setMaxRecycledViews(1, 30);
        recyclerView.setRecycledViewPool(viewPool);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        try {
            JSONObject allAttributes = json.optJSONObject("allAttributes");
            // json must contain an allAttributes object mapping each attribute name to an array of
            // values. Each key adds a title adapter and then a four-column value adapter, so
            // titles sit at even adapter indexes and values at odd ones. The confirm handler
            // relies on this.
            for (Iterator<String> iterator = allAttributes.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                JSONArray array;
                array = allAttributes.getJSONArray(key);

                SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
                BaseVLayoutAdapter<String> adapter = new BaseVLayoutAdapter<String>(layoutHelper, 0) {

                    @Override
                    protected int getItemLayout() {
                        return R.layout.spec_item;
                    }

                    @Override
                    protected void bindItem(BaseVLayoutViewHolder holder, String item, int position) {
                        holder.getTextView(R.id.title).setText(item);
                    }
                };
                adapter.setData(Collections.singletonList(key));
                delegateAdapter.addAdapter(adapter);

                GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
                gridLayoutHelper.setAutoExpand(false);
                List<String> attributesValue = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    attributesValue.add(array.optString(i));
                }
                SelectAttributesAdapter gridLayoutAdapter = new SelectAttributesAdapter(gridLayoutHelper, 1);
                gridLayoutAdapter.setData(attributesValue);
                delegateAdapter.addAdapter(gridLayoutAdapter);
            }
            delegateAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final EditText quantity = view.findViewById(R.id.product_number);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button:
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
                            // Confirm joins each name and its selected value with no separators,
                            // so Color/Red and Size/L give "ColorRedSizeL". An attribute without a
                            // selection shows a toast and aborts before json changes.
                            if (i % 2 == 0) {
                                BaseVLayoutAdapter<String> adapter = (BaseVLayoutAdapter<String>) delegateAdapter.findAdapterByIndex(i);
                                stringBuilder.append(adapter.getItem(0));
                                continue;
                            }
                            SelectAttributesAdapter adapter = (SelectAttributesAdapter) delegateAdapter.findAdapterByIndex(i);
                            String status = adapter.getSelectedValue();
                            if (TextUtils.isEmpty(status)) {
                                ToastUtils.showToastResource(R.string.select_the_specifications_at_least_one);
                                return;
                            }
                            stringBuilder.append(status);
                        }
                        try {
                            json.put("attributes", stringBuilder.toString());
                            // The quantity defaults to 1 when the text does not parse. json is
                            // changed in place, and the same object goes to callback.
                            json.put("quantity", CurrencyUtils.parseIntOrDefault(quantity.getText().toString(), 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onResult(json);
                        sheetsDialog.dismiss();
                        break;
                    case R.id.spec_reduce:
                        // Reduce stops at 1. Add starts from 0 when the text does not parse, so an
                        // empty field becomes "1".
                        int q = CurrencyUtils.parseIntOrDefault(quantity.getText().toString(), 1);
                        if (q > 1) {
                            quantity.setText(String.valueOf(q - 1));
                        } else {
                            quantity.setText("1");
                        }
                        break;
                    case R.id.add:
                        int p = CurrencyUtils.parseIntOrDefault(quantity.getText().toString(), 0);
                        quantity.setText(String.valueOf(p + 1));
                        break;
                }
            }
        };
        // The root view also gets the listener, but its id has no case, so tapping it does
        // nothing.
        view.setOnClickListener(listener);
        view.findViewById(R.id.button).setOnClickListener(listener);
        view.findViewById(R.id.spec_reduce).setOnClickListener(listener);
        view.findViewById(R.id.add).setOnClickListener(listener);
        sheetsDialog.setContentView(view);
        sheetsDialog.show();
    }

    /**
     * Same layout and flow as showTransportCurrencyDialog, backed by MoneyDialogAdapter.
     * cancelable controls back and outside dismissal. The bottom text reports the selected country
     * and closes, or reports null while the adapter is empty.
     */
    public static void showMoneyDialog(Context context, boolean cancelable, final ObjectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transport_currency, null);
        final MoneyDialogAdapter adapter = new MoneyDialogAdapter();
        RecyclerView recyclerView = view.findViewById(R.id.options);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        view.findViewById(R.id.bottom_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getItemCount() == 0) {
                    callback.onResult(null);
                } else {
                    callback.onResult(adapter.getSelectedCountry());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
