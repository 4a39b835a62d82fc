// Stand-in for Minecraft's LivingEntity: needs its type's attributes; holds effects and counts them down each tick.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level, UUID uuid) {
		super(type, level, uuid);
		if (type != null)
			Objects.requireNonNull(DefaultAttributes.m_22297_(type), () -> "No attributes for " + m_7755_().getString());
	}

	public boolean m_7292_(MobEffectInstance effect) {
		// Replaces any current instance of the effect outright, unlike Minecraft, which merges
		// with it and can refuse the effect.
		effects.put(effect.m_19544_(), effect);
		System.out.println(m_7755_().getString() + " gets effect " + ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_()) + " for " + effect.m_19557_() + " ticks");
		return true;
	}

	public void tickEffects() {
		effects.values().removeIf(effect -> !effect.tick(this));
	}
}
