/*
 * Builds the account page: the user's name and avatar, order-status badges, WeChat and Facebook
 * link status, and entry points to many other screens. It reads and updates the shared
 * GlobalBuyersApplication.user record, and a non-empty secret key on that record counts as being
 * logged in. Startup and the broadcasts registered in initView drive the flow: onReceive either
 * refreshes the page, resets it to the logged-out state, or finishes a WeChat bind.
 * refreshUserInfo loads the profit-rate flag and the order counts, then fills the profile views.
 * refreshCartCounts broadcasts the new totals on to other listeners. Facebook login results come
 * back through onActivityResult into callbackManager, so initView must create that manager before
 * any login starts.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.doublewave.DoubleWaveView;
import com.jalrevio.globalBuyer.activity.address.AddressActivity;
import com.jalrevio.globalBuyer.activity.mine.AboutUsActivity;
import com.jalrevio.globalBuyer.activity.mine.AmendUserActivity;
import com.jalrevio.globalBuyer.activity.mine.CollectActivity;
import com.jalrevio.globalBuyer.activity.mine.CouponActivity;
import com.jalrevio.globalBuyer.activity.mine.FriendsActivity;
import com.jalrevio.globalBuyer.activity.mine.InvitationActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.activity.mine.MyCardActivity;
import com.jalrevio.globalBuyer.activity.mine.SettingAreaActivity;
import com.jalrevio.globalBuyer.activity.mine.ShareCodeActivity;
import com.jalrevio.globalBuyer.activity.mine.TaobaoGoodsActivity;
import com.jalrevio.globalBuyer.activity.mine.TaobaoWarehouseActivity;
import com.jalrevio.globalBuyer.activity.order.AuditStatusActivity;
import com.jalrevio.globalBuyer.activity.order.CustomerServiceActivity;
import com.jalrevio.globalBuyer.activity.order.GoodsReceiptActivity;
import com.jalrevio.globalBuyer.activity.order.NoPayActivity;
import com.jalrevio.globalBuyer.activity.order.PackageActivity;
import com.jalrevio.globalBuyer.activity.order.ProcurementActivity;
import com.jalrevio.globalBuyer.activity.order.ShippedActivity;
import com.jalrevio.globalBuyer.activity.wallet.IncomeActivity;
import com.jalrevio.globalBuyer.activity.wallet.WalletActivity;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.CartCountsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.Logger;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ShareClient;
import com.jalrevio.globalBuyer.tools.ShareUtils;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.TitleEditText;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;

/**
 * Implements IntentReceiver so that onReceive gets the four local broadcast actions registered in
 * initView; the profile, badge and link views below are refreshed from those events and from click
 * results.
 */
public class MineFragment extends BaseFragment implements IntentReceiver {

    /**
     * ButterKnife fills these view fields after the layout is inflated, so the network callbacks
     * and broadcast handlers assume the view is bound when they touch them.
     */
    @BindView(R.id.mineCollect)
    LinearLayout mineCollect;
    @BindView(R.id.mineUserName)
    TextView mineUserName;
    @BindView(R.id.minePayWaitOrder)
    TextView minePayWaitOrder;
    @BindView(R.id.headView)
    ImageView mineHeadView;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.minePackWaitProduct)
    TextView minePackWaitProduct;
    @BindView(R.id.minePayWaitPackage)
    TextView minePayWaitPackage;
    @BindView(R.id.mineCompletePackage)
    TextView mineCompletePackage;
    @BindView(R.id.mineReceiveCompletePackage)
    TextView mineReceiveCompletePackage;
    @BindView(R.id.mineAfterSale)
    TextView mineAfterSale;
    @BindView(R.id.mineBuyWaitProduct)
    TextView mineBuyWaitProduct;
    /**
     * Its wave animation runs only between onResume and onPause.
     */
    @BindView(R.id.mineDoubleWaveView)
    DoubleWaveView mineDoubleWaveView;
    /**
     * Badge for the updateExpressProducts count from the cart-counts response; hidden when that
     * count is zero.
     */
    @BindView(R.id.expressNumber)
    TextView expressNumber;
    @BindView(R.id.mineQRCode)
    LinearLayout mineQRCode;
    @BindView(R.id.mineFriends)
    LinearLayout mineFriends;
    @BindView(R.id.income)
    LinearLayout income;
    @BindView(R.id.mineWeChat)
    LinearLayout mineWeChat;
    /**
     * Used as a tap target for binding or unbinding WeChat, and its text shows the yes or no link
     * state.
     */
    @BindView(R.id.weChatEditText)
    TitleEditText weChatEditText;
    @BindView(R.id.mineFacebook)
    LinearLayout mineFacebook;
    /**
     * Same role as weChatEditText, but for the Facebook link.
     */
    @BindView(R.id.facebookEditText)
    TitleEditText facebookEditText;
    /**
     * Badge for the transportStoragePackage count; tbWaitPackage and tbCompletePackage mirror
     * payWaitPackage and completePackage, so each of those counts feeds two badges.
     */
    @BindView(R.id.tbPackWaitProduct)
    TextView tbPackWaitProduct;
    @BindView(R.id.tbWaitPackage)
    TextView tbWaitPackage;
    @BindView(R.id.tbCompletePackage)
    TextView tbCompletePackage;
    /**
     * Shared by the Facebook login callback and the share dialog; onActivityResult forwards every
     * result to it, so it has to be created before any login or share starts.
     */
    private CallbackManager callbackManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An empty secret key means nobody is logged in, so the layout keeps its default
        // logged-out look and no requests are sent.
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            refreshUserInfo();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each action named here has a matching case in onReceive; an action added here without a
        // case there is ignored.
        registerReceivers("BROADCAST_ACTION_WE_CHAT", "REFRESH_DATA",
                "LOG_OUT", "LOAD_REFRESH_CART_NUMBER");
        callbackManager = CallbackManager.Factory.create();
        // Registered once per view creation; success binds the Facebook user id through
        // bindAccount with type 0.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        ArrayMap<String, String> paramsMap = new ArrayMap<>();
                        paramsMap.put("fbid", result.getAccessToken().getUserId());
                        // Type 0 selects the Facebook bind endpoint and the fid form field in
                        // bindAccount.
                        bindAccount(result.getAccessToken().getUserId(), 0);
                    }

                    @Override
                    public void onCancel() {
                        // Closes the loading dialog that the Facebook branch of onClick opened
                        // before starting the login.
                        loadingDialog.dismissDialog();
                        Logger.debug("cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        loadingDialog.dismissDialog();
                        Logger.debug(error.getMessage());
                        ToastUtils.showMessage(getString(R.string.login_wrong));

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the Facebook SDK would never deliver the login result to the
        // callback registered in initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.headView, R.id.mineUserName, R.id.mineHistory, R.id.mine_up_address,
            R.id.mine_purchase, R.id.mineCustomerService, R.id.mine_shipments,
            R.id.mineAddress, R.id.mineAboutUs, R.id.mineCollect, R.id.weChatEditText,
            R.id.facebookEditText, R.id.mine_share, R.id.income, R.id.mine_goods_receipt, R.id.mine_procurement,
            R.id.mineQRCode, R.id.mineFriends, R.id.mineCoupon, R.id.mineWallet,
            R.id.invitation_apply, R.id.mine_express, R.id.mine_tb_up_address, R.id.mine_tb_purchase, R.id.mine_tb_shipments,
            R.id.myArea, R.id.myPayCard})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping either the name or the avatar opens the profile editor, behind the same
            // login check.
            case R.id.mineUserName:
            case R.id.headView:
                openActivityRequiringLogin(AmendUserActivity.class);
                break;
            case R.id.mineWallet:
                openActivityRequiringLogin(WalletActivity.class);
                break;
            case R.id.mineAboutUs:
                // About-us, the pay card screen and the area setting open without the login check;
                // most other entries go through openActivityRequiringLogin.
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.mineAddress:
                openActivityRequiringLogin(AddressActivity.class);
                break;
            case R.id.mineHistory:
                openActivityRequiringLogin(NoPayActivity.class);
                break;
            case R.id.mine_shipments:
            case R.id.mine_tb_shipments:
                openActivityRequiringLogin(ShippedActivity.class);
                break;
            case R.id.mine_up_address:
                openActivityRequiringLogin(PackageActivity.class);
                break;
            case R.id.mine_procurement:
                openActivityRequiringLogin(ProcurementActivity.class);
                break;
            case R.id.mine_purchase:
            case R.id.mine_tb_purchase:
                openActivityRequiringLogin(AuditStatusActivity.class);
                break;
            case R.id.mine_goods_receipt:
                openActivityRequiringLogin(GoodsReceiptActivity.class);
                break;
            case R.id.mineCollect:
                openActivityRequiringLogin(CollectActivity.class);
                break;
            case R.id.weChatEditText:                       //微信
                // Binding goes through the WeChat app, so a missing app ends here with a toast and
                // no dialog.
                if (!CommonUtils.isPackageInstalled(getActivity(), "com.tencent.mm")) {
                    ToastUtils.showMessage(getString(R.string.wxNoInstall));
                    return;
                }
                // The check runs on the printed form of the bind list, so it is a substring match;
                // a list printed as [weixin, facebook] matches both this branch and the Facebook
                // one.
                if (GlobalBuyersApplication.user.getBind() != null
                        && GlobalBuyersApplication.user.getBind().toString().contains("weixin")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.unbind_wx));
                    // The button labelled cancel only closes the dialog. Unbinding runs only from
                    // the button labelled with the ok string.
                    builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            unbindAccount("https://www.shop.example/api/platform/web/customer/weixin/unbind");
                        }
                    });
                    builder.show();
                } else {
                    // This loading dialog stays up until the BROADCAST_ACTION_WE_CHAT broadcast
                    // arrives, because onReceive is where it gets dismissed. The WeChat SDK
                    // request asks for the snsapi_userinfo scope.
                    loadingDialog.showDialog();
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    GlobalBuyersApplication.api.sendReq(req);
                }
                break;
            case R.id.facebookEditText:                    //facebook
                // Either the full Facebook app or the lite app is enough to continue.
                if (!CommonUtils.isPackageInstalled(getActivity(), "com.facebook.katana")
                        && !CommonUtils.isPackageInstalled(getActivity(), "com.facebook.lite")) {
                    ToastUtils.showMessage(getString(R.string.facebookNoInstall));
                    return;
                }
                if (GlobalBuyersApplication.user.getBind() != null
                        && GlobalBuyersApplication.user.getBind().toString().contains("facebook")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.unbind_fb));
                    builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            unbindAccount("https://www.shop.example/api/platform/web/customer/facebook/unbind");
                        }
                    });
                    builder.show();
                } else {
                    loadingDialog.showDialog();
                    // A current, unexpired token skips the login screen and binds right away.
                    // Otherwise the login result comes back through onActivityResult and then the
                    // registered callback.
                    AccessToken currentToken = AccessToken.getCurrentAccessToken();
                    if (currentToken != null && !currentToken.isExpired()) {
                        bindAccount(currentToken.getUserId(), 0);
                    } else {
                        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                    }
                }
                break;
            case R.id.mine_share:
                // Passes callbackManager so that share results also flow through the forward in
                // onActivityResult.
                ShareUtils.showShareLinkDialog(getActivity(), getString(R.string.home_payment_method_link), getString(R.string.app_name),
                        getString(R.string.share_description), "https://www.shop.example/app/icon_qqms.png",
                        callbackManager, new ShareClient());
                break;
            case R.id.income:
                openActivityRequiringLogin(IncomeActivity.class);
                break;
            case R.id.mineCoupon:
                openActivityRequiringLogin(CouponActivity.class);
                break;
            case R.id.mineCustomerService:
                openActivityRequiringLogin(CustomerServiceActivity.class);
                break;
            case R.id.mineQRCode:
                openActivityRequiringLogin(ShareCodeActivity.class);
                break;
            case R.id.mineFriends:
                openActivityRequiringLogin(FriendsActivity.class);
                break;
            case R.id.mine_tb_up_address:
                openActivityRequiringLogin(TaobaoWarehouseActivity.class);
                break;
            case R.id.mine_express:
                openActivityRequiringLogin(TaobaoGoodsActivity.class);
                break;
            case R.id.invitation_apply:
                openActivityRequiringLogin(InvitationActivity.class);
                break;
            case R.id.myPayCard:
                startActivity(new Intent(getActivity(), MyCardActivity.class));
                break;
            case R.id.myArea:
                Intent intent = new Intent(getActivity(), SettingAreaActivity.class);
                // SettingAreaActivity receives false under the type extra.
                intent.putExtra("type", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the wave animation while the fragment is not visible; onResume starts it again.
        mineDoubleWaveView.setAnim(false);
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        switch (action) {
            case "BROADCAST_ACTION_WE_CHAT":
                loadingDialog.dismissDialog();
                // ErrCode defaults to 1, so a missing extra counts as a failure; only an explicit
                // 0 from a logged-in user triggers a bind. Type 1 sends the unionid to the WeChat
                // bind endpoint.
                if (GlobalBuyersApplication.user.getSecret_key() != null && intent.getIntExtra("ErrCode", 1) == 0) {
                    bindAccount(intent.getStringExtra("unionid"), 1);
                }
                break;
            case "REFRESH_DATA":
                // Sent when the user data may have changed, for example after login; reloads the
                // profile, the profit flag and the counts.
                refreshUserInfo();
                break;
            case "LOG_OUT":
                // Returns the page to its logged-out look without any request.
                resetUserInfo();
                break;
            case "LOAD_REFRESH_CART_NUMBER":
                refreshCartCounts();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mineDoubleWaveView.setAnim(true);
    }

    /**
     * Does nothing when logged out. Otherwise it fetches the per-status counts, shows or hides
     * each badge, stores the cart count, and rebroadcasts the totals as REFRESH_CART_NUMBER.
     */
    public void refreshCartCounts() {
        if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            return;
        }
        ShopApi.getInstance().getCartCounts(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                // The callback casts the result straight to CartCountsEntity, so getCartCounts
                // must deliver that type here.
                final CartCountsEntity cartCounts = (CartCountsEntity) o;
                // Each badge follows the same rule: a positive count shows the number, and zero or
                // less hides it. A payWaitOrder of 3 shows "3"; a value of 0 hides the badge.
                if (cartCounts.getData().getPayWaitOrder() > 0) {
                    minePayWaitOrder.setVisibility(View.VISIBLE);
                    minePayWaitOrder.setText(String.valueOf(cartCounts.getData().getPayWaitOrder()));
                } else {
                    minePayWaitOrder.setVisibility(View.GONE);
                }
                if (cartCounts.getData().getPackWaitProduct() > 0) {
                    minePackWaitProduct.setVisibility(View.VISIBLE);
                    minePackWaitProduct.setText(String.valueOf(cartCounts.getData().getPackWaitProduct()));
                } else {
                    minePackWaitProduct.setVisibility(View.GONE);
                }
                // One count drives two badges, the main one and the tb one, and both are shown or
                // hidden together.
                if (cartCounts.getData().getPayWaitPackage() > 0) {
                    minePayWaitPackage.setVisibility(View.VISIBLE);
                    minePayWaitPackage.setText(String.valueOf(cartCounts.getData().getPayWaitPackage()));

                    tbWaitPackage.setVisibility(View.VISIBLE);
                    tbWaitPackage.setText(String.valueOf(cartCounts.getData().getPayWaitPackage()));
                } else {
                    minePayWaitPackage.setVisibility(View.GONE);
                    tbWaitPackage.setVisibility(View.GONE);
                }
                if (cartCounts.getData().getCompletePackage() > 0) {
                    tbCompletePackage.setVisibility(View.VISIBLE);
                    tbCompletePackage.setText(String.valueOf(cartCounts.getData().getCompletePackage()));

                    mineCompletePackage.setVisibility(View.VISIBLE);
                    mineCompletePackage.setText(String.valueOf(cartCounts.getData().getCompletePackage()));
                } else {
                    mineCompletePackage.setVisibility(View.GONE);
                    tbCompletePackage.setVisibility(View.GONE);
                }
                if (cartCounts.getData().getAfterSale() > 0) {
                    mineAfterSale.setVisibility(View.VISIBLE);
                    mineAfterSale.setText(String.valueOf(cartCounts.getData().getAfterSale()));
                } else {
                    mineAfterSale.setVisibility(View.GONE);
                }
                if (cartCounts.getData().getBuyWaitProduct() > 0) {
                    mineBuyWaitProduct.setVisibility(View.VISIBLE);
                    mineBuyWaitProduct.setText(String.valueOf(cartCounts.getData().getBuyWaitProduct()));
                } else {
                    mineBuyWaitProduct.setVisibility(View.GONE);
                }
                if (cartCounts.getData().getUpdateExpressProducts() > 0) {
                    expressNumber.setVisibility(View.VISIBLE);
                    expressNumber.setText(String.valueOf(cartCounts.getData().getUpdateExpressProducts()));
                } else {
                    expressNumber.setVisibility(View.GONE);
                }

                // The tb pack badge reads transportStoragePackage, not packWaitProduct.
                if (cartCounts.getData().getTransportStoragePackage() > 0) {
                    tbPackWaitProduct.setVisibility(View.VISIBLE);
                    tbPackWaitProduct.setText(String.valueOf(cartCounts.getData().getTransportStoragePackage()));
                } else {
                    tbPackWaitProduct.setVisibility(View.GONE);
                }

                // Adds the eight status counts that drive badges, but not cartProducts. For
                // example, counts of 2, 0, 1, 0, 0, 3, 0 and 0 give mineOrderCounts = 6.
                // mineReceiveCompletePackage has no count here and is only hidden by
                // resetUserInfo.
                int mineOrderCounts = cartCounts.getData().getPayWaitOrder() + cartCounts.getData().getPackWaitProduct() +
                        cartCounts.getData().getPayWaitPackage() +
                        cartCounts.getData().getCompletePackage() +
                        cartCounts.getData().getAfterSale() +
                        cartCounts.getData().getBuyWaitProduct() +
                        cartCounts.getData().getTransportStoragePackage() +
                        cartCounts.getData().getUpdateExpressProducts();

                // The login check is repeated because the response can arrive after a logout has
                // cleared the key; in that case the stored cart count is left alone.
                if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
                    GlobalBuyersApplication.user.setCartCounts(cartCounts.getData().getCartProducts());
                }
                // Other listeners get the cart total and the order total from this broadcast; this
                // fragment does not register for REFRESH_CART_NUMBER itself.
                Intent intent = new Intent();
                intent.setAction("REFRESH_CART_NUMBER");
                intent.putExtra("cartProducts", cartCounts.getData().getCartProducts());
                intent.putExtra("mineOrderCounts", mineOrderCounts);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });
    }

    /**
     * Hides every badge and the distributor entries, restores the default avatar and login prompt,
     * and recolours the collect row. It then broadcasts REFRESH_CART_NUMBER with no extras, so
     * receivers read their default values.
     */
    public void resetUserInfo() {
        ImageLoader.showDrawable(mineHeadView, R.drawable.default_portrait);
        mineUserName.setText(getString(R.string.please_login_or_register));
        mineWeChat.setVisibility(View.GONE);
        mineFacebook.setVisibility(View.GONE);
        income.setVisibility(View.GONE);
        mineCollect.setBackgroundResource(R.color.mine_collect_background);
        minePayWaitOrder.setVisibility(View.GONE);
        minePackWaitProduct.setVisibility(View.GONE);
        minePayWaitPackage.setVisibility(View.GONE);
        mineCompletePackage.setVisibility(View.GONE);
        mineReceiveCompletePackage.setVisibility(View.GONE);
        mineAfterSale.setVisibility(View.GONE);
        mineBuyWaitProduct.setVisibility(View.GONE);
        mineQRCode.setVisibility(View.GONE);
        mineFriends.setVisibility(View.GONE);
        expressNumber.setVisibility(View.GONE);
        tbPackWaitProduct.setVisibility(View.GONE);
        tbWaitPackage.setVisibility(View.GONE);
        tbCompletePackage.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(getActivity()).
                sendBroadcast(new Intent("REFRESH_CART_NUMBER"));
    }

    /**
     * Starts both requests first and then fills the profile from the cached user record. The two
     * callbacks later update the income entries and the badges on their own.
     */
    public void refreshUserInfo() {
        loadProfitRate();                    //收益
        refreshCartCounts();
        mineUserName.setText(GlobalBuyersApplication.user.getFullname());
        // An empty avatar URL leaves whatever image is already shown.
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getAvatar())) {
            ImageLoader.showPlaceholderUrl(mineHeadView, R.drawable.default_portrait, GlobalBuyersApplication.user.getAvatar());
        }
        mineFacebook.setVisibility(View.VISIBLE);
        mineWeChat.setVisibility(View.VISIBLE);
        mineCollect.setBackgroundResource(R.drawable.shape_square_edit_white);
        // A null bind list leaves both link texts unchanged from their layout or earlier values.
        if (GlobalBuyersApplication.user.getBind() != null) {
            if (GlobalBuyersApplication.user.getBind().toString().contains("weixin")) {
                weChatEditText.setText(getString(R.string.autonym_yes));
            } else {
                weChatEditText.setText(getString(R.string.autonym_no));
            }
            if (GlobalBuyersApplication.user.getBind().toString().contains("facebook")) {
                facebookEditText.setText(getString(R.string.autonym_yes));
            } else {
                facebookEditText.setText(getString(R.string.autonym_no));
            }
        }
    }

    /**
     * Type 1 is WeChat and sends unionid to the WeChat bind endpoint. Any other type is Facebook
     * and sends the same id as fid to the Facebook endpoint. Both include the secret key.
     */
    private void bindAccount(final String unionid, final int type) {
        loadingDialog.showDialog();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        if (type == 1) {
            arrayMap.put("unionid", unionid);
        } else {
            arrayMap.put("fid", unionid);
        }
        arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        String url;
        if (type == 1) {
            url = "https://www.shop.example/api/platform/web/customer/weixin/bind";
        } else {
            url = "https://www.shop.example/api/platform/web/customer/facebook/bind";
        }
        HttpManager.postForm(MineFragment.class, url, arrayMap, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(getString(R.string.network_error));
            }

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismissDialog();
                // The server message is shown whether or not the bind succeeded; only a success
                // changes local state.
                showResultMessage(response);
                if (isSuccess(response)) {
                    // A user with no bind list gets one, so the new bind is recorded.
                    if (GlobalBuyersApplication.user.getBind() == null) {
                        GlobalBuyersApplication.user.setBind(new ArrayList<String>());
                    }
                    if (type == 1) {
                        // Appends without checking for an entry that already exists, then flips
                        // the matching link text to yes.
                        GlobalBuyersApplication.user.getBind().add("weixin");
                        weChatEditText.setText(getString(R.string.autonym_yes));
                    } else {
                        GlobalBuyersApplication.user.getBind().add("facebook");
                        facebookEditText.setText(getString(R.string.autonym_yes));
                    }
                }
            }
        });
    }

    /**
     * Failures are ignored on purpose of the empty handler, so the distributor entries keep their
     * current visibility.
     */
    private void loadProfitRate() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.postForm(MineFragment.class, "https://www.shop.example/api/platform/web/distributor/profit/rate",
                arrayMap, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    try {
                        // A missing status field reads as false, which hides the income, QR code
                        // and friends entries.
                        boolean status = new JSONObject(response).optBoolean("status", false);
                        if (status) {
                            income.setVisibility(View.VISIBLE);
                            mineQRCode.setVisibility(View.VISIBLE);
                            mineFriends.setVisibility(View.VISIBLE);
                            // Preloads the share background image when the distributor entries are
                            // shown.
                            ImageLoader.buildRequest(getActivity(),
                                    "https://www.shop.example/app/images/share_background.jpg");
                        } else {
                            income.setVisibility(View.GONE);
                            mineQRCode.setVisibility(View.GONE);
                            mineFriends.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The URL passed in decides which account is unlinked: the WeChat unbind URL clears WeChat,
     * and any other URL is treated as Facebook.
     */
    private void unbindAccount(final String url) {
        loadingDialog.showDialog();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.postForm(MineFragment.class, url, arrayMap, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(getString(R.string.network_error));
            }

            @Override
            public void onSuccess(String response) {
                loadingDialog.dismissDialog();
                if (isSuccess(response)) {
                    if (url.equals("https://www.shop.example/api/platform/web/customer/weixin/unbind")) {
                        weChatEditText.setText(getString(R.string.autonym_no));
                        // Removes only the first matching entry from the cached bind list. The
                        // return ends the whole callback right after that removal.
                        for (int i = 0; i < GlobalBuyersApplication.user.getBind().size(); i++) {
                            if (GlobalBuyersApplication.user.getBind().get(i).equals("weixin")) {
                                GlobalBuyersApplication.user.getBind().remove(i);
                                return;
                            }
                        }
                    } else {
                        facebookEditText.setText(getString(R.string.autonym_no));
                        for (int i = 0; i < GlobalBuyersApplication.user.getBind().size(); i++) {
                            if (GlobalBuyersApplication.user.getBind().get(i).equals("facebook")) {
                                GlobalBuyersApplication.user.getBind().remove(i);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A logged-out user is sent to the login screen instead of the requested screen, and the
     * requested screen is not opened afterwards.
     */
    private void openActivityRequiringLogin(Class cls) {
        if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
            startActivity(new Intent(getActivity(), LogInActivity.class));
        } else {
            startActivity(new Intent(getActivity(), cls));
        }
    }

}
