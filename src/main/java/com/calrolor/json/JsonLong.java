/*
 * Holds integral numbers outside the int range, such as 3000000000; JsonParser turns smaller ones
 * into JsonInteger.
 */
package com.calrolor.json;

public final class JsonLong implements JsonValue
{
	private long value;
	
	public JsonLong(long l)
	{
		this.value = l;
	}
	
	public final long getValue()
	{
		return this.value;
	}
	
	@Override
	public final JsonType getType()
	{
		return JsonType.LONG;
	}
	
	@Override
	public final String toString()
	{
		return String.valueOf(this.value);
	}
}
