/*
 * The dialog carries draft, mode and name in its arguments, and onCreateDialog builds either a
 * name field that calls save or a list whose click calls load. save and load share one layout: a
 * zero-terminated header, then records that each start with an unsigned short type. Type 0 is a
 * tile, and any other value is an entity id. Entities are centred in the editor but stored by
 * their top-left corner, so each direction converts. The list handler refills the static
 * WorldEditor state under Main.renderLock.
 */
package com.calteria.pixelforce;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.calteria.pixelforce.worldbuilder.BuilderConfig;
import com.calteria.pixelforce.worldbuilder.EditorEntity;
import com.calteria.pixelforce.worldbuilder.EditorTile;
import com.calteria.pixelforce.worldbuilder.WorldBuilderSurfaceView;
import com.calteria.pixelforce.worldbuilder.WorldEditor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The world builder's level dialogs. Mode 0 (setup) starts a new level of a biome or opens a draft,
 * mode 1 saves the level as a draft or exports it to myLevels, where the game lists custom levels,
 * and mode 3 loads an exported level (a draft if draft is set). Levels are .lvl files in
 * LevelLoader's format.
 */
public class LevelDialog extends DialogFragment {
	/** Builder entity names and sizes by LevelLoader type id, as the builder's menu makes them. */
	private static final String[] ENTITY_NAMES = { null, "player", "gunman", null, "dollar", "door", "mine", "stalactite",
			"movePlatform", "fatman", "oildrum", "heart", "rocketman", "grenademan", "flameman", "trampoline", "commander",
			"fallPlatform", "snipermanLeft", "snipermanRight", "icicle", "snowball", "hugeman" };
	/**
	 * Width and height pairs: entry type*2 is the width and type*2+1 the height. For example, type
	 * 2 reads entries 4 and 5, giving 1 by 1.25.
	 */
	private static final float[] ENTITY_SIZES = { 1, 1, .75f, 1.25f, 1, 1.25f, 1, 1, .8f, .8f, .25f, 2, 1, 1, 1, 2, 2, 1,
			1.25f, 1.25f, 1, 1, 1, 1, 1, 1.25f, 1, 1.25f, 1, 1.25f, 1, 1, 1.0625f, 1.375f, 2, 1, 2, 1, 2, 1, 1, 2, 1.5f, 1.5f,
			1.3125f, 1.75f };

	/** For the fragment manager, which rebuilds a shown dialog from its arguments. */
	public LevelDialog() {
	}

	/**
	 * The activity is not kept; everything goes into the arguments, so a dialog the fragment
	 * manager rebuilds gets the same values.
	 */
	public LevelDialog(WorldBuilderActivity activity, boolean draft, int mode, String name) {
		Bundle args = new Bundle();
		args.putBoolean("draft", draft);
		args.putInt("mode", mode);
		args.putString("name", name);
		setArguments(args);
	}

	static File folder(boolean draft) {
		// The folder name is appended straight to basePath, so basePath must end with a separator.
		return new File(BuilderConfig.basePath + (draft ? "draft/" : "myLevels/"));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		final boolean draft = getArguments().getBoolean("draft");
		final int mode = getArguments().getInt("mode");
		String name = getArguments().getString("name");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Setup lists the draft folder whatever draft says, because new levels and drafts are
		// offered together.
		final File dir = folder(draft || mode == 0);
		if (mode == 1) {
			final EditText input = new EditText(activity);
			// An empty name falls back to the editor's current name; name must not be null, since
			// length() is called on it.
			input.setText(name.length() > 0 ? name : WorldEditor.name);
			builder.setTitle(draft ? "Save draft" : "Export level").setView(input).setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Removing ".lvl" keeps a typed "cave.lvl" from being saved as
							// "cave.lvl.lvl". The name is kept even if the save then fails.
							WorldEditor.name = input.getText().toString().replace(".lvl", "");
							try {
								save(new File(dir, WorldEditor.name + ".lvl"));
							} catch (IOException e) {
								Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
							}
						}
					});
		} else {
			// In mode 0 the three biome names come before the files; the click handler tells them
			// apart by the ".lvl" ending.
			final ArrayList<String> items = new ArrayList<String>();
			if (mode == 0) {
				items.add("desert");
				items.add("snow");
				items.add("factory");
			}
			// list() gives null when the folder does not exist yet, which leaves only the biomes
			// (mode 0) or an empty list.
			String[] files = dir.list();
			if (files != null)
				for (String file : files)
					if (file.endsWith(".lvl"))
						items.add(file);
			builder.setTitle(mode == 0 ? "New level or draft" : "Load level").setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String item = items.get(which);
					// Clearing and refilling under renderLock keeps the renderer from drawing a
					// half-cleared or half-loaded level.
					synchronized (Main.renderLock) {
						WorldEditor.tiles.clear();
						WorldEditor.entities.clear();
						WorldBuilderActivity.selectedTile = null;
						WorldBuilderActivity.selectedEntity = null;
						WorldEditor.name = "";
						// A biome only sets the header, so the new level starts with no tiles or
						// entities.
						if (!item.endsWith(".lvl")) {
							WorldEditor.header = item;
						} else {
							try {
								load(new File(dir, item));
								// Strips the extension, so "cave.lvl" gives "cave". This runs only
								// when load returned without an exception.
								WorldEditor.name = item.substring(0, item.length() - 4);
							} catch (IOException e) {
								Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
							}
						}
					}
					// Setup ends the builder's first dialog; loading instead returns the builder
					// to STATE_NONE.
					if (mode == 0)
						BuilderConfig.setupDone = true;
					else
						WorldBuilderActivity.setState(BuilderState.STATE_NONE);
					WorldBuilderSurfaceView.instance.requestRender();
				}
			});
		}
		return builder.create();
	}

	/**
	 * Writes the header, then tiles as type-0 records (centre, size, negated rotation, z-plane,
	 * mirror, name) and entities by the top-left corner the game places them by.
	 */
	static void save(File file) throws IOException {
		// If the folders cannot be made, the FileOutputStream constructor throws and the error
		// goes to the caller's toast.
		file.getParentFile().mkdirs();
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		try {
			// The header is written in the platform charset and ended by a 0 byte, which
			// readTerminated stops at.
			out.write(WorldEditor.header.getBytes());
			out.write(0);
			for (EditorTile t : WorldEditor.tiles) {
				// Type 0 is how load recognises a tile record.
				out.writeShort(0);
				out.writeFloat(t.x);
				out.writeFloat(t.y);
				out.writeFloat(t.width);
				out.writeFloat(t.height);
				// Rotation is negated here and again on load, so the editor's value comes back
				// unchanged.
				out.writeFloat(-t.rotation);
				out.writeShort(t.zPlane);
				out.writeByte(t.mirror);
				out.write(t.type.getId().getBytes());
				out.write(0);
			}
			for (EditorEntity e : WorldEditor.entities) {
				out.writeShort(e.typeId);
				// The editor keeps centres, and the file keeps the left edge and the top. For
				// example, a centre of (5, 3) with a size of 1 by 1.25 is written as (4.5, 3.625).
				out.writeFloat(e.x - e.width / 2);
				out.writeFloat(e.y + e.height / 2);
				out.writeShort(e.zPlane);
				// Only ids 8 and 32 carry a range float, and load reads it for the same ids; both
				// lists must match or later records are misread.
				if (e.typeId == 8 || e.typeId == 32)
					out.writeFloat(e.range);
			}
		} finally {
			// Closing flushes the buffered stream; without it, the end of the file could be lost.
			out.close();
		}
	}

	/** Reads a level file into WorldEditor, the inverse of save. */
	static void load(File file) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			WorldEditor.header = readTerminated(in);
			while (true) {
				int type;
				try {
					// An end of file here, between records, ends the level normally. An end of
					// file inside a record throws to the caller.
					type = in.readUnsignedShort();
				} catch (EOFException e) {
					break;
				}
				float x = in.readFloat(), y = in.readFloat();
				if (type == 0) {
					float width = in.readFloat(), height = in.readFloat(), rotation = -in.readFloat();
					// The zPlane short and mirror byte are cut back to byte, keeping their low 8
					// bits.
					byte zPlane = (byte) in.readUnsignedShort(), mirror = (byte) in.readUnsignedByte();
					String name = readTerminated(in);
					// The same decor the builder's tile menu places at a fixed size
					EditorTile t = new EditorTile(width, height, name, zPlane,
							name.matches(".*(palm|evergreen|dune|rock_1|snowhills|snowbg|icicle_group|util|corner).*"));
					// Keeps the z the constructor gave the tile and moves only x and y.
					t.setPosition(x, y, t.z);
					t.rotation = rotation;
					t.mirror = mirror;
					t.visible = true;
					t.update();
					WorldEditor.tiles.add(t);
				} else {
					byte zPlane = (byte) in.readUnsignedShort();
					// Ids without a name get a 1 by 1 placeholder with the texture
					// "entity/type<id>".
					boolean known = type < ENTITY_NAMES.length && ENTITY_NAMES[type] != null;
					float width = known ? ENTITY_SIZES[type * 2] : 1, height = known ? ENTITY_SIZES[type * 2 + 1] : 1;
					// Turns the stored top-left corner back into the centre, the reverse of save.
					EditorEntity e = new EditorEntity(x + width / 2, y - height / 2, 0, width, height,
							"entity/" + (known ? ENTITY_NAMES[type] : "type" + type), zPlane, (short) type, true);
					if (type == 8 || type == 32)
						e.range = in.readFloat();
					WorldEditor.entities.add(e);
				}
			}
		} finally {
			in.close();
		}
	}

	private static String readTerminated(DataInputStream in) throws IOException {
		// Collects bytes up to the 0 terminator. An end of file before the terminator throws
		// EOFException, which is not caught here.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte b;
		while ((b = in.readByte()) != 0)
			bytes.write(b);
		return bytes.toString();
	}
}
