/*
 * Builds a warehouse transfer request from cart goods passed in the intent. It parses the goods
 * into the adapter and loads the user's invoices and default address. The user can then change the
 * address, destination country, invoice and each item's category before submitting. Address picks
 * and category picks both come back through request code 140 and are told apart by result code.
 * submitOrder needs an address id in userName's tag and a category on every item, and for the
 * TAIWAN sign it also needs a usable invoice. It then places the order and opens the warehouse
 * address screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.address.AddAddressActivity;
import com.jalrevio.globalBuyer.activity.address.AddressActivity;
import com.jalrevio.globalBuyer.adapter.TransshipmentListAdapter;
import com.jalrevio.globalBuyer.api.GoodsService;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.javabean.GetCountryEntity;
import com.jalrevio.globalBuyer.javabean.HelpEntity;
import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.ChooseMoreView;
import com.jalrevio.globalBuyer.view.DialogUtils;

import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

public class TransshipmentListActivity extends BaseActivity implements IntentReceiver {
    @BindView(R.id.iconImg)
    ImageView iconImg;
    @BindView(R.id.includeTitle)
    TextView includeTitle;
    @BindView(R.id.transshipmentRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.userBack)
    View userBack;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userPhone)
    TextView userPhone;
    @BindView(R.id.userAddress)
    TextView userAddress;
    @BindView(R.id.transportEnd)
    ChooseMoreView transportEnd;
    @BindView(R.id.transportButton)
    TextView transportButton;
    @BindView(R.id.chooseInvoice)
    ChooseMoreView chooseInvoice;

    /**
     * Parsed from the goodsData extra and sent with the order; it stays null when that extra is
     * empty.
     */
    private List<TbShopCartEntity> goodsList;
    /**
     * Null until the user picks a country; until then the stored country id from AppSettings is
     * used as the sign.
     */
    private GetCountryEntity.DataBean selectedCountry;
    /**
     * Filled asynchronously by loadInvoice or replaced from the invoice sheet; submitOrder treats
     * null as not yet loaded.
     */
    private InvoiceEntity invoice;
    /**
     * Set when the user declines an invoice in the sheet; it skips the invoice checks, and the
     * order is sent with no invoice.
     */
    private boolean noInvoice = false;
    private TransshipmentListAdapter transshipmentAdapter;
    /**
     * Caches the freight help text after the first fetch, so later opens skip the request.
     */
    private String helpTitle, helpBody;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transshipment_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.tb_submitWarehouseRequest);

        // The invoice row starts visible only when the stored country id is TAIWAN; selectCountry
        // changes this later.
        transportEnd.setBody(AppSettings.getInstance().getCountryName());
        chooseInvoice.setVisibility(TextUtils.equals(AppSettings.getInstance().getCountryId(), "TAIWAN") ? View.VISIBLE : View.GONE);
        transshipmentAdapter = new TransshipmentListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, rows changed by updateSpecial redraw without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Rows are separated by the recyclerview_spacing drawable instead of the default divider.
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.recyclerview_spacing));
        recyclerView.addItemDecoration(dividerItem);
        recyclerView.setAdapter(transshipmentAdapter);

        // Listening for this action lets onReceive reload the default address after one is added
        // on another screen.
        registerActions("ADD_ADDRESS_SUCCESS");

        //引导页
        com.app.hubert.guide.core.Builder controller = com.app.hubert.guide.NewbieGuide.with(this);
        // Four guide pages are shown in the order they are added: the address block, the goods
        // list, the destination and invoice rows, then the submit button.
        controller.setLabel("guide3");

        com.app.hubert.guide.model.GuidePage updateView = com.app.hubert.guide.model.GuidePage.newInstance();
        updateView.addHighLight(userBack, new RelativeGuide(R.layout.view_guide_simple, Gravity.BOTTOM, 30) {
            @Override
            protected void onLayoutInflated(View guidePage) {
                ((ImageView) guidePage.findViewById(R.id.guideImg)).setImageResource(R.drawable.bg_guide6);
            }
        });
        controller.addGuidePage(updateView);


        com.app.hubert.guide.model.GuidePage scrollView = com.app.hubert.guide.model.GuidePage.newInstance();
        scrollView.addHighLight(recyclerView, new RelativeGuide(R.layout.view_guide_simple, Gravity.TOP, 30) {
            @Override
            protected void onLayoutInflated(View guidePage) {
                ((ImageView) guidePage.findViewById(R.id.guideImg)).setImageResource(R.drawable.bg_guide7);
            }
        });
        controller.addGuidePage(scrollView);

        com.app.hubert.guide.model.GuidePage transportEnd = com.app.hubert.guide.model.GuidePage.newInstance();
        // The invoice row is highlighted without a tip of its own; the tip image is attached to
        // the destination row.
        transportEnd.addHighLight(chooseInvoice);
        // The local GuidePage named transportEnd shadows the field, so the field must be reached
        // through this; the same applies to transportButton below.
        transportEnd.addHighLight(this.transportEnd, new RelativeGuide(R.layout.view_guide_simple, Gravity.TOP, 30) {
            @Override
            protected void onLayoutInflated(View guidePage) {
                ((ImageView) guidePage.findViewById(R.id.guideImg)).setImageResource(R.drawable.bg_guide8);
            }
        });
        controller.addGuidePage(transportEnd);

        com.app.hubert.guide.model.GuidePage transportButton = com.app.hubert.guide.model.GuidePage.newInstance();
        transportButton.addHighLight(this.transportButton, new RelativeGuide(R.layout.view_guide_simple, Gravity.TOP, 30) {
            @Override
            protected void onLayoutInflated(View guidePage) {
                ((ImageView) guidePage.findViewById(R.id.guideImg)).setImageResource(R.drawable.bg_guide9);
            }
        });
        controller.addGuidePage(transportButton);

        controller.show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String shopLink = getIntent().getStringExtra("shopLink");
        // The link only decides the header icon; a link matching no case leaves the icon
        // unchanged.
        switch (shopLink) {
            case "https://cart2.m.1688.com/page/cart.html": {
                iconImg.setImageResource(R.drawable.ic_1688_);
                break;
            }
            case "https://h5.m.taobao.com/mlapp/cart.html": {
                iconImg.setImageResource(R.drawable.ic_taobao_);
                break;
            }
            case "SHOP_LINK_CUSTOM": {
                iconImg.setImageResource(R.drawable.ic_custom_);
                break;
            }
            case "http://m.you.163.com/cart": {
                iconImg.setImageResource(R.drawable.ic_netease_);
                break;
            }
            case "https://p.m.jd.com/cart/cart.action?fromnav=1": {
                iconImg.setImageResource(R.drawable.ic_jd_);
                break;
            }
            default:
                break;
        }

        // Both requests run asynchronously, and their callbacks fill invoice and the address views
        // later.
        loadInvoice();
        loadDefaultAddress();

        String goodsData = getIntent().getStringExtra("goodsData");
        if (!TextUtils.isEmpty(goodsData)) {
            // Any link other than the custom sentinel is treated as a web cart whose goods payload
            // comes as a quoted, escaped JSON string.
            boolean fromTaobao = !TextUtils.equals("SHOP_LINK_CUSTOM", getIntent().getStringExtra("shopLink"));
            if (fromTaobao) {
                // Strips the outer characters and every backslash; for example "[{\"id\":1}]",
                // including its surrounding quotes, becomes [{"id":1}].
                goodsData = goodsData.substring(1, goodsData.length() - 1).replace("\\", "");
            }
            goodsList = JsonUtils.fromJsonList(goodsData, TbShopCartEntity.class);
            transshipmentAdapter.setItems(goodsList);
        }

        transshipmentAdapter.setItemClickListener(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The adapter reports a row position, and the category screen sends it back with
                // the chosen special so onActivityResult can update that row.
                if (object instanceof Integer) {
                    Intent intent = new Intent(TransshipmentListActivity.this, SelectionCategoryActivity.class);
                    intent.putExtra("position", (int) object);
                    startActivityForResult(intent, 140);
                }
            }
        });
    }

    @OnClick({R.id.common_back, R.id.transport_end, R.id.transport_button, R.id.user_back, R.id.choose_invoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back: {
                finish();
                break;
            }

            case R.id.choose_invoice: {
                chooseInvoice();
                break;
            }

            case R.id.transport_end: {
                selectCountry();
                break;
            }

            case R.id.transport_button: {
                // When hasMixedSpecial is true, the user first chooses between reading the freight
                // help (choice 0) and submitting anyway (any other choice).
                if (transshipmentAdapter.hasMixedSpecial()) {
                    DialogUtils.showChoiceDialog(this, new ObjectCallback() {
                        @Override
                        public void onResult(Object object) {
                            if (object instanceof Integer) {
                                if ((int) object == 0) {
                                    //打开运费帮助页面
                                    if (TextUtils.isEmpty(helpTitle)) {
                                        openFreightHelp();
                                    } else {
                                        Intent intent = new Intent(TransshipmentListActivity.this, HelpActivity.class);
                                        intent.putExtra("title", helpTitle);
                                        intent.putExtra("body", helpBody);
                                        startActivity(intent);
                                    }
                                } else {
                                    submitOrder();
                                }
                            }
                        }
                    });
                } else {
                    submitOrder();
                }
                break;
            }

            case R.id.user_back: {
                // A null tag means no address has been loaded or picked yet, so the user is sent
                // to add one instead of choosing from a list.
                if (userName.getTag() == null) {
                    startActivity(new Intent(this, AddAddressActivity.class));
                } else {
                    Intent intent = new Intent(TransshipmentListActivity.this, AddressActivity.class);
                    // Type 155 matches the result code that onActivityResult expects back from the
                    // address list.
                    intent.putExtra("type", 155);
                    startActivityForResult(intent, 140);
                }
                break;
            }
        }
    }

    /**
     * 打开运费帮助页面
     */
    private void openFreightHelp() {
        // The loading dialog is dismissed in the callback whatever the outcome, and any result
        // that is not help content is shown as a message.
        loadingDialog.showDialog();
        HomeApi.getInstance().getHelpContent("taobaoFreight", new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                if (object instanceof HelpEntity.DataBean.GetHelpContentBean) {
                    helpTitle = ((HelpEntity.DataBean.GetHelpContentBean) object).getTitle();
                    helpBody = ((HelpEntity.DataBean.GetHelpContentBean) object).getBody();
                    Intent intent = new Intent(TransshipmentListActivity.this, HelpActivity.class);
                    intent.putExtra("title", helpTitle);
                    intent.putExtra("body", helpBody);
                    startActivity(intent);
                } else {
                    showMessage(String.valueOf(object));
                }
            }
        });
    }

    private void submitOrder() {
        // userName's tag holds the selected address id and is the only sign here that an address
        // exists.
        if (userName.getTag() == null) {
            ToastUtils.showToastResource(R.string.tb_haveNAcc);
            return;
        }

        List<TbShopCartEntity> goodsList = transshipmentAdapter.getItems();
        // Every item must have a non-empty special (category) before ordering; the first empty one
        // stops the submission.
        for (int i = 0; i < goodsList.size(); i++) {
            if (TextUtils.isEmpty(goodsList.get(i).getSpecial())) {
                ToastUtils.showToastResource(R.string.tb_patchwork);
                return;
            }
        }

        // A country the user has chosen takes priority over the stored default, so the invoice
        // rules follow the current choice.
        String sign = selectedCountry == null ? AppSettings.getInstance().getCountryId() : selectedCountry.getSign();
        if (TextUtils.equals(sign, "TAIWAN")) {
            if (!noInvoice) {
                if (invoice == null) {
                    ToastUtils.showToastResource(R.string.invoiceErrorNotice);
                    // Reloads invoices in the background so that a later tap can pass this check;
                    // the current tap still stops here.
                    loadInvoice();
                    return;
                }
                int checkedCategory = DialogUtils.getCheckedInvoiceCategory(invoice);
                InvoiceEntity.DataBean checkedInvoice = DialogUtils.findInvoiceByCategory(invoice, checkedCategory);
                // Every invoice needs a name, and category 1 also needs a ubn; failing either
                // check reopens the invoice sheet.
                if (TextUtils.isEmpty(checkedInvoice.getName()) || (checkedCategory == 1 && TextUtils.isEmpty(checkedInvoice.getUbn()))) {
                    ToastUtils.showToastResource(R.string.invoiceErrorNotice);

                    //选择发票
                    chooseInvoice();
                    return;
                }
            }
        }

        loadingDialog.showDialog();
        // The address id is read back from the tag as an int. The invoice is sent only for the
        // TAIWAN sign when the user has not declined one; otherwise null is sent.
        GoodsService.getInstance().placeOrder(GlobalBuyersApplication.user.getSecret_key(), sign, String.valueOf((int) userName.getTag()), this.goodsList, (TextUtils.equals(sign, "TAIWAN") && !noInvoice) ? DialogUtils.findInvoiceByCategory(invoice, DialogUtils.getCheckedInvoiceCategory(invoice)) : null, new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                // A String result carries the warehouse address data, and this screen then
                // finishes, leaving the warehouse screen in its place; any other result only
                // closes the loading dialog.
                if (object instanceof String) {
                    Intent intent = new Intent(TransshipmentListActivity.this, WarehouseAddressActivity.class);
                    intent.putExtra("addressData", String.valueOf(object));
                    // shopLink and shopTitle are passed on unchanged from this screen's own
                    // intent.
                    intent.putExtra("shopLink", getIntent().getStringExtra("shopLink"));
                    intent.putExtra("shopTitle", getIntent().getStringExtra("shopTitle"));
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    private void selectCountry() {
        // Any result that is not a country entry leaves selectedCountry, the destination label and
        // the invoice row unchanged.
        DialogUtils.showMoneyDialog(this, true, new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object != null && object instanceof GetCountryEntity.DataBean) {
                    selectedCountry = (GetCountryEntity.DataBean) object;
                    transportEnd.setBody(selectedCountry.getName());
                    chooseInvoice.setVisibility(TextUtils.equals(selectedCountry.getSign(), "TAIWAN") ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void loadInvoice() {
        ShopApi.getInstance().getInvoices(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof InvoiceEntity) {
                    invoice = (InvoiceEntity) object;
                    // Category 1 is labelled as an electronic invoice, and any other category as
                    // an evidence invoice.
                    chooseInvoice.setBody(DialogUtils.getCheckedInvoiceCategory(invoice) == 1 ? R.string.electronicInvoice : R.string.evidenceInvoice);
                }
            }
        });
    }

    private void chooseInvoice() {
        // Does nothing until loadInvoice has delivered data.
        if (invoice != null) {
            DialogUtils.showInvoiceSheet(this, invoice, noInvoice, new ObjectCallback() {
                @Override
                public void onResult(Object object) {
                    if (object instanceof InvoiceEntity) {
                        TransshipmentListActivity.this.noInvoice = false;
                        invoice = (InvoiceEntity) object;
                        chooseInvoice.setBody(DialogUtils.getCheckedInvoiceCategory(invoice) == 1 ? R.string.electronicInvoice : R.string.evidenceInvoice);
                    } else
                        //不选择发票
                    {
                        // Any result other than an InvoiceEntity counts as declining an invoice,
                        // and submitOrder then skips the invoice checks.
                        TransshipmentListActivity.this.noInvoice = true;
                        chooseInvoice.setBody(R.string.notSelect);
                    }
                }
            });
        }
    }

    private void loadDefaultAddress() {
        // The dialog is dismissed at the start of the callback for every outcome.
        loadingDialog.showDialog();
        ShopApi.getInstance().getAddress(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                if (object != null && object instanceof AddressEntity) {
                    AddressEntity addressEntity = (AddressEntity) object;
                    AddressEntity.DataBean bean = null;
                    if (addressEntity.getData() != null && addressEntity.getData().size() > 0) {
                        for (int i = 0; i < addressEntity.getData().size(); i++) {
                            // Takes the first entry flagged as default, or falls back to the first
                            // entry; for example, flags 0,1,1 pick the second entry and flags 0,0
                            // pick the first.
                            if (addressEntity.getData().get(i).getDefaultX() == 1) {
                                bean = addressEntity.getData().get(i);
                                break;
                            }
                        }

                        if (bean == null) {
                            bean = addressEntity.getData().get(0);
                        }
                        userAddress.setText(bean.getAddress());
                        userName.setText(bean.getFullname());
                        // The id stored in the tag is what submitOrder later sends as the address.
                        userName.setTag(bean.getId());
                        userPhone.setText(CommonUtils.maskPhoneNumber(bean.getTelephone()));
                    } else {
                        // An empty address list sends the user to add one; the ADD_ADDRESS_SUCCESS
                        // broadcast then triggers a reload through onReceive.
                        startActivity(new Intent(TransshipmentListActivity.this, AddAddressActivity.class));
                    }
                } else if (object != null && object instanceof String) {
                    // A String result is a server message and is shown as is; anything else,
                    // including null, shows a generic cannot-reach-server toast.
                    showMessage((String) object);
                } else {
                    ToastUtils.showMessage(getString(R.string.tb_cannotReqInfoFormServer));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 140 serves both the address list and the category screen, and the result code
        // tells them apart; a category result with no position extra updates row 0.
        if (requestCode == 140) {
            if (resultCode == 155) {
                userName.setText(data.getStringExtra("name"));
                // A missing id is stored as -1 rather than null, so submitOrder will still treat
                // an address as chosen.
                userName.setTag(data.getIntExtra("id", -1));
                userPhone.setText(CommonUtils.maskPhoneNumber(data.getStringExtra("phone")));
                userAddress.setText(data.getStringExtra("address"));
            } else if (resultCode == SelectionCategoryActivity.SELECTION_CATEGORY) {
                //更新数据
                transshipmentAdapter.updateSpecial(data.getIntExtra("position", 0), data.getIntExtra("special", 0));
            }
        }
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        // The action registered in initView reloads the address block from the server.
        loadDefaultAddress();
    }
}
