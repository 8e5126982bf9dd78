package com.calteria.pixelforce.ui;

import com.google.android.gms.games.Games;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SettingsStore;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.screen.GraphicsWarningScreen;

// button class
public class OptionButton extends Button
{
    // button action type
    public OptionType option;

    // constructor
    public OptionButton(float centerX_, float centerY_, OptionType option_)
    {
        // An empty label still creates a TextDrawer, so label is always non-null here.
        super(centerX_, centerY_, ButtonType.XWIDE, "");

        option = option_;
    }

    // implement press
    @Override
    public void onTap()
    {
        if (consumeTouch())
        {
            switch (option)
            {
                case SOUND:
                    SettingsStore.playSound = !SettingsStore.playSound;
                    break;
                case GPLAYLOGOUT:
                    // only when connected
                    if (Main.apiClient != null && Main.apiClient.isConnected())
                    {
                        Games.signOut(Main.apiClient);
                        Main.apiClient.disconnect();
                        SettingsStore.logOnGPlay = false;
                    }
                    break;
                case HIGHGRAPHICS:
                    SettingsStore.lowGraphics = !SettingsStore.lowGraphics;
                    // The warning screen is shown only when switching to high quality.
                    if (!SettingsStore.lowGraphics)
                    {
                        // show graphics warning scene
                        Main.setScene(new GraphicsWarningScreen());
                    }
                    break;
                case MUSIC:
                    SettingsStore.playMusic = !SettingsStore.playMusic;

                    // Toggling music starts or stops playback at once, not only the saved setting.
                    if (!SettingsStore.playMusic)
                    {
                        SoundManager.stopMusic();
                    }
                    else
                    {
                        SoundManager.playMusic();
                    }
                    break;
            }
        }

        // update: read from settings store to decide on button data
        switch (option)
        {
            case SOUND:
                label.text = "sound:" + (SettingsStore.playSound ? "on" : "off");
                break;
            case GPLAYLOGOUT:
                label.text = "log out of gplay";

                // Logout is disabled whenever there is no connected client.
                if (Main.apiClient == null || !Main.apiClient.isConnected())
                {
                    setState(0);
                }
                else
                {
                    // enabled
                    setState(1);
                }
                break;
            case HIGHGRAPHICS:
                // lowGraphics true skips the post-processing pass (the renderer's fallback for a
                // device whose framebuffer fails sets it), which is the low quality shown here.
                label.text = "graphic quality:" + (SettingsStore.lowGraphics ? "low" : "high");
                break;
            case MUSIC:
                label.text = "music: " + (SettingsStore.playMusic ? "on" : "off");
                break;
        }
    }
}
