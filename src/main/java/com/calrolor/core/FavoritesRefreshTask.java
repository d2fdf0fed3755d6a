package com.calrolor.core;

import java.util.TimerTask;

/**
 * Reloads favorites: every 300 seconds and after a favorite is added or removed.
 */
final class FavoritesRefreshTask extends TimerTask
{
    private MainWindow window;

    FavoritesRefreshTask(MainWindow window)
    {
        this.window = window;
    }

    public void run()
    {
        MainWindow.refreshFavorites(window);
    }
}
