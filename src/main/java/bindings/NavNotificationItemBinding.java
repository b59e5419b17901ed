package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout nav_notification_item (one notification in the notification drawer),
 * written by hand as the generator would.
 */
public final class NavNotificationItemBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView ivAppIcon;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvSubtitle;

    @NonNull
    public final AppCompatTextView tvInfo;

    private NavNotificationItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.ivAppIcon = rootView.findViewById(R.id.iv_app_icon);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
        this.tvInfo = rootView.findViewById(R.id.tv_info);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NavNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nav_notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NavNotificationItemBinding(root);
    }
}
