package com.calrolor.oauth;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Base64;

import org.junit.Test;

public class OAuthRequestTest
{
    // J18: the signature's Base64, with each padding case and bytes of the high bit.
    @Test
    public void encodeBase64MatchesTheStandard()
    {
        byte[] data = {0, -1, -128, 127, 16, -61, 77};
        for(int length = 0; length <= data.length; length++)
        {
            byte[] part = Arrays.copyOf(data, length);
            assertEquals(Base64.getEncoder().encodeToString(part), TokenPair.encodeBase64(part));
        }
    }

    // J18: unreserved characters stay, everything else is UTF-8 percent-encoded in upper case.
    @Test
    public void percentEncodeFollowsOAuth()
    {
        assertEquals("aZ09-_.~%20%2B%26%3D%2F%2A%C3%A9%E3%81%82", OAuthRequest.percentEncode("aZ09-_.~ +&=/*\u00e9\u3042"));
    }
}
