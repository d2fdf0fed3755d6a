/*
 * Copies the Play sound check box's state into window.playSound, which TimelineTab checks before
 * playing newSound when new tweets arrive.
 */
package com.calrolor.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Option -> Play sound.
 */
final class SoundOptionListener implements ActionListener
{
    private MainWindow window;

    SoundOptionListener(MainWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        window.playSound = window.playSoundItem.isSelected();
    }
}
