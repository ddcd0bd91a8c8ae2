/*
 * Shows the user's wallet balance and three tabbed record lists, all filled from one
 * PaymentService.getWalletLog reply. initView builds the pager and its three fragments. initData
 * then runs loadWalletInfo, whose callback stores the reply, fills the balance header and pushes
 * each log list into its fragment. The walletVisible flag is shared by that callback and the
 * eye-icon click, so the balance is masked whichever of the two runs last. The recharge and take
 * buttons open their screens with the currency and the formatted amount, but only after a load has
 * succeeded.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.wallet.RechargeActivity;
import com.jalrevio.globalBuyer.activity.wallet.TakeActivity;
import com.jalrevio.globalBuyer.api.PaymentService;
import com.jalrevio.globalBuyer.adapter.MainViewPagerAdapter;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.fragment.WalletAllFragment;
import com.jalrevio.globalBuyer.fragment.WalletConsumeFragment;
import com.jalrevio.globalBuyer.fragment.WalletRechargeFragment;
import com.jalrevio.globalBuyer.javabean.WalletEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class NewWalletActivity extends BaseActivity {

    @BindView(R.id.wallet_balance_title_tv)
    TextView walletBalanceTitleTv;
    @BindView(R.id.wallet_balance_tv)
    TextView walletBalanceTv;
    @BindView(R.id.wallet_visibility_img)
    ImageView walletVisibilityImg;
    @BindView(R.id.wallet_tab)
    TabLayout walletTab;
    @BindView(R.id.wallet_vp)
    ViewPager walletVp;
    /**
     * Starts true and flips on each tap of the visibility image; the load callback also reads it,
     * so hiding the balance before the reply arrives still shows "****".
     */
    private boolean walletVisible = true;
    /**
     * Stays null until the first successful load; while it is null the visibility toggle shows
     * no amount and navigateWithBalance does nothing.
     */
    private WalletEntity walletEntity;
    /**
     * The three fragments are kept as fields so the load callback can hand each one its list after
     * the pager has been built.
     */
    private WalletAllFragment allFragment;
    private WalletConsumeFragment consumeFragment;
    private WalletRechargeFragment rechargeFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager());
        allFragment = new WalletAllFragment();
        consumeFragment = new WalletConsumeFragment();
        rechargeFragment = new WalletRechargeFragment();
        adapter.addFragment(allFragment, getString(R.string.all_records));
        adapter.addFragment(consumeFragment, getString(R.string.records_of_consumption));
        adapter.addFragment(rechargeFragment, getString(R.string.recharge_record));
        walletVp.setAdapter(adapter);
        // Keeps all three pages alive off-screen, so that each fragment still exists when
        // loadWalletInfo hands it the logs; with 3 pages the limit is 2.
        walletVp.setOffscreenPageLimit(adapter.getCount() - 1);
        // Creates one tab per adapter page and keeps the tab strip and the pager in step in both
        // directions.
        walletTab.setupWithViewPager(walletVp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadWalletInfo();
    }

    /**
     * 加载钱包信息
     */
    private void loadWalletInfo() {
        // The dialog is dismissed at the start of the callback on every result, whether it
        // succeeds or fails.
        loadingDialog.showDialog();
        PaymentService.getInstance().getWalletLog(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object result) {
                loadingDialog.dismissDialog();
                // Any other result, including null, leaves walletEntity unchanged and shows a
                // failure toast instead.
                if (result instanceof WalletEntity) {
                    walletEntity = (WalletEntity) result;
                    // If the currency is empty, the title keeps its layout text rather than being
                    // formatted with a blank currency.
                    if (!TextUtils.isEmpty(walletEntity.getData().getCurrency()))
                        walletBalanceTitleTv.setText(String.format(getString(R.string.account_balance), walletEntity.getData().getCurrency()));
                    walletBalanceTv.setText(walletVisible ? CurrencyUtils.formatTwoDecimalsString(walletEntity.getData().getWalletAmount()) : "****");
                    // The three lists go to the tabs in pager order: every record, expenses only,
                    // and income only.
                    allFragment.setLogs(walletEntity.getData().getWalletLog());
                    consumeFragment.setLogs(walletEntity.getData().getExpensesLog());
                    rechargeFragment.showWalletLogs(walletEntity.getData().getIncomeLog());
                } else {
                    ToastUtils.show(R.string.load_fail);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_wallet;
    }

    @OnClick({R.id.wallet_toolbar_msg, R.id.wallet_toolbar_return, R.id.wallet_visibility_img,
            R.id.wallet_take_tv, R.id.wallet_recharge_tv})
    public void onViewClicked(View view) {
        // The toolbar message button falls through with no action.
        switch (view.getId()) {
            case R.id.wallet_toolbar_msg:
                break;
            case R.id.wallet_toolbar_return:
                finish();
                break;
            case R.id.wallet_visibility_img:
                walletVisible = !walletVisible;
                if (walletVisible) {
                    // Before the first successful load there is no amount to show, so the field is
                    // cleared rather than left masked.
                    walletBalanceTv.setText(walletEntity == null ? "" : CurrencyUtils.formatTwoDecimalsString(walletEntity.getData().getWalletAmount()));
                    walletVisibilityImg.setImageResource(R.drawable.ic_open_password);
                } else {
                    walletBalanceTv.setText("****");
                    walletVisibilityImg.setImageResource(R.drawable.ic_close_password);
                }
                break;
            case R.id.wallet_recharge_tv:
                navigateWithBalance(RechargeActivity.class);
                break;
            case R.id.wallet_take_tv:
                navigateWithBalance(TakeActivity.class);
                break;
        }
    }

    /**
     * 跳转，携带余额信息
     */
    private void navigateWithBalance(Class target) {
        // Clicks before the first successful load, or after a failed one, are ignored.
        if (walletEntity == null) return;
        Intent intent = new Intent(this, target);
        // The amount is passed as the already formatted string, not as a number, so the target
        // screens receive it exactly as it is displayed here.
        intent.putExtra("currency", walletEntity.getData().getCurrency());
        intent.putExtra("walletAmount", CurrencyUtils.formatTwoDecimalsString(walletEntity.getData().getWalletAmount()));
        startActivity(intent);
    }
}
