package bindings;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout fragment_media.xml, written by hand in the form ViewBinding generates.
 */
public final class FragmentMediaBinding {
    private final FrameLayout rootView;

    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentMediaBinding(FrameLayout rootView, ProgressBar loadingView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMediaBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_media, null, false);
        return new FragmentMediaBinding(
                root,
                root.findViewById(R.id.loadingView),
                root.findViewById(R.id.recyclerView),
                root.findViewById(R.id.swipeRefresh));
    }
}
