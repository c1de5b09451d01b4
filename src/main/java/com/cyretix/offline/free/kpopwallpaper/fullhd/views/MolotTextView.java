/*
 * Shows text in the typeface from the bundled asset fonts/Molot.ttf. All three constructors,
 * whether used by layout inflation or by code, call init after super, and init reads the font from
 * assets afresh for every view created.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the Molot typeface, from the app's assets.
 */
public class MolotTextView extends TextView {

    public MolotTextView(Context context) {
        super(context);
        init();
    }

    public MolotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MolotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Molot.ttf"));
    }
}
