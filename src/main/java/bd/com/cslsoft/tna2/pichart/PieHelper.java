package bd.com.cslsoft.tna2.pichart;

/**
 * One slice of a PieView: its share of the whole circle in percent (0 to 100), the label drawn on
 * it and its fill colour.
 */
public class PieHelper {

    private float percent;
    private String title;
    private int color;

    public PieHelper(float percent, String title, int color) {
        this.percent = percent;
        this.title = title;
        this.color = color;
    }

    public float getPercent() {
        return percent;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
