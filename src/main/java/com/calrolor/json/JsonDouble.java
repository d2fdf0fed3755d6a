/*
 * Holds numbers that contain '.', 'e' or 'E'; toString uses Java's form, so 1e3 prints as 1000.0.
 */
package com.calrolor.json;

public final class JsonDouble implements JsonValue
{
	private double value;
	
	public JsonDouble(double d)
	{
		this.value = d;
	}
	
	@Override
	public final JsonType getType()
	{
		return JsonType.DOUBLE;
	}
	
	@Override
	public final String toString()
	{
		return String.valueOf(this.value);
	}
}
