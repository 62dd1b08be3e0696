/*
 * Generates each chunk from the same wave-and-crater heightmap as the Ceres generator: up to two
 * craters from the supplied Random, two sine-cosine waves over world coordinates, and a per-column
 * drop to the deepest covering crater. Columns are topped with a snow block. Under it come four
 * layers in which each block is drawn separately as iron ore, iron block or ice, with stone below
 * those.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class ErisGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60;
    private static final int VARIATION = 3;
    private static final int STONE_DEPTH = 5;
    private static final double MOUNTAIN_THRESHOLD = 0.85;
    private static final int MAX_MOUNTAIN_HEIGHT = 2;

    private static final int MAX_CRATERS = 2;
    private static final int MIN_CRATER_RADIUS = 3;
    private static final int MAX_CRATER_RADIUS = 6;
    private static final int MAX_CRATER_DEPTH = 3;

    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunkData = createChunkData(world);

        class Crater {
            int centerX, centerZ;
            double radius, depth;
            Crater(int centerX, int centerZ, double radius, double depth) {
                this.centerX = centerX;
                this.centerZ = centerZ;
                this.radius = radius;
                this.depth = depth;
            }
        }
        List<Crater> craters = new ArrayList<>();
        // Draws 0 to 2 craters with radius 3 to 6 and depth 1 to 3, centred on local coordinates 0
        // to 15.
        int craterCount = random.nextInt(MAX_CRATERS + 1);
        for (int i = 0; i < craterCount; i++) {
            int centerX = random.nextInt(16);
            int centerZ = random.nextInt(16);
            int radius = MIN_CRATER_RADIUS + random.nextInt(MAX_CRATER_RADIUS - MIN_CRATER_RADIUS + 1);
            int depth = 1 + random.nextInt(MAX_CRATER_DEPTH); // at least 1
            craters.add(new Crater(centerX, centerZ, radius, depth));
        }

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = (chunkX * 16) + x;
                int worldZ = (chunkZ * 16) + z;
                // Frequencies 0.1 and 0.05 give waves that repeat about every 63 and 126 blocks
                // (2π / frequency), so mountains appear only near the peaks of the slower wave.
                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // Scales the excess over 0.85 to between 0 and 2 blocks, truncated toward
                    // zero.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) / (1 - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }
                int craterAdjustment = 0;
                for (Crater crater : craters) {
                    double dx = x - crater.centerX;
                    double dz = z - crater.centerZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);
                    if (distance < crater.radius) {
                        // A crater at distance d lowers the column by depth × (1 − d / radius),
                        // truncated. At the centre of a depth 2 crater that is 2; at distance 1.5
                        // from the centre of a radius 3 crater it is 1.
                        int adjustment = (int) ((1 - (distance / crater.radius)) * crater.depth);
                        if (adjustment > craterAdjustment) {
                            craterAdjustment = adjustment;
                        }
                    }
                }
                columnHeight -= craterAdjustment;
                if (columnHeight < 1) { columnHeight = 1; }

                // With STONE_DEPTH 5, the middle branch covers the four blocks under the surface,
                // from columnHeight − 4 to columnHeight − 1.
                for (int y = 0; y <= columnHeight; y++) {
                    if (y == columnHeight) {

                        chunkData.setBlock(x, y, z, Material.SNOW_BLOCK);
                    } else if (y > columnHeight - STONE_DEPTH) {
                        // Underground: mostly ice with rare iron ore and iron blocks.
                        int randomOre = random.nextInt(10);
                        // nextInt(10) returns 0 to 9, so each of these blocks is iron ore on 1 and
                        // iron block on 2 (10% each), and ice otherwise (80%).
                        switch (randomOre) {
                            case 1:
                                chunkData.setBlock(x, y, z, Material.IRON_ORE);
                                break;
                            case 2:
                                chunkData.setBlock(x, y, z, Material.IRON_BLOCK);
                                break;
                            default:
                                chunkData.setBlock(x, y, z, Material.ICE);
                                break;
                        }
                    } else {
                        // Deep underground stone
                        chunkData.setBlock(x, y, z, Material.STONE);
                    }
                }
            }
        }
        return chunkData;
    }
}
