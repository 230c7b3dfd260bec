/*
 * Callback receiving a single ResultItem as its only result.
 */
package com.renbetix.callbacks;

public interface SingleResultCallback {
    void onSingleResult(ResultItem result);
}
