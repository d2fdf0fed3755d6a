/*
 * A JTextField with undo and redo, plus a right-click menu for undo, redo, cut, copy, paste,
 * delete and select all. Every document edit is recorded in one UndoManager, which the undo and
 * redo listeners and a key listener all share. The menu is built once in the constructor; on each
 * popup trigger, showPopup enables its items from the current selection, editability and undo
 * history, then shows it at the click point. Paste is never enabled or disabled by showPopup, so
 * it keeps its default state.
 */
package com.calrolor.core.ui;

import com.calrolor.core.i18n.AppStrings;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.undo.UndoManager;

public final class UndoTextField extends JTextField
implements MouseListener
{
  /**
   * Package-private so the undo and redo listeners in this package can call it directly.
   */
  UndoManager undoManager = new UndoManager();
  private JPopupMenu popupMenu;
  private JMenuItem undoItem;
  private JMenuItem redoItem;
  private JMenuItem selectAllItem;
  private JMenuItem cutItem;
  private JMenuItem copyItem;
  private JMenuItem pasteItem;
  private JMenuItem deleteItem;

  public UndoTextField()
  {
    ActionListener listener;
    // Registered in the constructor, so any later text change, including setText, becomes an
    // undoable edit.
    getDocument().addUndoableEditListener(this.undoManager);

    this.popupMenu = new JPopupMenu();
    this.undoItem = new JMenuItem(AppStrings.undo);
    this.redoItem = new JMenuItem(AppStrings.redo);
    this.selectAllItem = new JMenuItem(AppStrings.selectAll);
    this.cutItem = new JMenuItem(AppStrings.cut);
    this.copyItem = new JMenuItem(AppStrings.copy);
    this.pasteItem = new JMenuItem(AppStrings.paste);
    this.deleteItem = new JMenuItem(AppStrings.delete);

    // Undo, redo and cut use the TextField listeners, while copy, paste, delete and select all use
    // action classes built on this field.
    listener = new TextFieldUndoListener(this);
    this.undoItem.addActionListener(listener);
    listener = new TextFieldRedoListener(this);
    this.redoItem.addActionListener(listener);
    listener = new TextFieldCutListener(this);
    this.cutItem.addActionListener(listener);
    listener = new CopyAction(this);
    this.copyItem.addActionListener(listener);
    listener = new PasteAction(this);
    this.pasteItem.addActionListener(listener);
    listener = new DeleteSelectionAction(this);
    this.deleteItem.addActionListener(listener);
    listener = new SelectAllAction(this);
    this.selectAllItem.addActionListener(listener);

    this.popupMenu.add(this.undoItem);
    this.popupMenu.add(this.redoItem);
    this.popupMenu.addSeparator();
    this.popupMenu.add(this.cutItem);
    this.popupMenu.add(this.copyItem);
    this.popupMenu.add(this.pasteItem);
    this.popupMenu.add(this.deleteItem);
    this.popupMenu.addSeparator();
    this.popupMenu.add(this.selectAllItem);

    addKeyListener(new UndoRedoKeyListener(this.undoManager));
    addMouseListener(this);
  }

  private void showPopup(int x, int y)
  {
    boolean hasSelection;
    // getSelectedText returns null when the selection is empty, so a bare caret gives false.
    hasSelection = (getSelectedText() != null);

    // A read-only field cannot change, so undo, redo, cut and delete are disabled, while copy and
    // select all stay available.
    if (isEditable())
    {
      this.undoItem.setEnabled(this.undoManager.canUndo());
      this.redoItem.setEnabled(this.undoManager.canRedo());
      this.cutItem.setEnabled(hasSelection);
      this.deleteItem.setEnabled(hasSelection);
    }
    else
    {
      this.undoItem.setEnabled(false);
      this.redoItem.setEnabled(false);
      this.cutItem.setEnabled(false);
      this.deleteItem.setEnabled(false);
    }
    this.copyItem.setEnabled(hasSelection);
    // Select all is offered only when the field can take focus.
    this.selectAllItem.setEnabled(isFocusable());

    this.popupMenu.show(this, x, y);
  }

  @Override
  public final void mouseClicked(MouseEvent e)
  {
  }

  /**
   * Some platforms raise the popup trigger on press and others on release, so both handlers check
   * it.
   */
  @Override
  public final void mousePressed(MouseEvent e)
  {
    if (e.isPopupTrigger())
      showPopup(e.getX(), e.getY());
  }

  @Override
  public final void mouseReleased(MouseEvent e)
  {
    if (e.isPopupTrigger())
      showPopup(e.getX(), e.getY());
  }

  @Override
  public final void mouseEntered(MouseEvent e)
  {
  }

  @Override
  public final void mouseExited(MouseEvent e)
  {
  }
}
