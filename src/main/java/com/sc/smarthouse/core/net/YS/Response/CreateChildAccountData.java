package com.sc.smarthouse.core.net.YS.Response;

/**
 * The id of a child account created on the camera cloud.
 */
public class CreateChildAccountData {
    private String accountId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
