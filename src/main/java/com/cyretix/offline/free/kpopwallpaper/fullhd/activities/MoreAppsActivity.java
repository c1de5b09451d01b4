/*
 * Shows an animated GIF loading indicator, then after five seconds swaps it for the no-apps text;
 * nothing is fetched, so the timer alone decides when the message appears, and the back image just
 * triggers normal back navigation.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.MolotTextView;
import com.bumptech.glide.Glide;

public class MoreAppsActivity extends Activity implements View.OnClickListener {

    private ImageView imgLoading;
    private MolotTextView tvNoApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app_layout);
        findViewById(R.id.imgBack).setOnClickListener(this);
        imgLoading = findViewById(R.id.imgLoading);
        Glide.with(this).asGif().load(R.drawable.download).into(imgLoading);
        tvNoApps = findViewById(R.id.tvNoApps);
        // Handler() binds to the looper of the calling thread, which is the main thread in
        // onCreate, so the visibility swap runs on the UI thread; 5000 is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgLoading.setVisibility(View.GONE);
                tvNoApps.setVisibility(View.VISIBLE);
            }
        }, 5000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:{
                onBackPressed();
                break;
            }
        }
    }
}
