/*
 * Takes the same pair as PairResultCallback, but with the ResultItem first.
 */
package com.renbetix.callbacks;

public interface SwappedResultCallback {
    void onSwappedResult(ResultItem secondResult, ResultInfo firstResult);
}
