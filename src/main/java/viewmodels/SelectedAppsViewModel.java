/*
 * Exposes the monitored-app rows as one LiveData, fetched once in the constructor and shared by
 * every observer. Inserts and deletes are posted to the database's transaction executor, so the
 * add and remove methods return before the write happens.
 */
package viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase;

import java.util.List;

import dao.RecordDao;
import entities.SelectedApp;

/**
 * The monitored apps (SelectedApps table). Java, as Kotlin callers read both selectedApps and
 * getSelectedApps().
 */
public class SelectedAppsViewModel extends AndroidViewModel {
    private final AppDatabase database;
    private final RecordDao recordDao;
    private final LiveData<List<SelectedApp>> selectedApps;

    public SelectedAppsViewModel(@NonNull Application application) {
        super(application);
        database = AppDatabase.getDatabase(application);
        recordDao = database.getWhitelistDao();
        // Read once here; getSelectedApps hands out this same object each time.
        selectedApps = recordDao.observeAll();
    }

    public LiveData<List<SelectedApp>> getSelectedApps() {
        return selectedApps;
    }

    public void addSelectedApp(SelectedApp app) {
        database.getTransactionExecutor().execute(() -> recordDao.insert(app));
    }

    public void removeSelectedApp(String packageName) {
        // Removes by package name, not by row id.
        database.getTransactionExecutor().execute(() -> recordDao.deleteByKey(packageName));
    }
}
