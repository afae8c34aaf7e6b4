package com.taldelix.yangrenmatou.view.swipmenu;

import java.util.ArrayList;
import java.util.List;

/** The buttons a row of a SwipeMenuListView shows when swiped. */
public class SwipeMenu {

    /**
     * Package-visible so Row can read the buttons, shown left to right in the order added.
     */
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
