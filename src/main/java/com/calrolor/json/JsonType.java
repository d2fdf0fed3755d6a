/*
 * Tags returned by getType that tell callers which value class to cast to.
 */
package com.calrolor.json;

public enum JsonType
{
	OBJECT,
	ARRAY,
	STRING,
	INTEGER,
	LONG,
	DOUBLE,
	BOOLEAN,
	NULL
}
