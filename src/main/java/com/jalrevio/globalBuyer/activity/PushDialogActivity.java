/*
 * Shows a pushed image as a centred dialog window. The close button stays hidden until the bitmap
 * from the "dialogImage" extra has loaded. Tapping the image opens the activity that
 * ActivityRouter maps to the "dialogType" extra, forwards every extra of this intent, then closes
 * the dialog.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

public class PushDialogActivity extends BaseActivity {

//    弹窗消息推送
    @BindView(R.id.dialog_img)
    ImageView dialogImg;
    @BindView(R.id.dialog_close)
    ImageView dialogClose;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog;
    }

    @Override
    protected void initView(Bundle bundle) {
        // The width is the screen width minus 300 px, so a 1080 px screen gives a 780 px dialog,
        // and the height wraps the content.
        getWindow().setLayout(AppSettings.getInstance().getScreenWidth() - 300,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // The close button appears only together with the image, in the load callback below.
        dialogClose.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle bundle) {
        ImageLoader.loadBitmap(this, getIntent().getStringExtra("dialogImage"), new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // The callback result is cast straight to Bitmap and shown, then the close button
                // is revealed.
                dialogImg.setImageBitmap((Bitmap) object);
                dialogClose.setVisibility(View.VISIBLE);
            }
        });
    }


    @OnClick({R.id.dialog_img, R.id.dialog_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_img:
                Intent intent = ActivityRouter.createIntent(this, getIntent().getStringExtra("dialogType"));
                // putExtras copies all extras of the push intent, including dialogImage and
                // dialogType, into the opened activity's intent.
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                break;
            case R.id.dialog_close:
                finish();
                break;
        }
    }
}
