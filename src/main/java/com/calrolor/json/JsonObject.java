package com.calrolor.json;

import com.calrolor.map.HashStore;

/**
 * Unordered "key": value pairs; the parser fills map directly, callers read values through get.
 */
public final class JsonObject implements JsonValue
{
	HashStore map = new HashStore();
	
	/**
	 * A missing key and the literal null both give a Java null.
	 */
	public final JsonValue get(String key)
	{
		return (JsonValue)this.map.get(key);
	}
	
	@Override
	public final JsonType getType()
	{
		return JsonType.OBJECT;
	}
}
