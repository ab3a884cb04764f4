/*
 * Tracks one photo's local source, its upload state and its result, plus the student name and
 * homework index attached to it. An item starts in STATUS_WAITING with zero progress. Its setters
 * move it through the four STATUS_ constants, and getStatusText and isUploadDone derive the
 * display text and completion from that status. Equality rests only on a random id, so two items
 * with the same path stay distinct.
 */
package com.lanvatia.teacher.chivoxonline.camera.entity;

import android.net.Uri;

import java.io.Serializable;
import java.util.UUID;

/**
 * 照片的上传状态实体。
 * 每张照片独立跟踪上传状态。
 */
public class PhotoItem implements Serializable {

    /**
     * These are the values stored in uploadStatus. Any other value makes getStatusText return an
     * empty string.
     */
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    private String id;
    private String localPath;
    private transient Uri contentUri;
    private String contentUriString;
    private int uploadStatus;
    private int uploadProgress;
    private String remoteUrl;
    private String errorMessage;
    private String studentName;
    private int homeworkIndex;

    public PhotoItem(String localPath) {
        // Each instance gets a fresh random id. equals and hashCode use only this id, so changing
        // other fields never moves an item within a set or map.
        this.id = UUID.randomUUID().toString();
        this.localPath = localPath;
        this.uploadStatus = STATUS_WAITING;
        this.uploadProgress = 0;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoItem photoItem = (PhotoItem) o;
        return id.equals(photoItem.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Uri getContentUri() {
        if (contentUri == null && contentUriString != null) {
            contentUri = Uri.parse(contentUriString);
        }
        return contentUri;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
        this.contentUriString = contentUri == null ? null : contentUri.toString();
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getHomeworkIndex() {
        return homeworkIndex;
    }

    public void setHomeworkIndex(int homeworkIndex) {
        this.homeworkIndex = homeworkIndex;
    }

    public String getStatusText() {
        switch (uploadStatus) {
            case STATUS_WAITING:
                return "等待上传";
            case STATUS_UPLOADING:
                // While uploading, the text is the progress as a percentage: progress 42 shows
                // "42%". The value is not clamped.
                return uploadProgress + "%";
            case STATUS_SUCCESS:
                return "上传成功";
            case STATUS_FAILED:
                return "上传失败";
            default:
                return "";
        }
    }

    public boolean isUploadDone() {
        // A failure also counts as done, so this returns true once an upload has ended either way.
        // Waiting and uploading return false.
        return uploadStatus == STATUS_SUCCESS || uploadStatus == STATUS_FAILED;
    }
}
