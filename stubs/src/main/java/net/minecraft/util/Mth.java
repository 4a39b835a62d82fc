// Stand-in for Minecraft's Mth: the one angle helper that the mod calls.
package net.minecraft.util;

public class Mth {
	public static float m_14177_(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F)
			wrapped -= 360.0F;
		if (wrapped < -180.0F)
			wrapped += 360.0F;
		return wrapped;
	}
}
