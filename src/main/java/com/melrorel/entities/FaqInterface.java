package com.melrorel.entities;

/**
 * An FAQ entry (category or question) shown as one row with its name.
 */
public interface FaqInterface {

    String getName();
}
