/*
 * Holds one album's display data (name, slug, path, size, count, locked and enabled flags) and its
 * photos as CategoryEntry objects, through plain getters and setters. ConfigResponse keeps a list
 * of these, and its copyFrom finds albums by slug, ignoring case, to copy size from one list to
 * another.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.model;

import java.util.ArrayList;

public class Album {
    /**
     * Static and shared by every instance. The CategoryItem and ConfigResponse constructors and
     * ConfigResponse.copyFrom read it as a flag.
     */
    public static boolean enabled = false;
    private String name;
    private int size;
    private boolean locked = false;
    /**
     * Stays null until setPhotos is called, so getPhotos can return null.
     */
    private ArrayList<CategoryEntry> photos = null;
    private int count;
    private boolean isEnabledFlag;
    private String slug;
    private String path;

    public Album() {
    }

    public String getName() {
        return this.name;
    }

    public void setPhotos(final ArrayList<CategoryEntry> photos) {
        this.photos = photos;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Sets only this instance's flag, not the static enabled field.
     */
    public void setEnabled(final boolean isEnabledFlag) {
        this.isEnabledFlag = isEnabledFlag;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    public void setCount(int count) { this.count = count; }

    public String getPath() { return this.path; }

    public void setSlug(final String slug) { this.slug = slug; }

    public String getSlug() { return this.slug; }

    public int getCount() { return this.count; }

    public ArrayList<CategoryEntry> getPhotos() { return this.photos; }

    public boolean isEnabled() { return this.isEnabledFlag; }

    public boolean isLocked() { return this.locked; }
}
