/*
 * A class's details (classInfo and data are the same object).
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ClassInfoResult {
    /**
     * Gson reads either "classInfo" or "data" into this field, and getData returns the same object
     * as getClassInfo.
     */
    @SerializedName(value = "classInfo", alternate = {"data"})
    private ClassInfo classInfo;

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public ClassInfo getData() {
        return classInfo;
    }

    /**
     * Inside this file, ClassInfo means this nested class, not the package's Kotlin ClassInfo.
     */
    public static class ClassInfo {
        private String scId;
        private String className;
        private String classCode;
        private int studentCount;
        private int parentCount;
        /**
         * getLocked returns this same string.
         */
        private String joinStatus;
        private String teacherId;
        /**
         * Kept as the string the server sends, not as a boolean.
         */
        private String hasVirtualAccount;
        private int vipCount;
        private int practiceCount;
        /**
         * The rate and the average are strings as sent, with no parsing into numbers.
         */
        private String completionRate;
        private String averageScore;

        public String getScId() {
            return scId;
        }

        public String getClassName() {
            return className;
        }

        public String getClassCode() {
            return classCode;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public int getParentCount() {
            return parentCount;
        }

        public String getJoinStatus() {
            return joinStatus;
        }

        public String getLocked() {
            return joinStatus;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getHasVirtualAccount() {
            return hasVirtualAccount;
        }

        public int getVipCount() {
            return vipCount;
        }

        public int getPracticeCount() {
            return practiceCount;
        }

        public String getCompletionRate() {
            return completionRate;
        }

        public String getAverageScore() {
            return averageScore;
        }
    }
}
