/*
 * Decides which menu actions to enable for a selection of family devices. resolveMenu scans the
 * list once to set category flags. It turns each raised flag into a partial EnableDeviceMenuModel
 * through the create helpers, always adds a list-wide menu from buildDeviceMenu, and passes them
 * all to mergeMenus. The merge ANDs every flag, so each partial menu can only narrow what the
 * final menu allows. A memberRole of 3 on the current family stops the role-dependent settings in
 * createGroupMenu and buildDeviceMenu.
 */
package family.menu

import app.family.support.FamilyModelMapper
import com.galrenex.basic.common.utils.BindingStatusChecker
import com.galrenex.business.family.api.model.FamilyDeviceModel
import com.galrenex.business.family.api.model.FamilyModel
import com.galrenex.business.family.model.EnableDeviceMenuModel

internal object DeviceMenuBuilder {

    /**
     * 解析设备菜单
     */
    fun resolveMenu(deviceList: List<FamilyDeviceModel>?, currentFamily: FamilyModel?): EnableDeviceMenuModel {
        // A null or empty list returns a fresh model before any scan, so buildDeviceMenu and
        // canCreateGroup only ever see at least one device.
        if (deviceList.isNullOrEmpty()) return EnableDeviceMenuModel()

        // 设备类型标记
        var hasAutomation = false
        var hasPendingShare = false
        var hasShareReady = false
        var hasSharedDevice = false
        var hasNonShared = false
        var hasDirectBind = false
        var hasBluetoothOnly = false
        var hasUnregistered = false
        var hasBindingBypassed = false
        var hasCommonUsed = false
        var hasNonCommonUsed = false
        var hasUpgradePending = false

        // 遍历所有设备标记类型
        for (device in deviceList) {
            // Branches are tried in order and only the first match counts, so a device that is
            // both status-active and shared raises only hasAutomation; hasNonShared means none of
            // the four matched.
            when {
                FamilyModelMapper.isStatusActive(device) -> hasAutomation = true
                FamilyModelMapper.isPendingShare(device) -> hasPendingShare = true
                FamilyModelMapper.isShareReady(device) -> hasShareReady = true
                FamilyModelMapper.isSharedDevice(device) -> hasSharedDevice = true
                else -> hasNonShared = true
            }
            when {
                // Every device sets exactly one of hasDirectBind or hasBluetoothOnly, so a
                // non-empty list always adds at least one of those two menus.
                FamilyModelMapper.isDirectBind(device) -> hasDirectBind = true
                else -> hasBluetoothOnly = true
            }
            if (FamilyModelMapper.isUnregistered(device)) {
                hasUnregistered = true
            }
            if (BindingStatusChecker.isBindingBypassed(device.capabilitiesBitmask, device.verified)) {
                hasBindingBypassed = true
            }
            // Each device sets one of the pair, so a mixed list sets both, and createBaseMenu then
            // prefers add over remove.
            if (device.isCommonUsed) {
                hasCommonUsed = true
            } else {
                hasNonCommonUsed = true
            }
            // Either status being 1 is enough to mark the whole list as having a pending upgrade.
            if (device.upgradeStatus == 1 || device.userConfirmStatus == 1) {
                hasUpgradePending = true
            }
        }

        // Every menu collected here is ANDed in mergeMenus, so a flag ends enabled only when every
        // added menu enables it; the order of adds only decides which instance is returned.
        val menuList = mutableListOf<EnableDeviceMenuModel>()

        if (hasAutomation) {
            menuList.add(createGroupMenu(currentFamily))
        }

        if (hasPendingShare) {
            menuList.add(createRenameDeleteMenu(hasCommonUsed, hasNonCommonUsed))
        }

        if (hasShareReady) {
            menuList.add(createDeleteMenu(hasCommonUsed, hasNonCommonUsed))
        }

        if (hasDirectBind) {
            menuList.add(createShareRenameDeleteMenu(hasCommonUsed, hasNonCommonUsed))
        }

        if (hasBluetoothOnly) {
            menuList.add(createFullMenu(hasCommonUsed, hasNonCommonUsed))
        }

        if (hasSharedDevice) {
            menuList.add(createDeleteMoveShareRenameMenu(hasCommonUsed, hasNonCommonUsed))
        }

        if (hasBindingBypassed) {
            menuList.add(createMoveRenameDeleteMenu(hasCommonUsed, hasNonCommonUsed))
        }

        if (hasUpgradePending) {
            // Delete in this menu follows hasPendingShare, so without a pending-share device it
            // vetoes delete for the whole result.
            menuList.add(createSharedMenu(hasCommonUsed, hasNonCommonUsed, hasPendingShare))
        }

        // 处理混合情况
        val hasMixedSharedAndShareReady = hasSharedDevice || hasShareReady
        val hasMixedPendingAndForeignShareReady = hasNonShared && hasPendingShare

        // Delete stays enabled only when the devices fall into at most one of three groups:
        // non-shared, pending share, or shared or share-ready; e.g. one pending-share plus one
        // shared device gives false.
        val shouldEnableDelete = !(hasMixedPendingAndForeignShareReady ||
                (hasNonShared && hasMixedSharedAndShareReady) ||
                (hasPendingShare && hasMixedSharedAndShareReady))
        // Move is refused only when non-shared or pending-share devices are mixed with shared or
        // share-ready ones; e.g. one non-shared and one share-ready device give false || false,
        // which is false.
        val shouldEnableMove = (!hasNonShared && !hasPendingShare) || (!hasSharedDevice && !hasShareReady)

        // This menu is always added, so mergeMenus never gets an empty list from here; an
        // unregistered device together with a shared one makes it start from a blank model instead
        // of createBaseMenu.
        menuList.add(
            buildDeviceMenu(
                deviceList,
                hasCommonUsed,
                hasNonCommonUsed,
                hasUnregistered && hasSharedDevice,
                currentFamily,
                shouldEnableDelete,
                shouldEnableMove
            )
        )

        return mergeMenus(menuList)
    }

    private fun buildDeviceMenu(

        deviceList: List<FamilyDeviceModel>, hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean,
        hasDeviceAndGroup: Boolean, currentFamily: FamilyModel?, hasDeleteDevice: Boolean, hasMoveDevice: Boolean
    ): EnableDeviceMenuModel {
        // 创建设备菜单
        val enableDeviceMenuModel = if (hasDeviceAndGroup) EnableDeviceMenuModel() else createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed)

        // 判断当前家庭角色, memberRole 为 3 时不再调整菜单权限
        if (currentFamily != null && currentFamily.memberRole == 3) return enableDeviceMenuModel
        // For memberRole 3 the return above skips every assignment below, leaving only the start
        // model's flags.
        enableDeviceMenuModel.isEnableMoveDevice = hasMoveDevice

        enableDeviceMenuModel.isEnableDeleteDevice = hasDeleteDevice
        //检测设备是否可以建组
        enableDeviceMenuModel.isEnableCreateGroup = canCreateGroup(deviceList)

        // 只有一个设备时允许重命名和分享
        if (deviceList.size == 1) {
            // createBaseMenu never sets share or rename, so with more than one device these keep
            // the model's initial values, which the AND merge carries into the result.
            enableDeviceMenuModel.isEnableShareDevice = true
            enableDeviceMenuModel.isEnableRenameDevice = true
        }
        return enableDeviceMenuModel
    }

    /**
     * 判断设备能否建组: 均非共享设备、groupState 为 1、bindMode 不为 1, 且 secondItemCode 相同
     */
    private fun canCreateGroup(devices: List<FamilyDeviceModel>): Boolean {
        // The first device's secondItemCode becomes the reference for all later ones, and all()
        // stops at the first false; e.g. codes A, A, B fail on the third device.
        var before = ""
        return devices.all { f ->
            if (FamilyModelMapper.isSharedDevice(f)) return@all false
            if (f.groupState != 1) return@all false
            if (f.bindMode == 1) return@all false
            if (before.isEmpty()) {
                before = f.secondItemCode
                return@all true
            }
            before == f.secondItemCode
        }
    }

    private fun createBaseMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean): EnableDeviceMenuModel {
        // 创建基础菜单
        return EnableDeviceMenuModel().apply {
            // Called from resolveMenu, add wins over remove: a mix of common-used and other
            // devices enables only add, and remove is enabled only when every device is common
            // used.
            if (hasAddCommonUsed) {
                isEnableAddCommonUsed = true
            } else if (hasRemoveCommonUsed) {
                isEnableRemoveCommonUsed = true
            }
        }
    }

    private fun createGroupMenu(currentFamily: FamilyModel?): EnableDeviceMenuModel {
        // 创建分组菜单
        val menu = EnableDeviceMenuModel()
        // For memberRole 3 this menu stays blank, the same role check that buildDeviceMenu makes.
        if (currentFamily != null && currentFamily.memberRole == 3) return menu
        menu.isEnableDeleteDevice = true
        return menu
    }

    private fun createRenameDeleteMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean): EnableDeviceMenuModel {
        // 创建重命名和删除菜单
        val menu = createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed)
        menu.isEnableRenameDevice = true
        menu.isEnableDeleteDevice = true
        return menu
    }

    private fun createSharedMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean, hasPendingShare: Boolean) =
        createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed).apply {
            isEnableMoveDevice = true
            isEnableCreateGroup = true
            isEnableShareDevice = true
            isEnableRenameDevice = true
            isEnableDeleteDevice = hasPendingShare
        }

    private fun createDeleteMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean): EnableDeviceMenuModel {
        // 创建删除菜单
        val menu = createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed)
        menu.isEnableDeleteDevice = true
        return menu
    }

    private fun createDeleteMoveShareRenameMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean): EnableDeviceMenuModel {
        // 创建删除、移动、分享和重命名菜单
        val menu = createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed)
        menu.isEnableDeleteDevice = true
        menu.isEnableMoveDevice = true
        menu.isEnableShareDevice = true
        menu.isEnableRenameDevice = true
        return menu
    }

    private fun createMoveRenameDeleteMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean): EnableDeviceMenuModel {
        // 创建删除、移动和重命名菜单
        val menu = createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed)
        menu.isEnableMoveDevice = true
        menu.isEnableRenameDevice = true
        menu.isEnableDeleteDevice = true
        return menu
    }

    private fun createShareRenameDeleteMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean): EnableDeviceMenuModel {
        // 创建分享、重命名和删除菜单
        val menu = createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed)
        menu.isEnableShareDevice = true
        menu.isEnableRenameDevice = true
        menu.isEnableDeleteDevice = true
        return menu
    }

    private fun createFullMenu(hasRemoveCommonUsed: Boolean, hasAddCommonUsed: Boolean): EnableDeviceMenuModel {
        // 创建全操作菜单
        val menu = createBaseMenu(hasRemoveCommonUsed, hasAddCommonUsed)
        menu.isEnableMoveDevice = true
        menu.isEnableShareDevice = true
        menu.isEnableRenameDevice = true
        menu.isEnableDeleteDevice = true
        menu.isEnableCreateGroup = true
        return menu
    }

    private fun mergeMenus(menus: List<EnableDeviceMenuModel>?): EnableDeviceMenuModel {
        // 合并多个菜单
        if (menus.isNullOrEmpty()) return EnableDeviceMenuModel()
        // menus[0] is changed in place and returned; the loop also visits it, and ANDing it with
        // itself changes nothing.
        var first = menus[0]
        for (i in menus) {
            // One menu that leaves a flag off turns it off in the result; e.g. true, true, false
            // gives false.
            first.isEnableAddCommonUsed = first.isEnableAddCommonUsed && i.isEnableAddCommonUsed
            first.isEnableRemoveCommonUsed = first.isEnableRemoveCommonUsed && i.isEnableRemoveCommonUsed
            first.isEnableMoveDevice = first.isEnableMoveDevice && i.isEnableMoveDevice
            first.isEnableShareDevice = first.isEnableShareDevice && i.isEnableShareDevice
            first.isEnableDeleteDevice = first.isEnableDeleteDevice && i.isEnableDeleteDevice
            first.isEnableRenameDevice = first.isEnableRenameDevice && i.isEnableRenameDevice
            first.isEnableCreateGroup = first.isEnableCreateGroup && i.isEnableCreateGroup
        }
        return first
    }
}
