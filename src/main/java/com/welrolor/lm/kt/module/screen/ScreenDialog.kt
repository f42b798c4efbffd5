/*
 * Builds a bottom-anchored filter dialog that collects an optional keyword, a date range and a
 * sort order, then passes them to IScreenDialog.screenData. The constructor inflates the layout,
 * sizes the window, binds the views and wires the listeners. Quick-range buttons and the date
 * picker write yyyy-MM-dd strings into the start and end views, and those views hold the range
 * state. isRenew holds the sort choice, and the highlight helpers swap two drawables to mark the
 * chosen button. Confirming checks that the dates come as a pair, reports the values, then close()
 * resets every field before dismissing, so each show starts from defaults.
 */
package com.welrolor.lm.kt.module.screen

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.welrolor.lm.R
import com.welrolor.lm.kt.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreenDialog constructor(val context: Context, private val click: IScreenDialog) {
    /**
     * Quick-range buttons in the order today, yesterday, this month, last month, this year, last
     * year; the list index is the code that selectData and timeSwitch act on.
     */
    private val timeViewArray: ArrayList<TextView> = arrayListOf()
    private val mDialog: Dialog = Dialog(context, R.style.custom_dialog)
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_screen, null)

    private lateinit var tv_start_time: TextView
    private lateinit var tv_end_time: TextView
    private lateinit var tv_time_clean: TextView// 清除时间
    private lateinit var tv_renew_time: TextView // 最新时间
    private lateinit var tv_shangxin_time: TextView // 上新时间
    private lateinit var tv_resetting: TextView // 重置
    private lateinit var tv_determine: TextView // 确定
    private lateinit var et_keywords: EditText // 关键字

    /**
     * True orders by "updateTime" and false by "newsendTime"; it starts true and close() sets it
     * back to true.
     */
    private var isRenew: Boolean = true

    init {
        mDialog.setContentView(rootView)

        // The window attributes are read, edited and written back so the dialog sits at the bottom
        // at full width and content height; window may be null, hence the safe calls.
        val window = mDialog.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params

        // initView must run first because initListener uses the lateinit views it assigns.
        initView()
        initListener()
    }

    private fun initView() {
        tv_start_time = rootView.findViewById(R.id.tv_start_time)
        tv_end_time = rootView.findViewById(R.id.tv_end_time)
        tv_time_clean = rootView.findViewById(R.id.tv_time_clean)
        tv_renew_time = rootView.findViewById(R.id.tv_renew_time)
        tv_shangxin_time = rootView.findViewById(R.id.tv_shangxin_time)
        tv_resetting = rootView.findViewById(R.id.tv_resetting)
        tv_determine = rootView.findViewById(R.id.tv_determine)
        et_keywords = rootView.findViewById(R.id.et_keywords)

        timeViewArray.add(rootView.findViewById(R.id.tv_today))
        timeViewArray.add(rootView.findViewById(R.id.tv_yesterday))
        timeViewArray.add(rootView.findViewById(R.id.tv_this_month))
        timeViewArray.add(rootView.findViewById(R.id.tv_last_month))
        timeViewArray.add(rootView.findViewById(R.id.tv_this_year))
        timeViewArray.add(rootView.findViewById(R.id.tv_last_year))
    }

    private fun initListener() {
        tv_time_clean.setOnClickListener { // 清除时间
            cleanTime()
            // With isClean false, timeSwitch gives every quick button the normal background, so
            // clearing or hand-picking dates drops any quick-range highlight.
            timeSwitch(0, false)
        }
        tv_start_time.setOnClickListener { // 选择开始时间
            // The picker shows its own dialog and returns at once, so the timeSwitch call below
            // runs before the user picks a date.
            openTimePicker(true)
            timeSwitch(0, false)
        }
        tv_end_time.setOnClickListener { // 选择结束时间
            openTimePicker(false)
            timeSwitch(0, false)
        }
        tv_renew_time.setOnClickListener { // 最新时间排序
            switchSorting(true)
        }
        tv_shangxin_time.setOnClickListener { // 上新排序
            switchSorting(false)
        }
        tv_resetting.setOnClickListener { // 重置
            bottomSwitch(true)
        }
        tv_determine.setOnClickListener { // 确定
            bottomSwitch(false)
        }

        // 选择日期
        timeViewArray.forEachIndexed { index, view ->
            view.setOnClickListener {
                // The tapped button is highlighted, then both fields are filled from it; tapping
                // index 3 highlights last month and resets the other five.
                timeSwitch(index)
                cleanTime()
                selectData(index)
            }
        }

        // A view keeps only one click listener, so this replaces the reset listener set above, and
        // reset now runs the full resetting(true).
        tv_resetting.setOnClickListener {
            resetting(true)
        }
        // This likewise replaces the earlier confirm listener, so this block is what confirm does.
        tv_determine.setOnClickListener {
            bottomSwitch(false)

            // Both dates empty or both set passes through; exactly one set shows a toast and
            // returns, leaving the dialog open with its values.
            if (tv_start_time.text.isEmpty() && tv_end_time.text.isEmpty() || tv_start_time.text.isNotEmpty() && tv_end_time.text.isNotEmpty()) {
                // 都无值或都有值
            } else if (tv_start_time.text.isNotEmpty() && tv_end_time.text.isEmpty()) {
                ToastUtils.showLong("开始时间和结束时间必须成对出现")
                return@setOnClickListener
            } else if (tv_start_time.text.isEmpty() && tv_end_time.text.isNotEmpty()) {
                ToastUtils.showLong("开始时间和结束时间必须成对出现")
                return@setOnClickListener
            }

            // With no keyword, no full range and the default sort, all filters are reported as
            // null with "updateTime" and the dialog closes.
            if (et_keywords.text.toString().isEmpty() &&
                    !(tv_start_time.text.isNotEmpty() && tv_end_time.text.isNotEmpty()) &&
                    isRenew) {
                click.screenData(null, null, null, "updateTime")
                close()
                return@setOnClickListener
            }

            // Example: keyword " shoe ", no dates and the newsend sort chosen gives
            // screenData("shoe", null, null, "newsendTime").
            val orderBy: String = if (!isRenew) "newsendTime" else "updateTime"

            click.screenData(
                    if (et_keywords.text.isNotEmpty()) et_keywords.text.toString().trim() else null,
                    if (tv_start_time.text.isNotEmpty()) tv_start_time.text.toString() else null,
                    if (tv_end_time.text.isNotEmpty()) tv_end_time.text.toString() else null,
                    orderBy
            )
            close()
        }
    }


    /**
     * 重置参数信息
     */
    private fun resetting(isResetting: Boolean) {
        // Clears the dates and quick highlights, restores the default sort, empties the keyword,
        // then highlights reset or confirm according to isResetting.
        cleanTime()
        timeSwitch(0, false)
        switchSorting(true)
        et_keywords.setText("")
        bottomSwitch(isResetting)
    }

    /**
     * 快捷选择
     *
     * @param index 点中的角标
     */
    private fun selectData(index: Int) {
        // One Date() is used for both fields, so start and end come from the same instant.
        val date = Date()

        // Each case writes a start date derived through DataExt into the start view and today's
        // date into the end view; an index outside 0..5 changes nothing.
        when(index) {
            0 -> { // 今天
                tv_start_time.text = DataExt.format(date, "yyyy-MM-dd")
                tv_end_time.text = DataExt.format(date, "yyyy-MM-dd")
            }
            1 -> { // 昨天
                tv_start_time.text = DataExt.format(DataExt.getNextDay(date, -1), "yyyy-MM-dd")
                tv_end_time.text = DataExt.format(date, "yyyy-MM-dd")
            }
            2 -> { // 这个月
                tv_start_time.text = DataExt.format(DataExt.getCurrentMonth(date), "yyyy-MM-dd")
                tv_end_time.text = DataExt.format(date, "yyyy-MM-dd")
            }
            3 -> { // 上个月
                tv_start_time.text = DataExt.format(DataExt.getCurrentMonth(date, -1), "yyyy-MM-dd")
                tv_end_time.text = DataExt.format(date, "yyyy-MM-dd")
            }
            4 -> { // 今年
                tv_start_time.text = DataExt.format(DataExt.getCurrentYear(date), "yyyy-MM-dd")
                tv_end_time.text = DataExt.format(date, "yyyy-MM-dd")
            }
            5 -> { // 去年
                tv_start_time.text = DataExt.format(DataExt.getCurrentYear(date, -1), "yyyy-MM-dd")
                tv_end_time.text = DataExt.format(date, "yyyy-MM-dd")
            }
        }
    }

    /**
     * 清除所有时间信息
     */
    private fun cleanTime() {
        tv_start_time.text = ""
        tv_end_time.text = ""
    }

    /**
     * 打开时间选择器
     */
    private fun openTimePicker(isStart: Boolean) {
        val pvTime = TimePickerBuilder(context, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) { //选中事件回调
                // Same pattern as selectData, so the equality check below compares strings of one
                // format.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val dateString: String = sdf.format(date)

                if (isStart) {
                    tv_start_time.text = dateString
                } else {
                    tv_end_time.text = dateString
                }

                // If both days are equal after this pick, the value just picked is cleared and the
                // other kept, so the pair never names a single day.
                if (tv_start_time.text.isNotEmpty() && tv_end_time.text.isNotEmpty()) {
                    if (tv_start_time.text == tv_end_time.text) {
                        if (isStart) {
                            tv_start_time.text = ""
                        } else {
                            tv_end_time.text = ""
                        }

                        ToastUtils.showShort("开始时候和结束时间不能是同一天!")
                    }
                }
            }
        }).setOutSideCancelable(false)
                .isDialog(true) //设置为对话框模式
                .build()

        // Pins the picker content to the bottom with no side margins.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime.dialogContainerLayout.layoutParams = params

        val dialog: Dialog? = pvTime.dialog
        // The !! throws if the built picker has no dialog; its window is then bottom-aligned at
        // full width.
        val window = dialog!!.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        pvTime.show()
    }


    /**
     * 切换排序
     */
    private fun switchSorting(isRenew: Boolean) {
        // Stores the choice that the confirm listener reads; the chosen button gets
        // shape_product_share and the other gets shape_index_sousuo.
        this.isRenew = isRenew
        if (isRenew) {
            tv_renew_time.setBackgroundResource(R.drawable.shape_product_share)
            tv_shangxin_time.setBackgroundResource(R.drawable.shape_index_sousuo)
        } else {
            tv_renew_time.setBackgroundResource(R.drawable.shape_index_sousuo)
            tv_shangxin_time.setBackgroundResource(R.drawable.shape_product_share)
        }
    }

    /**
     * 底部状态切换
     */
    private fun bottomSwitch(isResetting: Boolean) {
        // The same two-drawable swap, applied to the reset and confirm buttons.
        if (isResetting) {
            tv_resetting.setBackgroundResource(R.drawable.shape_product_share)
            tv_determine.setBackgroundResource(R.drawable.shape_index_sousuo)
        } else {
            tv_resetting.setBackgroundResource(R.drawable.shape_index_sousuo)
            tv_determine.setBackgroundResource(R.drawable.shape_product_share)
        }
    }

    /**
     * 时间快选按钮切换
     */
    private fun timeSwitch(selectIndex: Int, isClean: Boolean = true) {
        // Example: timeSwitch(2) highlights this month and resets the rest, while timeSwitch(0,
        // false) resets all six.
        timeViewArray.forEachIndexed { index, view ->
            if (selectIndex == index && isClean) {
                view.setBackgroundResource(R.drawable.shape_product_share)
            } else {
                view.setBackgroundResource(R.drawable.shape_index_sousuo)
            }
        }
    }

    fun close() {
        // resetting(false) runs before dismiss, so the next show has empty inputs, the default
        // sort and confirm highlighted.
        resetting(false)
        mDialog.dismiss()
    }

    fun show() {
        // The same Dialog instance is shown each time, with whatever state close() left.
        mDialog.show()
    }

}
