/*
 * Reads a user's name, screen name, profile image URL and id from a parsed JSON object. A failed
 * read is printed and swallowed, which leaves that field and every later one null or 0.
 */
package com.calrolor.core.model;

import com.calrolor.json.JsonBoolean;
import com.calrolor.json.JsonObject;
import com.calrolor.json.JsonString;
import com.calrolor.json.SoundClip;

public final class User
{
  private String name;
  private String screenName;
  private String profileImageUrl;
  private long id;

  /**
   * Each key is cast to its expected JSON type, so a missing key or a value of another type throws
   * and ends the read.
   */
  public User(JsonObject json)
  {
    try
    {
      this.name = ((JsonString)json.get("name")).getValue();
      this.screenName = ((JsonString)json.get("screen_name")).getValue();
      this.profileImageUrl = ((JsonString)json.get("profile_image_url")).getValue();
      this.id = SoundClip.asLong(json.get("id"));
      // The three values read below are discarded, so a null or missing one, which throws, comes
      // after every field is set.
      ((JsonString)json.get("description")).getValue();
      ((JsonString)json.get("location")).getValue();
      ((JsonBoolean)json.get("protected")).getValue();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final String getName()
  {
    return this.name;
  }

  public final String getScreenName()
  {
    return this.screenName;
  }

  public final String getProfileImageUrl()
  {
    return this.profileImageUrl;
  }

  public final long getId()
  {
    return this.id;
  }
}
