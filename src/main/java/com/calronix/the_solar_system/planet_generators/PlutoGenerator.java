/*
 * Generates each 16x16 chunk of a snow-capped, cratered surface with taller peaks for a Bukkit
 * world. Craters local to the chunk are drawn first from the supplied Random. Each column then
 * combines a sin–cos base height, a mountain rise where a slower wave passes MOUNTAIN_THRESHOLD,
 * and the deepest crater cut over it. It fills the column from y 0 with a snow block on top, a
 * band mostly of red concrete with rare ice below that, and stone beneath. The draws share one
 * Random in a fixed order, so inserting a draw changes all later block choices.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class PlutoGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60; // Base height of the terrain
    private static final int VARIATION = 3; // Slight terrain variation
    /**
     * The surface block is not counted in this band, so 5 gives four layers; a column height of 60
     * covers y 56..59.
     */
    private static final int STONE_DEPTH = 5; // Depth of the layer below the surface

    // Mountain and crater settings
    private static final double MOUNTAIN_THRESHOLD = 0.85;
    /**
     * Here the excess over the threshold is multiplied directly, not normalised, so the real
     * maximum is 0.15*30 = 4.5, which truncates to 4 blocks.
     */
    private static final int MAX_MOUNTAIN_HEIGHT = 30;

    private static final int MAX_CRATERS = 2;
    private static final int MIN_CRATER_RADIUS = 4;
    private static final int MAX_CRATER_RADIUS = 8;
    private static final int MAX_CRATER_DEPTH = 5;

    /**
     * The craters are built once and then applied to all 256 columns of the chunk.
     */
    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunkData = createChunkData(world);

        // Generate crater centers and properties
        class Crater {
            /**
             * The centers are chunk-local. The double radius and depth keep the falloff ratio
             * fractional.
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
        // The count is 0..2 craters, and the radius and depth that follow range over 4..8 and
        // 1..5.
        int craterCount = random.nextInt(MAX_CRATERS + 1); // 0 to MAX_CRATERS

        for (int i = 0; i < craterCount; i++) {
            int centerX = random.nextInt(16);
            int centerZ = random.nextInt(16);
            int radius = MIN_CRATER_RADIUS + random.nextInt(MAX_CRATER_RADIUS - MIN_CRATER_RADIUS + 1);
            int depth = 1 + random.nextInt(MAX_CRATER_DEPTH);

            craters.add(new Crater(centerX, centerZ, radius, depth));
        }

        // Generate base terrain, mountains, and craters
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Using world coordinates for the waves keeps the terrain seamless across chunk
                // borders.
                int worldX = chunkX * 16 + x;
                int worldZ = chunkZ * 16 + z;

                // Base terrain height
                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;

                // Mountain generation
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // Example: noise 0.95 gives (0.95-0.85)*30 = 3 extra blocks.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }

                // Crater generation
                int craterAdjustment = 0;
                for (Crater crater : craters) {
                    // Because the distance uses local coordinates, a crater is clipped at the
                    // chunk edge.
                    double dx = x - crater.centerX;
                    double dz = z - crater.centerZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);

                    if (distance < crater.radius) {
                        // Radius 8, depth 5 and distance 2 give 0.75*5 = 3.75, truncated to 3. The
                        // deepest covering crater wins; overlaps are not summed.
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
                        chunkData.setBlock(x, y, z, Material.SNOW_BLOCK);
                    } else if (y > columnHeight - STONE_DEPTH) {
                        // 70% of band cells take the rare-block path, and only 1 in 1000 of those
                        // becomes ice; the other 30% are stone.
                        if (random.nextInt(100) >= 30) {
                            if (random.nextInt(1000) == 1) {
                                chunkData.setBlock(x, y, z, Material.ICE);
                            } else {
                                chunkData.setBlock(x, y, z, Material.RED_CONCRETE);
                            }
                        } else {
                            chunkData.setBlock(x, y, z, Material.STONE);
                        }
                    } else {
                        chunkData.setBlock(x, y, z, Material.STONE);
                    }
                }
            }
        }
        return chunkData;
    }
}
