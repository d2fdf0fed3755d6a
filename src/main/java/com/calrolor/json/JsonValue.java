/*
 * Common type of every parsed value; SoundClip.asLong checks getType before it casts.
 */
package com.calrolor.json;

public interface JsonValue
{
	JsonType getType();
}
