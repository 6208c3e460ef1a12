/*
 * Wires the mod's subscribers and command to a game bus and dispatcher, then builds the floor, a
 * block of cauldrons and one player. It then loops over standard input until it ends. Each tick
 * line advances the level and posts one tick event per tick before printing a report. Weather
 * lines set the rain and thunder flags, and other non-empty lines run as commands from a level 4
 * console.
 */
package com.welvilia.rainfalls.example;

import com.welvilia.rainfalls.RainFalls;
import com.welvilia.rainfalls.event.RainEvents;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

// Does the host's part: loads the mod as a NeoForge server would, builds a flat overworld around one
// player, then reads "tick N", "weather clear|rain|thunder" or a server console command per line.
public final class RainFallsExample {
    private static final int RADIUS = 40;

    private RainFallsExample() {
    }

    public static void main(String[] args) throws IOException {
        // This throwaway mod bus and container only serve the loading step; the world is driven
        // through the game bus below.
        new RainFalls(BusBuilder.builder().build(), new ModContainer());
        IEventBus gameBus = BusBuilder.builder().build();
        gameBus.register(RainFalls.class);
        gameBus.register(RainEvents.class);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        gameBus.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack console = new CommandSourceStack(4, message -> System.out.println(message.getString()));

        // The level starts with rain and thunder off, so nothing falls until a weather line.
        ServerLevel level = new ServerLevel(new ResourceLocation("minecraft", "overworld"));
        List<BlockPos> cauldrons = new ArrayList<>();
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int z = -RADIUS; z <= RADIUS; z++) {
                // Rows with z above -10 are grass; the rest is stone where x is above 10 and sand
                // elsewhere, so (20,0,-20) is stone and (0,0,-20) is sand.
                Block ground = z > -10 ? Blocks.GRASS_BLOCK : x > 10 ? Blocks.STONE : Blocks.SAND;
                level.setBlock(new BlockPos(x, 0, z), ground.defaultBlockState(), 3);
                if (x >= 4 && x <= 12 && z >= 4 && z <= 12) {
                    // x and z run from 4 to 12, so the remainder is 0, 1 or 2: 0 gives an empty
                    // cauldron, otherwise a water cauldron at that level, e.g. (4,4) gives 8 % 3 =
                    // 2.
                    int water = (x + z) % 3;
                    cauldrons.add(new BlockPos(x, 1, z));
                    level.setBlock(new BlockPos(x, 1, z), water == 0 ? Blocks.CAULDRON.defaultBlockState()
                            : Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, water), 3);
                }
            }
        }
        level.players().add(new ServerPlayer(new BlockPos(0, 1, 0), true, false));

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            line = line.trim();
            if (line.startsWith("tick ")) {
                // A count of zero or below runs no ticks but still prints a report.
                for (int i = Integer.parseInt(line.substring(5).trim()); i > 0; i--) {
                    level.tick();
                    gameBus.post(new LevelTickEvent.Post(level));
                }
                report(level, cauldrons);
            } else if (line.matches("weather (clear|rain|thunder)")) {
                // clear sets (false, false), rain sets (true, false) and thunder sets (true,
                // true).
                level.setWeather(!line.endsWith("clear"), line.endsWith("thunder"));
            } else if (!line.isEmpty()) {
                try {
                    dispatcher.execute(line, console);
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    private static void report(ServerLevel level, List<BlockPos> cauldrons) {
        int waterSources = 0;
        for (int x = -RADIUS; x <= RADIUS; x++) {
            for (int z = -RADIUS; z <= RADIUS; z++) {
                // Counts stacked water from y=1 up in every column of the 81 by 81 floor.
                for (int y = 1; level.getBlockState(new BlockPos(x, y, z)).is(Blocks.WATER); y++) {
                    waterSources++;
                }
            }
        }
        List<Integer> levels = new ArrayList<>();
        for (BlockPos cauldron : cauldrons) {
            BlockState state = level.getBlockState(cauldron);
            // An empty cauldron reports 0; levels print in list order, x-major then z.
            levels.add(state.is(Blocks.CAULDRON) ? 0 : state.getValue(LayeredCauldronBlock.LEVEL));
        }
        System.out.println("Game time " + level.getGameTime() + ": " + waterSources + " water sources, cauldron levels " + levels);
    }
}
