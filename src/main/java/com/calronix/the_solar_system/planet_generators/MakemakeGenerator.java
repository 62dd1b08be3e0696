/*
 * Generates each chunk from the same wave heightmap as the other generators here. Two sine-cosine
 * waves over world coordinates set a height near 60, and a crater may lower it. Each column is
 * stone from y 0 up, except the four blocks under the surface, which are drawn one by one as iron
 * ore, iron block or stone. Craters here are single-column dimples: at most one per chunk, with
 * radius and depth both 1.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class MakemakeGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60;
    private static final int VARIATION = 3;
    private static final int STONE_DEPTH = 5;
    private static final double MOUNTAIN_THRESHOLD = 0.85;
    private static final int MAX_MOUNTAIN_HEIGHT = 2;

    private static final int MAX_CRATERS = 1;
    private static final int MIN_CRATER_RADIUS = 1;
    private static final int MAX_CRATER_RADIUS = 1;
    private static final int MAX_CRATER_DEPTH = 1;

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
        // nextInt(2) gives 0 or 1 craters. The radius and depth draws become nextInt(1), which
        // always returns 0, so both end up as 1, but each call still advances the Random.
        int craterCount = random.nextInt(MAX_CRATERS + 1);
        for (int i = 0; i < craterCount; i++) {
            int centerX = random.nextInt(16);
            int centerZ = random.nextInt(16);
            int radius = MIN_CRATER_RADIUS + random.nextInt(MAX_CRATER_RADIUS - MIN_CRATER_RADIUS + 1);
            int depth = 1 + random.nextInt(MAX_CRATER_DEPTH);
            craters.add(new Crater(centerX, centerZ, radius, depth));
        }

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = (chunkX * 16) + x;
                int worldZ = (chunkZ * 16) + z;
                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                int heightVariation = (int) (noise * VARIATION);
                // Heights before craters range from 57 to 65: a base of 60, -3 to 3 from the fast
                // wave, and up to 2 from the mountain wave.
                int columnHeight = BASE_HEIGHT + heightVariation;
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) / (1 - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }
                int craterAdjustment = 0;
                // With radius 1, the test distance < 1 holds only at the centre, where distance is
                // 0 and the drop is (1 − 0) × 1 = 1. The neighbouring columns sit at distance 1 or
                // more and are unchanged.
                for (Crater crater : craters) {
                    double dx = x - crater.centerX;
                    double dz = z - crater.centerZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);
                    if (distance < crater.radius) {
                        int adjustment = (int) ((1 - (distance / crater.radius)) * crater.depth);
                        if (adjustment > craterAdjustment) {
                            craterAdjustment = adjustment;
                        }
                    }
                }
                columnHeight -= craterAdjustment;
                // The lowest possible height is 56 (57 minus the one-block dimple), so this floor
                // is not reached with these constants.
                if (columnHeight < 1) { columnHeight = 1; }

                for (int y = 0; y <= columnHeight; y++) {
                    if (y == columnHeight) {
                        // Top layer: rocky surface.
                        chunkData.setBlock(x, y, z, Material.STONE);
                    } else if (y > columnHeight - STONE_DEPTH) {
                        // Subsurface: rocky material with chances for ores.
                        int randomOre = random.nextInt(10);
                        // Each of the four subsurface blocks draws nextInt(10) on its own: 1 gives
                        // iron ore, 2 gives iron block and anything else gives stone. That makes
                        // about one block in ten of each ore type.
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
                        chunkData.setBlock(x, y, z, Material.STONE);
                    }
                }
            }
        }
        return chunkData;
    }
}
