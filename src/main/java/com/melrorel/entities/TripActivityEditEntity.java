package com.melrorel.entities;

import java.util.ArrayList;

/**
 * A trip activity being edited: its dream, the trip days (0-based) it is planned on and the
 * dream's locations. selectedStatus mirrors the days as one flag per trip day for the day picker.
 */
public class TripActivityEditEntity {

    private int activityId;
    private int dreamId;
    private String name;
    private ArrayList<Integer> days = new ArrayList<>();
    private boolean[] selectedStatus;
    private ArrayList<DreamLocationEntity> locations;

    public TripActivityEditEntity() {
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getDreamId() {
        return dreamId;
    }

    public void setDreamId(int dreamId) {
        this.dreamId = dreamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Integer> getDays() {
        return days;
    }

    public void setDays(ArrayList<Integer> days) {
        this.days = days;
    }

    public void setLocations(ArrayList<DreamLocationEntity> locations) {
        this.locations = locations;
    }

    public void addSelectedDay(int day) {
        if (!days.contains(day)) {
            days.add(day);
        }
    }

    public void removeSelectedDay(int day) {
        days.remove(Integer.valueOf(day));
    }

    public boolean[] getSelectedStatus() {
        return selectedStatus;
    }

    public void setSelectedStatus(boolean[] selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    public void toggleStatus(int day) {
        selectedStatus[day] = !selectedStatus[day];
    }

    /**
     * The days 1-based and comma-separated, e.g. days [0, 2] give "1,3".
     */
    public String daysToString() {
        StringBuilder builder = new StringBuilder();
        for (Integer day : days) {
            if (builder.length() > 0) builder.append(",");
            builder.append(day + 1);
        }
        return builder.toString();
    }
}
