/*
 * A Monster subclass with no behaviour of its own. The packet constructor ignores the packet and
 * resolves the registered ABADDON type, init does nothing, and createAttributes returns
 * Monster.m_33035_() unchanged.
 */
package net.mcreator.playorperish.entity;

import net.mcreator.playorperish.init.PlayOrPerishModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class AbaddonEntity extends Monster {
	public AbaddonEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(PlayOrPerishModEntities.ABADDON.get(), world);
	}

	public AbaddonEntity(EntityType<AbaddonEntity> type, Level world) {
		super(type, world);
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_();
	}
}
