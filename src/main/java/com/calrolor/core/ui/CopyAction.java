/*
 * Forwards an action event to the field's copy call, so a menu item can copy its selection.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyAction implements ActionListener {
    
	private UndoTextField textField;
	
	CopyAction(UndoTextField field) {
		this.textField = field;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.textField.copy();
	}
	
}
