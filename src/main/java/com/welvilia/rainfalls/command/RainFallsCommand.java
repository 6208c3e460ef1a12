/*
 * Registers an operator-only rainfalls command. Its enable and disable subcommands set the on/off
 * switch kept in RainEvents and report the new state, while status only reads that switch and
 * reports it; every branch returns Command.SINGLE_SUCCESS.
 */
package com.welvilia.rainfalls.command;

import com.welvilia.rainfalls.event.RainEvents;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class RainFallsCommand {
    private RainFallsCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("rainfalls")
                .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("enable").executes(context -> setEnabled(context, true)))
                .then(Commands.literal("disable").executes(context -> setEnabled(context, false)))
                .then(Commands.literal("status").executes(RainFallsCommand::status)));
    }

    private static int setEnabled(CommandContext<CommandSourceStack> context, boolean enabled) {
        RainEvents.setRainFallsEnabled(enabled);
        // Passing true also sends the change to other operators' chat in Minecraft; status passes
        // false since it changes nothing.
        context.getSource().sendSuccess(() -> Component.literal("RainFalls is now " + describe(enabled) + "."), true);
        return Command.SINGLE_SUCCESS;
    }

    private static int status(CommandContext<CommandSourceStack> context) {
        boolean enabled = RainEvents.isRainFallsEnabled();
        context.getSource().sendSuccess(() -> Component.literal("RainFalls is " + describe(enabled) + "."), false);
        return Command.SINGLE_SUCCESS;
    }

    private static String describe(boolean enabled) {
        return enabled ? "enabled" : "disabled";
    }
}
