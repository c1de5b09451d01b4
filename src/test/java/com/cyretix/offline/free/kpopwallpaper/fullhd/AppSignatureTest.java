/*
 * Checks AppSignature against Robolectric's package manager. With no signatures in the package
 * info, the result is the empty string. After a single certificate of bytes 1, 2, 3 is set
 * directly on the shadow's stored package info, the result is that certificate's SHA-256 as 64
 * lowercase hex digits.
 */
package com.cyretix.offline.free.kpopwallpaper.fullhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSignatureTest {

    @Test
    public void theSignatureIsTheSha256OfTheSigningCertificateAndEmptyWithoutOne() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", AppSignature.getSignature(app));

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};

        assertEquals("039058c6f2c0cb492c533b0a4d14ef77cc0f78abccced5287d84a1a2011cfb81",
                AppSignature.getSignature(app));
    }
}
