/*
 * Keeps the frame's always-on-top state equal to the check box's selection each time the Option
 * menu item is toggled, reading the box at click time.
 */
package com.calrolor.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Option -> Always keep front.
 */
final class AlwaysOnTopListener implements ActionListener
{
    private MainWindow window;

    AlwaysOnTopListener(MainWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        window.frame.setAlwaysOnTop(window.alwaysFrontItem.isSelected());
    }
}
