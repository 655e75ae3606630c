package com.britenix.android.menu;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Options menu of a screen: initMenu fills the menu each time before it shows (the same Menu may
 * come again), initMenuListener handles a chosen item.
 */
public interface IMenuHepler {
    void initMenu(Menu menu);

    void initMenuListener(MenuItem item);
}
