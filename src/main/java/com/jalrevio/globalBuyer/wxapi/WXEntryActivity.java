/*
 * Turns WeChat's answer into a local broadcast through two chained HTTP steps. onResp checks the
 * answer's type and error code and exchanges the auth code for a token. loadUserInfo trades that
 * token for the unionid. sendResult broadcasts and closes the screen. Every auth outcome ends in a
 * sendResult call, so the waiting screen always hears back. Requests and non-auth answers end in
 * finish() with no broadcast, and the screen stays open only while an exchange is pending.
 */
package com.jalrevio.globalBuyer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * The screen WeChat opens with its answer to a request of this app. An auth answer carries a
 * one-time code, which is exchanged for the account's access token and then for its user info;
 * the unionid and avatar go out as the local broadcast "BROADCAST_ACTION_WE_CHAT" (ErrCode 0,
 * unionid, headimgurl) that LogInActivity (login) and MineFragment (bind) wait for. A refused or
 * cancelled auth, or a failed exchange, goes out with its non-zero ErrCode, so the waiting screen
 * drops its spinner. Other answers (shares) only close the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes a recognized SDK intent to onReq or onResp. When it returns false
        // neither callback runs, so the screen would stay open unless it closes itself here.
        if (!GlobalBuyersApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest answer when an existing instance is reused
        // rather than recreated.
        setIntent(intent);
        if (!GlobalBuyersApplication.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat get no answer here. Closing at once keeps an empty screen
        // from staying on top.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share answers and other types carry no code to exchange, so they close silently and no
        // receiver is woken.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
            return;
        }
        // Cancel, denial and other errors are passed through with their own non-zero code. The
        // receiver can tell a user cancel from a failure, and in every case it drops its spinner.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            sendResult(resp.errCode, null, null);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appid", getString(R.string.wechat_id));
        params.put("secret", getString(R.string.wechat_secret));
        // The cast holds because only COMMAND_SENDAUTH answers get past the type check above.
        params.put("code", ((SendAuth.Resp) resp).code);
        params.put("grant_type", "authorization_code");
        HttpManager.get(WXEntryActivity.class, "https://api.weixin.qq.com/sns/oauth2/access_token", params, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject token = new JSONObject(response);
                    // A reply without access_token, or one that is not JSON, falls through to
                    // ERR_AUTH_DENIED below. A reply that has access_token but no openid makes
                    // getString throw and ends the same way.
                    if (token.has("access_token")) {
                        loadUserInfo(token.getString("access_token"), token.getString("openid"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendResult(BaseResp.ErrCode.ERR_AUTH_DENIED, null, null);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A transport failure is reported as ERR_COMM, so the receiver can tell it apart
                // from a code the service refused.
                sendResult(BaseResp.ErrCode.ERR_COMM, null, null);
            }
        });
    }

    /**
     * This second step is reached only from the token callback, with the token and openid taken
     * from that reply.
     */
    private void loadUserInfo(String accessToken, String openId) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openId);
        HttpManager.get(WXEntryActivity.class, "https://api.weixin.qq.com/sns/userinfo", params, new HttpManager.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject userInfo = new JSONObject(response);
                    // unionid is required and headimgurl is optional: optString does not throw
                    // when the key is absent, so only a missing unionid counts as a failure.
                    if (userInfo.has("unionid")) {
                        sendResult(BaseResp.ErrCode.ERR_OK, userInfo.getString("unionid"), userInfo.optString("headimgurl"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendResult(BaseResp.ErrCode.ERR_AUTH_DENIED, null, null);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                sendResult(BaseResp.ErrCode.ERR_COMM, null, null);
            }
        });
    }

    /**
     * Failures put null unionid and headimgurl extras. finish() follows the broadcast so the
     * screen never outlives its result.
     */
    private void sendResult(int errCode, String unionId, String headImageUrl) {
        Intent intent = new Intent("BROADCAST_ACTION_WE_CHAT");
        intent.putExtra("ErrCode", errCode);
        intent.putExtra("unionid", unionId);
        intent.putExtra("headimgurl", headImageUrl);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
