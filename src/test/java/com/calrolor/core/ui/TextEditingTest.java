/*
 * Runs the edit popup and the undo keys of UndoTextArea and UndoTextField in a visible frame.
 * popup opens the menu with a synthetic right press and hides it again, enabled turns the items'
 * enabled states into a list of names, click presses an item by its place in ITEMS, and key feeds
 * Ctrl key presses to the listeners. The text after each step shows what each item did.
 */
package com.calrolor.core.ui;

import static com.calrolor.core.Harness.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class TextEditingTest
{
    /**
     * Must match the popup's item order, since enabled and click pick items by index.
     */
    private static final List<String> ITEMS = List.of("Undo", "Redo", "Cut", "Copy", "Paste", "Delete", "Select all");

    // J17: in the tweet input and the login name, each popup item is enabled only when it can act
    // and does what it says; Ctrl+Z and Ctrl+Y undo and redo.
    @Test
    public void popupItemsAndKeysEdit() throws Exception
    {
        for(JTextComponent text : new JTextComponent[] {new UndoTextArea(), new UndoTextField()})
        {
            JFrame frame = new JFrame();
            onEdt(() ->
            {
                frame.add(text);
                frame.setSize(300, 100);
                frame.setVisible(true);
                text.setText("hello world");
                text.select(0, 6);
            });
            assertEquals("Undo Cut Copy Paste Delete Select all ", enabled(text));
            // Trace: cutting "hello " leaves "world", and pasting at 5 gives "worldhello ". Undo
            // returns "world" and redo restores the paste. Then "world" is copied and deleted,
            // leaving "hello ", and pasting at 6 gives "hello world".
            click(text, "Cut");
            onEdt(() -> text.setCaretPosition(5));
            click(text, "Paste");
            assertEquals("worldhello ", text.getText());
            click(text, "Undo");
            assertEquals("world", text.getText());
            // There is no selection after the undo, so Cut, Copy and Delete are off, while Redo
            // turns on.
            assertEquals("Undo Redo Paste Select all ", enabled(text));
            click(text, "Redo");
            onEdt(() -> text.select(0, 5));
            click(text, "Copy");
            click(text, "Delete");
            assertEquals("hello ", text.getText());
            onEdt(() -> text.setCaretPosition(6));
            click(text, "Paste");
            click(text, "Select all");
            assertEquals("hello world", text.getSelectedText());

            key(text, KeyEvent.VK_Z);
            assertEquals("hello ", text.getText());
            key(text, KeyEvent.VK_Y);
            assertEquals("hello world", text.getText());
            onEdt(() ->
            {
                text.selectAll();
                text.setEditable(false);
            });
            assertEquals("Copy Paste Select all ", enabled(text));
            frame.dispose();
        }
    }

    // Opens the popup as a right-click does, and closes it again; its items in order.
    private static List<JMenuItem> popup(JTextComponent text) throws Exception
    {
        onEdt(() -> text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        // Relies on the popup being the only showing menu; hiding it afterwards keeps the next
        // call from finding two.
        List<JMenuItem> items = find(JMenuItem.class, Component::isShowing);
        onEdt(() -> items.get(0).getParent().setVisible(false));
        return items;
    }

    private static String enabled(JTextComponent text) throws Exception
    {
        StringBuilder names = new StringBuilder();
        List<JMenuItem> items = popup(text);
        for(int i = 0; i < ITEMS.size(); i++)
        {
            names.append(items.get(i).isEnabled() ? ITEMS.get(i) + " " : "");
        }
        return names.toString();
    }

    private static void click(JTextComponent text, String item) throws Exception
    {
        onEdt(popup(text).get(ITEMS.indexOf(item))::doClick);
    }

    private static void key(JTextComponent text, int code) throws Exception
    {
        // Calls the listeners directly instead of posting the event, so window focus plays no
        // part.
        KeyEvent event = new KeyEvent(text, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, code, KeyEvent.CHAR_UNDEFINED);
        for(KeyListener listener : text.getKeyListeners())
        {
            onEdt(() -> listener.keyPressed(event));
        }
    }
}
