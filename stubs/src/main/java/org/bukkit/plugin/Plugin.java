// Stand-in for the Minecraft server and the Bukkit API: only what the plug-in and its jobs call.
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();

    void onDisable();
}
