/*
 * Removes the field's selection by replacing it with null, which a Swing text component treats as
 * inserting nothing.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteSelectionAction implements ActionListener {
	
	private UndoTextField textField;
	
	DeleteSelectionAction(UndoTextField field) {
		this.textField = field;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.textField.replaceSelection(null);
	}
	
}
