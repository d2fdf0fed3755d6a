package com.calrolor.core.ui;

import com.calrolor.core.MainWindow;
import com.calrolor.core.resources.AppStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FavoriteAction implements ActionListener {
	
	private StatusPanel tweetPanel;
	private final MainWindow client;
	
	FavoriteAction(StatusPanel panel, MainWindow client) {
		this.tweetPanel = panel;
		this.client = client;
	}
	
	public final void actionPerformed(ActionEvent e) {
		int choice = this.client.confirm(AppStrings.CONFIRM_RETWEET, AppStrings.CONFIRM_TITLE, 2);
		if (choice != 0) return;
		this.client.retweet(this.tweetPanel.status);
	}
}
