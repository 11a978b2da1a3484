// Stand-in for LWJGL 2 (not its code): no display or device; the members this mod calls, as no-ops.
package org.lwjgl.input;

public class Mouse {
    public static int getEventDWheel() { return 0; }
    public static int getEventX() { return 0; }
    public static int getEventY() { return 0; }
    public static int getEventButton() { return -1; }
    public static boolean getEventButtonState() { return false; }
    public static int getX() { return 0; }
    public static int getY() { return 0; }
    public static int getDWheel() { return 0; }
    public static boolean isButtonDown(int button) { return false; }
}
