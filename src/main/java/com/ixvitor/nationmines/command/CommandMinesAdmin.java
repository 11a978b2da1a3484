/*
 * Handles /minesadmin, also reachable as minasadmin: it opens the admin and reward panels, reloads
 * config, manages capture points and backups, resets or teleports to mines, and edits player
 * progress. Execution dispatches on the lower-cased first argument, which defaults to painel, in a
 * fixed order. Panel, reload, cancel and history actions come first, then the backup commands that
 * take a name, then the mine commands that take a mine id, then the player commands that take a
 * name and values. Anything else shows help page 1. Reload, resetar and every player command are
 * written to AdminHistory, and tab completion uses the same command groups.
 */
package com.ixvitor.nationmines.command;

import com.ixvitor.nationmines.NationMines;
import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.ixvitor.nationmines.integration.PermissionBridge;
import com.ixvitor.nationmines.network.NetworkHandler;
import com.ixvitor.nationmines.security.StringVault;
import com.ixvitor.nationmines.service.AdminHistory;
import com.ixvitor.nationmines.service.BackupService;
import com.ixvitor.nationmines.service.CaptureService;
import com.ixvitor.nationmines.service.MineResetService;
import com.ixvitor.nationmines.service.MineService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.event.ClickEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

public final class CommandMinesAdmin extends CommandBase {
    /**
     * Used only for tab completion of the first argument. Execution matches the names in its own
     * checks, so a new subcommand needs both places.
     */
    private static String[] SUBCOMMANDS;

    static {
        if (true) {
            SUBCOMMANDS = new String[] {"ajuda", "painel", "recompensas", "reload", "darpicareta", "removerpicareta",
                "liberarmina", "bloquearmina", "darxp", "setnivel", "dargiros", "setblocos", "setpassiva", "resetarjogador",
                "pos1", "pos2", "capturar", "cancelar", "backups", "preview", "restaurar", "resetar", "tp", "historico"};
        }
    }

    public CommandMinesAdmin() {
    }

    @Override public String func_71517_b() {
        return "minesadmin";
    }

    @Override
    public String func_71518_a(final ICommandSender sender) {
        return "/minesadmin ajuda";
    }

    @Override public int func_82362_a() {
        return 2;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List func_71514_a() {
        return new ArrayList(Arrays.asList("minasadmin"));
    }

    @Override
    public boolean func_71519_b(final ICommandSender sender) {
        // Player senders are judged by PermissionBridge.isAdmin alone. Other senders fall back to
        // the base check, which uses the level 2 above.
        if (sender instanceof EntityPlayerMP) return PermissionBridge.isAdmin((EntityPlayerMP) sender);
        return super.func_71519_b(sender);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void func_71515_b(final ICommandSender sender, final String[] args) {
        // Non-player senders are refused here even when they pass the permission check.
        if (!(sender instanceof EntityPlayerMP)) {
            sender.func_145747_a(new ChatComponentText(StringVault.decode("")));
            return;
        }
        EntityPlayerMP mp = (EntityPlayerMP) sender;
        // Locale.ROOT keeps lower-casing independent of the server's locale, so a word such as
        // "ajuda" always matches.
        String command = args.length == 0 ? "painel" : args[0].toLowerCase(Locale.ROOT);
        // A page that does not parse becomes 1, and showHelp clamps any page to the range 1 to 4.
        if (command.equals("ajuda")) { showHelp(mp, args.length > 1 ? parse(args[1], 1) : 1); return; }
        if (command.equals("painel")) { NetworkHandler.openAdmin(mp); return; }
        if (command.equals("recompensas")) { NetworkHandler.openRewardEditor(mp); return; }
        if (command.equals("reload")) {
            // Mine config is read from the config directory and rewards from rewards.json in the
            // same directory. The history then records status "ok".
            MineConfig.load(NationMines.configDir);
            RewardConfig.load(new File(NationMines.configDir, "rewards.json"));
            AdminHistory.record(mp, command, "", "", "ok");
            MineService.message(mp, StringVault.decode(""));
            return;
        }
        if (command.equals("cancelar")) {
            // Capture state is keyed by the admin's UUID, so this cancels only this admin's
            // capture.
            CaptureService.cancel(PlayerMineData.playerUuid(mp));
            MineService.message(mp, StringVault.decode(""));
            return;
        }
        if (command.equals("backups")) { BackupService.list(mp); return; }
        if (command.equals("historico")) {
            AdminHistory.refresh();
            int shown = 0;
            for (AdminHistory.Entry entry : AdminHistory.view().entries) {
                // The check happens before the increment takes effect, so the 11th entry breaks
                // the loop and at most 10 entries are shown.
                if (shown++ >= 10) break;
                MineService.message(mp, entry.actor + StringVault.decode("") + entry.action + StringVault.decode("") + entry.target
                        + StringVault.decode("") + entry.detail + StringVault.decode("") + entry.status);
            }
            return;
        }
        if (command.equals("preview") || command.equals("restaurar")) {
            // Both commands need a backup name as the second argument.
            if (args.length < 2) { usage(mp, command, StringVault.decode("")); return; }
            if (command.equals("preview")) BackupService.preview(mp, args[1]);
            else BackupService.restore(mp, args[1]);
            return;
        }
        if (isMineCommand(command)) {
            // The usage hint fills in the first configured mine id, which is empty when no mines
            // exist.
            if (args.length < 2) { usage(mp, command, firstMine()); return; }
            MineConfig.MineDef mine = MineConfig.mine(args[1]);
            if (mine == null) { MineService.message(mp, StringVault.decode("") + args[1]); return; }
            // The boolean is true for pos1 and false for pos2.
            if (command.equals("pos1") || command.equals("pos2")) CaptureService.point(mp, mine.id, command.equals("pos1"));
            else if (command.equals("capturar")) CaptureService.start(mp, mine.id);
            else if (command.equals("resetar")) {
                // The reset is only queued. The history status and the reply follow whether
                // enqueue accepted it.
                boolean queued = MineResetService.enqueue(mine);
                AdminHistory.record(mp, command, mine.id, "", queued ? "ok" : "erro");
                MineService.message(mp, (queued ? StringVault.decode("") : StringVault.decode("")) + mine.id);
            } else {
                // A configured warp wins. Without one, the mine's area must be ready before a
                // teleport.
                boolean warp = mine.hasWarp;
                if (!warp && !MineService.areaReady(mine)) { MineService.message(mp, StringVault.decode("") + mine.id); return; }
                int dimension = warp ? mine.dimension : mine.area.dimension;
                // The teleport stays inside the admin's current dimension, so the admin must
                // already be in the target one.
                if (mp.field_71093_bK != dimension) { MineService.message(mp, StringVault.decode("") + dimension); return; }
                // Without a warp the admin lands on top of the middle of the area.
                mp.field_71135_a.func_147364_a(warp ? mine.x : (mine.area.x1 + mine.area.x2) / 2 + 0.5D,
                        warp ? mine.y : mine.area.y2 + 1,
                        warp ? mine.z : (mine.area.z1 + mine.area.z2) / 2 + 0.5D,
                        warp ? mine.yaw : mp.field_70177_z, warp ? mine.pitch : mp.field_70125_A);
                // Fall distance is cleared so the teleport does not end in fall damage.
                mp.field_70143_R = 0F;
            }
            return;
        }
        if (!isPlayerCommand(command)) { showHelp(mp, 1); return; }
        // Only the usage hint depends on this. "picareta" is tested before "mina", so liberarmina
        // and bloquearmina get a mine id, and the numeric commands get "10".
        String example = command.equals("setpassiva") ? firstPickaxe() + " " + firstPassive()
                : command.contains("picareta") ? firstPickaxe() : command.contains("mina") ? firstMine()
                : command.equals("resetarjogador") ? "" : "10";
        // For example, setpassiva needs the command, a player, a pickaxe and a passive, which
        // makes 4. resetarjogador needs just the player, which makes 2.
        int needed = command.equals("setpassiva") ? 4 : command.equals("resetarjogador") ? 2 : 3;
        if (args.length < needed) { usage(mp, command, mp.func_70005_c_() + " " + example); return; }
        // This is null when no online player has that name, and it is passed on to MineService as
        // it is.
        EntityPlayerMP target = online(args[1]);
        int amount = 0;
        if (command.equals("darxp") || command.equals("setnivel") || command.equals("dargiros") || command.equals("setblocos")) {
            // Integer.MIN_VALUE marks a parse failure, so that exact number is refused as well.
            amount = parse(args[2], Integer.MIN_VALUE);
            if (amount == Integer.MIN_VALUE) { MineService.message(mp, StringVault.decode("") + args[2]); return; }
        }
        if (command.equals("darpicareta")) MineService.adminGivePickaxe(mp, target, args[2]);
        else if (command.equals("removerpicareta")) MineService.adminRemovePickaxe(mp, target, args[2]);
        else if (command.equals("liberarmina")) MineService.adminUnlockMine(mp, target, args[2], true);
        else if (command.equals("bloquearmina")) MineService.adminUnlockMine(mp, target, args[2], false);
        else if (command.equals("darxp")) MineService.adminGiveXp(mp, target, amount);
        else if (command.equals("setnivel")) MineService.adminSetLevel(mp, target, amount);
        else if (command.equals("dargiros")) MineService.adminGiveSpins(mp, target, amount);
        else if (command.equals("setblocos")) MineService.adminSetBlocks(mp, target, amount);
        else if (command.equals("setpassiva")) MineService.adminSetPassive(mp, target, args[2], args[3]);
        else MineService.adminResetPlayer(mp, target);
        // An unknown pickaxe, mine or passive is refused by MineService as an unknown player is.
        boolean known = target != null && (command.equals("darpicareta") || command.equals("setpassiva") ? MineConfig.pickaxe(args[2]) != null
                : !command.contains("mina") || MineConfig.mine(args[2]) != null);
        // known needs an online target. darpicareta and setpassiva also need a configured pickaxe,
        // and commands containing "mina" need a configured mine. setpassiva must in addition match
        // a configured passive id, ignoring case.
        if (command.equals("setpassiva")) {
            boolean passive = false;
            for (String id : passiveIds()) passive |= id.equalsIgnoreCase(args[3]);
            known &= passive;
        }
        // The history takes args[1] as the target and the whole argument line as the detail.
        AdminHistory.record(mp, command, args[1], joinArgs(args), known ? "ok" : "erro");
    }

    /**
     * Joins the arguments with single spaces; an empty array gives an empty string.
     */
    private static String joinArgs(final String[] args) {
        StringBuilder out = new StringBuilder();
        for (String arg : args) {
            if (out.length() > 0) out.append(' ');
            out.append(arg);
        }
        return out.toString();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List func_71516_a(final ICommandSender sender, final String[] args) {
        // The second argument completes online player names or mine ids. The third completes
        // pickaxe ids, for commands containing "picareta" and for setpassiva, or mine ids, for
        // commands containing "mina". The fourth completes passive ids for setpassiva.
        if (args.length == 1) return func_71530_a(args, SUBCOMMANDS);
        String command = args[0].toLowerCase(Locale.ROOT);
        if (args.length == 2 && isPlayerCommand(command)) return func_71530_a(args, MinecraftServer.func_71276_C().func_71203_ab().func_72369_d());
        if (args.length == 2 && isMineCommand(command)) return func_71530_a(args, mineIds());
        if (args.length == 3 && (command.contains("picareta") || command.equals("setpassiva"))) return func_71530_a(args, pickaxeIds());
        if (args.length == 3 && command.contains("mina")) return func_71530_a(args, mineIds());
        if (args.length == 4 && command.equals("setpassiva")) return func_71530_a(args, passiveIds());
        return null;
    }

    private static boolean isPlayerCommand(final String command) {
        return Arrays.asList("darpicareta", "removerpicareta", "liberarmina", "bloquearmina", "darxp", "setnivel", "dargiros",
                "setblocos", "setpassiva", "resetarjogador").contains(command);
    }

    private static boolean isMineCommand(final String name) {
        return Arrays.asList("pos1", "pos2", "capturar", "resetar", "tp").contains(name);
    }

    private static String[] mineIds() {
        List<String> ids = new ArrayList<String>();
        // Ids are read from the current MineConfig.DATA in config order, so a reload changes the
        // suggestions.
        for (MineConfig.MineDef mine : MineConfig.DATA.mines) ids.add(mine.id);
        return ids.toArray(new String[0]);
    }

    private static String[] pickaxeIds() {
        List<String> ids = new ArrayList<String>();
        for (MineConfig.PickaxeDef pickaxe : MineConfig.DATA.pickaxes) ids.add(pickaxe.id);
        return ids.toArray(new String[0]);
    }

    private static String[] passiveIds() {
        List<String> ids = new ArrayList<String>();
        for (MineConfig.PassiveDef passive : MineConfig.DATA.passives) ids.add(passive.id);
        return ids.toArray(new String[0]);
    }

    private static EntityPlayerMP online(final String name) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        // Looks the name up among online players only, returning null when there is no server or
        // no name.
        return server == null || name == null ? null : server.func_71203_ab().func_152612_a(name);
    }

    private static int parse(final String value, final int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    private static double parseDouble(final String value, final double fallback) {
        try {
            double parsed = Double.parseDouble(value.trim());
            // NaN and infinite results fall back as parse errors do. Text such as "1e3" parses to
            // 1000.
            return Double.isNaN(parsed) || Double.isInfinite(parsed) ? fallback : parsed;
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    public static void showHelp(final EntityPlayerMP player, final int requested) {
        // The page count is fixed at 4, one per branch below. For example, 0 becomes 1 and 9
        // becomes 4.
        int page = Math.max(1, Math.min(4, requested));
        String name = player.func_70005_c_();
        player.func_145747_a(new ChatComponentText(StringVault.decode("") + page + StringVault.decode("") + 4));
        if (page == 1) {
            helpLine(player, "/minesadmin", "/minesadmin painel", StringVault.decode(""));
            helpLine(player, "/minesadmin recompensas", "/minesadmin recompensas", StringVault.decode(""));
            helpLine(player, "/minesadmin reload", "/minesadmin reload", StringVault.decode(""));
            // The shown line is a filled-in example using the admin's own name and the first
            // pickaxe. Clicking it suggests only the command prefix, leaving the arguments to be
            // typed.
            helpLine(player, "/minesadmin darpicareta " + name + " " + firstPickaxe(), "/minesadmin darpicareta ", StringVault.decode(""));
            helpLine(player, "/minesadmin removerpicareta " + name + " " + firstPickaxe(), "/minesadmin removerpicareta ", StringVault.decode(""));
            helpLine(player, "/minesadmin liberarmina " + name + " " + firstMine(), "/minesadmin liberarmina ", StringVault.decode(""));
            helpLine(player, "/minesadmin bloquearmina " + name + " " + firstMine(), "/minesadmin bloquearmina ", StringVault.decode(""));
        } else if (page == 2) {
            helpLine(player, "/minesadmin darxp " + name + " 100", "/minesadmin darxp ", StringVault.decode(""));
            helpLine(player, "/minesadmin setnivel " + name + " 10", "/minesadmin setnivel ", StringVault.decode(""));
            helpLine(player, "/minesadmin dargiros " + name + " 5", "/minesadmin dargiros ", StringVault.decode(""));
            helpLine(player, "/minesadmin setblocos " + name + " 1000", "/minesadmin setblocos ", StringVault.decode(""));
            helpLine(player, "/minesadmin setpassiva " + name + " " + firstPickaxe() + " " + firstPassive(), "/minesadmin setpassiva ", StringVault.decode(""));
            helpLine(player, "/minesadmin resetarjogador " + name, "/minesadmin resetarjogador ", StringVault.decode(""));
        } else if (page == 3) {
            helpLine(player, "/minesadmin pos1 " + firstMine(), "/minesadmin pos1 ", StringVault.decode(""));
            helpLine(player, "/minesadmin pos2 " + firstMine(), "/minesadmin pos2 ", StringVault.decode(""));
            helpLine(player, "/minesadmin capturar " + firstMine(), "/minesadmin capturar ", StringVault.decode(""));
            helpLine(player, "/minesadmin cancelar", "/minesadmin cancelar", StringVault.decode(""));
            helpLine(player, "/minesadmin resetar " + firstMine(), "/minesadmin resetar ", StringVault.decode(""));
            helpLine(player, "/minesadmin tp " + firstMine(), "/minesadmin tp ", StringVault.decode(""));
        } else {
            helpLine(player, "/minesadmin backups", "/minesadmin backups", StringVault.decode(""));
            helpLine(player, "/minesadmin preview", "/minesadmin preview ", StringVault.decode(""));
            helpLine(player, "/minesadmin restaurar", "/minesadmin restaurar ", StringVault.decode(""));
            helpLine(player, "/minesadmin historico", "/minesadmin historico", StringVault.decode(""));
        }
        navigation(player, page);
    }

    private static void helpLine(final EntityPlayerMP player, final String usage,
                                  final String command, final String description) {
        ChatComponentText line = new ChatComponentText(usage);
        // Clicking the usage text places the command in the chat box without running it.
        line.func_150256_b().func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command));
        line.func_150258_a(StringVault.decode("") + description);
        player.func_145747_a(line);
    }

    private static void usage(final EntityPlayerMP player, final String command,
                               final String argsHint) {
        player.func_145747_a(new ChatComponentText(StringVault.decode("") + "/minesadmin " + command + " " + argsHint));
    }

    private static void navigation(final EntityPlayerMP player, final int page) {
        ChatComponentText line = new ChatComponentText("");
        // The previous link appears only after page 1 and the next link only before page 4. Each
        // link runs /minesadmin ajuda with its page.
        if (page > 1) line.func_150257_a(nav(StringVault.decode(""), page - 1));
        if (page < 4) line.func_150257_a(nav(StringVault.decode(""), page + 1));
        player.func_145747_a(line);
    }

    private static ChatComponentText nav(final String label, final int page) {
        ChatComponentText button = new ChatComponentText(label);
        button.func_150256_b().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/minesadmin ajuda " + page));
        return button;
    }

    private static String firstMine() {
        // Returns an empty string when nothing is configured, so hints and examples show a blank
        // id.
        return MineConfig.DATA.mines.isEmpty() ? "" : MineConfig.DATA.mines.get(0).id;
    }

    private static String firstPickaxe() {
        return MineConfig.DATA.pickaxes.isEmpty() ? "" : MineConfig.DATA.pickaxes.get(0).id;
    }

    private static String firstPassive() {
        return MineConfig.DATA.passives.isEmpty() ? "" : MineConfig.DATA.passives.get(0).id;
    }
}
