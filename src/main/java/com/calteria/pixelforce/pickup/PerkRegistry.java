/*
 * Static store for pickups: named Modifier and PowerUp constants, the boosts and traits lists that
 * clearAll walks, the one active CountdownTimer, and a title/subtitle message shown while
 * messageTimer is above zero. fadeMessage advances both the message timer and the countdown by one
 * frame, and render draws the countdown bar with GameRenderer.scene and then slides and fades the
 * message text. clearAll returns listed modifiers and powerups to their reset or inactive state
 * and drops the countdown, so no bar is drawn or drained afterwards.
 */
package com.calteria.pixelforce.pickup;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.TextRenderer;

import java.util.ArrayList;

public class PerkRegistry {

    /**
     * clearAll calls reset on each entry here; a modifier missing from the list keeps its state.
     */
    public static ArrayList<Modifier> boosts = new ArrayList<>();
    /**
     * clearAll calls deactivate on each entry here in the same way.
     */
    public static ArrayList<PowerUp> traits = new ArrayList<>();

    /**
     * Counts down by Main.frameTime in fadeMessage; text shows while above zero, and the value
     * also drives the slide offset and the fade.
     */
    public static float messageTimer;
    public static String titleText = "", subtitleText = "";
    /**
     * At most one countdown exists at a time; null means no bar is drawn or updated.
     */
    public static CountdownTimer countdown;

    /**
     * Named modifier constants, each built once when the class loads and shared by all users.
     */
    public static Modifier
            FAST_BULLETS = new Modifier("fast bullets", "faster bullets", .15f, .5f, 1.75f, 16),
            HEAVY_BULLETS = new Modifier("heavy bullets", "more damage", .20f, .2f, 2.8f, 32),
            SUGAR_SHOCK = new Modifier("sugar shock", "faster shoot speed", .1f, .6f, 2f, 48),
            ATHLETE = new Modifier("athlete", "faster move speed", .1f, .5f, 1.6f, 8),
            IRON_SKIN = new Modifier("iron skin", "better armor", .085f, .3f, 2f, 71);

    /**
     * Named powerups, built once when the class loads; CountdownTimer compares its perk against
     * MILITARY_KNIFE and TIME_DILATION with equals, so those two constants decide which timers
     * drain on their own. Some entries pass one more number than others, using a second PowerUp
     * constructor.
     */
    public static PowerUp
        SHORT_RANGE = new PowerUp("short range", "deadly slow bullets", 1f, 64),
        LONG_RANGE = new PowerUp("long range", "low damage bullets", 1f, 80),
        MAD_SCIENTIST = new PowerUp("mad scientist", "laser shots", .9f, 5),
        SPRAY = new PowerUp("spray", "spraying bullets", .9f, 17, 30),
        THE_WAVE = new PowerUp("the wave", "wobbling bullets", .8f, 160),
        C4_BULLETS = new PowerUp("c4 bullets", "chance of explosions", .8f, 33, 45),
        KARATE = new PowerUp("karate", "run through everything", 1.0f, 26),
        DOUBLE_SHOT = new PowerUp("double shot", "double the action", 0.7f, 240),
        INSANE_SCIENTIST = new PowerUp("insane scientist", "deadly laser shots", 0.3f, 21),
        IRON_FEET = new PowerUp("iron feet", "no barbed wire damage", 0.8f, 39, 10),
        SMALL_HEART = new PowerUp("small heart", "+1 heart", 1f, 3),
        MEDIUM_HEART = new PowerUp("medium heart", "+2 hearts", 1f, 19),
        HUGE_HEART = new PowerUp("huge heart", "+3 hearts", 1f, 35, 40),
        GRENADE = new PowerUp("grenade", "+1 grenade", 1f, 4),
        BIG_GRENADE = new PowerUp("big  grenade", "+2 grenades", 1f, 20),
        HUGE_GRENADE = new PowerUp("huge grenade", "+3 grenades", 1f, 36, 35),
        FAIR_TRADE = new PowerUp("fair trade", "grenades are health", 1f, 52),
        BLOOD_RAGE = new PowerUp("blood rage", "more damage for health", 1f, 67, 5),
        TIME_DILATION = new PowerUp("time dilation", "slow motion", 0.4f, 90, 70),
        MAGIC_MIRROR = new PowerUp("magic mirror", "shoot in both directions", 0.5f, 161, 20),
        DEADLY_BULLET = new PowerUp("deadly bullet", "10 percent chance for double damage", 1f, 49),
        LUCKY_DEVIL = new PowerUp("lucky devil", "higher chance for loot in crates", 1f, 10),
        ADVANCED_GRENADE = new PowerUp("advanced grenade", "greater blast radius", 1f, 68, 15),
        SACRED_HEART = new PowerUp("sacred heart", "full health for a sacrifice", 0.8f, 51, 50),
        SAFETY_HELMET = new PowerUp("safety helmet", "chance to avert explosions", 1f, 7),
        MILITARY_KNIFE = new PowerUp("militairy knife", "close combat", 1f, 27),
        EVOLUTION = new PowerUp("evolution", "growing bullets", 1f, 144),
        RIOT_SHIELD = new PowerUp("riot shield", "20 percent absorbtion chance", .5f, 87),
        SECOND_CHANCE = new PowerUp("second chance", "extra life", .3f, 42, 120),
        ENERGY_DRINK = new PowerUp("energy drink", "a little bit of everything", .5f, 9, 60),
        TIRED_BULLETS = new PowerUp("tired bullets", "chance of enemy slowdown", .8f, 81),
        ROCKY_BULLETS = new PowerUp("rocky bullets", "extreme bullet knockback", .3f, 97),
        TRIPLE_SHOT = new PowerUp("triple shot", "triple the action!!!", .25f, 1, 140),
        SPIKY_SHOES = new PowerUp("spiky shoes", "no explosion knockback", .3f, 55),
        PARACHUTE = new PowerUp("parachute", "soft landing", .7f, 58),
        TINY_GRENADES = new PowerUp("tiny grenades", "throw grenades far away", .6f, 84, 7),
        POISONED_BULLET = new PowerUp("poisoined bullet", "chance to poison enemy", .3f, 113),
        DEATH_BULLET = new PowerUp("death bullet", "chance of instakill bullets", .2f, 129, 100),
        GHOSTLY_BULLET = new PowerUp("ghostly bullet", "shoot through walls", .185f, 145, 25),
        BOUNCY_BULLET = new PowerUp("bouncy bullet", "bullets bounce off walls", .2f, 65),
        DOLLAR_BILL_200 = new PowerUp("200 dollar bill", "+200 dollars", .7f, 6, 3),
        DOLLAR_BILL_500 = new PowerUp("500 dollar bill", "+500 dollars", .3f, 22, 55),
        PAY_TO_WIN = new PowerUp("pay to win", "pay 500$ for better stats", .25f, 38, 65),
        RAGING_BULLET = new PowerUp("raging bullet", "maximum bullet damage", .1f, 112, 130),
        RAPID_BULLET = new PowerUp("rapid bullet", "maximum bullet speed", .2f, 128),
        SAFETY_VEST = new PowerUp("safety vest", "chance to avert explosions", .3f, 23, 110),
        ALIEN_TECHNOLOGY = new PowerUp("alien technology", "all stats to maximum", .01f, 41, 150),
        UNIDENTIFIED_JAR = new PowerUp("unidentified jar", "random stat upgrade", .6f, 25, 2),
        TNT = new PowerUp("tnt", "everything is broken", .2f, 74, 90),
        ALL_DIRECTIONS = new PowerUp("all directions", "shoot in all directions", .2f, 224, 80),
        RETURN_TO_SENDER = new PowerUp("return to sender", "returning bullets", .9f, 176),
        UP_OR_DOWN = new PowerUp("up or down", "gravity / antigravity bullets", .56f, 192),
        FLICKSHOT = new PowerUp("flickshot", "imprecise targeting", .8f, 208),
        LITTLE_BUZZSAW = new PowerUp("little buzzsaw", "rotating buzzsaw", .5f, 11),
        DIAMOND_SKIN = new PowerUp("diamond skin", "maximum armor", .1f, 119),
        ELECTRIC_BULLETS = new PowerUp("electric bullets", "chance to stun enemy", .3f, 177),
        DYNAMITE = new PowerUp("dynamite", "grenades are dynamite", 1.0f, 100),
        GOLDEN_HEART = new PowerUp("golden heart", "health up", .2f, 99),
        CORRUPTED_HEART = new PowerUp("corrupted heart", "health down for speed and damage", .2f, 83),
        LEGENDARY_ATHLETE = new PowerUp("legendary athlete", "maximum move speed", .1f, 24),
        MOLOTOV_COCKTAIL = new PowerUp("molotov cocktail", "grenades are molotovs", 1.0f, 116),
        CRAZY_SCIENTIST = new PowerUp("crazy scientist", "nonstop laser shots", .9f, 37),
        BLACK_BELT = new PowerUp("black belt", "more damage and run through walls", .6f, 40),
        CUP_OF_COFFEE = new PowerUp("cup of coffee", "speed up and shoot speed up", .8f, 56),
        BROKEN_WEAPON_PARTS = new PowerUp("broken weapon parts", "better weapon", .4f, 72),
        ATOMIC_GRENADE = new PowerUp("atomic grenade", "gigantic blast radius", .3f, 132),
        CREDIT_CARD = new PowerUp("credit card", "more dmg and 1000$", 0.075f, 54),
        DEADLIER_BULLET = new PowerUp("deadlier bullet", "20 percent chance for double damage", 0.7f, 193),
        STEROIDS = new PowerUp("steroids", "all stats up", .5f, 70),
        MEGA_DRINK = new PowerUp("mega drink", "all stats up", 0.7f, 73);
        //END OF PICKUP DEF, scroll down for managing functions


    public static void clearAll() {
        // Entries stay in both lists; only their state changes.
        for (Modifier b : boosts) {
            b.reset();
        }
        for (PowerUp t : traits) {
            t.deactivate();
        }

        // With the timer gone, render and updateCountdown skip the bar until startCountdown runs
        // again.
        countdown = null;
    }

    /**
     * Replaces any running countdown outright; the previous timer is discarded, and this call does
     * not deactivate its perk.
     */
    public static void startCountdown(float time, PowerUp perk) {
        countdown = new CountdownTimer(time, perk);
    }

    public static void render(EntityTexturedProgram program) {
        if (countdown != null) {
            countdown.draw(GameRenderer.scene, program);
        }

        if (messageTimer > 0) {
            // Title x starts at the midpoint 240 less 9 per character, centring 18 units per
            // character on a 480-wide scale, shifts left by 20 per unit of messageTimer, and is
            // divided by 480 to give a fraction of the screen; for "spray" with messageTimer 2
            // that is (240 - 45 - 40) / 480 ≈ 0.32, sliding right to ≈ 0.41 as the timer nears
            // zero, while alpha, messageTimer * 1.5 clamped to 0..1, stays fully opaque until the
            // timer drops below about 0.67.
            TextRenderer.drawText(program, titleText, ((240.0f - (titleText.length() * 9)) - (messageTimer * 20f)) / 480f, 405f / 480.0f, .0375f, .075f, 1.0f, 1.0f, 1.0f, Math.min(Math.max(messageTimer * 1.5f, 0), 1f), 0);
            // The subtitle uses 6 per character and slides in from the right instead, since its
            // offset is added; it is smaller, grey at 0.85 and never more opaque than 0.8.
            TextRenderer.drawText(program, subtitleText, ((240.0f - (subtitleText.length() * 6)) + (messageTimer * 20f)) / 480f, 330f / 480.0f, .025f, .05f, 0.85f, 0.85f, 0.85f, Math.min(Math.max(messageTimer * 1.5f, 0), 0.8f), 0);
        }
    }

    /**
     * Advances the countdown by one update, which repositions its bar and drains it only for the
     * self-draining perks.
     */
    public static void updateCountdown() {
        if (countdown != null) {
            countdown.update();
        }
    }

    public static void fadeMessage() {
        // The timer keeps going below zero; render only checks for a value above zero, so nothing
        // resets it here.
        messageTimer -= Main.frameTime;
        updateCountdown();
    }

}
