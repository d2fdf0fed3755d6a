/*
 * Posts the input's text in the same single-line form that CharCounterListener counts, so the
 * number on the button matches what is sent.
 */
package com.calrolor.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Post button.
 */
final class SendListener implements ActionListener
{
    private MainWindow window;

    SendListener(MainWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        MainWindow.postTweet(window, MainWindow.toSingleLine(window, window.tweetInput.getText()));
    }
}
