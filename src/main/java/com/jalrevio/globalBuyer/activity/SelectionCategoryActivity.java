/*
 * Shows a list of selection categories and returns the chosen one to the calling screen. initView
 * creates the adapter and sets up the list. initData registers the click callback, so it depends
 * on initView having run first. The callback sends back the chosen value as "special", together
 * with the caller's "position", under result code SELECTION_CATEGORY and then closes the screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.SelectionCategoryAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

public class SelectionCategoryActivity extends BaseActivity {


    @BindView(R.id.selection_list)
    RecyclerView selectionList;

    @BindView(R.id.include_title)
    TextView includeTitle;

    private SelectionCategoryAdapter adapter;
    /**
     * The result code the caller checks when it receives this screen's result.
     */
    public static final int SELECTION_CATEGORY = 0x1;

    @OnClick((R.id.include_back))
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selection_category;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only Integer values from the adapter give a result; any other object is ignored and the
        // screen stays open.
        adapter.setOnItemClickListener(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                if (object instanceof Integer) {
                    Intent intent = new Intent();
                    intent.putExtra("special", ((Integer) object).intValue());
                    // Passes the caller's own "position" extra back unchanged, and uses 0 when the
                    // caller gave none.
                    intent.putExtra("position",getIntent().getIntExtra("position",0));
                    SelectionCategoryActivity.this.setResult(SELECTION_CATEGORY, intent);
                    SelectionCategoryActivity.this.finish();

                }
            }

        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(R.string.selection_classification);
        adapter = new SelectionCategoryAdapter();
        selectionList.setHasFixedSize(true);
        selectionList.setLayoutManager(new LinearLayoutManager(this));
        selectionList.setItemAnimator(new DefaultItemAnimator());
        selectionList.setAdapter(adapter);

    }
}
