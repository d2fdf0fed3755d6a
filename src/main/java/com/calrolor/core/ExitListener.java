package com.calrolor.core;

import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Option -> Exit and the tray's Exit: ends the program, taking the tray icon away first.
 */
final class ExitListener implements ActionListener
{
    private MainWindow window;

    ExitListener(MainWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        if(window.trayIcon != null)
        {
            SystemTray.getSystemTray().remove(window.trayIcon);
        }
        System.exit(0);
    }
}
