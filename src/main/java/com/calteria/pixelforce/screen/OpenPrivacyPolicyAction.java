/*
 * Opens the privacy policy page by starting an ACTION_VIEW intent from the main activity; run
 * never reads the stored screen.
 */
package com.calteria.pixelforce.screen;

import android.content.Intent;
import android.net.Uri;

import com.calteria.pixelforce.Main;

class OpenPrivacyPolicyAction implements Runnable {
    final DevelopersInfoScreen screen;
    OpenPrivacyPolicyAction(DevelopersInfoScreen screen) {this.screen = screen;}

    public void run() {
        Intent browser = new Intent("android.intent.action.VIEW", Uri.parse("http://studio.example/privacy"));
        Main.instance.startActivity(browser);
    }

}
