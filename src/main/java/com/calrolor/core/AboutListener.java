package com.calrolor.core;

import com.calrolor.core.i18n.AppStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Help -> About: names the program and its version, as the frame's title does.
 */
final class AboutListener implements ActionListener
{
    private MainWindow window;

    AboutListener(MainWindow window)
    {
        this.window = window;
    }

    public void actionPerformed(ActionEvent e)
    {
        JOptionPane.showMessageDialog(window.frame, window.frame.getTitle(), AppStrings.aboutCalrolor, JOptionPane.INFORMATION_MESSAGE);
    }
}
