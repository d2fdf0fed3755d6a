package com.calrolor.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Option -> Show balloon.
 */
final class ProfileFlagListener implements ActionListener
{
    private MainWindow window;

    ProfileFlagListener(MainWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        window.showBalloon = window.showBalloonItem.isSelected();
    }
}
