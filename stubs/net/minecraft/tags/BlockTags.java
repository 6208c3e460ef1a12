// Stand-in for Minecraft (stubs/): block tags with the members the game gives them among the stand-in blocks.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    public static final TagKey<Block> SAND = new TagKey<>(Set.of(Blocks.SAND));
    public static final TagKey<Block> DIRT = new TagKey<>(Set.of(Blocks.DIRT, Blocks.GRASS_BLOCK, Blocks.PODZOL,
            Blocks.COARSE_DIRT, Blocks.MYCELIUM, Blocks.ROOTED_DIRT, Blocks.MUD));

    private BlockTags() {
    }
}
