/*
 * Test helpers that run a local API server process, sign accounts in against it and reach the
 * program's Swing components by walking every open window. Server start happens once per JVM in
 * startStandIn, which signIn and therefore open call first; open writes the credentials file
 * before constructing MainWindow, so the new window finds it. Lookups (find, descendants, label,
 * panel, body) run on the calling thread, clicks and state changes go through onEdt or
 * invokeLater, and waitFor polls until asynchronous work shows up.
 */
package com.calrolor.core;

import com.calrolor.core.i18n.AppStrings;
import com.calrolor.json.JsonArray;
import com.calrolor.json.JsonObject;
import com.calrolor.json.JsonValue;
import com.calrolor.json.SoundClip;
import com.calrolor.map.TreeStore;
import com.calrolor.oauth.AccessTokenRequest;
import com.calrolor.oauth.OAuthRequest;
import com.calrolor.oauth.TokenPair;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Starts the API stand-in once, as a user would (java stubs/ApiStandIn.java), points the program at
 * it, and drives the program's windows the way a user does.
 */
public final class Harness
{
    /**
     * Set once the server runs and calrolor.api points at it; startStandIn holds the class lock,
     * so concurrent callers start only one process.
     */
    private static boolean started;

    static synchronized void startStandIn() throws Exception
    {
        if(started)
        {
            return;
        }
        // Runs stubs/ApiStandIn.java with this JDK's java launcher, from the directory in the
        // basedir property or the parent directory when it is unset; the server's error output
        // goes to this process's stderr.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiStandIn.java", "0")
                .directory(new File(System.getProperty("basedir", ".."))).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Nothing else stops the server, so the hook kills it when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        System.setProperty("calrolor.api", line.substring(line.indexOf("http://")));
        started = true;
    }

    static TokenPair signIn(String name) throws Exception
    {
        startStandIn();
        // The password is the account name followed by -pass.
        AccessTokenRequest request = new AccessTokenRequest(name, name + "-pass");
        request.execute();
        return new TokenPair(request.getToken(), request.getTokenSecret());
    }

    // One API call through the program's own request class; the parsed body, or null when not 200.
    static JsonValue call(TokenPair who, String method, String path, String... keyValues)
    {
        TreeStore parameters = new TreeStore();
        // keyValues alternates keys and values, so ("count", "200") becomes one parameter; only
        // the values are percent-encoded.
        for(int i = 0; i < keyValues.length; i += 2)
        {
            parameters.put(keyValues[i], OAuthRequest.percentEncode(keyValues[i + 1]));
        }
        OAuthRequest request = new OAuthRequest(method, "https://api.twitter.com" + path, parameters);
        // A one-element array lets the callback lambda store the body, since a lambda cannot
        // assign a local; it stays null if the callback never runs.
        JsonValue[] body = new JsonValue[1];
        request.setCredentials(who);
        request.setCallback(reader -> body[0] = ProfileLoadHandler.parse(reader));
        request.execute();
        return body[0];
    }

    static long post(TokenPair who, String text)
    {
        // Expects the post to succeed and reads the new tweet's id from the response's id field.
        return SoundClip.asLong(((JsonObject)call(who, "POST", "/1/statuses/update.json", "status", text)).get("id"));
    }

    // The texts of a timeline as the server holds it, newest first.
    static List<String> texts(TokenPair who, String path)
    {
        List<String> texts = new ArrayList<>();
        // Asks for up to 200 statuses, so a fresh post is at index 0 of the list.
        for(Object status : ((JsonArray)call(who, "GET", path, "count", "200")).getItems())
        {
            texts.add(((JsonObject)status).get("text").toString());
        }
        return texts;
    }

    // Writes ts_auth.dat for the account and starts the program; returns once all three tabs loaded.
    static MainWindow open(String name) throws Exception
    {
        TokenPair credentials = signIn(name);
        // Written to the working directory with the token and the secret on one line each,
        // replacing any earlier file.
        try(FileWriter writer = new FileWriter("ts_auth.dat"))
        {
            writer.write(credentials.getToken() + "\n" + credentials.getSecret() + "\n");
        }
        MainWindow window = new MainWindow();
        // AllTimelinesRefreshTask loads favorites last, so this message means home and mentions
        // have loaded too.
        waitFor(() -> label(window, AppStrings.favoritesUpdated) != null);
        return window;
    }

    static JLabel label(MainWindow window, String text)
    {
        // Searches every window but keeps only labels inside this frame, and the text must be
        // equal, not merely contained.
        List<JLabel> labels = find(JLabel.class, label -> text.equals(label.getText()) && SwingUtilities.isDescendingFrom(label, window.frame));
        return labels.isEmpty() ? null : labels.get(0);
    }

    // The visible tweet panel of a tab whose body shows the text, or null.
    static JPanel panel(TimelineTab tab, String text)
    {
        // The viewport's view is the tab's column panel, whose children are its StatusPanels in
        // order.
        for(Component panel : ((Container)tab.scrollPane.getViewport().getView()).getComponents())
        {
            // TimelineTab hides panels past the last tweet without clearing them, so hidden panels
            // are skipped to avoid matching an older text.
            if(panel.isVisible() && body((Container)panel).contains(text))
            {
                return (JPanel)panel;
            }
        }
        return null;
    }

    static String body(Container panel)
    {
        // The first JEditorPane inside the panel holds the tweet text; a panel with none throws
        // IndexOutOfBoundsException.
        JEditorPane pane = descendants(panel, JEditorPane.class).get(0);
        try
        {
            return pane.getDocument().getText(0, pane.getDocument().getLength());
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    // Right-clicks a tweet panel and returns its popup's item with the text; the popup is closed again.
    static JMenuItem menuItem(JPanel panel, String text) throws Exception
    {
        // The press carries the popup-trigger flag and button 3, at point (5, 5) inside the panel,
        // and is sent on the event thread.
        onEdt(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        // Only showing items count, so items of menus that are not open are ignored; no match
        // throws IndexOutOfBoundsException.
        JMenuItem item = find(JMenuItem.class, i -> i.isShowing() && text.equals(i.getText())).get(0);
        // Hiding the item's parent closes the popup, while the returned item keeps its listeners
        // and can still be clicked.
        onEdt(() -> item.getParent().setVisible(false));
        return item;
    }

    // Clicks a button whose action asks for confirmation, and answers OK.
    static void clickAndConfirm(javax.swing.AbstractButton button) throws Exception
    {
        // invokeLater, not onEdt, because the click opens a modal dialog and invokeAndWait would
        // not return until it closed.
        SwingUtilities.invokeLater(button::doClick);
        waitFor(() -> !find(JOptionPane.class, Component::isShowing).isEmpty());
        JOptionPane pane = find(JOptionPane.class, Component::isShowing).get(0);
        // Setting the pane's value closes its dialog, and the waiting confirm call then gets OK.
        onEdt(() -> pane.setValue(JOptionPane.OK_OPTION));
    }

    public static <T> List<T> find(Class<T> type, Predicate<T> test)
    {
        List<T> found = new ArrayList<>();
        // Window.getWindows lists every window the application created, hidden ones included, so
        // callers filter with isShowing where that matters.
        for(Window window : Window.getWindows())
        {
            for(T component : descendants(window, type))
            {
                if(test.test(component))
                {
                    found.add(component);
                }
            }
        }
        return found;
    }

    // The container and every component inside it that is of the type.
    public static <T> List<T> descendants(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        // The container itself is included when it matches, e.g. descendants(panel, JPanel.class)
        // starts with panel.
        if(type.isInstance(container))
        {
            found.add(type.cast(container));
        }
        for(Component component : container.getComponents())
        {
            found.addAll(descendants((Container)component, type));
        }
        return found;
    }

    public static void onEdt(Runnable action) throws Exception
    {
        // Returns once the action has run on the event thread; calling it from that thread throws
        // an Error.
        SwingUtilities.invokeAndWait(action);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // Polls every 50 ms for up to 15 seconds, then fails with AssertionError; the condition
        // runs on the calling thread and its exceptions propagate.
        long end = System.currentTimeMillis() + 15000;
        while(!condition.call())
        {
            if(System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    static void closeAll()
    {
        for(Window window : Window.getWindows())
        {
            // Disposing every window keeps one test's windows out of the next test's find results.
            window.dispose();
        }
    }

    // Runs the action with System.exit turned into a SecurityException; returns that exception.
    static Throwable exitOf(Callable<?> action)
    {
        // This manager permits every check except exit, which becomes a SecurityException whose
        // message is "exit " plus the status, e.g. "exit 0".
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission permission)
            {
            }

            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            action.call();
            return null;
        }
        catch(Throwable e)
        {
            // Wrapping exceptions are unwound to the innermost cause, so the SecurityException is
            // returned even when another exception carries it.
            while(e.getCause() != null)
            {
                e = e.getCause();
            }
            return e;
        }
        finally
        {
            // Done in finally so System.exit works normally again whether or not the action threw.
            System.setSecurityManager(null);
        }
    }
}
