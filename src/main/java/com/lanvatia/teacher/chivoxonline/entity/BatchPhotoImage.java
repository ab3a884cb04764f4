/*
 * Holds one photographed image of a batch, with its task id, URL, status, matched student,
 * recognition results and timestamps. It turns the image's error code into a message for the user.
 * Every field comes in from outside, since the class has only getters.
 */
package com.lanvatia.teacher.chivoxonline.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 批次图片的
 */
public class BatchPhotoImage implements Serializable {

    private int imageTaskId;
    private String imageUrl;
    private String status;
    private String studentName;
    private int studentId;
    /**
     * Both recognition fields are typed Object and nothing in this class reads them, so their
     * shape is not fixed here.
     */
    private Object recognizedWords;
    private Object corrections;
    /**
     * student_not_matched 识别到姓名，但不在该作业名单中
     * student_name_duplicated 识别到同名学生，无法自动匹配
     * student_name_empty 无法识别姓名，请重新拍摄
     * submit_failed 未检测到手写内容。
     * ocr_failed 作业内容模糊，无法评分。
     * ocr_trigger_failed AI服务异常，请稍后重试
     */
    private String errorType;
    private String errorMessage;
    private String createdAt;
    private String startedAt;
    private String finishedAt;

    public String getCreatedAt() {
        return createdAt;
    }


    public int getImageTaskId() {
        return imageTaskId;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public String getStatus() {
        return status;
    }


    public String getStudentName() {
        return studentName;
    }


    public int getStudentId() {
        return studentId;
    }


    public String getErrorType() {
        return errorType;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFinishedAt() {
        return finishedAt;
    }

    /**
     * A known errorType always wins over errorMessage. For example, "ocr_failed" yields the blur
     * text even when errorMessage is set. With no errorType at all, it returns errorMessage, or a
     * generic recognition-error text when that is null.
     */
    public String getDisplayErrorMessage() {
        if (TextUtils.isEmpty(errorType)) {
            return errorMessage == null ? "识别异常" : errorMessage;
        }
        switch (errorType) {
            case "student_not_matched":
                return "识别到姓名，但不在该作业名单中";
            case "student_name_duplicated":
                return "识别到同名学生，无法自动匹配";
            case "student_name_empty":
                return "无法识别姓名，请重新拍摄";
            case "submit_failed":
                return "未检测到手写内容。";
            case "ocr_failed":
                return "作业内容模糊，无法评分。";
            case "ocr_trigger_failed":
                return "AI服务异常，请稍后重试";
            default:
                // An unknown code falls back to errorMessage, and to the fixed dim-lighting text
                // only when errorMessage is null.
                return errorMessage == null ? "图片光线太暗。" : errorMessage;
        }
    }
}
