package com.melrorel.utils;

import com.melrorel.entities.DreamEntity;

import java.util.ArrayList;

/**
 * Receives the to-do dreams loaded by WSMyList.
 */
public interface WSWantToDoResponse {
    void wsWantToDoListener(ArrayList<DreamEntity> dreams);
}
