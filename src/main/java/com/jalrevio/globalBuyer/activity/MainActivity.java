/*
 * Hosts the shop's main screen, where five bottom tabs and three sub pages reachable only by page
 * number swap fragments in one content container. switchPage is the single path for changing
 * pages: tab clicks, the launch or new intent's pager extra, a MAIN_FRAGMENT broadcast and the
 * back key all go through it. It keeps currentPage and subPageShown, which onKeyDown and onResume
 * read. On start the activity takes back restored fragments, logs in from stored credentials,
 * shows ads and a promo image, and checks for an app update, while a REFRESH_CART_NUMBER broadcast
 * updates the cart and order badges.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.AdApi;
import com.jalrevio.globalBuyer.api.AnalyticsTracker;
import com.jalrevio.globalBuyer.api.HomeApi;
import com.jalrevio.globalBuyer.api.UpdateApi;
import com.jalrevio.globalBuyer.api.UserApi;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.activity.mine.ChaoZanInfoActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.fragment.BrandFragment;
import com.jalrevio.globalBuyer.fragment.HaiTaoFragment;
import com.jalrevio.globalBuyer.fragment.HelpFragment;
import com.jalrevio.globalBuyer.fragment.HomePageFragment;
import com.jalrevio.globalBuyer.fragment.MineFragment;
import com.jalrevio.globalBuyer.fragment.NoviceFragment;
import com.jalrevio.globalBuyer.fragment.ShoppingCartFragment;
import com.jalrevio.globalBuyer.fragment.WebsiteFragment;
import com.jalrevio.globalBuyer.javabean.HomeGIFShowEntity;
import com.jalrevio.globalBuyer.javabean.LogInEntity;
import com.jalrevio.globalBuyer.javabean.UpdateContentEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.io.File;
import java.util.Objects;

/**
 * 商城首页
 * 分类，官推，购物车，我的
 */
public class MainActivity extends BaseActivity implements IntentReceiver {

    // Site-list types: the recommended sites and the world famous sites
    public static final String CLASSIFY = "classify";
    public static final String GLOBAL = "global";

    @BindView(R.id.cartCounts)
    TextView cartCounts;
    @BindView(R.id.mineCounts)
    TextView mineCounts;
    @BindView(R.id.classify_img)
    ImageView classifyImg;
    @BindView(R.id.classify_title)
    TextView classifyTitle;
    @BindView(R.id.home_img)
    ImageView homeImg;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.shoppingCart_img)
    ImageView shoppingCartImg;
    @BindView(R.id.shoppingCart_title)
    TextView shoppingCartTitle;
    @BindView(R.id.mine_img)
    ImageView mineImg;
    @BindView(R.id.mine_title)
    TextView mineTitle;
    @BindView(R.id.help_img)
    ImageView helpImg;
    @BindView(R.id.help_title)
    TextView helpTitle;
    @BindView(R.id.main_step)
    FrameLayout mainStep;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows the toast because the difference from 0 is far above 2000.
     */
    private long lastBackPressTime = 0;
    /**
     * True until the first onResume of this instance, which runs the one-time invitation code and
     * prompt overlay checks.
     */
    private boolean firstResume = true;
    /**
     * Page index last passed to switchPage; onResume refreshes the cart fragment when it is 2.
     */
    private int currentPage = 0;
    /**
     * True while sub page 12, 13 or 14 is shown; onKeyDown then returns to the home page instead
     * of counting toward exit.
     */
    private boolean subPageShown = false;

    private FragmentManager fragmentManager;
    //首页
    private HomePageFragment homePageFragment;
    //购物车
    private ShoppingCartFragment shoppingCartFragment;
    //我的
    private MineFragment mineFragment;
    //官推
    private WebsiteFragment websiteFragment;
    //帮助
    private HelpFragment helpFragment;
    //海淘
    private HaiTaoFragment haiTaoFragment;
    //品牌
    private BrandFragment brandFragment;
    //新手
    private NoviceFragment noviceFragment;

    /**
     * 版本更新
     */
    private String apkFilePath;

    /**
     * Asks the server for update info and asks the user to confirm only when its version number
     * exceeds 151. On yes, any file already at a fixed APK path in the external cache directory is
     * deleted, and the APK is downloaded and handed to the installer. A declined dialog or any
     * other result type changes nothing.
     */
    private void checkAppUpdate() {
        UpdateApi.getInstance().checkUpdate(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof UpdateContentEntity) {
                    UpdateContentEntity contentEntity = (UpdateContentEntity) object;
                    if (contentEntity.getData().getVersion() > 151) {
                        DialogUtils.showConfirmBoolDialog(MainActivity.this, contentEntity.getData().getUpdate_content(), new ObjectCallback() {
                            @Override
                            public void onResult(Object object) {
                                if (object instanceof Boolean) {
                                    if ((boolean) object) {
                                        // requireNonNull throws when getExternalCacheDir returns
                                        // null, as it does when external storage is unavailable.
                                        String apkPath = Objects.requireNonNull(getExternalCacheDir()).getPath() + File.separator + "app-release151.apk";
                                        File apkFile = new File(apkPath);
                                        if (apkFile.exists()) {
                                            apkFile.delete();
                                        }
                                        UpdateApi.getInstance().downloadApk(MainActivity.this, apkPath, new ObjectCallback() {
                                            @Override
                                            public void onResult(Object object) {
                                                // The download result is turned into the path with
                                                // String.valueOf, so a null result becomes the text
                                                // null.
                                                apkFilePath = String.valueOf(object);
                                                UpdateApi.getInstance().installApk(MainActivity.this, apkFilePath);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Hides every fragment created so far in the given transaction; fields still null were never
     * added and are skipped. Callers add or show the wanted page after this, so the hide does not
     * undo it.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (shoppingCartFragment != null) {
            transaction.hide(shoppingCartFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (websiteFragment != null) {
            transaction.hide(websiteFragment);
        }
        if (helpFragment != null) {
            transaction.hide(helpFragment);
        }
        if (haiTaoFragment != null) {
            transaction.hide(haiTaoFragment);
        }
        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
        if (noviceFragment != null) {
            transaction.hide(noviceFragment);
        }
    }

    /**
     * Resets all five tab icons and titles to their normal look, then highlights the tab for the
     * index: 0 home, 1 classify, 2 cart, 3 mine, 4 help. Any other index, such as the sub pages 12
     * to 14, leaves every tab unhighlighted.
     */
    private void updateTabIcons(int tabNum) {
        //重置所有tab
        helpImg.setImageResource(R.drawable.tabbar_icon_classify);
        helpTitle.setTextColor(getResources().getColor(R.color.tabBarTitleN));
        homeImg.setImageResource(R.drawable.tabbar_icon_home);
        homeTitle.setTextColor(getResources().getColor(R.color.tabBarTitleN));
        shoppingCartImg.setImageResource(R.drawable.tabbar_icon_shoppingcart);
        shoppingCartTitle.setTextColor(getResources().getColor(R.color.tabBarTitleN));
        mineImg.setImageResource(R.drawable.tabbar_icon_mine);
        mineTitle.setTextColor(getResources().getColor(R.color.tabBarTitleN));
        classifyImg.setImageResource(R.drawable.tabbar_icon_guanfang_n);
        classifyTitle.setTextColor(getResources().getColor(R.color.tabBarTitleN));
        switch (tabNum) {
            case 0:
                homeImg.setImageResource(R.drawable.tabbar_icon_home_clicked);
                homeTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                classifyImg.setImageResource(R.drawable.tabbar_icon_guanfang_h);
                classifyTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                shoppingCartImg.setImageResource(R.drawable.tabbar_icon_shoppingcart_clicked);
                shoppingCartTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                mineImg.setImageResource(R.drawable.tabbar_icon_mine_clicked);
                mineTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 4:
                helpImg.setImageResource(R.drawable.tabbar_icon_classify_clicked);
                helpTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Shows the fragment for pageIndex in main_fl_content. A fragment is created and added on
     * first use and only shown later, so each page keeps its state between switches. Indices 12,
     * 13 and 14 are sub pages that set subPageShown, and an index with no case hides everything
     * and shows no page.
     */
    private void switchPage(int pageIndex) {
        subPageShown = false;
        currentPage = pageIndex;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 如果Fragment还没加载就先添加
        if (mineFragment == null) {
            // The mine fragment is added on the very first switch whatever the page;
            // hideAllFragments below hides it again unless page 3 is chosen.
            mineFragment = new MineFragment();
            transaction.add(R.id.main_fl_content, mineFragment);
        }
        // runOnUiThread runs the tab update immediately when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(() -> updateTabIcons(pageIndex));
        // Hiding must come before the add or show below; in the other order the page just added or
        // shown would be hidden again.
        hideAllFragments(transaction);
        switch (pageIndex) {
            case 0:// 首页
                if (homePageFragment == null) {
                    homePageFragment = new HomePageFragment();
                    transaction.add(R.id.main_fl_content, homePageFragment);
                } else {
                    transaction.show(homePageFragment);
                }
                break;
            case 1://官推
                if (websiteFragment == null) {
                    websiteFragment = new WebsiteFragment();
                    transaction.add(R.id.main_fl_content, websiteFragment);
                } else {
                    transaction.show(websiteFragment);
                }
                break;
            case 2://购物车
                if (shoppingCartFragment == null) {
                    shoppingCartFragment = new ShoppingCartFragment();
                    transaction.add(R.id.main_fl_content, shoppingCartFragment);
                } else {
                    transaction.show(shoppingCartFragment);
                }
                break;
            case 3://我的
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.main_fl_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
            case 4://帮助
                if (helpFragment == null) {
                    helpFragment = new HelpFragment();
                    transaction.add(R.id.main_fl_content, helpFragment);
                } else {
                    transaction.show(helpFragment);
                }
                break;
            // Sub pages 12 to 14 have no tab; they are reached only through an index passed in,
            // such as the MAIN_FRAGMENT broadcast's countryTag or the pager extra.
            case 12://海淘
                if (haiTaoFragment == null) {
                    haiTaoFragment = new HaiTaoFragment();
                    transaction.add(R.id.main_fl_content, haiTaoFragment);
                } else {
                    transaction.show(haiTaoFragment);
                }
                subPageShown = true;
                break;
            case 13://品牌
                if (brandFragment == null) {
                    brandFragment = new BrandFragment();
                    transaction.add(R.id.main_fl_content, brandFragment);
                } else {
                    transaction.show(brandFragment);
                }
                subPageShown = true;
                break;
            case 14://新手
                if (noviceFragment == null) {
                    noviceFragment = new NoviceFragment();
                    transaction.add(R.id.main_fl_content, noviceFragment);
                } else {
                    transaction.show(noviceFragment);
                }
                subPageShown = true;
                break;
        }
        // commit schedules the changes to run on the main thread rather than applying them at
        // once.
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shared result handler for the three login routes below. On a LogInEntity it sends a
        // local REFRESH_DATA broadcast, and it opens ChaoZanInfoActivity when the logged-in user
        // has no email.
        ObjectCallback loginCallback = new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof LogInEntity) {
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("REFRESH_DATA"));
                    if (TextUtils.isEmpty(GlobalBuyersApplication.user.getEmail())) {
                        startActivity(new Intent(MainActivity.this, ChaoZanInfoActivity.class));
                    }
                }
            }
        };
        // Stored credentials are tried in order: email plus password, then the wechat code, then
        // the facebook code. With none stored, no login request is made.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getUserEmail()) && !TextUtils.isEmpty(AppSettings.getInstance().getUserPassword())) {
            UserApi.getInstance().bindAccount(AppSettings.getInstance().getUserEmail(), AppSettings.getInstance().getUserPassword(), "", AppSettings.getInstance().getUserDistributorId(), loginCallback);
        } else if (!TextUtils.isEmpty(AppSettings.getInstance().getWechatCode())) {
            UserApi.getInstance().updateProfile(AppSettings.getInstance().getWechatCode(), "", loginCallback);
        } else if (!TextUtils.isEmpty(AppSettings.getInstance().getFacebookCode())) {
            UserApi.getInstance().loginSimple(AppSettings.getInstance().getFacebookCode(), "", loginCallback);
        }
        AdApi.getInstance().showAd(this);
        HomeApi.getInstance().getHomeGifs(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof HomeGIFShowEntity) {
                    HomeGIFShowEntity entity = (HomeGIFShowEntity) object;
                    // The promo image dialog appears only when getWotada() is present and its
                    // state is exactly 1; any other state shows nothing.
                    if (entity.getWotada() != null && entity.getWotada().getState() == 1) {
                        DialogUtils.showImageDialog(MainActivity.this, entity.getWotada().getPicPath());
                    }
                }
            }
        });
        WebsiteService.getInstance().chooseTranslateLanguageByGoogleReachability();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscribes to the two actions that onReceive handles.
        registerActions("REFRESH_CART_NUMBER","MAIN_FRAGMENT");
        fragmentManager = getSupportFragmentManager();
        // Fragments restored by the fragment manager are taken back into the fields.
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Each restored fragment is put back into its field. With these fields left null,
            // switchPage would add a second copy on top of the restored one.
            if (fragment instanceof HomePageFragment) {
                homePageFragment = (HomePageFragment) fragment;
            } else if (fragment instanceof ShoppingCartFragment) {
                shoppingCartFragment = (ShoppingCartFragment) fragment;
            } else if (fragment instanceof MineFragment) {
                mineFragment = (MineFragment) fragment;
            } else if (fragment instanceof WebsiteFragment) {
                websiteFragment = (WebsiteFragment) fragment;
            } else if (fragment instanceof HelpFragment) {
                helpFragment = (HelpFragment) fragment;
            } else if (fragment instanceof HaiTaoFragment) {
                haiTaoFragment = (HaiTaoFragment) fragment;
            } else if (fragment instanceof BrandFragment) {
                brandFragment = (BrandFragment) fragment;
            } else if (fragment instanceof NoviceFragment) {
                noviceFragment = (NoviceFragment) fragment;
            }
        }
        // The start page comes from the intent's pager extra, home (0) when absent; for example
        // pager 2 opens the cart tab.
        switchPage(getIntent().getIntExtra("pager", 0));
        checkAppUpdate();
        AnalyticsTracker.getInstance().logAppOpen();
    }

    /**
     * Maps each tab container to its page index. Closing the tips also clears the stored
     * main-prompt flag, so onResume no longer shows the overlay.
     */
    @OnClick({R.id.classify_fl, R.id.home_fl, R.id.shoppingCart_fl, R.id.mine_fl, R.id.help_fl, R.id.ivNextButton, R.id.ivCloseTips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classify_fl://官推
                switchPage(1);
                break;
            case R.id.home_fl://首页
                switchPage(0);
                break;
            case R.id.shoppingCart_fl://购物车
                switchPage(2);
                break;
            case R.id.mine_fl://我的
                switchPage(3);
                break;
            case R.id.help_fl://帮助
                switchPage(4);
                break;
            case R.id.ivCloseTips:
                AppSettings.getInstance().setMainPrompt(false);
                mainStep.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.exit(0);
    }

    /**
     * 按返回键，退出程序
     *
     * @param keyCode 按键编号
     * @param event   事件
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a sub page is shown, any key press returns to the home page and is consumed, so it
        // never reaches the exit check.
        if (subPageShown) {
            switchPage(0);
            return true;
        }
        long timeMillis = System.currentTimeMillis();
        // Two back presses within 2000 ms exit. A press at 10000 ms stores the time and shows the
        // toast, and one at 11500 ms (1500 < 2000) finishes. A press at 12500 ms would instead
        // show the toast again and restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断两次点击的时间间隔（默认设置为2秒）
            if (timeMillis - lastBackPressTime < 2000) {
                finish();
            } else {
                ToastUtils.showMessage(getString(R.string.press_back_exit));
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        // Keys other than back fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        switchPage(intent.getIntExtra("pager", 0));
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        switch (action) {
            case "REFRESH_CART_NUMBER":
                // A missing extra counts as 0 and hides its badge; for example cartProducts 3
                // shows a visible 3, while 0 hides the cart badge.
                int allCartCounts = intent.getIntExtra("cartProducts", 0);
                int mineOrderCounts = intent.getIntExtra("mineOrderCounts", 0);
                if (allCartCounts == 0) {
                    cartCounts.setVisibility(View.GONE);
                } else {
                    cartCounts.setVisibility(View.VISIBLE);
                    cartCounts.setText(String.valueOf(allCartCounts));
                }
                if (mineOrderCounts == 0) {
                    mineCounts.setVisibility(View.GONE);
                } else {
                    mineCounts.setVisibility(View.VISIBLE);
                    mineCounts.setText(String.valueOf(mineOrderCounts));
                }
                break;
            case "MAIN_FRAGMENT":
                // countryTag is used directly as the page index, so sub pages 12 to 14 can be
                // opened this way; a missing extra selects home.
                switchPage(intent.getIntExtra("countryTag", 0));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkClipboardUrl runs 500 ms after every resume, not only the first.
        new Handler().postDelayed(() -> {
            checkClipboardUrl();
        }, 500);
        // Runs once per activity instance. The open-register flag is cleared only when a code is
        // acted on, so a later instance checks again if none was found.
        if (firstResume) {
            firstResume = false;
            if (AppSettings.getInstance().isOpenRegister()) {
                //邀请码
                new Handler().postDelayed(() -> {
                    String invitationCode = CommonUtils.readClipboardCode(MainActivity.this);
                    // A clipboard code opens the login screen only when the user has no secret
                    // key; the flag is cleared first so this happens once.
                    if (!TextUtils.isEmpty(invitationCode) && TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
                        AppSettings.getInstance().setOpenRegister(false);
                        Intent intent = new Intent(MainActivity.this, LogInActivity.class);
                        intent.putExtra("invitationCode", invitationCode);
                        startActivity(intent);
                    }
                }, 500);
            }
            if (AppSettings.getInstance().isMainPrompt()) {
                mainStep.setVisibility(View.VISIBLE);
            }
        }
        // Back on the cart tab, the cart fragment gets onHiddenChanged(false), the same call a
        // show triggers. The field is non-null here because switchPage(2) created it.
        if (currentPage == 2) {
            shoppingCartFragment.onHiddenChanged(false);
        }
    }
}
