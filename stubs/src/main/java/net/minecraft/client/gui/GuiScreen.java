// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public class GuiScreen extends Gui {
    protected static RenderItem field_146296_j = new RenderItem();
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List field_146292_n = new ArrayList();
    protected FontRenderer field_146289_q;

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object button : field_146292_n) ((GuiButton) button).func_146112_a(field_146297_k, mouseX, mouseY);
    }

    protected void func_73869_a(char c, int key) {
        // Escape here only closes the screen, while the game then also returns focus to the game
        // window.
        if (key == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    /**
     * The clipboard always reads empty here and writes are dropped, unlike the game, which uses
     * the system clipboard.
     */
    public static String func_146277_j() { return ""; }

    public static void func_146275_d(String text) {}

    /**
     * Tooltip lines pass through uncoloured and without advanced details, unlike the game, which
     * tints the first line by rarity and the rest grey.
     */
    protected void func_146285_a(ItemStack stack, int x, int y) { func_146283_a(stack.func_82840_a(field_146297_k.field_71439_g, false), x, y); }

    protected void func_146283_a(List lines, int x, int y) { drawHoveringText(lines, x, y, field_146289_q); }

    protected void drawHoveringText(List lines, int x, int y, FontRenderer font) {}

    protected void func_73864_a(int mouseX, int mouseY, int button) {
        if (button != 0) return;
        for (Object value : new ArrayList(field_146292_n)) {
            GuiButton b = (GuiButton) value;
            if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                b.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(b);
                return;
            }
        }
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {}

    protected void func_146273_a(int mouseX, int mouseY, int button, long time) {}

    protected void func_146284_a(GuiButton button) {}

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {}

    /**
     * Input is never polled here, so events reach the screen only through hostClick and hostType,
     * unlike the game's input handlers.
     */
    public void func_146269_k() {}

    public void func_146274_d() {}

    public void func_146282_l() {}

    public void func_73876_c() {}

    public void func_146281_b() {}

    public void func_146276_q_() {}

    public void func_146270_b(int tint) {}

    public boolean func_73868_f() { return true; }

    public static boolean func_146271_m() { return Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL); }

    public static boolean func_146272_n() { return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT); }

    /**
     * The stand-in's way to press a button as a player would: the enabled, visible button with this id; on a screen
     * that draws its own hit areas ({x, y, w, h, id} in a list named "hits", clicked through "virtualClick"),
     * a click at the centre of the newest area with this id.
     */
    public boolean hostClick(int id) {
        for (Object value : new ArrayList(field_146292_n)) {
            GuiButton b = (GuiButton) value;
            if (b.field_146127_k == id && b.field_146124_l && b.field_146125_m) {
                b.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(b);
                return true;
            }
        }
        try {
            java.lang.reflect.Field field = getClass().getDeclaredField("hits");
            field.setAccessible(true);
            List hits = (List) field.get(this);
            for (int i = hits.size() - 1; i >= 0; i--) {
                int[] hit = (int[]) hits.get(i);
                if (hit[4] != id) continue;
                for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
                    try {
                        java.lang.reflect.Method click = c.getDeclaredMethod("virtualClick", int.class, int.class, int.class);
                        click.setAccessible(true);
                        click.invoke(this, hit[0] + hit[2] / 2, hit[1] + hit[3] / 2, 0);
                        return true;
                    } catch (NoSuchMethodException next) {
                        // look in the superclass
                    }
                }
            }
        } catch (NoSuchFieldException none) {
            return false;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    /** The stand-in's way to type a key into the screen. */
    public void hostType(char c, int key) { func_73869_a(c, key); }

    public List hostButtons() { return field_146292_n; }
}
