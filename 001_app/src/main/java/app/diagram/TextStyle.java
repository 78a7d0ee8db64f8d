package app.diagram;

/**
 * How a text element is drawn: its name, e.g. "bold".
 */
public class TextStyle {
    private final String name;

    /**
     * The name is kept as given; nothing checks it against known styles.
     */
    public TextStyle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
