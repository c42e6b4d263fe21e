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
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class RoomManagerTest extends FamilyScreens {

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
        ActivityController<?> roomManager = current;

        tap(roomScreen.binding.addRoomText);
        AddRoomActivity add = next(AddRoomActivity.class);
        add.binding.editRoomName.setText("Kitchen");
        tap(add.binding.btSureAddRoom);
        await(add::isFinishing);
        back(roomManager, add);
        await(() -> rooms(roomScreen).contains("Kitchen"));

        tapRow(roomScreen.binding.recyclerList, 0);
        ChangeRoomActivity rename = next(ChangeRoomActivity.class);
        rename.binding.roomNameEdit.setText("Pantry");
        tap(rename.binding.sureText);
        await(rename::isFinishing);
        back(roomManager, rename);
        await(() -> rooms(roomScreen).equals(List.of("Pantry")));

        tap(roomScreen.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        EditRoomActivity edit = next(EditRoomActivity.class);
        tapRow(edit.binding.swipeRecyclerView, 0);
        View delete = edit.binding.swipeRecyclerView.getChildAt(0).findViewById(R.id.ivDelete);
        tap(delete);
        tap(edit.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        await(edit::isFinishing);
        back(roomManager, edit);
        await(() -> rooms(roomScreen).isEmpty());
        assertEquals("DELETE", cloud.last("/deleteFamilyRoom").method);
    }
}
