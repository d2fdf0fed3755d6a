/*
 * Popup action that asks MainWindow to favorite the panel's tweet, marking the tweet favorited
 * only when addFavorite reports success; no confirmation is asked first.
 */
package com.calrolor.core.ui;

import com.calrolor.core.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddFavoriteAction implements ActionListener {
	
	private StatusPanel tweetPanel;
	private final MainWindow client;
	
	AddFavoriteAction(StatusPanel panel, MainWindow client) {
		this.tweetPanel = panel;
		this.client = client;
	}
	
	public final void actionPerformed(ActionEvent e) {
		if (this.client.addFavorite(this.tweetPanel.status)) this.tweetPanel.status.setFavorited(true);
	}
	
}
