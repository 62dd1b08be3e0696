/*
 * Generates each 16x16 chunk of a rocky, cratered surface for a Bukkit world. generateChunkData
 * first draws up to MAX_CRATERS craters local to the chunk. For every column it then takes a
 * smooth sin–cos base height, adds a bump where a slower wave passes MOUNTAIN_THRESHOLD, and
 * subtracts the deepest crater covering that column. It fills the column from y 0 to that height:
 * stone on top, a band mostly of iron ore beneath it, and stone below. All random draws come from
 * the one supplied Random in a fixed order, so adding or reordering draws shifts every later
 * choice.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class MercuryGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60; // Base height of the terrain
    private static final int VARIATION = 3; // Slight terrain variation
    /**
     * The band excludes the top block, so a depth of 5 gives four layers; for a column height of
     * 60 they are y 56..59.
     */
    private static final int STONE_DEPTH = 5; // Depth of the ore layer below the surface

    // Mountain and crater settings
    private static final double MOUNTAIN_THRESHOLD = 0.85;
    private static final int MAX_MOUNTAIN_HEIGHT = 4;

    private static final int MAX_CRATERS = 2;
    private static final int MIN_CRATER_RADIUS = 4;
    private static final int MAX_CRATER_RADIUS = 8;
    private static final int MAX_CRATER_DEPTH = 5;

    /**
     * Heights depend only on world coordinates and the crater draws, while block choices in the
     * band consume further draws column by column.
     */
    @Override
    public ChunkData generateChunkData(World world, Random random, int chunkX, int chunkZ, BiomeGrid biome) {
        ChunkData chunkData = createChunkData(world);

        // Generate crater centers and properties
        class Crater {
            /**
             * Centers are chunk-local (0..15). Radius and depth are kept as doubles so the falloff
             * division later is not integer division.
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
        // nextInt(3) yields 0, 1 or 2, so a chunk can have no crater at all.
        int craterCount = random.nextInt(MAX_CRATERS + 1); // 0 to MAX_CRATERS

        for (int i = 0; i < craterCount; i++) {
            int centerX = random.nextInt(16);
            int centerZ = random.nextInt(16);
            // The bound of 5 makes the radius 4..8 inclusive.
            int radius = MIN_CRATER_RADIUS + random.nextInt(MAX_CRATER_RADIUS - MIN_CRATER_RADIUS + 1);
            // The depth is 1..5, so a crater always lowers its center column by at least one
            // block.
            int depth = 1 + random.nextInt(MAX_CRATER_DEPTH);

            craters.add(new Crater(centerX, centerZ, radius, depth));
        }

        // Generate base terrain, mountains, and craters
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Absolute coordinates keep the sine waves continuous across chunk borders, so
                // neighbouring chunks meet without steps.
                int worldX = chunkX * 16 + x;
                int worldZ = chunkZ * 16 + z;

                // Base terrain height
                double noise = Math.sin(worldX * 0.1) * Math.cos(worldZ * 0.1);
                // The sin-cos product lies in -1..1 and the cast truncates toward zero, so the
                // base surface stays within 57..63.
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;

                // Mountain generation
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // The excess over the threshold is rescaled to 0..MAX_MOUNTAIN_HEIGHT and
                    // truncated; for example, noise 0.925 gives 0.075/0.15*4 = 2 extra blocks.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) / (1 - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }

                // Crater generation
                int craterAdjustment = 0;
                for (Crater crater : craters) {
                    // Distances use local x and z, so a crater is cut off at the chunk edge and
                    // never reaches into a neighbouring chunk.
                    double dx = x - crater.centerX;
                    double dz = z - crater.centerZ;
                    double distance = Math.sqrt(dx * dx + dz * dz);

                    if (distance < crater.radius) {
                        // Depth falls off linearly from the center. With radius 8, depth 5 and
                        // distance 4, this gives (1-0.5)*5 = 2.5, truncated to 2. Overlapping
                        // craters do not add up; only the largest adjustment is kept.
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
                        chunkData.setBlock(x, y, z, Material.STONE);
                    } else if (y > columnHeight - STONE_DEPTH) {
                        // This gives a 70% chance of an iron material and 30% plain stone; within
                        // the iron case, 1 in 1000 becomes a full iron block instead of ore.
                        if (random.nextInt(100) >= 30) {
                            if (random.nextInt(1000) == 1) {
                                chunkData.setBlock(x, y, z, Material.IRON_BLOCK);
                            } else {
                                chunkData.setBlock(x, y, z, Material.IRON_ORE);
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
