package app.bcp;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose click listener is handed out through a FieldSupplier; the listener may be set
 * after the supplier is built, and each get reads the field anew.
 */
public class ParentFragment extends Fragment {
    public View.OnClickListener mOnClickListener;
}
