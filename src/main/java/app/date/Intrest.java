package app.date;

/**
 * An interest shown in the interest lists, with its checked state.
 */
public class Intrest {

    private String name;
    public boolean isChecked;

    public String getName() {
        return name;
    }
}
