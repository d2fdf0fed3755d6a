package com.calrolor.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Activating the window clears the selected tab's new-tweet count.
 */
final class WindowActivationListener extends WindowAdapter
{
    private MainWindow window;

    WindowActivationListener(MainWindow window)
    {
        this.window = window;
    }

    public void windowActivated(WindowEvent e)
    {
        MainWindow.resetNewCount(window);
    }
}
