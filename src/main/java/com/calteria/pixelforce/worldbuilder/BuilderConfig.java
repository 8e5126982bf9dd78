package com.calteria.pixelforce.worldbuilder;

import android.os.Environment;

/**
 * World builder settings: the level folder (drafts in "draft/", exports in "myLevels/", the folder
 * the game lists custom levels from) and whether the setup dialog has been answered.
 */
public class BuilderConfig {
	/**
	 * False until the setup dialog is answered.
	 */
	public static boolean setupDone;
	/**
	 * Built once at class load from the external storage root. The trailing slash lets file names
	 * be appended directly.
	 */
	public static String basePath = Environment.getExternalStorageDirectory() + "/pixelforce/lvls/";
}
