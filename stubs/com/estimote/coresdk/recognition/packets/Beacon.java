// Stand-in for the Estimote SDK's Beacon packet (com.estimote:sdk): identity of one iBeacon.
package com.estimote.coresdk.recognition.packets;

import java.util.UUID;

/**
 * Keeps only UUID, major and minor, unlike Estimote's Beacon, which also carries MAC address, RSSI
 * and measured power.
 */
public class Beacon {
    private final UUID proximityUUID;
    private final int major;
    private final int minor;

    public Beacon(UUID proximityUUID, int major, int minor) {
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Beacon)) return false;
        Beacon other = (Beacon) o;
        return proximityUUID.equals(other.proximityUUID) && major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        return (proximityUUID.hashCode() * 31 + major) * 31 + minor;
    }

    @Override
    public String toString() {
        return "Beacon{proximityUUID=" + proximityUUID + ", major=" + major + ", minor=" + minor + "}";
    }
}
