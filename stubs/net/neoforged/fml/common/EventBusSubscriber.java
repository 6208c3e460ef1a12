// Stand-in for NeoForge's loader (stubs/): marks a class whose static listeners the host registers.
package net.neoforged.fml.common;

/**
 * Not runtime-retained here, unlike NeoForge.
 */
public @interface EventBusSubscriber {
    String modid() default "";
}
