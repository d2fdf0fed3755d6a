/*
 * Menu action that undoes the last edit through the area's shared undoManager, reached directly
 * within this package.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaUndoListener implements ActionListener {
	private UndoTextArea editor;

	TextAreaUndoListener(UndoTextArea area) {
		this.editor = area;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.editor.undoManager.undo();
	}
}
