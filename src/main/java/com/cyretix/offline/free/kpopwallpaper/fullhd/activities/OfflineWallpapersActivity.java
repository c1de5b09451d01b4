/*
 * Lists wallpapers bundled with the app in a grid and opens the tapped one full screen, showing
 * banner and interstitial ads while a stored ad-click count stays under six. onCreate sets up
 * views and shared state in findID, configures ads, then fills the grid from UltilMethod's
 * wallpapers listing. onItemClick passes the large image link to ShowWallpapersOfflineActivity and
 * uses countOpenImage and countClickImg to space interstitials out, each gap one open longer than
 * the last.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.adapters.BTSWallpaperOfflineAdaper;
import com.cyretix.offline.free.kpopwallpaper.fullhd.models.WallpaperModel;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.AdsBannerWallpapers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class OfflineWallpapersActivity extends Activity implements AdapterView.OnItemClickListener {

    private GridView grvWallpapers;
    private UltilMethod ultilMethod;
    private BTSWallpaperOfflineAdaper btsWallpaperAdaper;
    private ArrayList<WallpaperModel> arrWallpapers;

    private SharedPreferences sharedPreferences;

    private AdView mAdView;
    private RelativeLayout rltAds;
    private AdsBannerWallpapers adsBannerWallpapers;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts interstitial reloads after a close; capped at one, so an instance loads at most two
     * interstitials.
     */
    private int countAds = 0;
    /**
     * countClickImg is how many opens are counted before an ad is due; countOpenImage counts opens
     * since the last shown ad.
     */
    private int countClickImg = 4;
    private int countOpenImage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallpapers);
        // findID has to run first, because setupAds reads the sharedPreferences, ultilMethod and
        // adsBannerWallpapers fields it assigns.
        findID();
        setupAds();
        arrWallpapers = ultilMethod.getAllNameImageByType(this,"wallpapers");
        btsWallpaperAdaper = new BTSWallpaperOfflineAdaper(this,arrWallpapers);
        grvWallpapers.setAdapter(btsWallpaperAdaper);
    }

    private void findID() {
        sharedPreferences = getSharedPreferences("pre_BlackPinkwallpaperss", MODE_PRIVATE);
        ultilMethod = new UltilMethod(this);
        arrWallpapers = new ArrayList<>();

        grvWallpapers = findViewById(R.id.grvWallpapers);
        grvWallpapers.setOnItemClickListener(this);

        rltAds = findViewById(R.id.rltAds);
        adsBannerWallpapers = findViewById(R.id.inAdsView);
    }

    private void setupAds() {
        mAdView = findViewById(R.id.adView);
        // Six or more recorded ad clicks hide the whole banner container and skip loading; below
        // that, a loaded banner replaces the fallback AdsBannerWallpapers view and a failed load
        // shows the fallback instead.
        if (sharedPreferences.getInt("number_click_ads", 0) < 6){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    adsBannerWallpapers.setVisibility(View.GONE);
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adsBannerWallpapers.setVisibility(View.VISIBLE);
                    mAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked() {
                    // Hands the click to UltilMethod.saveNumberClickedAds with the same
                    // preferences that the six-click checks read.
                    ultilMethod.saveNumberClickedAds(sharedPreferences);
                    super.onAdClicked();
                }
            });
        }else {
            rltAds.setVisibility(View.GONE);
        }
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.id_full));

        if (sharedPreferences.getInt("number_click_ads", 0) < 6){
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Loads the next interstitial only once per instance and only while the stored
                // click count is still under six.
                if (countAds < 1 && sharedPreferences.getInt("number_click_ads", 0) < 6) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    countAds++;
                }
            }

            @Override
            public void onAdClicked() {
                ultilMethod.saveNumberClickedAds(sharedPreferences);
                super.onAdClicked();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(OfflineWallpapersActivity.this, ShowWallpapersOfflineActivity.class);
            intent.putExtra("link_wallpaper",arrWallpapers.get(position).getLinkLarge());
            startActivity(intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,view,"animation_to_bts").toBundle());
            // Worked example: opens 1 to 4 raise countOpenImage to 4; the 5th open matches
            // countClickImg 4 and shows an ad, resetting to 0 and raising the target to 5, so the
            // next ad comes on the 6th open after that. With no loaded ad the counters stay put
            // and each later open retries.
            if (countOpenImage == countClickImg){
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    countOpenImage = 0;
                    countClickImg++;
                }
            }else {
                countOpenImage++;
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
            Toast.makeText(this, "Error, Please try again", Toast.LENGTH_LONG).show();
        }

    }
}
