// Stand-in for Minecraft (stubs/): a player standing still at a position.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class ServerPlayer {
    private final UUID uuid = UUID.randomUUID();
    private final RandomSource random = new RandomSource();
    private final BlockPos position;
    private final boolean alive;
    private final boolean spectator;

    /**
     * Position, life and spectator mode are fixed here; a real player moves and changes them.
     */
    public ServerPlayer(BlockPos position, boolean alive, boolean spectator) {
        this.position = position;
        this.alive = alive;
        this.spectator = spectator;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockPos blockPosition() {
        return position;
    }
}
