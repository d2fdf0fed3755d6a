/*
 * Menu action that redoes the last undone edit through the field's shared undoManager, which this
 * package reaches directly.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldRedoListener
implements ActionListener
{
  private UndoTextField textField;

  TextFieldRedoListener(UndoTextField field)
  {
    this.textField = field;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.textField.undoManager.redo();
  }
}
