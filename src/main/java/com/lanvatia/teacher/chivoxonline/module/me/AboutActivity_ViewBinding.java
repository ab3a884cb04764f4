/*
 * Connects AboutActivity to its layout. The constructor looks up three text views by id and
 * assigns them into the activity's fields, then registers click listeners on nine views that all
 * forward to onViewClick. Each clicked view is also kept in a field of its own so unbind can
 * detach its listener. unbind releases the activity and every view reference, and a second call
 * only logs an error. The one-argument constructor binds against the window's decor view, so ids
 * are searched across the whole window.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. The first unbind sets this to null, and that is how a repeated unbind
     * is detected.
     */
    private AboutActivity target;

    /**
     * Click sources are held only for unbind. The activity does not keep them, except
     * tv_go_update, which is also its updateView.
     */
    private View viewGoUpdate;

    private View viewProductIntro;

    private View viewOfficialAccounts;

    private View viewParentsOfficialAccounts;

    private View viewContactNumber;

    private View viewResponsibilityDeclare;

    private View viewPrivatePolicy;

    private View viewUserAgreement;

    private View viewReport;

    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        this.target = aboutActivity;
        // Each lookup passes a description naming the field or method the view is needed for.
        aboutActivity.versionView = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'versionView'", TextView.class);
        // tv_go_update is both the updateView field and a click source, so it is found once and
        // then cast rather than looked up twice.
        View view2 = Utils.findRequiredView(view, R.id.tv_go_update, "field 'updateView' and method 'onViewClick'");
        aboutActivity.updateView = Utils.castView(view2, R.id.tv_go_update, "field 'updateView'", TextView.class);
        this.viewGoUpdate = view2;
        // Every listener passes the clicked view through, so the single onViewClick handler can
        // switch on its id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        aboutActivity.webAddressView = Utils.findRequiredViewAsType(view, R.id.tv_web_address, "field 'webAddressView'", TextView.class);
        // Rows with no field in the activity are looked up only to attach the listener and are
        // remembered here for unbind.
        View view3 = Utils.findRequiredView(view, R.id.tv_product_intro, "method 'onViewClick'");
        this.viewProductIntro = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.tv_lanvatia_wechat_official_accounts, "method 'onViewClick'");
        this.viewOfficialAccounts = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.tv_parents_wechat_official_accounts, "method 'onViewClick'");
        this.viewParentsOfficialAccounts = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.tv_contact_number, "method 'onViewClick'");
        this.viewContactNumber = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.tv_responsibility_declare, "method 'onViewClick'");
        this.viewResponsibilityDeclare = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.tv_private_policy, "method 'onViewClick'");
        this.viewPrivatePolicy = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.tv_user_agreement, "method 'onViewClick'");
        this.viewUserAgreement = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
        View view10 = Utils.findRequiredView(view, R.id.tv_report, "method 'onViewClick'");
        this.viewReport = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                aboutActivity.onViewClick(view);
            }
        });
    }

    /**
     * Clears target first, then the activity's view fields, then each listener before dropping the
     * view reference. After this the activity's fields are null and must not be used.
     */
    @Override
    public void unbind() {
        AboutActivity aboutActivity = this.target;
        if (aboutActivity != null) {
            this.target = null;
            aboutActivity.versionView = null;
            aboutActivity.updateView = null;
            aboutActivity.webAddressView = null;
            // Listeners are set to null because each anonymous listener captures the activity,
            // which would otherwise stay reachable through the views.
            this.viewGoUpdate.setOnClickListener(null);
            this.viewGoUpdate = null;
            this.viewProductIntro.setOnClickListener(null);
            this.viewProductIntro = null;
            this.viewOfficialAccounts.setOnClickListener(null);
            this.viewOfficialAccounts = null;
            this.viewParentsOfficialAccounts.setOnClickListener(null);
            this.viewParentsOfficialAccounts = null;
            this.viewContactNumber.setOnClickListener(null);
            this.viewContactNumber = null;
            this.viewResponsibilityDeclare.setOnClickListener(null);
            this.viewResponsibilityDeclare = null;
            this.viewPrivatePolicy.setOnClickListener(null);
            this.viewPrivatePolicy = null;
            this.viewUserAgreement.setOnClickListener(null);
            this.viewUserAgreement = null;
            this.viewReport.setOnClickListener(null);
            this.viewReport = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * Uses the decor view as root, so views anywhere in the window can be found, not only those
     * inside the content layout.
     */
    public AboutActivity_ViewBinding(AboutActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }
}
