/*
 * Lists transshipment goods that have not reached the warehouse yet, and lets the user attach a
 * courier and tracking number to a row or delete it. initData starts two independent requests: the
 * courier list, which the adapter needs before its pick dialog can open, and the goods list
 * itself. The adapter reports user actions through OnGoodsActionListener. The activity turns them
 * into a delete confirmation or a courier submission. Both network actions end by reloading
 * through getHttpData, which also closes the loading dialog and stops the pull-to-refresh spinner.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.adapter.TaobaoGoodsAdapter;
import com.jalrevio.globalBuyer.api.GoodsService;
import com.jalrevio.globalBuyer.api.TransportApi;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.ExpressListEntity;
import com.jalrevio.globalBuyer.javabean.TbGoodsListEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

/**
 * Transshipment goods bought in another shop and not yet in our warehouse. For each row the user
 * picks the courier and enters the courier number the shop sent it with, or removes the row.
 */
public class TaobaoGoodsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_menu)
    TextView includeMenu;
    /**
     * Empty-list hint from the shared layout. It is shown only when a successful load returns zero
     * rows, and a failed load leaves it as it was.
     */
    @BindView(R.id.noPayHint)
    LinearLayout noPayHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created once in initView and kept for the screen's life. The courier list and the goods rows
     * are pushed into it separately as their own requests return.
     */
    private TaobaoGoodsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.no_pay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.tb_goods_title));
        // This screen has no menu action, and onClick binds only the cancel and home views.
        includeMenu.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        // Pull distance in pixels before onRefresh fires.
        refreshLayout.setDistanceToTriggerSync(400);

        adapter = new TaobaoGoodsAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The adapter has three outcomes for a row: the courier list is missing, a delete is asked
        // for, or the courier dialog has closed.
        adapter.setListener(new TaobaoGoodsAdapter.OnGoodsActionListener() {
            @Override
            public void onExpressEmpty() {
                // The courier list failed to load earlier; it is asked for again so the next tap
                // can open the dialog.
                ToastUtils.showToastResource(R.string.tb_cannotReqInfoFormServer);
                loadExpressList();
            }

            @Override
            public void onGoodsAction(final TbGoodsListEntity.DataBean data, int position) {
                // Nothing is deleted until the positive button is pressed. The negative button
                // only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(TaobaoGoodsActivity.this);
                builder.setTitle(data.getName());
                builder.setMessage(getString(R.string.delete_goods_hint));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteGoods(data);
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

            @Override
            public void onExpressPicked(TbGoodsListEntity.DataBean data, int position) {
                // The adapter reports every close of the dialog; only a filled-in number is sent.
                if (TextUtils.isEmpty(data.getExpressNumber())) {
                    return;
                }
                // data carries the expressId and expressNumber the adapter wrote into the row from
                // the dialog.
                submitExpress(data);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the goods request dismisses this dialog. loadExpressList never touches it, so the
        // dialog lasts as long as the goods load.
        loadingDialog.showDialog();
        loadExpressList();
        getHttpData();
    }

    private void loadExpressList() {
        GoodsService.getInstance().getExpressList(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // A failed load leaves the adapter's list null, which it reports as onExpressEmpty.
                if (object instanceof ExpressListEntity) {
                    adapter.setExpressList(((ExpressListEntity) object).getData());
                }
            }
        });
    }

    private void getHttpData() {
        // The user's secret_key is read at every call rather than stored in this activity.
        GoodsService.getInstance().getTransportList(GlobalBuyersApplication.user.getSecret_key(), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // Both the dialog and the spinner are ended before the result is checked, so
                // success and failure alike stop them.
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // A reply without data counts as a failure: a toast is shown and the rows already
                // in the adapter stay.
                if (object instanceof TbGoodsListEntity && ((TbGoodsListEntity) object).getData() != null) {
                    TbGoodsListEntity entity = (TbGoodsListEntity) object;
                    adapter.setData(entity.getData());
                    noPayHint.setVisibility(entity.getData().size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.showMessage(getString(R.string.httpError));
                }
            }
        });
    }

    /**
     * Sends the courier id and number for the row's id (the form's product_num). The server
     * decides where the goods are listed next, so the list is loaded again after a success.
     */
    private void submitExpress(TbGoodsListEntity.DataBean data) {
        // Dismissed in the callback. On success it is shown again and getHttpData dismisses it
        // once the reload answers.
        loadingDialog.showDialog();
        GoodsService.getInstance().setCourier(GlobalBuyersApplication.user.getSecret_key(), String.valueOf(data.getId()),
                data.getExpressId(), data.getExpressNumber(), new ObjectCallback() {
                    @Override
                    public void onResult(Object object) {
                        loadingDialog.dismissDialog();
                        if (object == null) {
                            ToastUtils.showMessage(getString(R.string.httpError));
                            return;
                        }
                        // The raw reply comes back whatever its code, so its message is shown.
                        showMessage(String.valueOf(object));
                        // isSuccess from BaseActivity judges the raw reply text. Only a success
                        // triggers a reload, so a rejected number leaves the row as it was.
                        if (isSuccess(String.valueOf(object))) {
                            loadingDialog.showDialog();
                            getHttpData();
                        }
                    }
                });
    }

    private void deleteGoods(TbGoodsListEntity.DataBean data) {
        loadingDialog.showDialog();
        // On a non-null reply the loading dialog stays open until the reload's callback dismisses
        // it.
        TransportApi.getInstance().deleteTransport(GlobalBuyersApplication.user.getSecret_key(), String.valueOf(data.getId()), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // Any parsed reply reloads the list, which then shows whether the row is gone.
                if (object == null) {
                    loadingDialog.dismissDialog();
                    ToastUtils.showMessage(getString(R.string.delete_failure));
                } else {
                    getHttpData();
                }
            }
        });
    }

    @OnClick({R.id.cancel_view, R.id.home_view})
    public void onClick(View view) {
        // Home also opens MainActivity on page 0; both buttons then close this screen.
        if (view.getId() == R.id.home_view) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pager", 0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onRefresh() {
        // No loading dialog here: the swipe spinner is already showing, and getHttpData turns it
        // off.
        getHttpData();
    }
}
