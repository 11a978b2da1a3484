package com.ixvitor.nationmines;

import com.ixvitor.nationmines.config.MineConfig;
import com.ixvitor.nationmines.config.RewardConfig;
import com.ixvitor.nationmines.data.MineState;
import com.ixvitor.nationmines.data.PlayerMineData;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.server.MinecraftServer;

/** The server side of the start shared by the service tests: the mod's files in a folder, a stand-in server, players. */
public final class TestWorld {
    private TestWorld() {}

    /** Loads mines, rewards, state and player data from dir as serverStarting does, and starts a stand-in server. */
    public static MinecraftServer start(File dir) {
        Bootstrap.func_151354_b();
        NationMines.configDir = dir;
        MineConfig.load(dir);
        RewardConfig.load(new File(dir, "rewards.json"));
        MineState.load(dir);
        PlayerMineData.init(dir);
        return new MinecraftServer();
    }

    /** A player online in the overworld, its UUID drawn from its name. */
    public static EntityPlayerMP login(MinecraftServer server, String name) {
        EntityPlayerMP player = new EntityPlayerMP(server, server.func_71218_a(0),
                new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.func_71203_ab().field_72404_b.add(player);
        server.func_71218_a(0).field_73010_i.add(player);
        return player;
    }
}
