/*
 * A course of the specialised training (course/books-zxxl) with its stages and books.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Implements UnitLike so courses, stages, books and units can share one name-based column.
 */
public class UnitModels implements UnitLike {
    private int courseId;
    private String name;
    private List<StageItem> stages;

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public List<StageItem> getStages() {
        return stages;
    }

    /**
     * Only the name is set; courseId stays 0 and stages stays null.
     */
    public UnitModels(String name) {
        this.name = name;
    }

    public static class StageItem implements UnitLike {
        private String name;
        private List<BookItem> books;

        public String getName() {
            return name;
        }

        public List<BookItem> getBooks() {
            return books;
        }
    }

    public static class BookItem implements UnitLike {
        private int bookId;
        private String name;

        public int getBookId() {
            return bookId;
        }

        public String getName() {
            return name;
        }
    }

    public static class UnitItem implements UnitLike {
        /**
         * Gson fills unitId from either "unitId" or "id"; getId and getUnitId return the same
         * field.
         */
        @SerializedName(value = "unitId", alternate = {"id"})
        private int unitId;
        private String name;

        public int getUnitId() {
            return unitId;
        }

        public int getId() {
            return unitId;
        }

        public String getName() {
            return name;
        }

        /**
         * Only the name is set; unitId stays 0 until set reflectively.
         */
        public UnitItem(String name) {
            this.name = name;
        }
    }
}
