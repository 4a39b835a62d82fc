/*
 * Loads the mod as a dedicated server and checks, through Forge's registries, what it registered
 * under play_or_perish. Both entity types must be the mod's own holder objects and get a non-null
 * DefaultAttributes.m_22297_ result. Both spawn eggs must point at those types with the expected
 * colour values. childs_sadness must be a ChildsSadnessMobEffect, and each sound's location must
 * equal its registry id.
 */
package net.mcreator.playorperish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.playorperish.init.PlayOrPerishModEntities;
import net.mcreator.playorperish.potion.ChildsSadnessMobEffect;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

class LoadTest {
	private static ResourceLocation id(String path) {
		return new ResourceLocation("play_or_perish", path);
	}

	@Test
	void theLoaderRegistersEverythingUnderTheModId() throws Exception {
		ModLoader.load(Dist.DEDICATED_SERVER);
		EntityType<?> abby = ForgeRegistries.ENTITY_TYPES.getValue(id("abby_standing"));
		EntityType<?> abaddon = ForgeRegistries.ENTITY_TYPES.getValue(id("abaddon"));
		// assertSame, not assertEquals: the registry must hold the very instance the holder
		// returns.
		assertSame(PlayOrPerishModEntities.ABBY_STANDING.get(), abby);
		assertSame(PlayOrPerishModEntities.ABADDON.get(), abaddon);
		assertNotNull(DefaultAttributes.m_22297_(abby));
		assertNotNull(DefaultAttributes.m_22297_(abaddon));

		ForgeSpawnEggItem abbyEgg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.getValue(id("abby_standing_spawn_egg"));
		ForgeSpawnEggItem abaddonEgg = (ForgeSpawnEggItem) ForgeRegistries.ITEMS.getValue(id("abaddon_spawn_egg"));
		// The eggs are called with null, so the type must come from the egg itself.
		assertSame(abby, abbyEgg.m_43228_(null));
		assertSame(abaddon, abaddonEgg.m_43228_(null));
		assertEquals(-611917, abbyEgg.m_43211_(0));
		assertEquals(-10092544, abaddonEgg.m_43211_(1));

		assertInstanceOf(ChildsSadnessMobEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(id("childs_sadness")));
		for (String sound : new String[] { "abby_cries", "abby_laughs" })
			assertEquals(id(sound), ForgeRegistries.SOUND_EVENTS.getValue(id(sound)).m_11660_());
	}
}
