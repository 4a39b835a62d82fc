// Stand-in for Minecraft's ServerPlayer: an offline-mode player at the world spawn; messages to it are printed.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	private final String name;

	public ServerPlayer(MinecraftServer server, String name) {
		super(server.m_129783_(), UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		this.server = server;
		this.name = name;
		var spawn = server.m_129783_().m_220360_();
		m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_(name);
	}

	/**
	 * Prints the message to standard output instead of sending it to a client as the game does.
	 */
	public void m_213846_(Component message) {
		System.out.println("[" + name + "] " + message.getString());
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(server, this);
	}
}
