/*
 * Pads and resizes views so content clears the system bars. setupWindowInsets listens on a root
 * view and handles the first insets dispatch. It hands the system-bar insets to the caller, grows
 * the first title bar found by the top inset, and can pad a nested container by the bottom inset.
 * adjustViewHeight does the resizing and padding for each path.
 */
package com.galrenex.sdk.mvvm

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.R
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.MaterialToolbar
import com.galrenex.basic.ui.titlebar.QuecTitleBar
import kotlin.jvm.internal.Ref

object WindowInsetsHelper {

    private var maxTopInset = 0

    /**
     * Adds the bottom inset to both height and bottom padding, e.g. height 200 and paddingBottom 0
     * with inset 48 become 248 and 48.
     */
    fun applyBottomInset(view: View, insets: Insets) {
        val context = view.context
        adjustViewHeight(context, view, insets.bottom, setBottomPadding = true)
    }

    fun adjustViewHeight(
        context: Context, view: View?, extraHeight: Int, setTopPadding: Boolean = false, setBottomPadding: Boolean = false
    ) {
        view?.apply {
            // The cast needs MarginLayoutParams; any other params throw ClassCastException. A null
            // view makes the whole call do nothing.
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // Height is recomputed from the action bar when it is WRAP_CONTENT or 0, e.g.
            // actionBarSize 168 px plus inset 72 gives 240. MATCH_PARENT is kept; otherwise the extra
            // is added to the layout height, e.g. 200 + 72 = 272, never below 0.
            layoutParams.height = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == 0) {
                getActionBarHeight(context) + extraHeight
            } else if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                (layoutParams.height + extraHeight).coerceAtLeast(0)
            }
            layoutParams = layoutParams

            // Padding grows by the same extra as the height, e.g. paddingTop 16 plus 72 gives 88,
            // so the added space sits beside the existing content.
            if (setTopPadding || setBottomPadding) {
                var paddingTop = if (setTopPadding) this.paddingTop + extraHeight else this.paddingTop
                var paddingBottom = if (setBottomPadding) this.paddingBottom + extraHeight else this.paddingBottom
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            }

            layoutParams = lp
        }
    }

    private fun getActionBarHeight(context: Context): Int {
        // Reads actionBarSize from the context's theme and falls back to 0 if it doesn't resolve.
        // recycle returns the pooled TypedArray after the read.
        val styledAttributes = context.obtainStyledAttributes(
            TypedValue().data, intArrayOf(R.attr.actionBarSize)
        )
        val height =
            styledAttributes.getDimensionPixelSize(0, 0)
        styledAttributes.recycle()
        return height
    }

    // Only the first dispatched insets are applied to the title bar and content
    private fun handleWindowInsets(
        flag: Ref.BooleanRef,
        callback: (Insets) -> Unit,
        rootView: View,
        setBottomPadding: Boolean,
        context: Context,
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The flag is set before any work, so later dispatches to the same root return at once
        // instead of adding the inset again.
        if (!flag.element) {
            flag.element = true
            maxTopInset = maxTopInset.coerceAtLeast(barInsets.top)
            callback(barInsets)
            val toolbar = findToolbar(rootView)
            if (toolbar != null) {
                val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
                val top = barInsets.top
                // A QuecTitleBar has the top padding added to its rootView and only its own height
                // grown. Any other toolbar gets both the height and the top padding.
                if (toolbar is QuecTitleBar) {
                    val rootView = (toolbar as? QuecTitleBar)?.rootView
                    adjustViewHeight(context, rootView, top, setTopPadding = true, setBottomPadding = false)
                    adjustViewHeight(context, toolbar, top, setTopPadding = false, setBottomPadding = false)
                } else {
                    adjustViewHeight(context, toolbar, top, setTopPadding = true, setBottomPadding = false)
                }
                toolbar.layoutParams = lp
            }
            // The bottom inset goes to the first child of the second child of the root's first
            // child. If any level is missing or not a ViewGroup, nothing is padded.
            if (setBottomPadding) {
                val lp = getChildGroup(rootView, 0)
                if (lp != null) {
                    val group = getChildGroup(lp, 1)
                    if (group != null) {
                        val group2 = getChildGroup(group, 0)
                        if (group2 != null) {
                            group2.setPadding(group2.paddingLeft, group2.paddingTop, group2.paddingRight, group2.paddingBottom + barInsets.bottom)
                        }
                    }

                }
            }
        }
        // The insets are returned unconsumed, so dispatch continues to the root's descendants.
        return insets
    }

    fun setupWindowInsets(context: Context, rootView: View, setBottomPadding: Boolean, callback: (Insets) -> Unit) {
        // Each call gets its own flag, so each root is adjusted once. Setting the listener
        // replaces any earlier one on that root.
        val flag = Ref.BooleanRef()
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            handleWindowInsets(flag, callback, rootView, setBottomPadding, context, view, insets)
        }
    }

    private fun findToolbar(rootView: View?): View? {
        return rootView?.let {
            findToolbarInTree(it)
        }
    }

    private fun findToolbarInTree(view: View): View? {
        // The search is depth-first in child order and stops at the first match. Each view visited
        // on the way has fitsSystemWindows cleared, so the system does not pad it as well.
        if (view.fitsSystemWindows) {
            view.fitsSystemWindows = false
        }
        if (view is QuecTitleBar) {
            return view
        }
        if (view is MaterialToolbar) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val toolbar = findToolbarInTree(child)
                if (toolbar != null) {
                    return toolbar
                }
            }
        }
        return null
    }

    private fun getChildGroup(view: View, index: Int): ViewGroup? {
        if (view is ViewGroup) {
            // For example, index 1 needs at least two children. A non-group view or a non-group
            // child yields null.
            if (view.childCount >= index + 1) {
                val child = view.getChildAt(index)
                if (child is ViewGroup) {
                    return child
                }
            }
        }
        return null
    }

}
