/*
 * A paper filter tied to a textbook: course, book and unit on top of the ConditionRecord fields,
 * and the template the server matched to it (favor/paper-tsks). ExamPreferenceItem is the saved
 * specialised-training choice (role-setting ZXXL_SELECTED_CONFIG), whose content the server sends
 * back as an object.
 */
package com.lanvatia.teacher.chivoxonline.entity;

import unnamed.TemplateInfo;

public class BookConditionRecord extends ConditionRecord {

    public int courseId;
    public String courseName;
    public int bookId;
    public String bookName;
    public int unitId;
    public String unitName;
    private boolean matched;
    private TemplateInfo templateInfo;

    public boolean isMatched() {
        return matched;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public static BookConditionRecord fromPreference(ExamPreferenceItem.Content content) {
        BookConditionRecord record = new BookConditionRecord();
        record.courseId = content.courseId;
        record.bookId = content.bookId;
        record.unitId = content.unitId;
        GradeInfo grade = new GradeInfo();
        grade.setGradeId(content.gradeId);
        grade.setGradeStageId(content.gradeStageId);
        record.setGrade(grade);
        return record;
    }

    public static class ExamPreferenceItem {
        public Content content;

        public static class Content {
            public int courseId;
            public int bookId;
            public int gradeId;
            public int gradeStageId;
            public int unitId;
        }
    }
}
