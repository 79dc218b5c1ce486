/*
 * Stand-in for LRecyclerView's OnRefreshListener (com.github.jdsjlzx, not served by any registry we can reach):
 * told to reload the list from the start.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {

    void onRefresh();
}
