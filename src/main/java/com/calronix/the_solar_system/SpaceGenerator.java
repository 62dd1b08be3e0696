package com.calronix.the_solar_system;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Empty space between the bodies: every chunk is left as air. createPlanet builds the bodies'
 * spheres into it.
 */
public class SpaceGenerator extends ChunkGenerator {

    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        return createChunkData(world);
    }
}
