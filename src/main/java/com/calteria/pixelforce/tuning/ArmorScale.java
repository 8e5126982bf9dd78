package com.calteria.pixelforce.tuning;

import com.calteria.pixelforce.entity.SaveData;

public class ArmorScale {

	/**
	 * Stays 0 until updateScale runs. For example, armorLevel 10 gives 1.0.
	 */
	public static float scale;

	public static void updateScale()
	{
		// The float divisor keeps the fraction: armorLevel 5 gives 0.5, not 0.
		// Call again after armorLevel changes.
		scale = SaveData.armorLevel/10.0f;
	}

	
}
