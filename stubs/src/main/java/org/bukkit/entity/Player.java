// Stand-in for the Minecraft server and the Bukkit API: only what the plug-in and its jobs call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Player {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    boolean teleport(Location location);
}
