package bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout options_sheet.xml, written by hand in the form ViewBinding generates.
 */
public final class OptionsSheetBinding {
    private final LinearLayout rootView;

    public final TextView optionOne;
    public final TextView optionTwo;

    private OptionsSheetBinding(LinearLayout rootView, TextView optionOne, TextView optionTwo) {
        this.rootView = rootView;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OptionsSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.options_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new OptionsSheetBinding(
                root,
                root.findViewById(R.id.optionOne),
                root.findViewById(R.id.optionTwo));
    }
}
