/*
 * Calls RainPlacementManager.attemptRainPlacement directly, outside the tick schedule. It checks
 * which targets take water or fill a cauldron, and how a success blocks nearby targets for a
 * while. rainOn puts the given ground block at y=0 and aims the attempt at the block above it, for
 * a player at the origin who is not in the level's player list.
 */
package com.welvilia.rainfalls;

import com.welvilia.rainfalls.logic.RainPlacementManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RainPlacementManagerTest extends HostTest {
    private final ServerPlayer player = new ServerPlayer(new BlockPos(0, 1, 0), true, false);

    private boolean rainOn(int x, Block ground) {
        level.setBlock(new BlockPos(x, 0, 0), ground.defaultBlockState(), 3);
        return RainPlacementManager.attemptRainPlacement(level, player, new BlockPos(x, 1, 0));
    }

    @Test
    void cauldronsUnderTheRainFillOneLevelAtATimeUpToThree() {
        BlockPos cauldron = new BlockPos(0, 1, 0);
        level.setBlock(cauldron, Blocks.CAULDRON.defaultBlockState(), 3);
        // A zero fill chance makes the attempt fail and leaves the cauldron empty.
        Config.CAULDRON_FILL_CHANCE.set(0.0);
        assertFalse(rainOn(0, Blocks.GRASS_BLOCK));
        assertTrue(level.getBlockState(cauldron).is(Blocks.CAULDRON));

        Config.CAULDRON_FILL_CHANCE.set(1.0);
        // Each success raises the level by one, 1 then 2 then 3; a fourth attempt on the full
        // cauldron fails.
        for (int filled = 1; filled <= 3; filled++) {
            assertTrue(rainOn(0, Blocks.GRASS_BLOCK));
            assertTrue(level.getBlockState(cauldron).is(Blocks.WATER_CAULDRON));
            assertEquals(filled, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));
        }
        assertFalse(rainOn(0, Blocks.GRASS_BLOCK));
        assertEquals(3, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));
    }

    @Test
    void waterFallsOnDirtKindsAndSandButNotOnFluidsWithinReachWhileItRains() {
        assertTrue(rainOn(1, Blocks.GRASS_BLOCK));
        assertTrue(level.getBlockState(new BlockPos(1, 1, 0)).is(Blocks.WATER));
        assertTrue(rainOn(2, Blocks.SAND));
        assertTrue(rainOn(3, Blocks.MUD));
        assertFalse(rainOn(4, Blocks.WATER));
        assertFalse(rainOn(5, Blocks.STONE));
        // x=60 lies far outside the player range of 4 set by HostTest.
        assertFalse(rainOn(60, Blocks.GRASS_BLOCK));

        Config.WATER_PLACEMENT_CHANCE.set(0.0);
        assertFalse(rainOn(6, Blocks.GRASS_BLOCK));
        Config.WATER_PLACEMENT_CHANCE.set(1.0);
        level.setWeather(false, false);
        assertFalse(rainOn(7, Blocks.GRASS_BLOCK));
    }

    @Test
    void aSuccessBlocksItsNeighbourhoodForTheLocalCooldown() {
        Config.LOCAL_COOLDOWN_RADIUS.set(8);
        assertTrue(rainOn(0, Blocks.GRASS_BLOCK));
        // With radius 8, the success at x=0 blocks x=8 but not x=9, so the radius includes its
        // edge.
        assertFalse(rainOn(8, Blocks.GRASS_BLOCK));
        assertTrue(rainOn(9, Blocks.GRASS_BLOCK));

        // 300 ticks outlast the local cooldown.
        tick(300);
        assertTrue(rainOn(8, Blocks.GRASS_BLOCK));
    }
}
