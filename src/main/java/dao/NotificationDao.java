package dao;

import androidx.lifecycle.LiveData;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.MessageModel;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnReadMessages;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnreadModel;

import java.util.List;

import entities.NavNotification;
import entities.Notification;

/**
 * The kept messages (Notification table) and the drawer's copies (NavNotification table).
 * NotificationDaoImpl holds each method's SQL.
 */
public interface NotificationDao {

    long insertNotification(Notification notification);

    void insertNavNotification(NavNotification note);

    /** Keeps the drawer's 100 newest rows. */
    void trimNavNotifications();

    void deleteByPackage(String pkgName);

    void deleteByTitleAndPackage(String pkgName, String title);

    void markReadByPackageAndTitle(String pkgName, String title);

    void markReadById(int id);

    void markAlertedById(int id);

    void markAllAlerted();

    void deleteAllNavNotifications();

    /** One row per title of the package, with its unread count. */
    LiveData<List<UnreadModel>> observeUnreadByTitle(String pkgName);

    LiveData<List<NavNotification>> observeNavNotifications();

    LiveData<List<MessageModel>> observeBodiesByTitleAndPackage(String title, String pkgName);

    LiveData<List<MessageModel>> observeMessagesByTitleAndPackage(String title, String pkgName);

    LiveData<Integer> observeUnreadCount(String pkgName);

    List<Notification> findMatchingNotifications(String pkgName, String title, String body, int isGroup, String postDate);

    /** The messages whose isRead equals isRead (0: the unread ones), oldest first. */
    List<UnReadMessages> findByReadState(int isRead);

    void deleteAll();

    void deleteById(int id);

    /** Marks the message read (archived after it was read aloud). */
    void markArchived(int id);
}
