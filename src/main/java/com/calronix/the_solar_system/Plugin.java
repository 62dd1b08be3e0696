/*
 * Builds a solar system on a Bukkit server: each body gets its own world made by its own chunk
 * generator, and a shared space world holds one block sphere per body that acts as a doorway. On
 * enable it reads the main world name, loads the names of spheres already built, fills two
 * index-aligned arrays of body data and world names, creates missing body worlds, then the space
 * world, then any unrecorded sphere. Move events carry players between the two sides, and join and
 * world-change events keep a UUID-to-world-name map current.
 */
package com.calronix.the_solar_system;

import com.calronix.the_solar_system.planet_generators.CeresGenerator;
import com.calronix.the_solar_system.planet_generators.ErisGenerator;
import com.calronix.the_solar_system.planet_generators.HaumeaGenerator;
import com.calronix.the_solar_system.planet_generators.JupiterGenerator;
import com.calronix.the_solar_system.planet_generators.MakemakeGenerator;
import com.calronix.the_solar_system.planet_generators.MarsGenerator;
import com.calronix.the_solar_system.planet_generators.MercuryGenerator;
import com.calronix.the_solar_system.planet_generators.MoonGenerator;
import com.calronix.the_solar_system.planet_generators.NeptuneGenerator;
import com.calronix.the_solar_system.planet_generators.PlutoGenerator;
import com.calronix.the_solar_system.planet_generators.SaturnGenerator;
import com.calronix.the_solar_system.planet_generators.UranusGenerator;
import com.calronix.the_solar_system.planet_generators.VenusGenerator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin implements Listener {

    // Logging
    private static final Logger LOGGER = Logger.getLogger("the_solar_system");

    // Dimension data
    public String worldName;
    /**
     * Target for sphere building and upward teleports; GenerateNewDimension also assigns it, and
     * GenerateSpaceDim, run last in onEnable, leaves it holding the space world.
     */
    private World spaceWorld;

    /**
     * Index-aligned with planetDims: entry i describes the body whose world is planetDims[i],
     * which onPlayerMove relies on to map a world back to its body.
     */
    private final PlanetData[] planets = new PlanetData[14];
    private final String[] planetDims = new String[14];

    // Files I/O
    // Remembers the names of all waypoints it has generated to then continue generating the planets
    private static final String WAYPOINTS_FILE = "plugins/the_solar_system/waypoints.axi";
    /**
     * Names of bodies whose spheres already exist in the space world; filled from disk at enable
     * so restarts skip them.
     */
    private final Set<String> generatedWaypoints = new HashSet<>();

    // Player position tracking
    private final HashMap<UUID, String> playerDimensions = new HashMap<>();

    /**
     * Order matters: worldName must be read before CreatePlanetData builds world names, and
     * waypoints must be loaded before GenerateSpaceDim decides which spheres to build.
     */
    @Override
    public void onEnable() {
        LOGGER.info("Generating the Solar System!");
        worldName = getWorldNameFromProperties();

        LoadGeneratedWaypoints();

        CreatePlanetData();
        LOGGER.info("Pre-Made planet data has been filled!");

        getServer().getPluginManager().registerEvents(this, this);
        PopulatePlayerDims();

        LOGGER.info("Generating Planets!");
        GeneratePlanetDims();

        LOGGER.info("Generating Space!");
        GenerateSpaceDim();

        LOGGER.info("The solar system is added and generated!");
    }

    @Override
    public void onDisable() {
        LOGGER.info("Turned off the solar system!");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        playerDimensions.put(player.getUniqueId(), player.getWorld().getName());
    }

    @EventHandler
    public void onPlayerChangeWorld(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        playerDimensions.put(player.getUniqueId(), player.getWorld().getName());
    }

    /**
     * Keeps the world the server chose but moves the point to x 0, y 60, z 0 in it, discarding the
     * computed position.
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        String playerWorldName = event.getRespawnLocation().getWorld().getName();

        Location spawnLocation = new Location(Bukkit.getWorld(playerWorldName), 0, 60, 0);
        event.setRespawnLocation(spawnLocation);
    }

    /**
     * Players already online when the plugin enables fire no join event, so they are recorded
     * here.
     */
    private void PopulatePlayerDims() {
        for(Player player: Bukkit.getOnlinePlayers()) {
            playerDimensions.put(player.getUniqueId(), player.getWorld().getName());
        }
    }

    /**
     * Gives "Unknown" for a UUID never recorded by join, world change or enable.
     */
    public String getPlayerDimension(UUID uuid) {
        return playerDimensions.getOrDefault(uuid, "Unknown");
    }

    /**
     * Returns the live map itself, so changes made by callers affect tracking.
     */
    public HashMap<UUID, String> getAllPlayerDimensions() {
        return playerDimensions;
    }

    /**
     * A missing file leaves the set empty, which makes every sphere get built; each line is taken
     * unchanged as one body name.
     */
    private void LoadGeneratedWaypoints() {
        File file = new File(WAYPOINTS_FILE);
        if(!file.exists()) return;

        try(BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while((line = reader.readLine()) != null) {
                generatedWaypoints.add(line);
            }
        } catch(IOException e) {
            LOGGER.log(Level.WARNING, "Could not load waypoints file: {0}", e. getMessage());
        }
    }

    /**
     * Names already in the set are skipped, so the append-only file holds each name once; the set
     * is updated even if the write then fails.
     */
    private void SaveGeneratedWaypoint(String waypoint) {
        if(generatedWaypoints.contains(waypoint)) return;
        generatedWaypoints.add(waypoint);

        File file = new File(WAYPOINTS_FILE);
        // Creates plugins/the_solar_system on first save so the writer can open the file.
        file.getParentFile().mkdirs();

        // Append mode keeps earlier names, one per line, which is the format
        // LoadGeneratedWaypoints reads.
        try(BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
            writer.write(waypoint);
            writer.newLine();
        } catch(IOException e) {
            LOGGER.log(Level.WARNING, "Could not save waypoint: {0}", e.getMessage());
        }
    }

    /**
     * Names must match the planetDims suffixes because onPlayerMove builds a target as worldName +
     * "_" + name, so "the_moon" resolves to worldName_the_moon. All centres sit on z 0, spread
     * along x in the space world.
     */
    public void CreatePlanetData() {
        // x, y, z
        // Size
        // Name
        // Top Block
        // Shell Block
        // Core Block
        // hasRings

        planets[0] = new PlanetData(-359f, 25f, 0f, 10, "mercury", Material.COBBLESTONE, Material.COBBLESTONE, Material.STONE, false);
        planets[1] = new PlanetData(-165f, 15f, 0f, 24, "venus", Material.RED_TERRACOTTA, Material.RED_TERRACOTTA, Material.MAGMA_BLOCK, false);
        planets[2] = new PlanetData(0f, 0f, 0f, 25, "earth", Material.GRASS_BLOCK, Material.DIRT, Material.STONE, false);
        planets[3] = new PlanetData(880f, 20f, 0f, 13, "mars", Material.SMOOTH_RED_SANDSTONE, Material.RED_SAND, Material.STONE, false);
        planets[4] = new PlanetData(1623f, 15f, 0f, 7, "ceres", Material.STONE, Material.STONE, Material.STONE, false);
        planets[5] = new PlanetData(3051f, 100f, 0f, 140, "jupiter", Material.SMOOTH_SANDSTONE, Material.RED_TERRACOTTA, Material.STONE, false);
        planets[6] = new PlanetData(5500f, 100f, 0f, 118, "saturn", Material.SMOOTH_SANDSTONE, Material.RED_TERRACOTTA, Material.QUARTZ_BLOCK, true);
        planets[7] = new PlanetData(11400f, 100f, 0f, 100, "uranus", Material.LIGHT_BLUE_TERRACOTTA, Material.STONE, Material.STONE, false);
        planets[8] = new PlanetData(17000f, 100f, 0f, 97, "neptune", Material.BLUE_TERRACOTTA, Material.STONE, Material.STONE, false);
        planets[9] = new PlanetData(19992f, 100f, 0f, 5, "pluto", Material.PACKED_ICE, Material.RED_SAND, Material.STONE, false);

        planets[10] = new PlanetData(754f, 100, 0f, 6, "the_moon", Material.COBBLESTONE, Material.STONE, Material.STONE, false);

        planets[11] = new PlanetData(12740, 100f, 0f, 3, "haumea", Material.SNOW_BLOCK, Material.STONE, Material.STONE, false);
        planets[12] = new PlanetData(13328f, 100f, 0f, 3, "makemake", Material.ORANGE_TERRACOTTA, Material.STONE, Material.STONE, false);
        planets[13] = new PlanetData(19796f, 100f, 0f, 5, "eris", Material.WHITE_TERRACOTTA, Material.STONE, Material.STONE, false);

        planetDims[0] = worldName + "_mercury";
        planetDims[1] = worldName + "_venus";
        // Earth uses the main world itself, which is why GeneratePlanetDims creates no world for
        // index 2.
        planetDims[2] = worldName;
        planetDims[3] = worldName + "_mars";
        planetDims[4] = worldName + "_ceres";
        planetDims[5] = worldName + "_jupiter";
        planetDims[6] = worldName + "_saturn";
        planetDims[7] = worldName + "_uranus";
        planetDims[8] = worldName + "_neptune";
        planetDims[9] = worldName + "_pluto";
        planetDims[10] = worldName + "_the_moon";

        planetDims[11] = worldName + "_haumea";
        planetDims[12] = worldName + "_makemake";
        planetDims[13] = worldName + "_eris";
    }

    /**
     * An already loaded space world is reused as is; only a newly created one gets the setup
     * below.
     */
    public void GenerateSpaceDim() {
        if(Bukkit.getWorld(worldName + "_space") == null) {
            WorldCreator spaceWorldCreator = new WorldCreator(worldName + "_space");
            spaceWorldCreator.environment(World.Environment.NORMAL);
            spaceWorldCreator.generator(new SpaceGenerator());
            spaceWorldCreator.generateStructures(false);
            this.spaceWorld = spaceWorldCreator.createWorld();

            // With the daylight cycle off, setting tick 18000 fixes the sky at that time.
            spaceWorld.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
            spaceWorld.setTime(18000L);

             // Zero spawn limits stop natural mob spawning in space.
             spaceWorld.setMonsterSpawnLimit(0);
             spaceWorld.setAnimalSpawnLimit(0);
             spaceWorld.setWaterAnimalSpawnLimit(0);
             spaceWorld.setAmbientSpawnLimit(0);
        } else {
            this.spaceWorld = Bukkit.getWorld(worldName + "_space");
        }

        // Only generate planets that haven't been saved as generated yet
        for(int i = 0; i < planets.length; i++) {
            // Keyed by body name, so a name in the waypoints file is never rebuilt even if its
            // blocks were later removed.
            if(!generatedWaypoints.contains(planets[i].getName())) {
                LOGGER.log(Level.INFO, "Generating {0} Structure...", planets[i].getName());
                createPlanet(i);
            }
        }

    }

    /**
     * Yields null when server.properties cannot be read, and getProperty yields null when
     * level-name is absent.
     */
    private String getWorldNameFromProperties() {
        Properties properties = new Properties();
        try (FileInputStream fis = new FileInputStream("server.properties")) {
            properties.load(fis);
            return properties.getProperty("level-name");
        } catch (IOException e) {
            return null;
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location loc = player.getLocation();
        World world = loc.getWorld();

        // Upward exit: in any world but space, passing Y 1000 teleports to Y 500 in space above
        // that world's body; a world not in planetDims matches nothing and the player stays.
        if(!world.getName().equals(worldName + "_space")) {
            if(loc.getY() > 1000 && spaceWorld != null) {
                for(int i = 0; i < planetDims.length; i++) {
                    if(world.getName().equals(planetDims[i])) {
                        player.teleport(new Location(spaceWorld, planets[i].getX(), 500, planets[i].getZ()));
                    }
                }
            }
        }

        // Everything below applies only inside the space world.
        if(!world.getName().equals(worldName + "_space")) {
            return;
        }

        for(PlanetData planet : planets) {
            if(planet == null) {
                continue;
            }

            // The first body whose box contains the player wins and break stops further teleports;
            // every body world receives arrivals at x 0, y 500, z 0.
            if(isInWaypoint(loc, planet)) {
                World targetWorld;
                if(planet.isEarth()) {
                    targetWorld = Bukkit.getWorld(worldName);
                } else {
                    targetWorld = Bukkit.getWorld(worldName + "_" + planet.getName());
                }

                player.teleport(new Location(targetWorld, 0, 500, 0));
                break;
            }
        }
    }

    /**
     * Axis-aligned box, not a sphere: each axis allows radius + 5 either side of the float centre.
     * For mars (880, 20, 0, radius 13) that is x 862 to 898, y 2 to 38 and z -18 to 18.
     */
    private boolean isInWaypoint(Location loc, PlanetData planet) {
        return loc.getX() >= planet.getX() - planet.getRadius() - 5
                && loc.getX() <= planet.getX() + planet.getRadius() + 5
                && loc.getY() >= planet.getY() - planet.getRadius() - 5
                && loc.getY() <= planet.getY() + planet.getRadius() + 5
                && loc.getZ() >= planet.getZ() - planet.getRadius() - 5
                && loc.getZ() <= planet.getZ() + planet.getRadius() + 5;
    }

    /**
     * Fills every block whose offset from the centre lies within the radius, comparing squared
     * distances to avoid square roots, then optionally adds a flat ring, then records the name so
     * later enables skip this body.
     */
    private void createPlanet(int id) {
        // createWorld can return null; then nothing is built and the name is not recorded, so a
        // later start tries again.
        if(spaceWorld == null) return;

        PlanetData planet = planets[id];

        int radius = planet.getRadius();
        Material top = planet.getTop();
        Material bottom = planet.getBottom();
        Material core = planet.getCore();
        boolean hasRings = planet.getRings();
        // getBlockX/Y/Z floor the float centre to whole block coordinates.
        Location center = new Location(spaceWorld, planet.getX(), planet.getY(), planet.getZ());

        int rSquared = radius * radius;

        for (int x = -radius; x <= radius; x++) {
            int xSquared = x * x;
            for (int y = -radius; y <= radius; y++) {
                int ySquared = y * y;
                for (int z = -radius; z <= radius; z++) {
                    if (xSquared + ySquared + z * z <= rSquared) {
                        int blockX = center.getBlockX() + x;
                        int blockY = center.getBlockY() + y;
                        int blockZ = center.getBlockZ() + z;

                        Block block = spaceWorld.getBlockAt(blockX, blockY, blockZ);
                        // Because y rises within each column and later cells overwrite the ones
                        // below them, a column ends as top at its highest cell, bottom in the next
                        // two, and core beneath. For radius 10 at x 0, z 0: y 10 stays top, 9 and
                        // 8 are bottom, 7 and lower are core.
                        block.setType(top);
                        // Skipping the lowest offsets means the core write stops at offset
                        // -radius+1, so these writes never go below the sphere's lowest point;
                        // that bottom cell of the central column stays top.
                        if(y > -radius + 3) {
                            spaceWorld.getBlockAt(blockX, blockY - 1, blockZ).setType(bottom);
                            spaceWorld.getBlockAt(blockX, blockY - 2, blockZ).setType(bottom);
                            spaceWorld.getBlockAt(blockX, blockY - 3, blockZ).setType(core);
                        }
                    }
                }
            }
        }

        if(hasRings) {
            // For Saturn, radius 118 gives ringRadius 146 and a band 96 to 196 blocks from the
            // centre. Since 96 < 118, the ring plane
            // overwrites the planet's own centre-height blocks with core.
            int ringRadius = radius + 28;
            int innerRadius = ringRadius - 50;
            int outerRadius = ringRadius + 50;

            int centerX = center.getBlockX();
            int centerZ = center.getBlockZ();
            int centerY = center.getBlockY();

            for(int x = -outerRadius; x <= outerRadius; x++) {
                int xSquared = x * x;
                for(int z = -outerRadius; z <= outerRadius; z++) {
                    int distanceSq = xSquared + z * z;

                    // The ring is one block thick: only the plane y = centerY is written, for each
                    // x,z whose squared distance lies between the inner and outer radius squared.
                    if(distanceSq >= innerRadius * innerRadius && distanceSq <= outerRadius * outerRadius) {
                        Block block = spaceWorld.getBlockAt(centerX + x, centerY, centerZ + z);
                        block.setType(core);
                    }
                }
            }
        }

        // Recorded only after all blocks are placed.
        SaveGeneratedWaypoint(planets[id].getName());
    }

    /**
     * Creates one body world named planetDims[id]; time is the starting tick, which stays fixed
     * when daycycle is false. Keep-inventory is turned off and natural spawning set to zero.
     */
    public void GenerateNewDimension(int time, ChunkGenerator generator, int id, boolean daycycle) {
        WorldCreator worldCreator = new WorldCreator(planetDims[id]);
        worldCreator.environment(World.Environment.NORMAL);
        worldCreator.generator(generator);
        worldCreator.generateStructures(false);
        spaceWorld = worldCreator.createWorld();

        spaceWorld.setGameRule(GameRule.DO_DAYLIGHT_CYCLE, daycycle);
        spaceWorld.setGameRule(GameRule.KEEP_INVENTORY, false);
        spaceWorld.setTime(time);

        spaceWorld.setMonsterSpawnLimit(0);
        spaceWorld.setAnimalSpawnLimit(0);
        spaceWorld.setWaterAnimalSpawnLimit(0);
        spaceWorld.setAmbientSpawnLimit(0);
    }

    /**
     * Each world is created only if not already loaded, so restarts reuse existing ones. Only Mars
     * and Pluto keep a running day cycle, starting at ticks 0 and 18000.
     */
    public void GeneratePlanetDims() {
        if(Bukkit.getWorld(planetDims[0]) == null) {
            GenerateNewDimension(18000, new MercuryGenerator(), 0, false);
        }

        if(Bukkit.getWorld(planetDims[1]) == null) {
            GenerateNewDimension(23000, new VenusGenerator(), 1, false);
        }

        if(Bukkit.getWorld(planetDims[3]) == null) {
            GenerateNewDimension(0, new MarsGenerator(), 3, true);
        }

        if(Bukkit.getWorld(planetDims[4]) == null) {
            GenerateNewDimension(18000, new CeresGenerator(), 4, false);
        }

        if(Bukkit.getWorld(planetDims[5]) == null) {
            GenerateNewDimension(18000, new JupiterGenerator(), 5, false);
        }

        if(Bukkit.getWorld(planetDims[6]) == null) {
            GenerateNewDimension(18000, new SaturnGenerator(), 6, false);
        }

        if(Bukkit.getWorld(planetDims[7]) == null) {
            GenerateNewDimension(18000, new UranusGenerator(), 7, false);
        }

        if(Bukkit.getWorld(planetDims[8]) == null) {
            GenerateNewDimension(18000, new NeptuneGenerator(), 8, false);
        }

        if(Bukkit.getWorld(planetDims[9]) == null) {
            GenerateNewDimension(18000, new PlutoGenerator(), 9, true);
        }

        if(Bukkit.getWorld(planetDims[10]) == null) {
            GenerateNewDimension(18000, new MoonGenerator(), 10, false);
        }

        if(Bukkit.getWorld(planetDims[11]) == null) {
            GenerateNewDimension(18000, new HaumeaGenerator(), 11, false);
        }

        if(Bukkit.getWorld(planetDims[12]) == null) {
            GenerateNewDimension(18000, new MakemakeGenerator(), 12, false);
        }

        if(Bukkit.getWorld(planetDims[13]) == null) {
            GenerateNewDimension(18000, new ErisGenerator(), 13, false);
        }
    }
}
