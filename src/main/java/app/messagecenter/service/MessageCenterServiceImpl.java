/*
 * Creates the message center fragment and keeps listeners that are told the total unread count.
 * Counts come from MessageRepository through fetchStat. Adding a listener or calling refreshUnread
 * starts a fetch, and a successful result goes to every registered listener.
 */
package app.messagecenter.service;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.business.message.center.api.model.MsgStatModel;
import com.galrenex.business.message.center.ui.MessageCenterFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import provider.BaseCallback;
import repository.MessageRepository;

/**
 * The message center service ("QUEC_MESSAGE_CENTERservice"): builds the message tab and keeps the
 * unread count that badges listen to.
 */
public class MessageCenterServiceImpl implements BaseCallback {
    private final MessageRepository repository = new MessageRepository();
    /**
     * Copy-on-write, so a refresh can loop over the list while listeners are being added. This
     * class offers no way to remove a listener.
     */
    private final List<QuecSimpleCallBack> countListeners = new CopyOnWriteArrayList<>();

    @Override
    public void init(Context context) {
    }

    public Fragment createFragment(Bundle extras, boolean showBack) {
        // A caller's Bundle is changed in place by the KEY_SHOW_BACK entry; a null Bundle is
        // replaced by a new one.
        Bundle args = extras == null ? new Bundle() : extras;
        args.putBoolean(MessageCenterFragment.KEY_SHOW_BACK, showBack);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void fetchStat(QuecCallback<MsgStatModel> callback) {
        repository.getMessageStats(callback);
    }

    public void addCountListener(QuecSimpleCallBack listener) {
        // Adding a listener that is already present is not a duplicate, yet still triggers a
        // refresh, so every listener gets the current count again.
        if (!countListeners.contains(listener)) {
            countListeners.add(listener);
        }
        refreshUnread();
    }

    /** Fetches the counts and tells every listener the total unread; a failed fetch tells no one. */
    public void refreshUnread() {
        fetchStat(result -> {
            if (result.isSuccess() && result.getData() != null) {
                // The unread total is wrapped as a successful result, whatever the other counts in
                // the stats are.
                QuecResult<Integer> total = new QuecResult<>(true, result.getData().getTotalUnRead());
                for (QuecSimpleCallBack listener : countListeners) {
                    listener.onResult(total);
                }
            }
        });
    }
}
