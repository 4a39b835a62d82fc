// Stand-in for Minecraft's ServerLevel: its entities, sounds played in it, and the shared spawn.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public final MinecraftServer server;
	public final List<Entity> entities = new CopyOnWriteArrayList<>();

	public ServerLevel(MinecraftServer server) {
		this.server = server;
	}

	public boolean m_7967_(Entity entity) {
		entities.add(entity);
		System.out.println("Entity " + entity.m_7755_().getString() + " added at " + entity.m_20183_());
		return true;
	}

	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		System.out.println("Sound " + sound.m_11660_() + " (" + source.m_12676_() + ") at " + pos);
	}

	/**
	 * Fixed at 0, 64, 0, whereas Minecraft reads the shared spawn from the level's saved data.
	 */
	public BlockPos m_220360_() {
		return new BlockPos(0, 64, 0);
	}
}
