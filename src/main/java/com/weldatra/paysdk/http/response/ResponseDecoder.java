/*
 * Logs a reply's body at error level under the caller's tag and returns the body unchanged.
 */
package com.weldatra.paysdk.http.response;

import com.lidroid.xutils.http.ResponseInfo;
import com.weldatra.paysdk.utils.MCLog;

public class ResponseDecoder {

    public static String decode(String tag, ResponseInfo responseInfo) {
        MCLog.e(tag, "response:" + responseInfo.result);
        return responseInfo.result;
    }
}
