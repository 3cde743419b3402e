/*
 * Receives the server's raw status string from MCApi.pay, or an empty string when the request
 * fails.
 */
package com.weldatra.open;

public interface PayCallback {

    void callback(String status);
}
