/*
 * One series of the stacked word-level chart (category_stack.html): its name, colour, values and
 * the corner radii of its bar (itemStyle.seriesData.values: top-left, top-right, bottom-right,
 * bottom-left).
 */
package unnamed;

import java.util.ArrayList;

public class ChartSeries {
    private String name;
    private String color;
    private ArrayList<Integer> data;
    private SeriesStyle itemStyle;

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setData(ArrayList<Integer> data) {
        this.data = data;
    }

    public void setItemStyle(SeriesStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public static class SeriesStyle {
        private SeriesData seriesData;

        public void setSeriesData(SeriesData seriesData) {
            this.seriesData = seriesData;
        }
    }

    public static class SeriesData {
        private ArrayList<Integer> values;

        public void setValues(ArrayList<Integer> values) {
            this.values = values;
        }
    }
}
