// Stand-in for Minecraft (stubs/): a server level keeping blocks by position, air elsewhere;
// the host advances its time, sets its weather and adds its players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private long gameTime;
    private boolean raining;
    private boolean thundering;

    public ServerLevel(ResourceLocation dimension) {
        this.dimension = new ResourceKey<>(dimension);
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
    }

    public void setWeather(boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    public boolean isRaining() {
        return raining;
    }

    public boolean isThundering() {
        return thundering;
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public RandomSource getRandom() {
        return random;
    }

    // Just above the highest non-air block of the column.
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) {
                return new BlockPos(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new BlockPos(pos.getX(), MIN_Y, pos.getZ());
    }

    public boolean isRainingAt(BlockPos pos) {
        // Here rain needs only a weather flag and the column height; Minecraft also requires
        // isRaining itself and a biome where it rains.
        return (raining || thundering)
                && getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).getY() <= pos.getY();
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and every write succeeds, with no neighbour updates.
        blocks.put(pos, state);
        return true;
    }
}
