/*
 * Shows the cellular-data prompt from a layout binding and reports the user's choice through a
 * listener. The listener is held only in a field set by setConfirmListener and is not saved with
 * the fragment, so both buttons check it for null. Closing the dialog any other way than the two
 * buttons calls neither callback.
 */
package feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ui.common.CellularDataTip;

import com.solvilix.biz.listen.grammy.databinding.LayoutCellularDataUsingRemindBinding;

/**
 * Asks before using cellular data; a checked box stops the question (CellularDataTip).
 */
public class ConfirmDialogFragment extends DialogFragment {

    private ConfirmDialogListener listener;

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutCellularDataUsingRemindBinding binding = LayoutCellularDataUsingRemindBinding.inflate(inflater, container, false);
        binding.confirm.setOnClickListener(v -> {
            // The box is read only on confirm, so cancelling never records the tip as shown, even
            // when the box is checked.
            if (binding.checkbox.isChecked()) {
                CellularDataTip.markTipShown(requireContext());
            }
            // The dialog is dismissed before the listener runs, so the listener can open another
            // screen or dialog without this one still showing.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        binding.cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        return binding.getRoot();
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
