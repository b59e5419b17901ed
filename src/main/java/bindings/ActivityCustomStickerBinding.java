package bindings;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout activity_custom_sticker.xml, written by hand in the form ViewBinding generates.
 */
public final class ActivityCustomStickerBinding {
    private final LinearLayout rootView;

    public final Button addMoreButton;
    public final Button addStickersButton;
    public final Button backButton;
    public final LinearLayout bottomBar;
    public final LinearLayout packHeader;
    public final ImageView packIcon;
    public final TextView packNameText;
    public final Button saveButton;
    public final RecyclerView stickersRecyclerView;

    private ActivityCustomStickerBinding(LinearLayout rootView, Button addMoreButton, Button addStickersButton, Button backButton, LinearLayout bottomBar, LinearLayout packHeader, ImageView packIcon, TextView packNameText, Button saveButton, RecyclerView stickersRecyclerView) {
        this.rootView = rootView;
        this.addMoreButton = addMoreButton;
        this.addStickersButton = addStickersButton;
        this.backButton = backButton;
        this.bottomBar = bottomBar;
        this.packHeader = packHeader;
        this.packIcon = packIcon;
        this.packNameText = packNameText;
        this.saveButton = saveButton;
        this.stickersRecyclerView = stickersRecyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCustomStickerBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_custom_sticker, null, false);
        return new ActivityCustomStickerBinding(
                root,
                root.findViewById(R.id.addMoreButton),
                root.findViewById(R.id.addStickersButton),
                root.findViewById(R.id.backButton),
                root.findViewById(R.id.bottomBar),
                root.findViewById(R.id.packHeader),
                root.findViewById(R.id.packIcon),
                root.findViewById(R.id.packNameText),
                root.findViewById(R.id.saveButton),
                root.findViewById(R.id.stickersRecyclerView));
    }
}
