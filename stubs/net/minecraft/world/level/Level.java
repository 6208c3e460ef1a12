// Stand-in for Minecraft (stubs/): any level; the server's is ServerLevel.
package net.minecraft.world.level;

public abstract class Level {
}
