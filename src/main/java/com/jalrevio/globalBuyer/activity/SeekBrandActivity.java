/*
 * Searches for brands by keyword and opens a goods screen for the chosen brand. The search runs
 * from the search button or the keyboard's search action, shows the loading dialog and asks
 * SeekApi for matches. The callback fills SeekBrandAdapter, and clearing the text field empties
 * the list. Picking a brand starts BrandGoodsActivity with the brand's search terms, and which
 * term is sent as the website search depends on the device locale.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.api.SeekApi;
import com.jalrevio.globalBuyer.adapter.SeekBrandAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.SeekOneEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class SeekBrandActivity  extends BaseActivity{

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.include_title)
    TextView includeTitle;

    @BindView(R.id.brand_seek_recycler)
    RecyclerView recyclerView;

    /**
     * Created in initView, so initView must run before the brand listener and search() use it.
     */
    private SeekBrandAdapter brandAdapter;

    /**
     * Back closes the screen; the search button runs a search only when the field holds some text.
     */
    @OnClick({R.id.common_back,R.id.edit_text_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.common_back:finish();break;
            case R.id.edit_text_btn:  if (!TextUtils.isEmpty(editText.getText().toString()))
                search(editText.getText().toString()); break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_brand;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.seek_brand_title));
        brandAdapter = new SeekBrandAdapter();

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(brandAdapter);

        // Builds the BrandGoodsActivity intent from the selected entry's Chinese, English and
        // Japanese search terms.
        brandAdapter.setOnBrandSelectedListener(new SeekBrandAdapter.OnBrandSelectedListener() {
            @Override
            public void onBrandSelected(SeekOneEntity.DataBean dataBean) {
                Intent intent = new Intent(SeekBrandActivity.this,BrandGoodsActivity.class);
                // The three terms are joined with slashes, so terms "a", "b" and "c" give "a/b/c".
                intent.putExtra("searchGoods",dataBean.getSearchcn()+"/"+dataBean.getSearchen()+"/"+dataBean.getSearchja());
                // zh_TW uses the English term, and any other locale puts no "searchWebsite" extra
                // at all.
                switch (CommonUtils.getLocaleName()){
                    case "zh_CN": intent.putExtra("searchWebsite",dataBean.getSearchcn());break;
                    case "en":  intent.putExtra("searchWebsite",dataBean.getSearchen());break;
                    case "zh_TW": intent.putExtra("searchWebsite",dataBean.getSearchen());break;
                    case "ja": intent.putExtra("searchWebsite",dataBean.getSearchja());break;
                }
                // The English term is always sent as the key, whatever the locale.
                intent.putExtra("searchWebsiteKey",dataBean.getSearchen());
                intent.putExtra("title",dataBean.getName());
                startActivity(intent);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field clears the results, so old matches do not stay visible after the
                // text is deleted.
                if (TextUtils.isEmpty(charSequence))
                    brandAdapter.clear();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; it hides the keyboard even when the field is
                // empty, and returning true consumes the event.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(editText.getText().toString()))
                        search(editText.getText().toString());
                    CommonUtils.hideKeyboard(SeekBrandActivity.this);
                    return true;
                }
                // Returning false lets other editor actions take their default handling.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Shows the loading dialog before the request, and the callback dismisses it before it checks
     * the result.
     */
    private void search(String keyword){
        loadingDialog.showDialog();
        SeekApi.getInstance().getSeekOne(keyword, new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                loadingDialog.dismissDialog();
                // A SeekOneEntity with data replaces the list and an empty one shows a no-result
                // toast; any other result object is shown as text.
                if (object instanceof SeekOneEntity){
                    SeekOneEntity entity = (SeekOneEntity)object;
                    if (entity.getData().size()>0)
                        brandAdapter.setBrands(entity.getData());
                    else
                        ToastUtils.showMessage(getString(R.string.no_more_result));
                }else
                    showMessage(String.valueOf(object));
            }
        });
    }
}
