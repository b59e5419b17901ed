/*
 * Gathers the R.id values of the screens' views under short Java names, so callers can look views
 * up through one class. Each constant is a static final copy of an R.id field. It holds whatever
 * integer the resource build assigned to that id, so the value can differ between builds and
 * should not be saved or compared across them.
 */
package ids;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * Names of the view ids the screens look up; each is the R.id value of that view.
 */
public final class ViewIds {

    /**
     * Each name is the camel-case form of its resource id, e.g. view_pager gives viewPager. Adding
     * a view means adding a field here that copies its R.id.
     */
    public static final int viewPager = R.id.view_pager;
    public static final int bottomNavigation = R.id.bottom_navigation;
    public static final int toolbarTitle = R.id.toolbar_title;
    public static final int toolbarAnimation = R.id.toolbar_animation;
    public static final int toolbarAnimationLabel = R.id.toolbar_animation_label;
    public static final int fabAddApps = R.id.fab_add_apps;
    public static final int navSelectApps = R.id.nav_select_apps;
    public static final int navTutorial = R.id.nav_tutorial;
    public static final int navShare = R.id.nav_share;
    public static final int navSettings = R.id.nav_settings;
    public static final int navRestartService = R.id.nav_restart_service;
    public static final int navStopService = R.id.nav_stop_service;
    public static final int navOpenScreen = R.id.nav_open_screen;
    public static final int inactiveOnlyView = R.id.inactive_only_view;
    public static final int inactiveOnlyLabel = R.id.inactive_only_label;
    public static final int rvNavApps = R.id.rv_nav_apps;
    public static final int rvNavNotifications = R.id.rv_nav_notifications;
    public static final int emptyNotificationsLayout = R.id.empty_notifications_layout;
    public static final int tvClearNotifications = R.id.tv_clear_notifications;
    public static final int appNameText = R.id.app_name_text;
    public static final int messagesRecyclerView = R.id.messages_recycler_view;
    public static final int emptyLayout = R.id.empty_layout;
    public static final int primaryLinkText = R.id.primary_link_text;
    public static final int secondaryLinkText = R.id.secondary_link_text;
}
