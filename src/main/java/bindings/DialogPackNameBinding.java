package bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout dialog_pack_name.xml, written by hand in the form ViewBinding generates.
 */
public final class DialogPackNameBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    public final Button okButton;
    public final EditText packNameInput;

    private DialogPackNameBinding(LinearLayout rootView, Button cancelButton, Button okButton, EditText packNameInput) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.packNameInput = packNameInput;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPackNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_pack_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogPackNameBinding(
                root,
                root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.okButton),
                root.findViewById(R.id.packNameInput));
    }
}
