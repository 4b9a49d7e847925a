/*
 * Shows a dialog for changing the age, kept between 16 and 100 in steps of one. The age text
 * itself holds the current value and its first word is parsed back on every step. A tap shorter
 * than 100 ms gives one step, while holding a button repeats the step every 100 ms through a
 * CountDownTimer that the step method rearms as long as the pressed flag is set. The confirm icon
 * passes the shown text, unit included, to the host activity, which must implement the listener.
 */
package gardaro.apps.caloriecalculator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import io.paperdb.Paper;

public class CustomDialogAlterAendern extends AppCompatDialogFragment {
    /**
     * Text shown when the dialog opens; read again from the arguments in onCreateDialog.
     */
    private String alter;
    private CustomDialogAlterAendernListener customDialogAlterAendernListener;
    private TextView alterTxt;
    private ImageButton inc, dec;
    private ImageView bestaetigen;
    private CountDownTimer countDownTimerInc;
    private CountDownTimer countDownTimerDec;
    /**
     * True while the matching button is held; the step methods rearm their timer only when it is
     * set.
     */
    private boolean startedInc = false, startedDec = false;

    public CustomDialogAlterAendern(String alter){
        this.alter = alter;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("alter", alter);
        setArguments(args);
    }

    public CustomDialogAlterAendern(){}

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        alter = getArguments().getString("alter");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_alter_aendern, null);
        builder.setView(view);

        AlertDialog alertDialog = builder.create();
        alterTxt = view.findViewById(R.id.alter);
        inc = view.findViewById(R.id.inc);
        inc.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long time = event.getEventTime()-event.getDownTime();
                // An ACTION_UP within 100 ms of the press counts as a tap and adds one year.
                if (event.getAction() == MotionEvent.ACTION_UP && time < 100)
                    inc();

                // The timer is stopped on ACTION_UP, after the tap step above, and on a cancelled
                // press.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncAlter();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncAlter();
                        break;
                }
                // Returning false keeps the button's normal press handling.
                return false;
            }
        });

        dec = view.findViewById(R.id.dec);
        dec.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long time = event.getEventTime()-event.getDownTime();
                // Same tap-or-hold logic as the plus button, stepping down.
                if (event.getAction() == MotionEvent.ACTION_UP && time < 100)
                    dec();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecAlter();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecAlter();
                        break;
                }
                return false;
            }
        });

        bestaetigen = view.findViewById(R.id.bestaetigen);
        bestaetigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown text is passed as it stands, for example "35 years" after a step, not
                // just the number.
                customDialogAlterAendernListener.updateAlter(alterTxt.getText().toString());
                alertDialog.dismiss();
            }
        });

        // The first word of the initial text must be a whole number, or the first step fails to
        // parse it.
        setupAlter();
        return alertDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try{
            customDialogAlterAendernListener = (CustomDialogAlterAendernListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()+"must implement DialogListener");
        }
    }

    public interface CustomDialogAlterAendernListener{
        void updateAlter(String alter);
    }

    private void setupAlter(){
        alterTxt.setText(alter);
    }

    private void inc() {
        String[] alterSplit = alterTxt.getText().toString().split(" ");
        // Upper limit 100: at 100 the text stays and the timer is not rearmed, so a held button
        // stops there. From "35 Jahre" one step shows "36 Jahre" or "36 years", depending on the
        // stored language.
        if (Integer.parseInt(alterSplit[0]) + 1 <= 100) {
            if (Paper.book().read("language").toString().equals("de")) {
                alterTxt.setText((Integer.parseInt(alterSplit[0]) + 1) + " Jahre");
            } else {
                alterTxt.setText((Integer.parseInt(alterSplit[0]) + 1) + " years");
            }

            // Rearming while held gives the next step 100 ms later.
            if (startedInc) {
                countDownTimerInc.start();
            }
        }
    }

    private void dec() {
        String[] alterSplit = alterTxt.getText().toString().split(" ");
        // Lower limit 16; from 16 nothing changes and repeating stops.
        if (Integer.parseInt(alterSplit[0]) - 1 >= 16) {
            if (Paper.book().read("language").toString().equals("de")) {
                alterTxt.setText((Integer.parseInt(alterSplit[0]) - 1) + " Jahre");
            } else {
                alterTxt.setText((Integer.parseInt(alterSplit[0]) - 1) + " years");
            }

            if (startedDec) {
                countDownTimerDec.start();
            }
        }
    }

    private void startTimerIncAlter(){
        // A 100 ms countdown with empty ticks; onFinish takes one step, and inc restarts this same
        // timer while the button is held.
        countDownTimerInc = new CountDownTimer(100,20) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                inc();
            }
        }.start();
    }

    private void stopTimerIncAlter(){
        // Needs the timer created by a preceding ACTION_DOWN.
        countDownTimerInc.cancel();
    }

    private void startTimerDecAlter(){
        // Counterpart for the minus button, driven by dec.
        countDownTimerDec = new CountDownTimer(100,20) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                dec();
            }
        }.start();
    }

    private void stopTimerDecAlter(){
        countDownTimerDec.cancel();
    }
}
