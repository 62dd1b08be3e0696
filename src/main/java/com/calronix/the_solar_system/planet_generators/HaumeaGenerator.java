/*
 * Fills each chunk with an all-rock body. Column heights come from two sine-cosine waves over
 * world coordinates plus a small mountain bonus. Each column is stone from y 0 to its surface,
 * except the four blocks under the surface, which are drawn one by one as iron ore, iron block or
 * stone. The crater steps still run but produce nothing because the crater count is always 0. All
 * values except the ore draws depend only on world position, so the terrain shape matches across
 * chunk borders.
 */
package com.calronix.the_solar_system.planet_generators;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

public class HaumeaGenerator extends ChunkGenerator {

    private static final int BASE_HEIGHT = 60;
    private static final int VARIATION = 3;
    private static final int STONE_DEPTH = 5;
    private static final double MOUNTAIN_THRESHOLD = 0.85;
    private static final int MAX_MOUNTAIN_HEIGHT = 2;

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
        // No craters.
        List<Crater> craters = new ArrayList<>();
        // nextInt(1) can only return 0, so the loop body never runs. The call still takes one draw
        // from the Random before any ore draws.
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
                // The height is 60 plus a -3 to 3 offset from the faster wave. Wherever worldX is
                // 0 the sine is 0 and both waves vanish, so that whole line of columns stays at
                // 60.
                int heightVariation = (int) (noise * VARIATION);
                int columnHeight = BASE_HEIGHT + heightVariation;
                double mountainNoise = Math.sin(worldX * 0.05) * Math.cos(worldZ * 0.05);
                if (mountainNoise > MOUNTAIN_THRESHOLD) {
                    // Above the 0.85 threshold the mountain wave adds (m − 0.85) / 0.15 × 2
                    // blocks, truncated, so at most 2. Below the threshold nothing is added.
                    int mountainHeight = (int) ((mountainNoise - MOUNTAIN_THRESHOLD) / (1 - MOUNTAIN_THRESHOLD) * MAX_MOUNTAIN_HEIGHT);
                    columnHeight += mountainHeight;
                }
                // Crater deformation (none for Haumea).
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
                // This always subtracts 0 because the crater list is empty, and heights of 57 or
                // more never reach the floor of 1.
                columnHeight -= craterAdjustment;
                if (columnHeight < 1) { columnHeight = 1; }

                for (int y = 0; y <= columnHeight; y++) {
                    if (y == columnHeight) {
                        // Top layer: rocky surface.
                        chunkData.setBlock(x, y, z, Material.STONE);
                    } else if (y > columnHeight - STONE_DEPTH) {
                        // Subsurface: rocky material with rare ores.
                        int randomOre = random.nextInt(10);
                        // Values 1 and 2 from nextInt(10) give iron ore and iron block, 10% each.
                        // The other eight values give stone, matching the surrounding rock.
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
                        // Deep interior.
                        chunkData.setBlock(x, y, z, Material.STONE);
                    }
                }
            }
        }
        return chunkData;
    }
}
