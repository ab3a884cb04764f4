/*
 * Connects the views of the AI expert interpretation layout to fields of
 * DialogAiExpertInterpretation and sends clicks from seven views to its single onViewClicked(View)
 * handler. The constructor does every lookup against one root view, writes the results straight
 * into the dialog's fields, and keeps its own references to the clickable views. unbind() reverses
 * this: it nulls every field it filled on the dialog, detaches each listener and drops its own
 * references. The target field marks the binding as live, so unbind() does its work only once.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogAiExpertInterpretation_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields get filled. The first unbind() sets it to null, so any later call
     * only reports that the bindings are already cleared.
     */
    private DialogAiExpertInterpretation target;
    /**
     * Clickable views are held here as plain View references, apart from the dialog's typed
     * fields. This lets unbind() remove their listeners even after it has nulled the dialog's
     * fields.
     */
    private View ivCloseView;
    /**
     * The two tip views have no field on the dialog. This class keeps the only reference to them,
     * and uses it solely to detach their listeners.
     */
    private View rtvLoseSymbolTipView;
    private View rtvLoseWordTipView;
    private View tvLevelWordUnfoldView;
    private View tvLoseSymbolUnfoldView;
    private View tvLossWordUnfoldView;
    private View tvMoreWordUnfoldView;

    /**
     * Every id is looked up under the given root view, and each lookup's description string names
     * the field or method that depends on that view. A clickable view is found once as a plain
     * View and then cast, so one lookup serves both the dialog's field and the listener.
     */
    public DialogAiExpertInterpretation_ViewBinding(final DialogAiExpertInterpretation dialogAiExpertInterpretation, View view) {
        this.target = dialogAiExpertInterpretation;
        View ivClose = Utils.findRequiredView(view, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        dialogAiExpertInterpretation.iv_close = Utils.castView(ivClose, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.ivCloseView = ivClose;
        // Every listener in this constructor passes the clicked view itself to onViewClicked. The
        // dialog therefore tells the seven sources apart by the view it receives, not by separate
        // handler methods.
        ivClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAiExpertInterpretation.onViewClicked(view2);
            }
        });
        // Views nobody listens to are found and typed in one step.
        dialogAiExpertInterpretation.iv_ai_expert_lump = Utils.findRequiredViewAsType(view, R.id.iv_ai_expert_lump, "field 'iv_ai_expert_lump'", ImageView.class);
        dialogAiExpertInterpretation.tv_ai_expert_title = Utils.findRequiredViewAsType(view, R.id.tv_ai_expert_title, "field 'tv_ai_expert_title'", TextView.class);
        dialogAiExpertInterpretation.tv_ai_expert = Utils.findRequiredViewAsType(view, R.id.tv_ai_expert, "field 'tv_ai_expert'", TextView.class);
        dialogAiExpertInterpretation.gp_ai_expert = Utils.findRequiredViewAsType(view, R.id.gp_ai_expert, "field 'gp_ai_expert'", Group.class);
        dialogAiExpertInterpretation.integrityValueView = Utils.findRequiredViewAsType(view, R.id.tv_integrity_value, "field 'integrityValueView'", TextView.class);
        dialogAiExpertInterpretation.accuracyValueView = Utils.findRequiredViewAsType(view, R.id.tv_accuracy_value, "field 'accuracyValueView'", TextView.class);
        dialogAiExpertInterpretation.fluencyValueView = Utils.findRequiredViewAsType(view, R.id.tv_fluency_value, "field 'fluencyValueView'", TextView.class);
        dialogAiExpertInterpretation.speedValueView = Utils.findRequiredViewAsType(view, R.id.tv_speed_value, "field 'speedValueView'", TextView.class);
        dialogAiExpertInterpretation.rtvSpeed = Utils.findRequiredViewAsType(view, R.id.rtv_speed, "field 'rtvSpeed'", RadiusTextView.class);
        // Each of the four sections (loss word, lose symbol, more word, level word) is bound the
        // same way: a clickable unfold TextView, a RecyclerView for its items, and a Group that
        // shows or hides the section as a unit.
        View tvLossWordUnfold = Utils.findRequiredView(view, R.id.tv_loss_word_unfold, "field 'tv_loss_word_unfold' and method 'onViewClicked'");
        dialogAiExpertInterpretation.tv_loss_word_unfold = Utils.castView(tvLossWordUnfold, R.id.tv_loss_word_unfold, "field 'tv_loss_word_unfold'", TextView.class);
        this.tvLossWordUnfoldView = tvLossWordUnfold;
        tvLossWordUnfold.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAiExpertInterpretation.onViewClicked(view2);
            }
        });
        dialogAiExpertInterpretation.rv_loss_word = Utils.findRequiredViewAsType(view, R.id.rv_loss_word, "field 'rv_loss_word'", RecyclerView.class);
        dialogAiExpertInterpretation.gp_loss_word = Utils.findRequiredViewAsType(view, R.id.gp_loss_word, "field 'gp_loss_word'", Group.class);
        // Lose symbol section: its unfold view shares the common onViewClicked handler.
        View tvLoseSymbolUnfold = Utils.findRequiredView(view, R.id.tv_lose_symbol_unfold, "field 'tv_lose_symbol_unfold' and method 'onViewClicked'");
        dialogAiExpertInterpretation.tv_lose_symbol_unfold = Utils.castView(tvLoseSymbolUnfold, R.id.tv_lose_symbol_unfold, "field 'tv_lose_symbol_unfold'", TextView.class);
        this.tvLoseSymbolUnfoldView = tvLoseSymbolUnfold;
        tvLoseSymbolUnfold.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAiExpertInterpretation.onViewClicked(view2);
            }
        });
        dialogAiExpertInterpretation.rv_lose_symbol = Utils.findRequiredViewAsType(view, R.id.rv_lose_symbol, "field 'rv_lose_symbol'", RecyclerView.class);
        dialogAiExpertInterpretation.gp_lose_symbol = Utils.findRequiredViewAsType(view, R.id.gp_lose_symbol, "field 'gp_lose_symbol'", Group.class);
        // More word section, bound the same way as the two before it.
        View tvMoreWordUnfold = Utils.findRequiredView(view, R.id.tv_more_word_unfold, "field 'tv_more_word_unfold' and method 'onViewClicked'");
        dialogAiExpertInterpretation.tv_more_word_unfold = Utils.castView(tvMoreWordUnfold, R.id.tv_more_word_unfold, "field 'tv_more_word_unfold'", TextView.class);
        this.tvMoreWordUnfoldView = tvMoreWordUnfold;
        tvMoreWordUnfold.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAiExpertInterpretation.onViewClicked(view2);
            }
        });
        dialogAiExpertInterpretation.rv_more_word = Utils.findRequiredViewAsType(view, R.id.rv_more_word, "field 'rv_more_word'", RecyclerView.class);
        dialogAiExpertInterpretation.gp_more_word = Utils.findRequiredViewAsType(view, R.id.gp_more_word, "field 'gp_more_word'", Group.class);
        // Level word section, the last of the four unfold/list/group sets.
        View tvLevelWordUnfold = Utils.findRequiredView(view, R.id.tv_level_word_unfold, "field 'tv_level_word_unfold' and method 'onViewClicked'");
        dialogAiExpertInterpretation.tv_level_word_unfold = Utils.castView(tvLevelWordUnfold, R.id.tv_level_word_unfold, "field 'tv_level_word_unfold'", TextView.class);
        this.tvLevelWordUnfoldView = tvLevelWordUnfold;
        tvLevelWordUnfold.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAiExpertInterpretation.onViewClicked(view2);
            }
        });
        dialogAiExpertInterpretation.rv_level_word = Utils.findRequiredViewAsType(view, R.id.rv_level_word, "field 'rv_level_word'", RecyclerView.class);
        dialogAiExpertInterpretation.gp_level_word = Utils.findRequiredViewAsType(view, R.id.gp_level_word, "field 'gp_level_word'", Group.class);
        // The scroll view, the dimensions layout and the loading image complete the typed fields;
        // none of them is clickable.
        dialogAiExpertInterpretation.sv = Utils.findRequiredViewAsType(view, R.id.sv, "field 'sv'", ScrollView.class);
        dialogAiExpertInterpretation.rll_dimens = Utils.findRequiredViewAsType(view, R.id.rll_dimens, "field 'rll_dimens'", RadiusLinearLayout.class);
        dialogAiExpertInterpretation.iv_loading = Utils.findRequiredViewAsType(view, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        // Found only so it can be clicked; the dialog gets no field for this view.
        View rtvLoseWordTip = Utils.findRequiredView(view, R.id.rtv_lose_word_tip, "method 'onViewClicked'");
        this.rtvLoseWordTipView = rtvLoseWordTip;
        rtvLoseWordTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAiExpertInterpretation.onViewClicked(view2);
            }
        });
        // The symbol tip, like the word tip, is bound for its click alone.
        View rtvLoseSymbolTip = Utils.findRequiredView(view, R.id.rtv_lose_symbol_tip, "method 'onViewClicked'");
        this.rtvLoseSymbolTipView = rtvLoseSymbolTip;
        rtvLoseSymbolTip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAiExpertInterpretation.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local and nulls target before clearing anything. A repeated call
        // then goes straight to the report and never touches the views again.
        DialogAiExpertInterpretation dialogAiExpertInterpretation = this.target;
        if (dialogAiExpertInterpretation != null) {
            this.target = null;
            // Clears exactly the 25 fields set in the constructor. A field added to the
            // constructor must also be added here, or the dialog keeps a reference to that view
            // after unbinding.
            dialogAiExpertInterpretation.iv_close = null;
            dialogAiExpertInterpretation.iv_ai_expert_lump = null;
            dialogAiExpertInterpretation.tv_ai_expert_title = null;
            dialogAiExpertInterpretation.tv_ai_expert = null;
            dialogAiExpertInterpretation.gp_ai_expert = null;
            dialogAiExpertInterpretation.integrityValueView = null;
            dialogAiExpertInterpretation.accuracyValueView = null;
            dialogAiExpertInterpretation.fluencyValueView = null;
            dialogAiExpertInterpretation.speedValueView = null;
            dialogAiExpertInterpretation.rtvSpeed = null;
            dialogAiExpertInterpretation.tv_loss_word_unfold = null;
            dialogAiExpertInterpretation.rv_loss_word = null;
            dialogAiExpertInterpretation.gp_loss_word = null;
            dialogAiExpertInterpretation.tv_lose_symbol_unfold = null;
            dialogAiExpertInterpretation.rv_lose_symbol = null;
            dialogAiExpertInterpretation.gp_lose_symbol = null;
            dialogAiExpertInterpretation.tv_more_word_unfold = null;
            dialogAiExpertInterpretation.rv_more_word = null;
            dialogAiExpertInterpretation.gp_more_word = null;
            dialogAiExpertInterpretation.tv_level_word_unfold = null;
            dialogAiExpertInterpretation.rv_level_word = null;
            dialogAiExpertInterpretation.gp_level_word = null;
            dialogAiExpertInterpretation.sv = null;
            dialogAiExpertInterpretation.rll_dimens = null;
            dialogAiExpertInterpretation.iv_loading = null;
            // Listeners are detached before the references are dropped. The views may outlive this
            // binding, and their anonymous listeners would otherwise keep the dialog reachable.
            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
            this.tvLossWordUnfoldView.setOnClickListener(null);
            this.tvLossWordUnfoldView = null;
            this.tvLoseSymbolUnfoldView.setOnClickListener(null);
            this.tvLoseSymbolUnfoldView = null;
            this.tvMoreWordUnfoldView.setOnClickListener(null);
            this.tvMoreWordUnfoldView = null;
            this.tvLevelWordUnfoldView.setOnClickListener(null);
            this.tvLevelWordUnfoldView = null;
            this.rtvLoseWordTipView.setOnClickListener(null);
            this.rtvLoseWordTipView = null;
            this.rtvLoseSymbolTipView.setOnClickListener(null);
            this.rtvLoseSymbolTipView = null;
            return;
        }
        // Reached on the second and any later call, when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
