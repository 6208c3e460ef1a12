/*
 * Sets up each test with a fresh event bus carrying the mod's subscribers, a level whose id
 * differs per instance, and a config fixed in the constructor; tests then add players, advance
 * time with tick and count water. Config values and the RainEvents switch are static, so reset
 * puts every config value back to its default and switches RainFalls on again after each test.
 */
package com.welvilia.rainfalls;

import com.welvilia.rainfalls.event.RainEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.AfterEach;

// The host in tests: the mod's subscribers on a game bus, a raining level of its own, and a config
// by which each check places exactly maxPlacementsPerCheck water sources.
abstract class HostTest {
    private static final int RANGE = 4;
    /**
     * Counter shared across instances, so each level gets a new id: level0, level1 and so on.
     */
    private static int levels;

    final IEventBus gameBus = BusBuilder.builder().build();
    final ServerLevel level = new ServerLevel(new ResourceLocation("test", "level" + levels++));

    HostTest() {
        gameBus.register(RainFalls.class);
        gameBus.register(RainEvents.class);
        level.setWeather(true, false);
        // With checks every 20 ticks, a test's first check falls on its 20th call of tick.
        Config.CHECK_INTERVAL_TICKS.set(20);
        Config.PLAYER_RANGE.set(RANGE);
        Config.WATER_PLACEMENT_CHANCE.set(1.0);
        Config.LOCAL_COOLDOWN_RADIUS.set(0);
    }

    // A player standing on grass that covers its whole range.
    void addPlayer(int x, boolean alive, boolean spectator) {
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dz = -RANGE; dz <= RANGE; dz++) {
                level.setBlock(new BlockPos(x + dx, 0, dz), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        level.players().add(new ServerPlayer(new BlockPos(x, 1, 0), alive, spectator));
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            // The level's clock advances before subscribers see the tick event, so they read the
            // new game time.
            gameBus.post(new LevelTickEvent.Post(level));
        }
    }

    int water(int x) {
        int count = 0;
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dz = -RANGE; dz <= RANGE; dz++) {
                // Counts stacked water in each column from y=1 up to the first non-water block,
                // over the 9 by 9 square that RANGE covers.
                for (int y = 1; level.getBlockState(new BlockPos(x + dx, y, dz)).is(Blocks.WATER); y++) {
                    count++;
                }
            }
        }
        return count;
    }

    @AfterEach
    @SuppressWarnings({"rawtypes", "unchecked"})
    void reset() {
        for (ModConfigSpec.ConfigValue value : Config.SPEC.getValues().values()) {
            value.set(value.getDefault());
        }
        RainEvents.setRainFallsEnabled(true);
    }
}
