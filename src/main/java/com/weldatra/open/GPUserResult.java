/*
 * Holds an unchangeable login result from MCApi.startlogin. On success the code is 1 and the
 * account number and token are set. On any failure the code is -1 and both are null.
 */
package com.weldatra.open;

public class GPUserResult {

    private final int mErrCode;
    private final String accountNo;
    private final String token;

    GPUserResult(int errCode, String accountNo, String token) {
        mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }
}
