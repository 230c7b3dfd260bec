/*
 * Callback receiving a ResultInfo and a ResultItem together, info first.
 */
package com.renbetix.callbacks;

public interface PairResultCallback {
        void onPairResult(ResultInfo firstResult, ResultItem secondResult);
}
