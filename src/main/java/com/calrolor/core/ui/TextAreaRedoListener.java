/*
 * Menu action that redoes the last undone edit through the area's shared undoManager, reached
 * directly within this package.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaRedoListener
implements ActionListener
{
  private UndoTextArea editor;

  TextAreaRedoListener(UndoTextArea area)
  {
    this.editor = area;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.editor.undoManager.redo();
  }
}
