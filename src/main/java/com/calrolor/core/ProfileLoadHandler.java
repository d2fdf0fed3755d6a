package com.calrolor.core;

import com.calrolor.core.model.User;
import com.calrolor.json.JsonObject;
import com.calrolor.json.JsonParser;
import com.calrolor.json.JsonValue;
import com.calrolor.oauth.ResponseCallback;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Takes the body of verify_credentials as the signed-in user.
 */
final class ProfileLoadHandler implements ResponseCallback
{
    private MainWindow window;

    ProfileLoadHandler(MainWindow window)
    {
        this.window = window;
    }

    public void handle(BufferedReader reader) throws IOException
    {
        window.signedInUser = new User((JsonObject)parse(reader));
    }

    // Reads the whole body and parses it as one JSON value.
    static JsonValue parse(BufferedReader reader) throws IOException
    {
        StringBuilder body = new StringBuilder();
        String line;
        while((line = reader.readLine()) != null)
        {
            body.append(line).append('\n');
        }
        return new JsonParser().parse(body.toString());
    }
}
