/*
 * Builds a fixed-size login form with name and password fields, a one-line message label and login
 * and cancel buttons. LoginAction and CancelAction read its package-private fields, write session
 * and hide the dialog; since the dialog is modal, a caller's setVisible(true) returns only then,
 * and getSession gives the token pair or null.
 */
package com.calrolor.core.ui;

import com.calrolor.oauth.TokenPair;
import com.calrolor.core.i18n.AppStrings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public final class LoginDialog extends JDialog {
	
	private JButton cancelButton;
	private JButton loginButton;
	private JLabel nameLabel;
	private JLabel passwordLabel;
	/**
	 * Null until a login succeeds, and set back to null by a failed login or by cancel.
	 */
	TokenPair session;
	UndoTextField nameField;
	JPasswordField passwordField;
	JLabel messageLabel;
	
	public LoginDialog(JFrame frame) {
		super(frame);
		setSize(260, 140);
		setTitle(AppStrings.login);
		// DEFAULT_MODALITY_TYPE is application-modal, so setVisible(true) blocks the caller until
		// one of the actions hides the dialog.
		setModalityType(DEFAULT_MODALITY_TYPE);
		setResizable(false);
		// Comes after setSize so that centring on screen uses the final 260 by 140 size.
		setLocationRelativeTo(null);
		
		this.nameLabel = new JLabel(AppStrings.username);
		this.nameField = new UndoTextField();
		this.passwordLabel = new JLabel(AppStrings.password);
		this.passwordField = new JPasswordField();
		this.passwordField.setEchoChar('*');
		
		// A single space rather than empty text keeps the message row its full height before any
		// message appears.
		this.messageLabel = new JLabel(" ");
		this.messageLabel.setHorizontalAlignment(JLabel.CENTER);
		
		this.loginButton = new JButton(AppStrings.login);
		this.loginButton.addActionListener(new LoginAction(this));
		this.cancelButton = new JButton(AppStrings.cancel);
		this.cancelButton.addActionListener(new CancelAction(this));
		
		JPanel panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);
		
		// One constraints object serves every component because setConstraints stores a copy. Four
		// columns: labels in column 0 with weightx 0, fields spanning columns 1 to 3 and taking
		// the spare width, the message across all four, and the buttons splitting row 3 two
		// columns each.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(2, 2, 2, 2);
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0D;
		constraints.weighty = 1.0D;
		layout.setConstraints(this.nameLabel, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		layout.setConstraints(this.nameField, constraints);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weightx = 0.0D;
		constraints.weighty = 1.0D;
		layout.setConstraints(this.passwordLabel, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		layout.setConstraints(this.passwordField, constraints);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		layout.setConstraints(this.messageLabel, constraints);
		
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		layout.setConstraints(this.loginButton, constraints);
		
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		layout.setConstraints(this.cancelButton, constraints);
		
		panel.add(this.nameLabel);
		panel.add(this.nameField);
		panel.add(this.passwordLabel);
		panel.add(this.passwordField);
		panel.add(this.messageLabel);
		panel.add(this.loginButton);
		panel.add(this.cancelButton);

		setLayout(new java.awt.BorderLayout());
		add(panel, "Center");
	}
	
	/**
	 * Null if the user cancelled, the login failed, or no login was attempted.
	 */
	public final TokenPair getSession() {
		return this.session;
	}
}
