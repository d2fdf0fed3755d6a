package com.calrolor.core.ui;

import com.calrolor.oauth.AccessTokenRequest;
import com.calrolor.oauth.TokenPair;
import com.calrolor.core.resources.AppStrings;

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
		
		if (name.equals("")) {
			this.dialog.messageLabel.setText(AppStrings.NAME_REQUIRED);
			this.dialog.messageLabel.setForeground(new Color(255, 0, 0));
			return;
		}
		if (password.equals("")) {
			this.dialog.messageLabel.setText(AppStrings.PASSWORD_REQUIRED);
			this.dialog.messageLabel.setForeground(new Color(255, 0, 0));
			return;
		}
		
		this.dialog.setCursor(Cursor.getPredefinedCursor(3));
		this.dialog.setTitle(String.valueOf(AppStrings.LOGIN_TITLE) + " (" + AppStrings.APP_VERSION + ")");
		
		AccessTokenRequest request = new AccessTokenRequest(name, password);
		
		request.execute();
		
		if (request.getResponseCode() == 200) {
			this.dialog.session = new TokenPair(
					request.buildAuthHeader(),
					request.computeSignature());
		} else {
			this.dialog.session = null;
		}
		
		this.dialog.setCursor(Cursor.getDefaultCursor());
		this.dialog.setTitle(AppStrings.LOGIN_TITLE);
		
		if (this.dialog.session == null) {
			this.dialog.messageLabel.setText(AppStrings.LOGIN_FAILED);
			this.dialog.messageLabel.setForeground(new Color(255, 0, 0));
			return;
		}
		this.dialog.setVisible(false);
	}
	
}
