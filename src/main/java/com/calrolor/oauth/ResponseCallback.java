/*
 * Receives the body of a 200 response from OAuthRequest.execute, which catches and prints any
 * IOException it throws.
 */
package com.calrolor.oauth;

import java.io.BufferedReader;
import java.io.IOException;

public interface ResponseCallback 
{
	void handle(BufferedReader br) throws IOException;
}
