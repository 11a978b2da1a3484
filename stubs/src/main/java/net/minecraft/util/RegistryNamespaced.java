// Stand-in for Minecraft 1.7.10 (not the game's code): only the members this mod calls.
package net.minecraft.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistryNamespaced implements Iterable<Object> {
    private final Map<String, Object> byName = new LinkedHashMap<String, Object>();
    private final Map<Object, String> names = new LinkedHashMap<Object, String>();

    private static String key(String name) { return name.indexOf(':') < 0 ? "minecraft:" + name : name; }

    public void func_82595_a(String name, Object value) { byName.put(key(name), value); names.put(value, key(name)); }

    public Object func_82594_a(String name) { return name == null ? null : byName.get(key(name)); }

    public String func_148750_c(Object value) { return names.get(value); }

    public boolean func_148741_d(String name) { return name != null && byName.containsKey(key(name)); }

    public Iterator<Object> iterator() { return byName.values().iterator(); }
}
