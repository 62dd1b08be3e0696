// Stand-in for the Minecraft server and the Bukkit API: an online player.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private Location location;

    StandInPlayer(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Unlike Bukkit, no PlayerTeleportEvent is fired, so nothing can cancel the move, and the
     * result is always true.
     */
    @Override
    public boolean teleport(Location to) {
        World from = getWorld();
        location = to;
        if (to.getWorld() != from) {
            server.callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    @Override
    public String toString() {
        return name + " " + getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ();
    }
}
