package com.calrolor.core.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextAreaCopyListener
implements ActionListener
{
  private UndoTextArea editor;

  TextAreaCopyListener(UndoTextArea paramUndoTextArea)
  {
    this.editor = paramUndoTextArea;
  }

  /**
   * The item is enabled whenever there is a selection, even in a read-only area.
   */
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.editor.copy();
  }
}
