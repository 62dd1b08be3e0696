/*
 * Holds the fixed description of one spherical body: where its centre sits in the space world, its
 * radius, the three block types for its surface, shell and core, its name, and whether it gets a
 * ring. Plugin builds one per body, reads it through the getters, and uses the name both as a
 * world-name suffix and as the key saved once its sphere is built.
 */
package com.calronix.the_solar_system;

import org.bukkit.Material;

public class PlanetData {
    float x;
    float y;
    float z;
    int planetRadius;
    Material topBlock;
    Material bottomBlock;
    Material centerBlock;
    String planetName;
    boolean hasRings;

    /**
     * Note the argument order: the name comes between the radius and the block types.
     */
    public PlanetData(float xPos, float yPos, float zPos, int planetRadius, String Name, Material topBlock, Material bottomBlock, Material centerBlock, boolean hasRings)
    {
        this.x = xPos;
        this.y = yPos;
        this.z = zPos;
        this.planetRadius = planetRadius;
        this.topBlock = topBlock;
        this.bottomBlock = bottomBlock;
        this.centerBlock = centerBlock;
        this.planetName = Name;
        this.hasRings = hasRings;
    }

    /**
     * Exact, case-sensitive match; only the entry named "earth" maps to the main world instead of
     * a suffixed one.
     */
    public boolean isEarth()
    {
        return planetName.equals("earth");
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public float getZ()
    {
        return z;
    }

    public int getRadius()
    {
        return planetRadius;
    }

    public Material getTop()
    {
        return topBlock;
    }

    public Material getBottom()
    {
        return bottomBlock;
    }

    public Material getCore()
    {
        return centerBlock;
    }

    public String getName()
    {
        return planetName;
    }

    public boolean getRings()
    {
        return hasRings;
    }
}
