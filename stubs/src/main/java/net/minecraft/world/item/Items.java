// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only these items exist here, each with empty properties, whereas the game's Items holds every
 * vanilla item with its own properties.
 */
public class Items {
	public static final Item f_42406_ = register("bread");
	public static final Item f_42410_ = register("apple");
	public static final Item f_42455_ = register("milk_bucket");
	public static final Item f_42486_ = register("cooked_porkchop");
	public static final Item f_42502_ = register("cake");
	public static final Item f_42530_ = register("cooked_cod");
	public static final Item f_42531_ = register("cooked_salmon");
	public static final Item f_42572_ = register("cookie");
	public static final Item f_42575_ = register("melon_slice");
	public static final Item f_42580_ = register("cooked_beef");
	public static final Item f_42582_ = register("cooked_chicken");
	public static final Item f_42619_ = register("carrot");
	public static final Item f_42620_ = register("potato");
	public static final Item f_42659_ = register("cooked_mutton");
	public static final Item f_42687_ = register("pumpkin_pie");
	public static final Item f_42698_ = register("cooked_rabbit");
	public static final Item f_42732_ = register("beetroot");
	public static final Item f_42780_ = register("sweet_berries");
	public static final Item f_151079_ = register("glow_berries");

	private static Item register(String name) {
		Item item = new Item(new Item.Properties());
		ForgeRegistries.ITEMS.register(new ResourceLocation(name), item);
		return item;
	}
}
