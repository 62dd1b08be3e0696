// Stand-in for the Minecraft server and the Bukkit API: a world that keeps its blocks per chunk.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;

public class StandInWorld implements World {
    static final int MIN_Y = -64;
    static final int MAX_Y = 320;
    private static final Material[] MATERIALS = Material.values();

    private final String name;
    private final ChunkGenerator generator;
    private final Map<Long, Chunk> chunks = new HashMap<>();
    private final Map<GameRule<?>, Object> gameRules = new HashMap<>();
    private long time;
    private int monsterSpawnLimit = 70;
    private int animalSpawnLimit = 10;
    private int waterAnimalSpawnLimit = 5;
    private int ambientSpawnLimit = 15;
    private long lastKey = Long.MIN_VALUE;
    private Chunk lastChunk;

    /** A chunk's blocks, one byte a block (the Material's ordinal); also the generators' ChunkData. */
    static class Chunk implements ChunkGenerator.ChunkData {
        final byte[] blocks = new byte[16 * 16 * (MAX_Y - MIN_Y)];

        @Override
        public void setBlock(int x, int y, int z, Material material) {
            if (x >= 0 && x < 16 && z >= 0 && z < 16 && y >= MIN_Y && y < MAX_Y) {
                blocks[((y - MIN_Y) * 16 + z) * 16 + x] = (byte) material.ordinal();
            }
        }

        Material getBlock(int x, int y, int z) {
            return MATERIALS[blocks[((y - MIN_Y) * 16 + z) * 16 + x]];
        }
    }

    public StandInWorld(String name, ChunkGenerator generator) {
        this.name = name;
        this.generator = generator;
        // Only these two game rules exist here; a real world holds every rule with its default.
        gameRules.put(GameRule.DO_DAYLIGHT_CYCLE, true);
        gameRules.put(GameRule.KEEP_INVENTORY, false);
    }

    @Override
    public String getName() {
        return name;
    }

    /** The chunk holding block x, z, made by the world's generator the first time it is touched. */
    private Chunk chunkAt(int x, int z) {
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        long key = ((long) chunkX << 32) | (chunkZ & 0xffffffffL);
        if (key == lastKey) {
            return lastChunk;
        }
        Chunk chunk = chunks.get(key);
        if (chunk == null) {
            if (generator == null) {
                chunk = new Chunk();
            } else {
                Random random = new Random(name.hashCode() ^ chunkX * 341873128712L ^ chunkZ * 132897987541L);
                // The biome grid passed to the generator is always null here, where a real server
                // passes one.
                chunk = (Chunk) generator.generateChunkData(this, random, chunkX, chunkZ, null);
            }
            chunks.put(key, chunk);
        }
        lastKey = key;
        lastChunk = chunk;
        return chunk;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new Block() {
            @Override
            public Material getType() {
                if (y < MIN_Y || y >= MAX_Y) {
                    return Material.AIR;
                }
                return chunkAt(x, z).getBlock(x & 15, y, z & 15);
            }

            @Override
            public void setType(Material type) {
                chunkAt(x, z).setBlock(x & 15, y, z & 15, type);
            }
        };
    }

    @Override
    public int getMaxHeight() {
        return MAX_Y;
    }

    @Override
    public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
        gameRules.put(rule, newValue);
        return true;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void setMonsterSpawnLimit(int limit) {
        monsterSpawnLimit = limit;
    }

    @Override
    public void setAnimalSpawnLimit(int limit) {
        animalSpawnLimit = limit;
    }

    @Override
    public void setWaterAnimalSpawnLimit(int limit) {
        waterAnimalSpawnLimit = limit;
    }

    @Override
    public void setAmbientSpawnLimit(int limit) {
        ambientSpawnLimit = limit;
    }

    /** The console's line for this world: name, generator, time, rules and the four spawn limits. */
    public String describe() {
        return name + " " + (generator == null ? "none" : generator.getClass().getSimpleName()) + " " + time
                + " doDaylightCycle=" + gameRules.get(GameRule.DO_DAYLIGHT_CYCLE)
                + " keepInventory=" + gameRules.get(GameRule.KEEP_INVENTORY)
                + " spawnLimits=" + monsterSpawnLimit + "," + animalSpawnLimit + ","
                + waterAnimalSpawnLimit + "," + ambientSpawnLimit;
    }
}
