/*
 * Plays game audio from static state shared by all callers: a SoundPool holding short effects and
 * MediaPlayer fields for looping music and an ambient track. init must run first, since it stores
 * the Context, builds the pool and fills soundIds, which maps each raw resource id to the sample
 * id the pool returned. play, playWithVolume and playSoundAt all translate through that map.
 * Effects obey SettingsStore.playSound, music obeys SettingsStore.playMusic, and playSoundAt also
 * lowers volume with distance from Main.player.
 */
package com.calteria.pixelforce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager
{
	/**
	 * Default left and right volume on SoundPool's 0 to 1 scale; playSoundAt uses it as the level
	 * at zero distance.
	 */
	public static float volume = 0.9f;
	
	public static Context context;
	public static SoundPool soundPool;
	public static MediaPlayer musicPlayer;
	public static MediaPlayer ambientPlayer;
	public static HashMap<Integer, Integer> soundIds;
	
	/**
	 * Returns the stream id of the new sound, which stopSound needs to halt a looping sound.
	 */
	public static int play(int id, boolean loop)
	{
		return SoundManager.playWithVolume(id, loop, volume);
	}
	
	public static int playWithVolume(int id, boolean loop, float volume)
	{
		// A loop count of -1 repeats until stopped and 0 plays once; priority and rate are 1. id
		// must be a key added in init. When effects are off this returns 0, the same value
		// SoundPool gives for a failed play, and stopSound ignores it.
		return SettingsStore.playSound ? soundPool.play(soundIds.get(id), volume, volume, 1, loop ? -1 : 0, 1) : 0;
	}
	
	public static void playMusic()
	{
        if (SettingsStore.playMusic)
        {
            // Releasing the previous player first means each call restarts the track from the
            // beginning with only one player held.
            if (musicPlayer != null) musicPlayer.release();
            musicPlayer = MediaPlayer.create(context, R.raw.maintrack);
            musicPlayer.setLooping(true);
        	musicPlayer.start();
        }
	}

	public static void stopSound(int soundStream)
	{
		if (soundStream != 0) soundPool.stop(soundStream);
	}
	
	public static void playSoundAt(int id, float x, float y)
	{
		if (SettingsStore.playSound)
		{
			// Example: player at (10, 0) and sound at (4, 0) give distance 6, localVolume 0.4 and
			// playback at 0.9 - 0.4 = 0.5; each unit of distance takes away 1/15.
			float dX = Main.player.posX - x;
			float dY = Main.player.posY - y;
			float distance = (float)Math.sqrt(dX*dX + dY*dY);
			float localVolume = distance/15;
			// Capped at volume, so from 15 * volume units on the sound plays at 0 rather than at a
			// negative volume.
			if (localVolume > volume) localVolume = volume;
			soundPool.play(soundIds.get(id), volume-localVolume, volume-localVolume, 1, 0, 1);
		}
	}
	
	public static void pauseSounds()
	{
		soundPool.autoPause();
	}
	
	public static void resumeSounds()
	{
		soundPool.autoResume();
	}
	
	@SuppressLint("UseSparseArrays")
	public static void init(Context context)
    {
		SoundManager.context = context;
    	// At most 10 streams play at once. Loading is asynchronous, so a play issued right after
    	// init may fail until its sample has loaded.
    	soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
    	
    	// Keys are raw resource ids and values are pool sample ids, so callers pass R.raw values;
    	// the initial capacity of 1 grows as entries are put.
    	soundIds = new HashMap<Integer, Integer>(1);
    	soundIds.put(R.raw.gunshot, soundPool.load(SoundManager.context, R.raw.gunshot, 1));
    	soundIds.put(R.raw.explosion, soundPool.load(SoundManager.context, R.raw.explosion, 1));
    	soundIds.put(R.raw.door, soundPool.load(SoundManager.context, R.raw.door, 1));
    	soundIds.put(R.raw.click, soundPool.load(SoundManager.context, R.raw.click, 1));
    	soundIds.put(R.raw.gameover, soundPool.load(SoundManager.context, R.raw.gameover, 1));
		soundIds.put(R.raw.bought, soundPool.load(SoundManager.context, R.raw.bought, 1));
		soundIds.put(R.raw.shotgun_reload, soundPool.load(SoundManager.context, R.raw.shotgun_reload, 1));
		soundIds.put(R.raw.flamethrower_start, soundPool.load(SoundManager.context, R.raw.flamethrower_start, 1));
		soundIds.put(R.raw.flamethrower_loop, soundPool.load(SoundManager.context, R.raw.flamethrower_loop, 1));
		soundIds.put(R.raw.flamethrower_end, soundPool.load(SoundManager.context, R.raw.flamethrower_end, 1));
		soundIds.put(R.raw.shotgun, soundPool.load(SoundManager.context, R.raw.shotgun, 1));
		soundIds.put(R.raw.pistol, soundPool.load(SoundManager.context, R.raw.pistol, 1));
		soundIds.put(R.raw.rocket, soundPool.load(SoundManager.context, R.raw.rocket, 1));
		soundIds.put(R.raw.sniper, soundPool.load(SoundManager.context, R.raw.sniper, 1));
		soundIds.put(R.raw.crate_break, soundPool.load(SoundManager.context, R.raw.crate_break, 1));
		soundIds.put(R.raw.laser_beam, soundPool.load(SoundManager.context, R.raw.laser_beam, 1));
		soundIds.put(R.raw.laser_shot, soundPool.load(SoundManager.context, R.raw.laser_shot, 1));
		soundIds.put(R.raw.pickup, soundPool.load(SoundManager.context, R.raw.pickup, 1));
		soundIds.put(R.raw.wall_crumble, soundPool.load(SoundManager.context, R.raw.wall_crumble, 1));
		soundIds.put(R.raw.hit, soundPool.load(SoundManager.context, R.raw.hit, 1));
		soundIds.put(R.raw.step_hard, soundPool.load(SoundManager.context, R.raw.step_hard, 1));
		soundIds.put(R.raw.step_sand, soundPool.load(SoundManager.context, R.raw.step_sand, 1));
		soundIds.put(R.raw.land_sand, soundPool.load(SoundManager.context, R.raw.land_sand, 1));
		soundIds.put(R.raw.land_hard, soundPool.load(SoundManager.context, R.raw.land_hard, 1));
		soundIds.put(R.raw.mine_activate, soundPool.load(SoundManager.context, R.raw.mine_activate, 1));
		soundIds.put(R.raw.lock, soundPool.load(SoundManager.context, R.raw.lock, 1));
		soundIds.put(R.raw.glass_break, soundPool.load(SoundManager.context, R.raw.glass_break, 1));
		soundIds.put(R.raw.laser_buzz, soundPool.load(SoundManager.context, R.raw.laser_buzz, 1));
		soundIds.put(R.raw.grenade_launcher, soundPool.load(SoundManager.context, R.raw.grenade_launcher, 1));
		soundIds.put(R.raw.levelexplosion, soundPool.load(SoundManager.context, R.raw.levelexplosion, 1));
		soundIds.put(R.raw.levelstatsound, soundPool.load(SoundManager.context, R.raw.levelstatsound, 1));
		soundIds.put(R.raw.basscanon, soundPool.load(SoundManager.context, R.raw.basscanon, 1));
		soundIds.put(R.raw.maintrack, soundPool.load(SoundManager.context, R.raw.maintrack, 1));
    }

	public static void stopMusic()
	{
		// Acts only while the player is playing; afterwards the field is null, so a later
		// playMusic skips its release step.
		if (musicPlayer != null && musicPlayer.isPlaying())
		{
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
		}
	}

	public static void stopAmbient()
	{
		if (ambientPlayer != null && ambientPlayer.isPlaying())
		{
			ambientPlayer.stop();
			ambientPlayer.release();
			ambientPlayer = null;
		}
	}
}
