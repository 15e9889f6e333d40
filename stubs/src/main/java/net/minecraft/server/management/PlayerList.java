// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    private final List<EntityPlayerMP> playerEntityList = new ArrayList<>();

    /** playerLoggedIn(): the player joins the list and its world. */
    public void func_72377_c(EntityPlayerMP player) {
        playerEntityList.add(player);
        player.field_70170_p.func_72838_d(player);
    }

    /** getPlayers() */
    public List<EntityPlayerMP> func_181057_v() {
        return playerEntityList;
    }
}
