/*
 * A bottom sheet listing the units of the book being arranged, each followed by its sections
 * (the first being "all chapters"); tapping a section hands it to the OnSectionSelectedListener
 * and closes the sheet. The header shows the book's cover and name and its number of units; the
 * section on show is ticked. refresh redraws it from the book, updateData swaps the book.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvatia.teacher.chivoxonline.entity.ImproveTextbookEntity.Unit;
import com.lanvatia.teacher.chivoxonline.entity.ImproveTextbookEntity.Unit.Section;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaskData;

/**
 * refresh writes to the bound view fields, so the constructor binds first and only then calls
 * updateData.
 */
public class SelectSectionDialog extends BottomSheetDialog {
    ImageView ivDrag;
    RecyclerView recyclerView;
    TextView bookNameView;
    TextView chapterInfoView;
    ImageView coverView;
    ImageView ivLabel;

    /**
     * Must be non-null once built, because refresh and the adapter's convert both dereference it.
     */
    private TaskData book;
    private OnSectionSelectedListener listener;
    private Unbinder unbinder;
    /**
     * Units and sections share one flat list of Objects, and convert and onRowClicked tell them
     * apart with instanceof.
     */
    private final BaseQuickAdapter<Object, BaseViewHolder> adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_simple) {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Sections are indented by four spaces under their unit. The tick compares by identity
            // with the progress section, so it shows only for that very Section object in book,
            // never for an equal copy, and units never match.
            helper.setText(R.id.tv_name, item instanceof Unit ? ((Unit) item).getUnitName() : "    " + ((Section) item).getName())
                    .setVisible(R.id.iv_selected, item == book.getProgress().getSection());
        }
    };

    public interface OnSectionSelectedListener {
        void onSectionSelected(Section section);
    }

    public SelectSectionDialog(Context context, TaskData book) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_select_section, null);
        setContentView(view);
        // Must come before the layout manager and adapter are set, because recyclerView is one of
        // the bound fields.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // position indexes the flat list of rows built in refresh.
        adapter.setOnItemClickListener((a, v, position) -> onRowClicked(position));
        updateData(book);
    }

    public void setOnSectionSelectedListener(OnSectionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the book and redraws at once, so the tick follows the new book's progress.
     */
    public void updateData(TaskData book) {
        this.book = book;
        refresh();
    }

    public void refresh() {
        bookNameView.setText(book.getBookName());
        // Counts units only. For example, a book with 3 units shows 共3个单元 whatever its number of
        // sections.
        chapterInfoView.setText("共" + book.getUnits().size() + "个单元");
        GlideManager.loadRoundImg(book.getCoverUrl(), coverView, 4f);
        // Flattens the book unit by unit. Units A(a1,a2) and B(b1) give the rows A, a1, a2, B, b1.
        List<Object> rows = new ArrayList<>();
        for (Unit unit : book.getUnits()) {
            rows.add(unit);
            rows.addAll(unit.getSections());
        }
        adapter.setNewData(rows);
    }

    private void onRowClicked(int position) {
        Object row = adapter.getItem(position);
        // Taps on unit rows are ignored: the sheet stays open and nothing is reported.
        if (row instanceof Section) {
            if (listener != null) {
                // The listener is called before dismiss. Without a listener, a tap only closes the
                // sheet.
                listener.onSectionSelected((Section) row);
            }
            dismiss();
        }
    }

    /** The cover closes the sheet. */
    public void onViewClicked(View view) {
        // Closes the sheet whatever the id of the clicked view.
        dismiss();
    }

    /**
     * Clears the bound view fields. A second call does nothing, because the unbinder is nulled.
     * After release, refresh and updateData would meet null views.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
