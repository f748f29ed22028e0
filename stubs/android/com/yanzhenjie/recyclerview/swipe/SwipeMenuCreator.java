// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served build needs the old support library.
// Own small replacement written from the app's callers: only the members the app uses.
package com.yanzhenjie.recyclerview.swipe;

/** Fills the menus a row of the given view type shows when swiped. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
