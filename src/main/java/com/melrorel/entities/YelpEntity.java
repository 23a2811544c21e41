package com.melrorel.entities;

/**
 * A Yelp listing, opened through its mobile page.
 */
public class YelpEntity {

    private String mobile_url;

    public String getMobile_url() {
        return mobile_url;
    }
}
