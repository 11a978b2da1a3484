// Stand-in for LWJGL 2 (not its code): no display or device; the members this mod calls, as no-ops.
package org.lwjgl.opengl;

public final class GL11 {
    public static final int GL_TEXTURE_2D = 3553, GL_BLEND = 3042, GL_SRC_ALPHA = 770, GL_ONE_MINUS_SRC_ALPHA = 771,
            GL_NEAREST = 9728, GL_LINEAR = 9729, GL_TEXTURE_MIN_FILTER = 10241, GL_TEXTURE_MAG_FILTER = 10240,
            GL_SCISSOR_TEST = 3089, GL_LIGHTING = 2896, GL_DEPTH_TEST = 2929, GL_CULL_FACE = 2884, GL_ALPHA_TEST = 3008,
            GL_ALL_ATTRIB_BITS = 1048575, GL_ENABLE_BIT = 8192, GL_QUADS = 7, GL_LINES = 1, GL_ONE = 1, GL_SMOOTH = 7425, GL_FLAT = 7424,
            GL_GREATER = 516, GL_RESCALE_NORMAL = 32826, GL_COLOR_MATERIAL = 2903, GL_LINE_SMOOTH = 2848;

    private GL11() {}

    /**
     * These bodies are empty, so no capability, colour, matrix or attribute state is kept; LWJGL
     * sends each call to the thread's OpenGL context and throws without one.
     */
    public static void glEnable(int cap) {}
    public static void glDisable(int cap) {}
    public static void glBlendFunc(int s, int d) {}
    public static void glColor4f(float r, float g, float b, float a) {}
    public static void glColor3f(float r, float g, float b) {}
    public static void glPushMatrix() {}
    public static void glPopMatrix() {}
    public static void glPushAttrib(int mask) {}
    public static void glPopAttrib() {}
    public static void glTranslatef(float x, float y, float z) {}
    public static void glTranslated(double x, double y, double z) {}
    public static void glRotatef(float angle, float x, float y, float z) {}
    public static void glScalef(float x, float y, float z) {}
    public static void glScaled(double x, double y, double z) {}
    public static void glScissor(int x, int y, int w, int h) {}
    public static void glTexParameteri(int target, int name, int value) {}
    public static void glShadeModel(int mode) {}
    public static void glAlphaFunc(int func, float ref) {}
    public static void glDepthMask(boolean flag) {}
    public static void glLineWidth(float width) {}
}
