/*
 * Shows one task's score sheet as a list of people, with a header of two score columns. Each
 * header column shows a score type the user can pick and a sort icon. The newInstance arguments
 * are read lazily. onViewCreated loads the column types, builds the adapter and observes the view
 * model: column type changes reset the adapter's sort keys, data changes fill the list, and
 * changeSort fetches the data again. Header clicks go through four listener classes, which either
 * open the score type selector or call toggleSort. The sort icons are redrawn from
 * viewModel.sortBy and sortType after every column change or data load.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.library.fast.util.SPUtil
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckDetailViewModel
import com.lanvatia.teacher.chivoxonline.util.GsonUtils
import com.lanvatia.teacher.kami.R
import unnamed.ClickGuard
import unnamed.PlayerManager
import unnamed.ScoreAdapter
import com.lanvatia.teacher.kami.databinding.FragmentScoreListBinding
import unnamed.ShareHelper
import unnamed.UserInfo

/**
 * 成绩单列表页。
 */
class ScoreListFragment : Fragment() {

    companion object {
        /**
         * Stores the nullable strings as fragment arguments so they are kept when the fragment is
         * recreated. The lazy properties below read them back by the same keys, so the keys here
         * and there must match.
         */
        fun newInstance(type: String?, taskId: String?, publishId: String?, totalScore: String?, taskName: String?): ScoreListFragment {
            return ScoreListFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                    putString("taskId", taskId)
                    putString("publishId", publishId)
                    putString("totalScore", totalScore)
                    putString("taskName", taskName)
                }
            }
        }
    }

    private lateinit var binding: FragmentScoreListBinding
    private val viewModel: CheckDetailViewModel by viewModels()
    /**
     * Called with true when a loaded list has items, and with false when the list is null or
     * empty.
     */
    private var onDataLoaded: ((Boolean) -> Unit)? = null
    private var sortCallback: Observable.OnPropertyChangedCallback? = null

    private val type by lazy { arguments?.getString("type") }
    private val taskId by lazy { arguments?.getString("taskId") }
    private val publishId by lazy { arguments?.getString("publishId") }
    private val totalScore by lazy { arguments?.getString("totalScore") }
    val currentAccountId by lazy {
        // Takes the id from the stored user_info JSON. The result is an empty string when parsing
        // returns null or there is no id.
        val json = SPUtil.get("user", "user_info", "") as String
        GsonUtils.fromJson(json, UserInfo::class.java)?.id?.toString() ?: ""
    }
    val taskName by lazy { arguments?.getString("taskName") }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = FragmentScoreListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sortCallback?.let { viewModel.changeSort.removeOnPropertyChangedCallback(it) }
        sortCallback = null
        // Calls PlayerManager.release from onDestroyView, so it follows the view's lifecycle and
        // not the fragment's.
        PlayerManager.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter below is built before any column type may have arrived. The column observers
        // reapply the sort keys once values come in, so the construction-time defaults only matter
        // until then.
        viewModel.loadColumnScoreTypes(currentAccountId)

        // 初始化 RecyclerView
        with(binding.recyclerview) {
            layoutManager = LinearLayoutManager(context)

            val mAdapter = ScoreAdapter()
            // highestScore and firstScore are the fallbacks used all through this class. If one
            // default changes, every copy must change with it, or the adapter, the icons and the
            // toggles will disagree.
            mAdapter.setSortKeys(
                viewModel.column1ScoreType.value ?: "highestScore",
                viewModel.column2ScoreType.value ?: "firstScore"
            )
            mAdapter.setSelectable(false)
            adapter = mAdapter
        }

        binding.headView.findViewById<TextView>(R.id.person_look_report).text = ""

        // 监听第一列成绩类型变化
        viewModel.column1ScoreType.observe(viewLifecycleOwner) { key ->
            showScoreLabel(1, key)
            val scoreAdapter = binding.recyclerview.adapter as? ScoreAdapter
            // setSortKeys takes both columns at once, so the unchanged column is read back from
            // the view model.
            scoreAdapter?.setSortKeys(key, viewModel.column2ScoreType.value ?: "firstScore")
            updateSortIcons()
        }

        // 监听第二列成绩类型变化
        viewModel.column2ScoreType.observe(viewLifecycleOwner) { key ->
            showScoreLabel(2, key)
            val scoreAdapter = binding.recyclerview.adapter as? ScoreAdapter
            scoreAdapter?.setSortKeys(viewModel.column1ScoreType.value ?: "highestScore", key)
            updateSortIcons()
        }

        // 监听数据加载
        viewModel.datasList.observe(viewLifecycleOwner) { datas ->
            val scoreAdapter = binding.recyclerview.adapter as? ScoreAdapter
            scoreAdapter?.setNewData(datas)
            updateSortIcons()
            // A null list counts as empty, for example null gives false.
            onDataLoaded?.invoke(!datas.isNullOrEmpty())
        }

        // 监听排序切换
        viewModel.changeSort.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel.getCompleteInfo(type, taskId, publishId)
            }
        }.also { sortCallback = it })

        // 绑定下拉与排序按钮事件
        with(binding.headView) {
            val firstDropdownArea = findViewById<View>(R.id.person_first_score_dropdown_area)
            // Each listener gets its own area as the view that ClickGuard checks, plus the
            // fragment, because these nested classes have no implicit outer reference.
            firstDropdownArea.setOnClickListener(FirstScoreDropdownListener(firstDropdownArea, this@ScoreListFragment))
            val firstSortArea = findViewById<View>(R.id.person_first_score_sort_area)
            firstSortArea.setOnClickListener(FirstScoreSortListener(firstSortArea, this@ScoreListFragment))
            val maxDropdownArea = findViewById<View>(R.id.person_max_score_dropdown_area)
            maxDropdownArea.setOnClickListener(MaxScoreDropdownListener(maxDropdownArea, this@ScoreListFragment))
            val maxSortArea = findViewById<View>(R.id.person_max_score_sort_area)
            maxSortArea.setOnClickListener(MaxScoreSortListener(maxSortArea, this@ScoreListFragment))
        }

        // 拉取完成情况
        viewModel.getCompleteInfo(type, taskId, publishId)
    }

    /**
     * 转发到 ShareHelper
     */
    fun showShareDialog() {
        // When taskName is null, the title uses a fixed default word instead.
        ShareHelper.share(
            requireActivity(),
            binding.recyclerview,
            binding.headView,
            "${taskName ?: "练习"} 成绩单"
        )
    }

    /**
     * 排序图标资源 ID
     */
    private fun sortIconFor(key: String): Int {
        // Only the column whose key equals sortBy gets a direction icon. For example, with sortBy
        // "firstScore" and sortType "asc", key firstScore gives the ascending icon and key
        // highestScore gives the default icon. Any sortType other than desc or asc also gives the
        // default.
        return when {
            key != viewModel.sortBy -> R.drawable.icon_order_default
            viewModel.sortType == "desc" -> R.drawable.icon_order_desc
            viewModel.sortType == "asc" -> R.drawable.icon_order_asc
            else -> R.drawable.icon_order_default
        }
    }

    /**
     * 更新两列排序图标
     */
    private fun updateSortIcons() {
        // Uses the same defaults as the adapter setup, so the icons match the keys the adapter
        // sorts by.
        val key1 = viewModel.column1ScoreType.value ?: "highestScore"
        val key2 = viewModel.column2ScoreType.value ?: "firstScore"
        val icon1 = sortIconFor(key1)
        val icon2 = sortIconFor(key2)
        binding.headView.findViewById<ImageView>(R.id.iv_person_first_score).setImageResource(icon1)
        binding.headView.findViewById<ImageView>(R.id.iv_person_max_score).setImageResource(icon2)
    }

    /**
     * 设置列标题
     */
    private fun showScoreLabel(index: Int, key: String) {
        // An unrecognised key gives an empty label, so only the total line shows.
        val labels = when (key) {
            "firstScore" -> "首次成绩"
            "lastScore" -> "最新成绩"
            "highestScore" -> "最高成绩"
            "redoScore" -> "重/补做成绩"
            else -> ""
        }
        // For example, with totalScore "100" the label is the type name, a newline, then the total
        // in brackets. A null totalScore shows "-" instead.
        val label = "$labels\n(${totalScore ?: "-"}分)"
        // Any index other than 1 updates the second column.
        if (index == 1) {
            binding.headView.findViewById<TextView>(R.id.person_first_score).text = label
        } else {
            binding.headView.findViewById<TextView>(R.id.person_max_score).text = label
        }
    }

    /**
     * Returns early when ClickGuard rejects the area, or when the clicked view is null. Otherwise
     * it opens the selector for column 1, anchored at the clicked view, with the fragment's view
     * model and account id.
     */
    private class FirstScoreDropdownListener(
        private val guardView: View,
        private val fragment: ScoreListFragment,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!ClickGuard.isValidClick(guardView)) return
            val view = v ?: return
            PlayerManager.showScoreTypeSelector(
                fragment.requireContext(),
                view,
                1,
                fragment.viewModel,
                fragment.currentAccountId,
            )
        }
    }

    private class FirstScoreSortListener(
        private val guardView: View,
        private val fragment: ScoreListFragment,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!ClickGuard.isValidClick(guardView)) return
            // Toggles on whatever key column 1 currently shows, so the sort follows the selected
            // score type.
            fragment.viewModel.toggleSort(fragment.viewModel.column1ScoreType.value ?: "highestScore")
        }
    }

    private class MaxScoreDropdownListener(
        private val guardView: View,
        private val fragment: ScoreListFragment,
    ) : View.OnClickListener {
        /**
         * Same as the column 1 dropdown, but it passes index 2 so the selector targets the second
         * column.
         */
        override fun onClick(v: View?) {
            if (!ClickGuard.isValidClick(guardView)) return
            val view = v ?: return
            PlayerManager.showScoreTypeSelector(
                fragment.requireContext(),
                view,
                2,
                fragment.viewModel,
                fragment.currentAccountId,
            )
        }
    }

    private class MaxScoreSortListener(
        private val guardView: View,
        private val fragment: ScoreListFragment,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (!ClickGuard.isValidClick(guardView)) return
            // Toggles on column 2's current key, using firstScore as the fallback.
            fragment.viewModel.toggleSort(fragment.viewModel.column2ScoreType.value ?: "firstScore")
        }
    }

}
