// Stand-in for SwipeRecyclerView 1.x (com.yanzhenjie.recyclerview.swipe); the served build needs the old support library.
// Own small replacement written from the app's callers: only the members the app uses.
package com.yanzhenjie.recyclerview.swipe;

/** Handed to SwipeMenuItemClickListener with a tap: lets it close the open menu. */
public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
