// Stand-in for the old WeChat SDK's IWXAPI (see WXAPIFactory for the intents it reads).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Hands the request or response the intent carries to the handler; false if it has none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
