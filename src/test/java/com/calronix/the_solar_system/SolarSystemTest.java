package com.calronix.the_solar_system;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;
import standin.StandInWorld;

/**
 * Runs in target/test-server (see the pom): one stand-in server loads the plug-in that plugin.yml
 * names from the built classes, enables it, and the tests act on it as the server does.
 */
class SolarSystemTest {
    /**
     * Saved body names, one per line, relative to the working folder; deleted before the first
     * load and rewritten by the restart test.
     */
    private static final Path WAYPOINTS = Path.of("plugins/the_solar_system/waypoints.axi");
    /**
     * Message text of each record on the plug-in's logger, in arrival order; the stop test expects
     * the stop message to be the last entry.
     */
    private static final List<String> LOG = new ArrayList<>();
    private static final String[] BODIES = {"mercury", "venus", "earth", "mars", "ceres", "jupiter", "saturn",
        "uranus", "neptune", "pluto", "the_moon", "haumea", "makemake", "eris"};
    /**
     * x and y of each body's centre in world_space, all at z 0, in BODIES order: mars is 880, 20.
     */
    private static final int[][] CENTRES = {{-359, 25}, {-165, 15}, {0, 0}, {880, 20}, {1623, 15}, {3051, 100},
        {5500, 100}, {11400, 100}, {17000, 100}, {19992, 100}, {754, 100}, {12740, 100}, {13328, 100}, {19796, 100}};
    private static StandInServer server;
    private static Plugin plugin;

    @BeforeAll
    static void startServer() throws Exception {
        // Order matters: the file is deleted before loading, server.properties pins the main
        // world's name to world, and the handler is added before loadPlugin runs onEnable, so the
        // start messages reach LOG.
        Files.deleteIfExists(WAYPOINTS);
        Files.writeString(Path.of("server.properties"), "level-name=world\n");
        Logger.getLogger("the_solar_system").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                LOG.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        server = new StandInServer();
        plugin = (Plugin) server.loadPlugin(classes());
    }

    private static File classes() throws Exception {
        return new File(Plugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    private static Material block(String world, int x, int y, int z) {
        return Bukkit.getWorld(world).getBlockAt(x, y, z).getType();
    }

    private static String describe(String world) {
        return ((StandInWorld) Bukkit.getWorld(world)).describe();
    }

    private static String where(Player player) {
        return player.getWorld().getName() + " " + player.getLocation().getX() + " " + player.getLocation().getY()
                + " " + player.getLocation().getZ();
    }

    /** A player joined anew, taken from the main world up into space (over Earth) and then to x, y, z there. */
    private static Player flyTo(String name, double x, double y, double z) {
        // join starts the player at 0, 64, 0 of the main world and replaces any earlier player of
        // that name. The second move keeps the current world, so it reaches world_space only if
        // the first move's teleport stood.
        Player player = server.join(name);
        server.move(name, 0, 1001, 0);
        server.move(name, x, y, z);
        return player;
    }

    @Test
    void loadsFromPluginYmlAndLogsStartAndStop() {
        assertTrue(LOG.contains("Generating the Solar System!"));
        assertTrue(LOG.contains("The solar system is added and generated!"));
        // stop only calls onDisable; the worlds and handlers stay, and the other tests keep using
        // this server.
        server.stop();
        assertEquals("Turned off the solar system!", LOG.get(LOG.size() - 1));
    }

    @Test
    void createsAWorldForEachBodyButEarth() {
        for (String body : BODIES) {
            if (body.equals("earth")) {
                assertEquals(null, Bukkit.getWorld("world_earth"));
                continue;
            }
            // For example, saturn gives SaturnGenerator; the_moon alone maps to MoonGenerator.
            String generator = body.equals("the_moon") ? "Moon" : body.substring(0, 1).toUpperCase() + body.substring(1);
            String time = body.equals("venus") ? "23000" : body.equals("mars") ? "0" : "18000";
            boolean cycle = body.equals("mars") || body.equals("pluto");
            assertEquals("world_" + body + " " + generator + "Generator " + time + " doDaylightCycle=" + cycle
                    + " keepInventory=false spawnLimits=0,0,0,0", describe("world_" + body));
        }
    }

    @Test
    void buildsEveryBodyInTheSpaceWorldAndSavesItsName() throws Exception {
        assertEquals("world_space SpaceGenerator 18000 doDaylightCycle=false keepInventory=false spawnLimits=0,0,0,0",
                describe("world_space"));
        assertEquals(AIR, block("world_space", 300, 0, 300));
        for (int[] centre : CENTRES) {
            assertTrue(block("world_space", centre[0], centre[1], 0) != AIR);
        }
        assertEquals(Set.of(BODIES), Set.copyOf(Files.readAllLines(WAYPOINTS)));
    }

    @Test
    void sphereHasTopOverTwoBottomOverCore() {
        // Mars: centre 880, 20, 0 and radius 13, so its column at the centre tops out at y 33.
        assertEquals(AIR, block("world_space", 880, 34, 0));
        // 33 is 20 + 13: the top block, then two red sand, then stone.
        assertEquals(SMOOTH_RED_SANDSTONE, block("world_space", 880, 33, 0));
        assertEquals(RED_SAND, block("world_space", 880, 32, 0));
        assertEquals(RED_SAND, block("world_space", 880, 31, 0));
        assertEquals(STONE, block("world_space", 880, 30, 0));
        assertEquals(STONE, block("world_space", 880, 20, 0));
    }

    @Test
    void saturnsRingIsTheBandFrom96To196BlocksOfItsCentre() {
        // 5670 (170 out) and z -180 lie in the band; 5304, 196 out, is the last quartz, and 5303
        // is air.
        assertEquals(QUARTZ_BLOCK, block("world_space", 5670, 100, 0));
        assertEquals(QUARTZ_BLOCK, block("world_space", 5500, 100, -180));
        assertEquals(QUARTZ_BLOCK, block("world_space", 5500 - 196, 100, 0));
        assertEquals(AIR, block("world_space", 5500 - 197, 100, 0));
        // This point is about 198 blocks out on the diagonal, so it is air even though each axis
        // alone is within 196.
        assertEquals(AIR, block("world_space", 5640, 100, 140));
        assertEquals(AIR, block("world_space", 5670, 101, 0));
        // The centre's plane is quartz even inside the sphere; y 218, 118 above the centre, is the
        // sphere's smooth sandstone top.
        assertEquals(QUARTZ_BLOCK, block("world_space", 5500, 100, 0));
        assertEquals(SMOOTH_SANDSTONE, block("world_space", 5500, 218, 0));
    }

    @Test
    void eachGeneratorMakesItsOwnTerrain() {
        Set<Material> ores = Set.of(IRON_ORE, IRON_BLOCK, STONE);
        // world, top block, height of the top (0: it varies), band under the top: depth and blocks, blocks below it
        Object[][] terrain = {
            {"mercury", STONE, 0, 4, ores, Set.of(STONE)},
            {"venus", COARSE_DIRT, 0, 4, Set.of(COARSE_DIRT), Set.of(STONE)},
            {"mars", RED_SAND, 60, 4, Set.of(RED_SANDSTONE), Set.of(STONE)},
            {"ceres", COBBLESTONE, 0, 4, Set.of(STONE), Set.of(ICE)},
            {"jupiter", WATER, 10, 4, Set.of(ICE), Set.of(PACKED_ICE)},
            {"saturn", WATER, 10, 4, Set.of(WATER), Set.of(PACKED_ICE)},
            {"uranus", WATER, 30, 19, Set.of(WATER), Set.of(PACKED_ICE, STONE, IRON_ORE, SNOW_BLOCK, BLUE_ICE, IRON_BLOCK)},
            {"neptune", WATER, 30, 19, Set.of(WATER), Set.of(PACKED_ICE, DIAMOND_ORE, IRON_ORE, SNOW_BLOCK, GRANITE, STONE)},
            {"pluto", SNOW_BLOCK, 0, 4, Set.of(RED_CONCRETE, ICE, STONE), Set.of(STONE)},
            {"the_moon", STONE, 0, 4, ores, Set.of(STONE)},
            {"haumea", STONE, 0, 4, ores, Set.of(STONE)},
            {"makemake", STONE, 0, 4, ores, Set.of(STONE)},
            {"eris", SNOW_BLOCK, 0, 4, Set.of(IRON_ORE, IRON_BLOCK, ICE), Set.of(STONE)},
        };
        for (Object[] row : terrain) {
            String world = "world_" + row[0];
            // Scans up from y 0 to the block under the first air, so an air gap in column 0, 0
            // would end the scan early.
            int top = 0;
            while (block(world, 0, top + 1, 0) != AIR) {
                top++;
            }
            assertEquals(row[1], block(world, 0, top, 0), world);
            assertTrue((int) row[2] == 0 ? top >= 55 && top <= 65 : top == (int) row[2], world + " top " + top);
            for (int y = 0; y < top; y++) {
                // For mars, top 60 and depth 4 expect red sandstone at 56 to 59 and stone from 0
                // to 55.
                Set<?> expected = (Set<?>) (y >= top - (int) row[3] ? row[4] : row[5]);
                assertTrue(expected.contains(block(world, 0, y, 0)), world + " y " + y);
            }
        }
    }

    @Test
    void marsPolesBeginPastZ500() {
        assertEquals(RED_SAND, block("world_mars", 0, 60, 500));
        assertEquals(RED_SANDSTONE, block("world_mars", 0, 59, 500));
        // From z 501 the top turns to ice, with snow on it and packed ice under it.
        assertEquals(ICE, block("world_mars", 0, 60, 501));
        assertEquals(SNOW, block("world_mars", 0, 61, 501));
        assertEquals(PACKED_ICE, block("world_mars", 0, 59, 501));
        assertEquals(STONE, block("world_mars", 0, 55, 501));
    }

    @Test
    void flyingIntoABodysBoxLandsOnIt() {
        // The player lands at 0, 500, 0, not at the point entered.
        assertEquals("world_mars 0.0 500.0 0.0", where(flyTo("Flyer", 880, 20, 0)));
    }

    @Test
    void aBodysBoxIsItsRadiusPlusFiveEdgesIncluded() {
        // Mars: radius 13 around 880, 20, 0.
        assertEquals("world_mars", flyTo("Flyer", 898, 20, 0).getWorld().getName());
        assertEquals("world_space", flyTo("Flyer", 899, 20, 0).getWorld().getName());
        assertEquals("world_mars", flyTo("Flyer", 862, 2, 0).getWorld().getName());
        assertEquals("world_space", flyTo("Flyer", 880, 1, 0).getWorld().getName());
        assertEquals("world_mars", flyTo("Flyer", 880, 38, -18).getWorld().getName());
        assertEquals("world_space", flyTo("Flyer", 880, 20, 19).getWorld().getName());
    }

    @Test
    void earthsBoxLeadsToTheMainWorld() {
        assertEquals("world 0.0 500.0 0.0", where(flyTo("Flyer", 30, 0, 0)));
    }

    @Test
    void climbingAbove1000LeavesForSpaceOverTheBody() {
        Player player = flyTo("Flyer", 880, 20, 0);
        // y 1000 stays in the body's world; above it, the player arrives over the body's centre x,
        // at y 500 and z 0.
        server.move("Flyer", 10, 1000, 10);
        assertEquals("world_mars", player.getWorld().getName());
        server.move("Flyer", 10, 1001, 10);
        assertEquals("world_space 880.0 500.0 0.0", where(player));
    }

    @Test
    void leavingEachBodysWorldReturnsOverThatBody() {
        for (int[] centre : CENTRES) {
            Player player = flyTo("Flyer", centre[0], centre[1], 0);
            // For earth, flyTo's last move enters Earth's box, so the player starts in the main
            // world and comes back over x 0.
            server.move("Flyer", 0, 1500, 0);
            assertEquals("world_space " + (double) centre[0] + " 500.0 0.0", where(player));
        }
    }

    @Test
    void respawnStandsAt0600OfTheRespawnWorld() {
        Player player = flyTo("Flyer", 880, 20, 0);
        server.respawn("Flyer");
        assertEquals("world 0.0 60.0 0.0", where(player));
    }

    @Test
    void tracksEachPlayersWorld() {
        Player player = server.join("Tracked");
        assertEquals("world", plugin.getPlayerDimension(player.getUniqueId()));
        server.move("Tracked", 0, 1001, 0);
        server.move("Tracked", 880, 20, 0);
        assertEquals("world_mars", plugin.getPlayerDimension(player.getUniqueId()));
        assertEquals("world_mars", plugin.getAllPlayerDimensions().get(player.getUniqueId()));
        assertEquals("Unknown", plugin.getPlayerDimension(UUID.randomUUID()));
    }

    @Test
    void nextStartBuildsOnlyUnsavedBodiesAndKeepsExistingWorlds() throws Exception {
        List<String> saved = new ArrayList<>(Set.of(BODIES));
        saved.remove("saturn");
        Files.write(WAYPOINTS, saved);
        try {
            // This replaces Bukkit's server; world_mars is made without a generator, and Early
            // goes online before the plug-in loads.
            StandInServer next = new StandInServer();
            new WorldCreator("world_mars").createWorld();
            Player early = next.join("Early");
            Plugin restarted = (Plugin) next.loadPlugin(classes());

            assertEquals("world_mars none 0 doDaylightCycle=true keepInventory=false spawnLimits=70,10,5,15",
                    describe("world_mars"));
            // This world_space is new on this server, so air at Mars's centre means Mars was not
            // rebuilt, while quartz shows that saturn was.
            assertEquals(AIR, block("world_space", 880, 20, 0));
            assertEquals(QUARTZ_BLOCK, block("world_space", 5500, 100, 0));
            List<String> lines = Files.readAllLines(WAYPOINTS);
            assertEquals(BODIES.length, lines.size());
            assertEquals(Set.of(BODIES), Set.copyOf(lines));
            assertEquals("world", restarted.getPlayerDimension(early.getUniqueId()));
        } finally {
            // Gives Bukkit the shared server back, even after a failed assertion.
            Bukkit.setServer(server);
        }
    }
}
