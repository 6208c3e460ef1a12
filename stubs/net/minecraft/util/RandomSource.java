// Stand-in for Minecraft (stubs/): the game's random numbers, here java.util.Random's.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
}
