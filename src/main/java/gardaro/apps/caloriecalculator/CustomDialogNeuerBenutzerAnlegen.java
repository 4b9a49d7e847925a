/*
 * Runs a dialog where a new user enters a name, gender, height, age, weight and goal, checks the
 * entries, and passes them to the host activity through a listener interface. Each of the six
 * stepper buttons steps once on a quick tap. Holding one starts a 100 ms CountDownTimer whose
 * finish steps the value and restarts the timer while the shared started flag is set, so the value
 * keeps stepping until release or the range limit. Each value exists only as text in its TextView,
 * which every step and the confirm handler parse back. The language stored in Paper under
 * "language" chooses German text for "de" and English for any other value.
 */
package gardaro.apps.caloriecalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Android calls onAttach before onCreateDialog, so the listener is set before any button can be
 * pressed.
 */
public class CustomDialogNeuerBenutzerAnlegen extends AppCompatDialogFragment {

    private EditText benutzernameEditText;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private ImageButton incGroeße;
    private ImageButton decGroeße;
    private TextView groeßeTxt;
    private ImageButton incAlter;
    private ImageButton decAlter;
    private TextView alterTxt;
    private ImageButton incGewicht;
    private ImageButton decGewicht;
    private TextView gewichtTxt;
    private Button abbrechen;
    private Button bestätigen;
    private Spinner spinner;
    /**
     * The host activity, cast in onAttach; it is called only from the confirm handler, after every
     * check has passed.
     */
    private CustomDialogNeuerBenutzerAnlegenListener customDialogNeuerBenutzerAnlegenListener;
    /**
     * Shared by the height, age and weight increment buttons; each press replaces it with a new
     * timer, so it always holds the most recent increment timer.
     */
    private CountDownTimer countDownTimerInc;
    /**
     * Shared by the three decrement buttons in the same way as countDownTimerInc.
     */
    private CountDownTimer countDownTimerDec;
    /**
     * True while any increment button is held; the set methods read it to decide whether to re-arm
     * the timer for another step.
     */
    private boolean startedInc = false;
    private boolean startedDec = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        LocaleHelper.init(getContext());

        // The view is inflated without a parent because the AlertDialog supplies the window that
        // holds it.
        View view = inflater.inflate(R.layout.dialog_neuer_benutzer_anlegen, null);
        builder.setView(view);

        // The dialog is built before the buttons are wired so the cancel and confirm listeners can
        // dismiss it.
        AlertDialog dialog = builder.create();

        benutzernameEditText = view.findViewById(R.id.benutzernameEdittext);
        // Hides the soft keyboard once the name field loses focus; the other controls call
        // clearFocus so that touching them closes the keyboard.
        benutzernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {

                if(!benutzernameEditText.isFocused()){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(benutzernameEditText.getWindowToken(), 0);
                }
            }
        });

        radioButton1 = view.findViewById(R.id.radioButton1);
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                benutzernameEditText.clearFocus();
            }
        });
        radioButton2 = view.findViewById(R.id.radioButton2);
        radioButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                benutzernameEditText.clearFocus();
            }
        });

        incGroeße = view.findViewById(R.id.incGroeße);
        incGroeße.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clearing focus here moves focus off the name field, which hides the keyboard.
                benutzernameEditText.clearFocus();
                // Time since ACTION_DOWN. A release under 100 ms counts as a tap and steps once
                // here; a longer hold has already been stepped by the timer, which first fires at
                // 100 ms. Example: a 60 ms tap gives one step at release, while a 350 ms hold
                // gives steps at about 100, 200 and 300 ms and none at release.
                long duration = event.getEventTime() - event.getDownTime();
                // The tap step runs before the switch clears startedInc, so setIncGroeße may
                // restart the timer; the ACTION_UP case below cancels it again, so the tap gives
                // exactly one step.
                if(event.getAction() == MotionEvent.ACTION_UP && duration <100){
                    setIncGroeße();
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncGroeße();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncGroeße();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedInc = false;
                        stopTimerIncGroeße();
                        break;
                }
                // Returning false leaves the event unconsumed, so the ImageButton still gets it
                // and shows its normal pressed state.
                return false;
            }
        });
        decGroeße = view.findViewById(R.id.decGroeße);
        // Same tap and hold scheme as the height increment, using countDownTimerDec and
        // startedDec.
        decGroeße.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                benutzernameEditText.clearFocus();
                long duration = event.getEventTime() - event.getDownTime();
                if(event.getAction() == MotionEvent.ACTION_UP && duration <100){
                    setDecGroeße();
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecGroeße();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecGroeße();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedDec = false;
                        stopTimerDecGroeße();
                        break;
                }
                return false;
            }
        });
        groeßeTxt = view.findViewById(R.id.groeßeTxt);

        incAlter = view.findViewById(R.id.incAlter);
        // Uses the same startedInc flag and countDownTimerInc as the height and weight increment
        // buttons.
        incAlter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                benutzernameEditText.clearFocus();
                long duration = event.getEventTime() - event.getDownTime();
                if(event.getAction() == MotionEvent.ACTION_UP && duration <100){
                    setIncAlter();
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncAlter();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncAlter();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedInc = false;
                        stopTimerIncAlter();
                        break;
                }
                return false;
            }
        });
        decAlter = view.findViewById(R.id.decAlter);
        // Uses startedDec and countDownTimerDec, shared with the other decrement buttons.
        decAlter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                benutzernameEditText.clearFocus();
                long duration = event.getEventTime() - event.getDownTime();
                if(event.getAction() == MotionEvent.ACTION_UP && duration <100){
                    setDecAlter();
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecAlter();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecAlter();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedDec = false;
                        stopTimerDecAlter();
                        break;
                }
                return false;
            }
        });
        alterTxt = view.findViewById(R.id.alterTxt);

        incGewicht = view.findViewById(R.id.incGewicht);
        // Weight increment, following the same tap and hold scheme.
        incGewicht.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                benutzernameEditText.clearFocus();
                long duration = event.getEventTime() - event.getDownTime();
                if(event.getAction() == MotionEvent.ACTION_UP && duration <100){
                    setIncGewicht();
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncGewicht();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncGewicht();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedInc = false;
                        stopTimerIncGewicht();
                        break;
                }
                return false;
            }
        });
        decGewicht = view.findViewById(R.id.decGewicht);
        // Weight decrement, following the same tap and hold scheme.
        decGewicht.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                benutzernameEditText.clearFocus();
                long duration = event.getEventTime() - event.getDownTime();
                if(event.getAction() == MotionEvent.ACTION_UP && duration <100){
                    setDecGewicht();
                }
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecGewicht();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecGewicht();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedDec = false;
                        stopTimerDecGewicht();
                        break;
                }
                return false;
            }
        });
        gewichtTxt = view.findViewById(R.id.gewichtTxt);

        abbrechen = view.findViewById(R.id.abbrechen);
        // Cancelling only dismisses; the listener is never called, so nothing is stored.
        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bestätigen = view.findViewById(R.id.bestaetigen);
        bestätigen.setOnClickListener(new View.OnClickListener() {
            // The checks run in order: name, then gender, then duplicate name. The first one that
            // fails shows a toast and returns without dismissing, so the user can correct the
            // input and confirm again.
            @Override
            public void onClick(View v) {
                if(benutzernameEditText.getText().toString().equals("")){
                    if(Paper.book().read("language").toString().equals("de")){
                        SpannableString msg = new SpannableString("Gebe bitte einen Benutzernamen ein");
                        int length = msg.length();
                        // On screens narrower than 370 dp the toast text is shrunk to 90 percent;
                        // otherwise it keeps its normal size.
                        if (Hauptmenue.dpWidth < 370)
                        {
                            msg.setSpan(new RelativeSizeSpan(0.9f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            msg.setSpan(new RelativeSizeSpan(1f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }else{
                        SpannableString msg = new SpannableString("Please enter a user name");
                        int length = msg.length();
                        if (Hauptmenue.dpWidth < 370)
                        {
                            msg.setSpan(new RelativeSizeSpan(0.9f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            msg.setSpan(new RelativeSizeSpan(1f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }else if(!radioButton1.isChecked() && !radioButton2.isChecked()){
                    if(Paper.book().read("language").toString().equals("de")){
                        SpannableString msg = new SpannableString("Bitte wähle ein Geschlecht aus");
                        int length = msg.length();
                        if (Hauptmenue.dpWidth < 370)
                        {
                            msg.setSpan(new RelativeSizeSpan(0.9f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            msg.setSpan(new RelativeSizeSpan(1f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }else{
                        SpannableString msg = new SpannableString("Please select a gender");
                        int length = msg.length();
                        if (Hauptmenue.dpWidth < 370)
                        {
                            msg.setSpan(new RelativeSizeSpan(0.9f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            msg.setSpan(new RelativeSizeSpan(1f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }else if(BenutzerVorhanden(benutzernameEditText.getText().toString())){
                    if(Paper.book().read("language").toString().equals("de")){
                        SpannableString msg = new SpannableString("Benutzername existiert bereits");
                        int length = msg.length();
                        if (Hauptmenue.dpWidth < 370)
                        {
                            msg.setSpan(new RelativeSizeSpan(0.9f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            msg.setSpan(new RelativeSizeSpan(1f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }else{
                        SpannableString msg = new SpannableString("Username already exists");
                        int length = msg.length();
                        if (Hauptmenue.dpWidth < 370)
                        {
                            msg.setSpan(new RelativeSizeSpan(0.9f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            msg.setSpan(new RelativeSizeSpan(1f),0,length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // Each text has the form "<number> <unit>", and the part before the first
                    // space is parsed. Example: "175 cm" gives 175, and "30 Jahre" or "30 years"
                    // gives 30.
                    int groeße = Integer.parseInt(groeßeTxt.getText().toString().split(" ")[0]);
                    int alter = Integer.parseInt(alterTxt.getText().toString().split(" ")[0]);
                    int gewicht = Integer.parseInt(gewichtTxt.getText().toString().split(" ")[0]);
                    String geschlecht;
                    // radioButton1 means male and radioButton2 female; the checks above ensure one
                    // of them is checked. The gender is passed in the current language.
                    if(radioButton1.isChecked()){
                        if(Paper.book().read("language").toString().equals("de")) {
                            geschlecht = "Männlich";
                        }else{
                            geschlecht = "Male";
                        }
                    }else{
                        if(Paper.book().read("language").toString().equals("de")){
                            geschlecht = "Weiblich";
                        }else{
                            geschlecht = "Female";
                        }
                    }
                    // The goal is passed as the spinner's displayed text in the current language,
                    // not as a position or code.
                    customDialogNeuerBenutzerAnlegenListener.NeuerBenutzerAnlegen(benutzernameEditText.getText().toString(), geschlecht, groeße, alter, gewicht, spinner.getSelectedItem().toString());
                    dialog.dismiss();
                }
            }
        });
        // The spinner is set up after the confirm listener is attached; this works because the
        // spinner is only read when confirm is clicked.
        spinner = view.findViewById(R.id.spinner);
        setupSpinner();

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            customDialogNeuerBenutzerAnlegenListener = (CustomDialogNeuerBenutzerAnlegenListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + "must implement DialogListener");
        }
    }

    /**
     * Fills the goal spinner with five entries. Both languages list them in the same order, so a
     * given position means the same goal in either language.
     */
    private void setupSpinner(){
        ArrayList<String> arrayList;
        if(Paper.book().read("language").toString().equals("de")) {
            String[] ziele = {"Schnell abnehmen", "Langsam abnehmen", "Gewicht halten", "Leichter Aufbau", "Schneller Aufbau"};
            arrayList = new ArrayList<>(Arrays.asList(ziele));
        }else{
            String[] ziele = {"Lose weight fast", "Lose weight slowly", "Hold weight", "Light muscle building", "Fast muscle building"};
            arrayList = new ArrayList<>(Arrays.asList(ziele));
        }

        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinnerstyle, arrayList);
        spinner.setAdapter(arrayAdapter);
    }

    /**
     * Steps the height by 1 cm up to 230. At 230 the new value 231 is rejected, the text stays the
     * same and the timer is not re-armed, so holding the button stops repeating at the limit.
     */
    public void setIncGroeße(){
        int groeße = Integer.parseInt(groeßeTxt.getText().toString().split(" ")[0]);
        groeße = groeße +1;
        if(groeße <=230){
            groeßeTxt.setText(groeße + " cm");
            if(startedInc){
                // Restarting the finished timer starts another 100 ms countdown, which steps
                // again; this chain is what makes a held button repeat.
                countDownTimerInc.start();
            }
        }
    }

    /**
     * Steps the height down by 1 cm, with 100 cm as the lowest value; below that the text stays
     * and the repeat chain stops.
     */
    public void setDecGroeße(){
        int groeße = Integer.parseInt(groeßeTxt.getText().toString().split(" ")[0]);
        groeße = groeße -1;
        if(groeße >=100){
            groeßeTxt.setText(groeße + " cm");
            if(startedDec){
                countDownTimerDec.start();
            }
        }
    }

    /**
     * Steps the age up to at most 100 years. The unit word follows the language, but only the
     * number is parsed back, so either wording works.
     */
    public void setIncAlter(){
        int alter = Integer.parseInt(alterTxt.getText().toString().split(" ")[0]);
        alter = alter +1;
        if(alter <=100){
            if(Paper.book().read("language").toString().equals("de")) {
                alterTxt.setText(alter + " Jahre");
            }else{
                alterTxt.setText(alter + " years");
            }
            if(startedInc){
                countDownTimerInc.start();
            }
        }
    }

    /**
     * Steps the age down, with 16 as the lowest value.
     */
    public void setDecAlter() {
        int alter = Integer.parseInt(alterTxt.getText().toString().split(" ")[0]);
        alter = alter - 1;
        if (alter >= 16) {
            if(Paper.book().read("language").toString().equals("de")) {
                alterTxt.setText(alter + " Jahre");
            }else{
                alterTxt.setText(alter + " years");
            }
            if (startedDec) {
                countDownTimerDec.start();
            }
        }
    }

    /**
     * Steps the weight by 1 kg up to 200.
     */
    public void setIncGewicht(){
        int gewicht = Integer.parseInt(gewichtTxt.getText().toString().split(" ")[0]);
        gewicht = gewicht +1;
        if(gewicht <=200){
            gewichtTxt.setText(gewicht + " kg");
            if(startedInc){
                countDownTimerInc.start();
            }
        }
    }

    /**
     * Steps the weight down, with 30 kg as the lowest value.
     */
    public void setDecGewicht(){
        int gewicht = Integer.parseInt(gewichtTxt.getText().toString().split(" ")[0]);
        gewicht = gewicht -1;
        if(gewicht >=30){
            gewichtTxt.setText(gewicht + " kg");
            if(startedDec){
                countDownTimerDec.start();
            }
        }
    }

    /**
     * A 100 ms countdown with empty ticks; only onFinish matters, and it steps the height once.
     * The new timer replaces countDownTimerInc so that the stop method and the re-arm in
     * setIncGroeße both act on it.
     */
    private void startTimerIncGroeße() {
        countDownTimerInc = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long l) {}

            @Override
            public void onFinish() {
                setIncGroeße();
            }
        }.start();
    }

    /**
     * Cancels whatever increment timer was started last; the three increment stop methods all act
     * on the same field.
     */
    private void stopTimerIncGroeße() {
        countDownTimerInc.cancel();
    }

    /**
     * The decrement version of the height timer, stored in countDownTimerDec.
     */
    private void startTimerDecGroeße(){
        countDownTimerDec = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                setDecGroeße();
            }
        }.start();
    }

    private void stopTimerDecGroeße() {
        countDownTimerDec.cancel();
    }

    /**
     * Works like the height timer, but its finish steps the age.
     */
    private void startTimerIncAlter() {
        countDownTimerInc = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long l) {}

            @Override
            public void onFinish() {
                setIncAlter();
            }
        }.start();
    }

    private void stopTimerIncAlter() {
        countDownTimerInc.cancel();
    }

    /**
     * Decrement timer for age, replacing countDownTimerDec.
     */
    private void startTimerDecAlter(){
        countDownTimerDec = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                setDecAlter();
            }
        }.start();
    }

    private void stopTimerDecAlter() {
        countDownTimerDec.cancel();
    }

    /**
     * Increment timer for weight, replacing countDownTimerInc.
     */
    private void startTimerIncGewicht() {
        countDownTimerInc = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long l) {}

            @Override
            public void onFinish() {
                setIncGewicht();
            }
        }.start();
    }

    private void stopTimerIncGewicht() {
        countDownTimerInc.cancel();
    }

    /**
     * Decrement timer for weight, replacing countDownTimerDec.
     */
    private void startTimerDecGewicht(){
        countDownTimerDec = new CountDownTimer(100, 20) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                setDecGewicht();
            }
        }.start();
    }

    private void stopTimerDecGewicht() {
        countDownTimerDec.cancel();
    }

    /**
     * Opens a new database helper for each check, scans column 0 of every row returned by
     * getBenutzer and stops at the first equal name. If the cursor is null the result is false.
     * The cursor and the helper are both closed before returning.
     */
    private boolean BenutzerVorhanden(String benutzername) {
        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(getContext());
        Cursor cursor = dbHelferBasisAngaben.getBenutzer();
        boolean benutzerVorhanden = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (benutzername.equals(cursor.getString(0))) {
                    benutzerVorhanden = true;
                    break;
                }
            }
            cursor.close();
        }
        dbHelferBasisAngaben.close();
        return benutzerVorhanden;
    }

    /**
     * Implemented by the host activity to store the new user. Height is in cm, age in years and
     * weight in kg, each within the stepper limits above. The gender and the goal (ziel) are
     * localized display strings.
     */
    public interface CustomDialogNeuerBenutzerAnlegenListener{
        void NeuerBenutzerAnlegen(String benutzername, String geschlecht, int groeße, int alter, int gewicht, String ziel);
    }
}
