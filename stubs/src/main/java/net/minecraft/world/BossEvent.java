// Stand-in for Minecraft's BossEvent: colour and overlay are not drawn here.
package net.minecraft.world;

public abstract class BossEvent {
	/**
	 * Nothing is stored here, unlike Minecraft.
	 */
	public void m_6451_(BossBarColor color) {
	}

	public void m_5648_(BossBarOverlay overlay) {
	}

	public enum BossBarColor {
		WHITE
	}

	public enum BossBarOverlay {
		PROGRESS
	}
}
