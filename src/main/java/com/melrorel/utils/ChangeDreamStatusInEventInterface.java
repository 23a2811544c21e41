package com.melrorel.utils;

import com.melrorel.entities.realm.EventRealmModel;

/**
 * Told by an event page that the list status of the event's dream changed.
 */
public interface ChangeDreamStatusInEventInterface {
    void changeStatus(EventRealmModel event);
}
