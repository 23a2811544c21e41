package com.melrorel.utils;

import com.melrorel.entities.DreamEntity;

import java.util.ArrayList;

/**
 * Receives the checked-off dreams loaded by WSMyList.
 */
public interface WSCHeckOffResponse {
    void checkOffResponse(ArrayList<DreamEntity> dreams);
}
