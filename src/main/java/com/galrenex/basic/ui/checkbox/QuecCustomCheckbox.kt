/*
 * An image view that works as a checkbox: its background drawable shows the checked state, and it
 * detects taps from raw touch events. A release close to the press point and before the long-press
 * timeout counts as a tap and calls performClick. That toggles the state, swaps the background,
 * and then runs the normal click handling. setChecked only redraws when the state actually
 * changes.
 */
package com.galrenex.basic.ui.checkbox

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewConfiguration
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import com.galrenex.basic.ui.R

class QuecCustomCheckbox : AppCompatImageView, Checkable {

    private var checked: Boolean = false

    @JvmOverloads
    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int = 0) : super(context, attributes, defStyleAttr) {
        // Runs once at creation to make the view clickable and show the unchecked image.
        updateBackground()
    }

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var clickTimeout: Int = ViewConfiguration.getLongPressTimeout()

    private var downX = 0f
    private var downY = 0f
    private var pressedX = 0f

    private fun updateBackground() {
        isClickable = true
        //根据状态修改背景
        if (checked) {
            setBackgroundResource(R.drawable.quec_basic_ui_cb_on)
        } else {
            setBackgroundResource(R.mipmap.quec_basic_ui_cb_off)
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled && isClickable) {
            val action = event.action

            val x = event.x
            val y = event.y

            // These offsets are measured from the last ACTION_DOWN; on ACTION_DOWN itself they are
            // stale and go unused.
            val dx = x - downX
            val dy = y - downY

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    pressedX = downX

                    isPressed = true
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    isPressed = false
                    val eventDuration = (event.eventTime - event.downTime).toFloat()
                    // Example: touch slop 8 px, a 5 px drift and 300 ms held against a 500 ms
                    // timeout count as a tap; CANCEL never clicks.
                    if (action == MotionEvent.ACTION_UP && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop && eventDuration < clickTimeout) {
                        performClick()
                    }

                }
            }
            // Every event is consumed while the view is enabled and clickable, so the later UP
            // events keep arriving.
            return true
        }
        return false
    }

    override fun performClick(): Boolean {
        // The toggle comes first, so any click listener already sees the new state.
        toggle()
        val handled = super.performClick()
        if (!handled) {
            // The superclass plays the click sound itself when a listener handled the click, so
            // this covers the case with no listener.
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return handled
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            updateBackground()
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
    }

    override fun toggle() {
        setChecked(!checked)
    }

    fun setOnCheckedChangeListener(callback: OnCheckedChangeListener) {
    }


    interface OnCheckedChangeListener


}
