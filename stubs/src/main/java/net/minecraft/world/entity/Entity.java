// Stand-in for Minecraft's Entity: identity, position, rotation and crouching; no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
	private final EntityType<?> type;
	private final Level level;
	private final UUID uuid;
	private double x, y, z;
	public float yRot, xRot;
	public boolean crouching;

	protected Entity(EntityType<?> type, Level level, UUID uuid) {
		this.type = type;
		this.level = level;
		this.uuid = uuid;
	}

	public UUID m_20148_() {
		return uuid;
	}

	/**
	 * Gives the type's registry id as literal text, unlike Minecraft, which uses a custom name if
	 * one is set and otherwise the type's translated description.
	 */
	public Component m_7755_() {
		return Component.m_237113_(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)));
	}

	public Level m_9236_() {
		return level;
	}

	public MinecraftServer m_20194_() {
		return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public BlockPos m_20183_() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public boolean m_6047_() {
		return crouching;
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public void m_146870_() {
		if (level instanceof ServerLevel serverLevel && serverLevel.entities.remove(this))
			System.out.println("Entity " + m_7755_().getString() + " removed");
	}
}
