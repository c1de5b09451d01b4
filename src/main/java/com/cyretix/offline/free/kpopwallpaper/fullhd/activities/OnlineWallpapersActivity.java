/*
 * Downloads a wallpaper list for the folder picked by the name_member intent extra, decrypts it
 * and shows it in a grid, falling back to the no-internet message when offline or when loading
 * yields nothing. findID builds the query string and its AES key together, onCreate starts
 * getDataOnline only when UltilMethod reports a connection, and getDataOnline fills the shared
 * arrWallpaper list in the background and binds the adapter on the UI thread. Ad handling follows
 * the offline screen but with an earlier first interstitial, wider spacing and one more reload.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.adapters.BTSWallpaperOnlineAdaper;
import com.cyretix.offline.free.kpopwallpaper.fullhd.models.WallpaperModel;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.AdsBannerWallpapers;
import com.cyretix.offline.free.kpopwallpaper.fullhd.views.IOSTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineWallpapersActivity extends Activity implements AdapterView.OnItemClickListener {

    private IOSTextView tvInternet;
    private GridView grvWallpapers;
    private BTSWallpaperOnlineAdaper btsWallpaperOnlineAdaper;
    private UltilMethod ultilMethod;
    private ArrayList<WallpaperModel> arrWallpaper;
    private String linkWallpaper = "";
    private String nameMember = "";
    private AdView mAdView;
    private SharedPreferences sharedPreferences;
    private RelativeLayout rltAds;
    private AdsBannerWallpapers adsBannerWallpapers;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts interstitial reloads after a close, capped at two, so at most three load per
     * instance.
     */
    private int countAds = 0;
    private int countClickImg = 4;
    /**
     * Starts at 1 rather than 0, so the first interstitial is due on the 4th open instead of the
     * 5th.
     */
    private int countOpenImage = 1;

    /**
     * api and api2 form the host name used in doInBackground; skip, limit and folder are the query
     * prefixes findID joins into linkWallpaper.
     */
    private String api = "media";
    private String api2 = ".photo-feed.example";
    private String skip = "?skip=";
    private String limit = "&limit=";
    private String folder = "&folder=";
    /**
     * Holds the hex MD5 string findID derives for the chosen folder; decrypt uses it as the AES
     * key.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallpapers);
        findID();
        // ultilMethod only exists after findID, so the connectivity check has to follow it.
        if (ultilMethod.isOnline(this)) {
            tvInternet.setVisibility(View.GONE);
            new getDataOnline().execute();
        } else {
            tvInternet.setVisibility(View.VISIBLE);
            grvWallpapers.setVisibility(View.GONE);
        }
        setupAds();
    }

    private void findID() {
        sharedPreferences = getSharedPreferences("pre_BlackPinkwallpaperss", MODE_PRIVATE);
        ultilMethod = new UltilMethod(this);
        tvInternet = findViewById(R.id.tvInternet);
        grvWallpapers = findViewById(R.id.grvWallpapers);
        grvWallpapers.setOnItemClickListener(this);

        rltAds = findViewById(R.id.rltAds);
        adsBannerWallpapers = findViewById(R.id.inAdsView);

        try {
            nameMember = getIntent().getStringExtra("name_member");
            // Each branch sets the query and its key as a pair; all ask for skip 0 and limit 150
            // and differ only in folder. Names compare case-insensitively, a null extra falls to
            // the all-folder pair, and a non-null name matching no branch leaves both fields at
            // their initial values.
            if (nameMember != null){
                if (nameMember.equalsIgnoreCase("art")){
                    linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_fanart";
                    key = md5("0!150@blackpink_fanart#");
                }else if (nameMember.equalsIgnoreCase("all")){
                    linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_all";
                    key = md5("0!150@blackpink_all#");
                } else if (nameMember.equalsIgnoreCase("Jennie")) {
                    linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_jennie";
                    key = md5("0!150@blackpink_jennie#");
                }else if (nameMember.equalsIgnoreCase("jisoo")) {
                    linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_jisoo";
                    key = md5("0!150@blackpink_jisoo#");
                } else if (nameMember.equalsIgnoreCase("lisa")) {
                    linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_lisa";
                    key = md5("0!150@blackpink_lisa#");
                }else if (nameMember.equalsIgnoreCase("rose")) {
                    linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_rose";
                    key = md5("0!150@blackpink_rose#");
                }else if (nameMember.equalsIgnoreCase("tablet")) {
                    linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_tablet";
                    key = md5("0!150@blackpink_tablet#");
                }
            }else {
                linkWallpaper = skip + "0" + limit + "150" + folder + "blackpink_all";
                key = md5("0!150@blackpink_all#");
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void setupAds() {
        mAdView = findViewById(R.id.adView);
        // Same gate as the offline screen: six or more recorded ad clicks hide the banner
        // container and skip interstitial loading; otherwise the banner or the fallback
        // AdsBannerWallpapers view shows depending on the load result.
        if (sharedPreferences.getInt("number_click_ads", 0) < 6) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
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
                    ultilMethod.saveNumberClickedAds(sharedPreferences);
                    super.onAdClicked();
                }
            });
        } else {
            rltAds.setVisibility(View.GONE);
        }
        mInterstitialAd = new InterstitialAd(this);


        mInterstitialAd.setAdUnitId(getString(R.string.id_full));

        if (sharedPreferences.getInt("number_click_ads", 0) < 6) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Allows two reloads per instance, one more than the offline screen.
                if (countAds < 2 && sharedPreferences.getInt("number_click_ads", 0) < 6) {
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
            Intent intent = new Intent(OnlineWallpapersActivity.this, ShowWallpapersOnlineActivity.class);
            intent.putExtra("link_wallpaper", arrWallpaper.get(position).getLinkLarge());
            startActivity(intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "animation_to_bts").toBundle());
            // Worked example: opens 1 to 3 raise countOpenImage from 1 to 4, the 4th open shows an
            // ad, resets to 0 and sets the target to 6, so the next ad is on the 7th open after
            // it, then the 9th; with no loaded ad the counters stay and each later open retries.
            if (countOpenImage == countClickImg) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    countOpenImage = 0;
                    countClickImg = countClickImg + 2;
                }
            } else {
                countOpenImage++;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error, Please try again", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Runs the fetch off the UI thread; onPreExecute and onPostExecute run on the UI thread and
     * share the arrWallpaper field with doInBackground instead of passing the list through.
     */
    class getDataOnline extends AsyncTask<Void, Void, ArrayList<WallpaperModel>> {

        @Override
        protected void onPreExecute() {
            // A fresh list each run, so doInBackground appends to an empty list.
            arrWallpaper = new ArrayList<>();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<WallpaperModel> doInBackground(Void... voids) {

            URL url = null;
            try {
                url = new URL("https://" + api + api2 + linkWallpaper);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            // try-with-resources closes the stream on every path; lines are joined without their
            // line breaks, which JSON parsing does not need.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String str = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    str += line;
                }
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Expects a JSON object whose token field is the encrypted payload; decrypted,
                    // it must be a JSON array of objects each holding large and thumb links. If
                    // decrypt returns an empty string, new JSONArray throws and the method returns
                    // null.
                    String data = jsonObject.getString("token");
                    String data_decode = decrypt(data, key);
                    JSONArray jsonArray = new JSONArray(data_decode);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        arrWallpaper.add(new WallpaperModel(object.getString("large"),object.getString("thumb")));
                    }
                    return arrWallpaper;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(ArrayList<WallpaperModel> strings) {
            // Checks the shared field that doInBackground filled rather than the strings argument;
            // a null or empty list shows the no-internet message.
            if (arrWallpaper != null && arrWallpaper.size() != 0) {
                grvWallpapers.setVisibility(View.VISIBLE);
                tvInternet.setVisibility(View.GONE);
                btsWallpaperOnlineAdaper = new BTSWallpaperOnlineAdaper(OnlineWallpapersActivity.this, arrWallpaper);
                grvWallpapers.setAdapter(btsWallpaperOnlineAdaper);
            } else {
                tvInternet.setVisibility(View.VISIBLE);
                grvWallpapers.setVisibility(View.GONE);
            }
            super.onPostExecute(strings);
        }
    }

    // Decrypts the Base64 AES payload from the API; returns "" on failure
    private String decrypt(String valeur, String cle) {
        byte[] val = null;
        String decodedText = "";
        if (valeur == null) {
            return "";
        }
        try {
            // The key bytes are the 32 hex characters from md5, giving a 256-bit AES key; the
            // input is Base64 decoded with NO_WRAP, then decrypted as ECB with PKCS5 padding.
            SecretKeySpec skeySpec = new SecretKeySpec(cle.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            val = cipher.doFinal(Base64.decode(valeur, Base64.NO_WRAP));

        } catch (Exception e) {
        }
        // Any failure above leaves val null, so new String throws and the catch keeps decodedText
        // empty.
        try {
            decodedText = new String(val);
        } catch (Exception e) {
        }

        return decodedText;
    }

    private String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(in.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            int i = 0;
            // Each digest byte becomes two lowercase hex digits, high nibble first, so the 16-byte
            // MD5 gives 32 characters; byte 0xA3 gives a then 3. Masking with 0xf0 before the
            // shift keeps a negative byte from sign-extending into the result.
            StringBuilder sb = new StringBuilder(len << 1);
            while (i < len) {
                sb.append(Character.forDigit((a[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(a[i] & 0x0f, 16));
                i++;
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, returning an empty string.
        return "";

    }

}
