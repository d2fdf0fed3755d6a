/*
 * Loads the panel's user's profile image from its URL, scales it to 48 by 48 to fit the avatar
 * label, and sets it as that label's icon; StatusPanel.showStatus starts it on a new thread for
 * each tweet shown.
 */
package com.calrolor.core.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

final class AvatarLoader implements Runnable {
	
	private StatusPanel tweetPanel;
	
	AvatarLoader(StatusPanel panel) {
		this.tweetPanel = panel;
	}
	
	public final void run() {
		try {
			Image image = Toolkit
							.getDefaultToolkit()
							.getImage(new URL(this.tweetPanel.user.getProfileImageUrl()))
							.getScaledInstance(48, 48, Image.SCALE_FAST);
			this.tweetPanel.avatarLabel.setIcon(new ImageIcon(image));
		} catch (MalformedURLException e) {
			// A malformed URL is only printed, and the label keeps its previous icon.
			e.printStackTrace();
		}
	}
}
