/*
 * Holds numbers without '.', 'e' or 'E' that fit in an int; JsonParser turns larger ones into
 * JsonLong.
 */
package com.calrolor.json;

public final class JsonInteger implements JsonValue
{
	private int value;
	
	public JsonInteger(int i)
	{
		this.value = i;
	}
	
	public final int getValue()
	{
		return this.value;
	}
	
	@Override
	public final JsonType getType()
	{
		return JsonType.INTEGER;
	}
	
	@Override
	public final String toString()
	{
		return String.valueOf(this.value);
	}
}
