/*
 * Shows only the time part of dialog_date_choose in an AlertDialog, with the date picker hidden.
 * On confirm it hands the 24-hour hour and minute to its callback as a zero-padded string.
 */
package com.dalvevel.oa.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.dalvevel.oa.R;

import java.util.Locale;

/**
 * 时间(时分)选择对话框, 用于上班/下班时间
 * 回调的时间格式: "HH:mm"
 */
public class DateChooseWheelViewDialogCopy {

    private Context context;
    private DateChooseInterface dateChooseInterface;
    private String title;

    public DateChooseWheelViewDialogCopy(Context context, DateChooseInterface dateChooseInterface) {
        this.context = context;
        this.dateChooseInterface = dateChooseInterface;
    }

    public void setDateDialogTitle(String title) {
        this.title = title;
    }

    public void showDateChooseDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_choose, null);
        // The date picker stays in the layout but is hidden, and its values are never read.
        view.findViewById(R.id.date_picker_date_choose).setVisibility(View.GONE);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker_date_choose);
        timePicker.setIs24HourView(true);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For example, 7 and 30 become "07:30". The flag passed along is always
                        // false.
                        dateChooseInterface.getDateTime(String.format(Locale.US, "%02d:%02d",
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute()), false);
                    }
                })
                .show();
    }

    /**
     * A separate type from DateChooseWheelViewDialog.DateChooseInterface, so a listener written
     * for one cannot be passed to the other.
     */
    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }
}
