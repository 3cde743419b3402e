// Stand-in for xUtils 2: a request's form fields.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestParams {

    public final StringBuilder body = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        body.append(body.length() == 0 ? "" : "&").append(name).append('=')
                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
    }
}
