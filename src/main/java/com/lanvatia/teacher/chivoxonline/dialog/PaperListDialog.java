/*
 * Bottom sheet of the essay screen listing the essay papers already made (the topic paper bank);
 * picking one hands it to the assignment screen as a one-topic paper, like a freshly saved prompt.
 * The request is dropped when the host screen is destroyed.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.module.assign.AssignActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PaperItem;
import unnamed.PaperPageResult;

/**
 * The papers are fetched once, when the dialog is constructed, and the list is not reloaded
 * afterwards.
 */
public class PaperListDialog extends BottomSheetDialog {
    /**
     * Kept in the same order as the adapter's rows, so a row's position minus the header maps to
     * its paper.
     */
    private final List<PaperItem> papers = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final TextView empty;

    public PaperListDialog(Context context, RxAppCompatActivity host) {
        super(context);
        ListView list = new ListView(context);
        empty = new TextView(context);
        empty.setText("加载中…");
        empty.setPadding(48, 48, 48, 48);
        // The status text is a non-selectable header at position 0, so paper rows start at
        // position 1.
        list.addHeaderView(empty, null, false);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Subtracts one for the header. With two papers, tapping the second row gives position 2
        // and papers.get(1).
        list.setOnItemClickListener((parent, view, position, id) -> assign(papers.get(position - 1)));
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only page 1 with a size of 50 is requested, so papers beyond the first 50 are not
        // listed. bindUntilEvent(DESTROY) ends the request along with the host activity, and no
        // callback runs after that.
        ApiRepository.getInstance().getPaperBank(1, 50)
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<PaperPageResult>() {
                    @Override
                    public void _onNext(PaperPageResult page) {
                        // A null paper list counts as empty, which leads to the "no topics" text.
                        if (page.getPapers() != null) papers.addAll(page.getPapers());
                        // Names are added only after papers is filled, so adapter rows and papers
                        // stay aligned.
                        for (PaperItem paper : papers) adapter.add(paper.getPaperName());
                        empty.setText(papers.isEmpty() ? "还没有作文题目" : "选择已有的作文题目");
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // The error text replaces the status line. The list stays empty, so
                        // nothing can be picked.
                        empty.setText(e.getMessage());
                    }
                });
    }

    /**
     * Closes the sheet and then starts AssignActivity with the extras for a one-topic paper scored
     * 100 with an empty time. The classes chosen earlier are taken from App.selectClassType and
     * App.selectClassListIds. App.arrangeRoute is set to 2 before the start, so the next screen
     * sees it.
     */
    private void assign(PaperItem paper) {
        dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("type", "paper");
        bundle.putString("paperId", String.valueOf(paper.getPaperId()));
        bundle.putInt("intoType", 1);
        bundle.putInt("totalTopicCount", 1);
        bundle.putInt("score", 100);
        bundle.putString("time", "");
        bundle.putString("buildWay", "paper");
        bundle.putString("titleName", paper.getPaperName());
        bundle.putString("selectType", App.selectClassType);
        bundle.putString("ids", App.selectClassListIds);
        App.arrangeRoute = 2;
        FastUtil.startActivity(getContext(), AssignActivity.class, bundle);
    }
}
