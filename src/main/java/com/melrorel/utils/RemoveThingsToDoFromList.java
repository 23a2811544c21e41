/*
 * Callback interface with two methods: one receives a ThingsToDo, the other takes no arguments.
 */
package com.melrorel.utils;

import com.melrorel.entities.ThingsToDo;

public interface RemoveThingsToDoFromList {
    void removeDreamFromList(ThingsToDo thingsToDo);
    void updateWS();
}
