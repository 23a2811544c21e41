/*
 * Describes one dream as the trip planner picks it. It is built either from a DreamEntity or from
 * a dream id with a single location, and is then marked selected and given trip days. The chosen
 * days are kept twice: as the ordered list selectedDays, which daysToString renders, and as the
 * flag array selectedStatus, which the day picker toggles. Nothing here keeps the two in step, so
 * callers update both.
 */
package com.melrorel.entities;

import com.melrorel.entities.realm.LocationRealmModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A dream chosen for a trip, with the locations to visit and the trip days (0-based) it is planned
 * on. selectedStatus mirrors the days as one flag per trip day for the day picker.
 */
public class TripDreamLocationEntity implements Serializable {

    private static final long serialVersionUID = -2503316478117350815L;

    private int id;
    private String name;
    private String shortName;
    private String mainLocName;
    private String actionVerb;
    private boolean selected;
    private boolean[] selectedStatus;
    /**
     * Starts empty, so addSelectedDay and daysToString work before any day is set. selectedStatus
     * has no such default and stays null until setSelectedStatus is called.
     */
    private ArrayList<Integer> selectedDays = new ArrayList<>();
    private ArrayList<DreamLocationEntity> dreamLocations;
    /**
     * Created eagerly, so getHoursEntity never returns null.
     */
    private TripHoursEntity hoursEntity = new TripHoursEntity();

    public TripDreamLocationEntity() {
    }

    /**
     * A dream given with one of its locations, e.g. a trip destination that is itself a dream.
     */
    public TripDreamLocationEntity(int dreamId, String name, int locationId) {
        this.id = dreamId;
        this.name = name;
        this.dreamLocations = new ArrayList<>();
        // Only the location id is given, so the location reuses the dream's name as its own.
        this.dreamLocations.add(new DreamLocationEntity(locationId, name));
    }

    /**
     * Copies the dream's id, name, short name, action verb and locations. mainLocName is not set
     * and stays null. A dream without locations gets an empty list rather than null, so callers
     * can iterate getDreamLocations.
     */
    public static TripDreamLocationEntity fromDream(DreamEntity dream) {
        TripDreamLocationEntity entity = new TripDreamLocationEntity();
        entity.setId(dream.getId());
        entity.setName(dream.getName());
        entity.setShortName(dream.getPartial_short_name());
        entity.setActionVerb(dream.getPartial_action_verb());
        ArrayList<DreamLocationEntity> locations = new ArrayList<>();
        if (dream.getLocations() != null) {
            for (LocationRealmModel location : dream.getLocations()) {
                locations.add(new DreamLocationEntity(location.getId(), location.getName()));
            }
        }
        entity.setDreamLocations(locations);
        return entity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setMainLocName(String mainLocName) {
        this.mainLocName = mainLocName;
    }

    public void setActionVerb(String actionVerb) {
        this.actionVerb = actionVerb;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<DreamLocationEntity> getDreamLocations() {
        return dreamLocations;
    }

    public void setDreamLocations(ArrayList<DreamLocationEntity> dreamLocations) {
        this.dreamLocations = dreamLocations;
    }

    public TripHoursEntity getHoursEntity() {
        return hoursEntity;
    }

    public ArrayList<Integer> getSelectedDays() {
        return selectedDays;
    }

    /**
     * A day already present is ignored, so the list holds each day at most once, in the order it
     * was first added.
     */
    public void addSelectedDay(int day) {
        if (!selectedDays.contains(day)) {
            selectedDays.add(day);
        }
    }

    public void removeSelectedDay(int day) {
        // Boxing to Integer makes remove look up the value. remove(int) would drop the element at
        // that index instead: removing day 2 from [0, 2] would then throw, because index 2 is out
        // of range.
        selectedDays.remove(Integer.valueOf(day));
    }

    public boolean[] getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean[] selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    /**
     * setSelectedStatus must have been called with an array long enough to cover day. Otherwise
     * this throws a NullPointerException or an ArrayIndexOutOfBoundsException.
     */
    public void toggleStatus(int day) {
        selectedStatus[day] = !selectedStatus[day];
    }

    /**
     * The selected days 1-based and comma-separated, e.g. days [0, 2] give "1,3".
     */
    public String daysToString() {
        StringBuilder builder = new StringBuilder();
        // Days come out in insertion order, not sorted, so adding 2 then 0 gives "3,1". An empty
        // list gives "".
        for (Integer day : selectedDays) {
            if (builder.length() > 0) builder.append(",");
            builder.append(day + 1);
        }
        return builder.toString();
    }
}
