// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.FabricDataOutput); not the real API.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

/** Where a mod's generated files go: <root>/data/<ns>/... and <root>/assets/<ns>/.... */
public class FabricDataOutput {
    private final String modId;
    private final Path root;
    /**
     * Stored but never read, and no getter exposes it; Fabric API returns it from
     * isStrictValidationEnabled().
     */
    private final boolean strictValidation;

    public FabricDataOutput(String modId, Path root, boolean strictValidation) {
        this.modId = modId;
        this.root = root;
        this.strictValidation = strictValidation;
    }

    public String getModId() { return modId; }

    public Path getPath() { return root; }

    /** <root>/<data|assets>/<namespace>/<directory>. */
    public Path resolve(OutputType type, String namespace, String directory) {
        return root.resolve(type.directory).resolve(namespace).resolve(directory);
    }

    public enum OutputType {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        public final String directory;

        OutputType(String directory) { this.directory = directory; }
    }
}
