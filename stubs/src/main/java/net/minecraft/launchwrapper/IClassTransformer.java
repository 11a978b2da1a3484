// Stand-in for LaunchWrapper (not its code): only the members this mod calls.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
