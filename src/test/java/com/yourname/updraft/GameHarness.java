package com.yourname.updraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.StandInGame;

/**
 * A stand-in game for a test: started in a fresh game directory under the build's test-run folder (mods booted once
 * per JVM by the launcher's agent, which surefire attaches), driven by the example's input lines.
 */
public final class GameHarness implements AutoCloseable {
    /** The pom's updraft.gameDir (target/test-run), read before a started game sets the property to its own folder. */
    private static final Path ROOT = Path.of(System.getProperty("updraft.gameDir", "target/test-run"));

    private final StandInGame game;

    private GameHarness(StandInGame game) {
        this.game = game;
    }

    /** Starts a game; one still running in this JVM is quit first. */
    public static GameHarness start() {
        try {
            return new GameHarness(StandInGame.start(Files.createTempDirectory(Files.createDirectories(ROOT), "updraft-game"), StandInGame.DEFAULT_SEED));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the lines in order and returns what they printed, one output per line that printed something. */
    public String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            String printed = game.run(line);
            if (!printed.isEmpty()) out.append(printed).append('\n');
        }
        return out.toString();
    }

    public StandInGame game() {
        return game;
    }

    @Override
    public void close() {
        game.quit();
    }
}
