/*
 * Holds a plan's cost, points and months as strings, all set by the constructor and each
 * changeable through its own setter.
 */
package app.date.adaptor;

public class plans {


    String cost;

    public plans(String cost, String points, String months) {
        this.cost = cost;
        this.points = points;
        this.months = months;
    }

    String points;
    String months;


    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }


    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

}
