// Stand-in for the Minecraft server and the Bukkit API: only what the plug-in and its jobs call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator.ChunkData;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    World getWorld(String name);

    Collection<? extends Player> getOnlinePlayers();

    World createWorld(WorldCreator creator);

    ChunkData createChunkData(World world);
}
