package com.melrorel.entities;

import java.util.ArrayList;

/**
 * A list of dreams handed to a list adapter as one object.
 */
public class DreamListEntity {

    private final ArrayList<DreamEntity> dreams;

    public DreamListEntity(ArrayList<DreamEntity> dreams) {
        this.dreams = dreams;
    }

    public ArrayList<DreamEntity> getDreams() {
        return dreams;
    }
}
