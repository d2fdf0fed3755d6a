/*
 * Shows the panel's tweet menu on the platform's popup gesture, then enables only the items that
 * fit the tweet. Both mousePressed and mouseReleased run the same check because platforms differ
 * on which of them reports isPopupTrigger. Retweet is on and delete off unless the author is the
 * signed-in user, and exactly one favorite item is on, chosen by the tweet's favorited flag.
 */
package com.calrolor.core.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class PopupMouseListener implements MouseListener {
	
	private StatusPanel tweetPanel;
	
	PopupMouseListener(StatusPanel panel) {
		this.tweetPanel = panel;
	}
	
	public final void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			this.tweetPanel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			
			// For a retweet, user is the original author, so a retweet of one's own tweet enables
			// delete.
			boolean flag = this.tweetPanel.client.getSignedInUser().getId() == this.tweetPanel.user.getId();
			this.tweetPanel.retweetItem.setEnabled(!flag);
			this.tweetPanel.deleteTweetItem.setEnabled(flag);
			
			flag = this.tweetPanel.status.isFavorited();
			this.tweetPanel.addFavoriteItem.setEnabled(!flag);
			this.tweetPanel.removeFavoriteItem.setEnabled(flag);
		}
	}
	
	public final void mouseClicked(MouseEvent e) {
	}
	
	public final void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			this.tweetPanel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			
			boolean flag = this.tweetPanel.client.getSignedInUser().getId() == this.tweetPanel.user.getId();
			this.tweetPanel.retweetItem.setEnabled(!flag);
			this.tweetPanel.deleteTweetItem.setEnabled(flag);
			
			flag = this.tweetPanel.status.isFavorited();
			this.tweetPanel.addFavoriteItem.setEnabled(!flag);
			this.tweetPanel.removeFavoriteItem.setEnabled(flag);
		}
	}
	
	public final void mouseEntered(MouseEvent e) {
	}
	
	public final void mouseExited(MouseEvent e) {
	}
	
}
