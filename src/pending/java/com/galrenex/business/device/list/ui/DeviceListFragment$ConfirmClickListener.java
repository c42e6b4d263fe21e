package com.galrenex.business.device.list.ui;

import AppStateCallbacks.ClickListener;

import android.view.View;

import app.smartconfig.SmartConfigManager;

import com.galrenex.business.device.list.viewmodel.DeviceListViewModel;

class DeviceListFragment$ConfirmClickListener extends ClickListener {
   final DeviceListFragment fragment;

   DeviceListFragment$ConfirmClickListener(DeviceListFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Transfers the devices selected in the fragment's deviceList, then refreshes the list
      // whenever the callback fires, whatever the result.
      SmartConfigManager.getDelegate().transferDevices(this.fragment.getActivity(), ((DeviceListViewModel)this.fragment.viewModel).getSelectedDevices(this.fragment.deviceList), (result) -> {
         DeviceListFragment$ConfirmClickListener.this.fragment.refreshList();
      });
   }
}
