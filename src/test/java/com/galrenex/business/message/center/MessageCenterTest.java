package com.galrenex.business.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.message.center.ui.MessageCenterFragment;
import com.galrenex.business.message.center.ui.MessageListFragment;
import com.galrenex.business.message.center.ui.MessageListV2Activity;
import com.galrenex.business.personal.center.SignedIn;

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
        assertEquals("Front door", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        tap(row);
        await(() -> deviceBadge.getVisibility() == View.GONE);
        Map<String, Object> stored = messages.find(id);
        assertTrue((Boolean) stored.get("isRead"));
        LoadingHelper.getInstance().refresh(RuntimeEnvironment.getApplication());
        await(() -> badge[0] == 0);
    }
}
