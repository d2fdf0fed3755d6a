/*
 * Clears the new-tweet count through MainWindow.resetNewCount whenever the tab selection changes;
 * WindowActivationListener calls the same method on window activation.
 */
package com.calrolor.core;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Selecting a tab clears its new-tweet count.
 */
final class TabChangeListener implements ChangeListener
{
    private MainWindow window;

    TabChangeListener(MainWindow window)
    {
        this.window = window;
    }

    public void stateChanged(ChangeEvent e)
    {
        MainWindow.resetNewCount(window);
    }
}
