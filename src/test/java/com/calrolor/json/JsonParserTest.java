/*
 * Checks JsonParser on one document holding every value kind and on input cut off mid-value, and
 * checks that SoundClip plays a classpath sound without throwing.
 */
package com.calrolor.json;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class JsonParserTest
{
    // J18: objects, arrays, strings with escapes, int / long / double, true / false / null.
    @Test
    public void parsesEveryKindOfValue()
    {
        JsonObject object = (JsonObject)new JsonParser().parse(
                " {\"s\": \"q\\\"b\\\\s\\/n\\n\\u00e9\", \"i\": -12, \"l\": 3000000000, \"d\": 1.5e2,"
                + " \"t\": true, \"f\": false, \"n\": null, \"a\": [1, \"x\", {\"k\": []}], \"o\": {}}");
        assertEquals("q\"b\\s/n\n\u00e9", ((JsonString)object.get("s")).getValue());
        // -12 fits an int and reads as INTEGER; 3000000000 is above 2147483647 and reads as LONG.
        assertEquals(JsonType.INTEGER, object.get("i").getType());
        assertEquals(-12, SoundClip.asLong(object.get("i")));
        assertEquals(JsonType.LONG, object.get("l").getType());
        assertEquals(3000000000L, SoundClip.asLong(object.get("l")));
        assertEquals(JsonType.DOUBLE, object.get("d").getType());
        assertEquals("150.0", object.get("d").toString());
        assertTrue(((JsonBoolean)object.get("t")).getValue());
        assertFalse(((JsonBoolean)object.get("f")).getValue());
        assertNull(object.get("n"));
        List items = ((JsonArray)object.get("a")).getItems();
        assertEquals(3, items.size());
        assertEquals("x", items.get(1).toString());
        assertTrue(((JsonArray)((JsonObject)items.get(2)).get("k")).getItems().isEmpty());
        assertEquals(JsonType.OBJECT, object.get("o").getType());
    }

    // J18: input cut short, as by a dropped connection, fails instead of reading on past its end.
    @Test(timeout = 10000)
    public void truncatedInputFails()
    {
        // Each input stops inside a string, an array or a nested object; the timeout catches a
        // parser that loops at the end.
        for (String raw : new String[] {"{\"a\": \"abc", "[1, 2", "{\"a\": [{\"b\": 1}"})
        {
            try
            {
                new JsonParser().parse(raw);
                // fail throws an AssertionError, which is not a RuntimeException, so a parse that
                // succeeds is not swallowed by the catch below.
                fail(raw);
            }
            catch (RuntimeException expected)
            {
            }
        }
    }

    // J18: the notice sound loads from the classpath and plays.
    @Test
    public void soundClipPlaysAResource()
    {
        SoundClip clip = new SoundClip("/resource/sounds/new.wav");
        clip.play();
        clip.stop();
    }
}
