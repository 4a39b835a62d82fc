// Stand-in for Minecraft's CustomBossEvents.
package net.minecraft.server.bossevents;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class CustomBossEvents {
	/**
	 * The id is ignored and the event is not stored, unlike Minecraft, which keeps it under that
	 * id.
	 */
	public CustomBossEvent m_136299_(ResourceLocation id, Component name) {
		return new CustomBossEvent(name);
	}
}
