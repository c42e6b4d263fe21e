/*
 * Navigates to the scan guide by its route name from a bare host activity, taps its start-scan
 * text, and checks that the started activity is the scanner. It also checks that the guide was not
 * asked to finish, so it stays in the back stack behind the scanner.
 */
package com.galrenex.business.scan.code;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.scan.code.activity.QuecScanCodeActivity;
import com.galrenex.business.scan.code.activity.QuecScanGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.route.RouteManager;

/** The scan guide, opened by its route, leads to the scanner and stays behind it. */
public class ScanGuideTest extends SignedIn {

    @Test
    public void startScanOpensTheScanner() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouteManager.getInstance().navigate(caller, "quec_scan_code_guide_activity_url", new Bundle());
        QuecScanGuideActivity guide = next(QuecScanGuideActivity.class);

        tap(guide.binding.startScanText);
        next(QuecScanCodeActivity.class);
        assertEquals(false, guide.isFinishing());
    }
}
