// Stand-in for Google Play in-app billing (the IabHelper utility classes over the Play billing
// service, which cannot be reached here): the outcome of one billing operation.
package com.ew.swsdk.google.util;

public class IabResult {

    /**
     * Unlike the sample utility's class, this carries no message.
     */
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public int getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
