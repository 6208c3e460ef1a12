/*
 * Checks when rain-driven placement happens: the check schedule, the weather it needs, the order
 * in which players are taken and the wait after a success.
 */
package com.welvilia.rainfalls;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RainEventsTest extends HostTest {
    @Test
    void rainTicksPlaceUpToTheMaximumOnEachCheckWhileItRains() {
        addPlayer(0, true, false);

        tick(19);
        assertEquals(0, water(0));
        tick(1);
        assertEquals(4, water(0));

        level.setWeather(false, false);
        tick(400);
        assertEquals(4, water(0));

        // Thunder alone, with raining false, still counts as rain for placement.
        level.setWeather(false, true);
        tick(20);
        assertEquals(8, water(0));
    }

    @Test
    void checksTakeTheAliveNonSpectatorPlayersInTurn() {
        addPlayer(0, true, false);
        addPlayer(100, false, false);
        addPlayer(200, true, true);
        addPlayer(300, true, false);

        tick(20);
        assertEquals(4, water(0));
        assertEquals(0, water(300));
        tick(20);
        assertEquals(4, water(300));
        assertEquals(0, water(100) + water(200));
    }

    @Test
    void aSuccessfulPlayerWaitsTheScaledCooldownButNoLessThanTheScaledCap() {
        Config.PLAYER_COOLDOWN_MIN_SECONDS.set(1);
        Config.PLAYER_COOLDOWN_MAX_SECONDS.set(1);
        Config.PLAYER_COOLDOWN_MIN_CAP_SECONDS.set(3);
        Config.RAIN_EVENT_TIME_MULTIPLIER.set(2.0);
        addPlayer(0, true, false);

        // The cooldown is 1 s × 2 = 2 s, raised to the cap of 3 s × 2 = 6 s, or 120 ticks; the
        // first success at tick 20 makes the next one due at tick 140.
        tick(139);
        assertEquals(4, water(0));
        tick(1);
        assertEquals(8, water(0));
    }
}
