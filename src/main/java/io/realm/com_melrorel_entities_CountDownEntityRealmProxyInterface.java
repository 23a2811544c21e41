/*
 * Declares the Realm accessor pairs for a countdown record: a link to the EventRealmModel it
 * counts toward, a long countdown_datetime, an int id, five strings and two booleans.
 */
package io.realm;

import com.melrorel.entities.realm.EventRealmModel;

public interface com_melrorel_entities_CountDownEntityRealmProxyInterface {
    public EventRealmModel realmGet$countdownToEvent();
    public void realmSet$countdownToEvent(EventRealmModel value);
    /**
     * A long whose unit or starting point this interface does not fix.
     */
    public long realmGet$countdown_datetime();
    public void realmSet$countdown_datetime(long value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$countdown_image_on_page();
    public void realmSet$countdown_image_on_page(String value);
    public String realmGet$countdown_image_on_home();
    public void realmSet$countdown_image_on_home(String value);
    public String realmGet$countdown_desc();
    public void realmSet$countdown_desc(String value);
    public String realmGet$countdown_short_desc();
    public void realmSet$countdown_short_desc(String value);
    public String realmGet$countdown_to_activity();
    public void realmSet$countdown_to_activity(String value);
    public boolean realmGet$countdown_on_home();
    public void realmSet$countdown_on_home(boolean value);
    /**
     * ui_type_on_home is a boolean here but an int on the companion detail interface, so a value
     * can't be copied from one to the other without a conversion.
     */
    public boolean realmGet$ui_type_on_home();
    public void realmSet$ui_type_on_home(boolean value);
}
