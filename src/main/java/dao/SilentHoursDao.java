/*
 * Declares seven read queries, one per weekday, each returning the silent-hour time ranges enabled
 * on that day.
 */
package dao;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.SilentHoursModel;

import java.util.List;

public interface SilentHoursDao {

    List<SilentHoursModel> getSilentHoursOnThursday();


    List<SilentHoursModel> getSilentHoursOnSaturday();

    List<SilentHoursModel> getSilentHoursOnWednesday();

    List<SilentHoursModel> getSilentHoursOnMonday();


    List<SilentHoursModel> getSilentHoursOnSunday();


    List<SilentHoursModel> getSilentHoursOnFriday();

    List<SilentHoursModel> getSilentHoursOnTuesday();

}
