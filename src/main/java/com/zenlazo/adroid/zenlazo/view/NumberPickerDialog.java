package com.zenlazo.adroid.zenlazo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.AdminWorkIntentionActivity;

import java.util.List;

/**
 * 求职状态选择框: a NumberPicker over the status names. 确定 shows the picked name in
 * AdminWorkIntentionActivity.work_intention_state and saves the picked id through
 * AdminWorkIntentionActivity.HttpUserWorkStatus.
 */
public class NumberPickerDialog extends Dialog {
    private final NumberPicker picker;
    private String[] names;
    private List<String> ids;

    public NumberPickerDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        setContentView(R.layout.view_number_picker_dialog);
        picker = (NumberPicker) findViewById(R.id.number_picker);
        picker.setWrapSelectorWheel(false);
        findViewById(R.id.number_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.number_picker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (names != null && names.length > 0) {
                    int i = picker.getValue();
                    AdminWorkIntentionActivity.work_intention_state.setText(names[i]);
                    AdminWorkIntentionActivity.HttpUserWorkStatus(ids.get(i));
                }
                dismiss();
            }
        });
    }

    /**
     * Shows names in the picker; ids holds the id of each name at the same index. Either may be
     * null while the list has not loaded, which leaves the picker empty.
     */
    public void initNPV(String[] names, List<String> ids) {
        this.names = names;
        this.ids = ids;
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (names == null || names.length == 0) {
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            return;
        }
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }
}
