/*
 * Runs the level editor screen. It sets up a fullscreen window with the editor surface, loads tile
 * and entity icons, and makes sure a default draft level exists on storage. The options menu is
 * built from those icons, with tile items numbered first and entity items after them, plus a
 * z-plane spinner holding 0 to 15. Picking an item creates the tile or entity to place and
 * switches the editor state; setState and setSelectState then show, hide and re-icon the menu
 * actions to match. Editor state lives in static fields, so setState and setSelectState can only
 * run after onCreateOptionsMenu has stored the menu and spinner.
 */
package com.calteria.pixelforce;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.calteria.pixelforce.render.GameView;
import com.calteria.pixelforce.render.ProgramCache;
import com.calteria.pixelforce.render.TextureCache;
import com.calteria.pixelforce.worldbuilder.BuilderAssets;
import com.calteria.pixelforce.worldbuilder.BuilderConfig;
import com.calteria.pixelforce.worldbuilder.EditorEntity;
import com.calteria.pixelforce.worldbuilder.EditorTile;
import com.calteria.pixelforce.worldbuilder.WorldBuilderSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WorldBuilderActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
	
	/**
	 * Current editor mode. It is changed through setState, which updates the menu along with the
	 * value.
	 */
	public static BuilderState state;
	/**
	 * Active transform tool. It is set through setSelectState, which turns the tool off again when
	 * the same tool is picked twice.
	 */
	public static SelectState selectState;
	
	/**
	 * Toggled by the depth and preview menu items. Each toggle also requests a new render of the
	 * surface.
	 */
	public static boolean depth = true, preview = false;
	
	/**
	 * Stored by onCreateOptionsMenu. setState, setSelectState, selectTile and selectEntityFromMenu
	 * all dereference it, so none of them may run before the menu exists.
	 */
	protected static Menu menu;
	public static Spinner zPlaneSpinner;
	
	/**
	 * Tile being placed or edited. setState(STATE_SELECT) calls a method on it without a null
	 * check, so it must be set before that state is entered.
	 */
	public static EditorTile selectedTile;
	public static EditorEntity selectedEntity;
	/**
	 * Last spinner position, from 0 to 15. selectTile uses it as the z plane for most new tiles.
	 */
	public static int zPlane = 0;
	
	public static WorldBuilderActivity instance;
	
	/**
	 * Paused and resumed together with this activity in onPause and onResume.
	 */
	protected WorldBuilderSurfaceView surfaceView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything else, so the running activity is reachable through this field from
		// here on.
		instance = this;
		// Window features must be requested before content is added, so this runs ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_world_builder);
		surfaceView = (WorldBuilderSurfaceView)findViewById(R.id.worldBuilderSurfaceView1);
		
		// Reset on each create because these fields are static and would otherwise keep the values
		// of an earlier activity instance.
		state = BuilderState.STATE_NONE;
		selectState = SelectState.STATE_SELECT_NONE;
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The icons must be loaded before onCreateOptionsMenu, which builds the tile and entity
		// submenus from these maps.
		BuilderAssets.loadTileIcons(getAssets(), getResources());
		BuilderAssets.loadEntityIcons(getAssets(), getResources());
		
		copyDefaultLevel();
		
		// A fresh activity has not been paused, so onResume skips surfaceView.onResume until a
		// real pause has happened.
		paused = false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.world_builder, menu);

		WorldBuilderActivity.menu = menu;
		
		// The submenus are cleared and refilled from the icon maps each time the menu is created,
		// so items are never added twice.
		SubMenu tileMenu = menu.findItem(R.id.action_tile).getSubMenu();
		tileMenu.clear();
		// Shared by both loops, so ids run 1..T for T tiles and T+1..T+E for E entities.
		// onOptionsItemSelected tells the two kinds apart by these ranges.
		int i = 0;
		
		for (String name : BuilderAssets.tileIcons.keySet()) {
			tileMenu.add(0, i+1, 0, name).setIcon(BuilderAssets.tileIcons.get(name));
			i++;
		}
		
		// Default action bar icons. selectTile and selectEntityFromMenu replace them with the icon
		// of the picked item.
		menu.findItem(R.id.action_tile).setIcon(BuilderAssets.tileIcons.get("desert/sandstone"));
		
		SubMenu entMenu = menu.findItem(R.id.action_entity).getSubMenu();
		entMenu.clear();
		
		for (String name : BuilderAssets.entityIcons.keySet()) {
			entMenu.add(0, i+1, 0, name).setIcon(BuilderAssets.entityIcons.get(name));
			i++;
		}
		
		menu.findItem(R.id.action_entity).setIcon(BuilderAssets.entityIcons.get("entity/gunman"));
		
		// The z-plane action view is a spinner holding the integers 0 to 15, and this activity
		// listens for its selections.
		Spinner spinner = (Spinner) menu.findItem(R.id.action_zPlane).getActionView();
	    ArrayAdapter<Integer> spinnerArrayAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item);
	    for (i = 0;i < 16;i++) {
	    	spinnerArrayAdapter.add(i);
	    }
	    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(spinnerArrayAdapter);
	    spinner.setOnItemSelectedListener(this);
	    menu.findItem(R.id.action_zPlane).setActionView(spinner);
		
		// Kept so setState can enable or disable plane picking.
		zPlaneSpinner = spinner;
		
		return true;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// While a tile is selected, a spinner change moves that tile to the picked plane and
		// redraws. In every state the position also becomes the plane for new tiles.
		switch (state) {
		case STATE_SELECT:
			selectedTile.setZPlane((byte)position);
			WorldBuilderSurfaceView.instance.requestRender();
			break;
		}
		
		Log.d("Oep", "Selecting position " + position);
		WorldBuilderActivity.zPlane =  position;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Example: with 10 tile icons and 5 entity icons, id 7 selects a tile by its title and id
		// 12 selects an entity. The fixed action ids reach the switch only if each is greater than
		// the combined icon count, here 15.
		if (item.getItemId() <= BuilderAssets.tileIcons.size())
			selectTile(item.getTitle().toString());
		else if (item.getItemId() <= BuilderAssets.tileIcons.size()+BuilderAssets.entityIcons.size()) {
			selectEntityFromMenu(item);
		} else {
			switch (item.getItemId()) {
				case R.id.action_tile:
					// Tapping the tile action while placing a tile cancels placement and drops the
					// pending tile.
					if (state == BuilderState.STATE_TILE_PLACE) {
						setState(BuilderState.STATE_NONE);
						
						selectedTile = null;
					}
					
					break;
					
				// The entity action returns true with no state change.
				case R.id.action_entity:
					break;
					
				// Each tool item flips its checked mark. setSelectState turns the tool off if it
				// was already the active one.
				case R.id.action_move:
					setSelectState(SelectState.STATE_SELECT_MOVE);
					item.setChecked(!item.isChecked() ? true : false);
					
					break;
					
				case R.id.action_rotate:
					setSelectState(SelectState.STATE_SELECT_ROTATE);
					item.setChecked(!item.isChecked() ? true : false);
					
					break;
					
				case R.id.action_scale:
					setSelectState(SelectState.STATE_SELECT_SCALE);
					item.setChecked(!item.isChecked() ? true : false);
					
					break;
					
				case R.id.action_mirror:
					setSelectState(SelectState.STATE_SELECT_MIRROR);
					item.setChecked(!item.isChecked() ? true : false);
					
					break;
					
				case R.id.action_delete:
					// Removal holds the render lock, so a render that takes the same lock cannot
					// run mid-removal. A selected tile is removed in preference to a selected
					// entity.
					synchronized (Main.renderLock) {
						if (selectedTile != null) {
							selectedTile.remove();
							selectedTile = null;
						} else if (selectedEntity != null) {
							selectedEntity.remove();
							selectedEntity = null;
						}
					}
					
					// After a delete the editor goes back to no selection and redraws.
					setState(BuilderState.STATE_NONE);
					
					WorldBuilderSurfaceView.instance.requestRender();
					
					break;
					
				// Save draft, export and load all use the same dialog. The draft item passes true
				// and the others false, and load passes mode 3 where both saves pass 1.
				case R.id.action_saveDraft:
					(new LevelDialog(this, true, 1, "")).show(getFragmentManager(), "Oeff");
					break;
				
				case R.id.action_saveExport:
					(new LevelDialog(this, false, 1, "")).show(getFragmentManager(), "Oeff");
					break;
					
				case R.id.action_load:
					(new LevelDialog(this, false, 3, "")).show(getFragmentManager(), "OEOEOEOEOEP");
					break;
				
				// The new checked value is copied into the static flag before the redraw is
				// requested.
				case R.id.action_depth:
					item.setChecked(!item.isChecked() ? true : false);
					WorldBuilderActivity.depth = item.isChecked();
					
					WorldBuilderSurfaceView.instance.requestRender();
					
					break;
					
				case R.id.action_preview:
					item.setChecked(!item.isChecked() ? true : false);
					WorldBuilderActivity.preview = item.isChecked();
					
					WorldBuilderSurfaceView.instance.requestRender();
					
					break;
					
				// Ids not handled here, including the home-as-up button, go to the default
				// handling.
				default:
					return super.onOptionsItemSelected(item);
			}
		}
		
		return true;
	}
	
	/**
	 * Updates the menu items and the spinner for the new mode, then stores it. The two placement
	 * states hide the transform and delete actions and lock the spinner; entity placement also
	 * disables the entity action.
	 */
	public static void setState(BuilderState s) {
		switch (s) {
		case STATE_ENTITY_PLACE:
			menu.findItem(R.id.action_entity).setEnabled(false);
			menu.findItem(R.id.action_move).setEnabled(false);
			menu.findItem(R.id.action_rotate).setEnabled(false);
			menu.findItem(R.id.action_scale).setEnabled(false);
			menu.findItem(R.id.action_delete).setEnabled(false);
			menu.findItem(R.id.action_mirror).setEnabled(false);
			
			menu.findItem(R.id.action_move).setVisible(false);
			menu.findItem(R.id.action_rotate).setVisible(false);
			menu.findItem(R.id.action_scale).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(false);
			menu.findItem(R.id.action_mirror).setVisible(false);
			
			zPlaneSpinner.setEnabled(false);
			
			break;
			
		case STATE_TILE_PLACE:
			menu.findItem(R.id.action_move).setEnabled(false);
			menu.findItem(R.id.action_rotate).setEnabled(false);
			menu.findItem(R.id.action_scale).setEnabled(false);
			menu.findItem(R.id.action_mirror).setEnabled(false);
			menu.findItem(R.id.action_delete).setEnabled(false);
			
			menu.findItem(R.id.action_move).setVisible(false);
			menu.findItem(R.id.action_rotate).setVisible(false);
			menu.findItem(R.id.action_scale).setVisible(false);
			menu.findItem(R.id.action_mirror).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(false);
			
			zPlaneSpinner.setEnabled(false);
			
			break;
		// A selected entity offers only move and delete, and its plane cannot be changed from the
		// spinner.
		case STATE_SELECT_ENTITY:
			menu.findItem(R.id.action_entity).setEnabled(true);
			menu.findItem(R.id.action_tile).setEnabled(true);
			menu.findItem(R.id.action_move).setEnabled(true);
			menu.findItem(R.id.action_rotate).setEnabled(false);
			menu.findItem(R.id.action_scale).setEnabled(false);
			menu.findItem(R.id.action_mirror).setEnabled(false);
			menu.findItem(R.id.action_delete).setEnabled(true);

			menu.findItem(R.id.action_move).setVisible(true);
			menu.findItem(R.id.action_rotate).setVisible(false);
			menu.findItem(R.id.action_scale).setVisible(false);
			menu.findItem(R.id.action_mirror).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(true);
			
			zPlaneSpinner.setEnabled(false);
			
			break;
			
		// A selected tile shows move, delete and mirror, while scale and rotate depend on the
		// tile. The spinner is enabled so onItemSelected can move the tile between planes.
		case STATE_SELECT:
			menu.findItem(R.id.action_entity).setEnabled(true);
			menu.findItem(R.id.action_tile).setEnabled(true);
			menu.findItem(R.id.action_move).setEnabled(true);
			menu.findItem(R.id.action_delete).setEnabled(true);

			menu.findItem(R.id.action_move).setVisible(true);
			menu.findItem(R.id.action_delete).setVisible(true);
			menu.findItem(R.id.action_mirror).setEnabled(true);
			menu.findItem(R.id.action_mirror).setVisible(true);
			
			// Tiles with a fixed transform offer no scale or rotate actions
			if (selectedTile.hasFixedTransform()) {
				// Any active tool is cleared here, since scale and rotate are hidden for this
				// tile.
				setSelectState(SelectState.STATE_SELECT_NONE);
				
				menu.findItem(R.id.action_scale).setEnabled(false);
				menu.findItem(R.id.action_scale).setVisible(false);
				
				menu.findItem(R.id.action_rotate).setEnabled(false);
				menu.findItem(R.id.action_rotate).setVisible(false);
			} else {
				menu.findItem(R.id.action_scale).setEnabled(true);
				menu.findItem(R.id.action_scale).setVisible(true);
				
				menu.findItem(R.id.action_rotate).setEnabled(true);
				menu.findItem(R.id.action_rotate).setVisible(true);
			}
			
			zPlaneSpinner.setEnabled(true);
			
			break;
			
		// Idle state: only the tile and entity actions stay enabled, and any active tool is turned
		// off.
		case STATE_NONE:
			menu.findItem(R.id.action_entity).setEnabled(true);
			menu.findItem(R.id.action_tile).setEnabled(true);
			menu.findItem(R.id.action_move).setEnabled(false);
			menu.findItem(R.id.action_rotate).setEnabled(false);
			menu.findItem(R.id.action_scale).setEnabled(false);
			menu.findItem(R.id.action_delete).setEnabled(false);
			menu.findItem(R.id.action_mirror).setEnabled(false);
			
			menu.findItem(R.id.action_move).setVisible(false);
			menu.findItem(R.id.action_rotate).setVisible(false);
			menu.findItem(R.id.action_scale).setVisible(false);
			menu.findItem(R.id.action_delete).setVisible(false);
			menu.findItem(R.id.action_mirror).setVisible(false);
			
			setSelectState(SelectState.STATE_SELECT_NONE);
			
			zPlaneSpinner.setEnabled(true);
			
			break;
		}
		
		Log.d("Oep", "Changing State");
		state = s;
	}
	
	/**
	 * Picking the active tool again turns it off. Example: with MOVE active, setSelectState(MOVE)
	 * becomes STATE_SELECT_NONE and all four icons show unchecked. Otherwise the chosen tool gets
	 * the checked icon and the other three the unchecked one.
	 */
	public static void setSelectState(SelectState s) {
		if (selectState == s)
			s = SelectState.STATE_SELECT_NONE;
		
		switch(s) {
			case STATE_SELECT_MOVE:
				menu.findItem(R.id.action_move).setIcon(R.drawable.ic_worldbuilder_move);
				menu.findItem(R.id.action_rotate).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_scale).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_mirror).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				break;
			
			case STATE_SELECT_ROTATE:
				menu.findItem(R.id.action_move).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_rotate).setIcon(R.drawable.ic_worldbuilder_move);
				menu.findItem(R.id.action_scale).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_mirror).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				break;
				
			case STATE_SELECT_SCALE:
				menu.findItem(R.id.action_move).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_rotate).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_scale).setIcon(R.drawable.ic_worldbuilder_move);
				menu.findItem(R.id.action_mirror).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				break;
				
			case STATE_SELECT_MIRROR:
				menu.findItem(R.id.action_move).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_rotate).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_scale).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_mirror).setIcon(R.drawable.ic_worldbuilder_move);
				break;
				
			case STATE_SELECT_NONE:
				menu.findItem(R.id.action_move).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_rotate).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_scale).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				menu.findItem(R.id.action_mirror).setIcon(R.drawable.ic_worldbuilder_move_unchecked);
				break;
		}
		
		selectState = s;
	}
	
	/**
	 * Set by onPause and cleared in onCreate. onResume reads it to resume the surface only after a
	 * pause.
	 */
	protected static boolean paused;
	
	@Override
	public void onPause() {
		super.onPause();
		surfaceView.onPause();
		
		// Cached textures and programs are dropped and the view is marked uninitialized under the
		// render lock, so a render holding that lock never sees them partly cleared.
		synchronized(Main.renderLock) {
			TextureCache.clearCache();
			ProgramCache.clearAll();
			GameView.initialized = false;
		}
		
		paused = true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The first resume after onCreate skips this, because paused is still false.
		if (paused) {
			surfaceView.onResume();
		}
		
		// Until setup is done, a LevelDialog with mode 0 is shown on every resume.
		if (!BuilderConfig.setupDone)
			(new LevelDialog(this, false, 0, "")).show(getFragmentManager(), "OEUEUEUEUff");
	}
	
	/**
	 * Deselects any previous entity and creates a new one from the menu title. Each known title
	 * sets its own fourth and fifth float arguments and short code, while the other arguments are
	 * the same for all. The entity icon is then updated and entity placement entered, even when
	 * the title matched none of the cases.
	 */
	private void selectEntityFromMenu(MenuItem item) {
		if (selectedEntity != null)
			selectedEntity.setSelected(false);
		
		if (item.getTitle().toString().equals("entity/player")) {
			selectedEntity = new EditorEntity(0, 0, 0, 0.75f, 1.25f, item.getTitle().toString(), (byte)0, (short)1, false);
		} else if (item.getTitle().toString().equals("entity/gunman")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.0f, 1.25f, item.getTitle().toString(), (byte)0, (short)2, false);
		} else if (item.getTitle().toString().equals("entity/dollar")) {
			selectedEntity = new EditorEntity(0, 0, 0, 0.8f, 0.8f, item.getTitle().toString(), (byte)0, (short)4, false);
		} else if (item.getTitle().toString().equals("entity/door")) {
			selectedEntity = new EditorEntity(0, 0, 0, 0.25f, 2f, item.getTitle().toString(), (byte)0, (short)5, false);
		} else if (item.getTitle().toString().equals("entity/mine")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.0f, 1.0f, item.getTitle().toString(), (byte)0, (short)6, false);
		} else if (item.getTitle().toString().equals("entity/stalactite")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.0f, 2.0f, item.getTitle().toString(), (byte)0, (short)7, false);
		} else if (item.getTitle().toString().equals("entity/movePlatform")) {
			selectedEntity = new EditorEntity(0, 0, 0, 2.0f, 1.0f, item.getTitle().toString(), (byte)0, (short)8, false);
		} else if (item.getTitle().toString().equals("entity/fatman")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.25f, 1.25f, item.getTitle().toString(), (byte)0, (short)9, false);
		} else if (item.getTitle().toString().equals("entity/oildrum")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1f, 1f, item.getTitle().toString(), (byte)0, (short)10, false);
		} else if (item.getTitle().toString().equals("entity/heart")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1f, 1f, item.getTitle().toString(), (byte)0, (short)11, false);
		} else if (item.getTitle().toString().equals("entity/rocketman")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.0f, 1.25f, item.getTitle().toString(), (byte)0, (short)12, false);
		} else if (item.getTitle().toString().equals("entity/grenademan")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.0f, 1.25f, item.getTitle().toString(), (byte)0, (short)13, false);
		} else if (item.getTitle().toString().equals("entity/flameman")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.0f, 1.25f, item.getTitle().toString(), (byte)0, (short)14, false);
		} else if (item.getTitle().toString().equals("entity/trampoline")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1f, 1f, item.getTitle().toString(), (byte)0, (short)15, false);
		} else if (item.getTitle().toString().equals("entity/commander")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.0625f, 1.375f, item.getTitle().toString(), (byte)0, (short)16, false);
		} else if (item.getTitle().toString().equals("entity/fallPlatform")) {
			selectedEntity = new EditorEntity(0, 0, 0, 2.0f, 1.0f, item.getTitle().toString(), (byte)0, (short)17, false);
		} else if (item.getTitle().toString().equals("entity/snipermanLeft")) {
			selectedEntity = new EditorEntity(0, 0, 0, 2.0f, 1.0f, item.getTitle().toString(), (byte)0, (short)18, false);
		} else if (item.getTitle().toString().equals("entity/snipermanRight")) {
			selectedEntity = new EditorEntity(0, 0, 0, 2.0f, 1.0f, item.getTitle().toString(), (byte)0, (short)19, false);
		} else if (item.getTitle().toString().equals("entity/icicle")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1, 2, item.getTitle().toString(), (byte)0, (short)20, false);
		} else if (item.getTitle().toString().equals("entity/snowball")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.5f, 1.5f, item.getTitle().toString(), (byte)0, (short)21, false);
		} else if (item.getTitle().toString().equals("entity/hugeman")) {
			selectedEntity = new EditorEntity(0, 0, 0, 1.3125f, 1.75f, item.getTitle().toString(), (byte)0, (short)22, false);
		} else {
			Log.d("MONGO", "MONGO");
		}
		
		// The action bar shows the icon of the entity just picked.
		menu.findItem(R.id.action_entity).setIcon(BuilderAssets.entityIcons.get(item.getTitle().toString()));
		setState(BuilderState.STATE_ENTITY_PLACE);
	}
	
	/**
	 * Deselects the previous tile and builds a new one by testing substrings of name in order, so
	 * the first match wins. Example: "evergreen_group" fails the first test because of its
	 * exclusion, then matches the fourth test and gets 32 and 16. Names containing util or ladder
	 * get fixed z planes 2 and 1 instead of the spinner's plane.
	 */
	public static void selectTile(String name) {
		if (selectedTile != null)
			selectedTile.setSelected(false);
		
		if (name.contains("palm") || (name.contains("evergreen") && !name.contains("evergreen_group")))
			selectedTile = new EditorTile(8, 16, name, (byte) zPlane, true);
		else if (name.contains("dune"))
			selectedTile = new EditorTile(32, 10, name, (byte) zPlane, true);
		else if (name.contains("rock_1"))
			selectedTile = new EditorTile(5, 5, name, (byte) zPlane, true);
		else if (name.contains("snowhills") || name.contains("snowbg") || name.contains("evergreen_group"))
			selectedTile = new EditorTile(32, 16, name, (byte) zPlane, true);
		else if (name.contains("icicle_group"))
			selectedTile = new EditorTile(8, 4, name, (byte) zPlane, true);
		else if (name.contains("util"))
			selectedTile = new EditorTile(1, 1, name, (byte)2, true);
		else if (name.contains("ladder"))
			selectedTile = new EditorTile(1, 1, name, (byte)1, false);
		else if (name.contains("corner"))
			selectedTile = new EditorTile(1, 1, name, (byte) zPlane, true);
		else
			selectedTile = new EditorTile(1, 1, name, (byte) zPlane, false);
		
		// The tile action icon follows the tile just picked.
		menu.findItem(R.id.action_tile).setIcon(BuilderAssets.tileIcons.get(name));
		setState(BuilderState.STATE_TILE_PLACE);
	}
	
	/**
	 * Copies level/desert15.lvl from the assets to basePath + "draft/desert15.lvl" when that file
	 * is absent, creating the draft directory first. An existing draft is never overwritten.
	 */
	private void copyDefaultLevel() {
		InputStream in = null;
	    FileOutputStream out = null;
	    File draft = null;

	    try{
	    	String dir = BuilderConfig.basePath + "draft/";
			
			File lvlDir = new File(dir);
			if (!lvlDir.exists())
				lvlDir.mkdirs();
			
			draft = new File(dir + "desert15.lvl");
			if (!draft.exists()) {
				in = getAssets().open("level/" + "desert15" + ".lvl");
		    	out = new FileOutputStream(draft);
		        
		        // The file is copied in 4096-byte chunks, and the loop stops once read returns -1
		        // at the end of the stream.
		        byte[] buffer = new byte[4096];
		        int read;
		        while((read = in.read(buffer)) > 0){
		            out.write(buffer, 0, read);
		        }
			}
	    }  catch(IOException ioe){
	        // Copy failures are only printed, and a partly written draft is removed so the next
	        // start copies it again. The activity then carries on without the default draft file.
	        ioe.printStackTrace();
	        if (out != null)
	            draft.delete();
	    } finally{
	        // Ensure that the streams are closed even if there's an exception.
	        try{
	            if(in != null)
	                in.close();
	            if(out != null)
	                out.close();
	        } catch(IOException ioe){
	            ioe.printStackTrace();
	        }
	    }
	}
	
}
