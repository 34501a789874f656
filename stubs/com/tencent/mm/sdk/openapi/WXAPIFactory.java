// Stand-in for the old WeChat SDK's WXAPIFactory. There is no WeChat app here; the IWXAPI it makes
// reads what WeChat would send from the intent's extras: an int EXTRA_ERR_CODE makes a response
// (errCode, with String EXTRA_ERR_STR, EXTRA_TRANSACTION and int EXTRA_TYPE) for onResp; otherwise
// an int EXTRA_TYPE makes a request (with EXTRA_TRANSACTION) for onReq.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    public static final String EXTRA_TYPE = "wx_type";
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_ERR_STR = "wx_err_str";
    public static final String EXTRA_TRANSACTION = "wx_transaction";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                final int type = intent.getIntExtra(EXTRA_TYPE, 0);
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    BaseResp resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                    resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                    resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                    resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                    handler.onResp(resp);
                    return true;
                }
                if (intent.hasExtra(EXTRA_TYPE)) {
                    BaseReq req = new BaseReq() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                    req.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                    handler.onReq(req);
                    return true;
                }
                return false;
            }
        };
    }
}
