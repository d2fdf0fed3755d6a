/*
 * JUnit tests that run the real MainWindow against the local API server through Harness and check
 * what the user sees: title, menus and tabs, timeline contents, new-tweet counting, posting, the
 * Option and Help menus, and closing. Each test opens its own window with open, and the @After
 * method disposes every window so find sees only the current test's windows. Refreshes called
 * directly on the test thread have finished when the call returns; later work, such as the timer's
 * reload or avatar loading, is awaited with waitFor.
 */
package com.calrolor.core;

import static com.calrolor.core.Harness.*;
import static org.junit.Assert.*;

import com.calrolor.core.i18n.AppStrings;
import com.calrolor.core.ui.LoginDialog;
import com.calrolor.json.SoundClip;
import com.calrolor.oauth.TokenPair;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.SystemTray;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

public class MainWindowTest
{
    private MainWindow window;
    /**
     * Counts calls to the replaced newSound's play, so sound can be checked without an audio
     * device.
     */
    private int played;

    @After
    public void close()
    {
        closeAll();
    }

    // J2, J4: with a saved ts_auth.dat the main window opens, with no dialog, for the saved account.
    @Test
    public void startsWithSavedCredentials() throws Exception
    {
        window = open("alice");
        assertTrue(window.frame.isShowing());
        // open wrote ts_auth.dat, so no LoginDialog may be showing.
        assertTrue(find(LoginDialog.class, Component::isShowing).isEmpty());
        assertEquals("alice", window.getSignedInUser().getScreenName());
        assertEquals("CalroLor 2.1", window.frame.getTitle());
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        // An empty input leaves all 140 characters.
        assertEquals(AppStrings.post + " (140)", window.postButton.getText());
        JMenuBar menus = window.frame.getJMenuBar();
        assertEquals(AppStrings.option, menus.getMenu(0).getText());
        assertEquals(AppStrings.help, menus.getMenu(1).getText());
        assertEquals(3, window.tabs.getTabCount());
        assertEquals(AppStrings.favorites, window.tabs.getTitleAt(2));
    }

    // J5: each tweet shows its author, escaped text and avatar; a failed update says so.
    @Test
    public void timelinesShowTweetsAndReportFailures() throws Exception
    {
        post(signIn("bob"), "@alice see <this> & that");
        window = open("alice");
        for(TimelineTab tab : new TimelineTab[] {window.homeTab, window.mentionsTab})
        {
            JPanel panel = panel(tab, "@alice see <this> & that");
            // The panel's first label is its header, which must hold the screen name in strong
            // tags and the display name.
            String header = descendants(panel, JLabel.class).get(0).getText();
            assertTrue(header, header.contains("<strong>bob</strong>") && header.contains("Bob"));
            // The avatar icon arrives after the text, so it is waited for rather than checked at
            // once.
            waitFor(() -> descendants(panel, JLabel.class).stream().anyMatch(label -> label.getIcon() != null));
        }
        // Credentials the server does not know make this home update fail, and the failure text
        // appears with the Error: prefix.
        window.credentials = new TokenPair("unknown", "secret");
        MainWindow.refreshHome(window);
        assertNotNull(label(window, "Error:" + AppStrings.failedHome));
    }

    // J6, J14: new tweets count in an unselected tab's title and play a sound until the tab is
    // selected; those that arrive while it is looked at are seen; with Play sound off, none plays.
    @Test
    public void newTweetsAreCountedUntilTheTabIsSelected() throws Exception
    {
        window = open("alice");
        window.newSound = new SoundClip()
        {
            public void play()
            {
                played++;
            }
        };
        // Posted after open, so the mentions tab already has its newest id and this tweet counts
        // as new.
        post(signIn("bob"), "@alice ping");
        MainWindow.refreshMentions(window);
        // Mentions is not the selected tab, so the count goes into its title and the sound plays
        // once.
        assertEquals(AppStrings.mentions + " (1)", window.tabs.getTitleAt(1));
        assertEquals(1, played);
        onEdt(() -> window.tabs.setSelectedIndex(1));
        assertEquals(AppStrings.mentions, window.tabs.getTitleAt(1));

        // The check box starts selected, so this click turns Play sound off.
        onEdt(window.playSoundItem::doClick);
        // The frame must be active, because TimelineTab counts arrivals in the selected tab only
        // while the frame is inactive.
        assertTrue(window.frame.isActive());
        post(signIn("bob"), "@alice ping again");
        MainWindow.refreshMentions(window);
        assertEquals(1, played);
        // Arrived in the selected tab of the active frame, so neither counted nor played.
        assertEquals(AppStrings.mentions, window.tabs.getTitleAt(1));
        onEdt(() -> window.tabs.setSelectedIndex(0));
        post(signIn("bob"), "@alice ping once more");
        MainWindow.refreshMentions(window);
        // The count restarted from zero after the reset, so the title shows (1), not (2).
        assertEquals(AppStrings.mentions + " (1)", window.tabs.getTitleAt(1));
    }

    // J7: the button counts what is left; a post clears the input and reloads, a failed one keeps it.
    @Test
    public void postSendsTheInputOrKeepsItOnFailure() throws Exception
    {
        TokenPair alice = signIn("alice");
        window = open("alice");
        List<Object> said = new CopyOnWriteArrayList<>();
        // One status label shows every message in turn, so listening to its text property records
        // each message shown from here on.
        label(window, AppStrings.favoritesUpdated).addPropertyChangeListener("text", change -> said.add(change.getNewValue()));
        onEdt(() -> window.tweetInput.setText("first line\nsecond"));
        // The newline becomes one character, so 10 + 1 + 6 = 17 characters leave 123.
        assertEquals(AppStrings.post + " (123)", window.postButton.getText());
        onEdt(window.postButton::doClick);
        // The server holds the text with the newline turned into U+3000, the ideographic space.
        assertEquals("first line\u3000second", texts(alice, "/1/statuses/home_timeline.json").get(0));
        assertEquals("", window.tweetInput.getText());
        assertTrue(said.contains(AppStrings.posted));
        // The home tab shows the post only after the reload that follows it, so it is waited for.
        waitFor(() -> panel(window.homeTab, "first line\u3000second") != null);

        // A text of only two spaces must fail, leaving the input as it was and the server's newest
        // tweet unchanged.
        onEdt(() -> window.tweetInput.setText("  "));
        onEdt(window.postButton::doClick);
        assertEquals("  ", window.tweetInput.getText());
        assertNotNull(label(window, "Error:" + AppStrings.failedPost));
        assertEquals("first line\u3000second", texts(alice, "/1/statuses/home_timeline.json").get(0));
    }

    // J14: the Option menu's check boxes and Exit.
    @Test
    public void optionMenuTogglesAndExits() throws Exception
    {
        window = open("alice");
        onEdt(window.showBalloonItem::doClick);
        onEdt(window.alwaysFrontItem::doClick);
        // Show balloon starts on, so one click turns it off.
        assertFalse(window.showBalloon);
        assertTrue(window.frame.isAlwaysOnTop());
        // Index 4 of the Option menu must be Exit, as the next assertion checks.
        JMenuItem exit = window.frame.getJMenuBar().getMenu(0).getItem(4);
        assertEquals(AppStrings.exit, exit.getText());
        // Clicking on the test thread runs ExitListener at once, and exitOf turns its
        // System.exit(0) into the message exit 0.
        assertEquals("exit 0", exitOf(() ->
        {
            exit.doClick();
            return null;
        }).getMessage());
    }

    // J15: Help -> About names the program and version.
    @Test
    public void aboutNamesTheProgramAndVersion() throws Exception
    {
        window = open("alice");
        // invokeLater because the About dialog is modal and would block an onEdt call.
        SwingUtilities.invokeLater(window.frame.getJMenuBar().getMenu(1).getItem(0)::doClick);
        waitFor(() -> !find(JOptionPane.class, Component::isShowing).isEmpty());
        JOptionPane about = find(JOptionPane.class, Component::isShowing).get(0);
        assertEquals("CalroLor 2.1", about.getMessage());
        String title = ((Dialog)SwingUtilities.getWindowAncestor(about)).getTitle();
        assertTrue(title, title.equals(AppStrings.aboutCalrolor) && title.contains("CalroLor"));
    }

    // J16: with no tray, closing the window ends the program.
    @Test
    public void closingWithoutTrayEndsTheProgram() throws Exception
    {
        // Runs only where no system tray is supported, so trayIcon stays null.
        Assume.assumeFalse(SystemTray.isSupported());
        window = open("alice");
        assertNull(window.trayIcon);
        assertEquals("exit 0", exitOf(() ->
        {
            // A WINDOW_CLOSING event sent straight to the frame acts as the user closing it; the
            // program must then exit with status 0.
            window.frame.dispatchEvent(new WindowEvent(window.frame, WindowEvent.WINDOW_CLOSING));
            return null;
        }).getMessage());
    }
}
