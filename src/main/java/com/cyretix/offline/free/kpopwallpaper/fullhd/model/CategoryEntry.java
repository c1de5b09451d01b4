/*
 * Holds one photo entry of an album: title, index, size, width, height and premium and selected
 * flags, with plain getters and setters.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.model;

public class CategoryEntry {
    private String title;
    private int index;
    private int size;
    private boolean premium;
    private boolean selected;
    private int width;
    private int height;

    /**
     * Sets title to an empty string, so getTitle returns null only after setTitle(null). Width,
     * height, size and index start at 0 and selected starts false, by Java defaults.
     */
    public CategoryEntry() {
        this.title = "";
        this.premium = false;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setTitle(final String title) { this.title = title; }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public int getHeight() {
        return height;
    }

    public void setPremium(final boolean premium) {
        this.premium = premium;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    public boolean isPremium() { return premium; }
}
