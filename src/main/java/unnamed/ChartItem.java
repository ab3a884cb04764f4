/*
 * One slice of a report chart (name, whole percent, colour), handed as JSON to the chart pages in
 * assets (ai_labelLine.html) through setValueData.
 */
package unnamed;

public class ChartItem {
    private final String name;
    private final int value;
    private final ChartItemColor itemStyle;

    public ChartItem(String name, int value, ChartItemColor itemStyle) {
        this.name = name;
        this.value = value;
        this.itemStyle = itemStyle;
    }

    public static class ChartItemColor {
        private final String color;

        public ChartItemColor(String color) {
            this.color = color;
        }
    }
}
