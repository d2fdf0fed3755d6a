/*
 * Menu action that removes the selected text of the given UndoTextArea without touching the
 * clipboard; with no selection nothing changes.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaDeleteListener
implements ActionListener
{
  private UndoTextArea editor;

  TextAreaDeleteListener(UndoTextArea area)
  {
    this.editor = area;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.editor.replaceSelection(null);
  }
}
