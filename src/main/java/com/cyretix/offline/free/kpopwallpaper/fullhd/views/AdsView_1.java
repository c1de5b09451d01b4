/*
 * Downloads a JSON array from the URL in the url_ads string resource and lists its entries as
 * tappable image cards, one above another. Every constructor calls init, which launches a worker
 * thread. That thread reads the full response, parses it with Gson into ItemJsonAdsView records
 * kept in arrAds, and then messages a Handler. The Handler callback runs on the looper of the
 * thread that built the view and attaches a RecyclerView whose AdsAdapter shows each thumb through
 * Glide. Tapping an image forwards that entry's pkg to UltilMethod.openPkg.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyretix.offline.free.kpopwallpaper.fullhd.R;
import com.cyretix.offline.free.kpopwallpaper.fullhd.ultils.UltilMethod;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class AdsView_1 extends LinearLayout {
    /**
     * Created in init ahead of the worker thread, so the thread has a target for its final
     * message.
     */
    private Handler handler;
    /**
     * Set on the worker thread and read by the Handler callback and Holder taps; it is null until
     * a non-empty response is parsed.
     */
    private ArrayList<ItemJsonAdsView> arrAds;

    public AdsView_1(Context context) {
        super(context);
        init();
    }

    public AdsView_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdsView_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called once by each constructor, so every instance performs its own download.
     */
    private void init() {
        // Without a Looper argument the Handler binds to the current thread's looper, so the
        // callback and its addView run on the thread that created the view.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // arrAds stays null if the fetch or its parse threw, or if nothing was read and it
                // was never set. In that case no RecyclerView is added and this layout stays empty.
                if (arrAds != null) {
                    RecyclerView recyclerView = new RecyclerView(getContext());
                    addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(new AdsAdapter(arrAds));
                }
                // Returning true consumes the message; its code plays no part.
                return true;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Because readLine removes line endings and none are added back, "[{" and "}]"
                // join as "[{}]", which Gson can still parse.
                StringBuilder strBuilder = new StringBuilder();
                //Đường dẫn JSon quảng cáo
                try (BufferedReader buffr = new BufferedReader(new InputStreamReader(
                        new URL(getContext().getString(R.string.url_ads)).openStream()))) {
                    // Loops until readLine yields null at end of stream; try-with-resources closes
                    // the reader and stream when the block exits.
                    while (true) {
                        String readLine = buffr.readLine();
                        if (readLine == null) {
                            break;
                        }
                        strBuilder.append(readLine);
                    }
                    // An empty body is not parsed, so arrAds keeps its prior value, null for a
                    // newly built view.
                    if (strBuilder.length() > 0) {
                        // The TypeToken subclass preserves the generic type, so Gson yields
                        // ItemJsonAdsView objects; a JSON null body gives a null list.
                        arrAds = new Gson().fromJson(strBuilder.toString(), new TypeToken<ArrayList<ItemJsonAdsView>>() {
                        }.getType());
                    }
                } catch (Exception e) {
                    // URL, network and JSON errors all end here and null out the list.
                    arrAds = null;
                }
                // Sent whether the try block finished or an exception was caught, so the callback
                // fires once per fetch.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Gson reads the JSON keys "thumb" and "pkg" into these fields. thumb is what Glide loads, and
     * pkg is what UltilMethod.openPkg receives on a tap.
     */
    public class ItemJsonAdsView {
        @SerializedName("thumb")
        String thumb;
        @SerializedName("pkg")
        String pkg;
    }

    /**
     * Shows one card per entry; an empty JSON array yields an attached RecyclerView with no cards.
     */
    class AdsAdapter extends RecyclerView.Adapter<Holder> {
        private ArrayList<ItemJsonAdsView> arrAds;

        AdsAdapter(ArrayList<ItemJsonAdsView> arrAds) {
            this.arrAds = arrAds;
        }

        public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
            CardView cardView = new CardView(viewGroup.getContext());
            cardView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // UltilMethod.dp2Px converts the 3dp elevation and 5dp corner radius into pixels for
            // this screen's density.
            cardView.setCardElevation(UltilMethod.dp2Px(getContext(), 3));
            cardView.setRadius(UltilMethod.dp2Px(getContext(), 5));
            // Compat padding leaves space inside the card for the shadow to draw.
            cardView.setUseCompatPadding(true);
            LinearLayout linearLayout = new LinearLayout(viewGroup.getContext());
            cardView.addView(linearLayout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            SelectableRoundedImageView selRoundIm = new SelectableRoundedImageView(viewGroup.getContext());
            selRoundIm.setCornerRadiiDP(5, 5, 5, 5);
            selRoundIm.setOval(false);
            // Holder finds this image via findViewById(1), so both places must use the same id.
            selRoundIm.setId(1);
            selRoundIm.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout.addView(selRoundIm, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new Holder(cardView);
        }

        public void onBindViewHolder(Holder holder, int i) {
            ItemJsonAdsView itemJson = arrAds.get(i);
            if (itemJson != null) {
                // Glide loads thumb off the main path and applies it to the image once it arrives.
                Glide.with(holder.im.getContext()).load(itemJson.thumb).into(holder.im);
            }
        }

        public int getItemCount() {
            return this.arrAds.size();
        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView im;

        Holder(View view) {
            super(view);
            // Matches the id 1 assigned in onCreateViewHolder; if they diverge, im is null and the
            // next statement throws.
            im = view.findViewById(1);
            im.setOnClickListener(this);
        }

        public void onClick(View view) {
            // This reads the outer view's arrAds, which is the same list that was handed to the
            // adapter. The layout position therefore indexes the tapped item.
            // A null array element, which shows no image, opens nothing.
            if (arrAds.get(getLayoutPosition()) != null) {
                UltilMethod.openPkg(getContext(), arrAds.get(getLayoutPosition()).pkg);
            }
        }
    }
}
