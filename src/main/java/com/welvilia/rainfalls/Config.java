/*
 * Defines the server configuration spec for the rain effects, grouped into three sections: timing,
 * placement and chances. The static block defines each entry on one shared builder, opening and
 * closing each section in turn, and builds SPEC only after every value is defined. The public
 * handles are read with get() when they are needed: RainFalls registers SPEC as a server config,
 * and RainEvents reads the timing and placement values on each check. Each entry gives a default
 * plus an inclusive minimum and maximum.
 */
package com.welvilia.rainfalls;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    /**
     * Assigned last in the static block, so the built spec holds every entry defined above it.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Each handle returns its current value through get(), so callers read it at the time of use
     * instead of keeping a copy.
     */
    public static final ModConfigSpec.IntValue CHECK_INTERVAL_TICKS;
    public static final ModConfigSpec.DoubleValue RAIN_EVENT_TIME_MULTIPLIER;
    public static final ModConfigSpec.IntValue PLAYER_COOLDOWN_MIN_SECONDS;
    public static final ModConfigSpec.IntValue PLAYER_COOLDOWN_MAX_SECONDS;
    public static final ModConfigSpec.IntValue PLAYER_COOLDOWN_MIN_CAP_SECONDS;
    public static final ModConfigSpec.IntValue LOCAL_COOLDOWN_TICKS;

    public static final ModConfigSpec.IntValue PLACEMENT_ATTEMPTS_PER_CHECK;
    public static final ModConfigSpec.IntValue MAX_PLACEMENTS_PER_CHECK;
    public static final ModConfigSpec.IntValue PLAYER_RANGE;
    public static final ModConfigSpec.IntValue MAX_HORIZONTAL_DISTANCE_FROM_PLAYER;
    public static final ModConfigSpec.IntValue LOCAL_COOLDOWN_RADIUS;

    public static final ModConfigSpec.DoubleValue WATER_PLACEMENT_CHANCE;
    public static final ModConfigSpec.DoubleValue CAULDRON_FILL_CHANCE;

    static {
        // One builder holds every entry, and the push and pop calls below place each key inside
        // its section.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Each push must be matched by a pop before the next section opens, or the following keys
        // would nest inside "timing".
        builder.push("timing");

        // The allowed range is 20 to 1200 ticks, or 1 to 60 seconds. RainEvents runs a check when
        // game time is a multiple of this value, so 60 gives checks at ticks 0, 60, 120 and so on.
        CHECK_INTERVAL_TICKS = builder
                .comment(
                        "How often RainFalls checks for possible rain effects, in ticks.",
                        "20 ticks = 1 second.",
                        "Lower values make the mod attempt placements more often.",
                        "Default: 60 ticks / 3 seconds."
                )
                .defineInRange("checkIntervalTicks", 60, 20, 20 * 60);

        // The allowed range is 0.05 to 10.0. RainEvents multiplies both the random base cooldown
        // and the cap floor by this value. For example, a base of 100 ticks at 0.5 becomes 50
        // ticks.
        RAIN_EVENT_TIME_MULTIPLIER = builder
                .comment(
                        "Multiplies the cooldown between successful rain-generated water placements.",
                        "1.0 = default behavior.",
                        "Values below 1.0 increase frequency after a successful placement.",
                        "Values above 1.0 decrease frequency.",
                        "This multiplier is applied after the base cooldown range below is chosen."
                )
                .defineInRange("rainEventTimeMultiplier", 1.0, 0.05, 10.0);

        // The allowed range is 1 to 3600 seconds, the same range as the maximum below.
        PLAYER_COOLDOWN_MIN_SECONDS = builder
                .comment(
                        "Minimum base cooldown in seconds after a successful placement before this player can place again.",
                        "Default: 3 seconds."
                )
                .defineInRange("playerCooldownMinSeconds", 3, 1, 60 * 60);

        // The spec does not check this value against the minimum. When it is lower, RainEvents
        // raises it to the minimum, which turns the cooldown into a fixed value.
        PLAYER_COOLDOWN_MAX_SECONDS = builder
                .comment(
                        "Maximum base cooldown in seconds after a successful placement before this player can place again.",
                        "Default: 6 seconds.",
                        "Should be greater than or equal to playerCooldownMinSeconds."
                )
                .defineInRange("playerCooldownMaxSeconds", 6, 1, 60 * 60);

        // The floor is scaled by the multiplier as well. At 0.05 with a 1 second cap, the floor
        // becomes round(20 * 0.05) = 1 tick.
        PLAYER_COOLDOWN_MIN_CAP_SECONDS = builder
                .comment(
                        "Absolute minimum cooldown floor in seconds after multiplier is applied.",
                        "This prevents the final cooldown from becoming too small.",
                        "Default: 1 second."
                )
                .defineInRange("playerCooldownMinCapSeconds", 1, 1, 60 * 60);

        // The allowed range is 20 ticks to 72000 ticks, or 1 second to 1 hour.
        LOCAL_COOLDOWN_TICKS = builder
                .comment(
                        "How long a successful placement blocks nearby placements, in ticks.",
                        "20 ticks = 1 second.",
                        "Default: 300 ticks / 15 seconds."
                )
                .defineInRange("localCooldownTicks", 300, 20, 20 * 60 * 60);

        // Closes "timing" before the "placement" section opens.
        builder.pop();

        builder.push("placement");

        // The allowed range is 1 to 128. RainEvents stops trying columns early once
        // MAX_PLACEMENTS_PER_CHECK successes are reached.
        PLACEMENT_ATTEMPTS_PER_CHECK = builder
                .comment(
                        "How many random nearby columns RainFalls checks each time it runs.",
                        "Higher values make water/cauldron effects much easier to notice.",
                        "This controls how aggressively the mod searches for valid spots.",
                        "Default: 16."
                )
                .defineInRange("placementAttemptsPerCheck", 16, 1, 128);

        // The allowed range is 1 to 64. It limits successes, not attempts, so it takes effect only
        // when it is lower than the attempt count.
        MAX_PLACEMENTS_PER_CHECK = builder
                .comment(
                        "Maximum successful rain effects allowed per check cycle.",
                        "This controls how many water sources or cauldron fills can happen each time RainFalls runs.",
                        "Higher values make rain feel much more active, but can be heavier on servers.",
                        "Default: 4."
                )
                .defineInRange("maxPlacementsPerCheck", 4, 1, 64);

        // The allowed range is 4 to 256. RainEvents picks each axis offset in [-range, range], so
        // 32 covers a 65 by 65 square of columns.
        PLAYER_RANGE = builder
                .comment(
                        "Random horizontal search range around the selected player.",
                        "RainFalls will choose random columns within this range.",
                        "Higher values make effects appear farther away from the player.",
                        "Default: 32 blocks."
                )
                .defineInRange("playerRange", 32, 4, 256);

        // The allowed range is 4 to 256, independent of playerRange.
        MAX_HORIZONTAL_DISTANCE_FROM_PLAYER = builder
                .comment(
                        "Maximum allowed horizontal distance from the player after the final surface position is found.",
                        "Usually this should be equal to or slightly higher than playerRange.",
                        "Default: 48 blocks."
                )
                .defineInRange("maxHorizontalDistanceFromPlayer", 48, 4, 256);

        // The minimum is 0, so the spacing check can be turned off, unlike the other placement
        // values, which start at 1 or 4.
        LOCAL_COOLDOWN_RADIUS = builder
                .comment(
                        "Radius around a successful placement where new placements are temporarily blocked.",
                        "Lower values allow water to appear closer together.",
                        "Set to 0 to disable local spacing checks.",
                        "Default: 8 blocks."
                )
                .defineInRange("localCooldownRadius", 8, 0, 128);

        builder.pop();

        builder.push("chances");

        // Probabilities are limited to the range 0.0 to 1.0.
        WATER_PLACEMENT_CHANCE = builder
                .comment(
                        "Chance to place a water source when a valid position is found.",
                        "0.0 = never place water.",
                        "1.0 = always place water.",
                        "Default: 0.5."
                )
                .defineInRange("waterPlacementChance", 0.5, 0.0, 1.0);

        CAULDRON_FILL_CHANCE = builder
                .comment(
                        "Chance to fill or increase a cauldron when found under rain.",
                        "0.0 = never fill.",
                        "1.0 = always fill.",
                        "Default: 0.65."
                )
                .defineInRange("cauldronFillChance", 0.65, 0.0, 1.0);

        builder.pop();

        // Called after the last pop, so every section is closed when the spec is built.
        SPEC = builder.build();
    }

    /**
     * Holds only static handles and is not meant to be instantiated.
     */
    private Config() {
    }
}
