/*
 * Turns each touch into a world position and uses it to place the entity or tile selected in the
 * world builder. A touch first goes to a scale detector and then to a gesture detector. Two flags
 * are reset at the start of every event, and if either is set by the time its detector returns,
 * handling stops there. Otherwise the touch action and WorldBuilderActivity.state decide what
 * happens: down snaps the selection to a cell and records an anchor, move drags or stretches it,
 * and up commits it through WorldEditor.
 */
package com.calteria.pixelforce.worldbuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.calteria.pixelforce.BuilderState;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.StateHolder;
import com.calteria.pixelforce.WorldBuilderActivity;
import com.calteria.pixelforce.render.GameView;

/**
 * This view displays the pixel force game world and enables
 * touch input for the purpose of moving and placing entities and tiles.
 */
public class WorldBuilderSurfaceView extends GameView 
{
	/**
	 * Static handle to the most recently constructed view; the constructor also registers it as
	 * StateHolder.gameView.
	 */
	public static WorldBuilderSurfaceView instance;
	WorldBuilderRenderer renderer;
	
	/**
	 * Reset to false on every touch event; if true once the scale detector returns, the rest of
	 * onTouchEvent is skipped.
	 */
	protected boolean consumed;
	/**
	 * Reset to false on every touch event; if true once the gesture detector returns, placement
	 * handling is skipped.
	 */
	protected boolean gestureHandled;
	/**
	 * Centre of the cell touched on ACTION_DOWN; a stretchable tile grows from this point on
	 * ACTION_MOVE.
	 */
	protected float anchorX;
	protected float anchorY;
	protected WorldBuilderGestureListener touchListener;
	protected WorldBuilderScaleListener scaleListener;
	protected GestureDetectorCompat gestureDetector;
	protected ScaleGestureDetector scaleDetector;
	/**
	 * Homogeneous (x, y, 0, 1) world point of the current touch, reused for every event.
	 */
	protected float[] worldPosition;
	
	public WorldBuilderSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		instance = this;
		StateHolder.gameView = this;
		
		// The OpenGL ES 2 context version must be chosen before setRenderer is called.
		this.setEGLContextClientVersion(2);		
		renderer = new WorldBuilderRenderer();
		this.setRenderer(renderer);
		// In this mode frames are only drawn after requestRender, which onTouchEvent calls
		// whenever it handled the event.
		this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		touchListener = new WorldBuilderGestureListener(this);
		scaleListener = new WorldBuilderScaleListener(this);
		gestureDetector = new GestureDetectorCompat(this.getContext(), touchListener); 
		scaleDetector = new ScaleGestureDetector(this.getContext(), scaleListener);
		
		worldPosition = new float[4];
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		this.consumed = false;
		this.gestureHandled = false;
		
		// Screen coordinates to normalized device coordinates, then into world space
		worldPosition[0] = (e.getX() - this.getMeasuredWidth() * 0.5f) / this.getMeasuredWidth() * 2.0f;
		// Y is negated because screen y grows downward. For example, a width of 800 and a touch at
		// x = 600 gives (600 - 400) / 800 * 2 = 0.5.
		worldPosition[1] = - (e.getY() - this.getMeasuredHeight() * 0.5f) / this.getMeasuredHeight() * 2.0f;
		worldPosition[2] = 0.0f;
		worldPosition[3] = 1.0f;
		
		// The input is a clone because multiplyMV gives undefined results when its input and
		// output arrays overlap.
		Matrix.multiplyMV(worldPosition, 0, WorldBuilderRenderer.camera.getInverseMatrix(), 0, worldPosition.clone(), 0);
		
		boolean eventHandled = scaleDetector.onTouchEvent(e);
		if(this.consumed) return eventHandled;
		
		eventHandled = gestureDetector.onTouchEvent(e) || eventHandled;
		if(gestureHandled) return eventHandled;
			
		Log.d("Oep", "Touch at (" + e.getX() + ", " + e.getY() + "). World Position: ("+ worldPosition[0] + ", " + worldPosition[1] + ").");
		
		switch(e.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			{
				switch(WorldBuilderActivity.state)
				{
					case STATE_ENTITY_PLACE:
					{
						// Floor plus 0.5 snaps to a cell centre, so 2.3 becomes 2.5 and -0.4
						// becomes -0.5.
						this.anchorX = (float) (Math.floor(worldPosition[0]) + 0.5);
						this.anchorY = (float) (Math.floor(worldPosition[1]) + 0.5);
						
						// Every change to the selected entity or tile in this method is made while
						// holding Main.renderLock.
						synchronized(Main.renderLock)
						{
							WorldBuilderActivity.selectedEntity.setPosition((float) (Math.floor(worldPosition[0])) + 0.5f, (float) (Math.floor(worldPosition[1])) + 0.5f, WorldBuilderActivity.selectedEntity.z);
							WorldBuilderActivity.selectedEntity.visible = true;
							WorldBuilderActivity.selectedEntity.update();
						}
						eventHandled = true;
						break;
					}
					case STATE_TILE_PLACE:
					{
						this.anchorX = (float) (Math.floor(worldPosition[0]) + 0.5);
						this.anchorY = (float) (Math.floor(worldPosition[1]) + 0.5);
						
						synchronized(Main.renderLock)
						{
							WorldBuilderActivity.selectedTile.setPosition((float) (Math.floor(worldPosition[0])) + 0.5f, (float) (Math.floor(worldPosition[1])) + 0.5f, WorldBuilderActivity.selectedTile.z);
							WorldBuilderActivity.selectedTile.visible = true;
							WorldBuilderActivity.selectedTile.update();
						}
						eventHandled = true;
						break;
					}						
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				switch(WorldBuilderActivity.state)
				{
					case STATE_ENTITY_PLACE:
					{
						synchronized(Main.renderLock)
						{
							WorldEditor.commit(WorldBuilderActivity.selectedEntity);
						}
						// Placing an entity is done once: after the commit, the state returns to
						// STATE_NONE and the selection is cleared.
						WorldBuilderActivity.setState(BuilderState.STATE_NONE);
						WorldBuilderActivity.selectedEntity = null;
						eventHandled = true;
						break;
					}
					case STATE_TILE_PLACE:
					{
						synchronized(Main.renderLock)
						{
							WorldEditor.commit(WorldBuilderActivity.selectedTile);
						}
						// Unlike the entity case, the state is not reset here; selectTile is
						// called with the type id of the tile just committed.
						WorldBuilderActivity.selectTile(WorldBuilderActivity.selectedTile.type.getId());
						eventHandled = true;
						break;
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				switch(WorldBuilderActivity.state)
				{
					case STATE_ENTITY_PLACE:
					{
						synchronized(Main.renderLock)
						{
							WorldBuilderActivity.selectedEntity.setPosition((float) (Math.floor(worldPosition[0])) + 0.5f, (float) (Math.floor(worldPosition[1])) + 0.5f, WorldBuilderActivity.selectedEntity.z);
							WorldBuilderActivity.selectedEntity.update();
						}
						eventHandled = true;
						break;
					}
					case STATE_TILE_PLACE:
					{
						float x = WorldBuilderActivity.selectedTile.x;
						float y = WorldBuilderActivity.selectedTile.y;
						
						if(WorldBuilderActivity.selectedTile.isFixedSize())
						{
							// Even sizes snap to grid lines, odd sizes to tile centers
							x = (WorldBuilderActivity.selectedTile.width % 2.0f == 0.0f) ? Math.round(worldPosition[0]) : (float) (Math.floor(worldPosition[0])) + 0.5f;
							y = (WorldBuilderActivity.selectedTile.height % 2.0f == 0.0f) ? Math.round(worldPosition[1]) : (float) (Math.floor(worldPosition[1])) + 0.5f;
						
							synchronized(Main.renderLock)
							{
								WorldBuilderActivity.selectedTile.setPosition(x, y, WorldBuilderActivity.selectedTile.z);
								WorldBuilderActivity.selectedTile.update();
							}
						}
						else
						{
							// Stretch the tile from the anchor towards the touch point
							float dx = Math.round(worldPosition[0] - this.anchorX);
							// dx and dy count whole cells from the anchor to the touch. With
							// anchorX 2.5 and a touch at 5.7, dx = round(3.2) = 3 and x = 2.5 +
							// 1.5 - 0.5 = 3.5. That gives a width of 3 spanning 2.0 to 5.0, which
							// covers the anchor cell.
							float dy = Math.round(worldPosition[1] - this.anchorY);
					
							// A dx from -1 to 1 gives a single cell at the anchor. With a touch at
							// 0.3, dx = -2 and x = 2.5 - 1 + 0.5 = 2.0. The width is flipped to 2,
							// spanning 1.0 to 3.0, so the tile still ends on the anchor cell.
							if(dx == -1)
							{
								dx = 1;
								x = this.anchorX;
							}
							else if(dx < -1)
							{
								x = this.anchorX + dx / 2f + 0.5f;
								dx *= -1;
							}
							else if(dx == 0)
							{
								dx = 1;
								x = this.anchorX;
							}
							else if(dx == 1)
							{
								x = this.anchorX;
							}
							else
							{
								x = this.anchorX + dx / 2f - 0.5f; 
							}
					
							// The vertical extent follows the same rules as dx.
							if(dy == -1)
							{
								dy = 1;
								y = this.anchorY;
							}
							else if(dy < -1)
							{
								y = this.anchorY + dy / 2f + 0.5f;
								dy *= -1;
							}
							else if(dy == 0)
							{
								dy = 1;
								y = this.anchorY;
							}
							else if(dy == 1)
							{
								y = this.anchorY;
							}
							else
							{
								y = this.anchorY + dy / 2f - 0.5f; 
							}
														
							// Size and position are changed together under the render lock, so a
							// frame never shows a new size at an old position.
							synchronized(Main.renderLock)
							{
								WorldBuilderActivity.selectedTile.setSize(dx, dy);
								WorldBuilderActivity.selectedTile.setPosition(x, y, WorldBuilderActivity.selectedTile.z);
								WorldBuilderActivity.selectedTile.update();
							}
						}
						
						eventHandled = true;
						break;
					}
				}
				break;
			}			
		}
		
		if(eventHandled) this.requestRender();
		// Events that nothing here handled fall through to the superclass.
		return eventHandled || super.onTouchEvent(e);
	}	
}
