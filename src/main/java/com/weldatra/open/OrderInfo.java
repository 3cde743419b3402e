/*
 * Order data for MCApi.pay, filled through setters and read straight from the fields inside the
 * package. The amount is sent as decimal text, and strings that are never set stay null.
 */
package com.weldatra.open;

public class OrderInfo {

    int amount;
    String extendInfo;
    String productDesc;
    String productName;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
