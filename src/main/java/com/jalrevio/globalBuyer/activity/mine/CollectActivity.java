/*
 * Loads the favourites with a form POST carrying the user's secret key, on first open and on every
 * pull to refresh, and hands the list to CollectAdapter. Single removal goes through
 * WebsiteService.removeFavorite and drops the row by position. Multi removal sends one
 * removeFavorite per checked id and counts the replies before deciding. The adapter owns the edit
 * mode and the checks and reports back through two listeners. The activity keeps the select-all
 * box, the edit bar, the menu label and the empty text in step with it.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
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
import com.jalrevio.globalBuyer.adapter.CollectAdapter;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.CollectEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The user's favourites. A row opens the product page; a long press removes one favourite; the
 * menu switches to an edit mode where rows are checked and removed together.
 */
public class CollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.collect_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.collect_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.collect_empty)
    TextView collectEmpty;
    @BindView(R.id.collect_edit_bar)
    LinearLayout editBar;
    @BindView(R.id.collect_select_all)
    CheckBox selectAll;

    private CollectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.my_collect));
        includeMenu.setText(getString(R.string.edit));
        // The pull must travel 400 px before a refresh is triggered.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);

        adapter = new CollectAdapter();
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The adapter reports whether every row is checked after each toggle, so the select-all
        // box follows the rows. setChecked does not fire the box's click listener.
        adapter.setCheckStateListener(new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                selectAll.setChecked(Boolean.TRUE.equals(o));
            }
        });
        adapter.setOnCollectItemListener(new CollectAdapter.OnCollectItemListener() {
            @Override
            public void onItemClick(String url) {
                // In edit mode a tap only belongs to the checkbox.
                if (!adapter.isEditMode()) {
                    ActivityRouter.startWebPageByResId(CollectActivity.this, url, R.string.buy_detail, "buy");
                }
            }

            @Override
            public void onItemLongClick(final String id, final int position) {
                // Long presses are ignored in edit mode, where rows are removed through the delete
                // button instead.
                if (adapter.isEditMode()) {
                    return;
                }
                // The id and position are captured when the dialog opens and used only after the
                // user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity.this);
                builder.setTitle(getString(R.string.delete_collect_hint));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeOne(id, position);
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the new state when the click listener runs, so that
                // state is pushed to every row.
                adapter.selectAll(selectAll.isChecked());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The loading dialog is only shown for the first load; a pull to refresh relies on the
        // refresh layout's spinner instead.
        loadingDialog.showDialog();
        getHttpData();
    }

    private void getHttpData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // Both callbacks clear the dialog and the refresh spinner, so neither is left running
        // whichever way the request ends.
        HttpManager.postForm(CollectActivity.class, "https://www.shop.example/api/platform/web/cart/favorites", map, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                ToastUtils.showMessage(getString(R.string.httpError));
            }

            @Override
            public void onSuccess(String data) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                if (isSuccess(data)) {
                    CollectEntity entity = dataHelper.fromJson(data, CollectEntity.class);
                    // A reply without a data array is treated as an empty list, which leads to the
                    // empty text being shown.
                    List<CollectEntity.DataBean> list = entity.getData() == null ? new ArrayList<CollectEntity.DataBean>() : entity.getData();
                    // A fresh list clears every check, so the select-all box starts unchecked too.
                    adapter.setDataList(list);
                    selectAll.setChecked(false);
                    collectEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                } else {
                    ToastUtils.showMessage(getString(R.string.load_fail));
                }
            }
        });
    }

    private void removeOne(String id, final int position) {
        loadingDialog.showDialog();
        // A success arrives as Boolean.TRUE; null or any other value counts as a failure.
        WebsiteService.getInstance().removeFavorite(GlobalBuyersApplication.user.getSecret_key(), id, new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                loadingDialog.dismissDialog();
                if (Boolean.TRUE.equals(o)) {
                    // The row is removed by the position captured at the long press, without
                    // reloading the list.
                    adapter.removeItem(position);
                    collectEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    ToastUtils.showMessage(getString(R.string.cancel_collection_successfully));
                } else {
                    ToastUtils.showMessage(getString(R.string.cancel_collection_failed));
                }
            }
        });
    }

    /**
     * Sends one delete per checked favourite. The rows are dropped locally only when every delete
     * succeeded; otherwise the list is loaded again so it shows what the server still holds.
     */
    private void removeSelected() {
        // The adapter hands the ids back as Integers; each one is turned into a string for its own
        // request.
        final List<Integer> ids = adapter.getSelectedIds();
        if (ids.isEmpty()) {
            ToastUtils.showToastResource(R.string.please_select_goods);
            return;
        }
        loadingDialog.showDialog();
        // A two-slot array serves as the counters because the anonymous callbacks can only capture
        // final locals, yet they must update the totals.
        final int[] replies = {0, 0};
        for (Integer id : ids) {
            WebsiteService.getInstance().removeFavorite(GlobalBuyersApplication.user.getSecret_key(), String.valueOf(id), new ObjectCallback() {
                @Override
                public void onResult(Object o) {
                    // replies[0] counts answers, replies[1] counts failures.
                    replies[0]++;
                    if (!Boolean.TRUE.equals(o)) {
                        replies[1]++;
                    }
                    // Only the last reply acts. For example, with three checked favourites and one
                    // failed delete, the counters end at 3 and 1, so the list is reloaded instead
                    // of dropping rows.
                    if (replies[0] == ids.size()) {
                        loadingDialog.dismissDialog();
                        if (replies[1] == 0) {
                            // deleteSelected drops the checked rows in the adapter, matching the
                            // deletes the server has just confirmed.
                            adapter.deleteSelected();
                            selectAll.setChecked(false);
                            collectEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                            ToastUtils.showMessage(getString(R.string.cancel_collection_successfully));
                        } else {
                            ToastUtils.showMessage(getString(R.string.cancel_collection_failed));
                            getHttpData();
                        }
                    }
                }
            });
        }
    }

    private void setEditMode(boolean editMode) {
        // Entering and leaving edit mode both clear the select-all box, and the menu label
        // switches between edit and complete.
        adapter.setEditMode(editMode);
        selectAll.setChecked(false);
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        includeMenu.setText(getString(editMode ? R.string.complete : R.string.edit));
    }

    @OnClick({R.id.include_return, R.id.include_menu, R.id.collect_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.include_menu:
                setEditMode(!adapter.isEditMode());
                break;
            case R.id.collect_delete:
                removeSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // No dialog is shown here; the refresh layout's own spinner marks the reload and
        // getHttpData stops it.
        getHttpData();
    }
}
