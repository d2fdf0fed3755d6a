/*
 * Holds a parsed JSON array. JsonParser adds to the package-level items list directly, while
 * outside callers get only a read-only view.
 */
package com.calrolor.json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class JsonArray implements JsonValue
{
	ArrayList items = new ArrayList();
	
	public final List getItems()
	{
		return Collections.unmodifiableList(items);
	}
	
	@Override
	public final String toString()
	{
		// This early return is needed because the comma trim below would otherwise cut the opening
		// bracket.
		if (items.isEmpty())
		{
			return "[]";
		}
		
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		Iterator itr = items.iterator();
		while (itr.hasNext())
		{
			buf.append(itr.next() + ",");
		}
		
		// drop the trailing comma
		buf.setLength(buf.length() - 1);
		buf.append("]");
		return buf.toString();
	}
	
	@Override
	public final JsonType getType()
	{
		return JsonType.ARRAY;
	}
}
