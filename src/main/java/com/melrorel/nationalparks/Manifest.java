/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.melrorel.nationalparks;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melrorel.washingtondc.permission.C2D_MESSAGE";
    }
}
