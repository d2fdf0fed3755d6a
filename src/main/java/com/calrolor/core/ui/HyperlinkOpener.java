/*
 * Opens an activated link from a tweet body in the desktop's default browser, at most once per 500
 * ms across all panels.
 */
package com.calrolor.core.ui;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkOpener implements HyperlinkListener {
	
	HyperlinkOpener(StatusPanel panel) {
	}
	
	public final void hyperlinkUpdate(HyperlinkEvent event) {
		// The timestamp is the static StatusPanel.lastLinkClick; last open at 10000 ms means a
		// click at 10400 is ignored and one at 10600 opens.
		if ((event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				&& (StatusPanel.lastLinkClick + 500L < System.currentTimeMillis())) {
			StatusPanel.lastLinkClick = System.currentTimeMillis();
			try {
				Desktop.getDesktop().browse(event.getURL().toURI());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
