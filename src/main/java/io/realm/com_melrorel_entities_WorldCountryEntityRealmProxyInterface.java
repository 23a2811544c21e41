/*
 * Declares the getter and setter pairs Realm uses for each stored field of the world country
 * record, one pair per field.
 */
package io.realm;

public interface com_melrorel_entities_WorldCountryEntityRealmProxyInterface {
    /**
     * lat, lon and custom_zoom are doubles, while dreams_count and id are ints and the rest are
     * Strings.
     */
    public double realmGet$custom_zoom();
    public int realmGet$dreams_count();
    public String realmGet$flips_code();
    public int realmGet$id();
    public double realmGet$lat();
    public double realmGet$lon();
    public String realmGet$name();
    public String realmGet$type();
    public void realmSet$custom_zoom(double value);
    public void realmSet$dreams_count(int value);
    public void realmSet$flips_code(String value);
    public void realmSet$id(int value);
    public void realmSet$lat(double value);
    public void realmSet$lon(double value);
    public void realmSet$name(String value);
    public void realmSet$type(String value);
}
