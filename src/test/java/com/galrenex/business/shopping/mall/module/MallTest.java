/*
 * Drives the main screen and the mall fragment under Robolectric to check the shopping-mall tab
 * end to end. The first test builds MainActivity, reads the tab titles in order, taps the mall tab
 * and waits for a visible MallFragment with its grid. Its finally block tears the activity down
 * and disconnects the socket manager, so later tests do not inherit that state. The second test
 * builds the mall fragment by its route key in a bare host, checks the grid's entry count and
 * spans, lays the grid out by hand and clicks an entry to read the intent it starts.
 */
package com.galrenex.business.shopping.mall.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.app.websocket.websocket.WsManager;
import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.business.shopping.mall.module.ui.MallFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.route.RouteManager;

public class MallTest extends SignedIn {

    @Test
    public void theMainScreenShowsTheMallTabAndItOpensTheMall() throws Exception {
        // setup() runs create, start and resume, so the tab views exist before the looper is
        // drained.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        try {
            // Drains posted main-looper work so the tab list has bound its children; without it
            // the loop below can count zero children.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView tabs = screen.get().findViewById(R.id.ry_tab);
            List<String> titles = new ArrayList<>();
            // Only children the RecyclerView has attached are read, and in attach order, which is
            // what the ordered list comparison relies on.
            for (int i = 0; i < tabs.getChildCount(); i++) {
                titles.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
            }
            // Expects exactly four tabs, with the mall title third, at index 2, which is the child
            // tapped next.
            assertEquals(Arrays.asList(screen.get().getString(R.string.quec_tab1_title), screen.get().getString(R.string.quec_tab2_title_scene),
                    screen.get().getString(R.string.quec_tab_shopping_mall_title), screen.get().getString(R.string.quec_tab3_title)), titles);
            tap(tabs.getChildAt(2));
            // The condition holds only once a MallFragment is both visible and inflated with its
            // recycler_view, so an attached but hidden fragment does not pass.
            await(() -> screen.get().getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof MallFragment && f.isVisible() && f.requireView().findViewById(R.id.recycler_view) != null));
        } finally {
            // Runs even when an assertion fails, and follows the pause, stop, destroy order of the
            // real lifecycle.
            screen.pause().stop().destroy();
            // the user's session ends: the device socket the main screen opened closes, as signing out closes it
            WsManager.getInstance().disconnect();
        }
    }

    @Test
    public void theMallTabListsTheShopEntriesAndATapOpensTheShopPage() throws Exception {
        // The main screen's tab with key "shopping_mall", made as MainTabUtil makes it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The route lookup builds the fragment with no arguments, the same way the main screen
        // builds the tab.
        Fragment mall = RouteManager.getInstance().createFragment(host, "quec_shopping_mall_module_page_mall_fragment", null);
        // commitNow attaches the fragment synchronously, so requireView below does not throw.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();

        RecyclerView grid = mall.requireView().findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The first entry takes two spans and the second takes one, so the header entry is wider
        // than the shop entries.
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // Without an exact measure and layout the grid creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the entry at position 1, the first shop entry after the two-span entry at
        // position 0.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The click starts its activity through the host, so the host's shadow holds the intent.
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://mall.galrenex.example/plug", shop.getDataString());
    }
}
