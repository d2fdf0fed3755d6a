/*
 * Reads a form-encoded token response, such as oauth_token=a&oauth_token_secret=b, into the owning
 * AccessTokenRequest. Other keys are ignored, and values are stored without decoding.
 */
package com.calrolor.oauth;

import java.io.BufferedReader;
import java.io.IOException;

final class TokenResponseHandler 
implements ResponseCallback 
{
	private AccessTokenRequest request;
	
	TokenResponseHandler(AccessTokenRequest myReq)
	{
		this.request = myReq;
	}
	
	@Override
	public final void handle(BufferedReader reader) throws IOException
	{
		String[] keyvals;
		String[] data;
		// Only the first line is parsed. An empty body gives null here, and the split then throws
		// a NullPointerException.
		String line = reader.readLine();
		keyvals = line.split("&");
		int len = keyvals.length;
		
		for (int i = 0; i < len; i++)
		{
			String kv = keyvals[i];
			data = kv.split("=");
			if (data[0].equals("oauth_token"))
			{
				this.request.accessToken = data[1];
			}
			else if (data[0].equals("oauth_token_secret"))
			{
				this.request.accessTokenSecret = data[1];
			}
		}
	}
}
