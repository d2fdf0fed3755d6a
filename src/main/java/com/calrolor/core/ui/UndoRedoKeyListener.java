/*
 * Maps Ctrl+Z to undo and Ctrl+Y to redo on the given UndoManager, each only when the manager
 * reports it can, so an empty history does nothing instead of throwing.
 */
package com.calrolor.core.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.undo.UndoManager;

public final class UndoRedoKeyListener implements KeyListener {
	
	private UndoManager undoManager;
	
	public UndoRedoKeyListener(UndoManager undoManager) {
		this.undoManager = undoManager;
	}
	
	public final void keyTyped(KeyEvent e) {
	}
	
	public final void keyPressed(KeyEvent e) {
		if (e.isControlDown()) {
			if ((e.getKeyCode() == KeyEvent.VK_Z) && (this.undoManager.canUndo())) this.undoManager.undo();
			else if ((e.getKeyCode() == KeyEvent.VK_Y) && (this.undoManager.canRedo())) this.undoManager.redo();
		}
	}
	
	public final void keyReleased(KeyEvent e) {
	}
	
}
