/*
 * Drives MainWindow's sign-in with no ts_auth.dat present. The dialog tests run the constructor on
 * a background thread through start, so the test thread can fill in and click the LoginDialog.
 * They then take the window from start.get and check its user, the saved token file and the loaded
 * timelines, or they check the exit instead. The saved-token test writes ts_auth.dat first and
 * builds MainWindow directly on the test thread.
 */
package com.calrolor.core;

import static com.calrolor.core.Harness.*;
import static org.junit.Assert.*;

import com.calrolor.core.i18n.AppStrings;
import com.calrolor.core.ui.LoginDialog;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SignInTest
{
    /**
     * A new task for each test instance; running it on its own thread keeps the test thread free
     * to drive the dialog before the constructor returns.
     */
    private FutureTask<MainWindow> start = new FutureTask<>(MainWindow::new);
    private LoginDialog dialog;

    @Before
    public void withoutSavedCredentials() throws Exception
    {
        startStandIn();
        new File("ts_auth.dat").delete();
    }

    @After
    public void close()
    {
        closeAll();
    }

    // J3: empty fields and a wrong password are refused in the dialog; the right one signs in,
    // saves ts_auth.dat and loads the timelines.
    @Test
    public void signsInThroughTheDialog() throws Exception
    {
        startWithDialog();
        JTextField name = descendants(dialog, JTextField.class).get(0);
        JPasswordField password = descendants(dialog, JPasswordField.class).get(0);
        // Refusals come in this order: an empty name gives the name prompt, a name with no
        // password gives the password prompt, and a wrong password gives the invalid-credentials
        // message, each leaving the dialog open.
        clickAndExpect(AppStrings.usernamePrompt);
        onEdt(() -> name.setText("alice"));
        clickAndExpect(AppStrings.passwordPrompt);
        onEdt(() -> password.setText("wrong"));
        clickAndExpect(AppStrings.invalidCredentials);
        onEdt(() -> password.setText("alice-pass"));
        onEdt(button(AppStrings.login)::doClick);

        MainWindow window = start.get(15, TimeUnit.SECONDS);
        assertEquals("alice", window.getSignedInUser().getScreenName());
        List<String> saved = Files.readAllLines(Paths.get("ts_auth.dat"));
        // Token on the first line, secret on the second; the saved-token test writes the same
        // layout.
        assertEquals(window.credentials.getToken(), saved.get(0));
        assertEquals(window.credentials.getSecret(), saved.get(1));
        waitFor(() -> label(window, AppStrings.favoritesUpdated) != null);
    }

    // J3: Cancel ends the program.
    @Test
    public void cancelEndsTheProgram() throws Exception
    {
        startWithDialog();
        assertEquals("exit 0", exitOf(() ->
        {
            onEdt(button(AppStrings.cancel)::doClick);
            return start.get(15, TimeUnit.SECONDS);
        }).getMessage());
    }

    // J4: a saved token that the server refuses ends the program.
    @Test
    public void refusedSavedTokenEndsTheProgram() throws Exception
    {
        try(FileWriter writer = new FileWriter("ts_auth.dat"))
        {
            // Token then secret, in the layout the sign-in test reads back, with a token that no
            // sign-in handed out.
            writer.write("unknown\nsecret\n");
        }
        assertEquals("exit 0", exitOf(MainWindow::new).getMessage());
    }

    private void startWithDialog() throws Exception
    {
        new Thread(start).start();
        waitFor(() -> !find(LoginDialog.class, Component::isShowing).isEmpty());
        dialog = find(LoginDialog.class, Component::isShowing).get(0);
    }

    private JButton button(String text)
    {
        return descendants(dialog, JButton.class).stream().filter(button -> text.equals(button.getText())).findFirst().get();
    }

    private void clickAndExpect(String prompt) throws Exception
    {
        // Clicks Login, then requires a label with exactly the prompt text, shown in red, and the
        // dialog still on screen.
        onEdt(button(AppStrings.login)::doClick);
        JLabel message = descendants(dialog, JLabel.class).stream().filter(label -> prompt.equals(label.getText())).findFirst().get();
        assertEquals(Color.RED, message.getForeground());
        assertTrue(dialog.isShowing());
    }
}
