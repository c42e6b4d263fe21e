/*
 * Exercises the message center against the cloud's MessageApi for a signed-in user. The tests open
 * the list as the home title bar does, mark a message read by opening it, delete one through a
 * swipe-menu item, and mark all messages read. The last test checks the same center created as a
 * main-screen tab. Child tabs are fetched from the center's child fragment manager by the tags f0
 * and f2. Lists are measured and laid out by hand, so the rows the tests touch have view holders.
 */
package com.galrenex.business.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.message.center.ui.MessageCenterFragment;
import com.galrenex.business.message.center.ui.MessageListFragment;
import com.galrenex.business.message.center.ui.MessageListV2Activity;
import com.galrenex.business.personal.center.SignedIn;

import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cloud.MessageApi;
import message.LoadingHelper;

public class MessageCenterTest extends SignedIn {

    @Test
    public void aDeviceMessageShowsUnreadAndOpeningItMarksItRead() throws Exception {
        MessageApi messages = cloud.area(MessageApi.class);
        // One message is stored; the device tab is then waited on for two rows, and the row at
        // position 1 is read as this message.
        String id = messages.add(user, 3, "Front door", "The front door opened");
        // A one-element array lets the listener lambda store the latest unread count; -1 means no
        // count has arrived yet.
        int[] badge = {-1};
        LoadingHelper.getInstance().addCountListener(RuntimeEnvironment.getApplication(), r -> badge[0] = r.getData());

        // As the home title bar's message icon opens it.
        LoadingHelper.openMessageList(Robolectric.setupActivity(Activity.class));
        MessageListV2Activity screen = next(MessageListV2Activity.class);
        MessageCenterFragment center = (MessageCenterFragment) screen.getSupportFragmentManager().getFragments().get(0);
        View deviceBadge = center.binding.noticeBadge;
        MessageListFragment deviceTab = (MessageListFragment) center.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = deviceTab.binding.recyclerView;
        // The row count and the visible badge must both hold at the same time before anything is
        // read.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && deviceBadge.getVisibility() == View.VISIBLE);
        // the screen's loads (its unread counts among them, which set the badge too) have answered, as before a user's tap
        awaitCalls();
        // The listener registered above must have seen exactly one unread message.
        assertEquals(1, badge[0]);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        TextView title = row.findViewById(R.id.tvTitle);
        assertEquals("Front door", title.getText().toString());

        // The swipe list wraps each row in its menu layout; the row's own view takes the tap.
        tap((View) title.getParent().getParent());
        // Opening the message must hide the device badge and store isRead as true in the cloud.
        await(() -> deviceBadge.getVisibility() == View.GONE);
        Map<String, Object> stored = messages.find(id);
        assertTrue((Boolean) stored.get("isRead"));
        // The shared count is refreshed by hand, and after the read the listener must report zero.
        LoadingHelper.getInstance().refresh(RuntimeEnvironment.getApplication());
        await(() -> badge[0] == 0);
    }

    @Test
    public void theDeleteItemOfASwipedRowDeletesTheMessage() throws Exception {
        MessageApi messages = cloud.area(MessageApi.class);
        String id = messages.add(user, 3, "Back door", "The back door opened");
        // The tab is opened once it shows two rows for the single stored message.
        RecyclerView list = openDeviceTab(2).binding.recyclerView;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        // Every SwipeMenuView child of the row that holds at least one item gets its first item
        // tapped; the wait below requires that item to delete the message.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) row.getChildAt(i)).getChildCount() > 0) {
                tap(((ViewGroup) row.getChildAt(i)).getChildAt(0));
            }
        }
        // Deletion must remove the message from the cloud and leave the list with no rows at all.
        await(() -> messages.find(id) == null && list.getAdapter().getItemCount() == 0);
    }

    /** The device messages tab of the list the home title bar's message icon opens, once it shows count rows. */
    private static MessageListFragment openDeviceTab(int count) throws Exception {
        // A bare activity serves as the context that openMessageList starts the list screen from.
        LoadingHelper.openMessageList(Robolectric.setupActivity(Activity.class));
        MessageCenterFragment center = (MessageCenterFragment) next(MessageListV2Activity.class).getSupportFragmentManager().getFragments().get(0);
        MessageListFragment tab = (MessageListFragment) center.getChildFragmentManager().findFragmentByTag("f0");
        // The count is compared exactly, so a caller must pass the row total the tab settles on.
        await(() -> tab.binding.recyclerView.getAdapter() != null && tab.binding.recyclerView.getAdapter().getItemCount() == count);
        return tab;
    }

    @Test
    public void readAllMarksEveryDeviceMessageRead() throws Exception {
        MessageApi messages = cloud.area(MessageApi.class);
        String first = messages.add(user, 3, "Front door", "The front door opened");
        String second = messages.add(user, 3, "Window", "The window opened");
        // With two messages stored, the tab settles on three rows.
        MessageListFragment tab = openDeviceTab(3);
        // The mark-read control must flip isRead on both stored messages.
        tap(tab.binding.rlMarkRead);
        await(() -> (Boolean) messages.find(first).get("isRead") && (Boolean) messages.find(second).get("isRead"));
    }

    @Test
    public void theMessageTabListsTheSystemNoticesWithoutABackArrow() throws Exception {
        // One message is stored, and the tab tagged f2 is then expected to settle on two rows.
        cloud.area(MessageApi.class).add(user, 1, "Maintenance", "The service pauses tonight");
        // The main screen's tab "quec_tab_message_box", made as MainTabUtil makes it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The center is created through LoadingHelper with false as its last argument and
        // committed into a bare FragmentActivity, so it runs outside its own list activity.
        MessageCenterFragment tab = (MessageCenterFragment) LoadingHelper.getInstance().createFragment(host, new Bundle(), false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        assertEquals(View.GONE, tab.binding.backIcon.getVisibility());
        tap(tab.binding.faultLayout);
        // Tapping the fault layout must switch the pager to page 2.
        assertEquals(2, tab.binding.pager.getCurrentItem());
        // The root is measured at exactly 1080 by 1920 so the pager lays out and creates the page
        // tagged f2.
        tab.requireView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.requireView().layout(0, 0, 1080, 1920);
        await(() -> {
            MessageListFragment system = (MessageListFragment) tab.getChildFragmentManager().findFragmentByTag("f2");
            return system != null && system.binding.recyclerView.getAdapter() != null
                    && system.binding.recyclerView.getAdapter().getItemCount() == 2;
        });
    }
}
