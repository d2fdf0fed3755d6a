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
   * A failure is printed and swallowed, leaving the fields after it null or 0.
   */
  public User(JsonObject paramJsonObject)
  {
    try
    {
      this.name = ((JsonString)paramJsonObject.get("name")).getValue();
      this.screenName = ((JsonString)paramJsonObject.get("screen_name")).getValue();
      this.profileImageUrl = ((JsonString)paramJsonObject.get("profile_image_url")).getValue();
      this.id = SoundClip.asLong(paramJsonObject.get("id"));
      // The three values read below are discarded, so a null or missing one, which throws, comes
      // after every field is set.
      ((JsonString)paramJsonObject.get("description")).getValue();
      ((JsonString)paramJsonObject.get("location")).getValue();
      ((JsonBoolean)paramJsonObject.get("protected")).getValue();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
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
