/*
 * Turns one parsed JSON status object into a Tweet: its text, favorited flag, creation time, id,
 * author and reply target, plus a nested Tweet for any retweeted status. Any exception is printed
 * and swallowed, so fields after the failing read keep their defaults of null, false or 0, and
 * replyToStatusId is then 0 rather than -1. Only favorited can change after construction.
 */
package com.calrolor.core.model;

import com.calrolor.json.JsonBoolean;
import com.calrolor.json.JsonObject;
import com.calrolor.json.JsonString;
import com.calrolor.json.SoundClip;
import com.calrolor.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Tweet
{
  /**
   * Shared by every instance; SimpleDateFormat keeps mutable parse state, so each parse locks on
   * it.
   */
  private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
  private String text;
  private boolean favorited;
  private Date createdAt;
  private User user;
  private Tweet retweetedStatus;
  private long id;
  private long replyToStatusId;
  public Tweet(JsonObject json)
  {
    try
    {
      // &amp; is decoded last so that "&amp;lt;" yields the text "&lt;" rather than "<"; CRs are
      // dropped and each newline or tab becomes a full-width space, keeping the text on one line.
      this.text = ((JsonString)json.get("text")).getValue().replaceAll("&nbsp;", " ").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("\r", "").replaceAll("\n|\t", "　");
      this.favorited = ((JsonBoolean)json.get("favorited")).getValue();
      synchronized (DATE_FORMAT)
      {
        this.createdAt = DATE_FORMAT.parse(((JsonString)json.get("created_at")).getValue());
      }
      this.id = SoundClip.asLong(json.get("id"));
      this.user = new User((JsonObject)json.get("user"));
      JsonValue value = json.get("retweeted_status");
      if (value != null)
        this.retweetedStatus = new Tweet((JsonObject)value);
      value = json.get("in_reply_to_status_id");
      // When the key is missing, -1 marks the tweet as not a reply.
      if (value != null)
        this.replyToStatusId = SoundClip.asLong(value);
      else
        this.replyToStatusId = -1L;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final String getText()
  {
    return this.text;
  }

  public final boolean isFavorited()
  {
    return this.favorited;
  }

  public final void setFavorited(boolean favorited)
  {
    this.favorited = favorited;
  }

  public final Date getCreatedAt()
  {
    return this.createdAt;
  }

  public final User getUser()
  {
    return this.user;
  }

  public final Tweet getRetweetedStatus()
  {
    return this.retweetedStatus;
  }

  public final long getId()
  {
    return this.id;
  }

  public final long getReplyToStatusId()
  {
    return this.replyToStatusId;
  }
}
