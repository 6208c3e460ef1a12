// Stand-in for Minecraft (stubs/): the blocks the mod, its example and its tests use.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.Block.Shape;

public final class Blocks {
    public static final Block AIR = new Block(Shape.AIR);
    public static final Block WATER = new Block(Shape.FLUID);
    public static final Block STONE = new Block(Shape.FULL);
    public static final Block GRASS_BLOCK = new Block(Shape.FULL);
    public static final Block DIRT = new Block(Shape.FULL);
    public static final Block COARSE_DIRT = new Block(Shape.FULL);
    public static final Block PODZOL = new Block(Shape.FULL);
    public static final Block MYCELIUM = new Block(Shape.FULL);
    public static final Block MUD = new Block(Shape.FULL);
    public static final Block ROOTED_DIRT = new Block(Shape.FULL);
    public static final Block SAND = new Block(Shape.FULL);
    /**
     * Here the empty cauldron is a plain block; in Minecraft it is a CauldronBlock.
     */
    public static final Block CAULDRON = new Block(Shape.PARTIAL);
    public static final Block WATER_CAULDRON = new LayeredCauldronBlock();

    private Blocks() {
    }
}
