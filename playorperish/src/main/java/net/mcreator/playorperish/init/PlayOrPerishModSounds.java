/*
 * Registers two sound events under the play_or_perish namespace through a Forge deferred register,
 * whose entries come into existence only once REGISTRY is registered to an event bus.
 */
package net.mcreator.playorperish.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PlayOrPerishModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "play_or_perish");
	/**
	 * The registry name and the resource location path are the same, so commands refer to this
	 * sound as play_or_perish:abby_cries.
	 */
	public static final RegistryObject<SoundEvent> ABBY_CRIES = REGISTRY.register("abby_cries", () -> SoundEvent.m_262824_(new ResourceLocation("play_or_perish", "abby_cries")));
	public static final RegistryObject<SoundEvent> ABBY_LAUGHS = REGISTRY.register("abby_laughs", () -> SoundEvent.m_262824_(new ResourceLocation("play_or_perish", "abby_laughs")));
}
