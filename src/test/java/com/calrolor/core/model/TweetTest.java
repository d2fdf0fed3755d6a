/*
 * Checks that Tweet and User read the API's JSON: the public tweet helper, which the panel tests
 * also use, wraps the text and an extra fragment around a fixed user, and each test reads the
 * fields back.
 */
package com.calrolor.core.model;

import static org.junit.Assert.*;

import com.calrolor.json.JsonObject;
import com.calrolor.json.JsonParser;

import java.util.Date;

import org.junit.Test;

public class TweetTest
{
    /**
     * An id of 3000000001 is beyond the int range, so reading it back checks that user ids are
     * kept as long.
     */
    private static final String USER = "{\"id\": 3000000001, \"name\": \"Bob\", \"screen_name\": \"bob\", \"description\": \"\","
            + " \"location\": \"\", \"protected\": false, \"profile_image_url\": \"http://localhost/bob.gif\"}";

    /**
     * The text is pasted into the JSON literal unescaped, so callers must escape quotes and
     * backslashes themselves; extra must begin with a comma because it follows the user object.
     */
    public static Tweet tweet(String text, String extra)
    {
        return new Tweet((JsonObject)new JsonParser().parse("{\"text\": \"" + text + "\", \"favorited\": true,"
                + " \"created_at\": \"Tue Mar 02 10:20:30 +0000 2010\", \"id\": 7, \"user\": " + USER + extra + "}"));
    }

    // J18: JSON into Tweet and User, the escaped text turned back, a retweet nested.
    @Test
    public void readsTweetAndUserFields()
    {
        Tweet tweet = tweet("RT &lt;b&gt; &amp; &amp;lt;\\nnext", ", \"in_reply_to_status_id\": 5, \"retweeted_status\": {\"text\": \"&lt;b&gt;\","
                + " \"favorited\": false, \"created_at\": \"Mon Mar 01 00:00:00 +0000 2010\", \"id\": 6, \"user\": " + USER + "}");
        // Entities are undone one level only: &amp;lt; comes back as &lt;, not <, and the JSON \n
        // in the text is expected as U+3000.
        assertEquals("RT <b> & &lt;\u3000next", tweet.getText());
        assertTrue(tweet.isFavorited());
        assertEquals(new Date(1267525230000L), tweet.getCreatedAt());
        assertEquals(7, tweet.getId());
        assertEquals(5, tweet.getReplyToStatusId());
        assertEquals(6, tweet.getRetweetedStatus().getId());
        assertEquals("<b>", tweet.getRetweetedStatus().getText());
        User user = tweet.getUser();
        assertEquals(3000000001L, user.getId());
        assertEquals("bob", user.getScreenName());
        assertEquals("Bob", user.getName());
        assertEquals("http://localhost/bob.gif", user.getProfileImageUrl());
    }

    // A null reply id means the tweet is no reply; no retweeted_status, no retweet.
    @Test
    public void nullReplyIdIsMinusOne()
    {
        Tweet tweet = tweet("a", ", \"in_reply_to_status_id\": null");
        assertEquals(-1, tweet.getReplyToStatusId());
        assertNull(tweet.getRetweetedStatus());
    }

    // A user who gave no location comes with a null one; the image and id are still read.
    @Test
    public void userWithNullLocationKeepsImageAndId()
    {
        // The replace turns the empty location into JSON null.
        User user = new User((JsonObject)new JsonParser().parse(USER.replace("\"location\": \"\"", "\"location\": null")));
        assertEquals("http://localhost/bob.gif", user.getProfileImageUrl());
        assertEquals(3000000001L, user.getId());
    }
}
