// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.management.PlayerList;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer {
    public final List<World> worlds = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();

    /** getPlayerList() */
    public PlayerList func_184103_al() {
        return playerList;
    }

    /** tick(): ServerTickEvent START, every world's entities, ServerTickEvent END. */
    public void func_71217_p() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (World world : new ArrayList<>(worlds)) {
            world.func_72939_s();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
