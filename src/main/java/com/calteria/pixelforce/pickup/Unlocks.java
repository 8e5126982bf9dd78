package com.calteria.pixelforce.pickup;

/**
 * Which weapons the shops sell. Pistol and shotgun are open from the start; the others open by
 * completing a level (with stars): flamethrower newbie 15, rocket launcher beginner 10, machinegun
 * intermediate 9, sniper rifle hard 9, minigun hard 5, atomic grenade launcher humiliating 1.
 * Not saved: level/Achievement.loadProgress sets them again from the stars.
 */
public class Unlocks {

	/**
	 * These two start true; the six on the next line default to false until set by ClassicState on
	 * a first completion or by loadProgress.
	 */
	public static boolean pistolUnlocked = true, shotgunUnlocked = true;
	public static boolean flamethrowerUnlocked, rocketLauncherUnlocked, machinegunUnlocked,
			sniperRifleUnlocked, minigunUnlocked, atomicGrenadeLauncherUnlocked;
}
