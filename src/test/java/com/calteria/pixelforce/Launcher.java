package com.calteria.pixelforce;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the game under Robolectric and plays it from standard input, one command a line:
 * down ID X Y | up ID | tap X Y | back | wait SECONDS | restart | png FILE | quit
 * (X and Y are fractions of the screen, from the top left). After each command it prints the
 * current scene.
 */
public class Launcher extends AppTest {
    @Test
    public void run() throws Exception {
        app.start();
        System.out.println("started: " + AppDriver.scene());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "down": app.down(Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])); app.step(0.05f); break;
                    case "up": app.up(Integer.parseInt(w[1])); app.step(0.05f); break;
                    case "tap": app.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                    case "back": app.back(); break;
                    case "wait": app.step(Float.parseFloat(w[1])); break;
                    case "restart": app.restart(); break;
                    case "png": System.out.println(app.savePng(w[1]) ? "saved " + w[1] : "the GL game view shows: no Canvas frame"); break;
                    case "quit": app.stop(); return;
                    case "": continue;
                    default: System.out.println("commands: down ID X Y | up ID | tap X Y | back | wait S | restart | png FILE | quit"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + line + " (" + e + ")");
            }
            System.out.println("scene: " + AppDriver.scene());
        }
        app.stop();
    }
}
