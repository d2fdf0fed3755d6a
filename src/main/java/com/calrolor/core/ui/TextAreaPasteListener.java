/*
 * Menu action that pastes clipboard text into the given UndoTextArea, replacing any current
 * selection.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaPasteListener implements ActionListener {
	private UndoTextArea editor;

	TextAreaPasteListener(UndoTextArea area) {
		this.editor = area;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.editor.paste();
	}
}
