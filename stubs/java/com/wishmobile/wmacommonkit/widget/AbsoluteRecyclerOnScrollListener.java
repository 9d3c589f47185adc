/*
 * Stand-in for the WMA common kit's load-more scroll listener (com.wishmobile.wmacommonkit), which no registry
 * serves. It calls onLoadMore once each time the list comes near its end, and again only after the list has grown.
 */
package com.wishmobile.wmacommonkit.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsoluteRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** How many rows before the end a new page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public AbsoluteRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        if (!loading && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage, recyclerView);
        }
    }

    public abstract void onLoadMore(int currentPage, RecyclerView recyclerView);
}
