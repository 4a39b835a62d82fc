/*
 * Defines a neutral effect whose only action is playing the ABBY_CRIES sound at the affected
 * entity on the server every 80 ticks.
 */
package net.mcreator.playorperish.potion;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.playorperish.init.PlayOrPerishModSounds;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ChildsSadnessMobEffect extends MobEffect {
	public ChildsSadnessMobEffect() {
		super(MobEffectCategory.NEUTRAL, -16735489);
	}

	@Override
	public List<ItemStack> getCurativeItems() {
		// An empty list means no item, milk included, removes the effect.
		ArrayList<ItemStack> cures = new ArrayList<>();
		return cures;
	}

	// Ticks once every 80 ticks of remaining duration
	@Override
	public boolean m_6584_(int duration, int amplifier) {
		// At 160 or 80 ticks left it fires; at 200, 200 % 80 is 40, so it doesn't.
		return duration % 80 == 0;
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		// The sound plays only on the server side, at the entity's position with volume 1 and
		// pitch 1.
		if (!entity.m_9236_().f_46443_ && entity.m_9236_() instanceof ServerLevel level) {
			level.m_5594_(null, entity.m_20183_(), PlayOrPerishModSounds.ABBY_CRIES.get(), SoundSource.PLAYERS, 1, 1);
		}
	}
}
