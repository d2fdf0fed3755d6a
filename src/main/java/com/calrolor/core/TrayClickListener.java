package com.calrolor.core;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the tray icon shows the frame in front.
 */
final class TrayClickListener extends MouseAdapter
{
    private MainWindow window;

    TrayClickListener(MainWindow window)
    {
        this.window = window;
    }

    public void mouseClicked(MouseEvent e)
    {
        window.frame.setVisible(true);
        window.frame.toFront();
    }
}
