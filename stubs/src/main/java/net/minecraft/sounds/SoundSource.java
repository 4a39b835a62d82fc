// Stand-in for Minecraft's SoundSource.
package net.minecraft.sounds;

import java.util.Locale;

public enum SoundSource {
	/**
	 * Only three of Minecraft's sound sources; others, such as master, fail to parse.
	 */
	HOSTILE, NEUTRAL, PLAYERS;

	public String m_12676_() {
		return name().toLowerCase(Locale.ROOT);
	}
}
