package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout loading_item (a row with a progress spinner), written by hand as the
 * generator would.
 */
public final class LoadingItemBinding {

    @NonNull
    private final View rootView;

    private LoadingItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LoadingItemBinding(root);
    }
}
