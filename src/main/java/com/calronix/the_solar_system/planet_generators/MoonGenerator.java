/*
 * Generates each 16x16 chunk of a low, lightly cratered stone surface for a Bukkit world. The
 * steps follow a fixed order: up to MAX_CRATERS chunk-local craters are drawn first, then each
 * column gets a sin–cos base height, a small bump where a slower wave passes MOUNTAIN_THRESHOLD,
 * and a cut from the deepest crater over it. Each column is then filled from y 0: a stone top, a
 * shallow band where stone is randomly swapped for iron ore or iron blocks, and solid stone below.
 * Every draw comes from the one supplied Random, so the order of calls fixes the result.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class MoonGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60; // Base height of the terrain
    private static final int VARIATION = 3; // Slight terrain variation
    /**
     * The top block is outside the band, so 5 yields four mixed layers directly below the surface.
     */
    private static final int STONE_DEPTH = 5; // Depth of the ore layer below the surface

    // Mountain and crater settings
    private static final double MOUNTAIN_THRESHOLD = 0.85;
    /**
     * Because the bump is rescaled to this maximum, a cap of 2 keeps the rises at most two blocks
     * high.
     */
    private static final int MAX_MOUNTAIN_HEIGHT = 2;

    private static final int MAX_CRATERS = 2;
    private static final int MIN_CRATER_RADIUS = 3;
    private static final int MAX_CRATER_RADIUS = 6;
    private static final int MAX_CRATER_DEPTH = 3;

    /**
     * The crater list is built once per call and reused for all 256 columns of the chunk.
     */
    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunkData = createChunkData(world);

        // Generate crater centers and properties
        class Crater {
            /**
             * The coordinates are local to the chunk. Radius and depth are doubles so the falloff
             * ratio is computed in floating point.
             */
            int centerX, centerZ;
            double radius;
            double depth;

            Crater(int centerX, int centerZ, double radius, double depth) {
                this.centerX = centerX;
                this.centerZ = centerZ;
                this.radius = radius;
                this.depth = depth;
            }
        }

        List<Crater> craters = new ArrayList<>();
        // nextInt(3) yields 0..2 craters per chunk.
        int craterCount = random.nextInt(MAX_CRATERS + 1); // 0 to MAX_CRATERS

        for (int i = 0; i < craterCount; i++) {
            int centerX = random.nextInt(16);
            int centerZ = random.nextInt(16);
            // The radius ranges from 3 to 6, and the depth below ranges from 1 to 3.
            int radius = MIN_CRATER_RADIUS + random.nextInt(MAX_CRATER_RADIUS - MIN_CRATER_RADIUS + 1);
            int depth = 1 + random.nextInt(MAX_CRATER_DEPTH);

            craters.add(new Crater(centerX, centerZ, radius, depth));
        }

        // Generate base terrain, mountains, and craters
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // World-space coordinates make the waves line up across chunk borders.
                int worldX = chunkX * 16 + x;
                int worldZ = chunkZ * 16 + z;

                // Base terrain height
                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                // The truncating cast keeps the base surface within 57..63.
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;

                // Mountain generation
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // Example: noise 0.925 gives (0.075/0.15)*2 = 1.0, so the column rises by one
                    // block. Only a product of exactly 1 reaches the full 2.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) / (1 - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }

                // Crater generation
                int craterAdjustment = 0;
                for (Crater crater : craters) {
                    // The craters are measured in local coordinates, so one centred near an edge
                    // is clipped there rather than spilling into the next chunk.
                    double dx = x - crater.centerX;
                    double dz = z - crater.centerZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);

                    if (distance < crater.radius) {
                        // Radius 6, depth 3 and distance 2 give (1-1/3)*3 = 2. Columns at the rim
                        // truncate to 0. Where craters overlap, the deepest one is used rather
                        // than their sum.
                        int adjustment = (int) ((1 - distance / crater.radius) * crater.depth);
                        if (adjustment > craterAdjustment) {
                            craterAdjustment = adjustment;
                        }
                    }
                }

                columnHeight -= craterAdjustment;

                // Ensure columnHeight is at least 1
                if (columnHeight < 1) {
                    columnHeight = 1;
                }

                // Place blocks
                for (int y = 0; y <= columnHeight; y++) {
                    if (y == columnHeight) {
                        chunkData.setBlock(x, y, z, Material.STONE); // Top layer
                    } else if (y > columnHeight - STONE_DEPTH) {
                        // Randomly place rare blocks
                        int randomOre = random.nextInt(10);
                        switch (randomOre) {
                            case 1:
                                chunkData.setBlock(x, y, z, Material.IRON_ORE);
                                break;
                            case 2:
                                chunkData.setBlock(x, y, z, Material.IRON_BLOCK);
                                break;
                            default:
                                chunkData.setBlock(x, y, z, Material.STONE);
                                break;
                        }
                    } else {
                        chunkData.setBlock(x, y, z, Material.STONE); // Subsurface
                    }
                }
            }
        }
        return chunkData;
    }
}
