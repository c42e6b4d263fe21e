/*
 * Walks the room screens under the family manager and moves a device into a room. The first test
 * goes from the family list to the family detail and room manager, then adds, renames and deletes
 * a room; each child screen finishes and the test returns to the room manager to read its list.
 * The second test calls FamilyManager.moveDevices with one device, picks the only room on
 * MoveDeviceActivity and waits for the cloud's device row to change. Both tests add their family
 * through FamilyScreens helpers after signIn.
 */
package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.family.ui.FamilyDetailActivity;
import com.galrenex.business.family.family.ui.FamilyManagerActivity;
import com.galrenex.business.family.room.ui.AddRoomActivity;
import com.galrenex.business.family.room.ui.ChangeRoomActivity;
import com.galrenex.business.family.room.ui.EditRoomActivity;
import com.galrenex.business.family.room.ui.RoomManagerActivity;

import org.junit.Test;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.home.ui.MoveDeviceActivity;
import com.galrenex.business.family.home.ui.MoveDeviceRoomListFragment;

import java.util.ArrayList;
import java.util.Map;

import app.smarthome.family.QuecFamilyService;
import cloud.CloudStub;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class RoomManagerTest extends FamilyScreens {

    /**
     * Gives the room names in adapter row order, so a test can check both which rooms are listed
     * and where they sit.
     */
    static List<String> rooms(RoomManagerActivity screen) {
        return rows(screen.binding.recyclerList, RoomModel::getRoomName);
    }

    @Test
    public void aRoomIsAddedRenamedAndDeleted() throws Exception {
        signIn("room-owner@example.org");
        addFamily("Room House", null, null);
        FamilyManagerActivity manager = FamilyManagerTest.openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Room House"));
        tapRow(manager.binding.recyclerList, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Room House"));
        FamilyDetailActivity detail = next(FamilyDetailActivity.class);
        tap(detail.binding.rlRoomManage);
        RoomManagerActivity roomScreen = next(RoomManagerActivity.class);
        // current is captured while it still holds the room manager, because each later next call
        // moves current to the newest screen.
        ActivityController<?> roomManager = current;

        tap(roomScreen.binding.addRoomText);
        AddRoomActivity add = next(AddRoomActivity.class);
        add.binding.editRoomName.setText("Kitchen");
        tap(add.binding.btSureAddRoom);
        await(add::isFinishing);
        // After the add screen finishes, control goes back to the room manager's controller so its
        // list can show the new room.
        back(roomManager, add);
        await(() -> rooms(roomScreen).contains("Kitchen"));

        // Kitchen is the family's only room, so row 0 opens it for renaming.
        tapRow(roomScreen.binding.recyclerList, 0);
        ChangeRoomActivity rename = next(ChangeRoomActivity.class);
        rename.binding.roomNameEdit.setText("Pantry");
        tap(rename.binding.sureText);
        await(rename::isFinishing);
        back(roomManager, rename);
        // Comparing with a one-item list shows that the rename replaced Kitchen rather than adding
        // a second room.
        await(() -> rooms(roomScreen).equals(List.of("Pantry")));

        tap(roomScreen.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        EditRoomActivity edit = next(EditRoomActivity.class);
        // The row is tapped first; only then is the delete icon of the first visible child tapped.
        tapRow(edit.binding.swipeRecyclerView, 0);
        View delete = edit.binding.swipeRecyclerView.getChildAt(0).findViewById(R.id.ivDelete);
        tap(delete);
        // The title bar's right text confirms the edit and lets the screen finish after the
        // deletion.
        tap(edit.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        await(edit::isFinishing);
        back(roomManager, edit);
        await(() -> rooms(roomScreen).isEmpty());
        // cloud.last gives the latest request to that path, so this checks the HTTP method of the
        // delete call.
        assertEquals("DELETE", cloud.last("/deleteFamilyRoom").method);
    }

    @Test
    public void aDeviceIsMovedIntoAPickedRoom() throws Exception {
        signIn("move-owner@example.org");
        addFamily("Move House", null, null);
        FamilyManagerActivity manager = FamilyManagerTest.openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Move House"));
        String fid = FamilyManagerTest.family(manager, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Move House")).getFid();
        FamilyManagerTest.call(done -> QuecFamilyService.INSTANCE.addFamilyRoom(fid, "Den", done::add));
        // The device row carries the family's fid but no frid, so it starts outside every room.
        Map<String, Object> lamp = CloudStub.row("uid", "0", "productKey", "pk-move", "deviceKey", "lamp2", "fid", fid);
        cloud.table("devices").add(lamp);

        // the device list's multi-select menu hands the picked devices to the family manager
        FamilyDeviceModel device = new FamilyDeviceModel();
        device.setProductKey("pk-move");
        device.setDeviceKey("lamp2");
        // An empty frid marks the device as not being in any room before the move.
        device.setFrid("");
        TalvoVel.FamilyManager.getInstance().moveDevices(host(), new ArrayList<>(List.of(device)), 7);
        MoveDeviceActivity move = next(MoveDeviceActivity.class);
        await(() -> move.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MoveDeviceRoomListFragment && f.getView() != null));
        RecyclerView rooms = move.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.srv_room);
        // Den is the only room, so a count of 1 means the list has loaded and row 0 is Den.
        await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        tapRow(rooms, 0);
        tap(move.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        await(move::isFinishing);
        // lamp is the same map that was added to the devices table, so the cloud's update of its
        // frid is visible here; it starts without a frid and the test waits for a value starting
        // with r.
        await(() -> String.valueOf(lamp.get("frid")).startsWith("r"));
    }
}
