// Stand-in for the WeChat SDK's picture content: takes the picture's bytes when built.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import com.switfpass.pay.utils.Util;

public class WXImageObject {

    public byte[] imageData;

    public WXImageObject(Bitmap bmp) {
        imageData = Util.bmpToByteArray(bmp, false);
    }
}
