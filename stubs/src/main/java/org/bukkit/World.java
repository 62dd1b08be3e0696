// Stand-in for the Minecraft server and the Bukkit API: only what the plug-in and its jobs call.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    int getMaxHeight();

    <T> boolean setGameRule(GameRule<T> rule, T newValue);

    void setTime(long time);

    void setMonsterSpawnLimit(int limit);

    void setAnimalSpawnLimit(int limit);

    void setWaterAnimalSpawnLimit(int limit);

    void setAmbientSpawnLimit(int limit);

    enum Environment {
        NORMAL
    }
}
