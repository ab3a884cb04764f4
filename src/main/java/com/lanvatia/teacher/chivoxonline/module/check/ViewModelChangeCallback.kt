/*
 * Reloads the complete info through the view model whenever any observed property changes.
 * propertyId is ignored, and type, taskId and publishId are read afresh on each change.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import androidx.databinding.Observable
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckDetailViewModel

class ViewModelChangeCallback(private val viewModel: CheckDetailViewModel, private val activity: CheckDetailActivity) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        viewModel.getCompleteInfo(activity.type, activity.taskId, activity.model.publishId)
    }
}
