/*
 * Binds the activity_swipeable_video layout for a whole activity. inflate creates the FrameLayout
 * root with no parent, then looks up the close and select buttons and the ViewPager2 once. The
 * activity can then pass getRoot() to setContentView and use the fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout activity_swipeable_video.xml, written by hand in the form ViewBinding generates.
 */
public final class ActivitySwipeableVideoBinding {
    private final FrameLayout rootView;

    public final Button closeButton;
    /**
     * Despite its name, this field is a ViewPager2: the view with id recyclerView is handed to a
     * ViewPager2 parameter.
     */
    public final ViewPager2 recyclerView;
    public final Button selectButton;

    private ActivitySwipeableVideoBinding(FrameLayout rootView, Button closeButton, ViewPager2 recyclerView, Button selectButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.selectButton = selectButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySwipeableVideoBinding inflate(LayoutInflater inflater) {
        // Nothing is attached here, since there is no parent; the caller decides where the root
        // goes.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_swipeable_video, null, false);
        return new ActivitySwipeableVideoBinding(
                root,
                root.findViewById(R.id.closeButton),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.selectButton));
    }
}
