/*
 * Shows a date picker, optionally with a time picker, in an AlertDialog inflated from
 * dialog_date_choose. setDateDialogTitle and setTimePickerGone must be called before
 * showDateChooseDialog, because both values are read only while the dialog is being built. On
 * confirm, the picked values are formatted and passed to the DateChooseInterface callback.
 */
package com.dalvevel.oa.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.dalvevel.oa.R;

import java.util.Locale;

/**
 * 日期时间选择对话框
 * 回调的时间格式: "yyyy-MM-dd HH:mm", 去掉时分时为 "yyyy-MM-dd"
 */
public class DateChooseWheelViewDialog {

    private Context context;
    private DateChooseInterface dateChooseInterface;
    private String title;
    /**
     * Defaults to false, so the time picker is shown and the time is appended unless
     * setTimePickerGone(true) was called.
     */
    private boolean timePickerGone;

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.context = context;
        this.dateChooseInterface = dateChooseInterface;
    }

    public void setDateDialogTitle(String title) {
        this.title = title;
    }

    /**
     * @param timePickerGone true: 去掉时分选框   false: 展示时分选框
     */
    public void setTimePickerGone(boolean timePickerGone) {
        this.timePickerGone = timePickerGone;
    }

    public void showDateChooseDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_choose, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker_date_choose);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker_date_choose);
        // In 24-hour mode the hour runs from 0 to 23 and can be zero-padded straight into the
        // string, with no AM/PM handling.
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(timePickerGone ? View.GONE : View.VISIBLE);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based, hence the +1, so month index 0 becomes
                        // "01". Locale.US keeps the digits ASCII whatever the device language is.
                        String time = String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                        if (!timePickerGone) {
                            // For example, hour 9 and minute 5 append " 09:05".
                            time += String.format(Locale.US, " %02d:%02d",
                                    timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        }
                        // The second argument is always false here; nothing in this dialog sets
                        // it.
                        dateChooseInterface.getDateTime(time, false);
                    }
                })
                .show();
    }

    public interface DateChooseInterface {
        /**
         * Receives the formatted string and a flag that this class always passes as false.
         */
        void getDateTime(String time, boolean longTimeChecked);
    }
}
