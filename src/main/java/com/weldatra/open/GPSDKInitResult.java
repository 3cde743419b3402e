/*
 * Carries MCApi.init's result code, which init always sets to 0.
 */
package com.weldatra.open;

public class GPSDKInitResult {

    public int mInitErrCode;

    GPSDKInitResult(int code) {
        mInitErrCode = code;
    }
}
