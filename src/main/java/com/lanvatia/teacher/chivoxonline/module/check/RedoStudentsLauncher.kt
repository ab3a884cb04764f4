/*
 * Opens ChoiceRedoStudentsActivity when invoked as a no-argument function, which is how
 * RedoClickListener hands it to redoValidate. The extras hold type, taskId, publishId and a paper
 * value. These are read from the activity and its view model when the function is invoked, not
 * when the launcher is built.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kotlin.Pair
import unnamed.PaperData

class RedoStudentsLauncher(private val activity: CheckDetailActivity, private val entity: PaperData) : () -> Unit {
    override fun invoke() {
        startRedoActivity()
    }

    private fun startRedoActivity() {
        val paperName = activity.getPaperDisplayName(entity)
        // The totalScore key receives whatever getPaperDisplayName returns for this entity.
        val pairs = arrayOf<Pair<String, Any?>>(Pair("type", activity.type),
                Pair("taskId", activity.taskId),
                Pair("publishId", activity.model.publishId),
                Pair("totalScore", paperName))
        val intent = Intent(activity, ChoiceRedoStudentsActivity::class.java)
        val bundle = Bundle()
        // Only the supported value types are copied into the extras
        for (pair in pairs) {
            // A null value, or a type outside these branches, matches nothing and is left out of
            // the extras, so the started activity finds that key absent.
            when (val value = pair.second) {
                is Int -> bundle.putInt(pair.first, value)
                is Float -> bundle.putFloat(pair.first, value)
                is Double -> bundle.putDouble(pair.first, value)
                is Boolean -> bundle.putBoolean(pair.first, value)
                is String -> bundle.putString(pair.first, value)
                is Array<*> -> bundle.putParcelableArray(pair.first, value as Array<Parcelable>)
                is Parcelable -> bundle.putParcelable(pair.first, value)
            }
        }
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }
}
