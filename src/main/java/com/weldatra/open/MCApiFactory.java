/*
 * Hands every caller the same MCApi, so they all share one logged-in user.
 */
package com.weldatra.open;

public class MCApiFactory {

    private static final MCApi api = new MCApi();

    public static MCApi getMCApi() {
        return api;
    }
}
