// Stand-in for Fabric Loader (not the real one): the loader's public face.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The game directory: system property {@code updraft.gameDir}, else the working directory. */
    Path getGameDir();

    /** {@code <game dir>/config}, created if missing. */
    Path getConfigDir();

    /** Instances of the classes declared under {@code key} in every fabric.mod.json, in declaration order. */
    <T> List<T> getEntrypoints(String key, Class<T> type);
}
