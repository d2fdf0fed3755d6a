/*
 * Builds and runs the main window of a Twitter client. It sets the display strings, lays out a
 * text input, a post button, three timeline tabs and a status bar, then makes sure OAuth
 * credentials exist and are accepted before it starts background refreshes. Credentials come from
 * ts_auth.dat or, when that file cannot be used, from a login dialog whose result is written back
 * to the file. The tweet actions (post, retweet, favorite, delete) each send one signed request,
 * report the outcome in the status label, and most start a refresh thread for the affected tabs on
 * success. Many fields are package-private and the window passes itself to each listener and task
 * it creates, so those classes share this state; the static helpers at the end let package code
 * reach the private status methods.
 */
package com.calrolor.core;

import com.calrolor.core.i18n.AppStrings;
import com.calrolor.core.ui.LoginDialog;
import com.calrolor.core.ui.UndoTextArea;
import com.calrolor.core.model.Tweet;
import com.calrolor.core.model.User;
import com.calrolor.json.SoundClip;
import com.calrolor.map.TreeStore;
import com.calrolor.oauth.OAuthRequest;
import com.calrolor.oauth.TokenPair;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Timer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * Owns every widget and the session state; the constructor does not return until credentials are
 * verified, and it ends the JVM instead when they are missing or rejected.
 */
public final class MainWindow
{
    JFrame frame;
    private JPanel mainPanel;
    private JPanel topPanel;
    /**
     * Timeline tabs built in buildUi with indices 0, 1 and 2, matching the order they are added to
     * tabs; resetNewCount relies on that match to find the selected tab.
     */
    TimelineTab homeTab;
    TimelineTab mentionsTab;
    TimelineTab favoritesTab;

    private JScrollPane inputScroll;
    private JLabel statusLabel;
    UndoTextArea tweetInput;
    JButton postButton;
    private LoginDialog loginDialog;
    JTabbedPane tabs;
    private JMenuBar menuBar;
    private JMenu optionMenu;
    JCheckBoxMenuItem showBalloonItem;
    JCheckBoxMenuItem alwaysFrontItem;
    JCheckBoxMenuItem playSoundItem;
    private JMenuItem exitItem;
    private JMenu helpMenu;
    private JMenuItem aboutItem;

    /**
     * Token and secret used to sign every request; set once in the constructor, from the file or
     * from the login dialog.
     */
    TokenPair credentials;
    User signedInUser;
    /**
     * Status id that the next post replies to, or -1 for a plain post; postTweet sets it back to
     * -1 after a successful post.
     */
    long replyId;
    TrayIcon trayIcon;
    /**
     * Mirror the check state of showBalloonItem and playSoundItem; buildUi sets both to true
     * together with their items, so the flag and the menu start out matching.
     */
    boolean showBalloon;
    boolean playSound;
    /**
     * True when the platform supports a system tray; it decides whether closing the frame hides it
     * or exits.
     */
    private boolean trayEnabled;
    SoundClip newSound;
    private SoundClip errorSound;

    public MainWindow()
    {
        // Load LAF
        try
        {
            // Nimbus is set before any component exists so every widget uses it; if the class
            // cannot be loaded, the default look and feel stays and startup goes on.
            UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Set strings
        if("jp".equals("en"))
        {
            // Both branch tests compare fixed literals, so this English block is skipped and the
            // Japanese block below runs on every start; either way the strings must be set before
            // buildUi, because labels read AppStrings when they are created.
            AppStrings.connecting       = "Connecting...";
            AppStrings.usernamePrompt   = "Please input username.";
            AppStrings.passwordPrompt   = "Please input password.";
            AppStrings.login            = "Login";
            AppStrings.cancel           = "Cancel";
            AppStrings.ok               = "OK";
            AppStrings.username         = "Username";
            AppStrings.password         = "Password";
            AppStrings.undo             = "Undo";
            AppStrings.redo             = "Redo";
            AppStrings.cut              = "Cut";
            AppStrings.copy             = "Copy";
            AppStrings.paste            = "Paste";
            AppStrings.delete           = "Delete";
            AppStrings.selectAll        = "Select all";
            AppStrings.post             = "Post";
            AppStrings.home             = "Home";
            AppStrings.mentions         = "Mentions";
            AppStrings.favorites        = "Favorites";
            AppStrings.reply            = "Reply";
            AppStrings.retweetToFollowers = "Retweet to followers";
            AppStrings.quote            = "Quote";
            AppStrings.addToFavorites   = "Add to favorites";
            AppStrings.removeFromFavorites = "Remove from favorites";
            AppStrings.deleteTweet      = "Delete";
            AppStrings.posted           = "Posted.";
            AppStrings.retweeted        = "Retweeted.";
            AppStrings.addedToFavorites = "Added to favorites";
            AppStrings.removedFromFavorites = "Removed from favorites";
            AppStrings.tweetRemoved     = "Tweet removed.";
            AppStrings.homeUpdated      = "Home update finished.";
            AppStrings.mentionsUpdated  = "Home update finished.";
            AppStrings.favoritesUpdated = "Favorites update finished.";
            AppStrings.invalidCredentials = "Invalid username or password.";
            AppStrings.failedPost       = "Failed to post.";
            AppStrings.failedHome       = "Failed to home update.";
            AppStrings.failedMentions   = "Failed to mentions update.";
            AppStrings.failedFavorites  = "Failed to favorites update.";
            AppStrings.failedRetweet    = "Failed to retweet.";
            AppStrings.failedAddFavorite = "Failed to add to favorites.";
            AppStrings.failedRemoveFavorite = "Failed to add from favorites.";
            AppStrings.failedDeleteTweet    = "Failed to remove tweet.";
            AppStrings.confirmation     = "Confirmation";
            AppStrings.confirmDelete    = "Are you sure you want to delete?";
            AppStrings.confirmRetweet   = "Are you sure you want to retweet?";
            AppStrings.confirmRemoveFavorite = "Are you sure you want to delete from favorites?";
            AppStrings.newArrived       = "New arrived";
            AppStrings.option           = "Option";
            AppStrings.showBalloon      = "Show popup balloon";
            AppStrings.alwaysFront      = "Always keep front";
            AppStrings.playSound        = "Play sound";
            AppStrings.exit             = "Exit";
            AppStrings.help             = "Help";
            AppStrings.aboutCalrolor     = "About CalroLor";
        }
        else if("jp".equals("jp"))
        {
            // The same AppStrings keys as the English block are assigned here, so every label
            // built later gets a value.
            AppStrings.connecting       = "接続中...";
            AppStrings.usernamePrompt   = "ユーザー名を入力してください";
            AppStrings.passwordPrompt   = "パスワードを入力してください";
            AppStrings.login            = "ログイン";
            AppStrings.cancel           = "取り消し";
            AppStrings.ok               = "確認";
            AppStrings.username         = "ユーザー名";
            AppStrings.password         = "パスワード";
            AppStrings.undo             = "元に戻す";
            AppStrings.redo             = "やり直し";
            AppStrings.cut              = "切り取り";
            AppStrings.copy             = "コピー";
            AppStrings.paste            = "貼り付け";
            AppStrings.delete           = "削除";
            AppStrings.selectAll        = "全て選択";
            AppStrings.post             = "送信";
            AppStrings.home             = "ホーム";
            AppStrings.mentions         = "＠関連";
            AppStrings.favorites        = "お気に入り";
            AppStrings.reply            = "返信";
            AppStrings.retweetToFollowers = "リツイート";
            AppStrings.quote            = "テキストを引用";
            AppStrings.addToFavorites   = "お気に入りに登録";
            AppStrings.removeFromFavorites = "お気に入りから削除";
            AppStrings.deleteTweet      = "削除";
            AppStrings.posted           = "投稿が完了しました";
            AppStrings.retweeted        = "リツイートしました";
            AppStrings.addedToFavorites = "お気に入りに追加しました";
            AppStrings.removedFromFavorites = "お気に入りから削除しました";
            AppStrings.tweetRemoved     = "ツイートを削除しました";
            AppStrings.homeUpdated      = "ホームの更新が完了しました";
            AppStrings.mentionsUpdated  = "＠関連の更新が完了しました";
            AppStrings.favoritesUpdated = "お気に入りの更新が完了しました";
            AppStrings.invalidCredentials = "ユーザー名またはパスワードが無効です";
            AppStrings.failedPost       = "投稿に失敗しました";
            AppStrings.failedHome       = "ホームの更新に失敗しました";
            AppStrings.failedMentions   = "＠関連の更新に失敗しました";
            AppStrings.failedFavorites  = "お気に入りの更新に失敗しました";
            AppStrings.failedRetweet    = "リツイートに失敗しました";
            AppStrings.failedAddFavorite = "お気に入りへの追加に失敗しました";
            AppStrings.failedRemoveFavorite = "お気に入りからの削除に失敗しました";
            AppStrings.failedDeleteTweet    = "ツイートの削除に失敗しました";
            AppStrings.confirmation     = "確認";
            AppStrings.confirmDelete    = "削除しますか？";
            AppStrings.confirmRetweet   = "リツイートしますか？";
            AppStrings.confirmRemoveFavorite = "お気に入りから削除しますか？";
            AppStrings.newArrived       = "新着";
            AppStrings.option           = "設定";
            AppStrings.showBalloon      = "ポップアップバルーンを表示";
            AppStrings.alwaysFront      = "最前面に表示";
            AppStrings.playSound        = "音を鳴らす";
            AppStrings.exit             = "終了";
            AppStrings.help             = "ヘルプ";
            AppStrings.aboutCalrolor     = "CalroLorについて";
        }

        // Both clips come from classpath paths; showError plays errorSound when playSound is on,
        // and newSound is reachable by package code through its field.
        newSound = new SoundClip("/resource/sounds/new.wav");
        errorSound = new SoundClip("/resource/sounds/error.wav");

        // buildUi has to run before the credential check because it creates loginDialog; the frame
        // is already visible when the dialog opens.
        buildUi();
        // -1 marks that no reply target is set.
        replyId = -1;

        /*
         * Try to read ts_auth.dat. If failed to read it, show the login dialog.
         * After the dialog closed, the entered credentials are saved to ts_auth.dat.
         */
        credentials = loadCredentials();
        // A null here covers a missing, unreadable or failing file; getSession is read once
        // setVisible returns, and a null session ends the process with status 0 before anything is
        // saved.
        if(credentials == null)
        {
            loginDialog.setVisible(true);
            credentials = loginDialog.getSession();
            if(credentials == null)
            {
                // There is no valid credentials, so close calrolor.
                System.exit(0);
            }
            // Only a session that came from the dialog is written, so an existing ts_auth.dat is
            // never rewritten here.
            saveCredentials(credentials);
        }

        /*
         * Check the credentials to determine that it is valid.
         */
        OAuthRequest request = new OAuthRequest(
                "GET",
                "https://api.twitter.com/1/account/verify_credentials.json",
                new TreeStore());
        request.setCredentials(credentials);
        // ProfileLoadHandler gets this window so it can act on the verify response; execute runs
        // on the constructor's thread before the code checks the response code.
        request.setCallback(new ProfileLoadHandler(this));
        request.execute();
        int responseCode = request.getResponseCode();
        // Any code other than 200, including a rejected stored token, exits with status 0 and
        // leaves ts_auth.dat as it is, so the same file is tried again on the next start.
        if(responseCode != 200)
        {
            System.exit(0);
        }

        /*
         * Start initial loading thread.
         */
        new Thread(new AllTimelinesRefreshTask(this)).start();

        /*
         * This timer runs every 30 seconds.
         */
        new Timer().schedule(new HomeAndMentionsRefreshTask(this), 30000, 30000);

        /*
         * This timer runs every 300 seconds.
         */
        new Timer().schedule(new FavoritesRefreshTask(this), 300000, 300000);
    }

    /**
     * Creates the components, wires the listeners, lays everything out and shows the frame; it
     * reads AppStrings, so the strings must already be set.
     */
    private void buildUi()
    {
        // Create and initialize UI components
        frame = new JFrame("CalroLor 2.1");
        mainPanel = new JPanel(new BorderLayout());
        loginDialog = new LoginDialog(frame);
        topPanel = new JPanel();
        tweetInput = new UndoTextArea();
        inputScroll = new JScrollPane(tweetInput, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The label starts with the 140-character limit next to the post text.
        postButton = new JButton(AppStrings.post + " (140)");
        menuBar = new JMenuBar();
        optionMenu = new JMenu(AppStrings.option);
        // The balloon and sound items start selected, and their flags are set true right after, so
        // the two agree until a listener changes them.
        showBalloonItem = new JCheckBoxMenuItem(AppStrings.showBalloon, true);
        showBalloonItem.addActionListener(new BalloonOptionListener(this));
        showBalloon = true;
        alwaysFrontItem = new JCheckBoxMenuItem(AppStrings.alwaysFront);
        alwaysFrontItem.addActionListener(new AlwaysOnTopListener(this));
        playSoundItem = new JCheckBoxMenuItem(AppStrings.playSound, true);
        playSoundItem.addActionListener(new SoundOptionListener(this));
        playSound = true;
        exitItem = new JMenuItem(AppStrings.exit);
        exitItem.addActionListener(new ExitListener(this));
        helpMenu = new JMenu(AppStrings.help);
        aboutItem = new JMenuItem(AppStrings.aboutCalrolor);
        aboutItem.addActionListener(new AboutListener(this));

        optionMenu.add(showBalloonItem);
        optionMenu.add(alwaysFrontItem);
        optionMenu.add(playSoundItem);
        optionMenu.addSeparator();
        optionMenu.add(exitItem);
        helpMenu.add(aboutItem);
        menuBar.add(optionMenu);
        menuBar.add(helpMenu);

        statusLabel = new JLabel(" ");
        statusLabel.setOpaque(true);
        statusLabel.setPreferredSize(new Dimension(0, 20));

        TreeStore parameters = new TreeStore();
        // One TreeStore is reused: before each TimelineTab is built it is cleared and given
        // count=150 again, so the store passed in holds only that entry.
        parameters.put("count", String.valueOf(150));
        // The second argument after parameters is the tab index (0 here), which must equal this
        // tab's position in tabs.addTab below; it is followed by the title and the success and
        // failure status messages.
        homeTab =
                new TimelineTab(
                        this,
                        100, "https://api.twitter.com/1/statuses/home_timeline.json",
                        parameters,
                        0, AppStrings.home, AppStrings.homeUpdated, AppStrings.failedHome);
        parameters.clear();
        parameters.put("count", String.valueOf(150));
        mentionsTab =
                new TimelineTab(
                        this,
                        100, "https://api.twitter.com/1/statuses/mentions.json",
                        parameters,
                        1, AppStrings.mentions, AppStrings.mentionsUpdated, AppStrings.failedMentions);
        parameters.clear();
        parameters.put("count", String.valueOf(150));
        favoritesTab =
                new TimelineTab(
                        this,
                        100, "https://api.twitter.com/1/favorites.json",
                        parameters,
                        2, AppStrings.favorites, AppStrings.favoritesUpdated, AppStrings.failedFavorites);

        // Layout components
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));

        frame.setJMenuBar(menuBar);
        mainPanel.setPreferredSize(new Dimension(400, 500));
        tweetInput.setLineWrap(true);
        tweetInput.addCaretListener(new CharCounterListener(this));
        // Fixes the input at 64 pixels tall and leaves its width to the layout.
        inputScroll.setPreferredSize(new Dimension(0, 64));
        topPanel.add(inputScroll, BorderLayout.CENTER);
        // The button cannot take focus, so clicking it leaves the caret in the input; its maximum
        // height is capped at 32 so the X-axis BoxLayout does not stretch it to the height of the
        // input.
        postButton.setFocusable(false);
        postButton.setMaximumSize(new Dimension(postButton.getPreferredSize().width, 32));
        postButton.addActionListener(new SendListener(this));
        topPanel.add(postButton);
        mainPanel.add(topPanel, BorderLayout.NORTH);
        tabs = new JTabbedPane();
        tabs.addTab(homeTab.title, homeTab.scrollPane);
        tabs.addTab(mentionsTab.title, mentionsTab.scrollPane);
        tabs.addTab(favoritesTab.title, favoritesTab.scrollPane);
        // Keyboard mnemonics H, M and F select tabs 0, 1 and 2 in the order they were added.
        tabs.setMnemonicAt(0, KeyEvent.VK_H);
        tabs.setMnemonicAt(1, KeyEvent.VK_M);
        tabs.setMnemonicAt(2, KeyEvent.VK_F);
        tabs.setFocusable(false);
        tabs.addChangeListener(new TabChangeListener(this));
        mainPanel.add(tabs, BorderLayout.CENTER);
        mainPanel.add(statusLabel, BorderLayout.SOUTH);
        frame.add(mainPanel);
        frame.pack();

        // Setup system tray and application icon
        trayEnabled = SystemTray.isSupported();
        // With a tray, closing only hides the frame and the app keeps running behind the tray
        // icon; without one, closing exits the JVM.
        if(trayEnabled)
        {
            frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        }
        else
        {
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        }
        frame.addWindowListener(new WindowActivationListener(this));

        try
        {
            // The frame icon is set before any tray call, so it still applies if the tray part
            // fails. When the tray is unsupported, the TrayIcon constructor throws
            // UnsupportedOperationException and trayIcon stays null; that exception, like a
            // failing SystemTray.add, is only printed and startup goes on.
            Image iconImage = Toolkit.getDefaultToolkit().createImage(getClass().getResource("/resource/images/icon.gif"));
            frame.setIconImage(iconImage);

            trayIcon = new TrayIcon(iconImage, "CalroLor");
            SystemTray.getSystemTray().add(trayIcon);

            PopupMenu trayMenu = new PopupMenu();
            MenuItem trayExitItem = new MenuItem(AppStrings.exit);
            // The tray menu's Exit uses the same ExitListener as the Option menu item.
            trayExitItem.addActionListener(new ExitListener(this));
            trayMenu.add(trayExitItem);
            trayIcon.setPopupMenu(trayMenu);
            trayIcon.addMouseListener(new TrayClickListener(this));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // A null reference centers the frame on the screen.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /**
     * Reads ts_auth.dat from the working directory, with the token on the first line and the
     * secret on the second, the order saveCredentials writes. It returns null when the path is
     * missing, is not a regular file, cannot be read, or reading throws, which makes the caller
     * fall back to the login dialog.
     */
    private static TokenPair loadCredentials()
    {
        try
        {
            TokenPair credentials = null;
            BufferedReader reader;
            File auth = new File("ts_auth.dat");
            if(!auth.exists() || !auth.isFile() || !auth.canRead())
            {
                return null;
            }
            reader = new BufferedReader(new FileReader(auth));
            credentials = new TokenPair(reader.readLine(), reader.readLine());
            reader.close();
            return credentials;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites ts_auth.dat with the token and then the secret, one per line. Failures are only
     * printed, so the session still works for this run but the login dialog appears again on the
     * next start.
     */
    private static void saveCredentials(TokenPair credentials)
    {
        try
        {
            PrintWriter writer;
            writer = new PrintWriter(new BufferedWriter(new FileWriter(new File("ts_auth.dat"))));
            writer.println(credentials.getToken());
            writer.println(credentials.getSecret());
            writer.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showStatus(String message)
    {
        // Repaint asks Swing to redraw the label with the new text.
        statusLabel.setText(message);
        statusLabel.repaint();
    }

    private void showError(String message)
    {
        // The error clip plays only while playSound is set, and the message gets an "Error:"
        // prefix with no space, e.g. "Error:" followed by failedPost.
        if(playSound)
        {
            errorSound.play();
        }
        statusLabel.setText("Error:" + message);
    }

    /**
     * Sends a signed POST with an empty parameter store; the tweet id replaces the ID placeholder,
     * so id 12345 gives .../statuses/retweet/12345.json. Only a 200 counts as success, and no
     * refresh thread is started afterwards.
     */
    public final void retweet(Tweet tweet)
    {
        TreeStore parameters = new TreeStore();
        OAuthRequest request = new OAuthRequest(
            "POST",
            "https://api.twitter.com/1/statuses/retweet/ID.json".replaceAll("ID", String.valueOf(tweet.getId())),
            parameters);
        request.setCredentials(credentials);
        request.execute();
        if(request.getResponseCode() == 200)
        {
            showStatus(AppStrings.retweeted);
        }
        else
        {
            showError(AppStrings.failedRetweet);
        }
    }

    /**
     * On a 200 it reports success, starts FavoritesRefreshTask on a new thread and returns true;
     * any other code shows the failure and returns false, so the caller can tell the outcome.
     */
    public final boolean addFavorite(Tweet tweet)
    {
        TreeStore parameters = new TreeStore();
        OAuthRequest request = new OAuthRequest(
            "POST",
            "https://api.twitter.com/1/favorites/create/ID.json".replaceAll("ID", String.valueOf(tweet.getId())),
            parameters);
        request.setCredentials(credentials);
        request.execute();
        if(request.getResponseCode() == 200)
        {
            showStatus(AppStrings.addedToFavorites);
            new Thread(new FavoritesRefreshTask(this)).start();
            return true;
        }
        else
        {
            showError(AppStrings.failedAddFavorite);
            return false;
        }
    }

    /**
     * Same flow as addFavorite against the destroy endpoint: on a 200 the favorites tab is
     * reloaded on a new thread and true is returned, otherwise false.
     */
    public final boolean removeFavorite(Tweet tweet)
    {
        TreeStore parameters = new TreeStore();
        OAuthRequest request = new OAuthRequest(
            "POST",
            "https://api.twitter.com/1/favorites/destroy/ID.json".replaceAll("ID", String.valueOf(tweet.getId())),
            parameters);
        request.setCredentials(credentials);
        request.execute();
        if(request.getResponseCode() == 200)
        {
            showStatus(AppStrings.removedFromFavorites);
            new Thread(new FavoritesRefreshTask(this)).start();
            return true;
        }
        else
        {
            showError(AppStrings.failedRemoveFavorite);
            return false;
        }
    }

    /**
     * On a 200 every timeline is reloaded through AllTimelinesRefreshTask, since the deleted tweet
     * may sit in any tab.
     */
    public final void deleteTweet(Tweet tweet)
    {
        TreeStore parameters = new TreeStore();
        OAuthRequest request = new OAuthRequest(
            "POST",
            "https://api.twitter.com/1/statuses/destroy/ID.json".replaceAll("ID", String.valueOf(tweet.getId())),
            parameters);
        request.setCredentials(credentials);
        request.execute();
        if(request.getResponseCode() == 200)
        {
            showStatus(AppStrings.tweetRemoved);
            new Thread(new AllTimelinesRefreshTask(this)).start();
        }
        else
        {
            showError(AppStrings.failedDeleteTweet);
        }
    }

    public final User getSignedInUser()
    {
        return signedInUser;
    }

    public final void setInputText(String text)
    {
        // Replaces the draft, puts the caret at the start and asks for focus so typing can begin
        // at once; replyId is left unchanged and is set only through setReplyId.
        tweetInput.setText(text);
        tweetInput.setCaretPosition(0);
        tweetInput.requestFocusInWindow();
    }

    public final void moveCaretToStart()
    {
        tweetInput.setCaretPosition(0);
    }

    public final void moveCaretToEnd()
    {
        // The caret goes after the last character: for the text "abc" it is placed at 3.
        tweetInput.setCaretPosition(tweetInput.getText().length());
    }

    public final void setReplyId(long replyId)
    {
        // Passing -1 clears the reply target; any other value is sent as in_reply_to_status_id by
        // the next postTweet.
        this.replyId = replyId;
    }

    public final int confirm(String message, String title, int messageType)
    {
        // Returns JOptionPane.OK_OPTION or CANCEL_OPTION, or CLOSED_OPTION when the dialog is
        // dismissed; messageType picks the icon.
        return JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.OK_CANCEL_OPTION, messageType);
    }

    static void reportStatus(MainWindow window, String message)
    {
        // Static forwarders that let package code holding a MainWindow reach the private
        // showStatus and showError.
        window.showStatus(message);
    }

    static void reportError(MainWindow window, String message)
    {
        window.showError(message);
    }

    // Replaces newlines and tabs with full-width spaces
    static String toSingleLine(MainWindow window, String text)
    {
        return text.replaceAll("\n|\t", "\u3000").trim();
    }

    static void postTweet(MainWindow window, String text)
    {
        // Posts the text as a status and sends in_reply_to_status_id only when replyId is not -1.
        // On a 200 it clears the input, resets replyId to -1 and starts a home and mentions
        // refresh on a new thread; on failure the text and the reply target stay in place so the
        // post can be retried.
        TreeStore parameters = new TreeStore();
        // The status value is stored already percent-encoded.
        parameters.put("status", OAuthRequest.percentEncode(text));
        if(window.replyId != -1)
        {
            parameters.put("in_reply_to_status_id", String.valueOf(window.replyId));
        }
        OAuthRequest request = new OAuthRequest(
            "POST",
            "https://api.twitter.com/1/statuses/update.json",
            parameters);
        request.setCredentials(window.credentials);
        request.execute();
        if(request.getResponseCode() == 200)
        {
            window.tweetInput.setText(null);
            window.replyId = -1;
            window.showStatus(AppStrings.posted);
            new Thread(new HomeAndMentionsRefreshTask(window)).start();
        }
        else
        {
            window.showError(AppStrings.failedPost);
        }
    }

    // Clears the new tweet count of the selected tab
    static void resetNewCount(MainWindow window)
    {
        // getSelectedIndex returns -1 when nothing is selected; that index, or any index matching
        // no tab, leaves tab null and nothing changes. Otherwise the count goes to 0 and the tab
        // text goes back to its plain title.
        int selectedIndex = window.tabs.getSelectedIndex();
        TimelineTab tab = null;
        if(selectedIndex == window.homeTab.index)
        {
            tab = window.homeTab;
        }
        else if(selectedIndex == window.mentionsTab.index)
        {
            tab = window.mentionsTab;
        }
        else if(selectedIndex == window.favoritesTab.index)
        {
            tab = window.favoritesTab;
        }
        if(tab != null)
        {
            tab.newCount = 0;
            window.tabs.setTitleAt(selectedIndex, tab.title);
        }
    }

    static void refreshHome(MainWindow window)
    {
        // Each refresh helper runs TimelineTab.update on the thread that calls it.
        window.homeTab.update();
    }

    static void refreshMentions(MainWindow window)
    {
        window.mentionsTab.update();
    }

    static void refreshFavorites(MainWindow window)
    {
        window.favoritesTab.update();
    }
}
