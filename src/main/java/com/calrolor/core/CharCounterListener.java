package com.calrolor.core;

import com.calrolor.core.i18n.AppStrings;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Shows on the Post button what is left of 140 characters, counting the text as it would be posted.
 */
final class CharCounterListener implements CaretListener
{
    private MainWindow window;

    CharCounterListener(MainWindow window)
    {
        this.window = window;
    }

    public void caretUpdate(CaretEvent e)
    {
        int left = 140 - MainWindow.toSingleLine(window, window.tweetInput.getText()).length();
        window.postButton.setText(AppStrings.post + " (" + left + ")");
    }
}
