/*
 * Shows one notice fetched by id. The launching intent supplies id, nid and a read flag, and
 * loadData requests the detail. The reply fills the title, the date and a content view whose web
 * addresses become tappable. Links are found with a regular expression and then located in order
 * in the text, so each occurrence gets its own spans. An unread notice also sets a RESULT_OK
 * result carrying its id back to the caller.
 */
package com.lanvatia.teacher.chivoxonline.module.notices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LinkSpan;
import unnamed.NoticeDetail;

public class NoticeDetailActivity extends FastTitleActivity {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_date) TextView tv_date;
    @BindView(R.id.tv_content) TextView tv_content;

    private int id;
    private String nid;
    private int is_read;

    @Override
    public int getContentLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(true)
                .setDividerHeight(1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // id and is_read default to 0 when the extra is absent; nid falls back to the empty
        // string.
        this.id = getIntent().getIntExtra("id", 0);
        this.nid = getIntent().getStringExtra("nid");
        if(TextUtils.isEmpty(this.nid)) this.nid = "";
        is_read = getIntent().getIntExtra("is_read", 0);
    }

    @Override
    public void loadData() {
        // The request is disposed when the activity reaches DESTROY, so _onNext does not run
        // against a destroyed screen; the detail is shown before the read result is set.
        ApiRepository.getInstance().showMsgDetail(id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<NoticeDetail>() {
                    @Override
                    public void _onNext(NoticeDetail noticeDetail) {
                        showDetail(noticeDetail);
                        sendReadResult();
                    }
                });

    }

    public final void showDetail(NoticeDetail noticeDetail) {
        tv_title.setText(noticeDetail.getTitle());
        tv_date.setText(noticeDetail.getDate());
        // Turns each literal backslash-n pair into a real line break, so the characters a,
        // backslash, n, b become "a" on one line and "b" on the next.
        String content = noticeDetail.getContent().replace("\\n", "\n");
        tv_content.setText(buildLinkText(content));
        // A ClickableSpan only receives taps when the TextView uses a link movement method.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void sendReadResult() {
        // A notice already marked read (is_read == 1) leaves the activity result unset.
        if(is_read == 1) return;
        Intent intent = getIntent();
        intent.putExtra("id", id);
        setResult(Activity.RESULT_OK, intent);
    }
    //return SpannableString containing content with clickable links
    public final SpannableString buildLinkText(String content) {
        List<String> links = extractLinks(content);
        SpannableString span = new SpannableString(content);
        int pos = 0;
        for (int i = 0; i < links.size(); i++) {
            if(pos >= content.length()) break;
            final String link = links.get(i);
            int start = content.indexOf(link, pos); //identical links may repeat; search from the end of the previous one
            //so they are matched in order of appearance
            int end = start + link.length();
            pos = end;
            // All three spans cover the same start-to-end range; EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the span.
            span.setSpan(new LinkSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(link.contains("?")) {
                        WebViewActivity.start(mContext, link + "&stamp=" + new Date().getTime());
                    } else {
                        WebViewActivity.start(mContext, link + "?stamp=" + new Date().getTime());
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary_N1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    public final List<String> extractLinks(String text) {
        List<String> links = new ArrayList<>();
        //use https\http as head of link; text without an explicit head is not treated as a link
        String contents = "(https:\\/\\/|http:\\/\\/)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+\\.?[\\/\\w*]*";
        // Each host label is 1 to 63 letters, digits or hyphens and starts with a letter or digit,
        // and at least two labels are required. An optional dot and a run of slashes, word
        // characters and asterisks may follow; a character such as ? or = ends the match.
        Pattern pattern = Pattern.compile(contents);
        Matcher matcher = pattern.matcher(text);
        // Matches come left to right, so the list follows the order of appearance, which
        // buildLinkText relies on.
        while (matcher.find()) {
            links.add(matcher.group(0));
        }
        return links;
    }
}
