// Stand-in for Forge's PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
	private final ItemStack stack;

	protected PlayerInteractEvent(Player player, ItemStack stack) {
		super(player);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public static class RightClickItem extends PlayerInteractEvent {
		public RightClickItem(Player player, ItemStack stack) {
			super(player, stack);
		}
	}

	public static class LeftClickEmpty extends PlayerInteractEvent {
		public LeftClickEmpty(Player player) {
			// The item stack is null here, whereas Forge gives the item in the main hand.
			super(player, null);
		}
	}
}
