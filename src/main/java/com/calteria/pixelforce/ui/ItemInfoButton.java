package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.items.Item;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.pickup.Unlocks;
import com.calteria.pixelforce.screen.ItemDetailScreen;
import com.calteria.pixelforce.screen.MenuScreen;

// big shop item button, opens the item detail screen
public class ItemInfoButton extends Button
{
    // the shop item
    private Item info;

    public ItemInfoButton(float centerX_, float centerY_, Item info_)
    {
        // ACHIEVEMENTINFO has no case in applyType, so image and size are set here from the item
        // icon. info must not be null.
        super(centerX_, centerY_, ButtonType.ACHIEVEMENTINFO, "");

        // set info
        info = info_;

        // setup dims and image
        image = info.icon;
        // The button size comes from the icon, so the tap area matches the drawn image.
        width = image.getWidth();
        height = image.getHeight();

        // colorSet 0 leaves the enabled icon unpainted and greys it when disabled.
        setColorSet(0);
    }

    /**
     * The state is set back to enabled on each tap, then lowered to 0 for a locked weapon. Items
     * are matched by equals against the ItemList entries.
     */
    @Override
    public void onTap()
    {
        // set to enabled
        setState(1);

        // check for locked items
        if (info.equals(ItemList.flamethrower) && !Unlocks.flamethrowerUnlocked)
        {
            // button disabled
            setState(0);
        }
        else if (info.equals(ItemList.rocketLauncher) && !Unlocks.rocketLauncherUnlocked)
        {
            // button disabled
            setState(0);
        }
        else if (info.equals(ItemList.sniperRifle) && !Unlocks.sniperRifleUnlocked)
        {
            // button disabled
            setState(0);
        }
        else if (info.equals(ItemList.pistol) && !Unlocks.pistolUnlocked)
        {
            // button disabled
            setState(0);
        }
        else if (info.equals(ItemList.machinegun) && !Unlocks.machinegunUnlocked)
        {
            // button disabled
            setState(0);
        }
        else if (info.equals(ItemList.shotgun) && !Unlocks.shotgunUnlocked)
        {
            // button disabled
            setState(0);
        }
        else if (info.equals(ItemList.minigun) && !Unlocks.minigunUnlocked)
        {
            // button disabled
            setState(0);
        }
        else if (info.equals(ItemList.atomicGrenadeLauncher) && !Unlocks.atomicGrenadeLauncherUnlocked)
        {
            // button disabled
            setState(0);
        }

        // if the touch is consumed, show the item details
        if (consumeTouch())
        {
            // launch it
            MenuScreen.setCurrent(new ItemDetailScreen(info));
        }
    }
}
