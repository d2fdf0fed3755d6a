package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaUndoListener implements ActionListener {
	private UndoTextArea editor;

	TextAreaUndoListener(UndoTextArea paramUndoTextArea) {
		this.editor = paramUndoTextArea;
	}

	/**
	 * undo() throws CannotUndoException when nothing is undoable. showPopup disables this item
	 * then.
	 */
	@Override
	public final void actionPerformed(ActionEvent paramActionEvent) {
		this.editor.undoManager.undo();
	}
}
