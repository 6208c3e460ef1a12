/*
 * Checks mod loading and the operator command. Constructing RainFalls must register the server
 * config, whose values fall under three sections and whose mod id must match the descriptor; the
 * rainfalls command must stop and restart placement and must answer only operators.
 */
package com.welvilia.rainfalls;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RainFallsTest extends HostTest {
    @Test
    void loadingRegistersTheServerConfigUnderTheDescribedModId() throws IOException {
        ModContainer container = new ModContainer();
        new RainFalls(BusBuilder.builder().build(), container);

        assertSame(Config.SPEC, container.getConfig(ModConfig.Type.SERVER));
        assertEquals(13, Config.SPEC.getValues().size());
        // distinct keeps first appearances, so this pins both the set of sections and the order of
        // their first values.
        assertEquals(List.of("timing", "placement", "chances"),
                Config.SPEC.getValues().keySet().stream().map(path -> path.split("\\.")[0]).distinct().toList());

        String descriptor = new String(RainFalls.class.getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes(),
                StandardCharsets.UTF_8);
        // Reads neoforge.mods.toml from the classpath and looks for the id given in the @Mod
        // annotation on RainFalls.
        assertTrue(descriptor.contains("modId=\"" + RainFalls.class.getAnnotation(Mod.class).value() + "\""));
    }

    @Test
    void operatorCommandTurnsRainFallsOffAndOn() throws CommandSyntaxException {
        addPlayer(0, true, false);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting the event on the game bus is what lets the mod's subscriber add its command to
        // this dispatcher.
        gameBus.post(new RegisterCommandsEvent(dispatcher));
        List<String> answers = new ArrayList<>();
        // Level 2 is exactly the command's required level; answers are collected as plain strings
        // in order.
        CommandSourceStack operator = new CommandSourceStack(2, message -> answers.add(message.getString()));

        dispatcher.execute("rainfalls disable", operator);
        dispatcher.execute("rainfalls status", operator);
        tick(200);
        assertEquals(0, water(0));

        dispatcher.execute("rainfalls enable", operator);
        dispatcher.execute("rainfalls status", operator);
        tick(20);
        assertEquals(4, water(0));
        assertEquals(List.of("RainFalls is now disabled.", "RainFalls is disabled.",
                "RainFalls is now enabled.", "RainFalls is enabled."), answers);

        // At level 1 the requirement fails, so the dispatcher finds no node for the first word and
        // throws; a bare rainfalls has no command of its own.
        CommandSourceStack player = new CommandSourceStack(1, message -> answers.add(message.getString()));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("rainfalls disable", player));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("rainfalls", operator));
        // Failed commands add no answers, leaving the four from before.
        assertEquals(4, answers.size());
    }
}
