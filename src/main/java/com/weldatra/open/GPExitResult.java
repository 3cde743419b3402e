/*
 * Carries the result code MCApi reports to exit and log-off observers.
 */
package com.weldatra.open;

public class GPExitResult {

    public int mResultCode;

    GPExitResult(int code) {
        mResultCode = code;
    }
}
