/*
 * Option lists of the check-list filter panels (rows of item_simple: a name and a tick). Class,
 * state and order lists mark one chosen option; the practice-type grid toggles any number, and
 * choosing "all" (id 0) clears the others.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvatia.teacher.kami.R

/**
 * textOf turns each item into its row label. chosenItem holds at most one choice, matched by
 * equals unless a subclass overrides isChosen.
 */
open class ChoiceAdapter<T>(private val textOf: (T) -> CharSequence?) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_simple, ArrayList()) {
    protected var chosenItem: T? = null
    protected open fun isChosen(item: T) = item == chosenItem

    /**
     * Passing null clears the tick from every row; the whole list is redrawn because neither the
     * old nor the new chosen row is tracked by position.
     */
    fun setSelected(item: T?) {
        chosenItem = item
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        helper.setText(R.id.tv_name, textOf(item)).setVisible(R.id.iv_selected, isChosen(item))
    }
}

/**
 * A ClassItem of type "class" shows className, "layer" shows layerName, and any other type shows
 * the "all" label.
 */
class ClassFilterAdapter : ChoiceAdapter<ClassItem>({
    when (it.type) {
        "class" -> it.className
        "layer" -> it.layerName
        else -> "全部"
    }
}) {
    // Matching on type and id together keeps a class and a layer with the same id apart.
    override fun isChosen(item: ClassItem) = item.type == chosenItem?.type && item.id == chosenItem?.id
}

class StateFilterAdapter : ChoiceAdapter<FilterItem>({ it.name }) {
    // Matching by id keeps an option ticked even when it is a different object from a reloaded
    // list.
    override fun isChosen(item: FilterItem) = item.id == chosenItem?.id
}

class OrderFilterAdapter : ChoiceAdapter<String>({ it })

class TypeFilterAdapter : ChoiceAdapter<FilterItem>({ it.name }) {
    // The ticks here come from this list only; setSelected from the base class changes chosenItem,
    // which this isChosen never reads.
    private var chosen = mutableListOf<FilterItem>()

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position) ?: return@setOnItemClickListener
            // Trace: with chosen [all(0)], a click on id 3 removes 0 and adds 3, giving [3]; a
            // second click on 3 finds it, but the size is 1, so the last ticked type stays.
            val found = chosen.firstOrNull { it.id == item.id }
            when {
                // Choosing "all" replaces every other choice with itself alone.
                item.id == 0 -> chosen = mutableListOf(item)
                found != null -> if (chosen.size > 1) chosen.remove(found)
                else -> {
                    chosen.removeAll { it.id == 0 }
                    chosen.add(item)
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun isChosen(item: FilterItem) = chosen.any { it.id == item.id }

    // Returns a copy, so callers cannot change the adapter's choices through it.
    fun getSelectedList(): List<FilterItem> = chosen.toList()

    fun setSelectedList(list: MutableList<FilterItem>?) {
        // The given list is copied, so later edits to the caller's list do not reach here; null
        // leaves nothing chosen.
        chosen = list?.toMutableList() ?: mutableListOf()
        notifyDataSetChanged()
    }
}
