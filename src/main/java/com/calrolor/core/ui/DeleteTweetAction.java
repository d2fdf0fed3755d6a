/*
 * Popup action that shows a warning confirmation and, only when the user answers OK, passes the
 * panel's tweet to MainWindow.deleteTweet.
 */
package com.calrolor.core.ui;

import com.calrolor.core.MainWindow;
import com.calrolor.core.i18n.AppStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class DeleteTweetAction implements ActionListener {
	
	private StatusPanel tweetPanel;
	private final MainWindow client;
	
	DeleteTweetAction(StatusPanel panel, MainWindow client) {
		this.tweetPanel = panel;
		this.client = client;
	}
	
	public final void actionPerformed(ActionEvent e) {
		int choice = this.client.confirm(AppStrings.confirmDelete, AppStrings.confirmation, JOptionPane.WARNING_MESSAGE);
		// Cancel, closing the dialog or any other answer ends here with nothing sent.
		if (choice != JOptionPane.OK_OPTION) return;
		this.client.deleteTweet(this.tweetPanel.status);
	}
	
}
