/*
 * Runs the arena survival mode from static state: wave number, kill and enemy counts, spawn range,
 * timers and three barrier pickups, while each instance holds one arena's saved id, label, kill
 * record and stars, listed in arenas. update runs once per frame: it ticks spawnCooldown, which
 * sets waveActive for drawWave, replaces barriers when due, counts timer down and, once it is
 * below zero, calls startNextWave. That does nothing while enemyCount is above zero; otherwise it
 * raises wave and spawns the wave's enemies through spawnEnemy at random x in the spawn range on
 * spawnY.
 */
package com.calteria.pixelforce.arena;

import android.content.SharedPreferences;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.Commander;
import com.calteria.pixelforce.entity.Fatman;
import com.calteria.pixelforce.entity.FlameGrenadeMan;
import com.calteria.pixelforce.entity.FlameMan;
import com.calteria.pixelforce.entity.GrenadeMan;
import com.calteria.pixelforce.entity.HyperMan;
import com.calteria.pixelforce.entity.ItemDrop;
import com.calteria.pixelforce.entity.KnifeMan;
import com.calteria.pixelforce.entity.GunMan;
import com.calteria.pixelforce.entity.RocketMan;
import com.calteria.pixelforce.entity.ShotgunMan;
import com.calteria.pixelforce.entity.SniperMan;
import com.calteria.pixelforce.entity.Ultraman;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.TextRenderer;

import java.util.ArrayList;
import java.util.Random;

public class LevelManager
{
	public String arenaId;
	public String arenaLabel;
	public int killRecord;
	public int stars;
	public static ArrayList<SpawnPoint> spawnPoints = new ArrayList<SpawnPoint>();
	/**
	 * spawnMaxX must exceed spawnMinX, because randomSpawnX passes their difference to
	 * Random.nextInt, which throws on a bound of 0 or less.
	 */
	public static int spawnMinX, spawnMaxX, spawnY;
	/**
	 * enemyCount rises by one for each spawnEnemy call; no new wave starts until it is back to 0
	 * or below.
	 */
	public static int killCount = 0, enemyCount = 0;
	public static float timer;
	/**
	 * Set to 1.25 at each wave start and reduced by Main.frameTime every update; waveActive stays
	 * true while it is 0 or more.
	 */
	private static float spawnCooldown;
	static volatile boolean waveActive;
	/**
	 * Raised before the table is read, so the first wave uses row 1, { 1, 1, 1 }.
	 */
	public static int wave = 0;
	public static LevelManager instance;
	private static Random random = new Random();
	public static ArrayList<LevelManager> arenas = new ArrayList<LevelManager>();
	/**
	 * Each name becomes an arena id and the prefix of its preference keys; the arena's label is
	 * its 1-based position.
	 */
	public static String[] arenaNames = { "arena1" };
	/**
	 * Set to false on every fourth wave; updateBarriers then places a new set of pickups and sets
	 * it back to true.
	 */
	static boolean barrierDown = true;
	public static ItemDrop barrierOuter;
	public static ItemDrop barrierMiddle;
	public static ItemDrop barrierInner;

	/**
	 * Row n lists the enemy ids of wave n, each mapped to an enemy type in spawnEnemy. The 83 rows
	 * cover waves 1 to 82 directly; later waves draw from rows 53 to 82.
	 */
	public static int[][] waveTable =
	{
		{ 1 },
		{ 1, 1, 1 },
		{ 2, 2, 2 },
		{ 3, 2, 3 },
		{ 1, 4, 1 },
		{ 4, 4, 4 },
		{ 4, 3, 3, 4 },
		{ 4, 3, 2, 3, 4 },
		{ 5, 5 },
		{ 5, 4, 4, 5 },
		{ 6, 4, 6 },
		{ 1, 2, 3, 3, 2, 1 },
		{ 1, 3, 5, 3, 1 },
		{ 4, 3, 5, 3, 4 },
		{ 1, 4, 3, 5, 3, 4, 1 },
		{ 7 },
		{ 1, 7, 1 },
		{ 5, 5, 4, 4, 4, 5, 5 },
		{ 6, 6, 4, 4, 1, 4, 4, 6, 6 },
		{ 6, 7, 7, 6 },
		{ 3, 3, 7, 3, 3, 7, 3, 3, 4, 4, 4 },
		{ 1, 1, 3, 3, 7, 7, 3, 3, 1, 1, 4, 4 },
		{ 4, 4, 3, 3, 7, 7, 3, 3, 4, 4, 6, 6 },
		{ 7, 8, 7 },
		{ 8, 7, 8 },
		{ 3, 3, 8, 8, 3, 3 },
		{ 6, 4, 8, 7, 6, 4 },
		{ 6, 6, 8, 8, 6, 6 },
		{ 4, 4, 4, 7, 7, 8, 4, 4, 4 },
		{ 6, 4, 6, 1, 7, 7, 8, 8, 6, 4, 6, 1 },
		{ 3, 3, 3, 3, 2, 2, 2, 2, 1, 1, 4, 4, 7 },
		
		{ 9, 9 },
		{ 9, 4, 4, 9 },
		{ 9, 6, 6, 6, 9 },
		{ 9 ,7 ,7, 9 },
		{ 9, 7, 8, 8, 7, 9, 9 },
		{ 9, 9, 9, 9 },
		{ 9, 9, 6, 6, 4, 4, 5, 9, 9 },
		{ 9, 9, 9, 9, 9, 7, 7 },
		{ 7, 7, 7 },
		{ 7, 8, 7, 8, 7, 9, 9 },
		{ 9, 9, 8, 7, 7, 4, 4, 6, 9, 9 },
		{ 10, 10, 10 },
		{ 10, 9, 10, 9, 10, 9, 10 },
		{ 10, 9, 9, 9, 9, 10, 10, 4 },
		{ 10, 9, 4, 4, 4, 4, 4, 4, 4 },
		{ 10, 9, 5, 6, 4, 5, 6, 4, 5, 6 },
		{ 10, 10, 9, 9, 7, 7, 6, 4, 4, 1, 3 },
		{ 10, 10, 9, 9, 7, 7, 6, 3, 3, 3, 3, 3 },
		{ 10, 10, 9, 9, 9, 7, 7, 6, 4, 4, 4, 4, 4 },
		
		{ 11 },
		{ 7, 11, 7 },
		{ 8, 7, 11, 7, 8 },
		{ 11, 9, 9, 9, 9, 9 },
		{ 11, 7, 7, 7, 9, 9, 9 },
		{ 11, 7, 8, 7, 4, 9, 9, 9 },
		{ 11, 11, 1, 1, 1 },
		{ 11, 11, 7, 7, 7 },
		{ 11, 11, 8, 8, 8 },
		{ 11, 11, 4, 4, 4, 4, 9, 9, 9 },
		{ 11, 11, 11 },
		{ 11, 11, 7, 7, 7, 8, 8, 6, 6, 5, 5 },
		{ 11, 11, 7, 7, 7, 9, 9, 9, 9, 5, 5, 5 },
		{ 11, 11, 3, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
		{ 11, 11, 4, 4, 4, 4, 4, 4, 4, 3, 3, 3, 3, 3, 3 },
		{ 11, 11, 5, 5, 7, 7, 4, 4, 1, 1, 3, 3, 2, 2, 6, 6 },
		{ 11, 11, 10, 10, 10, 10, 10, 10 },
		{ 11, 11, 11, 11 },
		
		{ 12 },
		{ 11, 7, 7, 7, 7, 7, 7, 4, 4, 4, 4 },
		{ 12, 4, 4, 4 },
		{ 12, 10, 10, 10 },
		{ 12, 7, 7 },
		{ 11, 11, 9, 9, 9, 9, 9, 9 },
		{ 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 },
		{ 10, 10, 10, 10, 10, 10, 10 },
		{ 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 },
		{ 11, 11, 7, 7, 9, 9, 9, 9, 9, 9, 5, 5, 5, 1, 4, 4, 6 },
		{ 12, 12 },
		{ 12, 12, 11 },
		{ 12, 12, 6, 6, 10, 9 },
		{ 12, 12, 11, 9, 9, 9, 9, 10, 10, 10, 6, 6, 6 },
		{ 12, 12, 12 }
	};

	public LevelManager(String arenaId, String arenaLabel, int killRecord, int stars)
	{
		this.arenaId = arenaId;
		this.arenaLabel = arenaLabel;
		this.killRecord = killRecord;
		this.stars = stars;
	}

	public static void reset()
	{
		instance = null;
		killCount = 0;
		enemyCount = 0;
		wave = 0;
		spawnPoints.clear();
	}

	public static void addSpawnPoint(float x, float y)
	{
		SpawnPoint point = new SpawnPoint(x, y);
		spawnPoints.add(point);
	}

	// Spawns an enemy using his id from the waveTable[][]
	public static void spawnEnemy(int id)
	{
		switch (id)
		{
		case 1:
			GameWorld.addActor(new GunMan(randomSpawnX(), spawnY));
			break;
		case 2:
			GameWorld.addActor(new GrenadeMan(randomSpawnX(), spawnY));
			break;
		case 3:
			GameWorld.addActor(new FlameGrenadeMan(randomSpawnX(), spawnY));
			break;
		case 4:
			GameWorld.addActor(new ShotgunMan(randomSpawnX(), spawnY));
			break;
		case 5:
			GameWorld.addActor(new Fatman(randomSpawnX(), spawnY));
			break;
		case 6:
			GameWorld.addActor(new FlameMan(randomSpawnX(), spawnY));
			break;
		case 7:
			GameWorld.addActor(new RocketMan(randomSpawnX(), spawnY));
			break;
		case 8:
			// The third argument is a random boolean, true half the time.
			GameWorld.addActor(new SniperMan(randomSpawnX(), spawnY, random.nextInt(2) == 0));
			break;
		case 9:
			GameWorld.addActor(new Commander(randomSpawnX(), spawnY));
			break;
		case 10:
			GameWorld.addActor(new KnifeMan(randomSpawnX(), spawnY));
			break;
		case 11:
			GameWorld.addActor(new Ultraman(randomSpawnX(), spawnY));
			break;
		case 12:
			GameWorld.addActor(new HyperMan(randomSpawnX(), spawnY));
			break;
		}
		// Any id outside 1 to 12 adds no actor but still raises enemyCount.
		enemyCount++;
	}

	public static void saveArenaStats(SharedPreferences.Editor editor)
	{
		for (int i = 0; i < LevelManager.arenas.size(); i++)
		{
			// Writes keys such as "arena1_killRecord" and "arena1_stars"; the caller still has to
			// commit or apply the editor.
			editor.putInt(LevelManager.arenas.get(i).arenaId + LevelManager.KEY_KILL_RECORD, LevelManager.arenas.get(i).killRecord);
			editor.putInt(LevelManager.arenas.get(i).arenaId + LevelManager.KEY_STARS, LevelManager.arenas.get(i).stars);
		}
	}

	public static void loadArenaStats(SharedPreferences prefs)
	{
		LevelManager.arenas.clear();
		LevelManager.spawnPoints.clear();

		for (int i = 0; i < LevelManager.arenaNames.length; i++)
		{
			// Rebuilding from arenaNames replaces any earlier list; missing keys give a kill
			// record and stars of 0, and arena1 gets the label "1".
			LevelManager.arenas.add(new LevelManager(LevelManager.arenaNames[i], Integer.toString(i + 1), prefs.getInt(
					LevelManager.arenaNames[i] + LevelManager.KEY_KILL_RECORD, 0), prefs.getInt(LevelManager.arenaNames[i]
					+ LevelManager.KEY_STARS, 0)));
		}
	}

	public static void drawKills(EntityTexturedProgram program)
	{
		TextRenderer.drawText(program, "kills: " + killCount, 0.4f, 0.9f, 0.025f, 0.05f, 1, 1, 1, 1, 0);
	}

	public static void update()
	{
		updateWaveState();
		updateBarriers();

		timer -= Main.frameTime;
		// While timer stays below zero this is called every frame, so the next wave starts on the
		// first frame enemyCount is 0 or less.
		if (timer < 0) startNextWave();
	}

	public static void drawWave(EntityTexturedProgram program)
	{
		if (waveActive)
		{
			if (wave < 10) TextRenderer.drawText(program, "wave " + wave, 0.3f, 0.8f, 0.075f, 0.15f, 1, 1, 1, 1, 0);
			else TextRenderer.drawText(program, "wave " + wave, 0.225f, 0.8f, 0.075f, 0.15f, 1, 1, 1, 1, 0);
		}
	}

	public static final String KEY_KILL_RECORD = "_killRecord";
	public static final String KEY_STARS = "_stars";

	public static void startNextWave()
	{
		if (enemyCount <= 0)
		{
			wave++;
			// Waves 4, 8, 12 and so on re-enable barrier placement in updateBarriers.
			if (wave % 4 == 0) barrierDown = false;
			if (wave < LevelManager.waveTable.length)
			{
				for (int i = 0; i < waveTable[wave].length; i++)
				{
					spawnEnemy(waveTable[wave][i]);
				}
			}
			else
			{
				// Past the table: spawn several random waves picked from its last 30 entries
				float waveCount = Math.max(2f, 1 + (wave-82) * 0.15f);
				for (int i = 0; i < waveCount; i++)
				{
					// nextInt(30) gives 0 to 29, so index runs from 82 down to 53, and the same
					// row may be picked twice.
					int index = LevelManager.waveTable.length-1 - random.nextInt(30);
					for (int j = 0; j < LevelManager.waveTable[index].length; j++)
					{
						spawnEnemy(LevelManager.waveTable[index][j]);
					}
				}
			}
			spawnCooldown = 1.25f;
		}
	}

	public void makeCurrent()
	{
		instance = this;
		// Arena mode and a regular level are exclusive; clearing Achievement.current selects the arena.
		Achievement.current = null;
	}
	
	public static void updateBarriers()
	{
		// Acts only after a fourth wave cleared barrierDown, and waits until the player is outside
		// x 22 to 30.
		if (!barrierDown && (Main.player.posX > 30 || Main.player.posX < 22))
		{
			barrierDown = true;
			// Old pickups are removed first so only one set of three exists; new ones stand at x
			// 28, 26 and 24 on y 213, the middle one forced to a huge heart with no rare item.
			GameWorld.entities.remove(barrierOuter);
			GameWorld.entities.remove(barrierMiddle);
			GameWorld.entities.remove(barrierInner);
			barrierOuter = new ItemDrop(28, 213);
			barrierMiddle = new ItemDrop(26, 213);
			barrierInner = new ItemDrop(24, 213);
			barrierMiddle.texture.setFrame(PerkRegistry.HUGE_HEART.iconIndex);
			barrierMiddle.currentItem = PerkRegistry.HUGE_HEART;
			barrierMiddle.rareItem = null;
			GameWorld.addActor(barrierOuter);
			GameWorld.addActor(barrierMiddle);
			GameWorld.addActor(barrierInner);
		}
	}

	private static void updateWaveState()
	{
		spawnCooldown -= Main.frameTime;
		if (spawnCooldown >= 0) waveActive = true;
		else waveActive = false;
	}

	private static float randomSpawnX()
	{
		// nextInt excludes its bound, so with spawnMinX 5 and spawnMaxX 20 the result is a whole
		// number from 5 to 19.
		return (float) random.nextInt(spawnMaxX - spawnMinX) + spawnMinX;
	}
}
