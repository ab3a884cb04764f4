/*
 * The test drive's task counts: each practice of the homework with how many items were chosen
 * (the preview's summary items, handed over as JSON).
 */
package unnamed;

public class TaskCountList {
    public static class TaskCount {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
