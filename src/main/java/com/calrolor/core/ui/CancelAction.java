/*
 * Clears the dialog's session to null and hides it, so a caller reading getSession after the modal
 * dialog closes gets no token.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelAction implements ActionListener {
	
	private LoginDialog dialog;
	
	CancelAction(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.dialog.session = null;
		this.dialog.setVisible(false);
	}
}
