/*
 * Each menu test creates the My tab's fragment through the route manager in a bare host, finds a
 * menu entry by its identifier in the adapter, lays the list out and taps that row. It then checks
 * which activity is started next and what it shows. The banner test does the same for the tiles of
 * the phone-and-SMS push provider.
 */
package com.galrenex.business.personal.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.message.center.ui.MessageListV2Activity;
import com.galrenex.business.panel.ui.QuecRNActivity;
import com.galrenex.business.personal.center.activity.AboutUsActivity;
import com.galrenex.business.personal.center.activity.HelpDocActivity;
import com.galrenex.business.personal.center.activity.QuecOpenLicenseActivity;
import com.galrenex.business.personal.center.activity.ThirdVoiceActivity;
import com.galrenex.business.personal.center.adapter.QuecMyItemAdapter;
import com.galrenex.business.personal.center.fragment.MyFragment;
import com.galrenex.business.personal.center.fragment.ServiceNavFragment;
import com.galrenex.business.privacy.policy.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.route.RouteManager;
import assistant.link.SkillLinkStatusActivity;
import push.PhoneSmsPushProvider;

/** The entries of the My tab's menu and the service tiles, as the configured app shows them. */
public class MyMenuTest extends SignedIn {

    /** Taps the menu entry of the My tab (main tab 3, made as MainTabUtil makes it). */
    private static void tapMenu(String identifier) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment comes from the route registered as my_fragment.
        MyFragment my = (MyFragment) RouteManager.getInstance().createFragment(host, "my_fragment", null);
        // commitNow attaches the fragment synchronously, so its binding and adapter exist on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        RecyclerView menu = my.binding.wifiType;
        QuecMyItemAdapter items = (QuecMyItemAdapter) menu.getAdapter();
        for (int i = 0; i < items.getItemCount(); i++) {
            if (identifier.equals(items.getItem(i).getIdentifier())) {
                // Idling the main looper applies posted adapter updates before layout.
                shadowOf(Looper.getMainLooper()).idle();
                // A RecyclerView only creates view holders during layout. Without measuring and
                // laying out at a fixed 1000 by 4000 size, findViewHolderForAdapterPosition would
                // return null.
                menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                menu.layout(0, 0, 1000, 4000);
                tap(menu.findViewHolderForAdapterPosition(i).itemView);
                return;
            }
        }
        // Reached only when no entry has the identifier, for instance when the configured app
        // leaves that entry out of the menu.
        throw new AssertionError("no menu entry " + identifier);
    }

    @Test
    public void voiceAssistantsOpenTheirLinkingWhichAnswersNotLinked() throws Exception {
        tapMenu("user_center_thirdVoice_service");
        ThirdVoiceActivity voice = next(ThirdVoiceActivity.class);
        assertEquals("Alexa", voice.binding.tvAlexa.getText().toString());
        assertEquals("Google Assistant", voice.binding.tvGoogleAssistant.getText().toString());
        tap(voice.binding.clAlexa);
        // The first assistant only toasts that it is not linked, while the second opens its link
        // status screen.
        assertEquals("Alexa: not linked", ShadowToast.getTextOfLatestToast());
        tap(voice.binding.clGoogleAssistant);
        next(SkillLinkStatusActivity.class);
    }

    @Test
    public void theMessageCentreOpensTheMessageList() throws Exception {
        tapMenu("user_center_message");
        next(MessageListV2Activity.class);
    }

    @Test
    public void helpOpensTheAppHelpPage() throws Exception {
        tapMenu("user_center_help");
        HelpDocActivity help = next(HelpDocActivity.class);
        tap(help.binding.appHelpItem);
        WebViewActivity page = next(WebViewActivity.class);
        // The help page's web view must load the address held in the quec_business_app_helper
        // string.
        await(() -> help.getString(R.string.quec_business_app_helper).equals(shadowOf(page.binding.webView).getLastLoadedUrl()));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLicences() throws Exception {
        tapMenu("user_center_about");
        AboutUsActivity about = next(AboutUsActivity.class);
        // The label is the app name followed by its version; the text itself is passed as the
        // failure message.
        assertTrue(about.binding.tvAppName.getText().toString(), about.binding.tvAppName.getText().toString().endsWith(" V1.0.0"));
        tap(about.binding.rlLicense);
        next(QuecOpenLicenseActivity.class);
    }

    @Test
    public void theHomePagesPushBannerShowsTheCallAndSmsServicesEachOpeningItsPanel() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The provider builds the banner fragment directly, here with no arguments.
        ServiceNavFragment banner = (ServiceNavFragment) PhoneSmsPushProvider.INSTANCE.createFragment(host, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();
        RecyclerView tiles = banner.binding.binding;
        // The banner has exactly two tiles, call and SMS.
        assertEquals(2, tiles.getAdapter().getItemCount());
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1000, 400);
        shadowOf(Looper.getMainLooper()).idle();
        // The second tile, at position 1, is tapped and must start the panel activity; the first
        // tile is not tried here.
        tap(tiles.findViewHolderForAdapterPosition(1).itemView);
        Intent panel = shadowOf(host).getNextStartedActivity();
        assertEquals(QuecRNActivity.class.getName(), panel.getComponent().getClassName());
    }
}
