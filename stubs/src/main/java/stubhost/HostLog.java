// Stand-in host (not Minecraft's code): where the stand-in records every chat line and opened screen, so a run can read them.
package stubhost;

import java.util.ArrayList;
import java.util.List;

public final class HostLog {
    /** Every line the stand-in reports, in order ("[chat NAME] text", "[screen] Name"). */
    public static final List<String> LINES = new ArrayList<String>();
    /** The launcher prints each line as it comes. */
    public static boolean echo;

    private HostLog() {}

    public static synchronized void add(String line) {
        LINES.add(line);
        if (echo) System.out.println(line);
    }
}
