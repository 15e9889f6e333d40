// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Cancelable;
import net.minecraftforge.fml.common.eventhandler.Event;

/** Fired before the player's hand is drawn in first person. */
@Cancelable
public class RenderSpecificHandEvent extends Event {
}
