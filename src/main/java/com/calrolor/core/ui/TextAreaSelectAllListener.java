package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaSelectAllListener
implements ActionListener
{
  private UndoTextArea editor;

  TextAreaSelectAllListener(UndoTextArea paramUndoTextArea)
  {
    this.editor = paramUndoTextArea;
  }

  /**
   * The item is enabled whenever the area is focusable, regardless of editability or selection.
   */
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.editor.selectAll();
  }
}
