package com.calrolor.core;

/**
 * Loads all three timelines: at start and after a tweet is deleted.
 */
final class StartupTaskRunner implements Runnable
{
    private MainWindow window;

    StartupTaskRunner(MainWindow window)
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
