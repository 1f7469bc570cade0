/*
 * Groups five alert parts, typed Time, Lip, Date, Buzz and Event, behind plain getters and setters
 * that do no checks, so any part never set stays null.
 */
package app.utils;

public class AlertCondition {

    /**
     * Each field has the same name as its type, so inside this class a bare name means the field
     * in an expression and the class in a type position.
     */
    private Time Time;

    private Lip Lip;

    private Date Date;

    private Buzz Buzz;

    private Event Event;

    public Time getTime ()
    {
        return Time;
    }

    public void setTime (Time Time)
    {
        this.Time = Time;
    }

    public Lip getLip ()
    {
        return Lip;
    }

    public void setLip (Lip Lip)
    {
        this.Lip = Lip;
    }

    public Date getDate ()
    {
        return Date;
    }

    public void setDate (Date Date)
    {
        this.Date = Date;
    }

    public Event getEvent ()
    {
        return Event;
    }

    public void setBuzz(Buzz Buzz) {
        this.Buzz = Buzz;
    }

    public Buzz getBuzz() {
        return Buzz;
    }

    public void setEvent (Event Event)
    {
        this.Event = Event;
    }

    @Override
    public String toString()
    {
        // Unset parts print as null, and the label is a fixed literal rather than this class's
        // name.
        return "ClassPojo [Time = "+Time+", Lip = "+Lip+", Date = "+Date+", Event = "+Event+", Buzz = "+Buzz+"]";
    }
}
