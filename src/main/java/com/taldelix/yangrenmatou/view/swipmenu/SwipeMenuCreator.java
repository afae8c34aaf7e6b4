package com.taldelix.yangrenmatou.view.swipmenu;

/** Fills the menu of each row of a SwipeMenuListView. */
public interface SwipeMenuCreator {

    /**
     * Called once for each new Row, with an empty menu to add buttons to.
     */
    void create(SwipeMenu menu);
}
