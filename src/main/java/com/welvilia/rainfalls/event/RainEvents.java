/*
 * Creates rain effects on the server. At the end of each level tick, but only every
 * checkIntervalTicks, a dimension that is raining or thundering picks one living, non-spectator
 * player in round-robin order. It then samples random columns around that player and passes each
 * one to RainPlacementManager.attemptRainPlacement. After at least one success, the player gets a
 * scaled random cooldown. The static maps, keyed by dimension id string or player UUID, are shared
 * by all levels, and a global flag turns the whole process on or off.
 */
package com.welvilia.rainfalls.event;

import com.welvilia.rainfalls.Config;
import com.welvilia.rainfalls.RainFalls;
import com.welvilia.rainfalls.logic.RainPlacementManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = RainFalls.MODID)
public final class RainEvents {
    /**
     * The stored index can be out of bounds after players leave, so getNextPlayer resets it to 0.
     */
    private static final Map<String, Integer> PLAYER_INDEX_BY_DIMENSION = new HashMap<>();
    /**
     * Used only to log rain start and stop, and updated only on check ticks that pass the enabled
     * check.
     */
    private static final Map<String, Boolean> WAS_RAINING_BY_DIMENSION = new HashMap<>();
    /**
     * A player with no entry is treated as 0, meaning free to place.
     */
    private static final Map<UUID, Long> NEXT_ALLOWED_TICK_BY_PLAYER = new HashMap<>();

    /**
     * While false, onLevelTick returns before updating rain state, so the first check after
     * turning it back on may log a start or stop.
     */
    private static boolean rainFallsEnabled = true;

    private RainEvents() {
    }

    public static boolean isRainFallsEnabled() {
        return rainFallsEnabled;
    }

    public static void setRainFallsEnabled(boolean enabled) {
        rainFallsEnabled = enabled;
    }

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        // Client-side levels are skipped, so all placement logic runs on the server only.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        if (!rainFallsEnabled) {
            return;
        }

        long gameTime = level.getGameTime();
        // The Math.max keeps the modulo below from dividing by zero.
        int checkIntervalTicks = Math.max(1, Config.CHECK_INTERVAL_TICKS.get());

        if (gameTime % checkIntervalTicks != 0) {
            return;
        }

        String dimensionKey = level.dimension().location().toString();
        // Thunder counts as rain.
        boolean isRainingNow = level.isRaining() || level.isThundering();
        boolean wasRaining = WAS_RAINING_BY_DIMENSION.getOrDefault(dimensionKey, false);

        if (isRainingNow && !wasRaining) {
            RainFalls.LOGGER.info("Rain started in dimension {}", dimensionKey);
        } else if (!isRainingNow && wasRaining) {
            RainFalls.LOGGER.info("Rain stopped in dimension {}", dimensionKey);
        }

        WAS_RAINING_BY_DIMENSION.put(dimensionKey, isRainingNow);

        if (!isRainingNow) {
            return;
        }

        // The order of the list from level.players() sets the round-robin order.
        List<ServerPlayer> players = level.players()
                .stream()
                .filter(player -> player.isAlive() && !player.isSpectator())
                .toList();

        if (players.isEmpty()) {
            return;
        }

        // Returns null only for an empty list, which was already ruled out above.
        ServerPlayer chosenPlayer = getNextPlayer(level, players);

        if (chosenPlayer == null) {
            return;
        }

        UUID playerId = chosenPlayer.getUUID();
        long nextAllowedTick = NEXT_ALLOWED_TICK_BY_PLAYER.getOrDefault(playerId, 0L);

        // A player on cooldown skips the whole check, and their turn is still used up because
        // getNextPlayer has already advanced the index.
        if (gameTime < nextAllowedTick) {
            return;
        }

        // The Math.max calls keep nextInt's bound positive even without the config minimums.
        int playerRange = Math.max(1, Config.PLAYER_RANGE.get());
        int attempts = Math.max(1, Config.PLACEMENT_ATTEMPTS_PER_CHECK.get());
        int maxPlacements = Math.max(1, Config.MAX_PLACEMENTS_PER_CHECK.get());

        int successfulPlacements = 0;

        // Every try counts toward attempts. With 16 attempts and a maximum of 4, the loop stops
        // after the fourth success or the sixteenth try, whichever comes first.
        for (int i = 0; i < attempts; i++) {
            BlockPos candidatePos = getRandomNearbyColumn(chosenPlayer, playerRange);

            boolean placed = RainPlacementManager.attemptRainPlacement(level, chosenPlayer, candidatePos);

            if (placed) {
                successfulPlacements++;

                if (successfulPlacements >= maxPlacements) {
                    break;
                }
            }
        }

        // Without a success, no cooldown is set, so the player can try again on their next turn.
        if (successfulPlacements > 0) {
            long playerCooldown = getScaledPlayerCooldown(level);
            NEXT_ALLOWED_TICK_BY_PLAYER.put(playerId, gameTime + playerCooldown);
        }
    }

    // Round-robin over the eligible players of a dimension, one player per check.
    private static ServerPlayer getNextPlayer(ServerLevel level, List<ServerPlayer> players) {
        if (players.isEmpty()) {
            return null;
        }

        String dimensionKey = level.dimension().location().toString();
        int currentIndex = PLAYER_INDEX_BY_DIMENSION.getOrDefault(dimensionKey, 0);

        // For example, if the stored index is 2 but only 2 players are left, the index falls back
        // to 0.
        if (currentIndex >= players.size()) {
            currentIndex = 0;
        }

        ServerPlayer chosenPlayer = players.get(currentIndex);

        // With 3 players and a stored index of 2, player 2 is chosen and 0 is stored for the next
        // turn.
        int nextIndex = currentIndex + 1;
        if (nextIndex >= players.size()) {
            nextIndex = 0;
        }

        PLAYER_INDEX_BY_DIMENSION.put(dimensionKey, nextIndex);

        return chosenPlayer;
    }

    private static BlockPos getRandomNearbyColumn(ServerPlayer player, int range) {
        RandomSource random = player.getRandom();

        // nextInt(2r+1) gives 0 to 2r, and subtracting r gives -r to r inclusive. With r = 32,
        // each offset falls between -32 and 32.
        int offsetX = random.nextInt(range * 2 + 1) - range;
        int offsetZ = random.nextInt(range * 2 + 1) - range;

        BlockPos playerPos = player.blockPosition();

        // Y stays at the player's own block Y, and only X and Z are moved.
        return new BlockPos(
                playerPos.getX() + offsetX,
                playerPos.getY(),
                playerPos.getZ() + offsetZ
        );
    }

    private static long getScaledPlayerCooldown(ServerLevel level) {
        RandomSource random = level.getRandom();

        int minSeconds = Config.PLAYER_COOLDOWN_MIN_SECONDS.get();
        int maxSeconds = Config.PLAYER_COOLDOWN_MAX_SECONDS.get();
        int minCapSeconds = Config.PLAYER_COOLDOWN_MIN_CAP_SECONDS.get();

        // For example, with a minimum of 10 and a maximum of 5, the cooldown becomes a fixed 10
        // seconds, or 200 ticks.
        if (maxSeconds < minSeconds) {
            maxSeconds = minSeconds;
        }

        // Seconds are converted to ticks at 20 per second, using long arithmetic.
        long minTicks = minSeconds * 20L;
        long maxTicks = maxSeconds * 20L;
        long minCapTicks = minCapSeconds * 20L;

        long baseCooldown = minTicks;

        if (maxTicks > minTicks) {
            // nextInt gives 0 to (max - min) inclusive. The defaults give 60 to 120 ticks, and at
            // most 72000 ticks fits in an int.
            baseCooldown += random.nextInt((int) ((maxTicks - minTicks) + 1L));
        }

        double multiplier = Config.RAIN_EVENT_TIME_MULTIPLIER.get();

        // At a multiplier of 0.05, a 60 tick base gives 3 and the 20 tick cap gives 1, so the
        // result is 3. At 0.5, a 100 tick base gives 50.
        long scaledCooldown = Math.round(baseCooldown * multiplier);
        long scaledMinimum = Math.round(minCapTicks * multiplier);

        return Math.max(scaledCooldown, scaledMinimum);
    }
}
