/*
 * Menu action that cuts the selected text of the given UndoTextField to the clipboard, as one
 * undoable edit.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextFieldCutListener
implements ActionListener
{
  private UndoTextField textField;

  TextFieldCutListener(UndoTextField field)
  {
    this.textField = field;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.textField.cut();
  }
}
