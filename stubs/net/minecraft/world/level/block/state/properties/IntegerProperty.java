// Stand-in for Minecraft (stubs/): a whole-number block state property such as a cauldron's level.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name) {
}
