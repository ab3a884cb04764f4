package com.lanvatia.teacher.chivoxonline.module.notices;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.module.activity.FastRefreshLoadActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import unnamed.NoticeAdapter;
import unnamed.NoticeList;
import unnamed.PageInfo;
import unnamed.SobotInfoUtil;
import unnamed.UserInfo;
import unnamed.UserShowResponse;

public class NoticesActivity extends FastRefreshLoadActivity<NoticeList.Notice> {

    public static final int REQUEST_CODE_SET_READ = 1;
    public static final int REQUEST_CODE_SOBOT_READ = 2;
    private TextView mainTextView;
    private int un_read_count;
    private NoticeAdapter mAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_notices;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        LinearLayout linearLayout = titleBar.getLinearLayout(Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.layout_notices_title, linearLayout, false);

        view.findViewById(R.id.iv_clean_up).setOnClickListener(v -> onCleanUpClick(v));
        mainTextView = (TextView) view.findViewById(R.id.tv_main_text);

        titleBar.addCenterAction(titleBar.new ViewAction(view));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        mAdapter = new NoticeAdapter();
        return mAdapter;
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder statusBuilder) {
        statusBuilder.setDefaultEmptyText(R.string.no_data);
        statusBuilder.setEmptyLayout(R.layout.layout_low_empty);
        statusBuilder.setDefaultEmptyImg(R.mipmap.ic_tblx_empty);
        statusBuilder.setDefaultEmptyClickViewVisible(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        un_read_count = getIntent().getIntExtra("un_read_count", 0);
    }

    @Override
    public void loadData(int page) {
        ApiRepository.getInstance().noticeList(page + 1, 20)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<NoticeList>() {
                    @Override
                    public void _onNext(NoticeList response) {
                        List<NoticeList.Notice> data = new ArrayList<>();
                        if(page == 0) {
                            //Add sobot item on first page
                            NoticeList.Notice noticeItem = new NoticeList.Notice();
                            noticeItem.setTitle("客服消息");
                            noticeItem.setType("sobot");
                            int unRead = ZCSobotApi.getUnReadMessage(mContext, SobotInfoUtil.getPartnerId());
                            noticeItem.setContent(unRead > 0 ? getString(R.string.has_service_msg) : getString(R.string.no_un_read_msg));
                            noticeItem.setIsRead(unRead == 0 ? 1 : 0);
                            setItemTime(noticeItem);
                            data.add(noticeItem);
                        }
                        data.addAll(response.getList());
                        refreshUnReadCount();
                        PageInfo pageInfo = response.getPageInfo();
                        pageInfo.setPage(pageInfo.getPage() + 1);
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), data, null, AppUtil.hasMorePage(response.getPageInfo()));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(REQUEST_CODE_SET_READ == requestCode && resultCode == Activity.RESULT_OK) {
            int readId = data.getIntExtra("id", 0);
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                NoticeList.Notice notice = (NoticeList.Notice) mAdapter.getData().get(i);
                if(notice.getId() == readId) {
                    notice.setIsRead(1);
                    mAdapter.notifyItemChanged(i);
                    refreshUnReadCount();
                    break;
                }
            }
        } else if(REQUEST_CODE_SOBOT_READ == requestCode) {
            ZCSobotApi.clearUnReadNumber(NoticesActivity.this, SobotInfoUtil.getPartnerId());
            NoticeList.Notice noticeItem = (NoticeList.Notice) mAdapter.getData().get(0);
            noticeItem.setContent(getString(R.string.no_un_read_msg));
            noticeItem.setIsRead(1);
            setItemTime(noticeItem);
            mAdapter.notifyItemChanged(0);

            refreshUnReadCount();
        }
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<NoticeList.Notice, BaseViewHolder> adapter, View view, int position) {
        NoticeList.Notice item = (NoticeList.Notice) mAdapter.getData().get(position);
        if("sobot".equals(item.getType())) {
            ApiRepository.getInstance().userShow()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<UserShowResponse>() {
                        @Override
                        public void _onNext(UserShowResponse userInfo) {
                            Information information = SobotInfoUtil.buildInformation(userInfo);
                            ZCSobotApi.openZCChat(NoticesActivity.this, information);
                        }
                    });
        } else {
            //route to notice detail
            Bundle bundle = new Bundle();
            bundle.putInt("is_read", item.getIsRead());
            bundle.putInt("id", item.getId());
            FastUtil.startActivityForResult(NoticesActivity.this, NoticeDetailActivity.class, bundle, REQUEST_CODE_SET_READ);
        }
    }

    public final void onCleanUpClick(View view) {
        if(un_read_count > 0) new MyAlertDialog(NoticesActivity.this).new Builder()
                .setTitle(getString(R.string.tip)).setContent("确认清空全部未读消息和通知吗？")
                .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> onClearConfirmed(dialog, which))
                .build().show();
    }

    public final void onClearConfirmed(DialogInterface dialog, int which) {
        markAllRead();
    }

    public final void markAllRead() {
        ZCSobotApi.clearUnReadNumber(mContext, SobotInfoUtil.getPartnerId());
        ApiRepository.getInstance().setAllNoticeRead()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Object>() {
                    @Override
                    public void _onNext(Object obj) {}
                });
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            NoticeList.Notice noticeItem = (NoticeList.Notice) mAdapter.getData().get(i);
            if(!noticeItem.isRead()) {
                noticeItem.setIsRead(1);
            }
        }
        mAdapter.notifyDataSetChanged();
        refreshUnReadCount();
    }

    public final void setItemTime(NoticeList.Notice item) {
        item.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    public final void refreshUnReadCount() {
        ApiRepository.getInstance().teacherUser().compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new FastObserver<UserInfo>() {
                    @Override
                    public void _onNext(UserInfo userInfo) {
                        if(null != userInfo) {
                            int unReadMessage = ZCSobotApi.getUnReadMessage(mContext, SobotInfoUtil.getPartnerId());
                            un_read_count = userInfo.getUnReadCount() + unReadMessage;
                            NoticesActivity.this.mainTextView.setText(getString(R.string.notices, un_read_count > 99 ? "99+" : String.valueOf(un_read_count)));
                        }
                    }
                });
    }

}
