package com.melrorel.utils;

/**
 * How ResourceImageView and ResourceExtImageView fit a loaded image.
 */
public enum RESOURCE_RESIZE {
    DEFAULT, CENTER_INSIDE, CENTER_CROP, CENTER_FIT, FIT_XY, HORIZONTAL, VERTICAL, ASPECT, GALLERY
}
