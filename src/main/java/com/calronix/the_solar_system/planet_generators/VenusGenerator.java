/*
 * Builds each chunk from columns of blocks: a gentle sine-cosine wave around a base height, raised
 * where a slower wave passes a threshold, then lowered inside up to two random circular craters.
 * Craters are drawn from the supplied Random before any column is filled. Each column is then
 * filled from y=0 up to its final height.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class VenusGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60;
    private static final int VARIATION = 3;
    private static final int STONE_DEPTH = 5;

    private static final double MOUNTAIN_THRESHOLD = 0.85;
    private static final int MAX_MOUNTAIN_HEIGHT = 2;

    private static final int MAX_CRATERS = 2;
    private static final int MIN_CRATER_RADIUS = 2;
    private static final int MAX_CRATER_RADIUS = 4;
    private static final int MAX_CRATER_DEPTH = 2;

    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunkData = createChunkData(world);

        class Crater {
            int centerX, centerZ;
            double radius, depth;

            Crater(int x, int z, double r, double d) {
                this.centerX = x;
                this.centerZ = z;
                this.radius = r;
                this.depth = d;
            }
        }

        List<Crater> craters = new ArrayList<>();
        // nextInt is exclusive of its bound, so a chunk gets 0, 1 or 2 craters.
        int craterCount = random.nextInt(MAX_CRATERS + 1);
        for (int i = 0; i < craterCount; i++) {
            int cx = random.nextInt(16);
            int cz = random.nextInt(16);
            // Radius falls between 2 and 4 inclusive, and depth is 1 or 2.
            int radius = MIN_CRATER_RADIUS + random.nextInt(MAX_CRATER_RADIUS - MIN_CRATER_RADIUS + 1);
            int depth = 1 + random.nextInt(MAX_CRATER_DEPTH);
            // Centres are chunk-local, so a crater near an edge is cut off at the chunk border and
            // never reaches the neighbouring chunk.
            craters.add(new Crater(cx, cz, radius, depth));
        }

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = chunkX * 16 + x;
                int worldZ = chunkZ * 16 + z;

                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                // The scaled noise lies between -3 and 3 and is truncated toward zero, so 0.9
                // gives 2 and -0.9 gives -2.
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;

                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // The part above the threshold is rescaled to 0..2. For example, 0.925 gives
                    // (0.075 / 0.15) * 2 = 1.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) / (1 - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }

                // Where craters overlap, only the deepest cut applies; the cuts are not summed.
                int maxCraterAdjustment = 0;
                for (Crater crater : craters) {
                    double dx = x - crater.centerX;
                    double dz = z - crater.centerZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);
                    if (distance < crater.radius) {
                        // For radius 4, depth 2 and distance 1, this gives (1 - 0.25) * 2 = 1.5,
                        // which truncates to 1.
                        int adjustment = (int) ((1.0 - (distance / crater.radius)) * crater.depth);
                        if (adjustment > maxCraterAdjustment) {
                            maxCraterAdjustment = adjustment;
                        }
                    }
                }
                columnHeight -= maxCraterAdjustment;

                // The height is clamped so a column always has at least two blocks.
                if (columnHeight < 1) columnHeight = 1;

                for (int y = 0; y <= columnHeight; y++) {
                    if (y == columnHeight) {
                        chunkData.setBlock(x, y, z, Material.COARSE_DIRT);
                    } else if (y > columnHeight - STONE_DEPTH) {
                        chunkData.setBlock(x, y, z, Material.COARSE_DIRT);
                    } else {
                        chunkData.setBlock(x, y, z, Material.STONE);
                    }
                }
            }
        }
        return chunkData;
    }
}
