// Stand-in for the WeChat SDK: gives the API that stands in for the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * Arguments ignored here, unlike the WeChat SDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }
}
