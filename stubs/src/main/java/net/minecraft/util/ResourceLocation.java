// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) { this.domain = domain.toLowerCase(); this.path = path; }

    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        this.domain = colon < 0 ? "minecraft" : location.substring(0, colon).toLowerCase();
        this.path = colon < 0 ? location : location.substring(colon + 1);
    }

    public String func_110624_b() { return domain; }

    public String func_110623_a() { return path; }

    @Override public boolean equals(Object o) { return o instanceof ResourceLocation && toString().equals(o.toString()); }

    @Override public int hashCode() { return toString().hashCode(); }

    @Override public String toString() { return domain + ":" + path; }
}
