// Stand-in for xUtils 2 (not served here): a real HTTP POST off the UI thread, the callback run on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /**
     * This stub takes no HTTP method and always posts, unlike xUtils 2, whose send also takes the
     * method.
     */
    public void send(String url, RequestParams params, RequestCallBack callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.body.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = conn.getInputStream()) {
                    ResponseInfo info = new ResponseInfo(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    main.post(() -> callBack.onSuccess(info));
                }
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.toString()));
            }
        }).start();
    }
}
