package com.galrenex.business.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        String id = messages.add(user, 3, "Front door", "The front door opened");
        int[] badge = {-1};
        LoadingHelper.getInstance().addCountListener(RuntimeEnvironment.getApplication(), r -> badge[0] = r.getData());

        // As the home title bar's message icon opens it.
        LoadingHelper.openMessageList(Robolectric.setupActivity(Activity.class));
        MessageListV2Activity screen = next(MessageListV2Activity.class);
        MessageCenterFragment center = (MessageCenterFragment) screen.getSupportFragmentManager().getFragments().get(0);
        View deviceBadge = center.binding.noticeBadge;
        MessageListFragment deviceTab = (MessageListFragment) center.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView list = deviceTab.binding.recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && deviceBadge.getVisibility() == View.VISIBLE);
        assertEquals(1, badge[0]);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        TextView title = row.findViewById(R.id.tvTitle);
        assertEquals("Front door", title.getText().toString());

        // The swipe list wraps each row in its menu layout; the row's own view takes the tap.
        tap((View) title.getParent().getParent());
        await(() -> deviceBadge.getVisibility() == View.GONE);
        Map<String, Object> stored = messages.find(id);
        assertTrue((Boolean) stored.get("isRead"));
        LoadingHelper.getInstance().refresh(RuntimeEnvironment.getApplication());
        await(() -> badge[0] == 0);
    }

    @Test
    public void theDeleteItemOfASwipedRowDeletesTheMessage() throws Exception {
        MessageApi messages = cloud.area(MessageApi.class);
        String id = messages.add(user, 3, "Back door", "The back door opened");
        LoadingHelper.openMessageList(Robolectric.setupActivity(Activity.class));
        MessageCenterFragment center = (MessageCenterFragment) next(MessageListV2Activity.class).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((MessageListFragment) center.getChildFragmentManager().findFragmentByTag("f0")).binding.recyclerView;
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) row.getChildAt(i)).getChildCount() > 0) {
                tap(((ViewGroup) row.getChildAt(i)).getChildAt(0));
            }
        }
        await(() -> messages.find(id) == null && list.getAdapter().getItemCount() == 0);
    }
}
