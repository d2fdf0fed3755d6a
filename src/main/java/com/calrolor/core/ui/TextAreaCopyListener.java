/*
 * Menu action that copies the selected text of the given UndoTextArea to the system clipboard when
 * fired.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaCopyListener
implements ActionListener
{
  private UndoTextArea editor;

  TextAreaCopyListener(UndoTextArea area)
  {
    this.editor = area;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.editor.copy();
  }
}
