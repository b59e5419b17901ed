package com.telsator.mobiletrendyapps.recoverdeletedmessages.models;

/** The from and to times of one silent-hours window, as SilentHoursDaoImpl reads them. */
public class SilentHoursModel {
    private String time_from;
    private String time_to;

    public void setTime_from(String time_from) {
        this.time_from = time_from;
    }

    public void setTime_to(String time_to) {
        this.time_to = time_to;
    }
}
