package com.calrolor.core.ui;

import com.calrolor.core.i18n.AppStrings;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.undo.UndoManager;

/**
 * Single-line counterpart of UndoTextArea, with the same popup items and the same
 * UndoRedoKeyListener binding.
 */
public final class UndoTextField extends JTextField
implements MouseListener
{
  /**
   * Package-private so the TextField undo and redo listeners can reach it directly.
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
    ActionListener localActionListener;
    // Only edits to the document present at construction are recorded. A document set later is not
    // watched.
    getDocument().addUndoableEditListener(this.undoManager);

    this.popupMenu = new JPopupMenu();
    this.undoItem = new JMenuItem(AppStrings.undo);
    this.redoItem = new JMenuItem(AppStrings.redo);
    this.selectAllItem = new JMenuItem(AppStrings.selectAll);
    this.cutItem = new JMenuItem(AppStrings.cut);
    this.copyItem = new JMenuItem(AppStrings.copy);
    this.pasteItem = new JMenuItem(AppStrings.paste);
    this.deleteItem = new JMenuItem(AppStrings.delete);

    localActionListener = new TextFieldUndoListener(this);
    this.undoItem.addActionListener(localActionListener);
    localActionListener = new TextFieldRedoListener(this);
    this.redoItem.addActionListener(localActionListener);
    localActionListener = new TextFieldCutListener(this);
    this.cutItem.addActionListener(localActionListener);
    // Copy, paste, delete and select all use listener classes of their own, each given this field.
    localActionListener = new CopyAction(this);
    this.copyItem.addActionListener(localActionListener);
    localActionListener = new PasteAction(this);
    this.pasteItem.addActionListener(localActionListener);
    localActionListener = new DeleteSelectionAction(this);
    this.deleteItem.addActionListener(localActionListener);
    localActionListener = new SelectAllAction(this);
    this.selectAllItem.addActionListener(localActionListener);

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

  /**
   * Item states are recomputed every time the menu opens. The copy item depends only on the
   * selection, and select all depends on focusability.
   */
  private void showPopup(int paramInt1, int paramInt2)
  {
    boolean bool;
    bool = (getSelectedText() != null);

    if (isEditable())
    {
      this.undoItem.setEnabled(this.undoManager.canUndo());
      this.redoItem.setEnabled(this.undoManager.canRedo());
      this.cutItem.setEnabled(bool);
      this.deleteItem.setEnabled(bool);
    }
    else
    {
      this.undoItem.setEnabled(false);
      this.redoItem.setEnabled(false);
      this.cutItem.setEnabled(false);
      this.deleteItem.setEnabled(false);
    }
    this.copyItem.setEnabled(bool);
    this.selectAllItem.setEnabled(isFocusable());

    this.popupMenu.show(this, paramInt1, paramInt2);
  }

  @Override
  public final void mouseClicked(MouseEvent paramMouseEvent)
  {
  }

  @Override
  public final void mousePressed(MouseEvent paramMouseEvent)
  {
    // Platforms differ on whether press or release is the popup trigger, so both handlers check
    // it.
    if (paramMouseEvent.isPopupTrigger())
      showPopup(paramMouseEvent.getX(), paramMouseEvent.getY());
  }

  @Override
  public final void mouseReleased(MouseEvent paramMouseEvent)
  {
    if (paramMouseEvent.isPopupTrigger())
      showPopup(paramMouseEvent.getX(), paramMouseEvent.getY());
  }

  @Override
  public final void mouseEntered(MouseEvent paramMouseEvent)
  {
  }

  @Override
  public final void mouseExited(MouseEvent paramMouseEvent)
  {
  }
}
