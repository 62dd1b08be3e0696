/*
 * Generates each chunk as a deep flat ocean over a mixed icy floor for a Bukkit world. The
 * variation, mountain and crater constants are zero, so each column stays at BASE_HEIGHT 30. Each
 * column is filled from y 0: water at y 11..30 and one random block per cell at y 0..10. The
 * supplied Random gives one crater-count draw and then one draw per floor cell in column order.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class UranusGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 30; // Base height of the terrain
    private static final int VARIATION = 0; // Terrain variation
    /**
     * A column height of 30 puts the band at y 11..29; with the water top block at 30, that makes
     * 20 water layers.
     */
    private static final int STONE_DEPTH = 20; // Depth of the water layer below the surface

    // Mountain and crater settings
    private static final double MOUNTAIN_THRESHOLD = 0.00;
    private static final int MAX_MOUNTAIN_HEIGHT = 0;

    private static final int MAX_CRATERS = 0;
    private static final int MIN_CRATER_RADIUS = 0;
    private static final int MAX_CRATER_RADIUS = 0;
    private static final int MAX_CRATER_DEPTH = 0;

    /**
     * Every chunk has the same layout; only the floor mix differs, following the Random.
     */
    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunkData = createChunkData(world);

        // Generate crater centers and properties (even though MAX_CRATERS is 0)
        class Crater {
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
        // nextInt(1) is always 0, so the crater loop never runs, although it uses up one draw.
        int craterCount = random.nextInt(MAX_CRATERS + 1); // 0 to MAX_CRATERS

        for (int i = 0; i < craterCount; i++) {
            int centerX = random.nextInt(16);
            int centerZ = random.nextInt(16);
            int radius = MIN_CRATER_RADIUS + random.nextInt(MAX_CRATER_RADIUS - MIN_CRATER_RADIUS + 1);
            // The loop body needs MAX_CRATER_DEPTH of at least 1 if MAX_CRATERS is raised, because
            // Random.nextInt throws IllegalArgumentException on a bound of 0.
            int depth = 1 + random.nextInt(MAX_CRATER_DEPTH);

            craters.add(new Crater(centerX, centerZ, radius, depth));
        }

        // Generate base terrain, mountains, and craters
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = chunkX * 16 + x;
                int worldZ = chunkZ * 16 + z;

                // Base terrain height
                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                // This term is 0 because VARIATION is 0.
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;

                // Mountain generation
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // The excess is not normalised by (1 - threshold) here, and the zero height
                    // factor makes the rise 0.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }

                // Crater generation (not applied since MAX_CRATERS is 0)
                int craterAdjustment = 0;
                for (Crater crater : craters) {
                    double dx = x - crater.centerX;
                    double dz = z - crater.centerZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);

                    if (distance < crater.radius) {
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
                    // Everything from y 11 to y 30 is water, and the floor below takes y 0..10.
                    if (y == columnHeight) {
                        chunkData.setBlock(x, y, z, Material.WATER); // Top layer is water
                    } else if (y > columnHeight - STONE_DEPTH) {
                        chunkData.setBlock(x, y, z, Material.WATER); // Fill with water
                    } else {
                        // Randomly place blocks
                        int randomBlock = random.nextInt(10);

                        if (randomBlock <= 4) {
                            chunkData.setBlock(x, y, z, Material.PACKED_ICE);
                        } else if (randomBlock == 5) {
                            chunkData.setBlock(x, y, z, Material.STONE);
                        } else if (randomBlock == 6) {
                            chunkData.setBlock(x, y, z, Material.IRON_ORE);
                        } else if (randomBlock == 7) {
                            chunkData.setBlock(x, y, z, Material.SNOW_BLOCK);
                        } else if (randomBlock == 8) {
                            chunkData.setBlock(x, y, z, Material.BLUE_ICE);
                        } else if (randomBlock <= 10) {
                            chunkData.setBlock(x, y, z, Material.IRON_BLOCK);
                        }
                    }
                }
            }
        }
        return chunkData;
    }
}
