/*
 * Process-wide singleton holding the server address, the sign key, the promoter and game ids, and
 * the URLs built from the address. The setters only store values. The three URLs are fixed when
 * initSDKChannelUrl runs, so a later address change has no effect until it is called again.
 */
package com.weldatra.paysdk.config;

public class MCHConstant {

    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * set of values.
     */
    private static final MCHConstant instance = new MCHConstant();

    /**
     * Base address of the server; each action is appended as a query. For example, an address
     * ending in sdk.php gives sdk.php?s=/Pay/pay.
     */
    private String ipAddress;
    private String MCHKEY;
    private String promoteId;
    private String promoteAccount;
    private String gameId;
    private String gameName;
    private String gameAppid;
    /**
     * This and the two URLs below stay null until initSDKChannelUrl runs.
     */
    private String loginUrl;
    private String payUrl;
    private String bindPhoneUrl;

    public static MCHConstant getInstance() {
        return instance;
    }

    public void initSDKChannelUrl() {
        // If ipAddress is still null, each URL starts with the text null, because string
        // concatenation turns null into that text.
        loginUrl = ipAddress + "?s=/User/user_login";
        payUrl = ipAddress + "?s=/Pay/pay";
        bindPhoneUrl = ipAddress + "?s=/User/user_bind_phone";
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getBindPhoneUrl() {
        return bindPhoneUrl;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMCHKEY() {
        return MCHKEY;
    }

    public void setMCHKEY(String MCHKEY) {
        this.MCHKEY = MCHKEY;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public void setPromoteId(String promoteId) {
        this.promoteId = promoteId;
    }

    public String getPromoteAccount() {
        return promoteAccount;
    }

    public void setPromoteAccount(String promoteAccount) {
        this.promoteAccount = promoteAccount;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameAppid() {
        return gameAppid;
    }

    public void setGameAppid(String gameAppid) {
        this.gameAppid = gameAppid;
    }
}
