/*
 * The condition panel's confirmed choice of the check list: practice types, publish-time range
 * and finish-percent range.
 */
package unnamed

data class ConditionParam(
    var typeList: MutableList<FilterItem>? = null,
    var publishTimeRange: Pair<String?, String?>? = null,
    var finishPercentRange: Pair<Int?, Int?>? = null,
) {
    constructor(typeList: List<FilterItem>) : this(typeList.toMutableList(), null, null)
}
