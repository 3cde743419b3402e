// Stand-in for the WeChat app: records the registered app id and keeps each request it is sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    public static final List<SendMessageToWX.Req> sent = new ArrayList<>();
    public String appId;

    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /**
     * Always true here, unlike the WeChat SDK.
     */
    public boolean sendReq(SendMessageToWX.Req req) {
        return sent.add(req);
    }
}
