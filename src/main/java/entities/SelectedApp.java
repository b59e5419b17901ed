package entities;

/** A row of the SelectedApps table: an app whose notifications are kept (columns appname, pname). */
public class SelectedApp {
    private int id;
    private String appName;
    private String packageName;
    private boolean isAdded;

    public SelectedApp(String appName, String packageName, boolean isAdded) {
        this.appName = appName;
        this.packageName = packageName;
        this.isAdded = isAdded;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isAdded() {
        return isAdded;
    }
}
