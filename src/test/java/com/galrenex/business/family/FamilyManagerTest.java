/*
 * Drives the family manager screens as a signed-in user would. The tests add a family, refuse a
 * blank name, invite a member who then accepts, rename and delete a family, rename and remove a
 * member, and pick a family location by search. Screens are chained with the FamilyScreens
 * helpers. openManager starts from a host activity, next() builds the screen started last and
 * makes it current, and back() returns a finished child's result and resumes its parent. Because
 * next() overwrites current, each test keeps the controller of any screen it will return to.
 * Checks read the lists' adapter data and the latest matching cloud request.
 */
package com.galrenex.business.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.family.ui.AddFamilyActivity;
import com.galrenex.business.family.family.ui.FamilyDetailActivity;
import com.galrenex.business.family.family.ui.FamilyManagerActivity;
import com.galrenex.business.family.family.ui.FamilyMapLocationActivity;
import com.galrenex.business.family.member.ui.MemberUpdateActivity;
import com.galrenex.business.family.member.ui.MemberUpdateNameActivity;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyMemberItemModel;
import com.galrenex.app.smart_home_sdk.bean.QuecInviteFamilyMemberParamModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import TalvoVel.FamilyManager;
import app.smarthome.family.QuecFamilyService;
import cloud.CloudStub;
import cloud.MapPushApi;

public class FamilyManagerTest extends FamilyScreens {

    /** The family list as the settings screen opens it. */
    static FamilyManagerActivity openManager() {
        // host() makes a fresh activity current, so next() finds the manager among the intents
        // that activity started.
        FamilyManager.getInstance().openFamilyManager(host());
        return next(FamilyManagerActivity.class);
    }

    static FamilyModel family(FamilyManagerActivity list, int row) {
        // Reads the adapter's data list, the same list rows() reads, so a row found by name there
        // gives the family model at that position.
        return (FamilyModel) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.binding.recyclerList.getAdapter()).getData().get(row);
    }

    @Test
    public void anAddedFamilyShowsInTheFamilyList() throws Exception {
        signIn("fam-add@example.org");
        FamilyManagerActivity manager = openManager();
        // Kept now because next() below makes the add screen current.
        ActivityController<?> managerScreen = current;
        tap(manager.binding.tvAddFamily);
        AddFamilyActivity add = next(AddFamilyActivity.class);
        add.binding.familyNameEdit.setText("Beach House");
        tap(add.binding.addButton);
        await(add::isFinishing);
        // back() hands the add screen's result to the manager and resumes it before the list is
        // checked.
        back(managerScreen, add);
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Beach House"));
        assertEquals("Beach House", cloud.last("/addFamily").param("familyName"));
    }

    @Test
    public void aBlankFamilyNameIsRefusedBeforeAnyRequest() throws Exception {
        signIn("fam-blank@example.org");
        openManager();
        tap(((FamilyManagerActivity) current.get()).binding.tvAddFamily);
        AddFamilyActivity add = next(AddFamilyActivity.class);
        // Only whitespace, which must count as a blank name.
        add.binding.familyNameEdit.setText("   ");
        // Taken rather than assumed null, since an earlier test may have sent one; an unchanged
        // latest call proves no request went out.
        CloudStub.Call before = cloud.last("/addFamily");
        tap(add.binding.addButton);
        assertEquals(add.getString(R.string.quec_name_connot_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, cloud.last("/addFamily"));
        // The screen stays open with the toast instead of finishing.
        assertFalse(add.isFinishing());
    }

    @Test
    public void anInvitedMemberJoinsFromTheFamilyList() throws Exception {
        // The guest is made first only so the account exists; the owner's signIn then makes the
        // owner the signed-in user.
        CloudStub.Account guest = signIn("fam-guest@example.org");
        signIn("fam-owner@example.org");
        addFamily("Lake House", null, null);
        FamilyManagerActivity manager = openManager();
        await(() -> !rows(manager.binding.recyclerList, FamilyModel::getFamilyName).isEmpty());
        tapRow(manager.binding.recyclerList, 0);
        com.galrenex.business.family.family.ui.FamilyDetailActivity detail =
                next(com.galrenex.business.family.family.ui.FamilyDetailActivity.class);
        tap(detail.binding.rlAddMember);
        com.galrenex.business.family.member.ui.MemberAddActivity invite =
                next(com.galrenex.business.family.member.ui.MemberAddActivity.class);
        invite.binding.nameInput.setText("Guest");
        invite.binding.accountInput.setText(guest.email);
        tap(invite.binding.sureButton);
        await(invite::isFinishing);
        assertEquals(guest.email, cloud.last("/inviteFamilyMember").param("email"));

        // openManager starts a new host, so the list below is loaded for the guest.
        logIn(guest.email);
        FamilyManagerActivity guestList = openManager();
        await(() -> rows(guestList.binding.recyclerList, FamilyModel::getFamilyName).contains("Lake House"));
        int row = rows(guestList.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Lake House");
        // Before accepting, the guest sees the family flagged as waiting to join; tapping it asks
        // whether to join.
        assertTrue(family(guestList, row).isWaitingJoin());
        tapRow(guestList.binding.recyclerList, row);
        tap(dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right));
        await(() -> cloud.last("/familyMemberInviteHandle") != null);
        // decide 1 is the answer the dialog's right button sends, which accepts the invitation.
        assertEquals("1", cloud.last("/familyMemberInviteHandle").param("decide"));
        // The index is looked up again inside the wait because the list reloads after the answer
        // and rows may move.
        await(() -> {
            int at = rows(guestList.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Lake House");
            return at >= 0 && !family(guestList, at).isWaitingJoin();
        });
    }

    @Test
    public void theOwnerRenamesAFamilyAndThenRemovesIt() throws Exception {
        signIn("fam-detail@example.org");
        addFamily("Old Mill", null, null);
        FamilyManagerActivity manager = openManager();
        ActivityController<?> managerScreen = current;
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Old Mill"));
        tapRow(manager.binding.recyclerList, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Old Mill"));
        com.galrenex.business.family.family.ui.FamilyDetailActivity detail =
                next(com.galrenex.business.family.family.ui.FamilyDetailActivity.class);
        // Kept so the rename result can be handed back to the detail screen rather than the
        // manager.
        ActivityController<?> detailScreen = current;
        tap(detail.binding.rlChangeName);
        com.galrenex.business.family.family.ui.ChangeFamilyNameActivity rename =
                next(com.galrenex.business.family.family.ui.ChangeFamilyNameActivity.class);
        rename.binding.editFamilyName.setText("New Mill");
        tap(rename.binding.tvSure);
        await(rename::isFinishing);
        // back() returns the rename result to the detail screen and resumes it, after which its
        // title shows the new name.
        back(detailScreen, rename);
        await(() -> detail.binding.tvFamilyName.getText().toString().equals("New Mill"));

        // For the owner, the leave button deletes the family after confirmation, and the request
        // must use the DELETE method.
        tap(detail.binding.tvLeaveFamily);
        tap(dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right));
        await(detail::isFinishing);
        assertEquals("DELETE", cloud.last("/deleteFamily").method);
        back(managerScreen, detail);
        await(() -> !rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("New Mill"));
    }

    @Test
    public void theOwnerRenamesAMemberAndRemovesThem() throws Exception {
        CloudStub.Account guest = signIn("mem-guest@example.org");
        signIn("mem-owner@example.org");
        addFamily("Shore House", null, null);
        FamilyManagerActivity manager = openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Shore House"));
        // The fid comes from the adapter data so the invitation can go through QuecFamilyService
        // without screens.
        String fid = family(manager, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Shore House")).getFid();
        // a member who accepted the owner's invitation
        call(done -> QuecFamilyService.INSTANCE.inviteFamilyMember(
                new QuecInviteFamilyMemberParamModel(fid, "3", "Guest", null, guest.email, null), done::add));
        // The invitation is sent as the owner. The guest then accepts with 1, the value the accept
        // dialog sends, and the owner signs in again before the detail screen loads its members.
        logIn(guest.email);
        call(done -> QuecFamilyService.INSTANCE.handleFamilyMemberInvite(fid, 1, done::add));
        logIn("mem-owner@example.org");

        // The manager opened before the account switches is reused; its rows still hold the
        // owner's families.
        tapRow(manager.binding.recyclerList, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Shore House"));
        FamilyDetailActivity detail = next(FamilyDetailActivity.class);
        ActivityController<?> detailScreen = current;
        await(() -> rows(detail.binding.recyclerView, QuecFamilyMemberItemModel::getMemberName).contains("Guest"));
        tapRow(detail.binding.recyclerView, rows(detail.binding.recyclerView, QuecFamilyMemberItemModel::getMemberName).indexOf("Guest"));
        MemberUpdateActivity member = next(MemberUpdateActivity.class);
        ActivityController<?> memberScreen = current;
        tap(member.binding.nameLayout);
        MemberUpdateNameActivity rename = next(MemberUpdateNameActivity.class);
        rename.binding.nameEdit.setText("Cousin");
        tap(rename.binding.sureText);
        await(rename::isFinishing);
        back(memberScreen, rename);
        // The member screen must show the new name as soon as back() returns, and the cloud must
        // have received it as memberName.
        assertEquals("Cousin", member.binding.nameText.getText().toString());
        assertEquals("Cousin", cloud.last("/setFamilyMemberName").param("memberName"));

        tap(member.binding.removeText);
        tap(dialogView(com.galrenex.ioe.R.id.quec_core_dialog_right));
        await(member::isFinishing);
        back(detailScreen, member);
        await(() -> !rows(detail.binding.recyclerView, QuecFamilyMemberItemModel::getMemberName).contains("Cousin"));
        // The removal is sent by the member's uid, which must equal the guest account's uid.
        assertEquals(String.valueOf(guest.uid), cloud.last("/deleteFamilyMember").param("memberUid"));
    }

    @Test
    public void theOwnerSearchesAPlaceAndSavesItAsTheFamilyLocation() throws Exception {
        signIn("fam-map@example.org");
        addFamily("Hill House", null, null);
        // A unique search term, so the first result row is this test's place.
        String tag = "T" + System.nanoTime();
        cloud.area(MapPushApi.class).addPlace("Harbour Tower " + tag, "5 Quay St", "Hamburg", 53.54, 9.98);
        // the map MainActivity.initMap picks outside China
        mapconfig.MapConfig2.getInstance(null).setProvider(2);
        FamilyManagerActivity manager = openManager();
        await(() -> rows(manager.binding.recyclerList, FamilyModel::getFamilyName).contains("Hill House"));
        tapRow(manager.binding.recyclerList, rows(manager.binding.recyclerList, FamilyModel::getFamilyName).indexOf("Hill House"));
        FamilyDetailActivity detail = next(FamilyDetailActivity.class);
        tap(detail.binding.rlGoLocation);
        FamilyMapLocationActivity map = next(FamilyMapLocationActivity.class);
        map.binding.editName.setText(tag);
        await(() -> map.binding.recyclerView.getAdapter().getItemCount() > 0);
        tapRow(map.binding.recyclerView, 0);
        java.lang.reflect.Field latitude = FamilyMapLocationActivity.class.getDeclaredField("latitude");
        latitude.setAccessible(true);
        // latitude is private and read by reflection. The wait ends once it is nonzero, so it
        // works for places off the equator, such as 53.54 here.
        await(() -> { try { return latitude.getDouble(map) != 0; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        tap(map.binding.titleBar.findViewById(com.galrenex.basic.ui.R.id.rightText));
        await(map::isFinishing);
        CloudStub.Call saved = cloud.last("/setFamily");
        assertEquals("5 Quay St", saved.param("familyLocation"));
        // Coordinates go out as longitude,latitude: the place added with latitude 53.54 and
        // longitude 9.98 is saved as 9.98,53.54.
        assertEquals("9.98,53.54", saved.param("familyCoordinates"));
    }

    /**
     * send gets the list the service callback appends results to; call() waits on that list.
     */
    interface Request { void send(java.util.List<com.galrenex.basic.common.entity.QuecResult<?>> done); }

    /** Sends a request through the app's family service and waits for its success. */
    static void call(Request request) throws Exception {
        // Only the first result is checked; if it did not succeed, its message becomes the failure
        // text.
        java.util.List<com.galrenex.basic.common.entity.QuecResult<?>> done = new java.util.ArrayList<>();
        request.send(done);
        await(() -> !done.isEmpty());
        assertTrue(done.get(0).getMsg(), done.get(0).isSuccess());
    }
}
