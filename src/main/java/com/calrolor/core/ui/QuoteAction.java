/*
 * Fills the main window's input with the shown tweet as "screenName: text", for example "alice:
 * hello", links the new post to that tweet's id, and puts the caret at the start so a comment goes
 * before the quote.
 */
package com.calrolor.core.ui;

import com.calrolor.core.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuoteAction implements ActionListener {
	
	private StatusPanel tweetPanel;
	private final MainWindow client;
	
	QuoteAction(StatusPanel panel, MainWindow client) {
		this.tweetPanel = panel;
		this.client = client;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.client.setInputText(this.tweetPanel.status.getUser().getScreenName() + ": " + this.tweetPanel.status.getText());
		this.client.setReplyId(this.tweetPanel.status.getId());
		this.client.moveCaretToStart();
	}
	
}
