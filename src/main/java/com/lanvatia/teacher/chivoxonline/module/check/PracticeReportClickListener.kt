/*
 * Opens PracticeReportActivity with a web report URL built from the current user, the task and the
 * paper. The user is read as JSON from preferences, and if it parses to null the click does
 * nothing. The extras are copied with the same type filter RedoStudentsLauncher uses.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.aries.library.fast.util.SPUtil
import com.lanvatia.teacher.chivoxonline.constant.AppConstant
import com.lanvatia.teacher.chivoxonline.util.GsonUtils
import kotlin.Pair
import unnamed.PaperData
import unnamed.UserInfo
import unnamed.isClickAllowed

class PracticeReportClickListener(private val target: View, private val activity: CheckDetailActivity, private val entity: PaperData) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (target.isClickAllowed()) {
            var reportUrl = AppConstant.WEB_URL_FRONT_ZY
            val userInfoStr = SPUtil.get("user", "user_info", "") as String
            val userInfo = GsonUtils.fromJson(userInfoStr, UserInfo::class.java) ?: return
            val teacherId: Int = userInfo.id
            // Values go in through string templates, with the title percent-encoded, and the title
            // is the last parameter, with a fixed suffix appended right after it.
            reportUrl += "/static/app/practiceReport/index.html?wechat=1&type=${activity.type}&id=${activity.taskId}&teacherId=$teacherId&src=${AppConstant.serverType.getUrlNoEnd()}&title=${Uri.encode(entity.title)}" + "练习报告"
            // publishId is added only when it is non-empty, so a null or empty id leaves the URL
            // as it is.
            reportUrl = if (!TextUtils.isEmpty(activity.model.publishId)) "$reportUrl&publishId=${activity.model.publishId}" else reportUrl
            val pairs = arrayOf<Pair<String, Any?>>(Pair("title", entity.title),
                    Pair("reportUrl", reportUrl),
                    Pair("type", activity.type),
                    Pair("taskId", activity.taskId),
                    Pair("publishId", activity.model.publishId),
                    Pair("totalScore", activity.getPaperDisplayName(entity)),
                    Pair("shareTitle", entity.title + "练习报告"))
            val intent = Intent(activity, PracticeReportActivity::class.java)
            val bundle = Bundle()
            // Only the supported value types are copied into the extras
            for (pair in pairs) {
                // Null values, and types outside these branches, are skipped, so those keys are
                // absent in the started activity.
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
}
