/*
 * Drives an LRecyclerView over thirty fixed-height rows, counting its refresh and load-more calls.
 * Scrolling is done by hand with scrollBy, and the order matters. A forced refresh must fire once
 * even when forced twice. Load-more must fire only at the end, only once while a load is open, not
 * while setNoMore(true) holds, and again after setNoMore(false).
 */
package com.github.jdsjlzx.recyclerview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LRecyclerViewTest {

    @Test
    public void refreshesOnForceAndLoadsMoreAtTheEndUntilNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LRecyclerView list = new LRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new LRecyclerViewAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is 100 px high, so thirty rows give the list room to scroll.
                TextView row = new TextView(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        }));
        // Index 0 counts refreshes and index 1 load-more calls; an array lets the lambdas change
        // them.
        int[] calls = new int[2];
        list.setOnRefreshListener(() -> calls[0]++);
        list.setOnLoadMoreListener(() -> calls[1]++);
        activity.setContentView(list);
        // Runs the pending layout so the list has measured rows before any scrolling.
        ShadowLooper.idleMainLooper();

        list.forceToRefresh();
        // A second force while the first refresh runs must not call the listener again.
        list.forceToRefresh();
        assertEquals(1, calls[0]);
        list.refreshComplete(10);

        // 300 px stays far from the end, so nothing loads.
        list.scrollBy(0, 300);
        assertEquals(0, calls[1]);
        list.scrollBy(0, 100000);
        assertEquals(1, calls[1]);
        // Backing up and moving forward again reaches the end a second time while the first load
        // is still open.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals("no second load while one runs", 1, calls[1]);

        // Closes the open load before no-more is turned on, so the next check tests only
        // setNoMore.
        list.refreshComplete(10);
        list.setNoMore(true);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(1, calls[1]);

        list.setNoMore(false);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(2, calls[1]);
    }
}
