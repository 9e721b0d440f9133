/*
 * A settings row for scheduling a post. A toggle turns scheduling on or off, and a row below it
 * shows the chosen time; tapping that row opens a time picker anchored at the bottom of a dialog.
 * The time lives in pickTime as epoch milliseconds, with 0 meaning none, and is shared with small
 * listener classes that react to the toggle, the picker's buttons and its closing. Turning the
 * toggle on with no time, or with one no more than 10 minutes ahead, opens the picker after a
 * short delay. pickListener receives picker and toggle events, and pickCallback hears when a time
 * is set or cleared.
 */
package com.dalveren.feeds.feedlibrary.timedpost;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.feeds.feedlibrary.custompickerview.PickerOptions;
import com.dalveren.feeds.feedlibrary.custompickerview.TimePickerView;
import com.dalveren.feeds.feedlibrary.util.RegionUtils;
import com.dalveren.feeds.feedlibrary.view.ToogleButton;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee8.R;

public class TimedPostPickView extends RelativeLayout {

    /**
     * Replaced on each showTimePicker call; null until the picker is first built.
     */
    public TimePickerView pickerView;
    public RelativeLayout scheduleLaterLayout;
    public RobotoTextView scheduleLaterText;
    public ToogleButton scheduleToggle;
    public RelativeLayout scheduleTimeLayout;
    public RobotoTextView scheduleTimeText;
    public FrameLayout dataContainer;
    /**
     * Chosen time in epoch milliseconds; 0 or less means none.
     */
    public long pickTime;
    public TimePostPickListener pickListener;



    public TimedPostPickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout is inflated into this view, so the lookups below need it to define each of
        // these ids.
        LayoutInflater.from(context).inflate(R.layout.feeds_layout_timed_post_view, this, true);
        this.scheduleLaterLayout = (RelativeLayout) this.findViewById(R.id.rl_schedule_later);
        this.scheduleToggle = (ToogleButton) this.findViewById(R.id.schedule_toggle);
        this.scheduleLaterText = (RobotoTextView) this.findViewById(R.id.tv_schedule_later);
        this.scheduleTimeLayout = (RelativeLayout) this.findViewById(R.id.rl_schedule_time);
        this.scheduleTimeText = (RobotoTextView) this.findViewById(R.id.tv_schedule_time);

        this.scheduleLaterText.setText(ResourceHelper.getString(R.string.feeds_timepost_checkbox_title));

        this.scheduleToggle.setOnCheckListener(new ScheduleToggleListener(this));

        this.scheduleTimeLayout.setOnClickListener(new ScheduleTimeClickListener(this, context));
    }


    public static void handleToggle(TimedPostPickView pickView, boolean isselected) {
        if (isselected) {
            // With no time yet, the picker opens after 50 ms and the row shows now plus 900000 ms
            // (15 minutes) as a suggestion. pickTime stays 0 until a pick is confirmed.
            if (pickView.pickTime <= 0L) {
                pickView.showPickerDelayed();
                pickView.setTimeText(System.currentTimeMillis() + 900000L);
            } else if (pickView.pickTime - System.currentTimeMillis() > 600000L) {
                pickView.scheduleTimeLayout.setVisibility(VISIBLE);
            } else {
                // the picked time is too close, so ask for a new one
                pickView.scheduleTimeLayout.setVisibility(GONE);
                pickView.pickTime = 0L;
                pickView.showPickerDelayed();
            }
        } else {
            pickView.scheduleTimeLayout.setVisibility(GONE);
        }
    }

    public static void applyPickedTime(TimedPostPickView pickView) {
        pickView.pickerView.getSelectedTime();
        RegionUtils.formatTime(pickView.pickerView.getSelectedTime());
        // Only a positive selected time is stored and shown; the picker is dismissed either way.
        if (pickView.pickerView.getSelectedTime() > 0L) {
            pickView.setTimeText(pickView.pickTime = pickView.pickerView.getSelectedTime());
        }
        pickView.pickerView.dismiss();
    }

    private void setTimeText(long pickTime) {
        // A non-positive time changes nothing, so the row keeps whatever it showed before.
        if (pickTime > 0L) {
            scheduleTimeLayout.setVisibility(VISIBLE);
            scheduleTimeText.setText(RegionUtils.formatTime(pickTime));
        }
    }


    /**
     * Builds a fresh picker from these options on each call and stores it in pickerView; the
     * caller must still call show() on it.
     */
    public final void showTimePicker(long defaultTime) {
        Context ctx = this.getContext();
        FrameLayout container = this.dataContainer;
        TimeSelectListener selectListener = new TimeSelectListener(this);
        PickerOptions pickbuilder = new PickerOptions();

        pickbuilder.context = ctx;
        pickbuilder.timeSelectListener = selectListener;
        pickbuilder.container = container;
        pickbuilder.timeSelectChangeListener = new TimeSelectChangeListener();
        pickbuilder.typeFlags = new boolean[]{false, true, true, true, true, false};
        pickbuilder.labelYear = "";
        pickbuilder.labelMonth = "";
        pickbuilder.labelDay = "";
        pickbuilder.labelHour = "";
        pickbuilder.labelMinute = "";
        pickbuilder.labelSecond = "";
        pickbuilder.cancelable = true;
        pickbuilder.labelCentered = true;
        pickbuilder.dialogMode = true;
        // The range spans 15 days: 15 × 24 × 60 × 60 × 1000 = 1296000000 ms.
        pickbuilder.rangeDuration = 15 * 24 * 60 * 60 * 1000L;
        pickbuilder.selectedTime = defaultTime;
        pickbuilder.rangeLimited = true;
        pickbuilder.customLayoutListener = new TimePickerLayoutListener(this);
        pickbuilder.dismissListener = new TimePickerDismissListener(this);
        pickbuilder.visibleItemCount = 5;
        pickbuilder.lineSpacing = 2.0f;
        pickbuilder.cyclic = true;

        Dialog dialog = (this.pickerView = new TimePickerView(pickbuilder)).dialog;
        // When the dialog is null, no layout or window styling is applied.
        if (dialog != null) {
            // show the picker at the bottom of its dialog
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            this.pickerView.contentContainer.setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                // Dims what lies behind the sheet by 40%.
                window.setDimAmount(0.4F);
            }
        }
    }



    public final void setPickTime(long pickTime) {
        // Unlike initPickTime, a positive time here also calls startAnimation on the toggle; zero
        // or negative input is ignored.
        if (pickTime > 0L) {
            this.pickTime = pickTime;
            this.scheduleToggle.startAnimation();
            this.scheduleTimeLayout.setVisibility(VISIBLE);
            this.setTimeText(pickTime);
        }
    }

    public void setInsToggleState(boolean isOff) {
        // true greys the label (black_40) and disables the toggle; false restores black_87 and
        // enables it.
        if (isOff) {
            this.scheduleLaterText.setTextColor(this.getResources().getColor(R.color.black_40));
            this.scheduleToggle.setEnabled(false);
        } else {
            this.scheduleLaterText.setTextColor(this.getResources().getColor(R.color.black_87));
            this.scheduleToggle.setEnabled(true);
        }
    }


    public final boolean isScheduleOn() {
        return this.scheduleToggle.isChecked();
    }

    public final void showPickerDelayed() {
        // Posting through scheduleLaterLayout opens the picker 50 ms later on the UI thread
        // instead of inside the current event.
        this.scheduleLaterLayout.postDelayed(new ShowPickerRunnable(this), 50L);
    }

    public long getCurrentPickTime() {
        return this.pickTime;
    }

    public void setDataContainer(FrameLayout layout) {
        this.dataContainer = layout;
    }

    public void setTimePostPickCallback(TimePostPickListener callback) {
        this.pickListener = callback;
    }


    /** Starts with the time given (none when 0) and shows it when one is given. */
    public void initPickTime(long pickTime) {
        this.pickTime = pickTime;
        this.scheduleTimeLayout.setVisibility(pickTime > 0L ? VISIBLE : GONE);
        this.setTimeText(pickTime);
    }

    /** Whether the post can go out as set: at once, or at a picked time more than 10 minutes ahead. */
    public boolean isReadyForPush() {
        // For example, with the toggle on, a time 5 minutes ahead gives false.
        return !isScheduleOn() || pickTime - System.currentTimeMillis() > 600000L;
    }

    /**
     * Gets onPickChanged after each confirm, and onPickUnSet(false) when the toggle turns off.
     */
    public TimePostPickCallback pickCallback;

    /**
     * Overloads the TimePostPickListener setter, and the argument's type decides which field is
     * set, so a null must be cast to choose one.
     */
    public void setTimePostPickCallback(TimePostPickCallback callback) {
        this.pickCallback = callback;
    }

    /** Hears a time picked, and the schedule turned off. */
    public interface TimePostPickCallback {
        void onPickChanged(boolean hasSelectedTime);

        void onPickUnSet(boolean initial);
    }

    public interface TimePostPickListener {
        void onPickerOpened();
        void onToggleChanged(boolean enabled);
        void onPickerConfirmed(boolean cancelled);
        void onPickerDismissed();
        void onScheduleChanged(boolean scheduled);
    }

}

// Shows or hides the pick time as the schedule toggle turns.
class ScheduleToggleListener implements ToogleButton.OnCheckListener {
    private final TimedPostPickView pickView;

    ScheduleToggleListener(TimedPostPickView pickView) {
        this.pickView = pickView;
    }

    // false lets the switch turn on (ToogleButton turns on only when canToggle() is false)
    @Override
    public boolean canToggle() {
        return false;
    }

    @Override
    public void onToggleRequested(boolean on) {
    }

    @Override
    public void onToggled(boolean on) {
        // The view's state is updated before any listener runs, so listeners see the new
        // visibility and pickTime.
        TimedPostPickView.handleToggle(pickView, on);
        if (pickView.pickListener != null) {
            pickView.pickListener.onToggleChanged(on);
        }
        // Only turning the toggle off reports to pickCallback; turning it on reports nothing
        // there.
        if (!on && pickView.pickCallback != null) {
            pickView.pickCallback.onPickUnSet(false);
        }
    }

    @Override
    public void onDisabledPress() {
    }
}

// Opens the picker at the time picked, to change it.
class ScheduleTimeClickListener implements View.OnClickListener {
    private final TimedPostPickView pickView;

    ScheduleTimeClickListener(TimedPostPickView pickView, Context context) {
        this.pickView = pickView;
    }

    @Override
    public void onClick(View view) {
        // Runs at once, without the delay of showPickerDelayed.
        new ShowPickerRunnable(pickView).run();
    }
}

// Opens the picker at the time picked, or 15 minutes from now when none is.
class ShowPickerRunnable implements Runnable {
    private final TimedPostPickView pickView;

    ShowPickerRunnable(TimedPostPickView pickView) {
        this.pickView = pickView;
    }

    @Override
    public void run() {
        // The picker has to be built before show(), because showTimePicker replaces pickerView.
        pickView.showTimePicker(pickView.pickTime > 0L ? pickView.pickTime : System.currentTimeMillis() + 900000L);
        pickView.pickerView.show();
        if (pickView.pickListener != null) {
            pickView.pickListener.onPickerOpened();
        }
    }
}

// Takes the time that the picker confirmed.
class TimeSelectListener implements PickerOptions.OnTimeSelectListener {
    private final TimedPostPickView pickView;

    TimeSelectListener(TimedPostPickView pickView) {
        this.pickView = pickView;
    }

    @Override
    public void onTimeSelect(long time) {
        // The time argument is unused; the value is read back from the picker instead.
        TimedPostPickView.applyPickedTime(pickView);
        if (pickView.pickListener != null) {
            pickView.pickListener.onPickerConfirmed(false);
        }
        if (pickView.pickCallback != null) {
            // Reports true when pickTime is positive after the apply, which may be an earlier pick
            // if the new selection was not positive.
            pickView.pickCallback.onPickChanged(pickView.pickTime > 0L);
        }
    }
}

// The time only counts once confirmed: turning the wheels changes nothing.
class TimeSelectChangeListener implements PickerOptions.OnTimeSelectChangeListener {
    @Override
    public void onTimeSelectChanged(long time) {
    }
}

// Wires the picker's confirm and cancel buttons.
class TimePickerLayoutListener implements PickerOptions.CustomListener {
    private final TimedPostPickView pickView;

    TimePickerLayoutListener(TimedPostPickView pickView) {
        this.pickView = pickView;
    }

    @Override
    public void customLayout(View view) {
        // Finish calls returnData on the picker; cancel only calls dismiss.
        view.findViewById(R.id.tv_finish).setOnClickListener(v -> pickView.pickerView.returnData());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> pickView.pickerView.dismiss());
    }
}

// Tells the listener that the picker closed.
class TimePickerDismissListener implements PickerOptions.OnDismissListener {
    private final TimedPostPickView pickView;

    TimePickerDismissListener(TimedPostPickView pickView) {
        this.pickView = pickView;
    }

    @Override
    public void onDismiss(Object picker) {
        if (pickView.pickListener != null) {
            pickView.pickListener.onPickerDismissed();
        }
    }
}
