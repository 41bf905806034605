// Stands in for Google Play Billing's BillingResult: a response code and its debug message.
package com.android.billingclient.api;

public class BillingResult {
    final int code;
    final String message;

    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getResponseCode() {
        return code;
    }

    public String getDebugMessage() {
        return message;
    }
}
