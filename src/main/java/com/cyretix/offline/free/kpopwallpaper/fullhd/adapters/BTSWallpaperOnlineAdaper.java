package com.cyretix.offline.free.kpopwallpaper.fullhd.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyretix.offline.free.kpopwallpaper.fullhd.models.WallpaperModel;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of the feed's wallpapers: one cell a thumbnail, loaded by Glide from its URL.
 */
public class BTSWallpaperOnlineAdaper extends BaseAdapter {
    private Context context;
    private ArrayList<WallpaperModel> arrWallpapers;

    public BTSWallpaperOnlineAdaper(Context context, ArrayList<WallpaperModel> arrWallpapers) {
        this.context = context;
        this.arrWallpapers = arrWallpapers;
    }

    @Override
    public int getCount() {
        return arrWallpapers.size();
    }

    @Override
    public Object getItem(int position) {
        return arrWallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imgWallpaper = (ImageView) convertView;
        if (imgWallpaper == null) {
            imgWallpaper = new ImageView(context);
            imgWallpaper.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, UltilMethod.dp2Px(context, 180)));
            imgWallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tapped cell is the shared element of the transition to the viewer, whose image
            // carries the same name.
            imgWallpaper.setTransitionName("animation_to_bts");
        }
        Glide.with(context).load(getThumb(arrWallpapers.get(position))).into(imgWallpaper);
        return imgWallpaper;
    }

    /** What Glide loads for a cell: the feed gives the thumbnail's URL as it is. */
    protected String getThumb(WallpaperModel wallpaper) {
        return wallpaper.getLinkThumb();
    }
}
