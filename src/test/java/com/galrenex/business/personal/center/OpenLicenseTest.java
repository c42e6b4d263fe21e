/*
 * Sets the stub's licence list to two components and expects the licence screen's list to show two
 * rows.
 */
package com.galrenex.business.personal.center;

import com.galrenex.business.personal.center.activity.QuecOpenLicenseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cloud.PersonalApi;

public class OpenLicenseTest extends SignedIn {

    @Test
    public void theCloudsLicenceListIsShown() throws Exception {
        cloud.area(PersonalApi.class).licenseContent =
                "[{\"componentName\":\"okhttp\",\"license\":[]},{\"componentName\":\"gson\",\"license\":[]}]";
        QuecOpenLicenseActivity screen = Robolectric.buildActivity(QuecOpenLicenseActivity.class).setup().get();
        // The adapter may be null until the list arrives, so it is checked before its count.
        await(() -> screen.binding.binding.getAdapter() != null && screen.binding.binding.getAdapter().getItemCount() == 2);
    }
}
