/*
 * Edits a weight shown as text such as "70 kg" with plus and minus buttons, and returns the shown
 * text to the host on confirm. A short tap steps once, while holding a button starts a 100 ms
 * CountDownTimer whose finish steps once and, if the button is still held, restarts the timer, so
 * the value keeps moving about ten times a second. The started flags are set on touch down and
 * cleared on up or cancel; inc and dec read them to decide whether to restart their timer. Steps
 * keep the value between 30 and 200.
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

import androidx.appcompat.app.AppCompatDialogFragment;

public class CustomDialogGewichtAendern extends AppCompatDialogFragment {

    private ImageButton inc;
    private ImageButton dec;
    private ImageView bestaetigen;
    private CustomDialogGewichtAendernListener customDialogGewichtAendernListener;
    private CountDownTimer countDownTimerInc;
    private CountDownTimer countDownTimerDec;
    /**
     * True only while the matching button is held; a step restarts the repeat timer only while its
     * flag is set.
     */
    private boolean startedInc = false;
    private boolean startedDec = false;
    private TextView gewichtTxt;
    private String gewicht;

    public CustomDialogGewichtAendern(String gewicht){
        this.gewicht=gewicht;
        // Kept in the arguments as well, so that a dialog the system rebuilds through the
        // no-argument constructor shows the same.
        Bundle args = new Bundle();
        args.putString("gewicht", gewicht);
        setArguments(args);
    }

    public CustomDialogGewichtAendern(){}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        gewicht = getArguments().getString("gewicht");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_gewicht_aendern, null);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        gewichtTxt=view.findViewById(R.id.gewicht);
        inc = view.findViewById(R.id.inc);
        inc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {  //called for touch move, touch down and touch up
                // Time since the finger went down. An up event under 100 ms, the time the repeat
                // timer needs before its first step, counts as a tap and steps once.
                long time = event.getEventTime() - event.getDownTime();

                if(event.getAction()==MotionEvent.ACTION_UP){  //for clicks
                    if(time<100){
                        // Here startedInc is still true, so inc restarts the timer, and the cancel
                        // further down stops it again at once.
                        inc();
                    }
                }


                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncGewicht();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    // Cancel is treated like up, so a gesture taken over by a parent view also
                    // stops the repeat.
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncGewicht();
                        break;

                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
        dec = view.findViewById(R.id.dec);
        dec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same tap and hold logic as the plus button, driving dec, startedDec and the
                // minus timer.
                long time = event.getEventTime() - event.getDownTime();

                if(event.getAction()==MotionEvent.ACTION_UP){  //for clicks
                    if(time<100){
                        dec();
                    }
                }

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecGewicht();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecGewicht();
                        break;

                }

                return false;
            }
        });
        bestaetigen= view.findViewById(R.id.bestaetigen);
        bestaetigen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends the displayed text with its unit, not a bare number.
                customDialogGewichtAendernListener.updateGewicht(gewichtTxt.getText().toString());
                alertDialog.dismiss();
            }
        });
        setupGewicht();
        return alertDialog;
    }

    public interface CustomDialogGewichtAendernListener{
        void updateGewicht(String gewicht);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            customDialogGewichtAendernListener = (CustomDialogGewichtAendernListener)context;
        }
        catch(ClassCastException e){
            throw new ClassCastException(context.toString() + "must implement DialogListener");

        }

    }

    /**
     * Shows the value as passed, without a range check; the steppers then need it to begin with a
     * whole number followed by a space, or parseInt throws.
     */
    private void setupGewicht(){
       gewichtTxt.setText(gewicht);
    }

    /**
     * Parses the number before the first space and adds one if the result stays at or below 200,
     * writing it back with " kg". At "199 kg" this gives "200 kg"; the next call sees 201, changes
     * nothing and does not restart the timer, so holding stops at the limit.
     */
    private void inc(){
        String[] gewichtSplit= gewichtTxt.getText().toString().split(" ");
        if(Integer.parseInt(gewichtSplit[0])+1<=200){
            gewichtTxt.setText(Integer.parseInt(gewichtSplit[0])+1+" kg");
        if(startedInc){
            countDownTimerInc.start();
        }
        }
    }

    /**
     * Mirrors inc with a lower limit of 30: "31 kg" becomes "30 kg", and below that the repeat
     * stops. A value already under 30 cannot go lower but can still rise through inc.
     */
    private void dec(){
        String[] gewichtSplit= gewichtTxt.getText().toString().split(" ");
        if(Integer.parseInt(gewichtSplit[0])-1>=30){
        gewichtTxt.setText(Integer.parseInt(gewichtSplit[0])-1+" kg");
        if(startedDec){
            countDownTimerDec.start();
        }
        }
    }

    private void startTimerIncGewicht(){

        // Runs 100 ms in total with unused 20 ms ticks; only onFinish matters, and each new press
        // replaces the previous timer in the field.
        countDownTimerInc = new CountDownTimer(100, 20) {
            public void onTick(long millisUntilFinished) {
                // Not used
            }
            public void onFinish() {
                inc();
            }
        }.start();
    }

    /**
     * Cancelling stops a pending finish, so no step lands after the finger lifts.
     */
    private void stopTimerIncGewicht() {
        countDownTimerInc.cancel();
    }

    private void startTimerDecGewicht(){

        countDownTimerDec = new CountDownTimer(100, 20) {
            public void onTick(long millisUntilFinished) {
                // Not used
            }
            public void onFinish() {
                dec();
            }
        }.start();
    }

    private void stopTimerDecGewicht() {
        countDownTimerDec.cancel();
    }

}
