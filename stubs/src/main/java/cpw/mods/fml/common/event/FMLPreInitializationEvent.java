// Stand-in for Forge/FML for Minecraft 1.7.10 (not their code): only the members this mod calls.
package cpw.mods.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent extends FMLEvent {
    private final File configDirectory;
    private final String modId;

    public FMLPreInitializationEvent(File configDirectory, String modId) { this.configDirectory = configDirectory; this.modId = modId; }

    public File getModConfigurationDirectory() { return configDirectory; }

    public File getSuggestedConfigurationFile() { return new File(configDirectory, modId + ".cfg"); }
}
