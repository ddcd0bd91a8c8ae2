/*
 * Shows the brand list with pull-to-refresh and a side letter bar that jumps to a letter's
 * section. initView wires the adapter, the letter bar and the refresh listener. initData shows a
 * loading dialog and starts the first load, and onRefresh starts later ones. Every load ends in
 * the same callback, which stops both loading indicators and then either shows a message or gives
 * the result to the adapter.
 */
package com.jalrevio.globalBuyer.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.BrandAdapter;
import com.jalrevio.globalBuyer.api.SeekApi;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.view.SideIndexBar;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private BrandAdapter adapter;

    @BindView(R.id.brand_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.brand_sideIndexBar)
    SideIndexBar sideIndexBar;

    @BindView(R.id.brand_refresh)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_brand;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView(Bundle savedInstanceState) {
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);

        adapter = new BrandAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        sideIndexBar.setOnLetterChangedListener(new SideIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter, int position) {
                // Skips the jump until the adapter has items, so touching the bar before brands
                // load does nothing.
                if (adapter != null && adapter.getItemCount() > 0) {
                    final List<String> letters = adapter.getEnglishNames();
                    if (letters.indexOf(letter) >= 0) {
                        // The scroll target is one past the letter's index in the adapter's name
                        // list; a letter at index 0 scrolls to adapter position 1 and puts that
                        // row at the top.
                        final int pos = letters.indexOf(letter) + 1;
                        layoutManager.scrollToPositionWithOffset(pos, 0);
                    }
                }
            }
        });
        // Turns off pull-to-refresh while a finger is down on the letter bar, so dragging down the
        // bar doesn't start a refresh, and turns it back on at ACTION_UP. Returning false lets the
        // bar still handle the touch itself.
        sideIndexBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        refreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        refreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog is shown only for the first load; swipe refreshes use the refresh layout's
        // own spinner.
        loadingDialog.showDialog();
        loadBrands();
    }

    @Override
    public void onRefresh() {
        loadBrands();
    }

    public void loadBrands() {
        SeekApi.getInstance().getSeekBrands(new ObjectCallback() {
            @Override
            public void onResult(Object o) {
                // Both indicators are cleared on every result, because a load can come from
                // initData or from onRefresh.
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // A String result is shown as a message; a null result is shown too, as the text
                // "null" from String.valueOf.
                if (o == null || o instanceof String) {
                    showResultMessage(String.valueOf(o));
                } else {
                    // Any other result is cast to a raw ArrayList and passed to the adapter as the
                    // brand list.
                    adapter.setBrands((ArrayList) o);
                }
            }
        });
    }
}
