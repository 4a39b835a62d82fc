/*
 * Registers the single mob effect under id "childs_sadness" in the "play_or_perish" namespace; the
 * supplier builds it only when the effect registry fires.
 */
package net.mcreator.playorperish.init;

import net.mcreator.playorperish.potion.ChildsSadnessMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class PlayOrPerishModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "play_or_perish");
	public static final RegistryObject<MobEffect> CHILDS_SADNESS = REGISTRY.register("childs_sadness", () -> new ChildsSadnessMobEffect());
}
