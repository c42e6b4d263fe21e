/*
 * Hosts MessageCenterFragment inside this screen, passing on the intent extras with KEY_SHOW_BACK
 * set to true as its arguments. initData does nothing; all setup happens in initView.
 */
package com.galrenex.business.message.center.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.business.message.center.databinding.QuecMessageCenterActivityMessageListV2Binding;
import com.galrenex.sdk.mvvm.activity.QuecBaseActivity;

/**
 * The message list screen (route "QUEC_MESSAGE_CENTERMESSAGE_LIST"): the message center with a
 * back arrow. The extra "msg_type" picks the first tab shown (0 device, 1 smart, 2 system).
 */
public class MessageListV2Activity extends QuecBaseActivity<QuecMessageCenterActivityMessageListV2Binding> {

    @NonNull
    @Override
    public QuecMessageCenterActivityMessageListV2Binding createBinding() {
        return QuecMessageCenterActivityMessageListV2Binding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // The container gets a freshly generated id, which the fragment transaction then targets.
        binding.rootAlias.setId(View.generateViewId());
        // A new Bundle is used when the intent has no extras, so the back flag can still be added.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        extras.putBoolean(MessageCenterFragment.KEY_SHOW_BACK, true);
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(extras);
        // commitNow attaches the fragment synchronously, before initView returns.
        getSupportFragmentManager().beginTransaction().replace(binding.rootAlias.getId(), fragment).commitNow();
    }
}
