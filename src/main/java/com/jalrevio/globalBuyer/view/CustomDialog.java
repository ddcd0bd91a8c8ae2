/*
 * Builds the app's pop-up UI as static factory methods, each inflating a layout, wiring listeners
 * and passing the user's choice back through a SimpleCallback. Four password-style dialogs reuse
 * one layout with a PayPasswordEditText. They differ in which labels show and in what the callback
 * receives: a password string, or a {code, password} pair with null meaning "send a code". Those
 * four dialogs and the download progress dialog are returned unshown for the caller to show. The
 * remaining builders show their own dialog or popup. The reset-password flow and initCountDown
 * share a code-request timestamp kept on GlobalBuyersApplication.user, so the 60-second cooldown
 * carries over when the dialog is reopened.
 */
package com.jalrevio.globalBuyer.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.mine.FeedbackActivity;
import com.jalrevio.globalBuyer.adapter.GuideAdapter;
import com.jalrevio.globalBuyer.adapter.MoneyDialogAdapter;
import com.jalrevio.globalBuyer.javabean.ExpressListEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.CalculateTools;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.SimpleCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDialog {
    /**
     * Shared only by createSetCountryDialog so its item listener can dismiss the dialog; each call
     * overwrites it with the newest country dialog.
     */
    private static AlertDialog dialog;

    /**
     * 显示输入支付密码
     * @param currency      货币符号
     * @param number        金额
     * @param callback      回调
     */
    public static Dialog createPaymentPassWordDialog(final Context context, String currency, String number, final SimpleCallback callback){
        // The dialog is returned without being shown; the caller decides when to show and dismiss
        // it.
        final Dialog dialog=new Dialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_password,null);
        TextView tvCurrency=(TextView) contentView.findViewById(R.id.recharge_currency);
        TextView tvNumber=(TextView) contentView.findViewById(R.id.recharge_number);
        final PayPasswordEditText editText=(PayPasswordEditText) contentView.findViewById(R.id.recharge_edit);
        // The same style arguments are repeated in the other password dialogs, so a change to the
        // input's look must be made in all four places.
        editText.initStyle(R.drawable.bg_pay_password,6,1.0f, R.color.color_000000, R.color.color_000000,25);
        // Runs when PayPasswordEditText reports a finished entry; the entered string goes straight
        // to the caller, and this dialog does not dismiss itself.
        editText.setOnTextFinishListener(new PayPasswordEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                callback.onCallback(str);
                // Only this payment variant hides the soft keyboard after entry; the set, refund
                // and reset variants leave it open.
                InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                // Clearing after the callback lets the user type again if the caller rejects the
                // password and keeps the dialog open.
                editText.clearText();
            }
        });
        // Appends to whatever label text the layout already holds instead of replacing it, so the
        // layout's text acts as a prefix for the currency and the amount.
        tvCurrency.setText(tvCurrency.getText()+currency);
        tvNumber.setText(tvNumber.getText()+number);
        dialog.setContentView(contentView);

        return dialog;
    }

    /**
     * 设置支付密码
     * @param callback 输入密码后的回调
     */
    public static Dialog createSetPassWordDialog(final Context context, final SimpleCallback callback){
        // Reuses the payment layout, retitled and with the currency line hidden; the number line
        // is reused as an explanatory message.
        final Dialog dialog=new Dialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_password,null);
        ((TextView)contentView.findViewById(R.id.recharge_title)).setText(R.string.set_payment_password);
        ((TextView)contentView.findViewById(R.id.recharge_number)).setText(R.string.wallet_not_setting_password);
        contentView.findViewById(R.id.recharge_currency).setVisibility(View.GONE);
        final PayPasswordEditText editText=(PayPasswordEditText) contentView.findViewById(R.id.recharge_edit);
        editText.initStyle(R.drawable.bg_pay_password,6,1.0f, R.color.color_000000, R.color.color_000000,25);
        editText.setOnTextFinishListener(new PayPasswordEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                // Delivers the raw password string; confirmation and dismissal are left to the
                // caller, and the field is cleared so a second entry can be typed.
                callback.onCallback(str);
                editText.clearText();
            }
        });
        dialog.setContentView(contentView);

        return dialog;
    }

    /**
     * 显示输入退款密码
     */
    public static Dialog createRefundDialog(final Context context, String refundNumber, final SimpleCallback callback){
        // Same layout as the payment dialog, with the currency line hidden and the number line
        // showing the caller's refund text verbatim.
        final Dialog dialog=new Dialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_password,null);
        contentView.findViewById(R.id.recharge_currency).setVisibility(View.GONE);
        TextView tvNumber = (TextView) contentView.findViewById(R.id.recharge_number);
        final PayPasswordEditText editText=(PayPasswordEditText)contentView.findViewById(R.id.recharge_edit);
        editText.initStyle(R.drawable.bg_pay_password,6,1.0f, R.color.color_000000, R.color.color_000000,25);
        editText.setOnTextFinishListener(new PayPasswordEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                callback.onCallback(str);
                editText.clearText();
            }
        });
        // Set directly, not appended, so any text the layout holds in this view is replaced.
        tvNumber.setText(refundNumber);
        dialog.setContentView(contentView);

        return dialog;
    }

    /**
     * 重置支付密码
     * @param callback  callback返回位数2表示是 code和新密码
     *                  返回null  表示请求验证码
     */
    public static Dialog createResetPasswordDialog(final Context context, final SimpleCallback callback){
        // Unlike the other password dialogs, this one reveals the verification-code row and
        // dismisses itself once it has both a code and a password.
        final Dialog dialog=new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_payment_password,null);
        contentView.findViewById(R.id.recharge_currency).setVisibility(View.GONE);
        contentView.findViewById(R.id.recharge_code_view).setVisibility(View.VISIBLE);
        final EditText codeEdit=(EditText)contentView.findViewById(R.id.recharge_code);
        final TextView getCode=(TextView)contentView.findViewById(R.id.recharge_get_code);
        TextView hint = (TextView) contentView.findViewById(R.id.recharge_number);
        final PayPasswordEditText editText=(PayPasswordEditText)contentView.findViewById(R.id.recharge_edit);

        // A single array is reused for every submission, so the caller gets the same String[]
        // object each time, overwritten on the next attempt; copy it if it must be kept.
        final String[] data = new String[2];
        editText.initStyle(R.drawable.bg_pay_password,6,1.0f, R.color.color_000000, R.color.color_000000,25);
        editText.setOnTextFinishListener(new PayPasswordEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                // A password alone is not enough: without a code the user gets a toast and the
                // password boxes are cleared, so the full password must be typed again after
                // filling the code.
                if(!TextUtils.isEmpty(codeEdit.getText().toString())){
                    data[0] = codeEdit.getText().toString();
                    data[1] = str;
                    // Callback payload is {code, password}; this two-element array is how the
                    // caller tells a submission apart from the null "request a code" signal below.
                    callback.onCallback(data);
                    editText.clearText();
                    dialog.dismiss();
                }else{
                    ToastUtils.showToastResource(R.string.please_input_code);
                    editText.clearText();
                }
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the press time before starting the timer, so reopening the dialog within
                // 60 s resumes the remaining cooldown instead of re-enabling the button.
                GlobalBuyersApplication.user.setCountDown(System.currentTimeMillis());
                getCode.setEnabled(false);
                initCountDown(getCode, 60000L);
                // Null asks the caller to send a verification code; actually requesting it is
                // entirely the caller's job.
                callback.onCallback(null);
            }
        });
        hint.setText(R.string.reset_password_hint);
        //设置验证码倒计时
        long countDown = 60000L - (System.currentTimeMillis() - GlobalBuyersApplication.user.getCountDown());
        // Remaining cooldown is 60000 minus the time since the last request, e.g. a request 20000
        // ms ago leaves 40000 ms; if it is zero or negative, or no request time has been stored
        // yet, the button stays enabled.
        if(countDown > 0){
            initCountDown(getCode, countDown);
            getCode.setEnabled(false);
        }

        dialog.setContentView(contentView);

        return dialog;
    }

    /**
     * 重置密码倒计时
     * @param time 单位  毫秒
     */
    public static void initCountDown(final TextView getCode, long time){

            // Turns milliseconds into whole seconds; the int cast drops any fraction that divide
            // returns, e.g. 40.5 becomes 40, giving a 40000 ms timer.
            int countDown = (int)CalculateTools.divide(time, 1000.0);
            // Ticks every 1000 ms; the timer is not stored or cancelled, so it keeps updating the
            // TextView even after its dialog is dismissed.
            CountDownTimer timer = new CountDownTimer(countDown * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds left, e.g. 39800 ms displays as "39s".
                    getCode.setText(millisUntilFinished/1000 + "s");
                }

                public void onFinish() {
                    // On finish the button text returns to the get-code label and the button can
                    // be pressed again.
                    getCode.setText(R.string.get_code);
                    getCode.setEnabled(true);
                }
            };
            timer.start();
    }

    /**
     * 创建下载APK 进度条
     */
    public static ProgressDialog createDownLoadAPKDialog(Context context){
        // Horizontal style shows a bar from 0; the caller is expected to show the dialog and push
        // progress values into it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.downloads);
        progressDialog.setMessage(context.getString(R.string.please_wait_a_little_later));
        progressDialog.setProgress(0);
        // Back press cannot dismiss it, so the code that starts the download must also dismiss it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * 选择国家的dialog
     * @param str           国家数组
     * @param position      当前选择国家
     * @param simpleCallback    回调
     */
    public static void createSetCountryDialog(Context context, String[] str, int position, final SimpleCallback simpleCallback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select_country);
        // position preselects that row; a value outside the array's range leaves no row checked.
        builder.setSingleChoiceItems(str, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Uses the static field assigned below; by the time a row can be tapped, create()
                // has already stored this dialog there.
                dialog.dismiss();
                // Passes the tapped index into str, not the country text, so the caller must map
                // it back to its own array.
                simpleCallback.onCallback(i);
            }
        });
        dialog = builder.create();
        dialog.show();

    }

    /**
     * 设置日期
     */
    public static void createSelectionDate(Context context, String date, final SimpleCallback simpleCallback){
        Calendar calendar = Calendar.getInstance();
        // Fallback date used when no date is given; the picker then opens on it.
        String str = "1990/01/01";
        if(!TextUtils.isEmpty(date)){
            str = date;
        }
        // Expects year/month/day separated by slashes; a string that does not split into three
        // numeric parts throws before any dialog appears.
        String[] strs = str.split("/");

        // Calendar months are zero-based, so the month is lowered by one, e.g. "1990/01/01" sets
        // month index 0 (January).
        calendar.set(Integer.valueOf(strs[0]), Integer.valueOf(strs[1])-1,Integer.valueOf(strs[2]) );
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Adds the month offset back and does not zero-pad, e.g. 7 March 2001 comes back
                // as "2001/3/7", which this method can also read back as input.
                simpleCallback.onCallback(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    /**
     * 选择货币dialog
     * @param isCancelableCheckout  是否可以点击屏幕其他地方取消
     */
    public static void createSelectCurrency(Context context, final boolean isCancelableCheckout , final SimpleCallback simpleCallback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_money, null);
        final MoneyDialogAdapter adapter =  new MoneyDialogAdapter();
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.dialog_money_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two-column grid of currency items; what is listed and which item is selected are handled
        // inside MoneyDialogAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // Controls both back-press and outside-touch dismissal, letting a caller force a choice
        // before the dialog closes.
        dialog.setCancelable(isCancelableCheckout);
        view.findViewById(R.id.dialog_money_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With items present the adapter's current selection is returned and the dialog
                // closes.
                if(adapter.getItemCount() != 0){
                    simpleCallback.onCallback(adapter.getSelectedCountry());
                    dialog.dismiss();
                }else{
                    // With no items the caller gets null and the dialog stays open, so the user
                    // cannot leave it this way if it is non-cancelable.
                    simpleCallback.onCallback(null);
                }

            }
        });
        dialog.show();
    }

    /**
     * 输入单号
     * @param callback      传递的位 String[]{快递ID，单号}
     */
    public static void  createInputExpressNumberDialog(Context context, final List<ExpressListEntity.DataBean> expressList, final SimpleCallback callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_express_number, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final EditText editText = (EditText)view.findViewById(R.id.dialog_express_input);
        final Spinner spinner = (Spinner)view.findViewById(R.id.dialog_express_spinner);
        // Each map holds one "expressName" entry; SimpleAdapter binds that key to the item
        // TextView, so spinner positions line up with expressList indexes.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for(int i = 0; i < expressList.size(); i++) {
            Map<String, Object> map;
            map = new HashMap<String, Object>();
            map.put("expressName", expressList.get(i).getName());
            list.add(map);
        }
        SimpleAdapter spinnerAdapter = new SimpleAdapter(context, list,
                R.layout.item_express_spinner, new String[]{"expressName"},new int[] {
                R.id.express_spinner_item});
        spinner.setAdapter(spinnerAdapter);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_express_confirm:
                        if(!TextUtils.isEmpty(editText.getText().toString())){
                            // Payload is {carrier id as text, tracking number}, found by using the
                            // spinner position as an index into expressList; an empty tracking
                            // number sends nothing.
                            callback.onCallback(new String[]{String.valueOf(expressList.get(spinner.getSelectedItemPosition()).getId()), editText.getText().toString()});
                        }
                    // The confirm case has no break and falls into here, so confirm always closes
                    // the dialog, even when nothing was sent.
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        };
        view.findViewById(R.id.dialog_express_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.dialog_express_confirm).setOnClickListener(onClickListener);

        dialog.show();
    }

    /**
     * 淘宝地址
     * @param data      地址JSON对象
     */
    public static void createTbAddress(final Context context, String data){
        // Shows receiver, phone and address from a JSON string, each with a button that copies one
        // field to the clipboard.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_taobao_address, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final TitleEditText nameText = (TitleEditText)view.findViewById(R.id.tb_address_name);
        final TitleEditText phoneText = (TitleEditText)view.findViewById(R.id.tb_address_phone);
        final TitleEditText addressText = (TitleEditText)view.findViewById(R.id.tb_address_address);
        // With empty data the three fields are left as the layout defines them.
        if(!TextUtils.isEmpty(data)){
            try {
                // Expects an "address" object inside the root; a missing object or bad JSON lands
                // in the catch and the fields stay unfilled.
                JSONObject dataObject =  new JSONObject(data).getJSONObject("address");
                // optString yields an empty string for a missing key, so an absent field shows
                // blank rather than failing.
                nameText.setText(dataObject.optString("receiver"));
                phoneText.setText(dataObject.optString("telphone"));
                addressText.setText(dataObject.optString("address"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the older android.text.ClipboardManager with setText, which copies plain
                // text.
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                //将内容放入系统剪贴板
                if (cm != null)
                    switch (v.getId()){
                        case R.id.copy_address:
                            cm.setText(addressText.getText());
                            break;
                        case R.id.copy_name:
                            cm.setText(nameText.getText());
                            break;
                        case R.id.copy_phone:
                            cm.setText(phoneText.getText());
                            break;
                        default:
                            break;
                    }
                // Every copy button closes the dialog after copying, even when no clipboard
                // service is available.
                dialog.dismiss();
            }
        };
        view.findViewById(R.id.copy_name).setOnClickListener(onClickListener);
        view.findViewById(R.id.copy_phone).setOnClickListener(onClickListener);
        view.findViewById(R.id.copy_address).setOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * 输入备注
     * @param callback    传递         String[]{备注，数量}
     */
    public static void createInputRemarksDialog(Context context, String goodsLink, final SimpleCallback callback){
        // Collects a free-text remark and a quantity for the shown goods link, with plus and minus
        // buttons for the quantity.
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_remarks, null);
        inputDialog.setView(view);
        final Dialog dialog = inputDialog.create();
        final EditText editText = (EditText)view.findViewById(R.id.dialog_editText);
        final EditText numberEdit = (EditText)view.findViewById(R.id.number_edit);
        TextView textLink = (TextView)view.findViewById(R.id.dialog_link);
        textLink.setText(goodsLink);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               switch (v.getId()){
                   case R.id.number_add:
                       // Plus: a value of 1 or more goes up by one, e.g. "3" becomes "4"; empty or
                       // below 1 resets to "1". Text that is not an integer throws here.
                       if(!TextUtils.isEmpty(numberEdit.getText().toString()) && Integer.valueOf(numberEdit.getText().toString()) >= 1){
                           numberEdit.setText(String.valueOf(Integer.valueOf(numberEdit.getText().toString())+1));
                       }else{
                           numberEdit.setText(String.valueOf(1));
                       }
                       break;
                   case R.id.number_sub:
                       // Minus never goes below 1: "5" becomes "4", while "1", "0" or empty all
                       // become "1".
                       if(!TextUtils.isEmpty(numberEdit.getText().toString()) && Integer.valueOf(numberEdit.getText().toString()) >= 2){
                           numberEdit.setText(String.valueOf(Integer.valueOf(numberEdit.getText().toString()) - 1));
                       }else{
                           numberEdit.setText(String.valueOf(1));
                       }
                       break;
                   case R.id.dialog_cancel:
                       dialog.dismiss();
                       break;
                   case R.id.dialog_determine:
                       // Payload is {remark, quantity}; an empty remark is sent as "" and an empty
                       // quantity as "1", so the caller never gets an empty quantity.
                       callback.onCallback(new String[]{TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString(), TextUtils.isEmpty(numberEdit.getText().toString()) ? "1" : numberEdit.getText().toString()});
                       dialog.dismiss();
                       break;
                   default:
                       break;
               }
            }
        };
        view.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.dialog_determine).setOnClickListener(onClickListener);
        view.findViewById(R.id.number_sub).setOnClickListener(onClickListener);
        view.findViewById(R.id.number_add).setOnClickListener(onClickListener);
        dialog.show();
    }


    /**
     * 注册条款弹窗
     * @param titleStr      标题
     * @param bodyStr       内容
     * @param isEnabled     同意按钮是否默认可以点击（阅读条款按钮）
     */
    public static void createRegisterClauseDialog(Context context, String titleStr, String bodyStr, boolean isEnabled, final SimpleCallback callback){

        // Shows a title and body with agree and cancel buttons; when isEnabled is false, agree
        // stays disabled until the body has been scrolled to the bottom.
        AlertDialog.Builder registerDialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_register_clause, null);
        registerDialog.setView(view);
        final Dialog dialog = registerDialog.create();
        TextView title = (TextView)view.findViewById(R.id.dialog_title);
        TextView body = (TextView)view.findViewById(R.id.dialog_body);
        final TextView agree = (TextView)view.findViewById(R.id.dialog_confirm);
        agree.setEnabled(isEnabled);
        ObservableScrollView sv = (ObservableScrollView)view.findViewById(R.id.dialog_scroll);
        // Only the reach-bottom event matters; once agree is enabled it is never disabled again in
        // this dialog.
        sv.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t) {

            }

            @Override
            public void onScrollBottomChanged() {
                agree.setEnabled(true);
            }
        });
        title.setText(titleStr);
        body.setText(bodyStr);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first for every button, so cancel only closes the dialog and sends
                // nothing.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_confirm:
                        // Null is the whole payload; the caller treats any callback from this
                        // dialog as agreement.
                        callback.onCallback(null);
                        break;
                }
            }
        };
        agree.setOnClickListener(onClickListener);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
        dialog.show();

    }

    /**
     * 淘宝更多选项——(反馈)
     */
    public static void createMorePopupWindow(final Context context, View parent) {
        // Anchored popup with a feedback entry; tapping either its icon or its text opens
        // FeedbackActivity.
        View popup = View.inflate(context, R.layout.popupwindow_webview, null);
        final PopupWindow popupWindow = new PopupWindow(context);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.feedback_icon:
                    case R.id.feedback_text:
                        // Launches through the passed Context; a non-Activity context would need a
                        // new-task flag, which is not set here.
                        context.startActivity(new Intent(context, FeedbackActivity.class));
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        popup.findViewById(R.id.feedback_icon).setOnClickListener(onClickListener);
        popup.findViewById(R.id.feedback_text).setOnClickListener(onClickListener);

        popupWindow.setContentView(popup);
        // Making it focusable lets it take input focus so it can be closed with back or an outside
        // touch.
        popupWindow.setFocusable(true);
        // Appears just below the parent view, with no offsets.
        popupWindow.showAsDropDown(parent);
    }

    /**
     * 创建淘宝介绍弹窗
     */
    public static void createTbIntroduceDialog(final Context context, final int[] img, final int[] str) {
        // Paged walkthrough: one page per image in img, str supplying the caption for each page
        // after a page change, and next, previous and the position label all driving the pager.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_taobao_introduce, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final ViewPager  viewPager = (ViewPager)view.findViewById(R.id.dialog_introduce_vp);
        final TextView   positionText = (TextView)view.findViewById(R.id.dialog_introduce_position);
        final FadingTextView  textView = (FadingTextView)view.findViewById(R.id.dialog_introduce_text);
        final ImageView  imagePrevious = (ImageView)view.findViewById(R.id.dialog_introduce_previous);
        final ImageView  imageNext = (ImageView)view.findViewById(R.id.dialog_introduce_next);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_introduce_position:
                    case R.id.dialog_introduce_next:
                        // On the last page, next or the position label closes the dialog;
                        // otherwise it moves one page forward.
                        if(viewPager.getCurrentItem() == img.length - 1){
                            dialog.dismiss();
                        }else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                        break;
                    case R.id.dialog_introduce_previous:
                        // The previous arrow is hidden on page 0, and ViewPager ignores an index
                        // below 0 anyway.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                        break;
                    default:
                        break;

                }

            }
        };
        // Label starts at page 1 of img.length, e.g. "1" and "4" for four images, formatted by the
        // tb_introduce_position string.
        positionText.setText(String.format(context.getString(R.string.tb_introduce_position),1, img.length));
        positionText.setOnClickListener(onClickListener);
        imagePrevious.setOnClickListener(onClickListener);
        imageNext.setOnClickListener(onClickListener);

        ArrayList<View> list = new ArrayList<View>();
        // Builds one view per image; str should have at least as many entries as img, since page
        // changes index it with the same position.
        for (int i = 0; i< img.length; i++){
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_dialog_tb_introduce, viewPager, false);
            ImageView imageView = (ImageView)itemView.findViewById(R.id.item_image);
            imageView.setImageResource(img[i]);
            list.add(itemView);
        }
        viewPager.setAdapter(new GuideAdapter(list));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Hides the caption as the page changes and shows the new one 500 ms later,
                // matching the 500 ms fade duration set below.
                textView.hide();
                imagePrevious.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                // On the last page the next arrow swaps to a completion icon, matching the click
                // handler that dismisses there.
                imageNext.setImageResource(position == img.length-1 ? R.drawable.ic_dialog_complete : R.drawable.ic_dialog_next);
                positionText.setText(String.format(context.getString(R.string.tb_introduce_position),position + 1, img.length));
                // A new Handler is built on the calling thread each time; the delayed task is not
                // cancelled, so it still runs if the dialog is closed within 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            textView.setText(str[position]);
                            textView.show();
                    }
                }, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first caption comes from a fixed string resource, not str[0], because onPageSelected
        // does not fire for the initial page.
        textView.setText(context.getString(R.string.tb_introduce_0));
        textView.setDuration(500);
        textView.show();
        dialog.show();
        // Width is applied after show(), once the dialog's window exists, so it overrides the
        // default dialog width.
        Window dialogWindow= dialog.getWindow();
        if(dialogWindow != null){
            WindowManager.LayoutParams p=dialogWindow.getAttributes();
            // Integer maths takes five sixths of the stored screen width, e.g. 1080 gives 1080/6*5
            // = 900 pixels.
            p.width = ConfigDao.getInstance().getScreenWidth()/6 * 5;
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * Reuses the clause layout as a notice with a highlighted tail and three outcomes: confirm,
     * tap on the body, or cancel.
     */
    public static void createTbHintDialog(Context context, final SimpleCallback callback) {

        AlertDialog.Builder registerDialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_register_clause, null);
        registerDialog.setView(view);
        final Dialog dialog = registerDialog.create();
        TextView title = (TextView)view.findViewById(R.id.dialog_title);
        TextView body = (TextView)view.findViewById(R.id.dialog_body);
        TextView agree = (TextView)view.findViewById(R.id.dialog_confirm);
        title.setText(R.string.tb_goods_hint_title);
        // The body is HTML so the appended special-goods text can be coloured; Html.fromHtml turns
        // the font tag into a colour span.
        body.setText(Html.fromHtml(context.getString(R.string.tb_goods_hint_body) + "<font color=\"#f54b4b\">" + context.getString(R.string.tb_special_goods) + "</font>"));
        agree.setText(R.string.tb_goods_hint_agree);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_confirm:
                        // 1 means the user accepted; the dialog closes.
                        callback.onCallback(1);
                        dialog.dismiss();
                        break;
                    case R.id.dialog_body:
                        // 0 reports a tap on the body text while the dialog stays open, so the
                        // caller can respond, for example by showing more detail.
                        callback.onCallback(0);
                        break;
                    case R.id.dialog_cancel:
                        // Cancel closes the dialog without calling back.
                        dialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };
        agree.setOnClickListener(onClickListener);
        body.setOnClickListener(onClickListener);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(onClickListener);
        dialog.show();
    }

}
