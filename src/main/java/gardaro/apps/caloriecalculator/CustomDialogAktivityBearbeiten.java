/*
 * Shows a dialog for editing one activity entry on a card: its name, calories, minutes and hours,
 * with plus and minus buttons that move the minutes in steps of 15. Each step rewrites the minutes
 * text, recomputes the calories for the activity name through KcalHelferKlasse and refreshes the
 * hours; the minutes text itself holds the current value and is parsed back on every step. A short
 * tap gives one step, and holding a button repeats it through a 150 ms CountDownTimer that is
 * rearmed while the pressed flag is set. Confirming checks that the total would stay within 1440
 * minutes and hands the shown texts and the card to the host activity; deleting hands over only
 * the card.
 */
package gardaro.apps.caloriecalculator;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.cardview.widget.CardView;

import io.paperdb.Paper;

public class CustomDialogAktivityBearbeiten extends AppCompatDialogFragment{
    /**
     * Set only in onAttach from the host activity; the confirm and delete handlers call it.
     */
    private CustomDialogAktivityBearbeitenListener customDialogAktivityBearbeitenListener;
    /**
     * Values as received from the caller; minuten must be a plain whole number, since the confirm
     * check parses it.
     */
    private String name, minuten, kcal, stunden;
    private TextView nameView, kcalView, minutenView, stundenView;
    private ImageButton inc, dec;
    /**
     * Recreated on each press; the step method restarts it after every step while startedInc is
     * true, which makes a held button repeat.
     */
    private CountDownTimer countDownTimerInc;
    private CountDownTimer countDownTimerDec;
    /**
     * True from ACTION_DOWN until the press ends; the step methods check it to decide whether to
     * rearm the timer.
     */
    private boolean startedInc = false;
    private boolean startedDec = false;
    private Button abbrechen, bestaetigen;
    /**
     * The card being edited, passed back unchanged to bestaetigen and loeschen so the host
     * receives the entry the dialog was opened for.
     */
    private CardView cv;
    private ImageView delete;
    /**
     * Minutes of all activities together, counting this entry's current minutes, because the
     * confirm check subtracts minuten before adding the new value.
     */
    private int minutenGesamt;

    // konstruktor
    CustomDialogAktivityBearbeiten(String name, String kcal, String minuten, String stunden, CardView cv, int minutenGesamt){
        this.name = name;
        this.kcal = kcal;
        this.minuten = minuten;
        this.stunden = stunden;
        this.minutenGesamt = minutenGesamt;
        this.cv = cv;
    }

    public CustomDialogAktivityBearbeiten(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system rebuilds through the no-argument constructor has no card: the
        // rebuilt Kalorienverbrauch starts without cards, so the dialog closes.
        if (cv == null) dismiss();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LocaleHelper.init(getContext());
        View view = inflater.inflate(R.layout.dialog_aktivity_bearbeiten, null);
        builder.setView(view);

        nameView = view.findViewById(R.id.code_name);
        kcalView = view.findViewById(R.id.info);
        minutenView = view.findViewById(R.id.minuten);
        stundenView = view.findViewById(R.id.stunden);
        inc = view.findViewById(R.id.inc);
        dec = view.findViewById(R.id.dec);

        // kurzer tipp erhöht einmal, gedrückt halten erhöht wiederholt
        inc.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // How long the finger has been down; an ACTION_UP within 150 ms counts as a tap
                // and adds a single step.
                long time = event.getEventTime()-event.getDownTime();
                if (event.getAction() == MotionEvent.ACTION_UP && time < 150)
                    incMinuten();

                // This switch must stay after the tap step: startedInc is still true there, so
                // incMinuten rearms the timer, and the ACTION_UP case then cancels it. A press
                // held past 150 ms gets no tap step, only timer steps.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerInc();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerInc();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedInc = false;
                        stopTimerInc();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's own press handling
                // still runs.
                return false;
            }
        });

        dec.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same tap-or-hold handling as the plus button, stepping down through decMinuten
                // and the minus timer.
                long time = event.getEventTime()-event.getDownTime();
                if (event.getAction() == MotionEvent.ACTION_UP && time < 150)
                    decMinuten();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDec();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDec();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedDec = false;
                        stopTimerDec();
                        break;
                }
                return false;
            }
        });

        nameView.setText(name);
        // The first word of the minutes text is read back later as the number, so the unit must
        // stay after a space.
        if (Paper.book().read("language").toString().equals("de")) {
            kcalView.setText(kcal + " kcal");
            minutenView.setText(minuten + " Minuten");
            stundenView.setText(stunden + " Stunden)");
        } else {
            kcalView.setText(kcal + " kcal");
            minutenView.setText(minuten + " minutes");
            stundenView.setText(stunden + " hours)");
        }

        AlertDialog alertDialog = builder.create();
        abbrechen = view.findViewById(R.id.btnAbbrechen);
        abbrechen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        bestaetigen = view.findViewById(R.id.btnBestaetigen);
        bestaetigen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first word of the minutes text is the chosen value, for example 120 from
                // "120 minutes".
                String[] min1 = minutenView.getText().toString().split(" ");

                // Swaps this entry's old minutes for the new ones in the total: with minutenGesamt
                // 1380, minuten 60 and 150 chosen, 1380 - 60 + 150 = 1470 is over 1440, so a toast
                // is shown and the dialog stays open.
                if (minutenGesamt - Integer.parseInt(minuten) + Integer.parseInt(min1[0]) > 1440){
                    if (Paper.book().read("language").toString().equals("de")){
                        SpannableString ss1 = new SpannableString("Die Gesamtstundenzahl von 24 würde überschritten werden");
                        int length = ss1.length();
                        // When Hauptmenue.dpWidth is below 370, the message is drawn at 90 % size.
                        if(Hauptmenue.dpWidth < 370) {
                            ss1.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss1.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), ss1, Toast.LENGTH_SHORT).show();
                    } else {
                        SpannableString ss1 = new SpannableString("The total number of hours of 24 would be exceeded");
                        int length = ss1.length();
                        if(Hauptmenue.dpWidth < 370) {
                            ss1.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss1.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getContext(), ss1, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The host gets the shown texts with their units, for example "95 kcal", "120
                    // minutes" and "(2.0 hours)", plus the card to update.
                    customDialogAktivityBearbeitenListener.bestaetigen(kcalView.getText().toString(), minutenView.getText().toString(), stundenView.getText().toString(), cv);
                    alertDialog.dismiss();
                }
            }
        });

        delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting asks for no confirmation here; the card goes to the host and the dialog
                // closes.
                customDialogAktivityBearbeitenListener.loeschen(cv);
                alertDialog.dismiss();
            }
        });

        return alertDialog;
    }

    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try{
            // The host activity must implement the listener; otherwise attaching fails with a
            // ClassCastException naming the context.
            customDialogAktivityBearbeitenListener = (CustomDialogAktivityBearbeitenListener)context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()+"must implement DialogListener");
        }
    }

    private void incMinuten(){
        String[] min = minutenView.getText().toString().split(" ");
        // Steps of 15 up to 1440: at 1440 nothing changes and the timer is not rearmed, so holding
        // stops there.
        if (Integer.parseInt(min[0]) + 15 <= 1440) {
            if (Paper.book().read("language").toString().equals("de")) {
                minutenView.setText((Integer.parseInt(min[0]) + 15) + " Minuten");
            } else {
                minutenView.setText((Integer.parseInt(min[0]) + 15) + " minutes");
            }
            kcalAnpassen(Integer.parseInt(min[0]) + 15);
            updateStunden(Integer.parseInt(min[0]) + 15);

            // Rearming while the button is still held produces the next step after another 150 ms.
            if (startedInc) {
                countDownTimerInc.start();
            }
        }
    }

    private void decMinuten(){
        String[] min = minutenView.getText().toString().split(" ");
        // Lower bound is 0; a step that would go below it is skipped, which also ends the repeat.
        if (Integer.parseInt(min[0]) - 15 >= 0) {
            if (Paper.book().read("language").toString().equals("de")) {
                minutenView.setText((Integer.parseInt(min[0]) - 15) + " Minuten");
            } else {
                minutenView.setText((Integer.parseInt(min[0]) - 15) + " minutes");
            }
            kcalAnpassen(Integer.parseInt(min[0]) - 15);
            updateStunden(Integer.parseInt(min[0]) - 15);

            if (startedDec) {
                countDownTimerDec.start();
            }
        }
    }

    private void kcalAnpassen(int m){
        String kcalNeu;
        // Picks the German or English calorie lookup by the stored language and rounds the result
        // to whole calories.
        if (Paper.book().read("language").equals("de")){
            kcalNeu = String.valueOf(Math.round(new KcalHelferKlasse(getContext()).getKcal(name, m)));
        } else {
            kcalNeu = String.valueOf(Math.round(new KcalHelferKlasse(getContext()).getKcalEN(name, m)));
        }
        kcalView.setText(kcalNeu + " kcal");
    }

    private void updateStunden(int m){
        // Hours to one decimal: 135 minutes gives 2.25, times 10 is 22.5, rounded to 23, so 2.3 is
        // shown.
        double std = m/60.0;
        double std1 = Math.round(std*10) / 10.0;
        if (Paper.book().read("language").toString().equals("de")){
            stundenView.setText("(" + std1 + " Stunden)");
        } else {
            stundenView.setText("(" + std1 + " hours)");
        }
    }

    public interface CustomDialogAktivityBearbeitenListener {
        void bestaetigen(String kcal, String minuten, String stunden, CardView cv);
        void loeschen(CardView cv);
    }

    private void startTimerInc(){
        // A 150 ms countdown with no work per tick; only onFinish matters, and incMinuten restarts
        // this same timer for the next step.
        countDownTimerInc = new CountDownTimer(150,20) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                incMinuten();
            }
        }.start();
    }

    private void stopTimerInc(){
        // Relies on an ACTION_DOWN having created the timer first.
        countDownTimerInc.cancel();
    }


    private void startTimerDec(){
        countDownTimerDec = new CountDownTimer(150,20) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                decMinuten();
            }
        }.start();
    }

    private void stopTimerDec(){
        countDownTimerDec.cancel();
    }
}
