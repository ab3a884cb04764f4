/*
 * Binds AssignEnglishEssayActivity's annotated fields to the views of activity_assign_english_essay
 * by id and type; the activity sets its click listeners itself in initView. unbind clears the
 * fields again.
 */
package com.lanvatia.teacher.chivoxonline.composition.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvatia.teacher.kami.R;

/**
 * Each instance serves one activity and keeps it only so that unbind can clear the same fields it
 * filled.
 */
public class AssignEnglishEssayActivity_ViewBinding implements Unbinder {
    private AssignEnglishEssayActivity target;

    /**
     * Looks the views up under the window's decor view, so it must run after the activity has set
     * its content view. Before that the required lookups throw.
     */
    public AssignEnglishEssayActivity_ViewBinding(AssignEnglishEssayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when the id is not under source or the view is not of the
     * given class, and the message names the field. A layout change that drops or retypes one of
     * these views therefore fails here at bind time, not later with a null.
     */
    public AssignEnglishEssayActivity_ViewBinding(AssignEnglishEssayActivity target, View source) {
        this.target = target;
        target.llSelectQuestion = Utils.findRequiredViewAsType(source, R.id.ll_select_question, "field 'llSelectQuestion'", LinearLayout.class);
        target.llTakePhoto = Utils.findRequiredViewAsType(source, R.id.ll_take_photo, "field 'llTakePhoto'", LinearLayout.class);
        target.flImageContainer = Utils.findRequiredViewAsType(source, R.id.fl_image_container, "field 'flImageContainer'", FrameLayout.class);
        target.ivEssayImage = Utils.findRequiredViewAsType(source, R.id.iv_essay_image, "field 'ivEssayImage'", ImageView.class);
        target.llUploadFailed = Utils.findRequiredViewAsType(source, R.id.ll_upload_failed, "field 'llUploadFailed'", LinearLayout.class);
        target.flUploadLoading = Utils.findRequiredViewAsType(source, R.id.fl_upload_loading, "field 'flUploadLoading'", FrameLayout.class);
        target.tvUploadProgress = Utils.findRequiredViewAsType(source, R.id.tv_upload_progress, "field 'tvUploadProgress'", TextView.class);
        target.ivDeleteImage = Utils.findRequiredViewAsType(source, R.id.iv_delete_image, "field 'ivDeleteImage'", ImageView.class);
        target.etTopicContent = Utils.findRequiredViewAsType(source, R.id.et_topic_content, "field 'etTopicContent'", EditText.class);
        target.tvAiCorrect = Utils.findRequiredViewAsType(source, R.id.tv_ai_correct, "field 'tvAiCorrect'", TextView.class);
        target.tvAssign = Utils.findRequiredViewAsType(source, R.id.tv_assign, "field 'tvAssign'", TextView.class);
    }

    @Override
    public void unbind() {
        AssignEnglishEssayActivity target = this.target;
        // A second unbind throws instead of passing silently. The target reference is dropped
        // before the fields are cleared, so this binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Every field set in the constructor is nulled here. Activity code that runs after unbind
        // sees null for all of them.
        target.llSelectQuestion = null;
        target.llTakePhoto = null;
        target.flImageContainer = null;
        target.ivEssayImage = null;
        target.llUploadFailed = null;
        target.flUploadLoading = null;
        target.tvUploadProgress = null;
        target.ivDeleteImage = null;
        target.etTopicContent = null;
        target.tvAiCorrect = null;
        target.tvAssign = null;
    }
}
