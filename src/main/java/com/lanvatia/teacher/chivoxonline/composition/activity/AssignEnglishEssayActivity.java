/*
 * Lets a teacher write an English essay prompt, optionally attach one image, save both as a paper
 * on the server, and then open either the assignment screen or a test-drive screen for that paper.
 * An image comes from the camera or the album, always passes through the cropper, and is then
 * uploaded by an UploadManager that uses a cached upload token. The single current PhotoItem and
 * its upload status drive which overlay the image area shows and whether saving is allowed. The
 * OCR camera can instead fill the prompt text through an event. Prompt history is fetched once on
 * load and can overwrite the text and image.
 */
package com.lanvatia.teacher.chivoxonline.composition.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.camera.entity.PhotoItem;
import com.lanvatia.teacher.chivoxonline.camera.imagecropper.CropImageActivity;
import com.lanvatia.teacher.chivoxonline.camera.ui.mycamera.MyCameraActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.dialog.PaperListDialog;
import com.lanvatia.teacher.chivoxonline.module.assign.AssignActivity;
import com.lanvatia.teacher.chivoxonline.module.testdrive.TestDriveActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.TestDriveItem;
import unnamed.UploadManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PermissionChecker;
import unnamed.ResourceUtils2;
import unnamed.UploadToken;
import unnamed.TopicHistoryItem;
import unnamed.StartAssignEvent;
import unnamed.ImagePreviewDialog;
import unnamed.TopicHistoryAdapter;
import unnamed.TopicSaveResult;
import unnamed.UriUtils;
import unnamed.GalleryOpener;
import unnamed.OcrTextEvent;

/**
 * Receives UploadManager callbacks for the one image it owns; callbacks for any other item are
 * ignored because that item has already been replaced or removed.
 */
public class AssignEnglishEssayActivity extends FastTitleActivity implements UploadManager.UploadCallback {

    /**
     * Request code for the crop screen, distinct from the album (2) and camera (100) codes handled
     * in onActivityResult.
     */
    private static final int REQ_CLIP_IMAGE = 50;

    @BindView(R.id.ll_select_question)
    LinearLayout llSelectQuestion;
    @BindView(R.id.ll_take_photo)
    LinearLayout llTakePhoto;
    @BindView(R.id.fl_image_container)
    FrameLayout flImageContainer;
    @BindView(R.id.iv_essay_image)
    ImageView ivEssayImage;
    @BindView(R.id.ll_upload_failed)
    LinearLayout llUploadFailed;
    @BindView(R.id.fl_upload_loading)
    FrameLayout flUploadLoading;
    @BindView(R.id.tv_upload_progress)
    TextView tvUploadProgress;
    @BindView(R.id.iv_delete_image)
    ImageView ivDeleteImage;
    @BindView(R.id.et_topic_content)
    EditText etTopicContent;
    @BindView(R.id.tv_ai_correct)
    TextView tvAiCorrect;
    @BindView(R.id.tv_assign)
    TextView tvAssign;

    /**
     * The one attached image, or null when none is attached; every upload callback and the submit
     * check compare against this reference.
     */
    private PhotoItem mPhotoItem;
    /**
     * Starts as an empty list so the history dialog shows its empty state before the request
     * answers or if it fails.
     */
    private List<TopicHistoryItem> historyList = new ArrayList<>();
    /**
     * Cached after the first successful token request and reused for later uploads and retries
     * while this activity lives.
     */
    private UploadToken mUploadToken;
    /**
     * Created in initView with this activity as its callback, and destroyed in onDestroy.
     */
    private UploadManager mUploadManager;

    @Override
    public int getContentLayout() {
        return R.layout.activity_assign_english_essay;
    }

    @Override
    public void setTitleBar(TitleBarView title) {
        // The right-side clock entry opens the history sheet built from historyList.
        title.setTitleMainText("布置英语作文")
                .setRightTextDrawable(R.mipmap.gray_clock)
                .setOnRightTextClickListener(v -> showHistoryDialog());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        llSelectQuestion.setOnClickListener(this::onViewClick);
        llTakePhoto.setOnClickListener(this::onViewClick);
        ivDeleteImage.setOnClickListener(v -> removeImage());
        ivEssayImage.setOnClickListener(v -> previewImage());
        llUploadFailed.setOnClickListener(v -> retryUpload());
        tvAiCorrect.setOnClickListener(this::onViewClick);
        tvAssign.setOnClickListener(this::onViewClick);
        // Must exist before any picked image reaches handlePickedImage or any history entry is
        // applied, because both call into it.
        mUploadManager = new UploadManager(this, this);
    }

    @Override
    public void loadData() {
        loadHistory();
    }

    /**
     * Routes the four clickable controls; the two submit buttons differ only in the goTestDrive
     * flag passed to saveTopic.
     */
    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_select_question) {
            // The dialog receives this activity as well as the context.
            new PaperListDialog(mContext, this).show();
        } else if (id == R.id.ll_take_photo) {
            showPhotoChooser();
        } else if (id == R.id.tv_ai_correct) {
            saveTopic(true);
        } else if (id == R.id.tv_assign) {
            saveTopic(false);
        }
    }

    private void showPhotoChooser() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_essay_photo_choose, null);
        dialog.setContentView(view);
        // Clears the sheet container's default background so the inflated layout's own background
        // shows through.
        View bottomSheet = dialog.findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        view.findViewById(R.id.tv_ocr_text).setOnClickListener(v -> openOcrCamera(dialog, v));
        view.findViewById(R.id.tv_upload_from_camera).setOnClickListener(v -> openCamera(dialog, v));
        view.findViewById(R.id.tv_upload_from_album).setOnClickListener(v -> openAlbum(dialog, v));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void openOcrCamera(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        // OCR needs both camera and storage access; the tag passed in the bundle is the one
        // onEvent later checks on the returned OcrTextEvent.
        if (hasCameraPermission() && hasStoragePermission()) {
            Bundle bundle = new Bundle();
            bundle.putString("intoType", "AssignEnglishEssayActivity");
            FastUtil.startActivity(mContext, MyCameraActivity.class, bundle);
        } else {
            AppUtil.showPermissionDialog(this, false, false, getResources().getString(R.string.open_ai_photo_desc), 6);
        }
    }

    private void openCamera(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        if (hasCameraPermission()) {
            // The captured photo comes back in onActivityResult under request code 100.
            GalleryOpener.openCamera(this);
        } else {
            AppUtil.showPermissionDialog(this, false, false, getResources().getString(R.string.open_camera_desc), 4);
        }
    }

    private void openAlbum(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        if (hasStoragePermission()) {
            // The chosen image comes back in onActivityResult under request code 2.
            GalleryOpener.openAlbum(this);
        } else {
            AppUtil.showPermissionDialog(this, false, false, getResources().getString(R.string.open_rw_desc), 5);
        }
    }

    /**
     * Bound to DESTROY so a late response is dropped after the activity is gone; a null list
     * becomes an empty list, and errors leave the previous list in place.
     */
    private void loadHistory() {
        ApiRepository.getInstance()
                .topicHistory()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<TopicHistoryItem>>() {
                    @Override
                    public void _onNext(List<TopicHistoryItem> list) {
                        historyList = list == null ? new ArrayList<>() : list;
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                    }
                });
    }

    private void showHistoryDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_requirement_history, null);
        dialog.setContentView(view);
        View bottomSheet = dialog.findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        RecyclerView rv = view.findViewById(R.id.rv_history);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        // With no records the list is hidden and the empty text shown; otherwise each row click
        // closes the sheet and asks before overwriting.
        if (historyList == null || historyList.size() == 0) {
            rv.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            rv.setLayoutManager(new LinearLayoutManager(this));
            TopicHistoryAdapter adapter = new TopicHistoryAdapter();
            adapter.setData(historyList);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener((data, position) -> {
                dialog.dismiss();
                showOverwriteDialog(data);
            });
        }

        dialog.show();
    }

    private void showOverwriteDialog(TopicHistoryItem item) {
        MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.new Builder()
                .setTitle("提示")
                .setContent("是否用这条记录覆盖当前输入的内容？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> fillFromHistory(item))
                .build()
                .show();
    }

    /**
     * Replaces the text, moves the cursor to its end, and discards any current image from the
     * manager before taking the record's image.
     */
    private void fillFromHistory(TopicHistoryItem item) {
        if (item == null) {
            return;
        }
        String content = item.getContent() == null ? "" : item.getContent();
        etTopicContent.setText(content);
        etTopicContent.setSelection(content.length());

        if (mPhotoItem != null) {
            mUploadManager.removeItem(mPhotoItem);
            mPhotoItem = null;
        }

        String url = item.getRemoteUrl();
        if (!TextUtils.isEmpty(url)) {
            // The new item has no local path, so retryUpload ignores it; marking it uploaded lets
            // checkCanSubmit pass and lets getRemoteUrlOrEmpty return its URL.
            mPhotoItem = new PhotoItem("");
            mPhotoItem.setRemoteUrl(url);
            // 2: already uploaded
            mPhotoItem.setUploadStatus(2);
            flImageContainer.setVisibility(View.VISIBLE);
            GlideManager.loadImg(resolveImageUrl(url), ivEssayImage);
            showImageReady();
        } else {
            // A record without an image also clears any image that was shown.
            hideImageArea();
        }
    }

    /**
     * Album and camera results both go through this crop step; only the crop result reaches
     * handlePickedImage.
     */
    private void cropImage(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.setData(uri);
        intent.putExtra("intoType", "AssignEnglishEssayUpload");
        startActivityForResult(intent, REQ_CLIP_IMAGE);
    }

    private void handlePickedImage(Uri uri) {
        // A URI that cannot be resolved to a file path is rejected before any state changes, so
        // the current image stays.
        String localPath = UriUtils.getPath(getApplicationContext(), uri);
        if (TextUtils.isEmpty(localPath)) {
            ToastUtil.show("图片无效");
            return;
        }
        // The previous item is removed from the manager before the reference is replaced, so its
        // late callbacks fail the identity check.
        if (mPhotoItem != null) {
            mUploadManager.removeItem(mPhotoItem);
        }
        mPhotoItem = new PhotoItem(localPath);
        mPhotoItem.setContentUri(uri);
        // 0: waiting for upload
        mPhotoItem.setUploadStatus(0);
        flImageContainer.setVisibility(View.VISIBLE);
        GlideManager.loadImg(new File(localPath), ivEssayImage);
        // Shows the overlay at 0% and disables the delete button until the upload ends.
        showUploading(0);

        // The first upload fetches a token and starts the upload from its callback; later uploads
        // reuse the cached token at once.
        if (mUploadToken == null) {
            fetchUploadToken(mPhotoItem);
        } else {
            mUploadManager.setUploadToken(mUploadToken);
            mUploadManager.startUpload(mPhotoItem);
        }
    }

    /**
     * The upload started on success is for the item passed in, and a failure is applied only while
     * that item is still the current one.
     */
    private void fetchUploadToken(PhotoItem photoItem) {
        ApiRepository.getInstance()
                .uploadToken()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<UploadToken>() {
                    @Override
                    public void _onNext(UploadToken uploadToken) {
                        mUploadToken = uploadToken;
                        mUploadManager.setUploadToken(uploadToken);
                        mUploadManager.startUpload(photoItem);
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        if (photoItem != mPhotoItem) {
                            return;
                        }
                        if (mPhotoItem != null) {
                            // 3: upload failed
                            mPhotoItem.setUploadStatus(3);
                            mPhotoItem.setErrorMessage("获取上传凭证失败");
                        }
                        showUploadFailedState();
                        ToastUtil.show("获取上传凭证失败，点击图片重传");
                    }
                });
    }

    /**
     * Uploading state: progress overlay shown, retry overlay hidden, and delete disabled and
     * dimmed to 40% opacity.
     */
    private void showUploading(int percent) {
        flImageContainer.setVisibility(View.VISIBLE);
        flUploadLoading.setVisibility(View.VISIBLE);
        llUploadFailed.setVisibility(View.GONE);
        tvUploadProgress.setText(percent + "%");
        ivDeleteImage.setEnabled(false);
        ivDeleteImage.setAlpha(0.4f);
    }

    /**
     * Ready state: both overlays hidden and delete enabled at full opacity; the image itself stays
     * as loaded.
     */
    private void showImageReady() {
        flImageContainer.setVisibility(View.VISIBLE);
        flUploadLoading.setVisibility(View.GONE);
        llUploadFailed.setVisibility(View.GONE);
        ivDeleteImage.setEnabled(true);
        ivDeleteImage.setAlpha(1.0f);
    }

    /**
     * Failed state: the retry overlay is shown; tapping it calls retryUpload.
     */
    private void showUploadFailedState() {
        flImageContainer.setVisibility(View.VISIBLE);
        flUploadLoading.setVisibility(View.GONE);
        llUploadFailed.setVisibility(View.VISIBLE);
        ivDeleteImage.setEnabled(true);
        ivDeleteImage.setAlpha(1.0f);
    }

    /**
     * Also clears the drawable so no earlier image remains behind the hidden container.
     */
    private void hideImageArea() {
        flImageContainer.setVisibility(View.GONE);
        flUploadLoading.setVisibility(View.GONE);
        llUploadFailed.setVisibility(View.GONE);
        ivDeleteImage.setEnabled(true);
        ivDeleteImage.setAlpha(1.0f);
        ivEssayImage.setImageDrawable(null);
    }

    /**
     * Removal is refused while the item reports status 1; otherwise the item leaves the manager
     * and the whole area is hidden.
     */
    private void removeImage() {
        if (mPhotoItem == null) {
            return;
        }
        // 1: uploading
        if (mPhotoItem.getUploadStatus() == 1) {
            ToastUtil.show("图片上传中，请稍候");
            return;
        }
        mUploadManager.removeItem(mPhotoItem);
        mPhotoItem = null;
        hideImageArea();
    }

    /**
     * Prefers the remote URL, made absolute, over the local path; with neither it previews a
     * default placeholder picture.
     */
    private void previewImage() {
        if (mPhotoItem == null || mPhotoItem.getUploadStatus() == 1) {
            return;
        }
        String url = null;
        if (!TextUtils.isEmpty(mPhotoItem.getRemoteUrl())) {
            url = resolveImageUrl(mPhotoItem.getRemoteUrl());
        } else if (!TextUtils.isEmpty(mPhotoItem.getLocalPath())) {
            url = mPhotoItem.getLocalPath();
        }
        if (TextUtils.isEmpty(url)) {
            new ImagePreviewDialog(this, getSupportFragmentManager()).show(
                    ResourceUtils2.getDrawable(this, R.mipmap.look_default_pic_rectangle),
                    true
            );
            return;
        }
        new ImagePreviewDialog(this, getSupportFragmentManager()).show(url, true);
    }

    /**
     * Only items with a local file can be retried, so a history image never is; with no token yet
     * this falls back to a fresh token request.
     */
    private void retryUpload() {
        if (mPhotoItem == null || TextUtils.isEmpty(mPhotoItem.getLocalPath())) {
            return;
        }
        showUploading(0);
        if (mUploadToken == null) {
            fetchUploadToken(mPhotoItem);
        } else {
            mUploadManager.retryUpload(mPhotoItem);
        }
    }

    /**
     * Values already starting with an http or https scheme pass through unchanged; anything else
     * is treated as relative, so img/a.jpg becomes RESOURCE_URL followed by img/a.jpg. Empty input
     * gives an empty string.
     */
    private String resolveImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return AppConstant.RESOURCE_URL + url;
    }

    /**
     * Only a finished upload (status 2) contributes its URL; with no image the save request
     * receives an empty string.
     */
    private String getRemoteUrlOrEmpty() {
        if (mPhotoItem != null
                && mPhotoItem.getUploadStatus() == 2
                && !TextUtils.isEmpty(mPhotoItem.getRemoteUrl())) {
            return mPhotoItem.getRemoteUrl();
        }
        return "";
    }

    /**
     * An image is optional, but if present it must have finished uploading: statuses 0 and 1 block
     * as still uploading and 3 blocks as failed. The prompt must also be non-blank after trimming.
     */
    private boolean checkCanSubmit() {
        if (mPhotoItem != null) {
            int status = mPhotoItem.getUploadStatus();
            if (status == 1 || status == 0) {
                ToastUtil.show("图片上传中，请稍候");
                return false;
            }
            if (status == 3) {
                ToastUtil.show("图片上传失败，请重传或删除");
                return false;
            }
        }
        if (TextUtils.isEmpty(etTopicContent.getText().toString().trim())) {
            ToastUtil.show("请输入作文题干");
            return false;
        }
        return true;
    }

    /**
     * Both buttons save the same way; goTestDrive is sent to the server and also picks the next
     * screen.
     */
    private void saveTopic(boolean goTestDrive) {
        if (!checkCanSubmit()) {
            return;
        }
        String content = etTopicContent.getText().toString().trim();
        String imageUrl = getRemoteUrlOrEmpty();
        ApiRepository.getInstance()
                .apiTopicSave(content, "", imageUrl, goTestDrive)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<TopicSaveResult>() {
                    @Override
                    public void _onNext(TopicSaveResult result) {
                        // A response without a paper id counts as failure, since both next screens
                        // need that id.
                        if (result == null || result.getPaperId() == null) {
                            ToastUtil.show("保存失败");
                            return;
                        }
                        if (goTestDrive) {
                            startTestDriveActivity(result);
                        } else {
                            startAssignActivity(result);
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        super._onError(throwable);
                    }
                });
    }

    /**
     * Uses the server's title when present; otherwise builds a default from a fixed prefix plus
     * today's month and day as four digits.
     */
    private String buildAssignTitle(TopicSaveResult result) {
        if (result != null && !TextUtils.isEmpty(result.getTitle())) {
            return result.getTitle();
        }
        return "英文作文" + new SimpleDateFormat("MMdd", Locale.CHINA).format(new Date());
    }

    /**
     * The paper is passed on as a single-topic paper, carrying the class selection held in App.
     */
    private void startAssignActivity(TopicSaveResult result) {
        String title = buildAssignTitle(result);
        Bundle bundle = new Bundle();
        bundle.putString("type", "paper");
        bundle.putString("paperId", String.valueOf(result.getPaperId()));
        bundle.putInt("intoType", 1);
        bundle.putInt("totalTopicCount", 1);
        // A score of zero or below falls back to 100, so a score of 0 is sent as 100 and 80 is
        // sent as 80.
        bundle.putInt("score", result.getScore() > 0 ? result.getScore() : 100);
        bundle.putString("time", "");
        bundle.putString("buildWay", "paper");
        bundle.putString("titleName", title);
        bundle.putString("selectType", App.selectClassType);
        bundle.putString("ids", App.selectClassListIds);
        // Set before the launch so the next screen reads the new value.
        App.arrangeRoute = 2;
        FastUtil.startActivity(mContext, AssignActivity.class, bundle);
    }

    /**
     * Unlike the assign path, class selection is sent as null and a one-entry JSON list describes
     * the essay topic.
     */
    private void startTestDriveActivity(TopicSaveResult result) {
        App.arrangeRoute = 5;
        String title = buildAssignTitle(result);
        Bundle bundle = new Bundle();
        bundle.putString("type", "paper");
        bundle.putString("paperId", String.valueOf(result.getPaperId()));
        bundle.putInt("intoType", 1);
        bundle.putString("selectType", null);
        bundle.putString("ids", null);
        bundle.putString("buildWay", "paper");
        bundle.putString("titleName", title);
        List<TestDriveItem> list = new ArrayList<>();
        TestDriveItem item = new TestDriveItem();
        item.setTitle("英文作文");
        item.setType(1);
        list.add(item);
        bundle.putString("testData", GsonUtils.toJsonList(list));
        FastUtil.startActivity(mContext, TestDriveActivity.class, bundle);
    }

    private boolean hasCameraPermission() {
        return PermissionChecker.getInstance().hasPermission(this, "android.permission.CAMERA");
    }

    private boolean hasStoragePermission() {
        // API 34 and up accepts either full image access or the user-selected partial access; 33
        // needs image access; 30 to 32 need read only; older versions need both read and write.
        if (Build.VERSION.SDK_INT >= 34) {
            return PermissionChecker.getInstance().hasPermission(
                    mContext,
                    "android.permission.READ_MEDIA_IMAGES"
            ) || PermissionChecker.getInstance().hasPermission(
                    mContext,
                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
            );
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return PermissionChecker.getInstance().hasPermission(mContext, "android.permission.READ_MEDIA_IMAGES");
        }
        if (Build.VERSION.SDK_INT >= 30) {
            return PermissionChecker.getInstance().hasPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE");
        }
        return PermissionChecker.getInstance().hasPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE")
                && PermissionChecker.getInstance().hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 2: picked from album, 100: taken with the camera
        if (requestCode == 2) {
            if (data != null && data.getData() != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == REQ_CLIP_IMAGE) {
            if (data != null && data.getData() != null) {
                handlePickedImage(data.getData());
            }
        } else if (requestCode == 100) {
            // The camera result is read from a fixed file in the app's external files directory
            // instead of the returned intent.
            File file = new File(getExternalFilesDir(null), "head.jpg");
            if (file.exists()) {
                cropImage(Uri.fromFile(file));
            } else {
                ToastUtil.show("拍照文件不存在");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the manager before the activity tears down, so no callback runs against destroyed
        // views.
        if (mUploadManager != null) {
            mUploadManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onUploadProgress(PhotoItem photoItem, int percent) {
        // Upload callbacks may arrive off the main thread, so each one checks the item and then
        // posts its view update to the UI thread.
        if (photoItem != mPhotoItem) {
            return;
        }
        runOnUiThread(() -> updateUploadProgress(percent));
    }

    @Override
    public void onUploadSuccess(PhotoItem photoItem, String remoteUrl) {
        if (photoItem != mPhotoItem) {
            return;
        }
        // Only the views change here; the status and remote URL that submission relies on are read
        // from the item itself.
        runOnUiThread(this::showImageReady);
    }

    @Override
    public void onUploadFailed(PhotoItem photoItem, String msg) {
        if (photoItem != mPhotoItem) {
            return;
        }
        runOnUiThread(this::onUploadFailedToast);
    }

    private void updateUploadProgress(int percent) {
        showUploading(percent);
    }

    private void onUploadFailedToast() {
        showUploadFailedState();
        ToastUtil.show("上传失败，点击图片重传");
    }

    @Subscribe
    public void onEvent(OcrTextEvent event) {
        // Only events tagged like the OCR launch in openOcrCamera are applied, and they replace
        // the whole prompt text.
        if (event != null && "AssignEnglishEssayActivity".equals(event.getTag())) {
            etTopicContent.setText(event.getText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartAssignEvent event) {
        // Behaves exactly like pressing the assign button, including the same checks.
        saveTopic(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so a value set by startAssignActivity does not persist after
        // returning here.
        App.arrangeRoute = 5;
    }
}
