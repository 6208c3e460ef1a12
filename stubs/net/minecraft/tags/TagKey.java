// Stand-in for Minecraft (stubs/): a tag, holding its members itself.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(Set<T> values) {
}
