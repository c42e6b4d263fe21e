/*
 * Covers a serial code that maps to no known product. SmartConfigManager opens the product picker
 * with the serial. The test finds the Bike row in the adapter, selects it, confirms, and lands in
 * DeviceAddActivity with the serial prefilled. After a name is typed and confirmed, the devices
 * table must show the factory dk bound to the user under that name.
 */
package com.galrenex.business.smart.config.device.product;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.personal.center.SignedIn;
import com.galrenex.business.smart.config.device.add.DeviceAddActivity;
import com.galrenex.business.smart.config.device.bean.SelectProductBean;
import com.galrenex.business.smart.config.device.adapter.SelectProductAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import app.smartconfig.SmartConfigManager;
import cloud.CloudStub;

/** A serial code the scanner can't place: the user picks its product from the list, and the device is bound under it. */
public class SelectProductTest extends SignedIn {

    @Test
    public void pickedProductBindsTheScannedSerial() throws Exception {
        String vin = "VIN" + user.uid, dk = "bike" + user.uid;
        // first in the table, so on the list's first page whatever products other tests made
        cloud.table("products").add(0, CloudStub.row("productKey", "carpk", "productName", "Car"));
        // Both rows go in at index 0, so Bike ends up first and Car second, ahead of products that
        // other tests added.
        cloud.table("products").add(0, CloudStub.row("productKey", "bikepk", "productName", "Bike"));
        // Links the serial to a deviceKey under bikepk; binding through the picked product
        // resolves to this dk.
        cloud.table("factory").add(CloudStub.row("productKey", "bikepk", "deviceKey", dk, "sn", vin));
        // what the scanner does with a serial number
        FragmentActivity scanner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmartConfigManager.getInstance().openSelectProduct(scanner, vin);
        QuecSelectProductActivity screen = next(QuecSelectProductActivity.class);

        RecyclerView list = screen.binding.productList;
        SelectProductAdapter adapter = (SelectProductAdapter) list.getAdapter();
        // Waits for at least the two seeded products; the list may hold more, so the Bike index is
        // searched for below.
        await(() -> adapter.getData().size() >= 2);
        int bike = 0;
        while (!"bikepk".equals(adapter.getData().get(bike).getProductModel().getProductKey())) bike++;
        // An exact layout is needed for the holder at the Bike position to exist before it is
        // tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(bike).itemView);
        // Confirm is tapped only after a row is selected, which carries the picked product on to
        // the add screen.
        tap(screen.binding.confirmButton);

        DeviceAddActivity add = next(DeviceAddActivity.class);
        // The scanned serial arrives prefilled in the editable MAC field.
        assertEquals(vin, add.binding.macEdit.getText().toString());
        add.binding.nameEdit.setText("My bike");
        tap(add.binding.confirmButton);
        await(add::isFinishing);

        Map<String, Object> bound = null;
        // Keeps the last row with the dk; if nothing was bound the uid assertion throws a
        // NullPointerException.
        for (Map<String, Object> d : cloud.table("devices")) if (dk.equals(d.get("deviceKey"))) bound = d;
        assertEquals(String.valueOf(user.uid), bound.get("uid"));
        assertEquals("My bike", bound.get("deviceName"));
    }
}
