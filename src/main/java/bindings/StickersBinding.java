package bindings;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout stickers.xml, written by hand in the form ViewBinding generates.
 */
public final class StickersBinding {
    private final LinearLayout rootView;

    public final RecyclerView categoriesList;
    public final Button customButton;
    public final RecyclerView packsList;
    public final ProgressBar progress;

    private StickersBinding(LinearLayout rootView, RecyclerView categoriesList, Button customButton, RecyclerView packsList, ProgressBar progress) {
        this.rootView = rootView;
        this.categoriesList = categoriesList;
        this.customButton = customButton;
        this.packsList = packsList;
        this.progress = progress;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static StickersBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.stickers, null, false);
        return new StickersBinding(
                root,
                root.findViewById(R.id.categoriesList),
                root.findViewById(R.id.customButton),
                root.findViewById(R.id.packsList),
                root.findViewById(R.id.progress));
    }
}
