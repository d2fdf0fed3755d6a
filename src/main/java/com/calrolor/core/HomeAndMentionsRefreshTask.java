package com.calrolor.core;

import java.util.TimerTask;

/**
 * Reloads home and mentions: every 30 seconds and after a post.
 */
final class HomeAndMentionsRefreshTask extends TimerTask
{
    private MainWindow window;

    HomeAndMentionsRefreshTask(MainWindow window)
    {
        this.window = window;
    }

    public void run()
    {
        MainWindow.refreshHome(window);
        MainWindow.refreshMentions(window);
    }
}
