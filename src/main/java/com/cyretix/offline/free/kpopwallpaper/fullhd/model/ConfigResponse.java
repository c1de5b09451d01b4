/*
 * Holds a paged configuration result: counters such as count, total, offset, limit and page index,
 * layout numbers, a label, a hidden flag, tags and a list of Album items. copyFrom merges another
 * response into this one. It copies three counters, then copies the size of each album in the
 * other list onto albums here with the same slug, ignoring case. Items stays null until setItems
 * or assignItems is called, and copyFrom needs it set on both objects.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.model;

import com.cyretix.offline.free.kpopwallpaper.fullhd.DebugLog;

import java.util.ArrayList;

public class ConfigResponse {
    private int count;
    private int total;
    private int offset;
    private int position;
    private int sortIndex;
    private int rank;
    private int score;
    private int width;
    private int height;
    private String label;
    private boolean hidden;
    private ArrayList<String> tags;
    private int limit;
    private int pageIndex;
    private ArrayList<Album> items;

    /**
     * Starts with an empty label, an empty tag list and null items.
     */
    public ConfigResponse() {
        final boolean flag = Album.enabled;
        this.hidden = false;
        this.label = "";
        tags = new ArrayList<String>();
        this.items = null;
        // Only when DebugLog.toggled is true, Album.enabled is set to the opposite of the value
        // read at the start of the constructor.
        if (DebugLog.toggled) {
            Album.enabled = (!flag);
        }
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void copyFrom(final ConfigResponse other) {
        // Read once. When true, both loops exit after their first pass, so only the first album
        // here is compared with the first album in the other list.
        final boolean stop = Album.enabled;
        try {

            this.setCount(other.getCount());

            this.setTotal(other.getTotal());

            this.setOffset(other.getOffset());
            // If either item list is null, or a slug on this side is null, the exception is caught
            // and printed. The counters copied above stay, and any sizes already copied stay too.
            for (Album source : other.getItems()) {
                for (Album target : this.items) {
                    // Every matching album here receives the size. If several albums in the other
                    // list share a slug, the last one wins. For example, an album slugged "dogs"
                    // here takes size 12 from "DOGS" there.
                    if (target.getSlug().equalsIgnoreCase(source.getSlug())) {
                        target.setSize(source.getSize());
                    }
                    if (stop) {
                        break;
                    }
                }
                if (stop) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setItems(ArrayList<Album> arrayList) {
        this.items = arrayList;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTags(final ArrayList<String> tags) {
        this.tags = tags;
    }

    public int getLimit() {
        return this.limit;
    }

    /**
     * Does the same as setItems.
     */
    public void assignItems(ArrayList<Album> list) {
        this.items = list;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return this.total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public ArrayList<Album> getItems() {
        return this.items;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Does the same as setRank.
     */
    public void updateRank(final int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    /**
     * Returns the same field as getRank.
     */
    public int getRankValue() {
        return this.rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return this.score;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public ArrayList<String> getTags() {
        return this.tags;
    }

    /**
     * Returns the same list reference as getItems, so changes made through it change this object's
     * items.
     */
    public ArrayList<Album> getItemList() {
        return this.items;
    }

    public int getOffset() {
        return offset;
    }

    public String getLabel() {
        return label;
    }
}
