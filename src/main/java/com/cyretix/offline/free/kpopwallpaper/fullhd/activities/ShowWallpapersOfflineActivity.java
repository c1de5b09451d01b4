/*
 * Displays one wallpaper bundled in the app's assets full-screen and offers three actions on it:
 * saving it to external storage, setting it as the device wallpaper, and sharing it. onCreate
 * removes the title bar and sets fullscreen before inflating the layout. findViewId then reads the
 * asset path from the launching intent, wires the three buttons to onClick and loads the preview
 * with Glide. The path in linkAnime drives every action: save and share decode the asset through
 * UltilMethod on each click, and setting the wallpaper hands the path over directly.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.MolotTextView;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class ShowWallpapersOfflineActivity extends Activity implements View.OnClickListener {
    private MolotTextView imgDownload, imgSetWallpaper, imgShare;
    /**
     * Asset-relative path of the wallpaper; it starts empty and is replaced by the intent extra in
     * findViewId, and every action depends on it.
     */
    private String linkAnime = "";
    private ImageView imgAnimeWallpaper;
    private UltilMethod ultilMethod;
    

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_show_wallpaper);

        findViewId();
    }

    private void findViewId() {
        // getStringExtra gives null when the extra is absent, and the check below calls a method
        // on this value, so the launching intent must carry "link_wallpaper".
        linkAnime = getIntent().getStringExtra("link_wallpaper");
        // Created once per activity and reused by all three click actions.
        ultilMethod = new UltilMethod(this);
        imgDownload = findViewById(R.id.imgDownload);
        imgDownload.setOnClickListener(this);
        imgSetWallpaper = findViewById(R.id.imgSetWallpaper);
        imgSetWallpaper.setOnClickListener(this);
        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);
        imgAnimeWallpaper = findViewById(R.id.imgAnimeWallpaper);
        // An empty path leaves the preview blank, while the buttons stay active and still pass the
        // empty path on.
        if (!linkAnime.equalsIgnoreCase("")){
            Glide.with(this).load("file:///android_asset/" + linkAnime)
                    .into(imgAnimeWallpaper);
        }
    }

    @Override
    public void onClick(View view) {
        // Each button shakes itself as feedback before acting; download and share first need the
        // storage write permission, while setting the wallpaper runs without asking.
        switch (view.getId()) {
            case R.id.imgDownload: {
                YoYo.with(Techniques.Shake).playOn(imgDownload);
                Dexter.withActivity(this)
                        .withPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // The bitmap is decoded from the asset at click time rather than
                                // taken from the ImageView, so the saved image comes from the
                                // asset path rather than from the preview.
                                ultilMethod.saveImageToExternalStorage(ShowWallpapersOfflineActivity.this,
                                        ultilMethod.getBitmapFromAsset(ShowWallpapersOfflineActivity.this, linkAnime));
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(ShowWallpapersOfflineActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continuing at once lets the system permission dialog appear
                                // without any in-app explanation first.
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            }
            case R.id.imgSetWallpaper: {
                YoYo.with(Techniques.Shake).playOn(imgSetWallpaper);
                // Only the path is passed here, not a bitmap, which is why this action needs no
                // permission check.
                ultilMethod.setWallpaper(ShowWallpapersOfflineActivity.this, linkAnime);
                break;
            }

            case R.id.imgShare: {
                YoYo.with(Techniques.Shake).playOn(imgShare);
                Dexter.withActivity(this)
                        .withPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // Share decodes the same asset path as download, after the same
                                // permission check.
                                ultilMethod.shareMore(ShowWallpapersOfflineActivity.this,
                                        ultilMethod.getBitmapFromAsset(ShowWallpapersOfflineActivity.this, linkAnime));
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // Same denial message as download, since both actions need the
                                // storage permission.
                                Toast.makeText(ShowWallpapersOfflineActivity.this, R.string.permission_photo_access, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            }
            default:
                break;
        }
    }
}
