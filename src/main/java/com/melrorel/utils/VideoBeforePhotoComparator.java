package com.melrorel.utils;

import com.melrorel.entities.realm.PhotoOrVideoRealmModel;

import java.util.Comparator;

/**
 * Orders videos before photos; the order within each kind is kept by a stable sort.
 */
public class VideoBeforePhotoComparator implements Comparator<PhotoOrVideoRealmModel> {

    @Override
    public int compare(PhotoOrVideoRealmModel first, PhotoOrVideoRealmModel second) {
        return Integer.compare(rank(first), rank(second));
    }

    private static int rank(PhotoOrVideoRealmModel item) {
        return "video".equalsIgnoreCase(item.getType()) ? 0 : 1;
    }
}
