/*
 * Lets the user edit which papers belong to a holiday plan. Papers are split into a selected
 * section and a spare section, each with a header, in a two-column grid, and the add and delete
 * icons move papers between the two. The selection flag on each PaperItem is the only real
 * state: rebuildItemList re-reads those flags to refill both groups and the flat list the adapter
 * shows. Adding is capped by planCount, removing always keeps at least one paper, and saving hands
 * the selected group to the listener.
 */
package com.lanvatia.teacher.chivoxonline.module.home.holiday;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialog;
import unnamed.DrawableUtil;
import unnamed.EditHolidayPaperAdapter;
import unnamed.PaperGroup;
import unnamed.PaperItem;

public class EditHolidayDialog extends BaseDialog {

    @BindView(R.id.btn_save)
    Button saveButton;
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private Context context;
    private EditListener onEditListener;

    /**
     * Upper bound on selected papers; it can change later through updatePlanCount.
     */
    private int planCount;
    /**
     * Held as passed in, and the dialog toggles isSelected on these objects directly.
     */
    private List<PaperItem> paperListItems;
    /**
     * The same list instance is read by the adapter and the span lookup, so it is cleared and
     * refilled in place rather than replaced.
     */
    private final List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
    private EditHolidayPaperAdapter editHolidayPaperAdapter;
    private final PaperGroup selectGroup = new PaperGroup("已选内容");
    private final PaperGroup deleteGroup = new PaperGroup("备选内容");

    public EditHolidayDialog(Context context, int selectCount, List<PaperItem> papers, EditListener onEditListener) {
        super(context);
        this.context = context;
        this.planCount = selectCount;
        this.paperListItems = papers;
        this.onEditListener = onEditListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_paper;
    }

    @Override
    public void initView() {
        saveButton.setBackground(DrawableUtil.createRoundDrawable(context, 0xFF3CC668, 25));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        rebuildItemList();

        editHolidayPaperAdapter = new EditHolidayPaperAdapter(multiItemEntityList);
        recyclerView.setAdapter(editHolidayPaperAdapter);

        //  试卷两列显示，其余占满整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int itemType) {
                MultiItemEntity multiItemEntity = multiItemEntityList.get(itemType);
                // Rows of type 4 take one of the two columns, so they sit two to a row, while
                // every other row spans the full width. The argument is used as a position into
                // multiItemEntityList.
                return multiItemEntity.getItemType() == 4 ? 1 : 2;
            }
        });

        editHolidayPaperAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
            int id = view.getId();
            if (id == R.id.iv_add) {
                // Example: with planCount 3 and three papers already selected, a further add is
                // refused with a toast.
                if (selectGroup.getPapers() != null && selectGroup.getPapers().size() < planCount) {
                    ((PaperItem) item).setSelected(true);
                    rebuildItemList();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show("根据布置计划最多可选" + planCount + "套试卷，可先移除后再添加");
                }
            } else if (id == R.id.iv_delete) {
                // Removal is refused when it would leave the selected section empty.
                if (selectGroup.getPapers() != null && selectGroup.getPapers().size() > 1) {
                    ((PaperItem) item).setSelected(false);
                    rebuildItemList();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show("至少选择1套试卷");
                }
            }
        });
    }

    @OnClick({R.id.btn_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                if (onEditListener != null) {
                    // Passes the same PaperGroup instance that rebuildItemList clears and refills,
                    // so its contents change if the list is rebuilt after saving.
                    onEditListener.onEditSelected(selectGroup);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Must be called after initView, because it uses the adapter created there.
     */
    public void updatePlanCount(int count) {
        this.planCount = count;
        rebuildItemList();
        editHolidayPaperAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    public final void rebuildItemList() {
        multiItemEntityList.clear();

        // Both groups are emptied first so that each paper lands in exactly one of them per
        // rebuild.
        selectGroup.clearPapers();
        deleteGroup.clearPapers();

        for (PaperItem paper : paperListItems) {
            if (paper.isSelected()) {
                selectGroup.addPaper(paper);
            } else {
                deleteGroup.addPaper(paper);
            }
        }

        // The selected header is added whenever its list exists, even with no papers. The spare
        // section appears only when it holds at least one paper.
        if (selectGroup.getPapers() != null) {
            multiItemEntityList.add(selectGroup);

            int selectCount = selectGroup.getPapers().size();
            // The count text receives the number selected and the remaining allowance; for
            // example, planCount 5 with 3 selected passes 3 and 2.
            selectGroup.setCountText(context.getString(R.string.holiday_select_count, selectCount, planCount - selectCount));

            multiItemEntityList.addAll(selectGroup.getPapers());
        }

        if (deleteGroup.getPapers() != null && deleteGroup.getPapers().size() > 0) {
            multiItemEntityList.add(deleteGroup);

            deleteGroup.setTitle("备选内容(" + deleteGroup.getPapers().size() + "套)");

            multiItemEntityList.addAll(deleteGroup.getPapers());
        }
    }

    public interface EditListener {
        void onEditSelected(PaperGroup selectGroup);
    }
}
