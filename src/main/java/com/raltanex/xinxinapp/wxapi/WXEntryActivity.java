/*
 * Receives callbacks from the WeChat SDK. onCreate builds an IWXAPI instance and hands it the
 * launching intent, and onNewIntent passes later intents to that same instance, so onCreate must
 * run first. The SDK then calls onReq or onResp, and onResp closes the screen after denied or
 * cancelled authorisation or after a successful response tagged "share".
 */
package com.raltanex.xinxinapp.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.raltanex.xinxinapp.activities.BaseActivity;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(this);


        Log.e("888", "WXEntryActivity--onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the intent just passed to the
        // SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    private void handleIntent(Context context) {

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);


        api.handleIntent(getIntent(), this);


    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("888", "onReq");
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("888", "onResp");
        // Denied and cancelled both show a toast and finish; ERR_OK finishes only for the "share"
        // transaction, and any other code leaves the activity open.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                BaseActivity.showToast("err auth denied");
                finishActivity();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                BaseActivity.showToast("err user cancel");
                finishActivity();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (resp.transaction != null && resp.transaction.equals("share")) {
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }
}
