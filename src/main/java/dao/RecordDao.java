/*
 * Declares how SelectedApp records are inserted, deleted by key, observed and listed by package.
 */
package dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import entities.SelectedApp;

public interface RecordDao {

    long insert(SelectedApp selectedApp);

    void deleteByKey(String key);

    LiveData<List<SelectedApp>> observeAll();

    List<String> getPackageNames();
}
