package com.qualelia.android.bestweatherapp.model;

/**
 * A city found by the search or saved by the user, and also an entry of the navigation drawer.
 */
public class City {

    private String id;
    private String name;
    private String country;
    private int iconResId;

    public City() {
    }

    public City(String id, String name, String country, int iconResId) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.iconResId = iconResId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResource() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * What the search results list shows.
     */
    @Override
    public String toString() {
        return name + ", " + country;
    }
}
