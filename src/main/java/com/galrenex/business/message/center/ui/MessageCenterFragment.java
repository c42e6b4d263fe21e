package com.galrenex.business.message.center.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galrenex.business.message.center.databinding.QuecMessageCenterFragmentLayoutBinding;
import com.galrenex.sdk.mvvm.fragment.QuecBaseFragment;
import com.galrenex.ui.config.R;

import notification.ActionState;

/**
 * The message center: device, smart and system tabs, each a MessageListFragment whose unread state
 * shows as its tab's badge. It is the message tab of the main screen and the body of
 * MessageListV2Activity (with a back arrow).
 */
public class MessageCenterFragment extends QuecBaseFragment<QuecMessageCenterFragmentLayoutBinding> {
    public static final String KEY_SHOW_BACK = "message_center_show_back";

    @NonNull
    @Override
    public QuecMessageCenterFragmentLayoutBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return QuecMessageCenterFragmentLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean showBack = args != null && args.getBoolean(KEY_SHOW_BACK, false);
        binding.backIcon.setVisibility(showBack ? View.VISIBLE : View.GONE);
        binding.backIcon.setOnClickListener(v -> requireActivity().finish());
        ImageView[] badges = {binding.noticeBadge, binding.alarmBadge, binding.faultBadge};
        Fragment[] pages = new Fragment[3];
        for (int i = 0; i < 3; i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("f" + i);
            MessageListFragment page = restored instanceof MessageListFragment ? (MessageListFragment) restored : MessageListFragment.newInstance(i + 1);
            ImageView badge = badges[i];
            page.setReadStateListener(hasUnread -> badge.setVisibility(hasUnread ? View.VISIBLE : View.GONE));
            pages[i] = page;
        }
        binding.pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return pages[position];
            }

            @Override
            public int getItemCount() {
                return pages.length;
            }
        });
        binding.pager.setUserInputEnabled(false);
        binding.pager.setOffscreenPageLimit(2);
        binding.noticeLayout.setOnClickListener(v -> selectTab(0));
        binding.alarmLayout.setOnClickListener(v -> selectTab(1));
        binding.faultLayout.setOnClickListener(v -> selectTab(2));
        selectTab(args == null ? 0 : args.getInt("msg_type", 0));
        binding.removeNoticeTipIcon.setOnClickListener(v -> binding.noticeSwitchLayout.setVisibility(View.GONE));
        binding.noticeSwitchLayout.setOnClickListener(v -> ActionState.openNotificationSettings(requireContext()));
    }

    private void selectTab(int index) {
        binding.pager.setCurrentItem(index);
        TextView[] texts = {binding.noticeText, binding.alarmText, binding.faultText};
        View[] lines = {binding.noticeLine, binding.alarmLine, binding.faultLine};
        for (int i = 0; i < 3; i++) {
            texts[i].setTextColor(getResources().getColor(i == index ? R.color.W1 : R.color.W3));
            lines[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.noticeSwitchLayout.setVisibility(ActionState.isNotificationEnabled(requireContext()) ? View.GONE : View.VISIBLE);
    }
}
