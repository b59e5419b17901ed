/*
 * Carries one silent-hours window as from and to strings, plus a flag for each weekday. It
 * declares no constructor or setters, so the code shown here never assigns a field; each starts at
 * its default (0, null or false) and is only read through the getters.
 */
package entities;

/** A row of the SilentHours table: a time window (time_from, time_to) and the weekdays it applies to. */
public class SilentHoursEntity {
    private int id;
    private String timeFrom;
    private String timeTo;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;

    public int getId() {
        return id;
    }

    /**
     * Kept as text; nothing here parses or orders the two times.
     */
    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public boolean isMonday() {
        return monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public boolean isSunday() {
        return sunday;
    }
}
