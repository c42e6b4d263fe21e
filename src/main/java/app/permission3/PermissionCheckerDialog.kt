/*
 * Shows a bottom-sheet dialog that lists the permissions and system switches required by the
 * chosen mode, one row each. The texts and rows are built in the constructor, so updateStates can
 * refresh the rows as soon as the dialog exists. Each call to updateStates maps a
 * ConfigPermissionState onto every row's button and hint. Row buttons and the close button read
 * their callbacks at click time, so the setters may be called before or after show. The close
 * button only runs the confirm callback.
 */
package app.permission3

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.galrenex.business.smart.config.permission.checker.R
import com.galrenex.business.smart.config.permission.checker.databinding.QuecSmartConfigPermissionCheckerDialogPermissionBinding
import com.galrenex.business.smart.config.permission.checker.databinding.QuecSmartConfigPermissionCheckerItemPermissionRowBinding
import app.permission2.ConfigPermissionState
import kotlin.Unit

class PermissionCheckerDialog(
    context: Context,
    val mode: DialogMode
) : Dialog(context, R.style.quec_smart_config_permission_checker_BottomDialog) {

    private val binding = QuecSmartConfigPermissionCheckerDialogPermissionBinding.inflate(LayoutInflater.from(context))
    /**
     * Insertion order matches display order, and the enum key allows each permission only one row
     * per dialog.
     */
    private val rowBindings = linkedMapOf<PermissionType, QuecSmartConfigPermissionCheckerItemPermissionRowBinding>()

    /**
     * While null, a tap on the close button does nothing. The same holds for
     * permissionClickListener and row taps.
     */
    private var confirmCallback: Function0<Unit>? = null
    private var permissionClickListener: ((PermissionType) -> Unit)? = null

    init {
        // bindTexts must not depend on rows. buildRows fills rowBindings, which updateStates walks
        // later.
        bindTexts()
        buildRows()
    }

    private fun bindTexts() {
        when (mode) {
            DialogMode.BLE_LOCATION -> {
                // On Android 12 and later this mode uses the Bluetooth title and the BLE-location
                // description. Older versions get the BLE-location title and a description
                // specific to that range.
                binding.titleText.setText(if (isAndroid12OrLater()) R.string.quec_smart_config_permission_checker_bluetooth_title else R.string.quec_smart_config_permission_checker_ble_location_title)
                binding.descText.setText(if (isAndroid12OrLater()) R.string.quec_smart_config_permission_checker_ble_location_desc else R.string.quec_smart_config_permission_checker_ble_location_desc_below_s)
            }
            DialogMode.BLUETOOTH -> {
                binding.titleText.setText(R.string.quec_smart_config_permission_checker_bluetooth_title)
                binding.descText.setText(R.string.quec_smart_config_permission_checker_bluetooth_desc)
            }
            DialogMode.NEAR_DEVICE -> {
                binding.titleText.setText(R.string.quec_smart_config_permission_checker_near_device_title)
                // This mode reuses the BLE-location description rather than having its own.
                binding.descText.setText(R.string.quec_smart_config_permission_checker_ble_location_desc)
            }
            DialogMode.LOCATION_BELOW_ANDROID_12 -> {
                binding.titleText.setText(R.string.quec_smart_config_permission_checker_location_below_s_title)
                binding.descText.setText(R.string.quec_smart_config_permission_checker_location_below_s_desc)
            }
            DialogMode.WIFI -> {
                binding.titleText.setText(R.string.quec_smart_config_permission_checker_wifi_title)
                binding.descText.setText(R.string.quec_smart_config_permission_checker_wifi_desc)
            }
            DialogMode.LOCATION_WIFI -> {
                binding.titleText.setText(R.string.quec_smart_config_permission_checker_location_wifi_title)
                binding.descText.setText(R.string.quec_smart_config_permission_checker_location_wifi_desc)
            }
        }
        binding.closeButton.setOnClickListener {
            confirmCallback?.invoke()
        }
    }

    private fun buildRows() {
        val orderedPermissions = when (mode) {
            DialogMode.BLE_LOCATION -> {
                // From Android 12 the Bluetooth mode asks for the nearby-device permission instead
                // of location. Older versions need Bluetooth plus both the app and system location
                // rows.
                if (isAndroid12OrLater()) {
                    listOf(PermissionType.APP_NEAR_DEVICE, PermissionType.SYSTEM_BLUETOOTH)
                } else {
                    listOf(PermissionType.SYSTEM_BLUETOOTH, PermissionType.APP_LOCATION, PermissionType.SYSTEM_LOCATION)
                }
            }
            DialogMode.BLUETOOTH -> listOf(PermissionType.SYSTEM_BLUETOOTH)
            DialogMode.NEAR_DEVICE -> listOf(PermissionType.APP_NEAR_DEVICE)
            DialogMode.LOCATION_BELOW_ANDROID_12 -> listOf(PermissionType.APP_LOCATION, PermissionType.SYSTEM_LOCATION)
            DialogMode.WIFI -> listOf(PermissionType.SYSTEM_WIFI)
            DialogMode.LOCATION_WIFI -> listOf(PermissionType.APP_LOCATION, PermissionType.SYSTEM_LOCATION, PermissionType.SYSTEM_WIFI)
        }

        // With attachToRoot true, each row is added to permissionRows in list order.
        orderedPermissions.forEach { permission ->
            val rowBinding = QuecSmartConfigPermissionCheckerItemPermissionRowBinding.inflate(
                LayoutInflater.from(context),
                binding.permissionRows,
                true
            )
            rowBinding.titleText.setText(permission.titleRes)
            rowBinding.illustration.setImageResource(permission.iconRes)
            // Each row's lambda captures its own permission, so the listener learns which row was
            // tapped.
            rowBinding.actionText.setOnClickListener {
                permissionClickListener?.invoke(permission)
            }
            rowBindings[permission] = rowBinding
        }
    }

    /**
     * S is API level 31, which is Android 12.
     */
    private fun isAndroid12OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    fun setConfirmCallback(callback: Function0<Unit>?) {
        confirmCallback = callback
    }

    fun setPermissionClickListener(listener: ((PermissionType) -> Unit)?) {
        permissionClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Touching outside does not close the sheet, so the user has to act on the rows or the
        // close button.
        setCanceledOnTouchOutside(false)
        // The window is shaped after setContentView. It is pinned to the bottom, spans the full
        // width and is only as tall as its content.
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.quec_smart_config_permission_checker_BottomAnim)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun updateStates(state: ConfigPermissionState) {
        rowBindings.forEach { (permission, rowBinding) ->
            val granted = when (permission) {
                PermissionType.SYSTEM_BLUETOOTH -> state.hasSystemBluetooth
                PermissionType.APP_NEAR_DEVICE -> state.hasAppBluetooth
                PermissionType.APP_LOCATION -> state.hasAppLocation
                PermissionType.SYSTEM_LOCATION -> state.hasSystemLocation
                PermissionType.SYSTEM_WIFI -> state.hasSystemWifi
            }
            // The hint is only shown for a missing app location permission in the location + Wi-Fi mode
            val showHint = mode == DialogMode.LOCATION_WIFI &&
                permission == PermissionType.APP_LOCATION &&
                !state.hasAppLocation
            rowBinding.tipText.isVisible = showHint
            // A granted row gets a disabled, plain, left-aligned label. A missing one gets an
            // enabled, white, centred button on the action background. For example, in
            // LOCATION_WIFI with hasAppLocation false, the APP_LOCATION row shows the hint and an
            // enabled grant button. With hasSystemWifi true, the SYSTEM_WIFI row shows a disabled
            // already-open label.
            rowBinding.actionText.apply {
                isEnabled = !granted
                if (granted) {
                    setText(if (permission.isAppPermission) R.string.quec_smart_config_permission_checker_state_granted else R.string.quec_smart_config_already_open)
                    background = null
                    setTextColor(context.getColor(com.galrenex.ui.config.R.color.W2))
                    gravity = Gravity.LEFT
                } else {
                    setText(if (permission.isAppPermission) R.string.quec_smart_config_permission_checker_action_grant else R.string.quec_smart_config_open)
                    setBackgroundResource(R.drawable.quec_smart_config_permission_checker_action_bg)
                    setTextColor(context.getColor(android.R.color.white))
                    gravity = Gravity.CENTER
                }
            }
        }
    }

    /**
     * Adding a mode requires new branches in bindTexts and buildRows, since both use exhaustive
     * when expressions.
     */
    enum class DialogMode {
        BLE_LOCATION,
        BLUETOOTH,
        NEAR_DEVICE,
        LOCATION_BELOW_ANDROID_12,
        WIFI,
        LOCATION_WIFI
    }

    /**
     * isAppPermission only chooses the wording of the action label: grant or granted for app
     * permissions, open or already open for system switches.
     */
    enum class PermissionType(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int,
        val isAppPermission: Boolean
    ) {
        SYSTEM_BLUETOOTH(R.string.quec_open_system_bluetooth, R.drawable.quec_smart_config_permission_checker_system_bluetooth, false),
        APP_NEAR_DEVICE(R.string.quec_smart_config_permission_nearby_device, R.drawable.quec_smart_config_permission_checker_near_device, true),
        APP_LOCATION(R.string.quec_smart_config_permission_allow_location, R.drawable.quec_smart_config_permission_checker_app_location, true),
        SYSTEM_LOCATION(R.string.quec_smart_config_open_location_system, R.drawable.quec_smart_config_permission_checker_system_location, false),
        SYSTEM_WIFI(R.string.quec_open_system_wifi, R.drawable.quec_smart_config_permission_checker_wifi, false)
    }
}
