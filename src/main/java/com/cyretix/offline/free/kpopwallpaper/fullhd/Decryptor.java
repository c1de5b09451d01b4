package com.cyretix.offline.free.kpopwallpaper.fullhd;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Decryptor {

    private static final String[] keys;

    static {
        // Decodes the masked string table; each character is XOR-ed with a repeating 7-value mask
        String[] decoded = new String[13];
        String encoded = "";
        int pos = -1;
        char chunkLength = '\u0002';
        int count = 0;
        int limit = 59;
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
                    chars[k] = (char) (ch ^ (mod != 0
                            ? mod != 1 ? mod != 2 ? mod != 3 ? mod != 4 ? mod != 5 ? 2 : 76 : 90 : 53 : 34 : 106 : 13));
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
                    limit = 7;
                    encoded = "";
                    count = nextCount;
                    next = -1;
                    chunkLength = '\u0003';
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

    static String getPrimaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[5]).substring(0, 6);
    }

    public static String derivePackageKey(final Context ctx, final String label) {
        return digestHex(ctx.getPackageName() + label).substring(0, 16);
    }

    static String digestHex(final String input) {
        boolean stop = AppDatabase.breakLoops;
        String chk = keys[12];
        try {
            MessageDigest digest = MessageDigest.getInstance(chk);
            digest.update(input.getBytes());

            StringBuilder hashStr = new StringBuilder();
            for (byte b : digest.digest()) {
                StringBuilder piece = new StringBuilder(Integer.toHexString(b & 255));
                while (piece.length() < 2) {
                    piece.insert(0, "0");
                    if (stop) {
                        break;
                    }
                }
                hashStr.append(piece);
                if (stop) {
                    break;
                }
            }
            return hashStr.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encrypt(final String data, final String seed) {
        try {
            String key = digestHex(seed).substring(0, 16);

            byte[] encrypted = null;
            try {
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), keys[2]);
                Cipher eng = Cipher.getInstance(keys[7]);
                eng.init(Cipher.ENCRYPT_MODE, keySpec);
                encrypted = eng.doFinal(data.getBytes());
            } catch (Exception ignored) {
            }

            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.getInstance().log(e.getMessage());
        }
        return "";
    }

    static String getSecondaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[9]).substring(0, 6);
    }

    public static String decrypt(final String data, final String seed) {
        byte[] raw = null;
        if (data == null) {
            return "";
        }
        try {
            String key = digestHex(seed).substring(0, 16);
            try {
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), keys[2]);
                Cipher dec = Cipher.getInstance(keys[7]);
                dec.init(Cipher.DECRYPT_MODE, keySpec);
                raw = dec.doFinal(Base64.decode(data, Base64.NO_WRAP));
            } catch (Exception ex) {
                DebugLog.getInstance().log(data + keys[0] + ex.getMessage());
            }
            try {
                return new String(raw);
            } catch (Exception exc) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String getTertiaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[4]).substring(0, 6);
    }

    static String getQuaternaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[10]).substring(0, 6);
    }

    static String getQuinaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[11]).substring(0, 6);
    }

    static String getSenaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[3]).substring(0, 6);
    }

    static String getSeptenaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[8]).substring(0, 6);
    }

    static String getOctonaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[6]).substring(0, 6);
    }

    static String getNonaryKey(final Context ctx) {
        return digestHex(ctx.getPackageName() + keys[1]).substring(0, 6);
    }
}
