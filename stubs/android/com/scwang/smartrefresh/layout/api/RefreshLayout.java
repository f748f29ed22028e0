// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves.
// Own small replacement written from the app's callers: only the members the app uses.
package com.scwang.smartrefresh.layout.api;

/** What the refresh and load-more listeners get: ends the running refresh or load-more. */
public interface RefreshLayout {

    /** Ends the refresh after delayed milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the load-more after delayed milliseconds. */
    void finishLoadMore(int delayed);
}
