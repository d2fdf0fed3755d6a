/*
 * Menu action that cuts the selected text of the given UndoTextArea to the clipboard, as one
 * undoable edit.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaCutListener
implements ActionListener
{
  private UndoTextArea editor;

  TextAreaCutListener(UndoTextArea area)
  {
    this.editor = area;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.editor.cut();
  }
}
