// Stand-in for the Minecraft server and the Bukkit API: a small server that loads the plug-ins in
// plugins/, keeps the worlds and the players, fires the player events and takes console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.generator.ChunkGenerator.ChunkData;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class StandInServer implements Server, PluginManager {
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final World mainWorld;

    /** Starts in the working folder: reads server.properties (made on the first start) and creates the main world. */
    public StandInServer() throws IOException {
        File file = new File("server.properties");
        if (!file.exists()) {
            Files.writeString(file.toPath(), "level-name=world\n");
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        Bukkit.setServer(this);
        mainWorld = createWorld(new WorldCreator(properties.getProperty("level-name", "world")));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                server.loadPlugin(jar);
            }
        }
        System.out.println("Ready: join NAME, move NAME X Y Z, respawn NAME, block WORLD X Y Z, worlds, stop");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.command(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("Could not run '" + line.trim() + "': " + e);
            }
        }
        server.stop();
    }

    private void command(String[] words) {
        switch (words[0]) {
            case "join" -> System.out.println(join(words[1]));
            case "move" -> System.out.println(move(words[1], Double.parseDouble(words[2]),
                    Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "respawn" -> System.out.println(respawn(words[1]));
            case "block" -> {
                World world = getWorld(words[1]);
                System.out.println(world == null ? "No world " + words[1] : world.getBlockAt(Integer.parseInt(words[2]),
                        Integer.parseInt(words[3]), Integer.parseInt(words[4])).getType());
            }
            case "worlds" -> worlds.values().forEach(world -> System.out.println(((StandInWorld) world).describe()));
            case "" -> { }
            default -> System.out.println("Unknown command: " + words[0]);
        }
    }

    /** Loads the plug-in that plugin.yml names in a jar (or a folder of classes), creates it and enables it. */
    public Plugin loadPlugin(File jar) throws Exception {
        // Only the main: line of plugin.yml is read; a real server parses the whole YAML and
        // checks the name, version and dependencies before enabling.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
        URL description = loader.findResource("plugin.yml");
        if (description == null) {
            throw new IOException("No plugin.yml in " + jar);
        }
        String main = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(description.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("main:")) {
                    main = line.substring(5).trim().replace("'", "").replace("\"", "");
                }
            }
        }
        Plugin plugin = (Plugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        for (Plugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    public Player join(String name) {
        // Unlike a real server, a joining player always starts at 0, 64, 0 of the main world, not
        // at the world's spawn or a saved position.
        StandInPlayer player = new StandInPlayer(this, name, new Location(mainWorld, 0, 64, 0));
        players.put(name, player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Sets the player at x, y, z of its own world, then fires the move; a handler's teleport stands. */
    public Player move(String name, double x, double y, double z) {
        StandInPlayer player = players.get(name);
        Location from = player.getLocation();
        Location to = new Location(from.getWorld(), x, y, z);
        player.setLocation(to);
        callEvent(new PlayerMoveEvent(player, from, to));
        return player;
    }

    /**
     * The player dies and comes back at the main world's spawn (there are no beds here), or where a
     * handler set the event's respawn location: as on a real server, a teleport during the event does not stand.
     */
    public Player respawn(String name) {
        StandInPlayer player = players.get(name);
        PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(mainWorld, 0, 64, 0));
        callEvent(event);
        player.teleport(event.getRespawnLocation());
        return player;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /**
     * Handlers run in registration order with no priorities, and a handler's exception is
     * rethrown; Bukkit orders handlers by priority and logs such exceptions instead of passing
     * them on.
     */
    void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public World createWorld(WorldCreator creator) {
        return worlds.computeIfAbsent(creator.name(), name -> new StandInWorld(name, creator.generator()));
    }

    @Override
    public ChunkData createChunkData(World world) {
        // The world argument is ignored: every chunk spans y -64 to 319 whatever the world, where
        // a real server sizes it by the world's heights.
        return new StandInWorld.Chunk();
    }
}
