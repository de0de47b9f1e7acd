// Stand-in for Minecraft's ResourceLocation: a `namespace:path` name.
package net.minecraft.resources;

import java.util.Objects;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** The name, with namespace minecraft when it is left out; null when it is malformed. */
    public static ResourceLocation tryParse(String name) {
        int colon = name.indexOf(':');
        String namespace = colon < 1 ? "minecraft" : name.substring(0, colon);
        String path = name.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]*")) {
            return null;
        }
        return new ResourceLocation(namespace, path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location
                && location.namespace.equals(namespace) && location.path.equals(path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }
}
