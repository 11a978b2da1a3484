// Stand-in for Forge/FML for Minecraft 1.7.10 (not their code): only the members this mod calls.
package cpw.mods.fml.common.registry;

import net.minecraft.block.Block;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;

public class GameRegistry {
    public static Block findBlock(String modId, String name) {
        Bootstrap.func_151354_b();
        return (Block) Block.field_149771_c.func_82594_a(modId + ":" + name);
    }

    public static Item findItem(String modId, String name) {
        Bootstrap.func_151354_b();
        return (Item) Item.field_150901_e.func_82594_a(modId + ":" + name);
    }
}
