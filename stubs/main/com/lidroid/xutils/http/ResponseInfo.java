// Stand-in for xUtils 2: a reply's body.
package com.lidroid.xutils.http;

public class ResponseInfo {

    public final String result;

    public ResponseInfo(String result) {
        this.result = result;
    }
}
