/*
 * Holds one kept message: its title, body, source package, group flag, and the post date and time
 * strings. The constructor fills those content fields and stamps timeStamp from the clock. id,
 * isAlerted and isRead start at 0 and change only through their setters. Every other field has a
 * getter only, so a message's content is fixed once it is made.
 */
package entities;

/**
 * One kept message: a row of the Notification table. timeStamp is the moment the row was made
 * (milliseconds since the epoch, as text), so later rows sort after earlier ones.
 */
public class Notification {
    private int id;
    private int isAlerted;
    private String postdate;
    private String title;
    private String body;
    private String pkgName;
    private String posttime;
    private int isGroup;
    private int isRead;
    private String timeStamp;

    public Notification(String title, String body, String pkgName, int isGroup, String postdate, String posttime) {
        this.title = title;
        this.body = body;
        this.pkgName = pkgName;
        this.isGroup = isGroup;
        this.postdate = postdate;
        this.posttime = posttime;
        // Set once at construction, so two messages made in the same millisecond get the same
        // stamp.
        this.timeStamp = String.valueOf(System.currentTimeMillis());
    }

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

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPosttime() {
        return posttime;
    }

    public int getIsGroup() {
        return isGroup;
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
}
