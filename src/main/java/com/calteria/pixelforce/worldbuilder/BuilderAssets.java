/*
 * Decodes every PNG under the builder's asset folders into drawables and stores them in two
 * insertion-ordered maps: tiles from four folders in a fixed order, entities from one. Each load
 * empties its map first, so a reload leaves no stale entries.
 */
package com.calteria.pixelforce.worldbuilder;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Menu icons of the world builder, keyed by texture name ("desert/sand", "entity/gunman") in asset
 * order, which fixes the menu ids.
 */
public class BuilderAssets {
	public static Map<String, Drawable> tileIcons = new LinkedHashMap<String, Drawable>();
	public static Map<String, Drawable> entityIcons = new LinkedHashMap<String, Drawable>();

	public static void loadTileIcons(AssetManager assets, Resources res) {
		tileIcons.clear();
		for (String folder : new String[] { "desert", "snow", "factory", "util" })
			load(assets, res, folder, tileIcons);
	}

	public static void loadEntityIcons(AssetManager assets, Resources res) {
		entityIcons.clear();
		load(assets, res, "entity", entityIcons);
	}

	private static void load(AssetManager assets, Resources res, String folder, Map<String, Drawable> icons) {
		try {
			// Only .png files count, and the key drops the four-character extension, so
			// "desert/sand.png" becomes "desert/sand". An IOException ends that folder's scan
			// early but keeps the icons already put.
			for (String file : assets.list(folder)) {
				if (!file.endsWith(".png"))
					continue;
				InputStream in = assets.open(folder + "/" + file);
				icons.put(folder + "/" + file.substring(0, file.length() - 4), new BitmapDrawable(res, BitmapFactory.decodeStream(in)));
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
