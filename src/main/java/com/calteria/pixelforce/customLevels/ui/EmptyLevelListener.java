/*
 * Ignores every selection; stands in while no activity is listening.
 */
package com.calteria.pixelforce.customLevels.ui;

class EmptyLevelListener implements LevelSelectListener {
    @Override
    public void onLevelSelected(String name) {
    }
}
