/*
 * Wraps two lists and a ListsResultCallback in a Runnable; run passes the lists in their stored
 * order to onListsResult on whichever thread executes it, and owner is stored but not read.
 */
package com.renbetix.callbacks;

import java.util.List;

// Передаёт два списка в callback
class ListTask implements Runnable {
    final CallbackHost owner;
    private final List firstList;
    private final List secondList;
    private final ListsResultCallback callback;

    ListTask(CallbackHost owner, ListsResultCallback callback,
             List firstList, List secondList) {
        this.owner = owner;
        this.callback = callback;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public void run() {
        callback.onListsResult(firstList, secondList);
    }

}
