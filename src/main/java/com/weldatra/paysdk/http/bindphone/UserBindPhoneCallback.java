/*
 * Handles the HTTP reply to a phone-binding request and reports the outcome through
 * UserBindPhoneRequest.sendResult for the request it was built with: code 51 on success and 52 on
 * any failure.
 */
package com.weldatra.paysdk.http.bindphone;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.http.response.ResponseDecoder;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONException;
import org.json.JSONObject;

class UserBindPhoneCallback extends RequestCallBack {

    final UserBindPhoneRequest request;

    UserBindPhoneCallback(UserBindPhoneRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        MCLog.e("UserBindPhoneRequest", "onFailure"+message);
        // A network failure reports 52 with a fixed network-error message and drops the library's
        // message.
        UserBindPhoneRequest.sendResult(request, 52, "网络异常");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseInfo responseInfo) {

        String httpResultJson = ResponseDecoder.decode("UserBindPhoneRequest", responseInfo);

        String status;
        String return_msg;

        // Any parse error, JSON or otherwise, forces status -1, so the reply is treated as a
        // failure.
        try {
            JSONObject json = new JSONObject(httpResultJson);
            status = json.optString("status");
            return_msg = json.optString("return_msg");
            MCLog.e("UserBindPhoneRequest", "tip:" + return_msg);
        } catch (JSONException e) {
            status = "-1";
            return_msg = "参数异常";
        } catch (Exception e) {
            status = "-1";
            return_msg = "参数异常";
        }

        // Only status "1" succeeds, with an empty message; {"status":"0","return_msg":"x"} sends
        // 52 with "x", and a missing status key yields "" from optString, which also gives 52.
        if ("1".equals(status)) {
            //成功
            UserBindPhoneRequest.sendResult(request, 51, "");
        } else {
            //错误
            UserBindPhoneRequest.sendResult(request, 52, return_msg);
        }
    }
}
