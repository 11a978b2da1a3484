// Stand-in for the Bukkit API (not its code): only the members EconomyBridge reaches by reflection.
package org.bukkit.plugin;

public final class RegisteredServiceProvider<T> {
    private final Class<T> service;
    private final T provider;

    public RegisteredServiceProvider(Class<T> service, T provider) { this.service = service; this.provider = provider; }

    public Class<T> getService() { return service; }

    public T getProvider() { return provider; }
}
