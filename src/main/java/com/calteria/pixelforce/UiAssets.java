/*
 * Loads and holds the app's menu bitmaps, glyph bitmaps and tinted paints in static fields.
 * loadBitmaps fills a first small set of images. initPaints builds every colour filter and Paint,
 * then loads the remaining bitmaps and sets loaded. Both read PNG assets through loadBitmap, which
 * needs Main.assets and Main.screenScale set beforehand, and scaleBitmap enlarges or shrinks some
 * results further. getWorldPaint picks one of the tints by Main.world.
 */
package com.calteria.pixelforce;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

public class UiAssets {
    /**
     * Scales by a factor with truncation and no filtering, so pixels stay hard-edged. A 64 by 30
     * bitmap at 0.15 becomes (int) 9.6 by (int) 4.5, that is 9 by 4.
     */
    private static Bitmap scaleBitmap(Bitmap bmp, float scale) {
        return Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), false);
    }

    /**
     * Volatile and set last in initPaints, so a thread that reads true also sees every field
     * assigned before that write. loadBitmaps alone leaves it false.
     */
    public static volatile boolean loaded = false;

    /**
     * Digit, letter and symbol glyphs are each loaded from a letter_ PNG and scaled by loadBitmap
     * like every other asset.
     */
    public static Bitmap digit0Glyph, digit1Glyph, digit2Glyph, digit3Glyph, digit4Glyph, digit5Glyph, digit6Glyph, digit7Glyph, digit8Glyph, digit9Glyph;
    public static Bitmap letterAGlyph, letterBGlyph, letterCGlyph, letterDGlyph, letterEGlyph, letterFGlyph, letterGGlyph, letterHGlyph, letterIGlyph, letterJGlyph, letterKGlyph, letterLGlyph, letterMGlyph, letterNGlyph, letterOGlyph, letterPGlyph, letterQGlyph, letterRGlyph, letterSGlyph, letterTGlyph, letterUGlyph, letterVGlyph, letterWGlyph, letterXGlyph, letterYGlyph, letterZGlyph;
    public static Bitmap dollarGlyph, plusGlyph, aeGlyph, oeGlyph, ueGlyph, exclamationGlyph, colonGlyph, dotGlyph, starGlyph, slashGlyph, smallerGlyph, biggerGlyph;

    /**
     * LightingColorFilter multiplies each channel by the matching channel of the first colour over
     * 255, then adds the second colour, clamped to 255. Through yellowFilter a white pixel keeps
     * red and green and loses blue, then gets 1 added to blue, since the add value 1 has bits only
     * in the blue byte.
     */
    public static ColorFilter yellowFilter, redFilter, greenFilter, greyFilter, brightFilter;
    /**
     * whiteTextPaint draws solid white text at size 30. The other Paints here only carry the
     * filter of the same colour name.
     */
    public static Paint whiteTextPaint, yellowPaint, redPaint, greyPaint, brightPaint, greenPaint;

    /**
     * Each tint group below is a plain filter, a darker filter, and a shade filter that adds (30,
     * 30, 30) to the plain tint. For orange, white becomes (255, 180, 85) and its shade (255, 210,
     * 115), with red clamped at 255.
     */
    public static ColorFilter orangeFilter, brownFilter, orangeShadeFilter;
    public static Paint orangePaint, brownPaint, orangeShadePaint;

    public static ColorFilter lightBlueFilter, steelBlueFilter, lightBlueShadeFilter;
    public static Paint lightBluePaint, steelBluePaint, lightBlueShadePaint;

    public static ColorFilter pureRedFilter, darkRedFilter, pureRedShadeFilter;
    public static Paint pureRedPaint, darkRedPaint, pureRedShadePaint;

    public static ColorFilter greyBlueFilter, greyBlueShadeFilter, darkGreyBlueFilter;
    public static Paint greyBluePaint, greyBlueShadePaint, darkGreyBluePaint;

    /**
     * Apart from whiteTextPaint, this is the only Paint with a colour set directly instead of a
     * colour filter.
     */
    public static Paint blackPaint;

    /**
     * The bitmap fields below start null. They stay null until loadBitmaps or initPaints assigns
     * them, and also when their asset cannot be opened.
     */
    public static Bitmap logoBitmap;
    public static Bitmap dailyDoubleIcon, dailyNormalIcon;

    public static Bitmap menuScreen;
    public static Bitmap customMenuScreen;
    public static Bitmap factoryMenuScreen;
    public static Bitmap snowMenuScreen;
    /**
     * After loadBitmaps this refers to the same Bitmap as menuScreen, not a copy.
     */
    public static Bitmap defaultMenuScreen;

    /**
     * Weapon previews are doubled on top of the screen scaling, so they end at 2.2 times
     * screenScale of the asset size.
     */
    public static Bitmap grenadePreview, flameGrenadePreview, pistolPreview, machinegunPreview, shotgunPreview, flamethrowerPreview, rocketLauncherPreview, sniperRiflePreview, minigunPreview;
    public static Bitmap atomicGrenadeLauncherPreview, crazyMachinegunPreview;

    public static Bitmap facebookLogo, itemsBitmap;
    public static Bitmap starOnBitmap, starOffBitmap;

    /**
     * Buttons and icons use the standard loadBitmap scaling with no extra factor.
     */
    public static Bitmap menuButton, wideMenuButton, specialRectButton, bigSpecialRectButton, specialSquareButton, bigSpecialSquareButton, picoMenuButton, equipmentButton, xwideMenuButton, thinMenuButton, thinSmallMenuButton;
    public static Bitmap achievementsIcon, statisticsIcon, desertWorldIcon, snowWorldIcon, factoryWorldIcon, customWorldIcon, infoIcon, leaderboardsIcon, removeAdsButton, classicMenuIcon, dailyMenuIcon;
    public static Bitmap healthStatIcon, armorStatIcon, speedStatIcon;

    public static Bitmap endlessIcon;

    public static Bitmap blackOverlay, achievementInfoOverlay, levelInfoOverlay, bigInfoOverlay;

    /**
     * Most weapons come in plain and success variants. flameGrenadeShop, armorShop, roxanneShop,
     * extraItemShop and crazyMachinegunShop have only one.
     */
    public static Bitmap shotgunShop, flamethrowerShop, sniperRifleShop, rocketLauncherShop, minigunShop, flameGrenadeShop, shotgunSuccessShop, flamethrowerSuccessShop, sniperRifleSuccessShop, rocketLauncherSuccessShop, minigunSuccessShop, armorShop, roxanneShop, extraItemShop, atomicGrenadeLauncherShop, atomicGrenadeLauncherSuccessShop, crazyMachinegunShop;
    public static Bitmap machinegunShop, machinegunSuccessShop;

    public static Bitmap grenadeShop, pistolShop, pistolSuccessShop;

    public static Bitmap pf2Icon;

    public static Bitmap oepPreview, ivanPreview, davePreview, dorkPreview, morsPreview, albertPreview, leePreview, roxannePreview;

    public static Bitmap worldSelectBackground, optionsIcon;

    /**
     * Opens name plus .png from Main.assets, decodes it, and resizes it to screenScale times 1.1
     * with truncation. A 100 by 40 asset at screenScale 1.5 becomes 165 by 66. When opening throws
     * IOException, the trace is printed and null is returned.
     */
    private final static Bitmap loadBitmap(String name) {
        Bitmap bitmap = null;
        try {
            // Asset names are passed without an extension and .png is always appended, so a name
            // already ending in .png would be opened as .png.png.
            InputStream in = Main.assets.open(name + ".png");
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * Main.screenScale * 1.1f), (int) (bitmap.getHeight() * Main.screenScale * 1.1f), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * This first loading step covers only the logo, the black overlay, the world menu backgrounds
     * and pf2Icon. It sets no flag, so loaded stays false until initPaints completes.
     */
    public static void loadBitmaps() {
        logoBitmap = loadBitmap("logo");
        blackOverlay = loadBitmap("overlay_black");

        menuScreen = loadBitmap("menu_screen");
        snowMenuScreen = loadBitmap("menu_screen_snow");
        customMenuScreen = loadBitmap("menu_screen_custom");
        factoryMenuScreen = loadBitmap("menu_screen_factory");
        defaultMenuScreen = menuScreen;
        // Shrunk to 0.15 after the standard scaling, about 0.165 times screenScale overall.
        pf2Icon = scaleBitmap(loadBitmap("pf2icon"), 0.15f);
    }

    /**
     * Besides the paints, this also loads most bitmaps. The fields it fills are complete only once
     * loaded is true.
     */
    public static void initPaints() {
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);

        whiteTextPaint = new Paint();
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(30);

        // The multiplier 0xFFFF0000 keeps only red, so white draws as (255, 0, 1) after the add of
        // 1 in blue.
        redFilter = new LightingColorFilter(0xFFFF0000, 1);
        greenFilter = new LightingColorFilter(Color.rgb(60, 160, 40), 1);
        greyFilter = new LightingColorFilter(Color.rgb(80, 80, 80), 1);
        // Keeps every channel and adds 60, so a mid grey (100, 100, 100) draws as (160, 160, 160).
        brightFilter = new LightingColorFilter(Color.rgb(255, 255, 255), Color.rgb(60, 60, 60));
        yellowFilter = new LightingColorFilter(0xFFFFFF00, 1);

        yellowPaint = new Paint();
        greenPaint = new Paint();
        redPaint = new Paint();
        greyPaint = new Paint();
        brightPaint = new Paint();

        yellowPaint.setColorFilter(yellowFilter);
        redPaint.setColorFilter(redFilter);
        greenPaint.setColorFilter(greenFilter);
        greyPaint.setColorFilter(greyFilter);
        brightPaint.setColorFilter(brightFilter);

        // An add value of 0 means pure multiplication: a grey (128, 128, 128) pixel becomes
        // roughly (128, 90, 43).
        orangeFilter = new LightingColorFilter(Color.rgb(255, 180, 85), 0);
        brownFilter = new LightingColorFilter(Color.rgb(105, 81, 50), 0);
        orangeShadeFilter = new LightingColorFilter(Color.rgb(255, 180, 85), Color.rgb(30, 30, 30));

        orangePaint = new Paint();
        brownPaint = new Paint();
        orangeShadePaint = new Paint();

        orangePaint.setColorFilter(orangeFilter);
        orangeShadePaint.setColorFilter(orangeShadeFilter);
        brownPaint.setColorFilter(brownFilter);

        // In the light blue group a white pixel becomes (146, 213, 255), and the shade adds 30 to
        // give (176, 243, 255).
        lightBlueFilter = new LightingColorFilter(Color.rgb(146, 213, 255), 0);
        steelBlueFilter = new LightingColorFilter(Color.rgb(94, 137, 164), 0);
        lightBlueShadeFilter = new LightingColorFilter(Color.rgb(146, 213, 255), Color.rgb(30, 30, 30));

        steelBluePaint = new Paint();
        lightBlueShadePaint = new Paint();
        lightBluePaint = new Paint();

        lightBluePaint.setColorFilter(lightBlueFilter);
        lightBlueShadePaint.setColorFilter(lightBlueShadeFilter);
        steelBluePaint.setColorFilter(steelBlueFilter);

        greyBlueFilter = new LightingColorFilter(Color.rgb(139, 152, 169), 0);
        darkGreyBlueFilter = new LightingColorFilter(Color.rgb(81, 89, 99), 0);
        greyBlueShadeFilter = new LightingColorFilter(Color.rgb(139, 152, 169), Color.rgb(30, 30, 30));

        darkGreyBluePaint = new Paint();
        greyBlueShadePaint = new Paint();
        greyBluePaint = new Paint();

        greyBluePaint.setColorFilter(greyBlueFilter);
        greyBlueShadePaint.setColorFilter(greyBlueShadeFilter);
        darkGreyBluePaint.setColorFilter(darkGreyBlueFilter);

        // pureRedFilter zeroes green and blue with no add, unlike redFilter, whose add leaves blue
        // at 1.
        pureRedFilter = new LightingColorFilter(Color.rgb(255, 0, 0), 0);
        darkRedFilter = new LightingColorFilter(Color.rgb(150, 0, 0), 0);
        pureRedShadeFilter = new LightingColorFilter(Color.rgb(255, 0, 0), Color.rgb(30, 30, 30));

        darkRedPaint = new Paint();
        pureRedShadePaint = new Paint();
        pureRedPaint = new Paint();

        pureRedPaint.setColorFilter(pureRedFilter);
        pureRedShadePaint.setColorFilter(pureRedShadeFilter);
        darkRedPaint.setColorFilter(darkRedFilter);

        // The remaining bitmaps all use the standard scaling unless wrapped in scaleBitmap.
        itemsBitmap = loadBitmap("items");
        starOffBitmap = loadBitmap("star_off");
        starOnBitmap = loadBitmap("star_on");

        menuButton = loadBitmap("button_menu");
        wideMenuButton = loadBitmap("button_menu_wide");
        thinMenuButton = loadBitmap("button_menu_thin");
        thinSmallMenuButton = loadBitmap("button_menu_thin_small");
        picoMenuButton = loadBitmap("button_menu_pico");
        equipmentButton = loadBitmap("button_equipment");
        xwideMenuButton = loadBitmap("button_menu_xwide");
        specialRectButton = loadBitmap("button_special_rect");
        specialSquareButton = loadBitmap("button_special_square");
        bigSpecialSquareButton = loadBitmap("button_special_square_big");
        removeAdsButton = loadBitmap("button_remove_ads");
        bigSpecialRectButton = loadBitmap("button_special_rect_big");

        achievementsIcon = loadBitmap("icon_achievements");
        statisticsIcon = loadBitmap("icon_statistics");
        desertWorldIcon = loadBitmap("icon_wDesert");
        snowWorldIcon = loadBitmap("icon_wSnow");
        factoryWorldIcon = loadBitmap("icon_wFactory");
        customWorldIcon = loadBitmap("icon_wCustom");
        infoIcon = loadBitmap("icon_info");
        leaderboardsIcon = loadBitmap("icon_leaderboards");
        optionsIcon = loadBitmap("icon_options");
        classicMenuIcon = loadBitmap("icon_menu_classic");
        dailyMenuIcon = loadBitmap("icon_menu_daily");

        dailyDoubleIcon = loadBitmap("icon_daily_double");
        dailyNormalIcon = loadBitmap("icon_daily_normal");

        endlessIcon = loadBitmap("icon_endless");
        facebookLogo = loadBitmap("FB-f-Logo__blue_50");

        grenadeShop = loadBitmap("shop_grenade");
        pistolShop = loadBitmap("shop_pistol");
        pistolSuccessShop = loadBitmap("shop_pistol_success");
        machinegunShop = loadBitmap("shop_machinegun");
        machinegunSuccessShop = loadBitmap("shop_machinegun_success");
        shotgunShop = loadBitmap("shop_shotgun");
        shotgunSuccessShop = loadBitmap("shop_shotgun_success");
        flamethrowerShop = loadBitmap("shop_flamethrower");
        flamethrowerSuccessShop = loadBitmap("shop_flamethrower_success");
        sniperRifleShop = loadBitmap("shop_sniperrifle");
        sniperRifleSuccessShop = loadBitmap("shop_sniperrifle_success");
        rocketLauncherShop = loadBitmap("shop_rocketlauncher");
        rocketLauncherSuccessShop = loadBitmap("shop_rocketlauncher_success");
        flameGrenadeShop = loadBitmap("shop_flamegrenade");
        minigunShop = loadBitmap("shop_minigun");
        minigunSuccessShop = loadBitmap("shop_minigun_success");
        armorShop = loadBitmap("shop_armor");
        roxanneShop = loadBitmap("shop_roxanne");
        extraItemShop = loadBitmap("shop_extraItem");
        atomicGrenadeLauncherShop = loadBitmap("shop_atomic_grenadelauncher");
        atomicGrenadeLauncherSuccessShop = loadBitmap("shop_atomic_grenadelauncher_success");
        crazyMachinegunShop = loadBitmap("shop_crazy_machinegun");

        achievementInfoOverlay = loadBitmap("overlay_achievementInfo");
        bigInfoOverlay = loadBitmap("overlay_big_info");

        // A 20 by 10 preview at screenScale 1 becomes 22 by 11 in loadBitmap and 44 by 22 here.
        flameGrenadePreview = scaleBitmap(loadBitmap("flamegrenade"), 2);
        grenadePreview = scaleBitmap(loadBitmap("grenade"), 2);
        pistolPreview = scaleBitmap(loadBitmap("preview_pistol"), 2);
        machinegunPreview = scaleBitmap(loadBitmap("preview_machinegun"), 2);
        shotgunPreview = scaleBitmap(loadBitmap("preview_shotgun"), 2);
        flamethrowerPreview = scaleBitmap(loadBitmap("preview_flamethrower"), 2);
        rocketLauncherPreview = scaleBitmap(loadBitmap("preview_rocketlauncher"), 2);
        sniperRiflePreview = scaleBitmap(loadBitmap("preview_sniperrifle"), 2);
        minigunPreview = scaleBitmap(loadBitmap("preview_minigun"), 2);
        atomicGrenadeLauncherPreview = scaleBitmap(loadBitmap("preview_atomic_grenadelauncher"), 2);
        crazyMachinegunPreview = scaleBitmap(loadBitmap("preview_crazy_machinegun"), 2);

        levelInfoOverlay = loadBitmap("overlay_levelInfo");
        worldSelectBackground = loadBitmap("worldSelectBg");

        // Character previews get the same doubling as the weapon previews.
        albertPreview = scaleBitmap(loadBitmap("preview_character_albert"), 2);
        davePreview = scaleBitmap(loadBitmap("preview_character_dave"), 2);
        dorkPreview = scaleBitmap(loadBitmap("preview_character_dork"), 2);
        ivanPreview = scaleBitmap(loadBitmap("preview_character_ivan"), 2);
        leePreview = scaleBitmap(loadBitmap("preview_character_lee"), 2);
        morsPreview = scaleBitmap(loadBitmap("preview_character_mors"), 2);
        oepPreview = scaleBitmap(loadBitmap("preview_character_oep"), 2);
        roxannePreview = scaleBitmap(loadBitmap("preview_character_roxanne"), 2);

        healthStatIcon = loadBitmap("character_stat_health");
        armorStatIcon = loadBitmap("character_stat_armor");
        speedStatIcon = loadBitmap("character_stat_speed");

        digit1Glyph = loadBitmap("letter_1");
        digit2Glyph = loadBitmap("letter_2");
        digit3Glyph = loadBitmap("letter_3");
        digit4Glyph = loadBitmap("letter_4");
        digit5Glyph = loadBitmap("letter_5");
        digit6Glyph = loadBitmap("letter_6");
        digit7Glyph = loadBitmap("letter_7");
        digit8Glyph = loadBitmap("letter_8");
        digit9Glyph = loadBitmap("letter_9");
        digit0Glyph = loadBitmap("letter_0");

        letterAGlyph = loadBitmap("letter_a");
        letterBGlyph = loadBitmap("letter_b");
        letterCGlyph = loadBitmap("letter_c");
        letterDGlyph = loadBitmap("letter_d");
        letterEGlyph = loadBitmap("letter_e");
        letterFGlyph = loadBitmap("letter_f");
        letterGGlyph = loadBitmap("letter_g");
        letterHGlyph = loadBitmap("letter_h");
        letterIGlyph = loadBitmap("letter_i");
        letterJGlyph = loadBitmap("letter_j");
        letterKGlyph = loadBitmap("letter_k");
        letterLGlyph = loadBitmap("letter_l");
        letterMGlyph = loadBitmap("letter_m");
        letterNGlyph = loadBitmap("letter_n");
        letterOGlyph = loadBitmap("letter_o");
        letterPGlyph = loadBitmap("letter_p");
        letterQGlyph = loadBitmap("letter_q");
        letterRGlyph = loadBitmap("letter_r");
        letterSGlyph = loadBitmap("letter_s");
        letterTGlyph = loadBitmap("letter_t");
        letterUGlyph = loadBitmap("letter_u");
        letterVGlyph = loadBitmap("letter_v");
        letterWGlyph = loadBitmap("letter_w");
        letterXGlyph = loadBitmap("letter_x");
        letterYGlyph = loadBitmap("letter_y");
        letterZGlyph = loadBitmap("letter_z");

        dollarGlyph = loadBitmap("letter_dollar");
        plusGlyph = loadBitmap("letter_plus");
        aeGlyph = loadBitmap("letter_ae");
        oeGlyph = loadBitmap("letter_oe");
        ueGlyph = loadBitmap("letter_ue");
        exclamationGlyph = loadBitmap("letter_excl");
        colonGlyph = loadBitmap("letter_colon");
        dotGlyph = loadBitmap("letter_dot");
        starGlyph = loadBitmap("letter_star");
        slashGlyph = loadBitmap("letter_slash");
        smallerGlyph = loadBitmap("letter_smaller");
        biggerGlyph = loadBitmap("letter_bigger");

        // This must stay the last statement, so that loaded never reads true while a field above
        // is still unassigned.
        loaded = true;
    }

    /**
     * Picks the menu tint from Main.world. Worlds 0, 1 and 2 map to orange, light blue and
     * grey blue. Any other value returns null, so callers must handle a null Paint.
     */
    public static Paint getWorldPaint() {
        Paint paint = null;
        // Reads Main.world at each call and returns the shared Paint itself, so a change to its
        // settings affects every user of that field.
        switch (Main.world) {
            case 0:
                paint = UiAssets.orangePaint;
                break;
            case 1:
                paint = UiAssets.lightBluePaint;
                break;
            case 2:
                paint = UiAssets.greyBluePaint;
                break;
            default:
                break;
        }
        return paint;
    }
}
