// Stand-in for the Bukkit API (not its code): only the members EconomyBridge reaches by reflection.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** One provider per service class. */
public final class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new LinkedHashMap<Class<?>, RegisteredServiceProvider<?>>();

    public synchronized <T> void register(Class<T> service, T provider) { providers.put(service, new RegisteredServiceProvider<T>(service, provider)); }

    public synchronized void unregister(Class<?> service) { providers.remove(service); }

    public synchronized Collection<Class<?>> getKnownServices() { return new ArrayList<Class<?>>(providers.keySet()); }

    @SuppressWarnings("unchecked")
    public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return (RegisteredServiceProvider<T>) providers.get(service); }
}
