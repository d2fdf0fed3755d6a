/*
 * Starts a reply: the input gets "@author " followed by each other name mentioned in the text,
 * skipping the signed-in user and the author, the reply id becomes the tweet's id, and the caret
 * goes to the end. Author alice, signed in as bob, text "@bob @carol hi" gives "@alice @carol ".
 */
package com.calrolor.core.ui;

import com.calrolor.core.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReplyAction implements ActionListener {
	
	private StatusPanel tweetPanel;
	private final MainWindow client;
	
	ReplyAction(StatusPanel panel, MainWindow client) {
		this.tweetPanel = panel;
		this.client = client;
	}
	
	public final void actionPerformed(ActionEvent e) {
		StringBuffer replyBuffer = new StringBuffer();
		replyBuffer.append("@").append(this.tweetPanel.status.getUser().getScreenName()).append(" ");
		String myName = this.client.getSignedInUser().getScreenName();
		String replyText = this.tweetPanel.status.getText();
		
		boolean insideMention = false;
		int mentionLength = 0;
		int mentionStart = 0;
		
		StringBuffer mentionBuffer = new StringBuffer();
		for (int i = 0; i < replyText.length(); i++) {
			char ch = replyText.charAt(i);
			
			if (insideMention) {
				// Names hold letters, digits and underscore, up to 15 characters; a 16th name
				// character closes the run without recording it, so longer names are left out.
				if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_0123456789".indexOf(ch) >= 0) {
					if (mentionLength < 15) mentionLength++;
					else insideMention = false;
				} else {
					// Any other character ends the run; a bare @ with no name characters adds
					// nothing.
					if (mentionLength > 0) mentionBuffer.append(replyText.substring(mentionStart + 1, mentionStart + 1 + mentionLength)).append(" ");
					insideMention = false;
				}
			}
			// Checked after the branch above, so "@a@b" records a and then opens a new run for b.
			if (ch == '@') {
				insideMention = true;
				mentionLength = 0;
				mentionStart = i;
			}
		}
		// a mention that ends the text
		if (insideMention && mentionLength > 0) mentionBuffer.append(replyText.substring(mentionStart + 1, mentionStart + 1 + mentionLength)).append(" ");
		// An empty buffer splits to one empty string, hence the isEmpty test; repeated mentions
		// are not merged.
		String[] mentions = mentionBuffer.toString().split(" ");
		
		for (String mentionName : mentions) {
			if ((!mentionName.isEmpty()) &&
					(!mentionName.equals(myName)) &&
					(!mentionName.equals(this.tweetPanel.user.getScreenName()))) {
				replyBuffer.append("@").append(mentionName).append(" ");
			}
		}
		this.client.setInputText(replyBuffer.toString());
		this.client.setReplyId(this.tweetPanel.status.getId());
		this.client.moveCaretToEnd();
	}
	
}
