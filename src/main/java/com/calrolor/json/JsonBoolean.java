/*
 * Holds a parsed true or false literal, and toString writes it back as true or false.
 */
package com.calrolor.json;

public final class JsonBoolean implements JsonValue
{
	private boolean value;
	
	public JsonBoolean(boolean bool)
	{
		this.value = bool;
	}
	
	public final boolean getValue()
	{
		return this.value;
	}
	
	@Override
	public final JsonType getType()
	{
		return JsonType.BOOLEAN;
	}
	
	@Override
	public final String toString()
	{
		return String.valueOf(this.value);
	}
}
