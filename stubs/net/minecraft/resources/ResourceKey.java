// Stand-in for Minecraft (stubs/): a registry key such as a dimension's.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
