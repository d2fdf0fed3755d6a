/*
 * Parses a JSON object or array from a string into the JsonValue classes. Every helper reads from
 * the one reader held in r, and most dispatch by peeking: they read a non-blank character, then
 * call unread. parseValue hands nested objects and arrays to a new JsonParser that shares the same
 * reader, so the outer parser resumes right after the nested value. End of input and read errors
 * both show up as the character '\0'.
 */
package com.calrolor.json;

import java.io.IOException;
import java.io.StringReader;

public final class JsonParser
{
	private StringReader r;
		
	public final JsonValue parse(String raw)
	{
		// StringReader.skip cannot step back once the whole string is read, so a line end follows
		// the input and the last character read is never the final one.
		return this.parseReader(new StringReader(raw + "\n"));
	}
	
	private JsonValue parseReader(StringReader sr)
	{
		JsonValue result = null;
		
		this.r = sr;
		// Peek at the first non-blank character. Only '{' and '[' are handled, so parse("42")
		// returns null.
		char c = this.readNonSpace();
		this.unread();
		
		if (c == '{')
		{
			if (this.readNonSpace() != '{')
			{
				throw new RuntimeException();
			}
			
			JsonObject obj = new JsonObject();
			
			if (this.readNonSpace() != '}')
			{
				this.unread();
				
				// Each pass reads one key/value pair, and the character after the value serves as
				// the separator; '}' ends the loop. At end of input the key check below throws.
				do {
					if (this.readNonSpace() != '"')
					{
						throw new RuntimeException();
					}
					
					this.unread();
					// The key starts with a double quote, so parseValue returns a JsonString whose
					// toString is the bare text.
					String key = this.parseValue().toString();
					
					if (this.readNonSpace() != ':')
					{
						throw new RuntimeException();
					}
					
					JsonValue value = this.parseValue();
					obj.map.put(key, value);
				} while (this.readNonSpace() != '}');
			}
			
			result = obj;
		}
		else if (c == '[')
		{
			result = this.parseArray();
		}
		
		return result;
	}
	
	private JsonArray parseArray()
	{
		if (this.readNonSpace() != '[')
		{
			throw new RuntimeException();
		}
		
		JsonArray array = new JsonArray();
		if (this.readNonSpace() == ']')
		{
			return array;
		}
		
		this.unread();
		
		do {
			this.readNonSpace();
			this.unread();
			JsonValue val = this.parseValue();
			array.items.add(val);
		} while (this.readNonSpace() != ']');
		
		return array;
	}
	
	/**
	 * term is the quote character that opens and closes the string.
	 */
	private String parseString(char term)
	{
		// A string opened with a single quote may hold unescaped double quotes, and the other way
		// round, because only term closes it. Reaching end of input closes the string without an
		// error.
		StringBuffer buf = new StringBuffer();
		char ch;
		if ((ch = this.readNonSpace()) != term)
		{
			throw new RuntimeException();
		}
		
		while (true)
		{
			switch(ch = this.readChar())
			{
				case '\0':
					return buf.toString();
				
				case '\\':
					switch(ch = this.readChar())
					{
					case 'u':
						StringBuffer sb = new StringBuffer();
						sb.append(this.readNonSpace());
						sb.append(this.readNonSpace());
						sb.append(this.readNonSpace());
						sb.append(this.readNonSpace());
						buf.append((char) Integer.parseInt(sb.toString(), 16));
						continue;
					
					case 'n':
						buf.append('\n');
						continue;
						
					case 'b':
						buf.append('\b');
						continue;
						
					case 'f':
						buf.append('\f');
						continue;
						
					case '\\':
						buf.append('\\');
						continue;
						
					case '/':
						buf.append('/');
						continue;
						
					case '"':
						buf.append('\"');
						continue;
						
					case '\'':
						buf.append('\'');
						continue;
						
					case 'r':
						buf.append('\r');
						continue;
						
					case 't':
						buf.append('\t');
						continue;
						
					default:
						// unknown escapes are dropped
						continue;
					}
				// Only unescaped characters get here, because every escape branch continues the
				// loop.
				default:
					if (ch == term)
					{
						return buf.toString();
					}
					
					buf.append(ch);
			}
		}
	}
	
	private JsonValue parseValue()
	{
		char it;
		it = this.readNonSpace();
		this.unread();
		// The sub-parser reads this.r as well, so after a nested value this parser continues past
		// its closing bracket.
		JsonParser subParser = new JsonParser();
		StringBuffer buf = new StringBuffer();
		JsonValue res = null;
		switch(it)
		{
		case '{':
		case '[':
			res = subParser.parseReader(this.r);
			break;
			
		case '\'':
		case '"':
			res = new JsonString(this.parseString(it));
			break;
		
		default:
			// A bare token ends at any of these characters, including the '\0' that marks end of
			// input. For example, 12, stops at the comma, and unread puts the comma back for the
			// caller.
			String punct = "#,:;()[]{}/\"\\=\n\r\t\0 ";
			while (punct.indexOf(it = this.readChar()) == -1)
			{
				buf.append(it);
			}
			
			this.unread();
			String raw = buf.toString();
			
			if (raw.equals("true"))
			{
				res = new JsonBoolean(true);
			}
			else if (raw.equals("false"))
			{
				res = new JsonBoolean(false);
			}
			else if (raw.equals("null"))
			{
				// JSON null becomes Java null, so arrays and objects can hold null entries.
				res = null;
			}
			else
			{
				// A token must start with a sign, dot or digit, so a word such as yes throws. A
				// malformed number such as 1x throws NumberFormatException.
				if ("+-.0123456789".indexOf(raw.charAt(0)) != -1)
				{
					if (raw.indexOf('.') != -1 || raw.indexOf('e') != -1 || raw.indexOf('E') != -1)
					{
						res = new JsonDouble(Double.parseDouble(raw));
					}
					else
					{
						// values that fit in an int become JsonInteger, larger ones JsonLong
						Long lng = new Long(raw);
						// This holds when the value survives the int cast: 42 becomes a
						// JsonInteger, but 3000000000 casts to -1294967296 and so becomes a
						// JsonLong.
						if (lng.longValue() == (long)lng.intValue())
						{
							res = new JsonInteger(Integer.parseInt(raw));
						}
						else
						{
							res = new JsonLong(lng);
						}
					}
				}
				else
				{
					throw new RuntimeException();
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Skips every character with a code of 32 or less, which covers spaces and control characters,
	 * including the added line end.
	 */
	private char readNonSpace()
	{
		char ch;
		try
		{
			int i;
			while ((i = this.r.read()) != -1 && i <= ' ')
			{
				;
			}
			
			ch = (char)i;
			if (i == -1)
			{
				ch = '\0';
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ch = '\0';
		}
		
		return ch;
	}
	
	private char readChar()
	{
		char ch;
		try 
		{
			int i = this.r.read();
			ch = (char)i;
			if (i == -1)
			{
				ch = '\0';
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			ch = '\0';
		}
		
		return ch;
	}
	
	// steps the reader back by one character
	private void unread()
	{
		try
		{
			this.r.skip(-1);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
