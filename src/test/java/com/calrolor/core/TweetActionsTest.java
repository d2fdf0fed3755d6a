package com.calrolor.core;

import static com.calrolor.core.Harness.*;
import static org.junit.Assert.*;

import com.calrolor.core.i18n.AppStrings;
import com.calrolor.json.JsonArray;
import com.calrolor.json.JsonObject;
import com.calrolor.json.SoundClip;
import com.calrolor.oauth.TokenPair;


import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TweetActionsTest
{
    private static final String HOME = "/1/statuses/home_timeline.json";
    private TokenPair alice;
    private TokenPair bob;
    private MainWindow window;

    @Before
    public void signIn() throws Exception
    {
        alice = Harness.signIn("alice");
        bob = Harness.signIn("bob");
    }

    @After
    public void close()
    {
        closeAll();
    }

    // J8: a reply names the author and the others mentioned, not oneself, and is sent as a reply.
    @Test
    public void replyAddressesAuthorAndOthers() throws Exception
    {
        long id = post(bob, "@alice and @carol, lunch?");
        window = open("alice");
        onEdt(menuItem(panel(window.homeTab, "lunch?"), AppStrings.reply)::doClick);
        assertEquals("@bob @carol ", window.tweetInput.getText());
        assertEquals(12, window.tweetInput.getCaretPosition());
        onEdt(() -> window.tweetInput.append("yes"));
        onEdt(window.postButton::doClick);
        JsonObject reply = (JsonObject)((JsonArray)call(alice, "GET", HOME, "count", "1")).getItems().get(0);
        assertEquals("@bob @carol yes", reply.get("text").toString());
        assertEquals(id, SoundClip.asLong(reply.get("in_reply_to_status_id")));
    }

    // J9: a quote puts "author: text" in the input with the caret at the start.
    @Test
    public void quotePutsAuthorAndText() throws Exception
    {
        post(bob, "quotable <words>");
        window = open("alice");
        onEdt(menuItem(panel(window.homeTab, "quotable"), AppStrings.quote)::doClick);
        assertEquals("bob: quotable <words>", window.tweetInput.getText());
        assertEquals(0, window.tweetInput.getCaretPosition());
    }

    // J10, J12: Retweet is offered on others' tweets and Delete on one's own; a confirmed retweet
    // is held by the server.
    @Test
    public void retweetIsOfferedOnOthersTweetsOnly() throws Exception
    {
        post(bob, "worth sharing");
        post(alice, "my own words");
        window = open("alice");
        JPanel own = panel(window.homeTab, "my own words");
        assertFalse(menuItem(own, AppStrings.retweetToFollowers).isEnabled());
        assertTrue(menuItem(own, AppStrings.deleteTweet).isEnabled());
        JPanel others = panel(window.homeTab, "worth sharing");
        assertFalse(menuItem(others, AppStrings.deleteTweet).isEnabled());
        clickAndConfirm(menuItem(others, AppStrings.retweetToFollowers));
        waitFor(() -> label(window, AppStrings.retweeted) != null);
        assertEquals("RT @bob: worth sharing", texts(alice, HOME).get(0));
    }

    // J11: adding and removing a favorite changes the server's favorites and the Favorites tab.
    @Test
    public void favoritesFollowAddAndRemove() throws Exception
    {
        post(bob, "a keeper");
        window = open("alice");
        JPanel panel = panel(window.homeTab, "a keeper");
        onEdt(menuItem(panel, AppStrings.addToFavorites)::doClick);
        assertEquals("a keeper", texts(alice, "/1/favorites.json").get(0));
        waitFor(() -> panel(window.favoritesTab, "a keeper") != null);
        assertFalse(menuItem(panel, AppStrings.addToFavorites).isEnabled());
        clickAndConfirm(menuItem(panel, AppStrings.removeFromFavorites));
        waitFor(() -> !texts(alice, "/1/favorites.json").contains("a keeper"));
        waitFor(() -> panel(window.favoritesTab, "a keeper") == null);
    }

    // J12: a confirmed delete removes one's own tweet from the server and the timelines.
    @Test
    public void deleteRemovesOwnTweet() throws Exception
    {
        post(alice, "regrettable");
        window = open("alice");
        clickAndConfirm(menuItem(panel(window.homeTab, "regrettable"), AppStrings.deleteTweet));
        waitFor(() -> !texts(alice, HOME).contains("regrettable"));
        waitFor(() -> panel(window.homeTab, "regrettable") == null);
    }
}
