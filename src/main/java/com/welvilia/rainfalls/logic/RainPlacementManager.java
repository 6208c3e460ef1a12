/*
 * Decides whether rain falling on a column turns into water, either by raising a cauldron's fill
 * level or by placing a water source block on natural ground. attemptRainPlacement moves the
 * candidate to the column's surface. It then checks range from the player, the local cooldown and
 * whether it is raining there. Only then does it try the cauldron and then the source block. Each
 * success is recorded in a static per-dimension map of positions to end ticks, which blocks nearby
 * placements until that tick. Expired entries are pruned at the start of every attempt.
 */
package com.welvilia.rainfalls.logic;

import com.welvilia.rainfalls.Config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class RainPlacementManager {
    // Per dimension: recently used positions mapped to the game time their cooldown ends.
    private static final Map<String, Map<BlockPos, Long>> LOCAL_COOLDOWNS = new HashMap<>();

    private RainPlacementManager() {
    }

    /**
     * Returns true only when a block was actually changed. The cauldron path is tried first, and
     * the water path runs only if it returns false.
     */
    public static boolean attemptRainPlacement(ServerLevel level, ServerPlayer player, BlockPos candidatePos) {
        long gameTime = level.getGameTime();
        String dimensionKey = level.dimension().location().toString();
        // Pruning first means the cooldown scan below sees only unexpired entries, and an empty
        // dimension map is dropped.
        cleanupExpiredLocalCooldowns(dimensionKey, gameTime);

        // The candidate's Y is ignored. The heightmap gives the cell just above the highest
        // motion-blocking non-leaf block, so targetPos is that open cell and groundPos the block
        // beneath it.
        BlockPos targetPos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                new BlockPos(candidatePos.getX(), 0, candidatePos.getZ()));
        BlockPos groundPos = targetPos.below();

        // Clamped to at least 1 so a zero or negative setting still allows nearby columns. The
        // test is circular: with range 4, dx=3 and dz=2 pass (13 ≤ 16), but dx=3 and dz=3 fail (18
        // > 16).
        int maxHorizontalDistance = Math.max(1, Config.MAX_HORIZONTAL_DISTANCE_FROM_PLAYER.get());
        if (!isWithinHorizontalRange(player.blockPosition(), targetPos, maxHorizontalDistance)) {
            return false;
        }

        if (isBlockedByLocalCooldown(dimensionKey, targetPos, gameTime)) {
            return false;
        }

        // Rain is checked at the surface cell, not at the candidate's original height.
        if (!level.isRainingAt(targetPos)) {
            return false;
        }

        if (tryFillCauldron(level, groundPos)) {
            markSuccess(level, targetPos, gameTime);
            return true;
        }

        if (tryPlaceWaterSource(level, targetPos, groundPos)) {
            markSuccess(level, targetPos, gameTime);
            return true;
        }

        return false;
    }

    /**
     * Works on the block under the surface cell. A roll above the chance fails, so a chance of
     * 0.25 succeeds when the roll is ≤ 0.25, and a chance of 1 or more always passes.
     */
    private static boolean tryFillCauldron(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.CAULDRON) && !state.is(Blocks.WATER_CAULDRON)) {
            return false;
        }

        RandomSource random = level.getRandom();
        double roll = random.nextDouble();
        double chance = Config.CAULDRON_FILL_CHANCE.get();
        if (roll > chance) {
            return false;
        }

        if (state.is(Blocks.CAULDRON)) {
            // An empty cauldron becomes a water cauldron at level 1.
            BlockState filled = Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 1);
            return level.setBlock(pos, filled, Block.UPDATE_ALL);
        }

        int currentLevel = state.getValue(LayeredCauldronBlock.LEVEL);
        // A full cauldron returns false, so the caller goes on to try tryPlaceWaterSource.
        if (currentLevel >= LayeredCauldronBlock.MAX_FILL_LEVEL) {
            return false;
        }

        BlockState increased = state.setValue(LayeredCauldronBlock.LEVEL, currentLevel + 1);
        return level.setBlock(pos, increased, Block.UPDATE_ALL);
    }

    /**
     * Makes its own random roll, independent of the cauldron roll, before inspecting any blocks.
     */
    private static boolean tryPlaceWaterSource(ServerLevel level, BlockPos targetPos, BlockPos groundPos) {
        RandomSource random = level.getRandom();
        double roll = random.nextDouble();
        double chance = Config.WATER_PLACEMENT_CHANCE.get();
        if (roll > chance) {
            return false;
        }

        BlockState targetState = level.getBlockState(targetPos);
        BlockState groundState = level.getBlockState(groundPos);

        // Existing fluid counts as replaceable, so a flowing water cell can be turned into a
        // source.
        if (!canRainReplace(targetState)) {
            return false;
        }

        // The ground must hold no fluid, must have a sturdy top face and must be in the allowed
        // set.
        boolean groundIsFluid = !groundState.getFluidState().isEmpty();
        if (groundIsFluid) {
            return false;
        }
        if (!groundState.isFaceSturdy(level, groundPos, Direction.UP)) {
            return false;
        }
        if (!isAllowedGround(groundState)) {
            return false;
        }

        return level.setBlock(targetPos, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
    }

    private static boolean canRainReplace(BlockState state) {
        return state.isAir() || state.canBeReplaced() || !state.getFluidState().isEmpty();
    }

    private static boolean isAllowedGround(BlockState state) {
        // Explicit blocks plus the sand and dirt tags; a block matched more than once still just
        // returns true.
        return state.is(Blocks.GRASS_BLOCK)
                || state.is(Blocks.DIRT)
                || state.is(Blocks.COARSE_DIRT)
                || state.is(Blocks.PODZOL)
                || state.is(Blocks.MYCELIUM)
                || state.is(Blocks.MUD)
                || state.is(Blocks.ROOTED_DIRT)
                || state.is(BlockTags.SAND)
                || state.is(BlockTags.DIRT);
    }

    private static boolean isWithinHorizontalRange(BlockPos origin, BlockPos target, int range) {
        int dx = origin.getX() - target.getX();
        int dz = origin.getZ() - target.getZ();
        // Compares squared distances, so no square root is needed.
        return dx * dx + dz * dz <= range * range;
    }

    /**
     * Only unexpired entries inside the radius block a placement, and a radius of 0 or less
     * disables blocking. With radius 3, a recent success at dx=2 and dz=2 blocks (8 ≤ 9).
     */
    private static boolean isBlockedByLocalCooldown(String dimensionKey, BlockPos targetPos, long gameTime) {
        Map<BlockPos, Long> cooldowns = LOCAL_COOLDOWNS.get(dimensionKey);
        if (cooldowns == null || cooldowns.isEmpty()) {
            return false;
        }

        int localCooldownRadius = Math.max(0, Config.LOCAL_COOLDOWN_RADIUS.get());
        if (localCooldownRadius <= 0) {
            return false;
        }
        int radiusSq = localCooldownRadius * localCooldownRadius;

        for (Map.Entry<BlockPos, Long> entry : cooldowns.entrySet()) {
            if (gameTime >= entry.getValue()) {
                continue;
            }

            BlockPos recentPos = entry.getKey();
            int dx = recentPos.getX() - targetPos.getX();
            int dz = recentPos.getZ() - targetPos.getZ();
            if (dx * dx + dz * dz <= radiusSq) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the surface position with the tick its cooldown ends. A success at tick 1000 with 200
     * cooldown ticks blocks until tick 1200, when gameTime >= 1200 expires it. A non-positive
     * cooldown records nothing.
     */
    private static void markSuccess(ServerLevel level, BlockPos pos, long gameTime) {
        long localCooldownTicks = Math.max(0L, Config.LOCAL_COOLDOWN_TICKS.get());
        if (localCooldownTicks <= 0L) {
            return;
        }

        String dimensionKey = level.dimension().location().toString();
        Map<BlockPos, Long> cooldowns = LOCAL_COOLDOWNS.computeIfAbsent(dimensionKey, key -> new HashMap<>());
        // immutable() stores a fixed position, so a mutable key passed in cannot change inside the
        // map later.
        cooldowns.put(pos.immutable(), gameTime + localCooldownTicks);
    }

    /**
     * Removes entries whose end tick has been reached through the iterator, which permits removal
     * during traversal.
     */
    private static void cleanupExpiredLocalCooldowns(String dimensionKey, long gameTime) {
        Map<BlockPos, Long> cooldowns = LOCAL_COOLDOWNS.get(dimensionKey);
        if (cooldowns == null || cooldowns.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<BlockPos, Long>> iterator = cooldowns.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, Long> entry = iterator.next();
            if (gameTime >= entry.getValue()) {
                iterator.remove();
            }
        }

        if (cooldowns.isEmpty()) {
            LOCAL_COOLDOWNS.remove(dimensionKey);
        }
    }
}
