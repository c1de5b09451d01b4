package com.cyretix.offline.free.kpopwallpaper.fullhd;

import android.content.Context;

import com.cyretix.offline.free.kpopwallpaper.fullhd.model.CategoryItem;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo2 {

    private static final String[] keys;

    static {
        // Decodes the masked string table; each character is XOR-ed with a repeating 7-value mask
        String[] decoded = new String[28];
        String encoded = "";
        int pos = -1;
        char chunkLength = '\f';
        int count = 0;
        int limit = 244;
        outer:
        while (true) {
            int start = pos + 1;
            String chunk = encoded.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int size = chars.length;
                for (int k = 0; size > k; k++) {
                    char ch = chars[k];
                    int mod = k % 7;
                    chars[k] = (char) ((mod != 0
                            ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 105 : 28 : 99 : 86 : 46 : 12 : 96) ^ ch);
                }
                String value = new String(chars).intern();
                int next;
                if (pass != 0) {
                    int nextCount = count + 1;
                    decoded[count] = value;
                    pos = start + chunkLength;
                    if (pos < limit) {
                        chunkLength = encoded.charAt(pos);
                        count = nextCount;
                        break;
                    }
                    limit = 22;
                    encoded = "";
                    count = nextCount;
                    next = -1;
                    chunkLength = '\u000f';
                } else {
                    int nextCount = count + 1;
                    decoded[count] = value;
                    next = start + chunkLength;
                    if (next >= limit) {
                        keys = decoded;
                        break outer;
                    }
                    chunkLength = encoded.charAt(next);
                    count = nextCount;
                }
                start = next + 1;
                chunk = encoded.substring(start, start + chunkLength);
                pass = 0;
            }
        }
    }

    public static String buildDeviceJson(final Context ctx) {
        JSONObject deviceObj = new JSONObject();

        try {
            deviceObj.put(keys[22], DeviceInfo.getAndroidId(ctx));
            deviceObj.put(keys[26], DeviceInfo.getSdkVersion());
            deviceObj.put(keys[18], DeviceInfo.getManufacturer());
            deviceObj.put(keys[10], DeviceInfo.getAppVersion());
            deviceObj.put(keys[7], DeviceInfo.getTimeZone());
            deviceObj.put(keys[27], DeviceInfo.getLanguage());
            deviceObj.put(keys[11], DeviceInfo.getBrand());
            deviceObj.put(keys[12], DeviceInfo.getDeviceKey(ctx));

            deviceObj.put(keys[13], 0);
            deviceObj.put(keys[19], 2);

            deviceObj.put(keys[5], DeviceInfo.getCountry());
            deviceObj.put(keys[1], ctx.getPackageName());
            deviceObj.put(keys[16], DeviceInfo.getMarshmallowSdk());
            deviceObj.put(keys[9], Locale.getDefault().getLanguage());
            deviceObj.put(keys[23], AppSignature.getSignature(ctx));
            deviceObj.put(keys[6], AppDatabase.getInstance(ctx).getInstallTime());
            deviceObj.put(keys[25], AppDatabase.getInstance(ctx).getLaunchCount());
            deviceObj.put(keys[21], AppDatabase.getInstance(ctx).getLastOpenTime());
            deviceObj.put(keys[0], AppDatabase.getInstance(ctx).getRatingState());
            deviceObj.put(keys[17], AppDatabase.getInstance(ctx).getPremiumState());
            deviceObj.put(keys[20], DeviceInfo.getScreenWidth());
            deviceObj.put(keys[14], DeviceInfo.getScreenHeight());
            deviceObj.put(keys[24], DeviceInfo.getTotalMemory());
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return deviceObj.toString();
    }

    public static String buildItemsJson(final Context ctx, final ArrayList<CategoryItem> items) {
        final boolean stop = AppDatabase.breakLoops;
        JSONArray itemsArr = new JSONArray();
        for (CategoryItem catItem : items) {
            JSONObject itemObj = new JSONObject();
            try {
                itemObj.put(keys[15], catItem.getTitle());
                itemObj.put(keys[4], catItem.getThumbnailUrl());
                itemObj.put(keys[2], catItem.getPriority());
                itemObj.put(keys[3], catItem.getImageUrl());
                itemObj.put(keys[8], catItem.getCategory());
                itemsArr.put(itemObj);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            if (stop) {
                return itemsArr.toString();
            }
        }
        return itemsArr.toString();
    }
}
