// Stand-in for Minecraft (stubs/): a cauldron holding one to three levels of water.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LayeredCauldronBlock extends Block {
    public static final int MAX_FILL_LEVEL = 3;
    public static final IntegerProperty LEVEL = new IntegerProperty("level");

    public LayeredCauldronBlock() {
        super(Shape.PARTIAL, Map.of(LEVEL, 1));
    }
}
