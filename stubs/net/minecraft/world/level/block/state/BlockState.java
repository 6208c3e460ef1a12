// Stand-in for Minecraft (stubs/): a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Block.Shape;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = values;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.values().contains(block);
    }

    public Integer getValue(IntegerProperty property) {
        return values.get(property);
    }

    public BlockState setValue(IntegerProperty property, int value) {
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public FluidState getFluidState() {
        return new FluidState(block.getShape() != Shape.FLUID);
    }

    public boolean isFaceSturdy(Level level, BlockPos pos, Direction direction) {
        // Here sturdiness depends only on shape, ignoring level, position and face; Minecraft
        // checks the block's support shape against the given face.
        return block.getShape() == Shape.FULL;
    }

    public boolean isAir() {
        return block.getShape() == Shape.AIR;
    }

    public boolean canBeReplaced() {
        return block.getShape() == Shape.AIR || block.getShape() == Shape.FLUID;
    }
}
