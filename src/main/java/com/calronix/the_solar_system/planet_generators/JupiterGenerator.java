/*
 * Produces a flat layered world: every column is built to height 10, with water at y 10, ice at y
 * 6–9 and packed ice at y 0–5. The noise, mountain and crater steps still run, but each
 * contributes zero with these constants. The only Random draw per chunk is the crater count.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class JupiterGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 10;
    private static final int VARIATION = 0;
    private static final int STONE_DEPTH = 5;
    private static final double MOUNTAIN_THRESHOLD = 0.0;
    private static final int MAX_MOUNTAIN_HEIGHT = 0;

    // No craters for this planet.
    private static final int MAX_CRATERS = 0;
    private static final int MIN_CRATER_RADIUS = 0;
    private static final int MAX_CRATER_RADIUS = 0;
    private static final int MAX_CRATER_DEPTH = 0;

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
        // No craters are generated since MAX_CRATERS is 0.
        List<Crater> craters = new ArrayList<>();
        // MAX_CRATERS 0 makes this nextInt(1), which always returns 0, so the crater list stays
        // empty.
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
                // World coordinates are still computed, but with every terrain term at zero they
                // have no effect on the result.
                int worldX = (chunkX * 16) + x;
                int worldZ = (chunkZ * 16) + z;
                // Add slight variation (even though VARIATION is 0).
                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                // VARIATION 0 multiplies the wave to 0 whatever its value, so every column starts
                // at BASE_HEIGHT 10.
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                // With threshold 0.0 this branch runs wherever the wave is positive. Unlike the
                // other generators, the excess is doubled here instead of rescaled, but the
                // product with MAX_MOUNTAIN_HEIGHT 0 is always 0.
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) * 2 * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }
                // No crater deformation.
                int craterAdjustment = 0;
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
                // Nothing is subtracted and the height stays 10, so the floor of 1 never applies.
                columnHeight -= craterAdjustment;
                if (columnHeight < 1) { columnHeight = 1; }

                // The loop writes 11 blocks per column, y 0 to 10. The branch boundary is y > 10 −
                // 5, so ice takes y 6–9.
                for (int y = 0; y <= columnHeight; y++) {
                    if (y == columnHeight) {
                        // Top layer: water.
                        chunkData.setBlock(x, y, z, Material.WATER);
                    } else if (y > columnHeight - STONE_DEPTH) {
                        // Subsurface: ice.
                        chunkData.setBlock(x, y, z, Material.ICE);
                    } else {
                        // Deep interior: use packed ice for a block of compressed ice.
                        chunkData.setBlock(x, y, z, Material.PACKED_ICE);
                    }
                }
            }
        }
        return chunkData;
    }
}
