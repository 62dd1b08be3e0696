package com.calronix.the_solar_system.planet_generators;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Red sand over four blocks of red sandstone, with stone below. Columns where |worldZ| is over 500
 * get ice, packed ice and a snow layer instead.
 */
public class MarsGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60;
    private static final int VARIATION = 3;
    private static final int SANDSTONE_DEPTH = 5;
    private static final double MOUNTAIN_THRESHOLD = 0.85;
    private static final int MAX_MOUNTAIN_HEIGHT = 20;

    // Define polar threshold: any column with |world Z| greater than this value is considered polar.
    private static final int POLAR_THRESHOLD = 500;

    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunkData = createChunkData(world);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = (chunkX * 16) + x;
                int worldZ = (chunkZ * 16) + z;

                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                // The int cast truncates toward zero, which keeps the offset within -3..3.
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;

                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // At the highest possible noise, (1.0 - 0.85) * 20 = 3, so mountains add at
                    // most 3 blocks.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }

                // Determine if this column is in a polar region
                boolean isPolar = Math.abs(worldZ) > POLAR_THRESHOLD;

                // Place a dead bush 1% of the time, unless in polar regions
                if (random.nextInt(100) == 1 && !isPolar) {
                    // The roll above is drawn before the polar test, so every column uses one
                    // value either way. The bush sits one block above the top, outside the fill
                    // loop's range.
                    chunkData.setBlock(x, columnHeight + 1, z, Material.DEAD_BUSH);
                }

                for (int y = 0; y <= columnHeight; y++) {
                    if (y == columnHeight) {
                        if (isPolar) {
                            // Polar region: surface is ice with snow on top
                            chunkData.setBlock(x, y, z, Material.ICE);
                            // Snow goes one block above the column, so this check keeps it below
                            // the world's height limit.
                            if (y + 1 < world.getMaxHeight()) {
                                chunkData.setBlock(x, y + 1, z, Material.SNOW);
                            }
                        } else {
                            // Non-polar region: red sand as usual
                            chunkData.setBlock(x, y, z, Material.RED_SAND);
                        }
                    } else if (y > columnHeight - SANDSTONE_DEPTH) {
                        // This band is the four blocks just under the top, columnHeight - 4
                        // through columnHeight - 1.
                        if (isPolar) {
                            // Layer beneath surface in polar region: packed ice
                            chunkData.setBlock(x, y, z, Material.PACKED_ICE);
                        } else {
                            // Non-polar: red sandstone as subsurface
                            chunkData.setBlock(x, y, z, Material.RED_SANDSTONE);
                        }
                    } else {
                        // Deep layers remain stone in both regions
                        chunkData.setBlock(x, y, z, Material.STONE);
                    }
                }
            }
        }
        return chunkData;
    }
}
