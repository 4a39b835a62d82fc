/*
 * Registers a spawn egg item for each of the two entity types under the "play_or_perish"
 * namespace.
 */
package net.mcreator.playorperish.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PlayOrPerishModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "play_or_perish");
	/**
	 * Passing the RegistryObject, not its value, lets the egg be built before entity types exist;
	 * the two ints are its base and spot colors.
	 */
	public static final RegistryObject<Item> ABBY_STANDING_SPAWN_EGG = REGISTRY.register("abby_standing_spawn_egg",
			() -> new ForgeSpawnEggItem(PlayOrPerishModEntities.ABBY_STANDING, -611917, -26215, new Item.Properties()));
	public static final RegistryObject<Item> ABADDON_SPAWN_EGG = REGISTRY.register("abaddon_spawn_egg", () -> new ForgeSpawnEggItem(PlayOrPerishModEntities.ABADDON, -26113, -10092544, new Item.Properties()));
}
