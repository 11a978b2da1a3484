// Stand-in for LWJGL 2 (not its code): no display or device; the members this mod calls, as no-ops.
package org.lwjgl.input;

public class Keyboard {
    public static final int KEY_ESCAPE = 1, KEY_BACK = 14, KEY_TAB = 15, KEY_RETURN = 28, KEY_LCONTROL = 29, KEY_RCONTROL = 157, KEY_LSHIFT = 42,
            KEY_RSHIFT = 54, KEY_UP = 200, KEY_LEFT = 203, KEY_RIGHT = 205, KEY_DOWN = 208, KEY_HOME = 199, KEY_END = 207,
            KEY_DELETE = 211, KEY_NUMPADENTER = 156, KEY_A = 30, KEY_C = 46, KEY_V = 47, KEY_X = 45;

    public static void enableRepeatEvents(boolean enable) {}
    public static boolean isKeyDown(int key) { return false; }
    public static int getEventKey() { return 0; }
    public static char getEventCharacter() { return 0; }
    public static boolean getEventKeyState() { return false; }
}
