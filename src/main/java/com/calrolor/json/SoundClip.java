package com.calrolor.json;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

/**
 * Wraps one preloaded Clip; play always restarts from the first frame.
 */
public class SoundClip
{
	private Clip clip;
	
	public SoundClip()
	{
		
	}
	
	/**
	 * Accepts only INTEGER or LONG values; any other type fails the cast.
	 */
	public static long asLong(JsonValue val)
	{
		if (val.getType() == JsonType.INTEGER)
		{
			return ((JsonInteger)val).getValue();
		}
		
		return ((JsonLong)val).getValue();
	}
	
	public SoundClip(String path)
	{
		this.load(path);
	}
	
	public void load(String path)
	{
		// path is a classpath resource relative to this class. On any failure the error is
		// printed, clip stays unset and play does nothing; the stream is closed either way.
		try (AudioInputStream stream = AudioSystem.getAudioInputStream(this.getClass().getResource(path)))
		{
			this.clip = (Clip)AudioSystem.getLine(new DataLine.Info(Clip.class, stream.getFormat()));
			this.clip.open(stream);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void play()
	{
		if (this.clip == null)
		{
			return;
		}
		
		// Stop and rewind first so a replay starts from the beginning even mid-play.
		this.stop();
		this.clip.start();
	}
	
	public void stop()
	{
		if (this.clip == null)
		{
			return;
		}
		
		this.clip.stop();
		this.clip.setFramePosition(0);
	}
}
