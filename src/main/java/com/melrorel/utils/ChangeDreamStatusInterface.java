package com.melrorel.utils;

import com.melrorel.entities.DreamEntity;

/**
 * Lists that show dreams and must follow a change of a dream's status.
 */
public interface ChangeDreamStatusInterface {
    void onDreamChange(DreamEntity dream);
}
