// Stand-in for Minecraft's CommandSourceStack: a player or the server console; feedback goes back to it.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
	public final MinecraftServer server;
	public final ServerPlayer player;
	public final double x, y, z;

	public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
		BlockPos spawn = server.m_129783_().m_220360_();
		this.x = player != null ? player.m_20185_() : spawn.m_123341_();
		this.y = player != null ? player.m_20186_() : spawn.m_123342_();
		this.z = player != null ? player.m_20189_() : spawn.m_123343_();
	}

	public ServerLevel m_81372_() {
		return server.m_129783_();
	}

	public void m_81352_(Component message) {
		tell(message);
	}

	/**
	 * broadcastToAdmins is ignored here, whereas Minecraft also relays the message to operators
	 * when the flag is true.
	 */
	public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
		tell(message.get());
	}

	private void tell(Component message) {
		if (player != null)
			player.m_213846_(message);
		else
			System.out.println("[Server] " + message.getString());
	}
}
