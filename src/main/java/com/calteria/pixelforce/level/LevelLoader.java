/*
 * Builds a playable level by clearing the previous world and reading a binary level file, record
 * by record, into GameWorld actors. loadLevel picks an input stream from the name, isLevel and
 * Main.world, then reads a zero-terminated header that can change Main.world and the skybox. It
 * then loops over records until the stream ends: type 0 records become obstacles, whose sprite
 * name picks the obstacle class and flags, and other types become the player, enemies, pickups and
 * devices. Obstacle bounds are merged into one box that goes to GameWorld.buildIndex once reading
 * stops, after which loading is cleared and the start time is marked.
 */
package com.calteria.pixelforce.level;

import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.entity.BeamMan;
import com.calteria.pixelforce.entity.Commander;
import com.calteria.pixelforce.entity.CrowbarMan;
import com.calteria.pixelforce.entity.Dollar;
import com.calteria.pixelforce.entity.Door;
import com.calteria.pixelforce.entity.FallPlatform;
import com.calteria.pixelforce.entity.Fatman;
import com.calteria.pixelforce.entity.FlameGrenadeMan;
import com.calteria.pixelforce.entity.FlameMan;
import com.calteria.pixelforce.entity.GrenadeMan;
import com.calteria.pixelforce.entity.HugeMan;
import com.calteria.pixelforce.entity.HyperMan;
import com.calteria.pixelforce.entity.Icicle;
import com.calteria.pixelforce.entity.ItemDrop;
import com.calteria.pixelforce.entity.KnifeMan;
import com.calteria.pixelforce.entity.LaserMan;
import com.calteria.pixelforce.entity.LauncherHead;
import com.calteria.pixelforce.entity.Mine;
import com.calteria.pixelforce.entity.MovePlatformHorizontal;
import com.calteria.pixelforce.entity.MovePlatformVertical;
import com.calteria.pixelforce.entity.OilDrum;
import com.calteria.pixelforce.entity.Player;
import com.calteria.pixelforce.entity.RocketMan;
import com.calteria.pixelforce.entity.PatrolSaw;
import com.calteria.pixelforce.entity.BigSaw;
import com.calteria.pixelforce.entity.ShotgunMan;
import com.calteria.pixelforce.entity.SideBooster;
import com.calteria.pixelforce.entity.SniperMan;
import com.calteria.pixelforce.entity.Snowball;
import com.calteria.pixelforce.entity.GunMan;
import com.calteria.pixelforce.entity.Stalactite;
import com.calteria.pixelforce.entity.Stomper;
import com.calteria.pixelforce.entity.Trampoline;
import com.calteria.pixelforce.entity.Ultraman;
import com.calteria.pixelforce.sprite.OrthoSprite;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.DriftingObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Every member is static, so state such as newbieStage carries over from one load to the next and
 * is reset at the start of each loadLevel call.
 */
public class LevelLoader {

    /**
     * Set before the world is cleared and reset only after GameWorld.buildIndex. Because the field
     * is volatile, other threads see each write to it.
     */
    public static volatile boolean loading=false;
    /**
     * A value of -1 means no tutorial stage. loadLevel sets it to 0 when the tutorial level
     * starts, and it is reset on every load.
     */
    public static int newbieStage = -1;

    /**
     * This clears perks, the world and counters, then rebuilds the world from a level file. The
     * state is paused for the whole load, and loading stays true until the spatial index is
     * built.
     */
    public static void loadLevel(String name, boolean isLevel){
        PerkRegistry.clearAll();
        loading=true;
        GameWorld.clearAll();
        GameWorld.state.pause();

        // The enemy records below increment slot, so this reset makes it end the load equal to the
        // number of enemy records in the file.
        if(Achievement.current!=null)Achievement.current.slot=0;
        // killCount is reset only when a LevelManager instance exists, so a non-arena load with no
        // manager leaves the old count in place.
        if(LevelManager.instance!=null)LevelManager.killCount=0;

        // This starts as an all-zero rectangle, so the merged box always contains the origin. For
        // example, if obstacles span only x = 5 to 20, the box becomes left 0 and right 20.
        final RectF totalMax = new RectF();


        newbieStage = -1;

        // The tutorial stage starts at 0 only for newbie1 with the tutorial on. Otherwise it stays
        // at -1.
        if(name.equals("newbie1")&&Main.tutorialEnabled){
            newbieStage=0;
        }


        DataInputStream dataInputStream=null;
        try {
            // Arena names take priority over the other lookup rules. Built-in levels are looked up
            // by biome folder according to Main.world, and the tutorial on desert swaps in its own
            // file. When isLevel is true, the name is read as a file under external storage.
            if(name.contains("arena")) {
                // The arena check runs before isLevel is looked at, so a name such as myarena with
                // isLevel true still opens level/myarena.lvl from the assets.
                dataInputStream = new DataInputStream(new BufferedInputStream(Main.assets.open("level/" +name+".lvl")));
            }else {
                if(!isLevel) {
                    // Challenge names are tested before Main.world, so challenges load from their
                    // own folder whatever the current biome.
                    if(name.contains("challenge")){
                        dataInputStream = new DataInputStream(new BufferedInputStream(Main.assets.open("level/challenges/"+name+".lvl")));
                        Log.d("Challenge Loading","Attempting to load challenge: "+name);
                    }else if (name.equals("newbie1")&&Main.tutorialEnabled&&Main.world==0) {
                        dataInputStream = new DataInputStream(new BufferedInputStream(Main.assets.open("level/desert/tost.lvl")));
                    } else if (Main.world == 0) {
                        dataInputStream = new DataInputStream(new BufferedInputStream(Main.assets.open("level/desert/" + name+".lvl")));
                    } else if (Main.world == 1) {
                        dataInputStream = new DataInputStream(new BufferedInputStream(Main.assets.open("level/snow/" + name+".lvl")));
                    } else if (Main.world == 2) {
                        dataInputStream = new DataInputStream(new BufferedInputStream(Main.assets.open("level/factory/" + name+".lvl")));
                    }
                }else {
                    // The name is used exactly as given, with no .lvl suffix added, so callers
                    // must pass the full file name.
                    dataInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(Environment.getExternalStorageDirectory()+"/pixelforce/lvls/myLevels/"+name)));
                }
            }

            try {
            // zero-terminated header name
            final byte[] header = readTerminated(dataInputStream);

            // On layer 2 the biome comes from the file header rather than from the caller, and it
            // overwrites Main.world before the skybox is chosen below. A header that matches
            // none of the names leaves Main.world as it was.
            if (Main.mode == 2) {
                // The bytes are decoded with the platform default charset.
                final String nametmp = new String(header);

                // The checks run in this order, so a header that contains both "desert" and "snow"
                // picks desert.
                if (nametmp.toLowerCase().contains("desert")) {
                    Main.world = 0;
                } else if (nametmp.toLowerCase().contains("snow")) {
                    Main.world = 1;
                } else if (nametmp.toLowerCase().contains("factory")) {
                    Main.world = 2;
                }
            }
            // A Main.world outside 0 to 2 leaves the previous skybox in place.
            if (Main.world == 0) {

                GameWorld.skybox = new OrthoSprite("skyboxDesert");

            } else if (Main.world == 1) {

                GameWorld.skybox = new OrthoSprite("skyboxSnow");

            } else if (Main.world == 2) {

                GameWorld.skybox = new OrthoSprite("skyboxFactory");

            }

            byte[] tempString;
            // entries are read until the end of the stream
            while(true){

                 // Each record starts with the same prefix: an unsigned 16-bit type (0 to 65535)
                 // and two big-endian floats for the position. An EOFException on this read is the
                 // normal way the loop ends.
                 final int type = dataInputStream.readUnsignedShort();
                 final float posX = dataInputStream.readFloat();
                 final float posY = dataInputStream.readFloat();

                 if(type==0){


                     // Geometry records add width, height, rotation, a 16-bit z-plane, a mirror
                     // byte and a zero-terminated sprite name, in that order. Rotation is negated
                     // on load, so the file's sense of rotation is the opposite of the engine's.
                     final float width = dataInputStream.readFloat();
                     final float height = dataInputStream.readFloat();
                     final float rotation = -dataInputStream.readFloat();
                     final float breakVal = 1.0F;
                     final float dustShiftX = 0.0F;
                     final float dustShiftY = 0.0F;
                     // This is narrowed to a byte in the same way as in non-geometry records, so
                     // only the low 8 bits are kept.
                     final byte zPlane = (byte) dataInputStream.readUnsignedShort();
                     final int mirror = dataInputStream.readUnsignedByte();
                     Obstacle obstacle= null;

                     tempString = readTerminated(dataInputStream);
                     final String nametmp = new String(tempString);

                     // Names in this list get break values of 1.0 on each axis. Other names get
                     // values scaled to their size, so a 4 by 2 obstacle gets 4 and 2 instead of 1
                     // and 1.
                     if(!nametmp.contains("palm")&&!nametmp.contains("rock_1")&&!nametmp.contains("evergreen")&&!nametmp.contains("icicle_group")&&!nametmp.contains("cactus")&&!nametmp.contains("bg_crates")&&!nametmp.contains("bg_door")&&!nametmp.contains("stomper")&&!nametmp.contains("bg_pipetop")&&!nametmp.contains("anvil")&&!nametmp.contains("fuel_tank")&&!nametmp.contains("auto_shooter_base")&&!nametmp.contains("steel_framing_bg")&&!nametmp.contains("crates")&&!nametmp.contains("metal_bg_slope")&&!nametmp.contains("metal_bg_hole")&&!nametmp.contains("metal_bg_up")){
                         // Only these background names become DriftingObstacle, and they keep the
                         // fixed break value of 1.0.
                         if(nametmp.contains("dune")||nametmp.contains("snowhills")||nametmp.contains("snowbg")||nametmp.contains("outside_bg")||nametmp.contains("cool_tower")||nametmp.contains("pyramid")){

                            obstacle = new DriftingObstacle(posX,posY,rotation,width,height,nametmp,breakVal,breakVal,dustShiftX,dustShiftY,0.0F,true,zPlane,mirror);

                         }else {

                                 obstacle = new Obstacle(posX, posY, rotation, width, height, nametmp, breakVal * width, breakVal * height, 0, 0, 0, true, zPlane, mirror);
                         }
                     }else {

                         obstacle = new Obstacle(posX,posY,rotation,width,height,nametmp,breakVal,breakVal,0.0F,0.0F,0.0F,true,zPlane,mirror);

                     }

                     // This check runs after the class choice above and replaces the object built
                     // there. A name with "crate" or "glass" becomes a CrateObstacle, even names
                     // such as "crates" that were in the list above, and any other "break" name
                     // becomes a WallObstacle.
                     if(nametmp.contains("break")||nametmp.contains("glass")) {

                         if(nametmp.contains("crate")||nametmp.contains("glass")){
                             obstacle = new CrateObstacle(posX,posY,rotation,width,height,nametmp,breakVal*width,breakVal*height,0.0F,0.0F,0.0F,true,zPlane,mirror);
                         } else {
                             obstacle = new WallObstacle(posX, posY, rotation, width, height, nametmp, breakVal * width, breakVal * height, 0.0F, 0.0F, 0.0F, true, zPlane, mirror);
                         }



                     }

                     // This is an else-if chain, so a name that matches several keywords gets only
                     // the flag of the first match in this order.
                     if(nametmp.contains("ladder")){
                         obstacle.dead=true;
                     } else if(nametmp.contains("barbedwire")||nametmp.contains("ice_spikes")||nametmp.contains("laser")) {

                         obstacle.harmful = true;

                     }else if(nametmp.contains("pathswitch")) {

                         obstacle.paused = true;

                     } else if(nametmp.contains("instakill")) {

                         obstacle.frozen = true;

                     } else if(nametmp.equals("snow/ice_coating")) {

                         obstacle.hit = true;


                     } else if(nametmp.contains("factory/assembly_line")) {

                         obstacle.animated = true;

                     } else if(nametmp.contains("factory/auto_shooter_base")) {
                         // The launcher head is offset from the base position: names containing
                         // "90" use (-1.5, +0.5), and all others use (-0.5, -0.3). The base itself
                         // is still added below as an obstacle.
                         if(nametmp.contains("90"))GameWorld.addActor(new LauncherHead(posX-1.5F,posY+0.5F));
                         else {

                             GameWorld.addActor(new LauncherHead(posX-0.5F,posY-0.3F));

                         }


                     } else if(nametmp.contains("spawnArea")){

                         obstacle.inactive=true;
                         Log.d("LevelReader","Setinng up spawn area for Arena");
                         // The spawn range is the obstacle's centre plus or minus half of scaleX,
                         // truncated toward zero. For example, posX 10 and scaleX 6 give spawnMinX
                         // 7 and spawnMaxX 13.
                         LevelManager.spawnMinX = (int) (obstacle.posX-(obstacle.scaleX*0.5F));
                         LevelManager.spawnMaxX = (int) (obstacle.posX+(obstacle.scaleX*0.5F));
                         LevelManager.spawnY = (int) obstacle.posY;

                     } else if(nametmp.contains("spawnHeart")) {

                         obstacle.inactive = true;
                         LevelManager.addSpawnPoint(obstacle.posX,obstacle.posY);

                     }

                     // An itemSpawn or bigsaw record replaces the obstacle built above: that
                     // obstacle is never added and does not widen the bounds. Any flags or spawn
                     // data set on it above still take effect.
                     if(nametmp.contains("itemSpawn")){

                         GameWorld.addActor(new ItemDrop(posX,posY));

                     }else if(nametmp.contains("bigsaw")){

                         GameWorld.addActor(new BigSaw(posX,posY,zPlane));

                     }else {

                         GameWorld.addActor(obstacle);
                         // Only obstacles added here widen the bounds that are passed to
                         // buildIndex. Actors created from other records never change it.
                         totalMax.set(
                                 Math.min(obstacle.bounds.left, totalMax.left),
                                 Math.min(obstacle.bounds.top, totalMax.top),
                                 Math.max(obstacle.bounds.right, totalMax.right),
                                 Math.max(obstacle.bounds.bottom, totalMax.bottom)
                         );

                     }
                 }else {



                 // Non-geometry records carry a 16-bit z-plane that is narrowed to a byte, so only
                 // the low 8 bits reach the constructors. For example, 0x0102 becomes 2.
                 final byte zPlane = (byte) dataInputStream.readUnsignedShort();

                 // Each type reads only the common fields, except types 8 and 32, which read one
                 // more float for the platform range. Unknown types such as 3 and 33 read nothing
                 // further and add no actor.
                 switch (type){

                     case 1:
                         // If a file holds several type 1 records, every player is added, but
                         // Main.player ends up pointing at the last one.
                         Main.player = new Player(posX, posY, 0, zPlane, 10);
                         GameWorld.addActor(Main.player);
                         Log.d("Player Spawned", "DER PLAYOER WURDE GESCHPAWWNT");
                         break;
                     case 2:
                         GameWorld.addActor(new GunMan(posX, posY));
                         // Enemy records dereference Achievement.current without a null check,
                         // unlike the reset at the top. A level with enemies therefore needs
                         // current set before loading.
                         Achievement.current.slot++;
                         break;
                     case 4:
                        // During a daily challenge the dollar record is still fully read, so the
                        // stream stays aligned, but no actor is created.
                        if(!Main.playingDailyChallenge)GameWorld.addActor(new Dollar(posX, posY, 0, zPlane));
                         break;
                     case 5:
                         GameWorld.addActor(new Door(posX, posY, 0, zPlane));
                         break;
                     case 6:
                         GameWorld.addActor(new Mine(posX, posY, 0, zPlane));
                         break;
                     case 7:
                         GameWorld.addActor(new Stalactite(posX, posY));
                         break;
                     case 8:
                         // The float range is read between the shared prefix and the constructor
                         // call, so it must directly follow the z-plane bytes in the file.
                         float range = dataInputStream.readFloat();
                         GameWorld.addActor(new MovePlatformHorizontal(posX, posY, range));
                         break;
                     case 9:
                         GameWorld.addActor(new Fatman(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 10:
                         GameWorld.addActor(new OilDrum(posX, posY));

                         break;
                     case 11:
                         GameWorld.addActor(new ItemDrop(posX, posY));

                         break;
                     case 12:
                         GameWorld.addActor(new RocketMan(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 13:
                         GameWorld.addActor(new GrenadeMan(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 14:
                         GameWorld.addActor(new FlameMan(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 15:
                         GameWorld.addActor(new Trampoline(posX, posY));
                         break;
                     case 16:
                         GameWorld.addActor(new Commander(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 17:
                         GameWorld.addActor(new FallPlatform(posX, posY));

                         break;
                     case 18:
                         // Types 18 and 19 create the same enemy class and differ only in the
                         // boolean passed to it.
                         GameWorld.addActor(new SniperMan(posX, posY,true));
                         Achievement.current.slot++;
                         break;
                     case 19:
                         GameWorld.addActor(new SniperMan(posX, posY,false));
                         Achievement.current.slot++;
                         break;
                     case 20:
                         GameWorld.addActor(new Icicle(posX, posY));
                         break;
                     case 21:
                         GameWorld.addActor(new Snowball(posX, posY));
                         break;
                     case 22:
                         GameWorld.addActor(new HugeMan(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 23:
                         GameWorld.addActor(new ShotgunMan(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 24:
                         GameWorld.addActor(new FlameGrenadeMan(posX, posY));
                         Achievement.current.slot++;
                         break;
                     case 25:
                         // Types 25 and 26 share the class and differ only in the boolean flag, as
                         // do 29 and 30.
                         GameWorld.addActor(new PatrolSaw(posX,posY, false));

                         break;
                     case 26:
                         GameWorld.addActor(new PatrolSaw(posX,posY,true));
                         break;
                     case 27:
                         GameWorld.addActor(new Ultraman(posX,posY));
                         Achievement.current.slot++;
                         break;
                     case 28:
                         GameWorld.addActor(new KnifeMan(posX,posY));
                         Achievement.current.slot++;
                         break;
                     case 29:
                         GameWorld.addActor(new SideBooster(posX,posY,true));
                         break;
                     case 30:
                         GameWorld.addActor(new SideBooster(posX,posY,false));
                         break;
                     case 31:
                         GameWorld.addActor(new HyperMan(posX,posY));
                         Achievement.current.slot++;
                         break;
                     case 32:
                         range = dataInputStream.readFloat();
                         GameWorld.addActor(new MovePlatformVertical(posX, posY, range));
                         break;
                     case 34:
                         GameWorld.addActor(new Stomper(posX,posY));
                         break;
                     case 35:
                         GameWorld.addActor(new CrowbarMan(posX,posY));
                         Achievement.current.slot++;
                         break;
                     case 36:
                         GameWorld.addActor(new LaserMan(posX,posY));
                         Achievement.current.slot++;
                         break;
                     case 37:
                         GameWorld.addActor(new BeamMan(posX,posY));
                         Achievement.current.slot++;
                         break;

                    }
                 }
                }
            }catch (EOFException e) {

                // Reaching the end of the stream is the normal finish. The finally block below
                // calls close again on the same stream.
                dataInputStream.close();

            }
            } catch (IOException e) {

                // On other read errors, or when an asset or file cannot be opened, the error is
                // printed and loading goes on to buildIndex with whatever was added before the
                // failure.
                e.printStackTrace();
            } finally {

                try {
                    if (dataInputStream != null) dataInputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }

            // The index is built only after every record is read, because totalMax is final only
            // then. loading is cleared after the index exists, and the start time is marked last.
            GameWorld.buildIndex(totalMax);
            loading = false;
            GameWorld.state.markStartTime();

    }

    /**
     * Reads bytes up to and not including the next zero byte. If the stream ends before a zero
     * byte, EOFException propagates to the caller, so a truncated name ends the record loop like a
     * normal end of file.
     */
    private static byte[] readTerminated(DataInputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte b;
        while ((b = in.readByte()) != 0) out.write(b);
        return out.toByteArray();
    }


}
