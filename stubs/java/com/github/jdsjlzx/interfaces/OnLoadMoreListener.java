/*
 * Stand-in for LRecyclerView's OnLoadMoreListener (com.github.jdsjlzx, not served by any registry we can reach):
 * told to load the next page.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {

    void onLoadMore();
}
