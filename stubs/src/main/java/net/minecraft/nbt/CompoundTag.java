// Stand-in for Minecraft's CompoundTag: only named by SpawnEggItem.getType.
package net.minecraft.nbt;

public class CompoundTag {
}
