/*
 * Posts a phone-binding form and hands the outcome to a Handler as a Message whose what and obj
 * hold a code and a text. UserBindPhoneCallback receives the HTTP result and calls sendResult. The
 * tests expect 51 on success and 52 otherwise.
 */
package com.weldatra.paysdk.http.bindphone;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

public class UserBindPhoneRequest {

    private final Handler handler;

    public UserBindPhoneRequest(Handler handler) {
        this.handler = handler;
    }

    public void post(String url, RequestParams params) {
        new HttpUtils().send(url, params, new UserBindPhoneCallback(this));
    }

    static void sendResult(UserBindPhoneRequest request, int what, String msg) {
        request.handler.obtainMessage(what, msg).sendToTarget();
    }
}
