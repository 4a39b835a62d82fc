// Stand-in for Forge's ItemTossEvent.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class ItemTossEvent extends Event {
	private final Player player;

	/**
	 * Holds only the player; Forge's event also carries the tossed item entity.
	 */
	public ItemTossEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
