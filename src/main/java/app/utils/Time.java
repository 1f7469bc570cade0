/*
 * Holds an alert's name, two text variants and a condition, all as strings. It adds a toString for
 * logging and a helper that turns the condition into a whole number no smaller than 30.
 */
package app.utils;

public class Time
{
    private String alert_name;

    private String alert_hebrew;

    private String alert_english;

    private String alert_condition;

    public String getAlert_name ()
    {
        return alert_name;
    }

    public void setAlert_name (String alert_name)
    {
        this.alert_name = alert_name;
    }

    public String getAlert_hebrew ()
    {
        return alert_hebrew;
    }

    public void setAlert_hebrew (String alert_hebrew)
    {
        this.alert_hebrew = alert_hebrew;
    }

    public String getAlert_english ()
    {
        return alert_english;
    }

    public void setAlert_english (String alert_english)
    {
        this.alert_english = alert_english;
    }

    public String getAlert_condition ()
    {
        return alert_condition;
    }

    public void setAlert_condition (String alert_condition)
    {
        this.alert_condition = alert_condition;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [alert_name = "+alert_name+", alert_hebrew = "+alert_hebrew+", alert_english = "+alert_english+", alert_condition = "+alert_condition+"]";
    }

    /**
     * Parses alert_condition and lifts anything below 30 to 30. Any parse failure, such as null,
     * empty or non-numeric text, also gives 30. So "45" returns 45, "12" returns 30 and "abc"
     * returns 30.
     */
    public int getAlertCondition() {
        try {
            int newAlertCondition = Integer.parseInt(alert_condition);
            if (newAlertCondition < 30)
                return 30;
            else
                return newAlertCondition
                        ;
        } catch (Exception ex) {
            return 30;
        }
    }
}
