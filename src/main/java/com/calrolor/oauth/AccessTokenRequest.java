package com.calrolor.oauth;

import com.calrolor.map.TreeStore;

/**
 * Exchanges a username and password for a token pair; after execute the results are in accessToken
 * and accessTokenSecret.
 */
public final class AccessTokenRequest extends OAuthRequest 
{
	String accessToken;
	String accessTokenSecret;
	
	public AccessTokenRequest(String user, String password)
	{
		super("POST", "https://api.twitter.com/oauth/access_token", new TreeStore());
		// Values are encoded here because buildQuery pastes them in unchanged.
		this.params.put("x_auth_mode", OAuthRequest.percentEncode("client_auth"));
		this.params.put("x_auth_password", OAuthRequest.percentEncode(password));
		this.params.put("x_auth_username", OAuthRequest.percentEncode(user));
		this.callback = new TokenResponseHandler(this);
	}
	
	/**
	 * No-op so the token handler set in the constructor cannot be replaced.
	 */
	@Override
	public final void setCallback(ResponseCallback callback)
	{
		
	}
	
	public final String getToken()
	{
		return this.accessToken;
	}
	
	public final String getTokenSecret()
	{
		return this.accessTokenSecret;
	}
}
