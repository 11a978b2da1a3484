// Stand-in host launcher (not Forge's code): starts the mod in the stand-in host and reads typed lines:
//   NAME /command args    runs a command as that player ("console /command args" as the console)
//   NAME break X Y Z      breaks a block as that player
//   NAME click ID         presses a button of the screen open on the client
//   tick N                runs N server ticks
// It prints every chat line and each screen that opens. End of input stops the server.
// Arguments: the config folder (run/config), then the stand-in economy's starting balance (1000; "none" leaves it absent).
package stubhost;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        File config = new File(args.length > 0 ? args[0] : "run/config");
        String balance = args.length > 1 ? args[1] : "1000";
        if (!"none".equals(balance)) StandInEconomy.enable(Double.parseDouble(balance));
        HostLog.echo = true;
        Host host = Host.start("com.ixvitor.nationmines.NationMines", config);
        host.paced = true;
        System.out.println("[host] started, config folder " + config.getAbsolutePath());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                run(host, line);
            } catch (RuntimeException e) {
                System.out.println("[host] " + line + ": " + e);
            }
        }
        host.stop();
        System.out.println("[host] stopped");
    }

    static void run(Host host, String line) {
        String[] parts = line.split("\\s+");
        if (parts[0].equals("tick")) { host.tick(parts.length > 1 ? Integer.parseInt(parts[1]) : 1); return; }
        if (parts.length < 2) throw new IllegalArgumentException("expected NAME /command, NAME break X Y Z, NAME click ID or tick N");
        String name = parts[0];
        if (parts[1].startsWith("/")) { host.command(name, line.substring(line.indexOf('/'))); return; }
        if (parts[1].equals("break") && parts.length == 5) {
            host.breakBlock(name, Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
            return;
        }
        if (parts[1].equals("click") && parts.length == 3) { host.click(name, Integer.parseInt(parts[2])); return; }
        throw new IllegalArgumentException("unknown line");
    }
}
