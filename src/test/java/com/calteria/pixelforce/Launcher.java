package com.calteria.pixelforce;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the game under Robolectric and plays it from standard input, one command a line:
 * down ID X Y | up ID | tap X Y | back | wait SECONDS | restart | png FILE | quit, and for the world
 * builder: builder | menu TITLE | choose TEXT | type TEXT | spinner N | objects
 * (X and Y are fractions of the screen, from the top left; touches go to the builder while it is in
 * front). After each command it prints the current scene, or the builder's state.
 */
public class Launcher extends AppTest {
    @Test
    public void run() throws Exception {
        app.start();
        System.out.println("started: " + AppDriver.scene());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // Trimming first means a blank line splits to a single empty word and reaches case "",
            // which skips the state print.
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    // The 0.05 s step lets the game loop take the touch before the state is
                    // printed.
                    case "down": app.down(Integer.parseInt(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])); app.step(0.05f); break;
                    case "up": app.up(Integer.parseInt(w[1])); app.step(0.05f); break;
                    case "tap": app.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                    case "back": app.back(); break;
                    case "wait": app.step(Float.parseFloat(w[1])); break;
                    case "restart": app.restart(); break;
                    case "png": System.out.println(app.savePng(w[1]) ? "saved " + w[1] : "the GL game view shows: no Canvas frame"); break;
                    case "builder": app.startBuilder(); break;
                    // rest(line) keeps the spaces inside a title, and each builder command first
                    // needs the builder started.
                    case "menu": say(app.builder() != null && BuilderDriver.menu(rest(line)), "no shown menu item " + rest(line)); break;
                    case "choose": say(app.builder() != null && BuilderDriver.choose(rest(line)), "no " + rest(line) + " in an open dialog"); break;
                    case "type": say(app.builder() != null && BuilderDriver.type(rest(line)), "no text field in an open dialog"); break;
                    case "spinner":
                        // The selection is set only while the spinner is enabled; otherwise say
                        // prints why nothing happened.
                        if (say(app.builder() != null && WorldBuilderActivity.zPlaneSpinner.isEnabled(), "the z-plane spinner is off"))
                            WorldBuilderActivity.zPlaneSpinner.setSelection(Integer.parseInt(w[1]));
                        app.step(0.05f);
                        break;
                    case "objects": if (app.builder() != null) for (String o : BuilderDriver.objects(true)) System.out.println("  " + o); break;
                    // Returns after stopping, so the stop below the loop never runs a second time.
                    case "quit": app.stop(); return;
                    case "": continue;
                    // Unknown commands print the usage and skip the state print.
                    default: System.out.println("commands: down ID X Y | up ID | tap X Y | back | wait S | restart | png FILE | quit"
                            + " | builder | menu TITLE | choose TEXT | type TEXT | spinner N | objects"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("bad command: " + line + " (" + e + ")");
            }
            System.out.println(app.where());
        }
        // End of input stops the app the same way quit does.
        app.stop();
    }

    /**
     * "menu New level" gives "New level". A one-word line has no whitespace after its word, so it
     * comes back unchanged.
     */
    private static String rest(String line) {
        return line.trim().replaceFirst("^\\S+\\s+", "");
    }

    /**
     * Prints the reason only on failure and passes the result through, so it can guard the next
     * step.
     */
    private static boolean say(boolean done, String otherwise) {
        if (!done) System.out.println(otherwise);
        return done;
    }
}
