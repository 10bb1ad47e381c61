// Stand-in for the game's client main class net.minecraft.client.main.Main: not the real Minecraft class.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Starts the stand-in game (mods loaded, an integrated server with one world, one player joined) and plays it from
 * typed lines on stdin, one per line, printing what each line did. Run with the launcher's agent:
 * {@code java -javaagent:target/updraft-1.0.0-agent.jar -cp ... net.minecraft.client.main.Main [seed] < script}.
 * The game directory is the system property {@code updraft.gameDir} (default {@code run}).
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        if (System.getProperty("updraft.gameDir") == null) System.setProperty("updraft.gameDir", "run");
        long seed = args.length > 0 ? Long.parseLong(args[0]) : StandInGame.DEFAULT_SEED;
        StandInGame game = StandInGame.start(Path.of(System.getProperty("updraft.gameDir")), seed);
        System.out.println(game.welcome());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!game.isStopped() && (line = in.readLine()) != null) {
            String out = game.run(line);
            if (!out.isEmpty()) System.out.println(out);
            System.out.flush();
        }
        game.quit();
        System.exit(0);
    }
}
