/*
 * Receives a request's outcome: reply text on success, otherwise a message.
 */
package com.selnenex.spiderlive.myhttp;

public interface HttpCallBack {
    public void onSuccess(String t);

    public void onFailure(String strMsg);
}
