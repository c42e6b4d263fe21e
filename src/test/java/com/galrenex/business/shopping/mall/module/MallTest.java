package com.galrenex.business.shopping.mall.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.ioe.AppWithCloud;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.route.RouteManager;

public class MallTest extends AppWithCloud {

    @Test
    public void theMallTabListsTheShopEntriesAndATapOpensTheShopPage() throws Exception {
        // The main screen's tab with key "shopping_mall", made as MainTabUtil makes it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment mall = RouteManager.getInstance().createFragment(host, "quec_shopping_mall_module_page_mall_fragment", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();

        RecyclerView grid = mall.requireView().findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://mall.galrenex.example/plug", shop.getDataString());
    }
}
