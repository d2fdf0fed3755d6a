/*
 * Menu action that selects the whole text of the given UndoTextArea, replacing any current
 * selection.
 */
package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaSelectAllListener
implements ActionListener
{
  private UndoTextArea editor;

  TextAreaSelectAllListener(UndoTextArea area)
  {
    this.editor = area;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    this.editor.selectAll();
  }
}
