package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaPasteListener implements ActionListener {
	private UndoTextArea editor;

	TextAreaPasteListener(UndoTextArea paramUndoTextArea) {
		this.editor = paramUndoTextArea;
	}

	/**
	 * Replaces the current selection, if any, with the clipboard contents.
	 */
	@Override
	public final void actionPerformed(ActionEvent paramActionEvent) {
		this.editor.paste();
	}
}
