/*
 * Copies the Show balloon check box's state into window.showBalloon, which TimelineTab reads
 * before showing a tray message for arrived tweets.
 */
package com.calrolor.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Option -> Show balloon.
 */
final class BalloonOptionListener implements ActionListener
{
    private MainWindow window;

    BalloonOptionListener(MainWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        window.showBalloon = window.showBalloonItem.isSelected();
    }
}
