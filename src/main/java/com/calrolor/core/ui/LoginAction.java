/*
 * Handles the login button: checks both fields are filled, requests an access token with the name
 * and password, and on a 200 response stores token and secret as the dialog's session and hides
 * the dialog; otherwise a red error shows and the dialog stays open.
 */
package com.calrolor.core.ui;

import com.calrolor.oauth.AccessTokenRequest;
import com.calrolor.oauth.TokenPair;
import com.calrolor.core.i18n.AppStrings;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginAction implements ActionListener {
	
	private LoginDialog dialog;
	
	LoginAction(LoginDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		String name = this.dialog.nameField.getText();
		String password = new String(this.dialog.passwordField.getPassword());
		
		// An empty name or password stops here, before any request, with a red prompt in the
		// message label.
		if (name.equals("")) {
			this.dialog.messageLabel.setText(AppStrings.usernamePrompt);
			this.dialog.messageLabel.setForeground(Color.RED);
			return;
		}
		if (password.equals("")) {
			this.dialog.messageLabel.setText(AppStrings.passwordPrompt);
			this.dialog.messageLabel.setForeground(Color.RED);
			return;
		}
		
		this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.dialog.setTitle(AppStrings.login + " (" + AppStrings.connecting + ")");
		
		AccessTokenRequest request = new AccessTokenRequest(name, password);
		
		request.execute();
		
		// Any status other than 200 leaves session null, which the check below turns into the
		// invalid-credentials message.
		if (request.getResponseCode() == 200) {
			this.dialog.session = new TokenPair(
					request.getToken(),
					request.getTokenSecret());
		} else {
			this.dialog.session = null;
		}
		
		// The wait cursor and connecting title are restored on both outcomes, before the result is
		// examined.
		this.dialog.setCursor(Cursor.getDefaultCursor());
		this.dialog.setTitle(AppStrings.login);
		
		if (this.dialog.session == null) {
			this.dialog.messageLabel.setText(AppStrings.invalidCredentials);
			this.dialog.messageLabel.setForeground(Color.RED);
			return;
		}
		this.dialog.setVisible(false);
	}
	
}
