/*
 * Holds shared static tuning values (rate, duration, size) for the whole program. applyMode loads
 * a mode's base values. applyLevel records the level, reloads the base values for the given mode,
 * and multiplies them by that level's ratios.
 */
package com.calteria.pixelforce.tuning;

public class GameTuning {

	public static float rate,duration,size;

	public static int mode,level;
	
	public static void applyMode(int mode)
	{
		GameTuning.mode = mode;
		// Modes not listed here leave rate, duration and size at their previous values; only the
		// mode field changes.
		switch(mode)
		{		
			case 0:
				rate = 0.33f;
				duration = 13.0f;
				size = 1.65f;
				break;
			case 2:
				rate = 0.2f;
				duration = 13.0f;
				size = 1.5f;
				break;
			case 4:
				rate = 0.9f;
				duration = 13.0f;
				size = 1.75f;
				break;
			case 6:
				rate = 0.10f;
				duration = 8.0f;
				size = 0.6f;
				break;
			case 8:
				rate = 1.3f;
				duration = 10f;
				size = 5.0f;
				break;
			case 10:
				rate = 1.3f;
				duration = 24f;
				size = 6.0f;
				break;
			case 12:
				// These are written as base times 1.25, giving rate 0.1875 and size 1.625.
				rate = 0.15f*1.25f;
				duration = 13.0f;
				size = 1.3f*1.25f;
				break;
			case 22:
				rate = 0.10f*0.95f;
				duration = 17.5f;
				size = 0.9f;
				
				break;
			case 28:
				rate = 1.2f;
				duration = 8.0f;
				size = 8.0f;				
				break;
		}
		
		
		
	}
	
	// Applies the mode's base values, then scales them by the level's ratios
	public static void applyLevel(int mode,int level)
	{
		
		float size_ratio = 1.1f;
		float rate_ratio = 1f;
		float duration_ratio = 1.0f;
		
		GameTuning.level = level;		
		// Levels 1 and any unlisted level keep all three ratios at 1.0. Higher levels raise size
		// and duration and lower rate.
		switch(level)
		{
			case 1:  
				size_ratio = 1.0f; 
				rate_ratio = 1.0f; 
				break;
			case 2:				
				size_ratio = 1.05f; 
				rate_ratio = 0.95f; 
				duration_ratio = 1.1f;
				break;
			case 3:				
				size_ratio = 1.1f; 
				rate_ratio = 0.9f; 
				duration_ratio = 1.2f;
				break;
			case 4:				
				size_ratio = 1.17f; 
				rate_ratio = 0.82f; 
				duration_ratio = 1.3f;
				break;
			case 5:				
				size_ratio = 1.23f; 
				rate_ratio = 0.75f; 
				duration_ratio = 1.4f;
				break;
			case 6:				
				size_ratio = 1.3f; 
				rate_ratio = 0.65f; 
				duration_ratio = 1.5f;
				break;
			case 7:				
				size_ratio = 1.35f; 
				rate_ratio = 0.6f; 
				duration_ratio = 1.6f;
				break;
			case 8:		
				duration_ratio = 1.7f;		
				size_ratio = 1.4f; 
				rate_ratio = 0.55f; 
				
				break;
			case 9:		
				duration_ratio = 1.8f;
				size_ratio = 1.5f; 
				rate_ratio = 0.5f; 
				
				break;
			case 10:		
				size_ratio = 1.6f; 
				rate_ratio = 0.45f; 
				duration_ratio = 1.9f;
				break;			
			default:
				size_ratio = 1.0f; 
				rate_ratio = 1.0f; 
				break;
		}
				
		// The base values are reloaded before scaling, so repeated calls for a listed mode do not
		// compound. For example, mode 0 at level 2 gives rate 0.33×0.95=0.3135, duration
		// 13×1.1=14.3 and size 1.65×1.05=1.7325.
		applyMode(mode);
		rate *= rate_ratio;
		duration *= duration_ratio;
		size*= size_ratio;
		
	}
	
}
