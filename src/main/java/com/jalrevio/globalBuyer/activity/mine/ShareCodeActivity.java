/*
 * Shows the user's invite code as text and as a QR image on a share card, and lets a long press
 * save or share a picture of that card. initData loads the card background and, when present, the
 * user's avatar, then requests the invite code. On success the code fills the text view, a QR
 * bitmap is drawn from the share_code_url format, and qrReady becomes true. A long press captures
 * the card and opens the share dialog only once qrReady is set. Facebook results return through
 * callbackManager, which onActivityResult feeds.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.BorderTransformation;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.QrCodeUtils;
import com.jalrevio.globalBuyer.tools.ShareClient;
import com.jalrevio.globalBuyer.tools.ShareUtils;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.facebook.CallbackManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCodeActivity extends BaseActivity {

    @BindView(R.id.QR_code_img)
    ImageView QRCodeImg;
    @BindView(R.id.invitation_code)
    TextView invitationCode;
    @BindView(R.id.share_frameLayout)
    ConstraintLayout shareView;
    @BindView(R.id.share_back)
    ImageView imageView;
    @BindView(R.id.QR_code_head_view)
    ImageView headView;

    /**
     * Created in initView, passed to the share dialog, and fed every activity result.
     */
    private CallbackManager callbackManager;
    /**
     * Stays false until the QR bitmap is set; after a failed, rejected or unparsable reply it
     * remains false, so a long press does nothing.
     */
    private boolean qrReady=false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        // Both the placeholder and the error image use share_code_back. DATA stores the downloaded
        // source data on disk rather than the resized result.
        Glide.with(this)
                .load("http://www.shopping.example/app/images/share_background.jpg")
                .placeholder(R.drawable.share_code_back)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.share_code_back)
                .into(imageView);

        // The avatar is loaded with a white border only for a non-empty URL; otherwise headView
        // keeps the image from the layout.
        if (!TextUtils.isEmpty(GlobalBuyersApplication.user.getAvatar())) {
            Glide.with(this)
                    .load(GlobalBuyersApplication.user.getAvatar())
                    .transform(new BitmapTransformation[]{new BorderTransformation(this, 0, getResources().getColor(R.color.color_FFFFFF))})
                    .placeholder(R.drawable.ic_mine)
                    .into(headView);
        }

        loadInviteCode();

        shareView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, whether or not the dialog
                // opened.
                if (qrReady) {
                    saveQrImage();
                }
                return false;
            }
        });
    }

    /**
     * Shows the loading dialog and dismisses it on both failure and success, including when
     * isSuccess rejects the reply.
     */
    private void loadInviteCode() {

        loadingDialog.showDialog();

        ArrayMap<String,String> arrayMap=new ArrayMap<>();
        arrayMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());

        HttpManager.postForm(ShareCodeActivity.class, "https://www.shopping.example/api/platform/web/distributor/personal/invite/code", arrayMap, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(okhttp3.Call call, Exception e) {
                ToastUtils.show(getString(R.string.load_fail));
                loadingDialog.dismissDialog();
            }

            @Override
            public void onSuccess(String json) {
                loadingDialog.dismissDialog();
                if (isSuccess(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // optString does not throw when "invite_code" is missing, unlike
                        // getString.
                        invitationCode.setText(object.optString("invite_code"));
                        // The QR content is share_code_url formatted with the code read back from
                        // the text view. The bitmap is drawn at the image view's current width and
                        // height.
                        QRCodeImg.setImageBitmap(QrCodeUtils.createQrCode(String.format(getString(R.string.share_code_url), invitationCode.getText().toString())
                                ,QRCodeImg.getWidth(),QRCodeImg.getHeight()));
                        qrReady=true;
                    } catch (JSONException e) {
                        // A parse error is only printed; qrReady stays false, so saving stays
                        // disabled.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show(getString(R.string.load_fail));
                }
            }
        });

    }

    @OnClick(R.id.share_finish)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_finish:
                finish();
                break;
        }
    }

    private void saveQrImage() {
        // The card is captured as it looks at long-press time. callbackManager goes along so the
        // dialog's Facebook share results can be delivered back.
        ShareUtils.showSharePhotoDialog(this, CommonUtils.captureView(shareView), callbackManager, new ShareClient() {
            @Override
            public void onSavePhotoStart() {
                super.onSavePhotoStart();
                // The loading dialog covers the save; onSavePhotoFinish dismisses it after a toast
                // that shows the saved path in the save_picture format.
                loadingDialog.showDialog();
            }

            @Override
            public void onSavePhotoFinish(String path) {
                super.onSavePhotoFinish(path);
                ToastUtils.show(String.format(getString(R.string.save_picture), path));
                loadingDialog.dismissDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar is requested on every SDK level except Android 8.0 (O), and
        // it is added before super.onCreate runs.
        if (Build.VERSION.SDK_INT !=Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager after super lets Facebook share results reach the callback
        // registered through the share dialog.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
