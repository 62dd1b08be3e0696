// Stand-in for the Minecraft server and the Bukkit API: only what the plug-in and its jobs call.
package org.bukkit;

public enum Material {
    AIR,
    BLUE_ICE,
    BLUE_TERRACOTTA,
    COARSE_DIRT,
    COBBLESTONE,
    DEAD_BUSH,
    DIAMOND_ORE,
    DIRT,
    GRANITE,
    GRASS_BLOCK,
    ICE,
    IRON_BLOCK,
    IRON_ORE,
    LIGHT_BLUE_TERRACOTTA,
    MAGMA_BLOCK,
    ORANGE_TERRACOTTA,
    PACKED_ICE,
    QUARTZ_BLOCK,
    RED_CONCRETE,
    RED_SAND,
    RED_SANDSTONE,
    RED_TERRACOTTA,
    SMOOTH_RED_SANDSTONE,
    SMOOTH_SANDSTONE,
    SNOW,
    SNOW_BLOCK,
    STONE,
    WATER,
    WHITE_TERRACOTTA
}
