/*
 * Receives the text of the level row the user tapped.
 */
package com.calteria.pixelforce.customLevels.ui;

public interface LevelSelectListener {

    void onLevelSelected(String levelName);
    
}
