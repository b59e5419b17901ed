/*
 * Holds one NavNotification row as a mutable object with a getter and setter per column of the
 * shared message schema. The flags are ints rather than booleans, matching the INTEGER NOT NULL
 * columns. The dates, times and timeStamp are kept as strings, matching the TEXT columns.
 */
package entities;

/** A row of the NavNotification table: the notification drawer's copy of a kept message. */
public class NavNotification {
    /**
     * Backs the autoincrement primary key and is 0 on a newly built object until set.
     */
    private int id;
    /**
     * isAlerted, isGroup and isRead are ints, so they default to 0 and can never be null, as their
     * NOT NULL columns require.
     */
    private int isAlerted;
    /**
     * The String fields may be null, as their TEXT columns allow.
     */
    private String postdate;
    private String title;
    private String body;
    private String pkgName;
    private String posttime;
    private int isGroup;
    private int isRead;
    private String timeStamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsAlerted() {
        return isAlerted;
    }

    public void setIsAlerted(int isAlerted) {
        this.isAlerted = isAlerted;
    }

    public String getPostdate() {
        return postdate;
    }

    public void setPostdate(String postdate) {
        this.postdate = postdate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
