/*
 * Callback through which ListTask delivers its two lists in one call.
 */
package com.renbetix.callbacks;

import java.util.List;

public interface ListsResultCallback {
    void onListsResult(List firstList, List secondList);
}
