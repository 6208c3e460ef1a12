// Stand-in for Minecraft (stubs/): the faces of a block.
package net.minecraft.core;

public enum Direction {
    /**
     * Only UP; Minecraft has six.
     */
    UP
}
