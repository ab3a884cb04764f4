/*
 * Shows a practice report screen with a report page and, when the loaded data includes a student
 * with scores, a second score-list page in a ViewPager2. initView sets up the toolbar, the tab
 * clicks and the share button while the tabs stay hidden. initData observes the view model's list
 * and requests it, and the first emission decides the page count, builds the adapter once and
 * measures how far the indicator must slide. Page changes restyle the two tab labels, animate the
 * indicator and refresh the bottom button.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.graphics.Typeface
import androidx.activity.viewModels
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.aries.library.fast.util.LargeScreenInsetsUtil
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckDetailViewModel
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.ActivityPracticeReportBinding
import unnamed.BaseActivity
import unnamed.ColorResolver
import unnamed.ShareDialog
import unnamed.ShareInfo
import unnamed.StudentInfo
import unnamed.hide
import unnamed.setSingleClick
import unnamed.show

class PracticeReportActivity : BaseActivity() {

    /**
     * Lazily calls setContentView, so whichever method first reads binding also inflates the
     * layout and sets it as the screen's content.
     */
    private val binding by lazy { DataBindingUtil.setContentView<ActivityPracticeReportBinding>(this, R.layout.activity_practice_report).apply { lifecycleOwner = this@PracticeReportActivity } }
    private val model by viewModels<CheckDetailViewModel>()

    private val titleStr by lazy { intent.getStringExtra("title") ?: "" }
    private val reportUrl by lazy { intent.getStringExtra("reportUrl") }
    private val type by lazy { intent.getStringExtra("type") }
    private val taskId by lazy { intent.getStringExtra("taskId") }
    private val publishId by lazy { intent.getStringExtra("publishId") }
    private val totalScore by lazy { intent.getStringExtra("totalScore") }
    private val shareTitle by lazy { intent.getStringExtra("shareTitle") ?: "练习报告" }
    private var shareDialog: ShareDialog? = null
    /**
     * Set once from the first data emission, then gates the score tab click, the tab styling
     * branch and which share path the bottom button takes.
     */
    private var hasScoreList: Boolean = false // 是否有成绩单
    /**
     * Stays 0 until the pre-draw measurement runs, so selecting the score page before then leaves
     * the indicator in place.
     */
    private var indicatorChangeWidth: Float = 0f  // 指示条横向移动距离
    // Fragments
    private val reportFragment: StudentReportFragment by lazy { StudentReportFragment.newInstance(reportUrl) }
    /**
     * Both fragments are lazy and createFragment hands back these same instances, so each is built
     * only when the adapter first asks for it.
     */
    private val scoreListFragment: ScoreListFragment by lazy { ScoreListFragment.newInstance(type, taskId, publishId, totalScore, titleStr) }

    override fun initListener() {

    }

    override fun initData() {

        // 观察数据变化：是否有成绩单、初始化tab样式
        model.datasList.observe(this) { list ->
            val items = list ?: emptyList()
            // A list holding an itemType 1 entry whose StudentInfo reports hasScores true gives
            // two pages; a null or empty list, or no such entry, gives one page.
            val hasScores = items.any { item ->
                item.itemType == 1 && (item.data as? StudentInfo)?.hasScores() == true
            }
            // The adapter null check limits setup to the first emission, so later emissions change
            // neither the page count nor the tab visibility.
            if (binding.viewPager.adapter == null) {
                hasScoreList = hasScores
                setupViewPager(hasScores)

                if (hasScores) {
                    binding.tabLayout.show()
                    binding.tvScoreList.show()
                    // 确保TextView已经完成布局
                    binding.tabLayout.doOnPreDraw {
                        // 测量于当前位置居中的指示条，移动至成绩单position的移动距离
                        val reportX = binding.tvReport.x + binding.tvReport.width / 2f
                        val scoreX = binding.tvScoreList.x + binding.tvScoreList.width / 2f
                        // With the report label centred at 100 and the score label centred at 300,
                        // this gives 200, the translationX used when page 1 is selected.
                        indicatorChangeWidth = scoreX - reportX
                    }
                } else {
                    binding.tabLayout.hide()
                }
            }
        }
        // 进入页面时拉取配置，决定是否展示成绩单
        model.getCompleteInfo(type, taskId, publishId)
    }

    override fun initView() {
        super.initView()
        LargeScreenInsetsUtil.applyTopInset(this, binding.layoutBaseToolbar.root)
        // 标题
        binding.layoutBaseToolbar.ivBack.setSingleClick { finish() }
        binding.layoutBaseToolbar.tvTitle.text = titleStr

        binding.tabLayout.hide()
        // Ignored until data has arrived and the adapter exists; passing false jumps to the page
        // without a scroll animation.
        binding.tvReport.setSingleClick { if (binding.viewPager.adapter == null) return@setSingleClick; binding.viewPager.setCurrentItem(0, false) }
        binding.tvScoreList.setSingleClick { if (!hasScoreList) return@setSingleClick; binding.viewPager.setCurrentItem(1, false) }

        binding.bottomBtn.setSingleClick {
            // On page 1 with scores, sharing is handed to the score-list fragment; otherwise the
            // report share dialog is used, created on first click and then reused.
            if (binding.viewPager.currentItem != 0 && hasScoreList) {
                scoreListFragment.showShareDialog()
            } else {
                if (shareDialog == null) shareDialog = ShareDialog(this, tips = "分享练习报告给家长")
                shareDialog?.show(
                    ShareInfo(
                        "报告分享", shareTitle,
                        reportUrl ?: return@setSingleClick,
                        R.drawable.icon_share_student_report
                    )
                )
            }
        }

        // Sets the button text before any page change has happened.
        updateBottomButton(0)
    }

    private fun setupViewPager(hasScores: Boolean) {
        // Setting offscreenPageLimit to the page count keeps every page loaded at once.
        val pageCount = if (hasScores) 2 else 1
        // 预加载所有页面
        binding.viewPager.offscreenPageLimit = pageCount
        binding.viewPager.isSaveEnabled = true
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pageCount

            override fun createFragment(position: Int): Fragment {
                // Position 0 is the report; a second position exists only when hasScores is true,
                // and it maps to the score list.
                return if (position == 0) reportFragment else scoreListFragment
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabSelection(position)
            }
        })
    }

    private fun updateTabSelection(position: Int) {
        // A position of 1 counts as the score page only while hasScoreList is true; every other
        // case gets the report styling and sends the indicator back to 0.
        if (position == 1 && hasScoreList) { // 成绩单选中
            binding.tvScoreList.setTypeface(Typeface.DEFAULT_BOLD)
            binding.tvScoreList.setTextColor(ColorResolver.getColor(R.color.color_text_mainTitle_nav_N5))
            binding.tvReport.setTypeface(Typeface.DEFAULT)
            binding.tvReport.setTextColor(ColorResolver.getColor(R.color.color_text_lessInfo_N7))
            // 移动指示条到成绩单指针下
            binding.viewIndicator.animate()
                .translationX(indicatorChangeWidth)
                .setDuration(200)
                .start()
        } else { // 报告选中
            binding.tvReport.setTypeface(Typeface.DEFAULT_BOLD)
            binding.tvReport.setTextColor(ColorResolver.getColor(R.color.color_text_mainTitle_nav_N5))
            binding.tvScoreList.setTypeface(Typeface.DEFAULT)
            binding.tvScoreList.setTextColor(ColorResolver.getColor(R.color.color_text_lessInfo_N7))
            // 指示条复位到初始位置
            binding.viewIndicator.animate()
                .translationX(0f)
                .setDuration(200)
                .start()
        }

        updateBottomButton(position)
    }

    /**
     * The label is the same for every page, whatever position is passed in.
     */
    private fun updateBottomButton(position: Int) {
        binding.bottomBtn.text = "分享给家长/学生"
    }

}
