// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.util;

public class ResourceLocation {
    protected final String resourceDomain;
    protected final String resourcePath;

    public ResourceLocation(String resourceName) {
        int colon = resourceName.indexOf(':');
        this.resourceDomain = (colon > 0 ? resourceName.substring(0, colon) : "minecraft").toLowerCase();
        // The game lowercases the path as well, but this stub keeps its case, so "mod:Foo" and
        // "mod:foo" differ here.
        this.resourcePath = colon >= 0 ? resourceName.substring(colon + 1) : resourceName;
    }

    public ResourceLocation(String resourceDomainIn, String resourcePathIn) {
        this.resourceDomain = resourceDomainIn.toLowerCase();
        this.resourcePath = resourcePathIn;
    }

    /** getResourceDomain() */
    public String func_110624_b() {
        return resourceDomain;
    }

    /** getResourcePath() */
    public String func_110623_a() {
        return resourcePath;
    }

    @Override
    public String toString() {
        return resourceDomain + ":" + resourcePath;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
