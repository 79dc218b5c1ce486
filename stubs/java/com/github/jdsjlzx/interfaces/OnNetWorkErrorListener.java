/*
 * Stand-in for LRecyclerView's OnNetWorkErrorListener (com.github.jdsjlzx, not served by any registry we can reach):
 * told to retry a page that failed.
 */
package com.github.jdsjlzx.interfaces;

public interface OnNetWorkErrorListener {

    void reload();
}
