package com.cyretix.offline.free.kpopwallpaper.fullhd.model;

import com.cyretix.offline.free.kpopwallpaper.fullhd.DebugLog;

/**
 * Carries one wallpaper item's title, thumbnail URL, priority, image URL and category.
 * DeviceInfo2.buildItemsJson reads all five getters for each item to build its JSON array.
 */
public class CategoryItem {
    private int priority;
    private String thumbnailUrl;
    private String title;
    private String imageUrl;
    private String category;

    /**
     * The name parameter is stored as the title.
     */
    public CategoryItem(String name, final String thumbnailUrl, final int priority, final String imageUrl, final String category) {
        final boolean flag = Album.enabled;
        this.title = name;
        this.thumbnailUrl = thumbnailUrl;
        this.priority = priority;
        this.imageUrl = imageUrl;
        this.category = category;
        // While the static Album.enabled is true, each construction flips the static
        // DebugLog.toggled. For example, three items built from false leave it true, and a fourth
        // sets it back to false.
        if (flag) {
            DebugLog.toggled = (!DebugLog.toggled);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void setThumbnailUrl(final String thumbnail) {
        this.thumbnailUrl = thumbnail;
    }

    public int getPriority() {
        return priority;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
