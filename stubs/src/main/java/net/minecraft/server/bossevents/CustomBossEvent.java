// Stand-in for Minecraft's CustomBossEvent: shows its progress when it changes; its players are not tracked.
package net.minecraft.server.bossevents;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class CustomBossEvent extends BossEvent {
	private final Component name;
	private float progress = 1.0F;

	public CustomBossEvent(Component name) {
		this.name = name;
	}

	public void m_142711_(float progress) {
		if (progress != this.progress)
			System.out.printf("Boss bar %s: %.2f%n", name.getString(), progress);
		this.progress = progress;
	}

	/**
	 * Does nothing here; Minecraft adds the player and sends it the bar.
	 */
	public void m_6543_(ServerPlayer player) {
	}
}
