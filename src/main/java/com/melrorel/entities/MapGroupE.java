package com.melrorel.entities;

/**
 * One level of a map group, as offered in the level picker: its label, the drawing's name and id,
 * the group id and the level number.
 */
public class MapGroupE {

    private final String str;
    private final String mapName;
    private final int mapId;
    private final int groupId;
    private final int mapLevel;

    public MapGroupE(String str, String mapName, int mapId, int groupId, int mapLevel) {
        this.str = str;
        this.mapName = mapName;
        this.mapId = mapId;
        this.groupId = groupId;
        this.mapLevel = mapLevel;
    }

    public String getStr() {
        return str;
    }

    public String getMapName() {
        return mapName;
    }

    public int getMapLevel() {
        return mapLevel;
    }
}
