/*
 * Shows one of four filter panels (class list, state list, sort order, or a condition form with
 * practice types, publish dates and a score range) and writes the user's choices into a
 * CheckFilterViewModel shared by the host activity. The tag from the arguments picks the panel in
 * initData through showFilterPanel, which animates the previous panel out, animates the new one in
 * and restores the model's current selection. The observers set up in observeData push the model's
 * lists and ranges back into the adapters and text fields, so the views mirror the model. Every
 * finished action ends with notifyFilterChanged. The score fields are capped at 100, stripped of
 * leading zeros and put in order when focus leaves them or the keyboard hides.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckFilterViewModel
import com.lanvatia.teacher.chivoxonline.util.AppUtil
import com.lanvatia.teacher.kami.R
import unnamed.BaseFragment
import unnamed.ClassFilterAdapter
import unnamed.ClassItem
import unnamed.ClickGuard
import unnamed.DateDialog
import unnamed.DebugLogger
import unnamed.FilterEvent
import unnamed.FilterItem
import com.lanvatia.teacher.kami.databinding.FragmentCheckFilterBinding
import unnamed.KeyboardCallback
import unnamed.KeyboardHelper
import unnamed.KeyboardUtils
import unnamed.OrderFilterAdapter
import unnamed.StateFilterAdapter
import unnamed.TypeFilterAdapter
import org.greenrobot.eventbus.EventBus

class CheckFilterFragment : BaseFragment<FragmentCheckFilterBinding>() {

    /**
     * activityViewModels scopes the model to the host activity, so every CheckFilterFragment in
     * that activity reads and writes the same filter state.
     */
    private val model by activityViewModels<CheckFilterViewModel>()
    private var mFilterClassAdapter: ClassFilterAdapter? = null
    private var mFilterStateAdapter: StateFilterAdapter? = null
    private var mFilterOrderAdapter: OrderFilterAdapter? = null
    private var mFilterTypeAdapter: TypeFilterAdapter? = null
    private var mKeyboardListener: KeyboardHelper? = null
    /**
     * Set from the "filterTag" argument in initView and overwritten by showFilterPanel; other
     * classes can read it, but only this class changes it.
     */
    var filterTag: String? = null
        private set
    /**
     * The panel currently shown, kept so switchPreShowView can animate it out before showing the
     * next one; null when no panel is open.
     */
    private var preShowView: View? = null
    /**
     * Shared by all panels and built once in initAnimations: inAnim slides a panel in from above,
     * and outAnim slides it back up.
     */
    private var inAnim: AnimationSet? = null
    private var outAnim: AnimationSet? = null

    override fun getLayoutId() = R.layout.fragment_check_filter

    override fun initView() {
        DebugLogger.log(">>>>>> CheckFilterFragment initView ")

        // Must use the same key that newInstance writes; a fragment created without arguments
        // leaves filterTag null, and showFilterPanel then shows no panel.
        filterTag = arguments?.getString("filterTag")
        // 班级
        val rvFilterClass = binding.filterClassRecyclerview
        rvFilterClass.layoutManager =
            LinearLayoutManager(rvFilterClass.context)
        ClassFilterAdapter().also { aClass ->
            aClass.setOnItemClickListener { _, _, position ->
                mFilterClassAdapter?.let {
                    // The click reads the item through the stored adapter, and a position with no
                    // item ends the click without touching the model. The class, state and order
                    // lists all keep the same order: mark the item in the adapter, store it in the
                    // model, then call notifyFilterChanged.
                    val item = it.getItem(position) ?: return@let
                    aClass.setSelected(item)
                    model.applyFilter(classFilterInfo = item)
                    notifyFilterChanged()
                }
            }
            mFilterClassAdapter = aClass
            rvFilterClass.adapter = aClass
        }
        // 状态
        val rvFilterState = binding.filterStateRecyclerview
        rvFilterState.layoutManager = LinearLayoutManager(rvFilterState.context)
        StateFilterAdapter().also { aState ->
            aState.setOnItemClickListener { _, _, position ->
                mFilterStateAdapter?.let {
                    val item = it.getItem(position) ?: return@let
                    aState.setSelected(item)
                    model.applyFilter(stateListFilterInfo = item)
                    notifyFilterChanged()
                }
            }
            mFilterStateAdapter = aState
            rvFilterState.adapter = aState
        }
        // 排序
        val rvFilterOrder = binding.filterOrderRecyclerview
        rvFilterOrder.layoutManager = LinearLayoutManager(rvFilterOrder.context)
        OrderFilterAdapter().also { aOrder ->
            aOrder.setOnItemClickListener { _, _, position ->
                mFilterOrderAdapter?.let {
                    val item = it.getItem(position) ?: return@let
                    aOrder.setSelected(item)
                    model.applyFilter(orderFilterInfo = item)
                    notifyFilterChanged()
                }
            }
            mFilterOrderAdapter = aOrder
            rvFilterOrder.adapter = aOrder
        }
        // 类型
        val rvFilterType = binding.filterTypeRecyclerview
        // Practice types are laid out three per row and, unlike the other lists, get no click
        // handler here; their selection is read from the adapter only when the ensure button is
        // pressed.
        rvFilterType.layoutManager = GridLayoutManager(rvFilterType.context, 3)
        mFilterTypeAdapter = TypeFilterAdapter()
        rvFilterType.adapter = mFilterTypeAdapter
        // 发布日期
        binding.filterStartTimeText.setOnClickListener {
            if (ClickGuard.isSingleClick(it)) {
                // The default argument true opens the picker for the start date; the end field
                // passes false.
                showDatePicker()
            }
        }
        binding.filterEndTimeText.setOnClickListener {
            if (ClickGuard.isSingleClick(it)) {
                showDatePicker(false)
            }
        }
        // 成绩范围
        ClickGuard.bindClearAction(binding.filterMinvalueText) {
            AppUtil.disableEditTextSelection(binding.filterMinvalueText)
        }
        ClickGuard.bindClearAction(binding.filterMaxvalueText) {
            AppUtil.disableEditTextSelection(binding.filterMaxvalueText)
        }
        // Leaving a score field tidies only that field with clampValue; the min/max swap happens
        // only in normalizeRange when the keyboard hides.
        binding.filterMinvalueText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus.not()) {
                val value = binding.filterMinvalueText.text.toString()
                clampValue(value, binding.filterMinvalueText)
            }
        }
        binding.filterMaxvalueText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus.not()) {
                val value = binding.filterMaxvalueText.text.toString()
                clampValue(value, binding.filterMaxvalueText)
            }
        }
        // 清空
        binding.filterClear.setOnClickListener {
            if (ClickGuard.isSingleClick(it)) {
                // Clear notifies first and then asks the model to reset its ranges; the text
                // fields change only if the model then emits new values to the observers.
                notifyFilterChanged()
                model.resetRanges()
            }
        }
        // 确定
        binding.filterEnsure.setOnClickListener {
            if (ClickGuard.isSingleClick(it)) {
                // Hides the keyboard from the max field, then passes the selected types and the
                // text of both score fields to the model exactly as it stands, so the model
                // receives whatever clamping focus loss or a keyboard hide has already applied.
                KeyboardUtils.hide(binding.filterMaxvalueText, context)
                model.applyFilter(
                    typeFilterInfo = mFilterTypeAdapter?.getSelectedList(),
                    percentMinFilterInfo = binding.filterMinvalueText.text.toString(),
                    percentMaxFilterInfo = binding.filterMaxvalueText.text.toString()
                )
                model.ensureConditionParam()
                notifyFilterChanged()
            }
        }
        // underlying
        binding.bottomBg.setOnClickListener {
            // A tap on the background view only notifies; it stores nothing in the model, so
            // condition edits that were never ensured are not applied.
            if (ClickGuard.isSingleClick(it)) {
                DebugLogger.log("<<< filter black bg click")
                notifyFilterChanged()
            }
        }
        // sink the click event into the filter
        binding.filterContentLayout.setOnTouchListener { _, _ -> true }
        // keyboard
        mKeyboardListener =
            KeyboardHelper()
                .attach(this)
                .setCallback(object : KeyboardCallback {
                    override fun onShow() {
                        DebugLogger.log(">>> show keyboard")
                    }

                    // Clearing focus on both score fields fires their focus listeners, which clamp
                    // each field; normalizeRange then clamps again and swaps min and max if they
                    // are reversed.
                    override fun onHide() {
                        DebugLogger.log(">>> hide keyboard")
                        binding.filterMinvalueText.clearFocus()
                        binding.filterMaxvalueText.clearFocus()
                        normalizeRange()
                    }
                })

        // Builds inAnim and outAnim once; switchPreShowView uses them for every later panel
        // change.
        initAnimations()
    }

    /**
     * Example: min "150" and max "040" become "100" and "40", and because 100 > 40 the swap leaves
     * min "40" and max "100".
     */
    private fun normalizeRange() {
        clampValue(
            binding.filterMinvalueText.text.toString(),
            binding.filterMinvalueText
        )
        clampValue(
            binding.filterMaxvalueText.text.toString(),
            binding.filterMaxvalueText
        )
        swapIfReversed(binding.filterMinvalueText, binding.filterMaxvalueText)
    }

    /**
     * Every selection, clear, ensure and background tap ends here; it hands a FilterEvent built
     * with null to EventBus.getDefault().post.
     */
    fun notifyFilterChanged() {
        EventBus.getDefault().post(FilterEvent(null))
    }

    override fun initData() {
        DebugLogger.log(">>>>>> CheckFilterFragment initData filterTag is $filterTag ")
        showFilterPanel(filterTag)
    }

    /**
     * Each branch loads its list in the model, hides the other three panels at once, animates its
     * own panel in and restores the current selection from the model. The condition branch syncs
     * its fields from the model instead of setting an adapter selection. An unknown or null tag
     * animates the open panel out and shows nothing.
     */
    private fun showFilterPanel(tag: String?) {
        filterTag = tag
        when (tag) {
            FILTER_CLASS -> {
                model.initFilterClassList()
                switchPreShowView(binding.filterClassRecyclerview)
                ClickGuard.gone(binding.filterStateRecyclerview)
                ClickGuard.gone(binding.filterOrderRecyclerview)
                ClickGuard.gone(binding.filterConditionLayout)
                DebugLogger.log(">>> checked class is ${model.getClassInfoOrDefault()?.name} ${model.getClassInfoOrDefault()?.id}")
                mFilterClassAdapter?.setSelected(model.getClassInfoOrDefault())
            }
            FILTER_STATE -> {
                model.initFilterStateLists()
                ClickGuard.gone(binding.filterClassRecyclerview)
                switchPreShowView(binding.filterStateRecyclerview)
                ClickGuard.gone(binding.filterOrderRecyclerview)
                ClickGuard.gone(binding.filterConditionLayout)
                mFilterStateAdapter?.setSelected(model.stateInfo.value)
            }
            FILTER_ORDER -> {
                model.initFilterOrderLists()
                ClickGuard.gone(binding.filterClassRecyclerview)
                ClickGuard.gone(binding.filterStateRecyclerview)
                switchPreShowView(binding.filterOrderRecyclerview)
                ClickGuard.gone(binding.filterConditionLayout)
                mFilterOrderAdapter?.setSelected(model.orderValue)
            }
            FILTER_CONDITION -> {
                model.initFilterPracticeTypeLists()
                ClickGuard.gone(binding.filterClassRecyclerview)
                ClickGuard.gone(binding.filterStateRecyclerview)
                ClickGuard.gone(binding.filterOrderRecyclerview)
                switchPreShowView(binding.filterConditionLayout)
                model.syncConditionFromParam()
            }
            else -> switchPreShowView(null)
        }
    }

    /**
     * An open panel plays outAnim and is hidden only when that animation ends, so the old and new
     * panels overlap for its 200 ms. The listener is set on the single shared outAnim on each
     * call, replacing the one from the previous switch.
     */
    private fun switchPreShowView(view: View?) {
        preShowView?.let { preView ->
            outAnim?.let {
                it.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(p0: Animation?) {}
                    override fun onAnimationEnd(p0: Animation?) {
                        ClickGuard.gone(preView)
                    }

                    override fun onAnimationRepeat(p0: Animation?) {}
                })
            }
            preView.startAnimation(outAnim)
        }
        // With no new view, the fragment is left with no panel remembered.
        if (view == null) {
            preShowView = null
            return
        }
        // The view is made visible before its in-animation starts, and it becomes preShowView for
        // the next switch.
        ClickGuard.visible(view)
        view.startAnimation(inAnim)
        preShowView = view
    }

    private fun initAnimations() {
        // Guarded by inAnim so a repeated initView does not rebuild the sets; both sets are
        // created together, so outAnim is set whenever inAnim is.
        if (inAnim == null) {
            // Offsets are fractions of the view's own height: the panel starts one full height
            // above its place (-1) and moves to 0 while alpha goes from 0 to 1, all over 200 ms.
            AnimationSet(true).also {
                it.addAnimation(
                    TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        -1f,
                        Animation.RELATIVE_TO_SELF,
                        0f
                    )
                )
                it.addAnimation(AlphaAnimation(0f, 1f))
                it.duration = 200
                inAnim = it
            }
            // The mirror of inAnim: the panel moves from 0 to one height above while fading from 1
            // to 0.
            AnimationSet(true).also {
                it.addAnimation(
                    TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        0f,
                        Animation.RELATIVE_TO_SELF,
                        -1f
                    )
                )
                it.addAnimation(AlphaAnimation(1f, 0f))
                it.duration = 200
                outAnim = it
            }
        }
    }

    /**
     * Created on the first date tap and reused for both start and end; the callback's flag tells
     * which side the chosen date belongs to.
     */
    private var dateDialog: DateDialog? = null
    private fun showDatePicker(start: Boolean = true) {
        if (dateDialog == null) {
            // Without a context no dialog is created, and the tap shows nothing.
            context?.let {
                dateDialog = DateDialog(it) { isStart, date ->
                    onDatePicked(isStart, date)
                }
            }
        }
        dateDialog?.also {
            val title: String =
                getString(if (start) R.string.start_date else R.string.end_date)
            // The dialog opens on the model's current start or end date, or on null when no range
            // is stored.
            val defDate: String? =
                model.publishTimeRange.value?.run { if (start) first else second }
            it.update(start, title, defDate)
            it.show()
        }
    }

    /**
     * Writes only the picked side of the range; the date fields change only through the
     * publishTimeRange observer.
     */
    private fun onDatePicked(isStart: Boolean, date: String?) {
        if (isStart) {
            model.applyFilter(startDateFilterInfo = date)
        } else {
            model.applyFilter(endDateFilterInfo = date)
        }
    }

    private fun updateClassList(data: List<ClassItem>?) {
        val adapter = mFilterClassAdapter ?: return
        adapter.setNewData(data)
    }

    /**
     * For non-empty data, the model's state (or its default) is marked before the new data is set;
     * an empty list leaves the old selection in place.
     */
    private fun updateStateList(data: List<FilterItem>) {
        val adapter = mFilterStateAdapter ?: return
        if (data.isNotEmpty()) {
            adapter.setSelected(model.getStateOrDefault())
        }
        adapter.setNewData(data)
    }

    /**
     * Whenever a non-empty list arrives, the first entry is marked selected, replacing any earlier
     * selection.
     */
    private fun updateOrderList(data: List<String>) {
        val adapter = mFilterOrderAdapter ?: return
        if (data.isNotEmpty()) {
            adapter.setSelected(data[0])
        }
        adapter.setNewData(data)
    }

    /**
     * Likewise only the first type is preselected; for example, ["A", "B", "C"] selects just "A".
     */
    private fun updateTypeList(data: List<FilterItem>) {
        val adapter = mFilterTypeAdapter ?: return
        if (data.isNotEmpty()) {
            adapter.setSelectedList(listOf(data[0]).toMutableList())
        }
        adapter.setNewData(data)
    }

    /**
     * A null pair clears both date fields, and either side can also be null on its own.
     */
    private fun updateTimeRange(timeStamps: Pair<String?, String?>?) {
        binding.filterStartTimeText.setText(timeStamps?.first)
        binding.filterEndTimeText.setText(timeStamps?.second)
    }

    /**
     * Numbers are shown as plain decimal text, and a null side empties its field.
     */
    private fun updateValueRange(range: Pair<Int?, Int?>?) {
        binding.filterMinvalueText.setText(range?.first?.toString())
        binding.filterMaxvalueText.setText(range?.second?.toString())
    }

    private fun refreshTypeList(typeList: List<FilterItem>?) {
        val adapter = mFilterTypeAdapter ?: return
        // toMutableList hands the adapter its own copy; a null list is passed through as null.
        val lst = typeList?.run { toMutableList() }
        adapter.setSelectedList(lst)
    }


    /**
     * Each observer is tied to this fragment's lifecycle, so updates arrive only while it is
     * active and stop when it is destroyed.
     */
    override fun observeData() {
        model.filterClassLists.observe(this, ::updateClassList)
        model.filterStateLists.observe(this, ::updateStateList)
        model.filterOrderLists.observe(this, ::updateOrderList)
        model.filterPracticeTypeLists.observe(this, ::updateTypeList)
        model.publishTimeRange.observe(this, ::updateTimeRange)
        model.finishPercentRange.observe(this, ::updateValueRange)
        model.typeList.observe(this, ::refreshTypeList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.onHiddenChanged(false)
    }

    /**
     * Releases the KeyboardHelper attached in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mKeyboardListener?.let {
            it.release()
        }
    }

    /**
     * Swaps only when both texts parse as Int and min is greater; for example, "80" and "30"
     * become "30" and "80". An empty or non-numeric field throws, the exception is printed, and
     * both fields stay as they are.
     */
    private fun swapIfReversed(min: EditText, max: EditText) {
        val minValue = min.text.toString()
        val maxValue = max.text.toString()
        try {
            minValue.toInt().takeIf { it > maxValue.toInt() }?.also {
                max.setText(minValue)
                min.setText(maxValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty text returns at once. Values over 100 become "100", and text starting with "0" is
     * rewritten through toInt, so "007" becomes "7" and "0" stays "0"; others such as "55" or "-5"
     * are left alone. Text that does not parse as Int, including numbers too big for Int, is left
     * unchanged after the exception is printed.
     */
    private fun clampValue(value: String, editText: EditText) {
        if (TextUtils.isEmpty(value)) return
        try {
            val num = value.toInt()
            val target = when {
                num > 100 -> "100"
                value.startsWith("0") -> num.toString()
                else -> null
            }
            target?.let { editText.setText(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object{
        const val FILTER_CLASS = "class" //班级筛选
        const val FILTER_STATE = "state" //状态筛选
        const val FILTER_ORDER = "order" //排序方式
        const val FILTER_CONDITION = "condition" //筛选条件
        /**
         * Stores the tag under "filterTag", the key initView reads back; passing one of the
         * constants above opens the matching panel.
         */
        fun newInstance(filterTag:String):CheckFilterFragment{
            return CheckFilterFragment().apply {
                arguments = Bundle().apply {
                    putString("filterTag",filterTag)
                }
            }
        }
    }
}
