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
 * Asks before playing over mobile data; its check box marks the tip as shown for this user.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private ConfirmDialogListener confirmListener;

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.confirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final LayoutCellularDataUsingRemindBinding binding = LayoutCellularDataUsingRemindBinding.inflate(inflater, container, false);
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.checkbox.isChecked()) {
                    CellularDataTip.markTipShown(requireContext());
                }
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onCancel();
                }
            }
        });
        return binding.getRoot();
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
