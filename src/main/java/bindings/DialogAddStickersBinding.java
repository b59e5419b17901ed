package bindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.R;

/**
 * View binding of layout dialog_add_stickers.xml, written by hand in the form ViewBinding generates.
 */
public final class DialogAddStickersBinding {
    private final LinearLayout rootView;

    public final Button cancelButton;
    public final TextView dialogBody;
    public final Button okButton;

    private DialogAddStickersBinding(LinearLayout rootView, Button cancelButton, TextView dialogBody, Button okButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.dialogBody = dialogBody;
        this.okButton = okButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAddStickersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_add_stickers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogAddStickersBinding(
                root,
                root.findViewById(R.id.cancelButton),
                root.findViewById(R.id.dialogBody),
                root.findViewById(R.id.okButton));
    }
}
