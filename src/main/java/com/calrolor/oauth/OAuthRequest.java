/*
 * Builds, signs and sends one OAuth 1.0 HMAC-SHA1 request. The constructor fixes the method, URL
 * and request parameters, and subclasses such as AccessTokenRequest add parameters and a callback.
 * execute appends the parameters as a query string, builds a new Authorization header whose
 * signature covers the same parameters, and passes the body of a 200 response to the callback.
 * setCredentials must be called before execute for the token and its secret to be signed.
 */
package com.calrolor.oauth;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.calrolor.map.TreeStore;

public class OAuthRequest 
{
	protected TreeStore params;
	private TreeStore oauthParams;
	private String method;
	private String url;
	private String token;
	private String tokenSecret;
	protected ResponseCallback callback;
	private int responseCode;
	
	public OAuthRequest(String meth, String uri, TreeStore reqParams)
	{
		this.method = meth;
		// The calrolor.api setting, e.g. http://localhost:8080, replaces the API's base; the
		// signature is computed over the URL actually requested.
		this.url = uri.replace("https://api.twitter.com", System.getProperty("calrolor.api", "https://api.twitter.com"));
		this.params = reqParams;
		this.tokenSecret = "";
	}
	
	public final void execute()
	{
		HttpURLConnection conn = null;
		
		try
		{
			// Parameters are written exactly as stored, so callers must put in values that are
			// already percent-encoded, as AccessTokenRequest does.
			String baseQuery = buildQuery(this.params);
			URL u = new URL(this.url + (baseQuery.length() > 0 ? "?" + baseQuery : ""));
			conn = (HttpURLConnection)u.openConnection();
			conn.setRequestMethod(this.method);
			conn.addRequestProperty("Authorization", buildAuthHeader());
			conn.connect();
			// A failure before this point leaves responseCode at its previous value, which is 0
			// for a new request.
			this.responseCode = conn.getResponseCode();
			
			if (this.responseCode == 200)
			{
				if (this.callback != null)
				{
					this.callback.handle(new BufferedReader(new InputStreamReader(conn.getInputStream())));
				}
			}
			else
			{
				// A non-200 response is only reported, and the callback does not run.
				System.err.println("Request failed:"+ this.responseCode);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Runs after success and after any caught failure alike.
		if (conn != null)
			conn.disconnect();
	}
	
	public final int getResponseCode()
	{
		return this.responseCode;
	}
	
	public final void setCredentials(TokenPair creds)
	{
		this.token = creds.token;
		this.tokenSecret = creds.secret;
	}
	
	public void setCallback(ResponseCallback callback)
	{
		this.callback = callback;
	}
	
	private static String buildQuery(TreeStore params)
	{
		// The empty case returns early, so the trim of the trailing ampersand never runs on an
		// empty buffer.
		if (params.isEmpty())
		{
			return "";
		}
		
		StringBuffer buf = new StringBuffer();
		Iterator itr = params.entrySet().iterator();
		
		while (itr.hasNext())
		{
			Map.Entry ent = (Map.Entry)itr.next();
			// For example, entries a=1 then b=2 give a=1&b=2 after the trim.
			buf.append(ent.getKey()).append("=").append(ent.getValue()).append("&");
		}
		
		buf.setLength(buf.length() - 1);
		return buf.toString();
	}
	
	private String buildAuthHeader()
	{
		// Rebuilt on every call, so each request gets a new nonce and timestamp.
		this.oauthParams = new TreeStore();
		this.oauthParams.put("oauth_version", "1.0");
		this.oauthParams.put("oauth_consumer_key", "YOUR_CONSUMER_KEY");
		this.oauthParams.put("oauth_nonce", UUID.randomUUID().toString());
		this.oauthParams.put("oauth_signature_method", "HMAC-SHA1");
		this.oauthParams.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
		
		if (this.token != null)
		{
			this.oauthParams.put("oauth_token", this.token);
		}
		
		// This loop runs before computeSignature merges the request parameters into oauthParams,
		// so the header carries only the oauth_ entries plus the signature.
		StringBuffer header = new StringBuffer("OAuth ");
		Iterator itr = this.oauthParams.entrySet().iterator();
		
		while (itr.hasNext())
		{
			Map.Entry ent = (Map.Entry)itr.next();
			header.append(ent.getKey()).append("=\"").append(ent.getValue()).append("\",");
		}
		
		header.append("oauth_signature=\"");
		header.append(this.computeSignature());
		header.append("\"");
		return header.toString();
	}
	
	// HMAC-SHA1 over method, encoded URL and the merged, encoded parameters
	private String computeSignature()
	{
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append(this.method);
			buf.append("&");
			buf.append(percentEncode(this.url));
			buf.append("&");
			this.oauthParams.putAll(this.params);
			TreeStore merged = new TreeStore();
			merged.putAll(this.params);
			merged.putAll(this.oauthParams);
			// The query is encoded a second time here, so an already encoded space, %20, appears
			// as %2520.
			buf.append(percentEncode(buildQuery(merged)));
			
			Mac mac = Mac.getInstance("HMACSHA1");
			// With no credentials set, tokenSecret is empty, so the key is the consumer secret
			// followed by a bare ampersand.
			mac.init(new SecretKeySpec(new StringBuffer("YOUR_CONSUMER_SECRET").append("&").append(this.tokenSecret).toString().getBytes(), "HMACSHA1"));
			byte[] digest = mac.doFinal(buf.toString().getBytes());
			// Base64 output can contain +, / and =, which is why it is percent-encoded for the
			// header.
			return percentEncode(TokenPair.encodeBase64(digest));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// On failure the header gets the text null as its signature.
		return null;
	}
	
	public static String percentEncode(String raw)
	{
		try
		{
			byte[] encoded = raw.getBytes("UTF-8");
			StringBuilder builder = new StringBuilder();
			
			for (int it = 0; it < encoded.length; ++it)
			{
				byte b = encoded[it];
				// A negative byte cast to char lands far above ASCII, so every byte of a
				// multi-byte character is escaped. For example, a space gives %20.
				char ch = (char) b;
				
				if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.~".indexOf(String.valueOf(ch)) >= 0)
				{
					builder.append(String.valueOf(ch));
				}
				else
				{
					// Negative bytes are shifted by 256 to their unsigned value, e.g. -61 becomes
					// 195, printed as C3; every byte takes two hex digits, e.g. a tab is 09.
					builder.append(String.format("%%%02X", b >= 0 ? b : b + 256));
				}
			}
			
			return builder.toString();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
