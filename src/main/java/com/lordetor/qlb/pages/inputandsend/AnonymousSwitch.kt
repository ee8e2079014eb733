/*
 * Draws an on/off toggle in onDraw as a rounded track with a round thumb, and flips its state on
 * every touch-down. The only state is isChecked: toggle changes it and invalidates the view,
 * onDraw reads it to pick the track colour and the thumb's side, and isAnonymous reports it to
 * callers.
 */
package com.lordetor.qlb.pages.inputandsend

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lordetor.qlb.utils.ScreenUtils

class AnonymousSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var isChecked = false
    private val paint = Paint()
    private val backgroundPaint = Paint()
    private val thumbPaint = Paint()
    private var thumbPosition = 0f
    
    init {
        backgroundPaint.color = Color.parseColor("#E5E5EA")
        backgroundPaint.style = Paint.Style.FILL
        
        thumbPaint.color = Color.WHITE
        thumbPaint.style = Paint.Style.FILL
        // Gives the thumb a soft grey shadow offset 2 px downward.
        thumbPaint.setShadowLayer(4f, 0f, 2f, Color.GRAY)
        
        // 设置硬件加速
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }
    
    /**
     * Ignores the measure specs and always reports 80 by 40 rpx converted to px, so the parent's
     * size limits never change the switch's size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = ScreenUtils.rpxToPx(context, 80f).toInt()
        val height = ScreenUtils.rpxToPx(context, 40f).toInt()
        setMeasuredDimension(width, height)
    }
    
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height makes the track ends full semicircles, for example a radius of 20 for a
        // height of 40 px.
        val cornerRadius = height / 2f
        
        // 绘制背景
        backgroundPaint.color = if (isChecked) Color.parseColor("#007AFF") else Color.parseColor("#E5E5EA")
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, backgroundPaint)
        
        // 绘制滑块
        val thumbRadius = height * 0.8f
        // thumbRadius is the thumb's diameter, and the circle is drawn with half of it as radius.
        // For an 80 by 40 px view the radius is 16, and the centre sits at x=20 when off and x=60
        // when on.
        val thumbX = if (isChecked) width - cornerRadius else cornerRadius
        canvas.drawCircle(thumbX, height / 2f, thumbRadius / 2, thumbPaint)
    }
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true claims the gesture, so the later move and up events also come here. They
        // go to super and do not toggle again.
        if (event.action == MotionEvent.ACTION_DOWN) {
            toggle()
            return true
        }
        return super.onTouchEvent(event)
    }
    
    /**
     * Also callable from code. It fires no callback, so other code learns the state only by
     * calling isAnonymous.
     */
    fun toggle() {
        isChecked = !isChecked
        invalidate()
    }
    
    fun isAnonymous(): Boolean = isChecked
}
