/*
 * Exercises the automation tab of the intelligence page through real activities under Robolectric,
 * with the cloud fixture recording each request so tests can read the last body sent to an
 * endpoint via cloud.last. Most tests sign in through SceneTest and open the page. They then
 * either add an automation directly with listedMorning or create one from the editor reached
 * through the add popup. Screens started for a result are built by hand from the recorded intent,
 * and their result is handed back with receiveResult, since Robolectric records started activities
 * instead of running them. Popups and dialogs are found through shown, popup and row, which poll
 * while idling the main looper because those views appear only after posted work or timers.
 */
package com.galrenex.business.automate

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cloud.CloudStub
import cloud.DeviceApi
import cloud.SceneApi
import com.galrenex.business.automate.editauto.EditAutoActivity
import com.galrenex.business.automate.effectTime.EffectTimeActivity
import com.galrenex.business.automate.log.AutoLogActivity
import com.galrenex.business.automate.log.AutoLogDetailActivity
import com.galrenex.business.automate.main.AutomateAdapter
import com.galrenex.business.message.center.ui.MessageCenterFragment
import com.galrenex.business.message.center.ui.MessageListFragment
import com.galrenex.business.message.center.ui.MessageListV2Activity
import com.galrenex.business.home.page.ui.SceneDeviceListActivity
import com.galrenex.business.scene.SceneTest
import com.galrenex.ioe.AppWithCloud
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationModel
import com.galrenex.sdk.automate.api.model.QuecAutomationTimeModel
import com.galrenex.sdk.automate.service.AutomationService
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import app.automate.LocationPickerDialog
import com.google.gson.JsonParser
import com.galrenex.business.scene.device.list.api.bean.QuecSelecteDeviceModel
import android.view.WindowManagerGlobal
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicBoolean
import message.LoadingHelper

/** The automation page of the intelligence page: the list, its on/off switch, the editor, and the automation log. */
class AutomationTest : AppWithCloud() {
    /** The listed automation's hour: half a day away, so the stand-in's timer daemon doesn't also run it during the tests. */
    private val at = ZonedDateTime.now(ZoneOffset.UTC).plusHours(12).truncatedTo(ChronoUnit.HOURS)
    /**
     * Zero-padded hour of at, e.g. "20:00" when at is 20:00 UTC; it serves as both the timer's
     * name and its time.
     */
    private val time = String.format("%02d:00", at.hour)

    @Test
    fun aListedAutomationSwitchesOffAndOnAndItsRunIsLogged() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = SceneTest.openIntelligence(host)
        val autos = listedMorning(page, SceneTest.signIn())
        // The first pass turns the automation off and the second turns it back on; each waits for
        // both the status request and the adapter item, so the next tap never races the previous
        // one.
        for (on in listOf("false", "true")) {
            autos()!!.getChildAt(0).findViewById<View>(R.id.ivSwitch)!!.performClick()
            await { cloud.last("/automation/status")?.param("status") == on }
            await { ((autos() as SwipeRecyclerView).originAdapter as AutomateAdapter).data[0].status.toString() == on }
        }

        // Firing timers at exactly the scheduled instant runs Morning, whose lamp1 action lands in
        // the command list and produces the run that the log and message center show.
        cloud.area(SceneApi::class.java).runTimers(at.toInstant())
        assertEquals("lamp1", cloud.area(SceneApi::class.java).commands.last()["deviceKey"])
        SceneTest.tap(page.requireView().findViewById(com.galrenex.business.scene.R.id.ivLog))
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AutoLogActivity::class.java.name, next.component!!.className)
        val logs = Robolectric.buildActivity(AutoLogActivity::class.java, next).setup().get()
        SceneTest.list(logs, R.id.swipeRecyclerView, 2) // the day and the run

        // the run's message, on the message center's intelligence tab, opens the run's log
        LoadingHelper.openMessageList(host)
        val messages = Robolectric.buildActivity(MessageListV2Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val center = messages.supportFragmentManager.fragments[0] as MessageCenterFragment
        // Position 1 is the intelligence tab; ViewPager2's fragment adapter tags each page's
        // fragment f plus its position, hence the "f1" lookup.
        center.binding.pager.setCurrentItem(1, false)
        val smart = { (center.childFragmentManager.findFragmentByTag("f1") as MessageListFragment?)?.binding?.recyclerView }
        await { smart()?.adapter?.itemCount == 2 } // the day and the message
        // The list is measured and laid out by hand at 1080 by 1920 so position 1 gets a view
        // holder that can be tapped.
        smart()!!.measure(1080, 1920)
        smart()!!.layout(0, 0, 1080, 1920)
        SceneTest.tap(smart()!!.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvTitle).parent.parent as View)
        val detail = Robolectric.buildActivity(AutoLogDetailActivity::class.java, shadowOf(messages).nextStartedActivity).setup().get()
        // The detail activity fills its name only after its data arrives, so the test polls for
        // "Morning".
        await { detail.findViewById<TextView>(R.id.tvSceneName).text.toString() == "Morning" }
        SceneTest.list(detail, R.id.recycler, 1)
    }

    @Test
    fun aNewAutomationIsSavedOnceItHasAConditionAndAnAction() {
        // The Evening scene exists only so the scene action has exactly one scene to pick; the
        // automation itself is named Morning.
        SceneTest.createScene(SceneTest.signIn(), "Evening")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = SceneTest.openIntelligence(host)
        SceneTest.tap(page.requireView().findViewById(com.galrenex.business.scene.R.id.ivAdd))
        SceneTest.tap(popup().findViewById(com.galrenex.business.scene.R.id.llCreateAutomate))
        val next = shadowOf(host).nextStartedActivity
        assertEquals(EditAutoActivity::class.java.name, next.component!!.className)
        val edit = Robolectric.buildActivity(EditAutoActivity::class.java, next).setup().get()
        // Idling runs the editor's posted start-up work before Save's enabled state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(edit.findViewById<View>(R.id.tvSave)!!.isEnabled)

        SceneTest.tap(edit.findViewById(R.id.rlBigAddCond))
        shadowOf(Looper.getMainLooper()).idle()
        // Picks the timer condition and accepts its default time with tvConfirm, which adds one
        // condition row.
        SceneTest.tap(popup().findViewById(R.id.clTimer))
        shadowOf(Looper.getMainLooper()).idle()
        SceneTest.tap(popup().findViewById(R.id.tvConfirm))
        SceneTest.list(edit, R.id.conditionRecyclerView, 1)
        assertFalse(edit.findViewById<View>(R.id.tvSave)!!.isEnabled) // no action yet

        SceneTest.tap(edit.findViewById(R.id.rlAddAction))
        shadowOf(Looper.getMainLooper()).idle()
        SceneTest.tap(popup().findViewById(R.id.clScene))
        pickTheOnlyScene()
        // Save becomes enabled once there is both a condition and an action; it is polled because
        // the scene pick completes after posted work.
        await { edit.findViewById<View>(R.id.tvSave)!!.isEnabled }
        // effective time: from sunrise to sunset needs a location, so it is refused; all day is taken
        SceneTest.tap(edit.findViewById(R.id.llValidTime))
        shadowOf(Looper.getMainLooper()).idle()
        // The effective-time screen is started for a result; the test builds it from that intent
        // and later passes its result back to the editor.
        val forResult = shadowOf(edit).nextStartedActivityForResult
        val effect = Robolectric.buildActivity(EffectTimeActivity::class.java, forResult.intent).setup().get()
        effect.findViewById<View>(R.id.layEffectTimeTypeDay)!!.performClick()
        SceneTest.tap(effect.findViewById(R.id.rightText))
        assertFalse(effect.isFinishing)
        effect.findViewById<View>(R.id.layEffectTimeTypeAll)!!.performClick()
        SceneTest.tap(effect.findViewById(R.id.rightText))
        // Only the all-day choice lets the screen finish with a result.
        assertTrue(effect.isFinishing)
        shadowOf(edit).receiveResult(forResult.intent, shadowOf(effect).resultCode, shadowOf(effect).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        SceneTest.tap(edit.findViewById(R.id.tvSave))
        await { popup().findViewById<EditText>(com.galrenex.business.family.R.id.edit_content) != null }
        popup().findViewById<EditText>(com.galrenex.business.family.R.id.edit_content)!!.setText("Morning")
        SceneTest.tap(popup().findViewById(R.id.tv_sure))
        await { edit.isFinishing }
        val saved = cloud.last("/automation/save").json.asJsonObject
        assertEquals("Morning", saved["name"].asString)
        // Traced from the choices above: condition type 1 is the timer, action type 4 is the
        // scene, and effectTimeType 2 is all day.
        assertEquals(1, saved["conditions"].asJsonArray[0].asJsonObject["type"].asInt)
        assertEquals(4, saved["actions"].asJsonArray[0].asJsonObject["type"].asInt)
        assertEquals(2, saved["precondition"].asJsonObject["effectTimeType"].asInt)
    }

    @Test
    fun aNewAutomationsDeviceConditionIsPickedFromTheDeviceList() {
        val account = SceneTest.signIn()
        SceneTest.createScene(account, "Evening")
        // Door belongs to product pk4, whose one BOOL property, open, has the named values Open
        // and Shut that the property chooser offers.
        cloud.area(DeviceApi::class.java).bind(account, "pk4", "door1", "Door")
        cloud.table("products").add(CloudStub.row("productKey", "pk4", "properties", JsonParser.parseString("""[{"id":1,
            "code":"open","name":"Open","dataType":"BOOL","specs":[{"value":"true","name":"Open"},{"value":"false","name":"Shut"}]}]""")))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SceneTest.tap(SceneTest.openIntelligence(host).requireView().findViewById(com.galrenex.business.scene.R.id.ivAdd))
        SceneTest.tap(popup().findViewById(com.galrenex.business.scene.R.id.llCreateAutomate))
        val edit = Robolectric.buildActivity(EditAutoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        SceneTest.tap(edit.findViewById(R.id.rlBigAddCond))
        SceneTest.tap(shown(R.id.clDevice))
        var pick: ShadowActivity.IntentForResult? = null
        // The device list is started for a result only once the popup choice has been handled, so
        // the test polls for the recorded intent.
        await { pick = shadowOf(edit).nextStartedActivityForResult; pick != null }
        val picker = Robolectric.buildActivity(SceneDeviceListActivity::class.java, pick!!.intent).setup().get()
        // Selects the only listed device and confirms with tv_seleted, which sets the picker's
        // result.
        SceneTest.tap(SceneTest.list(picker, R.id.swipeRecyclerView, 1).getChildAt(0))
        SceneTest.tap(picker.findViewById(com.galrenex.business.home.page.R.id.tv_seleted))
        shadowOf(edit).receiveResult(pick!!.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val rows = SceneTest.list(edit, R.id.conditionRecyclerView, 1) // it comes without a property: the row sets it
        // Taps the first child inside the swipe row's content to open the property chooser for the
        // new condition.
        SceneTest.tap((rows.getChildAt(0).findViewById<ViewGroup>(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0))
        row(R.id.recyclerView, 0).performClick() // its open property, open
        SceneTest.tap(shown(R.id.tvSubmit))
        SceneTest.tap(shown(R.id.tv_sure))

        SceneTest.tap(edit.findViewById(R.id.rlAddAction))
        SceneTest.tap(shown(R.id.clScene))
        pickTheOnlyScene()
        SceneTest.tap(edit.findViewById(R.id.tvSave))
        (shown(com.galrenex.business.family.R.id.edit_content) as EditText).setText("Door opened")
        SceneTest.tap(popup().findViewById(R.id.tv_sure))
        await { edit.isFinishing }
        // Unlike the timer, this condition carries the picked device and the property code chosen
        // in the row.
        val door = cloud.last("/automation/save").json.asJsonObject["conditions"].asJsonArray[0].asJsonObject
        assertEquals("door1", door["deviceKey"].asString)
        assertEquals("open", door["property"].asJsonObject["code"].asString)
    }

    @Test
    fun aDeviceConditionedAutomationIsSavedWithACustomEffectiveTime() {
        val account = SceneTest.signIn()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A device condition of type 0 requiring lamp1's switch to equal false; it takes the place
        // of the timer condition in listedMorning.
        val lampOff = QuecAutomationConditionModel(type = 0, name = "Lamp", productKey = "pk1", deviceKey = "lamp1", sort = 1,
            property = QuecAutoProductTSLModel(1, "switch", "Switch", "==", null, "BOOL", "false", "Off", null))
        // The automation already exists, so saving it goes to /automation/edit rather than
        // /automation/save.
        val edit = open(host, listedMorning(SceneTest.openIntelligence(host), account, lampOff))
        SceneTest.tap(edit.findViewById(R.id.llValidTime))
        shadowOf(Looper.getMainLooper()).idle()
        val forResult = shadowOf(edit).nextStartedActivityForResult
        val effect = Robolectric.buildActivity(EffectTimeActivity::class.java, forResult.intent).setup().get()
        // The custom window requires a start and an end, each picked and accepted with the
        // dialog's default value.
        effect.findViewById<View>(R.id.layEffectTimeTypeSpecial)!!.performClick()
        for (end in listOf(R.id.layStartTime, R.id.layEndTime)) {
            SceneTest.tap(effect.findViewById(end))
            SceneTest.tap(shown(R.id.tv_sure))
        }
        SceneTest.tap(effect.findViewById(R.id.rightText))
        assertTrue(effect.isFinishing)
        shadowOf(edit).receiveResult(forResult.intent, shadowOf(effect).resultCode, shadowOf(effect).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        SceneTest.tap(edit.findViewById(R.id.tvSave))
        await { edit.isFinishing }
        val saved = cloud.last("/automation/edit").json.asJsonObject
        assertEquals("lamp1", saved["conditions"].asJsonArray[0].asJsonObject["deviceKey"].asString)
        // 3 is the code for the custom window, and only that choice is checked for a startTime.
        assertEquals(3, saved["precondition"].asJsonObject["effectTimeType"].asInt)
        assertTrue(saved["precondition"].asJsonObject.has("startTime"))
    }

    @Test
    fun theSunriseToSunsetTimeOpensTheLocationPicker() {
        SceneTest.signIn()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = SceneTest.openIntelligence(host)
        SceneTest.tap(page.requireView().findViewById(com.galrenex.business.scene.R.id.ivAdd))
        SceneTest.tap(popup().findViewById(com.galrenex.business.scene.R.id.llCreateAutomate))
        val edit = Robolectric.buildActivity(EditAutoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        SceneTest.tap(edit.findViewById(R.id.llValidTime))
        shadowOf(Looper.getMainLooper()).idle()
        val effect = Robolectric.buildActivity(EffectTimeActivity::class.java, shadowOf(edit).nextStartedActivityForResult.intent).setup().get()
        effect.findViewById<View>(R.id.layEffectTimeTypeDay)!!.performClick()
        // The tip under the sunrise-to-sunset option opens the location picker, whose map view
        // must be visible.
        SceneTest.tap(effect.findViewById(R.id.tip1EffectTimeTypeDay))
        val picker = ShadowDialog.getLatestDialog() as LocationPickerDialog
        assertTrue(picker.isShowing)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.quecMapView)!!.visibility)
    }

    /** A saved automation "Morning" (at that hour, or on the condition given, switch lamp1 on), shown on the automation page of the intelligence page. */
    private fun listedMorning(page: Fragment, account: CloudStub.Account, condition: QuecAutomationConditionModel? = null): () -> RecyclerView? {
        // Gives the account lamp1, the device the action below switches on.
        SceneTest.lamp(account)
        // Timer condition at the hour in time, with a +00:00 offset and UTC zone matching how at
        // was computed.
        val at8 = QuecAutomationConditionModel(type = 1, name = time, sort = 1,
            timer = QuecAutomationTimeModel(1, time, null, "+00:00", "UTC"))
        val lampOn = QuecAutomationActionModel(type = 2, name = "Lamp", productKey = "pk1", deviceKey = "lamp1", sort = 1,
            property = QuecAutoProductTSLModel(1, "switch", "Switch", null, null, "BOOL", "true", "On", null))
        val saved = AtomicBoolean()
        // Saved straight through the service rather than the editor; the callback reports success,
        // and the list is opened only after it arrives.
        AutomationService.addAutomation(QuecAutomationModel(null, 0, 2, null, "Morning", conditions = listOf(condition ?: at8),
            actions = listOf(lampOn))) { saved.set(it.isSuccess) }
        await { saved.get() }
        // Page 1 of the intelligence pager holds the automation list, found below by its "f1" tag.
        page.requireView().findViewById<ViewPager2>(com.galrenex.business.scene.R.id.viewpager)!!.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Returned as a lambda so each caller reads the list as it is at that moment, rather than
        // a view captured once.
        val autos = { page.childFragmentManager.findFragmentByTag("f1")?.view?.findViewById<RecyclerView>(R.id.swipeRecyclerView) }
        // Exactly one card means Morning is the only automation listed.
        await { autos()?.childCount == 1 }
        return autos
    }

    @Test
    fun aListedAutomationIsTestedEditedAndDeleted() {
        val account = SceneTest.signIn()
        // Product pk2's switch property with On and Off values, which the second lamp's row offers
        // when it sets the property.
        val switch = JsonParser.parseString("""[{"id":1,"code":"switch","name":"Switch","dataType":"BOOL",
            "specs":[{"dataType":"BOOL","value":"true","name":"On"},{"dataType":"BOOL","value":"false","name":"Off"}]}]""")
        cloud.table("products").add(CloudStub.row("productKey", "pk2", "properties", switch))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = SceneTest.openIntelligence(host)
        val autos = listedMorning(page, account)
        var edit = open(host, autos)
        SceneTest.list(edit, R.id.actionRecyclerView, 1)
        val commands = cloud.area(SceneApi::class.java).commands
        // The count before Test, so exactly one new command shows that Test sent the action once.
        val sent = commands.size
        SceneTest.tap(edit.findViewById(R.id.tvTest))
        await { commands.size == sent + 1 }

        SceneTest.tap(edit.findViewById(R.id.tvSelectedCon)) // meet any condition
        SceneTest.tap(shown(R.id.llMeetOne))
        SceneTest.tap(edit.findViewById(R.id.ivAddAction)) // then wait a while
        SceneTest.tap(shown(R.id.clDelay))
        SceneTest.tap(shown(R.id.confirmButton))
        SceneTest.list(edit, R.id.actionRecyclerView, 2)
        for (button in listOf(R.id.tvTest, R.id.tvSave)) { // neither may end with a delay
            SceneTest.tap(edit.findViewById(button))
            SceneTest.tap(shown(R.id.tvSure))
        }
        // Neither refused tap sent a command or closed the editor.
        assertEquals(sent + 1, commands.size)
        assertFalse(edit.isFinishing)
        SceneTest.tap(edit.findViewById(R.id.ivAddAction)) // then switch a second lamp on, picked from the device list
        SceneTest.tap(shown(R.id.clDevice))
        var pick: ShadowActivity.IntentForResult? = null
        await { pick = shadowOf(edit).nextStartedActivityForResult; pick != null }
        assertEquals(SceneDeviceListActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
        val lamp2 = QuecSelecteDeviceModel().apply { pk = "pk2"; dk = "lamp2"; name = "Lamp 2" }
        // The picker's result is supplied directly: code 200 and a list holding the one selected
        // device under "result".
        shadowOf(edit).receiveResult(pick!!.intent, 200, Intent().putExtra("result", arrayListOf(lamp2)))
        val rows = SceneTest.list(edit, R.id.actionRecyclerView, 3) // it comes without a property: the row sets it
        SceneTest.tap((rows.getChildAt(2).findViewById<ViewGroup>(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0))
        row(R.id.recyclerView, 0).performClick() // its switch property, on
        SceneTest.tap(shown(R.id.tvSubmit))
        SceneTest.tap(shown(R.id.tv_sure))
        SceneTest.tap(edit.findViewById(R.id.tvSave))
        await { edit.isFinishing }
        val saved = cloud.last("/automation/edit").json.asJsonObject
        // conditionType 1 records the meet-any choice made above.
        assertEquals(1, saved["conditionType"].asInt)
        val actions = saved["actions"].asJsonArray.map { it.asJsonObject }
        // The delay sits between the two device actions: lamp1 (type 2), the delay (type 1), then
        // lamp2 (type 2).
        assertEquals(listOf(2, 1, 2), actions.map { it["type"].asInt })
        assertEquals("lamp2", actions[2]["deviceKey"].asString)
        assertEquals("true", actions[2]["property"].asJsonObject["value"].asString)

        edit = open(host, autos)
        SceneTest.tap(edit.findViewById(R.id.tv_delete))
        // Deleting asks for confirmation; the core dialog's right button confirms.
        SceneTest.tap(shown(com.galrenex.ioe.R.id.quec_core_dialog_right))
        val empty = { page.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<View>(R.id.layoutNoData) }
        await { edit.isFinishing && empty().visibility == View.VISIBLE } // the list's empty view
        assertTrue(cloud.last("/automation/del") != null)
    }

    /** The editor of the listed automation, opened from its card. */
    private fun open(host: AppCompatActivity, autos: () -> RecyclerView?): EditAutoActivity {
        var next: Intent? = null // the card takes one tap in 1.5 s; the detail is fetched before the editor opens
        // Each poll clicks again, since a click the card's guard swallows starts nothing;
        // nextStartedActivity consumes the intent, so it is kept in next.
        await { autos()!!.getChildAt(0).findViewById<View>(R.id.cardView)!!.performClick()
            next = shadowOf(host).nextStartedActivity; next != null }
        assertEquals(EditAutoActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(EditAutoActivity::class.java, next).setup().get()
    }

    /**
     * Picks the user's one scene in the scene popup and confirms it; the popup is found in the window that holds it, with
     * the screen's clock running (its loading popup comes and goes on timers).
     */
    private fun pickTheOnlyScene() {
        val scenes = shown(R.id.gridView) as GridView
        // The grid fills only after the scenes load; with a single scene, position 0 is that
        // scene.
        await { scenes.adapter?.count == 1 }
        // A null view and id 0 are enough here, since only the position is used to pick the item.
        scenes.performItemClick(null, 0, 0)
        SceneTest.tap(shown(R.id.tv_sure))
    }

    private fun popup(): View =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    private fun row(list: Int, at: Int): View {
        // Waits until the list in the newest window holding that id has more than at children;
        // shown is called again because the window can change between polls.
        await { (shown(list) as RecyclerView).childCount > at }
        return (shown(list) as RecyclerView).getChildAt(at)
    }

    /** A view in the newest window on screen that holds it; a popup shows a moment after it is asked for. */
    private fun shown(id: Int): View {
        // Depth-first search that checks v itself first, then its children in order, and returns
        // the first view with the id.
        fun find(v: View): View? = if (v.id == id) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view: View? = null
        await {
            // Moves main-looper time on by 100 ms each poll, so delayed shows and loading-popup
            // timers can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Windows are searched newest first, so a view in a just-opened popup wins over one
            // with the same id in a window beneath it.
            view = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOfOrNull { find(it) }
            view != null
        }
        return view!!
    }
}
