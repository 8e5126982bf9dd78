package com.calteria.pixelforce.screen;

/**
 * action of the "download levels" button, it does nothing
 */
class DownloadLevelsListener implements Runnable {
    final CustomLevelsScreen screen;

    DownloadLevelsListener(CustomLevelsScreen screen) {
        this.screen = screen;
    }

    public void run() {
    }
}
