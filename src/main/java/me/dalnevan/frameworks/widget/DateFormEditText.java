package me.dalnevan.frameworks.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.andreabaccega.widget.FormEditText;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Specialized {@link FormEditText} that picks its date through a {@link DatePickerDialog}. <br>
 *
 */
public class DateFormEditText extends FormEditText {
  private DateTime mDateTime;
  private DatePickerDialog mDatePickerDialog;
  private FragmentManager mFragmentManager;

  public DateFormEditText(Context context) {
    super(context);
    init();
  }

  public DateFormEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DateFormEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // Not focusable, so nothing can be typed. Taps reach the click listener, which opens the
    // picker.
    setFocusable(false);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showDatePickerDialog();
      }
    });
  }

  public void showDatePickerDialog() {
    ensureFragmentManager();
    ensureDatePickerDialog();

    // getId() is just a simple tag that relates the dialog to this view.
    mDatePickerDialog.show(mFragmentManager, String.valueOf(getId()));
  }

  private void ensureFragmentManager() {
    if (mFragmentManager == null) {
      // Assumes the context is a FragmentActivity.
      mFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
    }
  }

  /**
   * Set the fragment manager used to show the {@link DatePickerDialog}, otherwise the
   * hosting activity's fragment manager is used.
   *
   * @param fragmentManager The fragment manager instance.
   */
  public void setFragmentManager(FragmentManager fragmentManager) {
    mFragmentManager = fragmentManager;
  }

  /**
   * Built once and then reused until setDateTime clears it.
   */
  private void ensureDatePickerDialog() {
    if (mDatePickerDialog == null) {
      DateTime dt;
      if (mDateTime != null) {
        dt = mDateTime;
      } else {
        dt = DateTime.now();
      }

      // Years after 2037 fall back to today.
      if (dt.getYear() > 2037) {
        dt = DateTime.now();
      }

      // The picker takes zero-based months, so the Joda month is passed minus one, e.g. March (3)
      // goes in as 2.
      mDatePickerDialog =
          DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear,
                                  int dayOfMonth) {
              // Adds one back to get the Joda month, so picker month 0 becomes January (1). The
              // time is set to the day's start, midnight unless a clock change skips it.
              mDateTime = new LocalDate(year, monthOfYear + 1, dayOfMonth).toDateTimeAtStartOfDay();
              setText(mDateTime.toString(ISODateTimeFormat.date()));
            }
          }, dt.getYear(), dt.getMonthOfYear() - 1, dt.getDayOfMonth(), false);
    }
  }

  public void setDateTime(DateTime dateTime) {
    // Drops the cached dialog so the next show opens at this date, or at today when null.
    mDatePickerDialog = null;
    mDateTime = dateTime;
    if (mDateTime != null) {
      setText(mDateTime.toString(ISODateTimeFormat.date()));
    } else {
      setText(null);
    }
  }

  public DateTime getDateTime() {
    return mDateTime;
  }
}
