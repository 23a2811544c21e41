package com.melrorel.entities;

/**
 * A beacon of a companion as listed by the server: id, major and minor.
 */
public class BeaconSmallEntity {

    private int id;
    private int major;
    private int minor;
    private String companion;

    public BeaconSmallEntity() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setCompanion(String companion) {
        this.companion = companion;
    }
}
