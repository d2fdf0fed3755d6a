/*
 * Holds a token and its secret, which OAuthRequest.setCredentials reads directly, plus the Base64
 * encoder used for request signatures.
 */
package com.calrolor.oauth;

public class TokenPair
{
	String token;
	String secret;
	
	public TokenPair(String token, String secret)
	{
		this.token = token;
		this.secret = secret;
	}

	public final String getToken()
	{
		return this.token;
	}
	
	public final String getSecret()
	{
		return this.secret;
	}
	
	public TokenPair() {
	}
	
	public static String encodeBase64(byte[] data)
	{
        // expand every byte into 8 single-bit entries, most significant first
        byte[] buffer = new byte[data.length * 8 + 7];
        // The seven spare entries stay zero, so the last 6-bit group can read past the data; 8n
        // bits need at most four extra.
        int begin = 0;
        for (int i = 0; i < data.length; i++) {
            byte val = data[i];
            for (int j = 7; j >= 0; j--) {
                // Writing from j=7 downward puts the lowest bit last, so the bits come out most
                // significant first.
                buffer[begin + j] = (byte) (val & 1);
                val = (byte) (val >>> 1);
            }
            begin += 8;
        }
        // round the bit count up to whole 6-bit groups
        for (; begin % 6 != 0; begin++) {
        }
        StringBuilder builder = new StringBuilder();
        // For example, byte 0x4D gives 01001101 plus four zeros, which read as 19 and 16, giving
        // TQ and then TQ== after padding.
        for (int i = 0; i < begin;) {
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .charAt((buffer[i++] << 5) | (buffer[i++] << 4) | (buffer[i++] << 3) | (buffer[i++] << 2) | (buffer[i++] << 1) | (buffer[i++])));
        }
        while (builder.length() % 4 != 0) {
            builder.append('=');
        }
        return builder.toString();
    }
}
