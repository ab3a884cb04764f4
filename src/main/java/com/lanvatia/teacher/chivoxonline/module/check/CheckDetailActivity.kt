/*
 * Shows the detail screen for one assigned task, either homework ("work") or competition ("cmp").
 * The screen has a header card with statistics and a cover image, followed by a RecyclerView that
 * lists either student scores or topics. Intent extras feed CheckDetailViewModel through fetchData
 * and loadData, and observeViewModel redraws the header, sort icons and adapter when task info,
 * list data or the column-type LiveData change. The tab bar and score column header exist twice:
 * one copy scrolls inside the adapter header (headerBinding) and one is pinned in the activity
 * layout (binding) once the list scrolls past tab_top. Every visual change is therefore applied to
 * both copies. initView must create headerBinding and the adapter before any observer fires.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.aries.library.fast.FastManager
import com.aries.library.fast.util.LargeScreenInsetsUtil
import com.aries.library.fast.util.SPUtil
import com.aries.library.fast.util.SizeUtil
import com.aries.ui.util.StatusBarUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvatia.teacher.chivoxonline.WebViewActivity
import com.lanvatia.teacher.chivoxonline.constant.AppConstant
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog
import com.lanvatia.teacher.chivoxonline.module.assign.AssignActivity
import com.lanvatia.teacher.chivoxonline.module.assign.AssignSuccessActivity
import com.lanvatia.teacher.chivoxonline.module.check.ai.AiGradingHelper
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckDetailViewModel
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.CompetitionPreviewActivity
import com.lanvatia.teacher.chivoxonline.module.home.task.content.TaskPreviewActivity
import com.lanvatia.teacher.chivoxonline.util.AppUtil
import com.lanvatia.teacher.chivoxonline.util.GsonUtils
import com.lanvatia.teacher.kami.R
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import com.lanvatia.teacher.kami.databinding.ActivityCheckDetailBinding
import unnamed.BaseActivity
import unnamed.BlurUtil
import unnamed.ClassChoiceDialog
import unnamed.ClassInfo
import unnamed.ClipboardHelper
import unnamed.ColorResolver
import unnamed.DateFormatter
import unnamed.DebugLogger
import unnamed.DensityUtil
import unnamed.ExplainItem
import com.lanvatia.teacher.kami.databinding.LayoutCheckDetailHeaderViewBinding
import unnamed.MenuDialog
import unnamed.PaperData
import unnamed.PlayerManager
import unnamed.RefreshPaperEvent
import unnamed.ScoreAdapter
import unnamed.StudentInfo
import unnamed.StudentScore
import unnamed.ToastUtil2
import unnamed.UserInfo
import unnamed.WindowHelper
import unnamed.gone
import unnamed.invisible
import unnamed.visible

/**
 * Activity that owns the view state, such as the current tab, the scroll sum, dialogs and cover
 * bitmaps, and that turns ViewModel results and user taps into requests and screen changes.
 */
class CheckDetailActivity : BaseActivity() {

    /**
     * Single ViewModel holding the task info, list data, column types, sort state and publishId
     * that nearly every method here reads.
     */
    val model: CheckDetailViewModel by viewModels()

    /**
     * The first access inflates the layout and calls setContentView, so the first use of binding
     * (in initView) decides when the content view is installed.
     */
    val binding: ActivityCheckDetailBinding by lazy {
        DataBindingUtil.setContentView<ActivityCheckDetailBinding>(this, R.layout.activity_check_detail)
    }

    /**
     * Compared against "cmp" and "work" to choose report URLs, preview screens and analysis
     * screens; any other value leaves those branches untaken.
     */
    val type by lazy { intent.getStringExtra("type") }
    val taskId by lazy { intent.getStringExtra("taskId") }
    private val isMine by lazy { intent.getBooleanExtra("isMine", false) }
    /**
     * Values 2, 3 and 6 choose a cover image, and 6 also blocks assign, edit and report actions;
     * the default is 0 when the extra is missing.
     */
    val practiceType by lazy { intent.getIntExtra("practiceType", 0) }
    /**
     * When true, initData asks the ViewModel to change the task status right after the first fetch
     * is started.
     */
    val needChangeStatus by lazy { intent.getBooleanExtra("needChangeStatus", false) }
    /**
     * A value of "holiday" hides the menu button and forces the holiday cover.
     */
    val from by lazy { intent.getStringExtra("from") }
    /**
     * Used for the very first fetch only; later fetches default to model.publishId, which a
     * class choice can change.
     */
    val initialPublishId by lazy { intent.getStringExtra("publishId") }

    /** 是否展示VIP **/
    private var isShowVip = true

    /**
     * Assigned in initView; touching it before then throws UninitializedPropertyAccessException,
     * so observers and listeners rely on initView having run first.
     */
    private lateinit var headerBinding: LayoutCheckDetailHeaderViewBinding

    /**
     * The first onResume follows initView, which already loaded user info, so the reload is
     * skipped once.
     */
    private var isFirstResume: Boolean = true

    /**
     * Pixel threshold for showing the pinned tab bar, computed in a post after layout; it is 0
     * until then.
     */
    private var tab_top: Int = 0

    /**
     * Parses the stored user JSON on every read and gives "" when nothing can be parsed, so
     * callers never get null.
     */
    val userId: String
        get() {
            val userInfo = GsonUtils.fromJson(
                SPUtil.get("user", "user_info", "") as String,
                UserInfo::class.java
            )
            return userInfo?.let { it.getUserId().toString() } ?: ""
        }
    /**
     * Running sum of dy values from the scroll listener, not a measured offset; it is reset to 0
     * whenever the list is jumped to position 0.
     */
    private var mScrollY: Int = 0
    /**
     * Created on first open, using the redo entry present at that moment, and then reused for
     * later opens.
     */
    private var mMenuDialog: MenuDialog? = null
    private var mScorePopup: PopupWindow? = null
    /**
     * Built on first use with the class list it is given and reused afterwards, so later calls
     * only update the selection.
     */
    private var mClassChoiceDialog: ClassChoiceDialog<ClassInfo>? = null
    /**
     * Kept so switchTab can hide the hint footer on the topic tab and show it again on the student
     * tab.
     */
    private var mFooterView: View? = null
    /**
     * Recreated each time task info arrives; onActivityResult and onDestroy check isInitialized
     * because no task info may have arrived yet.
     */
    private lateinit var aiGradingHelper: AiGradingHelper

    /**
     * Builds a centred 13sp hint TextView with 12dp top and 24dp bottom padding, stores it in
     * mFooterView, and appends it as the adapter footer below the list rows.
     */
    fun addScoreFooter(scoreAdapter: ScoreAdapter, context: Context) {
        mFooterView = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = getString(R.string.score_report_hint)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ColorResolver.getColor(R.color.color_text_lessInfo_N7))
            setPadding(
                0,
                DensityUtil.dp2px(context, 12f),
                0,
                DensityUtil.dp2px(context, 24f)
            )
        }
        scoreAdapter.addFooterView(mFooterView!!)
    }

    /**
     * Wires the toolbar, the list adapter with its header and footer, both tab bars, both sets of
     * score-column controls, the scroll threshold and pull-to-refresh; data loading happens later
     * in initData.
     */
    override fun initView() {
        super.initView()
        // Pushes the toolbar down by the top inset on large screens before the status bar is
        // switched to light mode.
        LargeScreenInsetsUtil.applyTopInset(this, binding.toolbarLayout)
        StatusBarUtil.setStatusBarLightMode(this)
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        if ("holiday" == from) {
            binding.ivMenu.gone()
        } else {
            binding.ivMenu.setOnClickListener {
                showMenuDialog()
            }
        }
        // The user info load is repeated in onResume on every return after the first.
        model.loadColumnScoreTypes(userId)

        // 读取VIP显示状态
        isShowVip = SPUtil.get("showVip", true) as Boolean

        // 初始化RecyclerView
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            val scoreAdapter = ScoreAdapter()

            // 填充Header组件
            headerBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_check_detail_header_view,
                null,
                false
            )!!

            // Seeds the adapter before any data arrives; "highestScore" and "firstScore" are the
            // defaults for the two columns wherever the LiveData has no value yet.
            scoreAdapter.setShowVip(isShowVip)
            scoreAdapter.setSortKeys(
                model.column1ScoreType.value ?: "highestScore",
                model.column2ScoreType.value ?: "firstScore"
            )

            scoreAdapter.addHeaderView(headerBinding.root)
            // Both eye icons (pinned and scrolling) must show the same state, and
            // toggleVipVisibility keeps them in step.
            binding.layoutCheckDetailTabView.ivEye.setImageResource(
                if (isShowVip) R.drawable.icon_eye_show else R.drawable.icon_eye_hide
            )
            headerBinding.layoutCheckDetailTabView.ivEye.setImageResource(
                if (isShowVip) R.drawable.icon_eye_show else R.drawable.icon_eye_hide
            )

            headerBinding.layoutCheckDetailTabView.ivEye.setOnClickListener {
                toggleVipVisibility()
            }

            binding.layoutCheckDetailTabView.ivEye.setOnClickListener {
                toggleVipVisibility()
            }

            // The footer is added after the header so it sits below every row.
            addScoreFooter(scoreAdapter, context)

            scoreAdapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.person_look_report -> {
                        // Taps on rows whose data is not a StudentInfo, or that have no report, do
                        // nothing.
                        val studentInfo = scoreAdapter.getItem(position)?.getData() as? StudentInfo
                        if (studentInfo != null && studentInfo.hasReport()) {
                            val tab1Type = model.column1ScoreType.value ?: "highestScore"
                            val tab2Type = model.column2ScoreType.value ?: "firstScore"

                            // A score of -1f marks the column as empty for this student. For
                            // example, with columns highestScore and redoScore and a redo score of
                            // -1f, tab 2 gets a null URL, an empty label and tab2Valid=false.
                            val tab1Score = getScoreByKey(tab1Type, studentInfo)
                            val tab2Score = getScoreByKey(tab2Type, studentInfo)

                            val tab1Valid = tab1Score != -1f
                            val tab2Valid = tab2Score != -1f

                            val tab1Url: String?
                            val tab1Label: String?
                            if (tab1Valid) {
                                val explainInfo = getExplainInfo(studentInfo, tab1Type)
                                tab1Url = explainInfo.first
                                tab1Label = explainInfo.second
                            } else {
                                tab1Url = null
                                tab1Label = null
                            }

                            val tab2Url: String?
                            val tab2Label: String?
                            if (tab2Valid) {
                                val explainInfo = getExplainInfo(studentInfo, tab2Type)
                                tab2Url = explainInfo.first
                                tab2Label = explainInfo.second
                            } else {
                                tab2Url = null
                                tab2Label = null
                            }

                            // Null entries are dropped and a missing list becomes empty, so the
                            // report screen always receives a non-null ArrayList.
                            val imgUrls = ArrayList(studentInfo.getImageUrls()?.filterNotNull() ?: emptyList())

                            val intent = Intent(this@CheckDetailActivity, StudentReportActivity::class.java).apply {
                                putExtra("title", "${studentInfo.getName()}的报告")
                                putExtra("tab1Url", tab1Url)
                                putExtra("tab2Url", tab2Url)
                                putExtra("tab1Label", tab1Label ?: "")
                                putExtra("tab2Label", tab2Label ?: "")
                                putExtra("tab1Valid", tab1Valid)
                                putExtra("tab2Valid", tab2Valid)
                                putStringArrayListExtra("imgUrls", imgUrls)
                            }
                            startActivity(intent)
                        }
                    }
                    // Explanation rows open their URL in the web view with the item title, passing
                    // false as the last argument.
                    R.id.explain_weak_img -> {
                        val explainItem = scoreAdapter.getItem(position)?.getData() as? ExplainItem
                        if (explainItem != null) {
                            WebViewActivity.start(this@CheckDetailActivity, explainItem.getTitle(), explainItem.getUrl(), false)
                        }
                    }
                    R.id.iv_help -> {
                        showTopicHelp()
                    }
                }
            }
            // Both branches pass the tapped topic index and the currently selected publishId;
            // competitions open their own analysis screen and everything else opens the task
            // analysis.
            scoreAdapter.setOnTopicClickListener(object : ScoreAdapter.OnTopicClickListener {
                override fun onTopicClick(index: Int) {
                    if (type == "cmp") {
                        startActivityWithExtras(
                            CompetitionTopicAnalysisActivity::class.java,
                            "taskId" to taskId,
                            "index" to index,
                            "publishId" to model.publishId
                        )
                        return
                    }
                    startActivityWithExtras(
                        TaskTopicAnalysisActivity::class.java,
                        "taskId" to taskId,
                        "index" to index,
                        "publishId" to model.publishId
                    )
                }
            })
            adapter = scoreAdapter
            // 监听滚动事件以处理Tab切换
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    mScrollY += dy
                    DebugLogger.d(">>> dy is $dy")
                    DebugLogger.d(">>> scrollY is $mScrollY")

                    if (mScrollY > tab_top) {
                        binding.layoutCheckDetailTabView.checkDetailTabLayout.visible()
                        if (currentTab == 0) {
                            binding.checkStudentHeadView.visible()
                        } else {
                            binding.checkStudentHeadView.gone()
                        }

                    } else {
                        binding.layoutCheckDetailTabView.checkDetailTabLayout.gone()
                        binding.checkStudentHeadView.gone()
                    }
                }
            })

            // Runs after layout, when left positions and heights are known. indicatorTransX is the
            // distance between the two tab labels: tab1.left 40 and tab2.left 240 give 200, the
            // distance the indicator slides in switchTab.
            post {
                indicatorTransX = headerBinding.layoutCheckDetailTabView.detailTab2.left -
                        headerBinding.layoutCheckDetailTabView.detailTab1.left
                tab_top = headerBinding.detailCardLayout.height + SizeUtil.dp2px(120f)
                DebugLogger.d(">>> recyclerview post <<<")
            }

            // The scrolling copy and the pinned copy of each tab get separate listener instances,
            // each given its own view and this activity.
            headerBinding.layoutCheckDetailTabView.detailTab1.setOnClickListener(
                ZeroTypeClickListener(headerBinding.layoutCheckDetailTabView.detailTab1, this@CheckDetailActivity)
            )
            headerBinding.layoutCheckDetailTabView.detailTab2.setOnClickListener(
                OneTypeClickListener(headerBinding.layoutCheckDetailTabView.detailTab2, this@CheckDetailActivity)
            )

            // 设置Tab点击
            binding.layoutCheckDetailTabView.detailTab1.setOnClickListener(
                ZeroTypeRetryClickListener(binding.layoutCheckDetailTabView.detailTab1, this@CheckDetailActivity)
            )
            binding.layoutCheckDetailTabView.detailTab2.setOnClickListener(
                OneTypeRetryClickListener(binding.layoutCheckDetailTabView.detailTab2, this@CheckDetailActivity)
            )

            // Sticky Header Listeners
            val firstDropdown = binding.checkStudentHeadView.findViewById<View>(R.id.person_first_score_dropdown_area)
            firstDropdown.setOnClickListener(ExportOneAltClickListener(firstDropdown, this@CheckDetailActivity))
            val headerFirstDropdown = headerBinding.checkStudentHeadView.findViewById<View>(R.id.person_first_score_dropdown_area)
            headerFirstDropdown.setOnClickListener(ExportOneClickListener(headerFirstDropdown, this@CheckDetailActivity))

            val firstSort = binding.checkStudentHeadView.findViewById<View>(R.id.person_first_score_sort_area)
            firstSort.setOnClickListener(HighestScoreSortListener(firstSort, this@CheckDetailActivity))
            val headerFirstSort = headerBinding.checkStudentHeadView.findViewById<View>(R.id.person_first_score_sort_area)
            headerFirstSort.setOnClickListener(HighestScoreOrderListener(headerFirstSort, this@CheckDetailActivity))

            val maxDropdown = binding.checkStudentHeadView.findViewById<View>(R.id.person_max_score_dropdown_area)
            maxDropdown.setOnClickListener(ExportTwoAltClickListener(maxDropdown, this@CheckDetailActivity))
            val headerMaxDropdown = headerBinding.checkStudentHeadView.findViewById<View>(R.id.person_max_score_dropdown_area)
            headerMaxDropdown.setOnClickListener(ExportTwoClickListener(headerMaxDropdown, this@CheckDetailActivity))

            val maxSort = binding.checkStudentHeadView.findViewById<View>(R.id.person_max_score_sort_area)
            maxSort.setOnClickListener(FirstScoreOrderListener(maxSort, this@CheckDetailActivity))
            val headerMaxSort = headerBinding.checkStudentHeadView.findViewById<View>(R.id.person_max_score_sort_area)
            headerMaxSort.setOnClickListener(FirstScoreSortListener(headerMaxSort, this@CheckDetailActivity))

            binding.checkStudentHeadView.setBackgroundColor(Color.WHITE)
            headerBinding.checkStudentHeadView.setBackgroundColor(Color.WHITE)
            // RefreshLayout
            val refreshLayout = binding.refreshLayout
            // Pull-to-refresh uses the library-wide default header and calls fetchData(true),
            // which clears the ViewModel and reloads with the current publishId.
            refreshLayout.setRefreshHeader(FastManager.getInstance().getDefaultRefreshHeader().createRefreshHeader(refreshLayout.context, refreshLayout))
            refreshLayout.setOnRefreshListener {
                fetchData(true)
            }
        }
    }

    /**
     * The first fetch uses the publishId from the intent rather than the ViewModel's value; the
     * status change is requested after the loads start.
     */
    override fun initData() {
        fetchData(false, initialPublishId)
        if (needChangeStatus) {
            model.changeStatus(taskId, type)
        }
    }

    /**
     * Results are forwarded to the grading helper only after task info has created it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (::aiGradingHelper.isInitialized) {
            aiGradingHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Releases the player, recycles the cover bitmaps decoded by setCoverImage, cancels a guide
     * still waiting in the title layout's queue, removes a shown guide and releases the grading
     * helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        model.changeSort.removeOnPropertyChangedCallback(sortCallback)
        PlayerManager.release()
        bitmap?.recycle()
        blurBitmap?.recycle()
        binding.detailTitleLayout.removeCallbacks(runnable)
        controller?.remove()
        if (::aiGradingHelper.isInitialized) {
            aiGradingHelper.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // Persisting here means a toggle survives leaving the screen, and initView reads it back
        // with the same key.
        SPUtil.put("showVip", isShowVip)
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            // Reloads user info each time the screen returns to the foreground after the first
            // time.
            model.loadColumnScoreTypes(userId)
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the WindowHelper window whenever the screen is no longer visible; switchTab also
        // hides it when returning to the student tab.
        WindowHelper.getInstance(this).setVisible(false)
    }

    /**
     * 0 is the student score tab and 1 is the topic tab; loadData and both column-type observers
     * branch on it.
     */
    private var currentTab = 0

    /**
     * Does nothing if the tab is already selected. Otherwise it jumps the list to the top, sets
     * the column header, footer, bold label and a 300ms indicator slide on both tab bars, then
     * stores the new tab. The tab must be stored before loadData because loadData picks the list
     * by currentTab.
     */
    fun switchTab(currentTab: Int) {
        if (this.currentTab == currentTab) return

        // Reset scroll
        binding.recyclerview.scrollToPosition(0)
        mScrollY = 0

        if (currentTab == 1) {
            // Switching to Topic Tab
            binding.checkStudentHeadView.gone()
            headerBinding.checkStudentHeadView.gone()
            // Hide hint footer when on topic tab
            mFooterView?.gone()

            // 设置加粗（Topic）
            headerBinding.layoutCheckDetailTabView.detailTab1.typeface = Typeface.DEFAULT
            headerBinding.layoutCheckDetailTabView.detailTab2.typeface = Typeface.DEFAULT_BOLD
            headerBinding.layoutCheckDetailTabView.tabIndicator.animate()
                .translationX(indicatorTransX.toFloat()).setDuration(300).start()

            binding.layoutCheckDetailTabView.detailTab1.typeface = Typeface.DEFAULT
            binding.layoutCheckDetailTabView.detailTab2.typeface = Typeface.DEFAULT_BOLD
            binding.layoutCheckDetailTabView.tabIndicator.animate()
                .translationX(indicatorTransX.toFloat()).setDuration(300).start()

        } else {
            // Switching to Student Tab
            WindowHelper.getInstance(this).setVisible(false)
            // mScrollY was reset to 0 just above, so this compares the fresh scroll start with the
            // threshold.
            if (mScrollY > tab_top) {
                binding.checkStudentHeadView.visible()
            } else {
                binding.checkStudentHeadView.gone()
            }

            // The scrolling column header is hidden on the topic tab and must be shown again here.
            headerBinding.checkStudentHeadView.visible()
            // Show hint footer when on student tab
            mFooterView?.visible()

            // 恢复默认（Student）
            headerBinding.layoutCheckDetailTabView.detailTab1.typeface = Typeface.DEFAULT_BOLD
            headerBinding.layoutCheckDetailTabView.detailTab2.typeface = Typeface.DEFAULT
            headerBinding.layoutCheckDetailTabView.tabIndicator.animate().translationX(0f)
                .setDuration(300).start()

            binding.layoutCheckDetailTabView.detailTab1.typeface = Typeface.DEFAULT_BOLD
            binding.layoutCheckDetailTabView.detailTab2.typeface = Typeface.DEFAULT
            binding.layoutCheckDetailTabView.tabIndicator.animate().translationX(0f)
                .setDuration(300).start()
        }

        // Written through this@ because the parameter shadows the field.
        this@CheckDetailActivity.currentTab = currentTab
        loadData()
    }

    private var indicatorTransX: Int = 0
    /**
     * Decoded and blurred cover bitmaps owned by this activity; setCoverImage recycles the old
     * pair before replacing them, and onDestroy recycles the last pair.
     */
    private var bitmap: Bitmap? = null
    private var blurBitmap: Bitmap? = null
    /**
     * Kept as one instance so onDestroy can remove exactly the callback that scheduleGuide posted.
     */
    private var runnable: Runnable? = null
    private var controller: Controller? = null

    /**
     * The default publishId is read from the ViewModel on each call. Passing isReset=true clears
     * the ViewModel's data first, then task info and the list for the current tab are both
     * requested. The task-info observer calls loadData again once the info arrives.
     */
    fun fetchData(isReset: Boolean = false, publishId: String? = model.publishId) {
        if (isReset) {
            model.resetForRefresh()
        }
        model.getCheckDetailBaseInfo(
            type,
            taskId,
            publishId
        )
        loadData(publishId)
    }

    /**
     * Requests topics on tab 1 and students otherwise; results arrive through getDatasList.
     */
    fun loadData(publishId: String? = model.publishId) {
        if (currentTab == 1) {
            model.getExplainInfo(type, taskId, publishId)
            return
        }
        model.getCompleteInfo(type, taskId, publishId)
    }

    /**
     * Ignores a null or empty list. On first use it builds the dialog, inserts an all-classes
     * entry at index 0 of the given list and keeps the dialog. Choosing a class with a different
     * publishId resets the scroll and refetches everything for that class; choosing the current
     * one does nothing.
     */
    fun showClassChoice(list: MutableList<ClassInfo>?) {
        if (list != null && list.isNotEmpty()) {
            if (mClassChoiceDialog == null) {
                val dialog = object : ClassChoiceDialog<ClassInfo>(
                    this@CheckDetailActivity, { classInfo: ClassInfo? ->
                        if (classInfo != null && !model.isSamePublishId(classInfo.getPublishId())) {
                            binding.recyclerview.scrollToPosition(0)
                            mScrollY = 0
                            fetchData(true, classInfo.getPublishId())
                        }
                    }) {
                    override fun getItemText(item: ClassInfo): CharSequence {
                        // Entries with a class id show grade plus class name; entries without one,
                        // like the inserted all-classes entry, show the grade name alone.
                        if (!item.getClassId().isNullOrEmpty()) {
                            return item.getGradeName() + item.getClassName()
                        }
                        return item.getGradeName().orEmpty()
                    }
                }
                dialog.setTitle(getString(R.string.choice_class_title))
                list.add(0, ClassInfo(gradeName = model.getAllGroupLabel()))
                dialog.setData(list)
                mClassChoiceDialog = dialog
            }

            // Re-marks the entry whose publishId matches the current selection each time the
            // dialog opens.
            mClassChoiceDialog!!.setSelected { item -> item.getPublishId() == model.publishId }
            mClassChoiceDialog!!.show()
        }
    }

    /**
     * Copies the content alone, or the title and content joined as "title \n content", then shows
     * the same success toast either way.
     */
    private fun copyToClipboard(copyContentOnly: Boolean, content: String, title: String?) {
        if (copyContentOnly) {
            ClipboardHelper.copy(content, this.baseContext)
        } else {
            ClipboardHelper.copy(
                "$title \n $content", this.baseContext
            )
        }
        ToastUtil2.show(this.baseContext, getString(R.string.copy_persons_success))
    }

    private fun copyStudentNames(content: String) {
        ClipboardHelper.copy(content, this.baseContext)
        ToastUtil2.show(this.baseContext, getString(R.string.copy_persons_success))
    }

    /**
     * Produces one "name gradeclass " line per student, separated by newlines with none after the
     * last. For example, two students give "n1 g1c1 \nn2 g2c2 ". A null or empty list gives "".
     */
    fun buildStudentNames(list: List<StudentScore>?): String {
        val sbNames = StringBuilder()
        list?.let {
            list.forEachIndexed { index, student ->
                if (list.size - 1 == index) {
                    sbNames.append("${student.getName()} ${student.getGradeName()}${student.getClassName()} ")
                } else {
                    sbNames.append("${student.getName()} ${student.getGradeName()}${student.getClassName()} \n")
                }
            }
        }

        return sbNames.toString()
    }

    /**
     * Shown only when there is content. The negative button copies the list; the positive button's
     * label depends on remindedToday, but it calls remindFromDialog in both cases.
     */
    fun showStudentListDialog(title: String?, content: String?, remindedToday: Boolean) {
        if (!content.isNullOrEmpty()) {
            MyAlertDialog(this@CheckDetailActivity).Builder()
                .setContentLayout(R.layout.dialog_copy_student_list)
                .setTitle(title)
                .setContent(content).setGravity(Gravity.LEFT).setCancelable(true)
                .setNegativeButton("复制学生名单") { _, _ ->
                    copyStudentNames(content)
                }
                .setPositiveButton(if (remindedToday) "今日已提醒" else "一键提醒") { _, _ ->
                    remindFromDialog()
                }.build().show()
        }
    }

    /**
     * Silently skipped for null or empty content; copyContentOnly picks between copying the
     * content alone or with the title.
     */
    fun showCopyAlert(title: String?, content: String?, copyContentOnly: Boolean = false) {
        if (!content.isNullOrEmpty()) {
            MyAlertDialog(this@CheckDetailActivity).Builder()
                .setTitle(title)
                .setContent(content)
                .setGravity(Gravity.CENTER)
                .setNegativeButton(getString(com.aries.library.fast.R.string.know), null)
                .setPositiveButton(ColorResolver.getString(R.string.copy_persons))
                { _, _ ->
                    copyToClipboard(copyContentOnly, content, title)
                }.build().show()
        }
    }

    fun showTopicHelp() {
        MyAlertDialog(this@CheckDetailActivity).Builder()
            .setContentLayout(R.layout.layout_check_detail_topic_help_view)
            .build().show()
    }

    /**
     * Sends a reminder for the current publishId; the callback receives the reminder info and
     * opens the success hint screen with it.
     */
    private fun remindFromDialog() {
        model.remindConfirm(type, taskId, model.publishId) { remindInfo ->
            startActivityWithExtras(
                RemindSuccessHintActivity::class.java,
                "remindInfo" to remindInfo
            )
        }
    }

    /**
     * Registers all LiveData observers against this activity's lifecycle plus a property callback
     * for sort changes; the callbacks rely on headerBinding and the adapter created in initView.
     */
    override fun observeViewModel() {
        // When the first column's score type changes, the title and adapter keys update. On the
        // student tab the sort is reset and the icons redrawn, because the old sort key may no
        // longer be shown.
        model.column1ScoreType.observe(this) { s1 ->
            updateScoreTitle(1, s1)
            val adapter = binding.recyclerview.adapter as? ScoreAdapter
            adapter?.setSortKeys(s1, model.column2ScoreType.value ?: "firstScore")

            if (currentTab == 0) {
                model.resetSort()
                updateSortIcons()
            }
        }
        model.column2ScoreType.observe(this) { s1 ->
            updateScoreTitle(2, s1)
            val adapter = binding.recyclerview.adapter as? ScoreAdapter
            adapter?.setSortKeys(model.column1ScoreType.value ?: "highestScore", s1)

            if (currentTab == 0) {
                model.resetSort()
                updateSortIcons()
            }
        }
        // Each task-info emission ends the refresh animation. A null value closes the screen;
        // otherwise the grading helper is rebuilt, the subtitle and header are redrawn and the
        // current tab's list is reloaded.
        model.taskBaseInfo.observe(this) { paperData ->
            binding.refreshLayout.finishRefresh()

            if (paperData == null) {
                finish()
                return@observe
            }

            // Init AI Grading Helper
            aiGradingHelper = AiGradingHelper(this, taskId, model.publishId)
            aiGradingHelper.attachTo(
                binding.root.findViewById<ConstraintLayout>(R.id.toolbar_layout).parent as ConstraintLayout,
                R.id.warning_layout,
                R.id.bottom_options_layout
            )
            aiGradingHelper.applyMarking(paperData.isAiDetailScheduled(), paperData.getAiMarking())
            // Finishing a grading run clears and refetches everything so new scores show.
            aiGradingHelper.setOnRefreshCallback {
                fetchData(true)
            }

            updateTitleSub(paperData.getAssignType(), paperData.getClassList())
            updateTaskInfo(paperData)
            loadData()
        }
        // A null or empty list shows the empty view inside the header and clears the adapter; a
        // non-empty list hides it and, on the student tab, refreshes the sort icons.
        model.datasList.observe(this) { list ->
            val count = list?.size ?: 0
            if (count > 0) {
                headerBinding.layoutCheckDetailEmptyView.checkDetailEmptyLayout.gone()
                (binding.recyclerview.adapter as ScoreAdapter).setNewData(list)
                if (currentTab == 0) {
                    updateSortIcons()
                }
            } else {
                headerBinding.layoutCheckDetailEmptyView.checkDetailEmptyLayout.visible()
                (binding.recyclerview.adapter as ScoreAdapter).setNewData(null)
            }
        }
        // 监听 changeSort 变化
        model.changeSort
            .addOnPropertyChangedCallback(sortCallback)
    }

    private val sortCallback by lazy { ViewModelChangeCallback(model, this) }

    /**
     * Maps a score key to its label (unknown keys give ""), appends the paper's full score or "-"
     * before task info exists, and writes the result to the matching column in both headers. For
     * example, "highestScore" with total score "100" gives "最高成绩\n(100分)".
     */
    fun updateScoreTitle(column: Int, scoreKey: String) {
        val scoreTitle = when (scoreKey) {
            "highestScore" -> "最高成绩"
            "firstScore" -> "首次成绩"
            "lastScore" -> "最新成绩"
            "redoScore" -> "重/补做成绩"
            else -> ""
        }

        val maxScore = model.taskBaseInfo.value?.let { getPaperDisplayName(it) } ?: "-"

        val hintText = "$scoreTitle\n(${maxScore}分)"

        if (column == 1) {
            binding.checkStudentHeadView.findViewById<TextView>(R.id.person_first_score).text =
                hintText
            headerBinding.checkStudentHeadView.findViewById<TextView>(R.id.person_first_score).text =
                hintText
        } else {
            binding.checkStudentHeadView.findViewById<TextView>(R.id.person_max_score).text =
                hintText
            headerBinding.checkStudentHeadView.findViewById<TextView>(R.id.person_max_score).text =
                hintText
        }
    }

    /**
     * Unknown keys fall back to the highest score, the same default column used elsewhere.
     */
    fun getScoreByKey(scoreKey: String, studentInfo: StudentInfo): Float {
        return when (scoreKey) {
            "firstScore" -> studentInfo.getFirstScore()
            "highestScore" -> studentInfo.getHighestScore()
            "redoScore" -> studentInfo.getRedoScore()
            "lastScore" -> studentInfo.getLastScore()
            else -> studentInfo.getHighestScore()
        }
    }

    /**
     * Returns the report URL and column label for a score key. The reportFlag numbering differs by
     * type: cmp uses highest 1, first 2, last and redo 3; work uses highest 1, first 3, last and
     * redo 4. Unknown keys keep "最高成绩" and "1". The URL is null for other types, and for work when
     * no user id can be parsed.
     */
    fun getExplainInfo(studentInfo: StudentInfo, scoreKey: String): Pair<String?, String> {
        val isCmp = type == "cmp"

        var labelText = "最高成绩"
        var reportFlag = "1"
        when (scoreKey) {
            "firstScore" -> {
                labelText = "首次成绩"
                reportFlag = if (isCmp) "2" else "3"
            }

            "highestScore" -> {
                labelText = "最高成绩"
                reportFlag = "1"
            }

            "lastScore" -> {
                labelText = "最新成绩"
                reportFlag = if (isCmp) "3" else "4"
            }

            "redoScore" -> {
                labelText = "重/补做成绩"
                reportFlag = if (isCmp) "3" else "4"
            }
        }

        var url: String? = null
        if (type == "cmp") {
            url =
                "${AppConstant.WEB_URL_BACK_ZY}/static/app/textReport/Cpreport.html?stuId=${studentInfo.getStudentId()}&stageId=${studentInfo.getStageId()}&groupId=${studentInfo.getGroupId()}" +
                        "&url=${AppConstant.WEB_URL_BACK_CP}&wechat=0" +
                        "&formTeacherApp=1" +
                        "&type=$reportFlag"

        } else if (type == "work") { // Homework
            // The teacher id is read from the stored user JSON directly rather than from the
            // userId property, so a missing user gives null here instead of "".
            val userId = GsonUtils.fromJson(
                SPUtil.get("user", "user_info", "") as String,
                UserInfo::class.java
            )?.getUserId()
            if (userId != null) {
                url = buildString {
                    append(AppConstant.WEB_URL_BACK_ZY)
                    append("/static/app/workReport/index.html?")
                    append("wsId=${studentInfo.getWorksetId()}")
                    append("&isTask=1")
                    // For a "layer" scope, scId is empty, layerType is 1 and layerId holds the
                    // scope id; for any other scope, scId holds the scope id, layerType is 0 and
                    // layerId is empty.
                    append("&scId=${if (studentInfo.getScopeType() == "layer") "" else studentInfo.getScopeId()}")
                    append("&layerType=${if (studentInfo.getScopeType() == "layer") 1 else 0}")
                    append("&layerId=${if (studentInfo.getScopeType() == "layer") studentInfo.getScopeId() else ""}")
                    append("&categoryId=0")
                    append("&teacherId=${userId}")
                    append("&worksetType=")
                    append("&studentId=${studentInfo.getStudentId()}")
                    append("&semesterId=0")
                    append("&fromtype=3")
                    append("&url=${AppConstant.WEB_URL_BACK_ZY}")
                    append("&wechat=0")
                    append("&formTeacherApp=1")
                    append("&reportFlag=$reportFlag")
                }

            }
        }

        return Pair(url, labelText)
    }

    /**
     * Flips the VIP flag, updates both eye icons and the adapter, and shows a toast; the new value
     * is saved in onPause.
     */
    fun toggleVipVisibility() {
        // 切换VIP显示状态
        isShowVip = !isShowVip
        // 更新切换图标
        binding.layoutCheckDetailTabView.ivEye.setImageResource(
            if (isShowVip) R.drawable.icon_eye_show else R.drawable.icon_eye_hide
        )
        headerBinding.layoutCheckDetailTabView.ivEye.setImageResource(
            if (isShowVip) R.drawable.icon_eye_show else R.drawable.icon_eye_hide
        )
        binding.recyclerview.adapter?.let { adapter ->
            (adapter as ScoreAdapter).setShowVip(isShowVip)
        }

        ToastUtil2.show(
            this,
            if (isShowVip) "VIP标签已显示" else "VIP标签已隐藏"
        )
    }

    /**
     * With a publishId selected, only the matching class is listed; with none, every class is.
     * Each name is followed by a space, so classes A and B give "gAcA gBcB ".
     */
    fun buildClassNames(list: List<ClassInfo>?): String {
        return buildString {
            list?.forEach { classInfo ->
                if (model.publishId != null && model.publishId != classInfo.getPublishId()) {
                    return@forEach
                }
                append("${classInfo.getGradeName()}${classInfo.getClassName()} ")
            }
        }
    }

    /**
     * Prefers the total score and falls back to the paper score when the total is null or empty;
     * the result is the full score shown in the column titles.
     */
    fun getPaperDisplayName(paperData: PaperData): String? {
        if (!paperData.getTotalScore().isNullOrEmpty()) {
            return paperData.getTotalScore()
        }
        return paperData.getPaperScore()
    }

    /**
     * A practice limit of 1 means a single attempt; any other value gives the multiple-attempt
     * text.
     */
    fun getVipLimitText(paperData: PaperData): String {
        if (paperData.getPracticeLimit() == 1) {
            return "VIP仅练一次"
        }
        return "VIP可练多次"
    }

    /**
     * For tasks assigned to individual students, the subtitle lists the students of the first
     * class separated by spaces; otherwise it lists class names via buildClassNames.
     */
    fun updateTitleSub(assignType: String?, list: List<ClassInfo>?) {
        if ("student" == assignType) {
            binding.tvTitleSub.text = list?.get(0)?.getStudents()?.let { students ->
                val builder = StringBuilder()
                for (student in students) {
                    builder.append(student.getName() + " ")
                }
                builder.toString()
            }
            return
        }
        binding.tvTitleSub.text = buildClassNames(list)
    }

    /**
     * Redraws the sort arrow for each column in both headers based on the ViewModel's current sort
     * key and direction.
     */
    fun updateSortIcons() {
        val tab1Type = model.column1ScoreType.value ?: "highestScore"
        val tab2Type = model.column2ScoreType.value ?: "firstScore"

        val res1 = getSortIconRes(tab1Type)
        val res2 = getSortIconRes(tab2Type)

        binding.checkStudentHeadView.findViewById<ImageView>(R.id.iv_person_first_score)
            .setImageResource(res1)
        headerBinding.checkStudentHeadView.findViewById<ImageView>(R.id.iv_person_first_score)
            .setImageResource(res1)
        binding.checkStudentHeadView.findViewById<ImageView>(R.id.iv_person_max_score)
            .setImageResource(res2)
        headerBinding.checkStudentHeadView.findViewById<ImageView>(R.id.iv_person_max_score)
            .setImageResource(res2)
    }

    /**
     * Only the column whose key equals the ViewModel's sortBy gets a direction icon. For example,
     * sortBy "firstScore" with "asc" gives the asc icon to that column and the default icon to the
     * other; if both columns share the key, both show it.
     */
    fun getSortIconRes(scoreKey: String): Int {
        if (scoreKey != model.sortBy) return R.drawable.icon_order_default
        if (model.sortType == "desc") return R.drawable.icon_order_desc
        if (model.sortType == "asc") return R.drawable.icon_order_asc
        return R.drawable.icon_order_default
    }

    /**
     * Redraws the header card and bottom bar from the task info: title, cover, return rule,
     * deadline, status-specific buttons, column titles, statistics and VIP text. It then either
     * wires the intelligent-practice title or schedules the guide and wires the class title.
     */
    fun updateTaskInfo(paperData: PaperData) {
        headerBinding.tvDetailTitle.text = paperData.getTitle()
        if (paperData.getExamMode() == 2) {
            headerBinding.ivTagMachineroom.visible()
        }
        // The first matching branch wins: holiday, then intelligent work (task level 3 or more),
        // then practiceType 3, 2 and 6, then a work cover URL. A work task at level 3 therefore
        // gets the intelligent cover even when it has a cover URL.
        if ("holiday" == from) {
            setCoverImage(R.drawable.icon_cover_holiday)
        } else if (type == "work" && (model.taskBaseInfo.value?.getTaskLevel() ?: 0) >= 3) {
            setCoverImage(R.drawable.icon_cover_intelligent)
        } else if (practiceType == 3) {
            setCoverImage(R.drawable.icon_cover_exam)
        } else if (practiceType == 2) {
            setCoverImage(R.drawable.icon_cover_cmp)
        } else if (practiceType == 6) {
            setCoverImage(R.drawable.icon_cover_ability)
        } else if (type == "work" && !TextUtils.isEmpty(paperData.getCoverUrl())) {
            // Loads the cover from the network as a bitmap and shows a blurred copy (radius 3f)
            // behind the card with the original on top; these bitmaps are not stored in the bitmap
            // fields.
            val header = headerBinding
            Glide.with(this).asBitmap().load(AppUtil.resolveResourceUrl(paperData.getCoverUrl()))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val blurred = BlurUtil.blur(this@CheckDetailActivity.applicationContext, resource, 3f)
                        header.ivTopBg.setImageBitmap(blurred)
                        header.ivImage.setImageBitmap(resource)
                    }
                })
        }

        val tvReachScore = headerBinding.tvReachScore
        // The line is hidden only when there is no positive reach score and undoneReturn is 0. For
        // example, reach score 60 with undoneReturn 1 shows both return rules.
        if (paperData.getReachScore() <= 0f && paperData.getUndoneReturn() == 0) {
            tvReachScore.gone()
        } else {
            tvReachScore.visible()
            if (paperData.getReachScore() > 0f && paperData.getUndoneReturn() == 1) {
                tvReachScore.text = "\"低于${paperData.getReachScore()}分退回\"或\"未做退回\""
            } else if (paperData.getUndoneReturn() == 1) {
                tvReachScore.text = "未做退回"
            } else if (paperData.getReachScore() > 0f) {
                tvReachScore.text = "低于${paperData.getReachScore()}分退回"
            }
        }
        headerBinding.tvDetailEndtime.text = DateFormatter.format(paperData.getEndTime()) + "截止"

        val tvDetailState = headerBinding.tvDetailState
        if (paperData.getStatus().getCode() == "ended") {
            tvDetailState.text = paperData.getStatus().getName()
            tvDetailState.setBackgroundResource(R.drawable.gradient_yellow_corner_all)
            // The end time must match "yyyy-MM-dd HH:mm:ss"; it is also handed to the redo
            // listener.
            val endTime = DateTime.parse(paperData.getEndTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))
            // 截止后半小时内提示
            if ((DateTime.now().millis - endTime.millis) / 1000L < 1800L) {
                // Task ids are kept in one stored string and matched with contains, so the warning
                // is skipped when this task's id appears anywhere in it.
                val warningIds = SPUtil.get("task_end_warning", "") as String
                if (!warningIds.contains(paperData.getId())) {
                    binding.warningLayout.visible()
                    val warningClose = binding.warningClose
                    warningClose.setOnClickListener(TaskEndWarningClickListener(warningClose, warningIds, paperData, this))
                }
            }
            // Ended tasks have nothing left to remind about, so the unfinished hints and remind
            // button are removed.
            binding.unfinishHint1.gone()
            binding.unfinishHint2.gone()
            binding.unfinishText.invisible()
            binding.btnRemind.gone()
            if (paperData.getRedoEntry().isShow()) {
                val btnRedo = binding.btnRedo
                btnRedo.visible()
                btnRedo.setOnClickListener(RedoClickListener(btnRedo, endTime, this, paperData))
                // The redo tag disappears 4 seconds after being shown.
                if (paperData.isShowRedoTag()) {
                    binding.ivRedoTag.visible()
                    binding.ivRedoTag.postDelayed({
                        hideRedoTag()
                    }, 4000L)
                } else {
                    binding.ivRedoTag.gone()
                }
            } else {
                binding.btnRedo.gone()
                binding.ivRedoTag.gone()
            }
            val btnLookReport = binding.btnLookReport
            btnLookReport.visible()
            btnLookReport.setOnClickListener(PracticeReportClickListener(btnLookReport, this, paperData))
        } else {
            tvDetailState.text = paperData.getStatus().getName()
            tvDetailState.setBackgroundResource(R.drawable.gradient_green_corner_all)
            binding.btnLookReport.gone()
            binding.unfinishHint1.visible()
            // The unfinished count decides between the count hint with an active remind button and
            // the all-finished text with an inactive one; the button is shown in both cases.
            if ((paperData.getUnfinishedList()?.size ?: 0) > 0) {
                binding.unfinishHint1.text = getString(R.string.unfinish_person_hint1)
                binding.unfinishHint2.visible()
                binding.unfinishText.visible()
                binding.unfinishText.text = paperData.getUnfinishedList()?.size.toString()
                binding.btnRemind.setBackgroundResource(R.drawable.background_green_active)
            } else {
                binding.unfinishHint2.gone()
                binding.unfinishText.invisible()
                binding.unfinishHint1.text = getString(R.string.finish_all_hint)
                binding.btnRemind.setBackgroundResource(R.drawable.background_green_inactive)
            }
            val btnRemind = binding.btnRemind
            btnRemind.visible()
            btnRemind.setOnClickListener(RemindClickListener(btnRemind, paperData, this))
        }

        // Redone here because the titles include the full score, which is known only once task
        // info is present.
        updateScoreTitle(1, model.column1ScoreType.value ?: "highestScore")
        updateScoreTitle(2, model.column2ScoreType.value ?: "firstScore")

        // Statistics and warning icons are shown only when at least one student has finished;
        // otherwise placeholders "-" and "0" are shown.
        if (paperData.getFinishedCount() > 0) {
            headerBinding.detailAverageValue.text = paperData.getAverageScore()
            headerBinding.detailMaxValue.text = paperData.getMaxScore()
            headerBinding.detailMinValue.text = paperData.getMinScore()
            headerBinding.detailMaxExplain.visible()
            headerBinding.detailMinExplain.visible()
            val viewMaxWarn = headerBinding.viewMaxWarn
            viewMaxWarn.visible()
            viewMaxWarn.setOnClickListener(HighestPersonHintClickListener(viewMaxWarn, this, paperData))
            val viewMinWarn = headerBinding.viewMinWarn
            viewMinWarn.visible()
            viewMinWarn.setOnClickListener(MinPersonHintClickListener(viewMinWarn, this, paperData))
            headerBinding.detailPersonValue.text = paperData.getFinishedCount().toString()
            // The unfinished-person hint and its warning icon appear only when the unfinished list
            // has entries.
            if (paperData.getUnfinishedList().isNullOrEmpty()) {
                headerBinding.detailPersonExplain.gone()
                headerBinding.viewPersonWarn.gone()
            } else {
                headerBinding.detailPersonExplain.visible()
                val viewPersonWarn = headerBinding.viewPersonWarn
                viewPersonWarn.visible()
                viewPersonWarn.setOnClickListener(UnsubmitPersonHintClickListener(viewPersonWarn, this, paperData))
            }
        } else {
            headerBinding.detailAverageValue.text = "-"
            headerBinding.detailMaxValue.text = "-"
            headerBinding.detailMinValue.text = "-"
            headerBinding.detailMaxExplain.gone()
            headerBinding.detailMinExplain.gone()
            headerBinding.viewMaxWarn.gone()
            headerBinding.viewMinWarn.gone()
            headerBinding.detailPersonValue.text = "0"
            headerBinding.detailPersonExplain.gone()
            headerBinding.viewPersonWarn.gone()
        }
        headerBinding.tvMaxScore.text = getVipLimitText(paperData)
        // Shown after the finished count, giving a "finished/total" pair such as "12" and "/30".
        headerBinding.detailPersonMax.text = "/" + paperData.getTotalCount()
        // Intelligent practice returns early, so no guide is scheduled and the class title opens
        // its own listener; the bottom hint appears when more than one person is counted.
        if (model.isPersonIntelligentPractice) {
            val titleGroup = binding.titleGroup
            titleGroup.setOnClickListener(ExchangeClassNoSupportClickListener(titleGroup, this))
            if (paperData.getTotalCount() > 1) {
                headerBinding.detailCardBottomHint.visible()
            }
            return
        }
        scheduleGuide()
        val titleGroup = binding.titleGroup
        titleGroup.setOnClickListener(ReportStudentsClickListener(titleGroup, this, paperData))
    }

    /**
     * Recycles the previous pair first, then decodes the resource, blurs it with radius 3f for the
     * background and shows the plain resource in the image view.
     */
    fun setCoverImage(resId: Int) {
        bitmap?.recycle()
        blurBitmap?.recycle()
        bitmap = BitmapFactory.decodeResource(resources, resId)
        blurBitmap = BlurUtil.blur(applicationContext, bitmap, 3f)
        headerBinding.ivTopBg?.setImageBitmap(blurBitmap)
        headerBinding.ivImage?.setImageResource(resId)
    }

    private fun hideRedoTag() {
        binding.ivRedoTag.gone()
    }

    /**
     * Posts a single reused Runnable to the title layout so the guide measures the layout after it
     * has been laid out; onDestroy removes the same Runnable.
     */
    fun scheduleGuide() {
        try {
            if (runnable == null) {
                runnable = Runnable { showGuide() }
            }
            binding.detailTitleLayout.post(runnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the highlight around the title. If the title is wider than the screen minus 100dp,
     * the title is narrowed to that width and the highlight spans the screen with 40dp margins;
     * otherwise the highlight adds 16dp on each side. For example, a 1080px screen at density 3
     * gives a 780px limit, and the highlight runs from 120 to 960.
     */
    private fun showGuide() {
        val tipWidth: Int = binding.detailTitleLayout.measuredWidth
        val screenWidth: Int = SizeUtil.getScreenWidth() - SizeUtil.dp2px(100f)
        var targetRect: RectF
        if (tipWidth > screenWidth) {
            val params = binding.detailTitleLayout.layoutParams
            params.width = screenWidth
            binding.detailTitleLayout.layoutParams = params

            targetRect = RectF(
                SizeUtil.dp2px(40f).toFloat(),
                binding.detailTitleLayout.y,
                SizeUtil.getScreenWidth() - SizeUtil.dp2px(40f).toFloat(),
                binding.detailTitleLayout.y + binding.detailTitleLayout.height
            )
        } else {
            targetRect = RectF(
                binding.detailTitleLayout.x - SizeUtil.dp2px(16f),
                binding.detailTitleLayout.y,
                binding.detailTitleLayout.x + binding.detailTitleLayout.width + SizeUtil.dp2px(16f),
                binding.detailTitleLayout.y +
                        binding.detailTitleLayout.height
            )
        }
        // The guide label includes the stored account (or "1999" when none is stored), so the
        // library records its shown state separately for each account.
        val builder = NewbieGuide.with(this)
            .setLabel("check_detail_guide_" + SPUtil.get("account", "1999"))
            .addGuidePage(
                GuidePage.newInstance().setBackgroundColor(
                    ColorResolver.getColor(R.color.guide_bg)
                ).setEverywhereCancelable(false)
                    .addHighLight(
                        targetRect,
                        HighLight.Shape.ROUND_RECTANGLE,
                        SizeUtil.dp2px(30f)
                    )
                    .setLayoutRes(
                        R.layout.layout_check_detail_guide_view,
                        R.id.tv_next_step
                    )
                    .setOnLayoutInflatedListener(ExchangeClassHintBinder(this))
            )
        // Kept so onDestroy can remove the guide if it is still on screen.
        controller = builder.build()
        controller?.show()
    }

    /**
     * The menu actions are assign again, view paper, edit, an unused null slot, delete and the
     * assign-success screen, in the order the dialog's constructor expects.
     */
    fun showMenuDialog() {
        if (mMenuDialog == null) {
            mMenuDialog = MenuDialog(
                this,
                model.taskBaseInfo.value?.getRedoEntry(),
                { onAssignClick() },
                { onLookReportClick() },
                { openAssignActivity() },
                null,
                { showDeleteConfirmDialog() },
                { openAssignSuccess() }
            )
        }
        mMenuDialog!!.show()
    }

    /**
     * After confirmation, the task is deleted. On success a RefreshPaperEvent is posted on
     * EventBus so other screens can refresh, and the screen closes; on failure only a toast is
     * shown.
     */
    private fun showDeleteConfirmDialog() {
        MyAlertDialog(this@CheckDetailActivity).Builder()
            .setTitle(getString(R.string.tip))
            .setContent("此操作会删除该练习任务，确认删除吗？")
            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                model.deleteTask(taskId, type, {
                    ToastUtil2.show(this@CheckDetailActivity, "删除成功")
                    EventBus.getDefault().post(RefreshPaperEvent())
                    finish()

                }) {
                    ToastUtil2.show(this@CheckDetailActivity, "删除失败")
                }
            }.build().show()
    }

    /**
     * Does nothing until task info has loaded, because the target needs the task's type.
     */
    private fun openAssignSuccess() {
        // 从 ViewModel 获取更详细的任务信息
        val detailInfo = model.taskBaseInfo.value ?: return

        startActivityWithExtras(
            AssignSuccessActivity::class.java,
            "taskId" to taskId, "type" to detailInfo.getType(), "from" to "taskDetail"
        )
    }

    /**
     * Checks run in order: intelligent show (practiceType 6), personal intelligent practice, then
     * missing task info; only when all pass does the edit screen open with intoType 4.
     */
    private fun openAssignActivity() {
        if (practiceType == 6) {
            ToastUtil2.show(this, getString(R.string.nosupport_edit_intelligent_show))
        } else if (model.isPersonIntelligentPractice) {
            ToastUtil2.show(this, getString(R.string.nosupport_edit_intelligent_practice))
        } else if (model.taskBaseInfo.value == null) {
            ToastUtil2.show(this, getString(R.string.nosupport_edit_paper))
        } else {
            val paperData = model.taskBaseInfo.value
            startActivityWithExtras(
                AssignActivity::class.java,
                "intoType" to 4,
                "type" to paperData!!.getType(),
                "taskId" to taskId
            )
        }
    }

    /**
     * Intelligent show, personal intelligent practice and A/B exam papers cannot be previewed.
     * Competitions open their first paper id, converted to Int, and show a toast when there are no
     * papers. Homework opens the task preview with operatingType 1; other types do nothing.
     */
    private fun onLookReportClick() {
        if (practiceType == 6) {
            ToastUtil2.show(this, getString(R.string.nosupport_look_intelligent_show))
            return
        }
        if (model.isPersonIntelligentPractice) {
            ToastUtil2.show(this, getString(R.string.nosupport_look_intelligent_practice))
            return
        }
        if (model.isABExamPaper) {
            ToastUtil2.show(this, getString(R.string.nosupport_look_ab_exam_paper))
            return
        }
        if (type == "cmp") {
            val paperIds = model.taskBaseInfo.value?.getPaperIds()
            if ((paperIds?.size ?: 0) == 0) {
                ToastUtil2.show(this, getString(R.string.nosupport_look_paper))
            } else {
                startActivityWithExtras(
                    CompetitionPreviewActivity::class.java,
                    "arrangeAllPaper" to true,
                    "paperId" to model.taskBaseInfo.value!!.getPaperIds()!![0].toInt(),
                    "taskId" to taskId,
                    "operatingEnabled" to false,
                    "operatingMenuEnabled" to false
                )
            }
        } else if (type == "work") {
            startActivityWithExtras(
                TaskPreviewActivity::class.java,
                "taskId" to taskId,
                "type" to type,
                "operatingType" to 1
            )
        }
    }

    /**
     * Uses the same blocking checks as onLookReportClick plus a missing-task-info check, then
     * opens the preview with intoType 3, menu operations enabled (cmp) or operatingType 2 (work),
     * and the practiceType passed on.
     */
    fun onAssignClick() {
        if (practiceType == 6) {
            ToastUtil2.show(this, getString(R.string.nosupport_arrage_intelligent_show))
            return
        } else if (model.isPersonIntelligentPractice) {
            ToastUtil2.show(this, getString(R.string.nosupport_arrage_intelligent_practice))
            return
        } else if (model.isABExamPaper) {
            ToastUtil2.show(this, getString(R.string.nosupport_arrage_ab_exam_paper))
            return
        }
        if (model.taskBaseInfo.value == null) {
            ToastUtil2.show(this, getString(R.string.nosupport_again_assign_paper))
            return
        }
        if (type == "cmp") {
            val paperIds = model.taskBaseInfo.value!!.getPaperIds()
            if ((paperIds?.size ?: 0) == 0) {
                ToastUtil2.show(this, getString(R.string.nosupport_again_assign_paper))
            } else {
                startActivityWithExtras(
                    CompetitionPreviewActivity::class.java,
                    "intoType" to 3,
                    "arrangeAllPaper" to true,
                    "paperId" to model.taskBaseInfo.value!!.getPaperIds()!![0].toInt(),
                    "taskId" to taskId,
                    "operatingEnabled" to false,
                    "operatingMenuEnabled" to true,
                    "practiceType" to practiceType
                )
            }
        } else if (type == "work") {
            startActivityWithExtras(
                TaskPreviewActivity::class.java,
                "intoType" to 3,
                "taskId" to taskId,
                "type" to type,
                "operatingType" to 2,
                "practiceType" to practiceType
            )
        }
    }

    /**
     * Starts [cls] with the supported values of [pairs] put into a Bundle; other values, including null, are skipped.
     */
    private fun startActivityWithExtras(cls: Class<*>, vararg pairs: Pair<String, Any?>) {
        val intent = Intent(this, cls)
        val bundle = Bundle()
        for (pair in pairs) {
            // Int is matched before Parcelable and Array before Parcelable, so each value goes to
            // the first typed put that fits; a Long, for example, matches nothing and is left out.
            when (val value = pair.second) {
                is Int -> bundle.putInt(pair.first, value)
                is Float -> bundle.putFloat(pair.first, value)
                is Double -> bundle.putDouble(pair.first, value)
                is Boolean -> bundle.putBoolean(pair.first, value)
                is String -> bundle.putString(pair.first, value)
                is Array<*> -> @Suppress("UNCHECKED_CAST") bundle.putParcelableArray(pair.first, value as Array<Parcelable>)
                is Parcelable -> bundle.putParcelable(pair.first, value)
            }
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
