/*
 * Holds decoded string text; toString returns it without quotes, and JsonParser relies on this
 * when it reads object keys.
 */
package com.calrolor.json;

public final class JsonString implements JsonValue
{
	private String value;
	
	public JsonString(String str)
	{
		this.value = str;
	}
	
	public final String getValue()
	{
		return this.value;
	}
	
	@Override
	public final JsonType getType()
	{
		return JsonType.STRING;
	}
	
	@Override
	public final String toString()
	{
		return this.value;
	}
}
