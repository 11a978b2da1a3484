// Stand-in for Minecraft 1.7.10 client (not the game's code): only the members this mod calls.
package net.minecraft.client.renderer;

/** Vertex drawing: nothing is rendered in the stand-in. */
public class Tessellator {
    public static Tessellator field_78398_a = new Tessellator();

    public int func_78381_a() { return 0; }
    public void func_78382_b() {}
    public void func_78371_b(int mode) {}
    public void func_78374_a(double x, double y, double z, double u, double v) {}
    public void func_78377_a(double x, double y, double z) {}
    public void func_78385_a(double u, double v) {}
    public void func_78369_a(float r, float g, float b, float a) {}
    public void func_78386_a(float r, float g, float b) {}
    public void func_78370_a(int r, int g, int b, int a) {}
    public void func_78378_d(int color) {}
    public void func_78384_a(int color, int alpha) {}
    public void func_78380_c(int brightness) {}
    public void func_78375_b(float x, float y, float z) {}
    public void func_78373_b(double x, double y, double z) {}
}
