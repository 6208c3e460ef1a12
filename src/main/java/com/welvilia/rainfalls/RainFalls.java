/*
 * Mod entry point: its constructor logs a load message and registers Config.SPEC as a SERVER
 * config. Through @EventBusSubscriber, the static handler adds the RainFallsCommand tree to the
 * dispatcher each time commands are registered.
 */
package com.welvilia.rainfalls;

import com.welvilia.rainfalls.command.RainFallsCommand;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

@Mod(RainFalls.MODID)
@EventBusSubscriber(modid = RainFalls.MODID)
public class RainFalls {
    public static final String MODID = "rainfalls";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RainFalls(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("RainFalls loaded.");
        // Registering the spec here is what gives the Config handles values to return from get().
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs for every command registration event, so the command tree is added to each new
        // dispatcher.
        RainFallsCommand.register(event.getDispatcher());
    }
}
