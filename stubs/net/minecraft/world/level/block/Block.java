// Stand-in for Minecraft (stubs/): a kind of block, by the shape the mod's rules ask about.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    public static final int UPDATE_ALL = 3;

    private final Shape shape;
    private final BlockState defaultBlockState;

    public Block(Shape shape) {
        this(shape, Map.of());
    }

    protected Block(Shape shape, Map<IntegerProperty, Integer> properties) {
        this.shape = shape;
        this.defaultBlockState = new BlockState(this, properties);
    }

    public Shape getShape() {
        return shape;
    }

    public BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public enum Shape {
        // AIR and FLUID can be replaced; FULL is a whole cube, sturdy on every face.
        AIR, FLUID, FULL, PARTIAL
    }
}
