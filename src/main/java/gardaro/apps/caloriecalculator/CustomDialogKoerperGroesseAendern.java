/*
 * Shows a dialog for changing a body height held as text like "175 cm", with buttons that step it
 * by one centimetre between 100 and 230. A short tap steps once. Holding a button starts a 100 ms
 * CountDownTimer whose finish steps the value and restarts the same timer while the matching
 * started flag is set, so the value keeps moving until the finger lifts. Confirming hands the
 * shown text to the host activity, which onAttach requires to implement the listener interface,
 * and closes the dialog.
 */
package gardaro.apps.caloriecalculator;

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

public class CustomDialogKoerperGroesseAendern extends AppCompatDialogFragment {

    private ImageView bestaetigen;
    private TextView koerpergroeßeTxt;
    private ImageButton inc;
    private ImageButton dec;

    /**
     * Height text in the "<number> cm" form that inc and dec parse; only the first space-separated
     * token is read as the number.
     */
    private String koerpergroeße;

    private CountDownTimer countDownTimerInc;
    private CountDownTimer countDownTimerDec;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; while true, each step restarts
     * its timer, which is what makes a held button repeat.
     */
    private boolean startedInc = false;
    private boolean startedDec = false;

    private CustomDialogKoerperGroesseAendernListener customDialogKoerperGroeßeAendernListener;

    public CustomDialogKoerperGroesseAendern(String koerpergroeße) {
        this.koerpergroeße = koerpergroeße;

        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("koerpergroeße", koerpergroeße);
        setArguments(args);
    }

    public CustomDialogKoerperGroesseAendern(){}

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        koerpergroeße = getArguments().getString("koerpergroeße");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        LocaleHelper.init(getContext());

        View view = inflater.inflate(R.layout.dialog_koerpergroesse_aendern, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        koerpergroeßeTxt = view.findViewById(R.id.koerpergroeße);

        inc = view.findViewById(R.id.inc);

        inc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Time since the finger went down; on release, under 100 ms counts as a tap that
                // steps once directly, because the 100 ms hold timer has not fired yet.
                long pressDuration = motionEvent.getEventTime() - motionEvent.getDownTime();
                // This runs before the switch clears startedInc, so the direct inc() restarts the
                // timer; the ACTION_UP case below then cancels it, leaving a single step. Example:
                // a 60 ms tap on 175 cm shows 176 cm.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP && pressDuration < 100) {
                    inc();

                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncGroeße();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncGroeße();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button still handles its
                // usual press state.
                return false;
            }
        });

        dec = view.findViewById(R.id.dec);

        dec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                long pressDuration = motionEvent.getEventTime() - motionEvent.getDownTime();
                if(motionEvent.getAction() == MotionEvent.ACTION_UP && pressDuration < 100) {
                    dec();
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecGroeße();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecGroeße();
                        break;
                }
                return false;
            }
        });

        bestaetigen = view.findViewById(R.id.bestaetigen);

        bestaetigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the displayed text including the " cm" suffix, not a bare number.
                customDialogKoerperGroeßeAendernListener.updateKoerperGroeße(koerpergroeßeTxt.getText().toString());
                dialog.dismiss();
            }
        });

        setupKoerperGroeße();

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            customDialogKoerperGroeßeAendernListener = (CustomDialogKoerperGroesseAendernListener) context;
        }catch(ClassCastException e) {
            // Thrown when the host activity does not implement the listener, so a missing callback
            // fails on attach rather than on confirm.
            throw new ClassCastException(context.toString() + "must implement DialogListener");
        }
    }

    public interface CustomDialogKoerperGroesseAendernListener {
        void updateKoerperGroeße(String koerpergroeße);
    }

    private void setupKoerperGroeße() {
        koerpergroeßeTxt.setText(koerpergroeße);
    }

    private void inc() {
        String[] groesseSplit = koerpergroeßeTxt.getText().toString().split(" ");

        // Steps only while the result stays at most 230; at 230 nothing changes and the timer is
        // not restarted, so a held button stops there. Throws NumberFormatException if the first
        // token is not an integer.
        if(Integer.parseInt(groesseSplit[0]) + 1 <= 230) {
            koerpergroeßeTxt.setText(Integer.parseInt(groesseSplit[0]) + 1 + " cm");
            if(startedInc) {
                countDownTimerInc.start();
            }
        }
    }

    private void dec() {
        String[] groesseSplit = koerpergroeßeTxt.getText().toString().split(" ");

        // Lower bound 100: from 101 cm one step gives 100 cm; from 100 cm the value stays and
        // repeating ends.
        if(Integer.parseInt(groesseSplit[0]) - 1 >= 100) {
            koerpergroeßeTxt.setText(Integer.parseInt(groesseSplit[0]) - 1 + " cm");
            if(startedDec) {
                countDownTimerDec.start();
            }
        }
    }

    private void startTimerIncGroeße() {
        // Fires once after 100 ms and its ticks do nothing; repetition comes from inc() calling
        // start() again on this same timer, about ten steps per second while held.
        countDownTimerInc = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                inc();
            }
        }.start();
    }

    private void stopTimerIncGroeße() {
                countDownTimerInc.cancel();
    }

    private void startTimerDecGroeße() {
        countDownTimerDec = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                dec();
            }
        }.start();
    }

    private void stopTimerDecGroeße() {
        countDownTimerDec.cancel();
    }
}
