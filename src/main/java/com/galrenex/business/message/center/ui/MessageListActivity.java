package com.galrenex.business.message.center.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galrenex.business.message.center.databinding.QuecMessageCenterActivityMessageListBinding;
import com.galrenex.business.message.center.viewModel.MessageListViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.ui.config.R;

import java.util.ArrayList;
import click.DebouncedClickListener;
import notification.ActionState;
import java.util.List;

public class MessageListActivity extends QuecBaseVMActivity<QuecMessageCenterActivityMessageListBinding, MessageListViewModel> {
    private List<Fragment> fragments = new ArrayList<>();

    private void setupBanner() {
        boolean isNotificationEnabled = ActionState.isNotificationEnabled(this);
        binding.noticeSwitchLayout.setVisibility(isNotificationEnabled ? View.GONE : View.VISIBLE);
        binding.removeNoticeTipIcon.setOnClickListener(v -> binding.noticeSwitchLayout.setVisibility(View.GONE));
        binding.noticeSwitchLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ActionState.openNotificationSettings(MessageListActivity.this);
            }
        });
    }

    private void selectThirdTab() {
        binding.pager.setCurrentItem(2);
        binding.faultText.setTextColor(getResources().getColor(R.color.W1));
        binding.alarmText.setTextColor(getResources().getColor(R.color.W3));
        binding.noticeText.setTextColor(getResources().getColor(R.color.W3));
        binding.faultLine.setVisibility(View.VISIBLE);
        binding.alarmLine.setVisibility(View.INVISIBLE);
        binding.noticeLine.setVisibility(View.INVISIBLE);
    }

    private void selectSecondTab() {
        binding.pager.setCurrentItem(1);
        binding.alarmText.setTextColor(getResources().getColor(R.color.W1));
        binding.noticeText.setTextColor(getResources().getColor(R.color.W3));
        binding.faultText.setTextColor(getResources().getColor(R.color.W3));
        binding.alarmLine.setVisibility(View.VISIBLE);
        binding.noticeLine.setVisibility(View.INVISIBLE);
        binding.faultLine.setVisibility(View.INVISIBLE);
    }

    private void selectFirstTab() {
        binding.pager.setCurrentItem(0);
        binding.noticeText.setTextColor(getResources().getColor(R.color.W1));
        binding.alarmText.setTextColor(getResources().getColor(R.color.W3));
        binding.faultText.setTextColor(getResources().getColor(R.color.W3));
        binding.noticeLine.setVisibility(View.VISIBLE);
        binding.alarmLine.setVisibility(View.INVISIBLE);
        binding.faultLine.setVisibility(View.INVISIBLE);
    }

    private MessageListFragment obtainFragment(int position, int type) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + position);
        return restored instanceof MessageListFragment ? (MessageListFragment) restored : MessageListFragment.newInstance(type);
    }

    private void setupViewPager() {
        MessageListFragment fragment1 = obtainFragment(0, 1);
        fragment1.setReadStateListener(isVisible -> binding.noticeBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE));
        fragments.add(fragment1);
        MessageListFragment fragment2 = obtainFragment(1, 2);
        fragment2.setReadStateListener(isVisible -> binding.alarmBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE));
        fragments.add(fragment2);
        MessageListFragment fragment3 = obtainFragment(2, 3);
        fragment3.setReadStateListener(isVisible -> binding.faultBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE));
        fragments.add(fragment3);

        binding.pager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        binding.pager.setUserInputEnabled(false);
        binding.pager.setOffscreenPageLimit(2);
        int msgType = 0;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                msgType = bundle.getInt("msg_type", 0);
            }
        }
        binding.pager.setCurrentItem(msgType);
        if (msgType == 0) {
            selectFirstTab();
        } else if (msgType == 1) {
            selectSecondTab();
        } else if (msgType == 2) {
            selectThirdTab();
        }
    }

    private void bindTabClicks() {
        binding.noticeLayout.setOnClickListener(view -> selectFirstTab());
        binding.alarmLayout.setOnClickListener(view -> selectSecondTab());
        binding.faultLayout.setOnClickListener(view -> selectThirdTab());
    }

    @NonNull
    @Override
    public QuecMessageCenterActivityMessageListBinding createBinding() {
        return QuecMessageCenterActivityMessageListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.backIcon.setOnClickListener(view -> finish());
        bindTabClicks();
        setupViewPager();
    }

    @Override
    public void observeData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setupBanner();
    }

    @NonNull
    @Override
    protected Class<MessageListViewModel> getViewModelClass() {
        return MessageListViewModel.class;
    }
}
