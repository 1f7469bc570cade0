/*
 * Holds one plan option's id, per-month cost, month value, saving, total cost, date text and
 * google_plan, all as strings. The class does no arithmetic or checks on them.
 */
package app.utils;

public class VipPlanModel {
    private String id;
    private String perMonthCost;
    private String monthValue;
    private String saveDiscount;
    private String cost;
    private String date_txt;
    private String google_plan;

    public String getDate_txt() {
        return date_txt;
    }

    public void setDate_txt(String date_txt) {
        this.date_txt = date_txt;
    }

    /**
     * Leaves every field null until setters fill them.
     */
    public VipPlanModel() {
    }

    /**
     * Sets six of the seven fields; date_txt stays null until setDate_txt is called. Arguments are
     * stored as given, so null or non-numeric cost text passes through unchanged.
     */
    public VipPlanModel(String id, String perMonthCost, String monthValue, String saveDiscount, String cost, String google_plan) {
        this.id = id;
        this.perMonthCost = perMonthCost;
        this.monthValue = monthValue;
        this.saveDiscount = saveDiscount;
        this.cost = cost;
        this.google_plan = google_plan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPerMonthCost() {
        return perMonthCost;
    }

    public void setPerMonthCost(String perMonthCost) {
        this.perMonthCost = perMonthCost;
    }

    public String getMonthValue() {
        return monthValue;
    }

    public void setMonthValue(String monthValue) {
        this.monthValue = monthValue;
    }

    public String getSaveDiscount() {
        return saveDiscount;
    }

    public void setSaveDiscount(String saveDiscount) {
        this.saveDiscount = saveDiscount;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getGoogle_plan() {
        return google_plan;
    }

    public void setGoogle_plan(String google_plan) {
        this.google_plan = google_plan;
    }
}
