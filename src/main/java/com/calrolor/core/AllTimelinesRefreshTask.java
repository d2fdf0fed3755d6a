package com.calrolor.core;

/**
 * Loads all three timelines: at start and after a tweet is deleted.
 */
final class AllTimelinesRefreshTask implements Runnable
{
    private MainWindow window;

    AllTimelinesRefreshTask(MainWindow window)
    {
        this.window = window;
    }

    public void run()
    {
        MainWindow.refreshHome(window);
        MainWindow.refreshMentions(window);
        MainWindow.refreshFavorites(window);
    }
}
