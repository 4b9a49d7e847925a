/*
 * Lists activities with a checkbox and a minute stepper, and shows calorie and hour figures
 * derived from the minutes. It also keeps three screen-wide summaries in step with the rows: the
 * number of selected activities, the total calorie burn, and the total selected minutes shown as a
 * progress bar and as hours out of 24. Each row's state lives in an AktivitaetenUeberschriften
 * object that the view holder writes back on every change, so rebinding restores it. Totals are
 * never recomputed from the list. Each change parses the number out of the summary text, adjusts
 * it by the row's delta and writes the text back, so the steps inside each helper must run in the
 * order shown.
 */
package gardaro.apps.caloriecalculator;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import java.util.List;

/**
 * Row adapter for choosing activities. Besides its own rows it writes the screen-wide totals held
 * in aktivitaetenHinzufuegen (activity count, calorie total, hours progress) by parsing and
 * rewriting their displayed text.
 */
public class AktivitaetenUeberschriftAdapter extends RecyclerView.Adapter<AktivitaetenUeberschriftAdapter.AktivitaetHinzufuegenVH> {

    /**
     * Backing rows, read by adapter position; the holder writes checked, expandable, minutes,
     * hours and kcal text back into these objects.
     */
    List<AktivitaetenUeberschriften> liste;
    /**
     * Screen that owns the summary views txt1, txt2, progressTxt and progess_bar, which every
     * holder looks up from here.
     */
    AktivitaetenHinzufuegen aktivitaetenHinzufuegen;
    /**
     * Minutes summed over checked rows and shared by all holders; it is seeded by the constructor
     * and then changes by 15 per step, or by a row's whole minutes on check and uncheck.
     */
    private int minutenGesamt;
    /**
     * Last parent passed to onCreateViewHolder, kept only for its Context when loading drawables
     * and building KcalHelferKlasse.
     */
    ViewGroup parent;

    /**
     * While true, checkbox changes only set the model flag and background, so the first setChecked
     * in onBindViewHolder does not touch the totals; onBindViewHolder clears it right after that
     * call and nothing sets it back.
     */
    private boolean startCheck = true;

    /**
     * Holds one row's views plus references to the screen-wide summary views; its private helpers
     * update both the row and the shared totals.
     */
    public class AktivitaetHinzufuegenVH extends RecyclerView.ViewHolder {

        TextView codeNameTxt, infoTxt;
        CheckBox checkBox;
        LinearLayout linearLayout, expandableLayout;
        ImageButton inc, dec;
        TextView minuten, stunden, txt1, txt2, progressTxt;
        ProgressBar progressBar;
        /**
         * Press-and-hold timers that each run 150 ms; onFinish steps the minutes, and the step
         * restarts the timer while the matching started flag is still set.
         */
        private CountDownTimer countDownTimerInc, countDownTimerDec;
        /**
         * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; incMinuten and decMinuten read
         * it to decide whether to keep repeating.
         */
        private boolean startedInc = false, startedDec = false;

        public AktivitaetHinzufuegenVH(View itemView) {
            super(itemView);

            codeNameTxt = itemView.findViewById(R.id.code_name);
            infoTxt = itemView.findViewById(R.id.info);
            checkBox = itemView.findViewById(R.id.checkbox);
            linearLayout = itemView.findViewById(R.id.linear_layout);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);

            inc = itemView.findViewById(R.id.inc);
            dec = itemView.findViewById(R.id.dec);
            minuten = itemView.findViewById(R.id.minuten);
            stunden = itemView.findViewById(R.id.stunden);

            // A press shorter than 150 ms steps once on release, and the timer started on
            // ACTION_DOWN is cancelled before it can fire. Holding longer lets the timer fire
            // every 150 ms instead. Returning false leaves the event to the button's own touch
            // handling.
            inc.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    long time = (event.getEventTime() - event.getDownTime());
                    // Checked before the switch, so a quick tap still counts even though the same
                    // ACTION_UP also stops the timer.
                    if (event.getAction() == MotionEvent.ACTION_UP && time < 150) {
                        incMinuten();
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                            startedInc = false;
                            stopTimerInc();
                            break;
                        case MotionEvent.ACTION_UP:
                            startedInc = false;
                            stopTimerInc();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            startedInc = true;
                            startTimerInc();
                            break;
                    }
                    return false;
                }
            });

            // Mirror of the inc listener for stepping the minutes down.
            dec.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    long time = (event.getEventTime() - event.getDownTime());
                    if (event.getAction() == MotionEvent.ACTION_UP && time < 150) {
                        decMinuten();
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                            startedDec = false;
                            stopTimerDec();
                            break;
                        case MotionEvent.ACTION_UP:
                            startedDec = false;
                            stopTimerDec();
                            break;
                        case MotionEvent.ACTION_DOWN:
                            startedDec = true;
                            startTimerDec();
                            break;
                    }
                    return false;
                }
            });

            // These four views belong to the enclosing screen, not to the row, so every holder
            // updates the same summary text and bar.
            txt1 = aktivitaetenHinzufuegen.findViewById(R.id.txt1);
            txt2 = aktivitaetenHinzufuegen.findViewById(R.id.txt2);
            progressTxt = aktivitaetenHinzufuegen.findViewById(R.id.progressTxt);
            progressBar = aktivitaetenHinzufuegen.findViewById(R.id.progess_bar);

            // Totals change only when the model flag differs from the new state, so a rebind that
            // sets the box to its stored value never counts a row twice. Example: checking a row
            // showing 120 kcal and 60 minutes raises the count by 1, the kcal total by 120 and
            // minutenGesamt by 60.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AktivitaetenUeberschriften aktivitaet = liste.get(getAdapterPosition());

                    if (checkBox.isChecked()) {
                        if (startCheck) {
                            aktivitaet.setChecked(true);
                            linearLayout.setBackground(itemView.getResources().getDrawable(R.drawable.edgesgrey_blauer_inhalt));
                        }
                        else {
                            // incKcal and addMinuten read the row's displayed kcal and minutes, so
                            // that row text must already be current.
                            if (!aktivitaet.isChecked()) {
                                incAktivities();
                                incKcal(aktivitaet);
                                addMinuten();
                            }
                            aktivitaet.setChecked(true);
                            linearLayout.setBackground(itemView.getResources().getDrawable(R.drawable.edgesgrey_blauer_inhalt));
                            }
                    }
                    else {
                        if (startCheck) {
                            aktivitaet.setChecked(false);
                            linearLayout.setBackground(itemView.getResources().getDrawable(R.drawable.edgesgrey));
                        }
                        else {
                            if (aktivitaet.isChecked()) {
                                decAktivities();
                                decKcal(aktivitaet);
                                subMinuten();
                            }
                        aktivitaet.setChecked(false);
                        linearLayout.setBackground(itemView.getResources().getDrawable(R.drawable.edgesgrey));
                        }
                    }
                }
            });

                // Copies the shown kcal and minute text into the model before toggling expandable.
                // This is needed because notifyItemChanged rebinds the row from the model and
                // would otherwise show stale values. The rebind then shows or hides
                // expandableLayout.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AktivitaetenUeberschriften aktivitaet = liste.get(getAdapterPosition());
                        aktivitaet.setInfo(infoTxt.getText().toString());
                        aktivitaet.setMinuten(minuten.getText().toString());
                        aktivitaet.setExpandable(!aktivitaet.isExpandable());
                        notifyItemChanged(getAdapterPosition());
                    }
                });
            }

        /**
         * Steps this row up by 15 minutes, to at most 1440, and keeps the view text, model
         * minutes, kcal, hours and (if checked) the shared minute total in step. The count is
         * parsed from the first word of the minute text, e.g. "45 minutes" gives 45 and becomes
         * "60 minutes". The hold timer restarts only inside the limit check, so holding stops
         * repeating once a step would pass 1440.
         */
        private void incMinuten () {
            String holeMinuten = minuten.getText().toString();
            String[] newholeminuten = holeMinuten.split(" ");
            if (Integer.parseInt(newholeminuten[0])+15 <= 1440) {
                if (Paper.book().read("language").toString().equals("de")) {
                    minuten.setText(Integer.parseInt(newholeminuten[0])+15 + " Minuten");
                } else {
                    minuten.setText(Integer.parseInt(newholeminuten[0]) + 15 + " minutes");
                }
            // The model must get the new minutes before updateStunden, which reads them from the
            // model.
            AktivitaetenUeberschriften aktivitaet = liste.get(getAdapterPosition());
                if (Paper.book().read("language").toString().equals("de")) {
                    aktivitaet.setMinuten(Integer.parseInt(newholeminuten[0]) + 15 + " Minuten");
                } else {
                    aktivitaet.setMinuten(Integer.parseInt(newholeminuten[0]) + 15 + " minutes");
                }
                // Runs before the row's info text is replaced, because it subtracts the old kcal
                // from the total.
                kcalAnpassen(Integer.parseInt(newholeminuten[0])+15, aktivitaet);
                updateStunden(aktivitaet);
                if (checkBox.isChecked()) {
                    minutenGesamt = minutenGesamt + 15;
                    updateProgressBar();
                    updateProgressText();
                }
            if (startedInc)
            countDownTimerInc.start();
    }
        }

        /**
         * Same as incMinuten with -15, never going below 15: from 15 a step to 0 is refused and a
         * held button stops repeating.
         */
        private void decMinuten () {
            String holeMinuten = minuten.getText().toString();
            String[] newholeminuten = holeMinuten.split(" ");
            if (Integer.parseInt(newholeminuten[0])-15 >= 15) {
                if (Paper.book().read("language").toString().equals("de")) {
                    minuten.setText(Integer.parseInt(newholeminuten[0])-15 + " Minuten");
                } else {
                    minuten.setText(Integer.parseInt(newholeminuten[0]) - 15 + " minutes");
                }
                AktivitaetenUeberschriften aktivitaet = liste.get(getAdapterPosition());
                if (Paper.book().read("language").toString().equals("de")) {
                    aktivitaet.setMinuten(Integer.parseInt(newholeminuten[0]) - 15 + " Minuten");
                } else {
                    aktivitaet.setMinuten(Integer.parseInt(newholeminuten[0])-15 + " minutes");
                }
                kcalAnpassen(Integer.parseInt(newholeminuten[0])-15, aktivitaet);
                updateStunden(aktivitaet);
                if (checkBox.isChecked()) {
                    minutenGesamt = minutenGesamt - 15;
                    updateProgressBar();
                    updateProgressText();
                }
            if (startedDec)
            countDownTimerDec.start();
        }
        }

        /**
         * Recomputes the row's kcal for the new minute count through KcalHelferKlasse, using
         * getKcal for German and getKcalEN otherwise, rounded to a whole number. If the row is
         * checked, the total moves by the difference: the third word of txt2 is the total and the
         * first word of the old info is the row's kcal. Example: total 500, old 200, new 250 gives
         * 550.
         */
        private void kcalAnpassen (int newMinuteninhalt, AktivitaetenUeberschriften aktivitaet) {
            String kcal;
            if (Paper.book().read("language").toString().equals("de")) {
                kcal = String.valueOf(Math.round(new KcalHelferKlasse(parent.getContext()).getKcal(codeNameTxt.getText().toString(), newMinuteninhalt)));
            } else {
                kcal = String.valueOf(Math.round(new KcalHelferKlasse(parent.getContext()).getKcalEN(codeNameTxt.getText().toString(), newMinuteninhalt)));
            }
            if (checkBox.isChecked()) {
                String holeKcal = aktivitaet.getInfo();
                String[] newholekcal = holeKcal.split(" ");
                String totalKcal = txt2.getText().toString();
                String[] newtotalKcal = totalKcal.split(" ");
                int res = Integer.parseInt(newtotalKcal[2])-Integer.parseInt(newholekcal[0])+Integer.parseInt(kcal);
                if (Paper.book().read("language").toString().equals("de")) {
                txt2.setText("Gesamter Kalorienverbrauch: "+res+" kcal");
                }
                else
                txt2.setText("Total calorie-burn: "+res+" kcal");
            }
            // Stored only after the total update, so the subtraction above still uses the previous
            // value.
            aktivitaet.setInfo(kcal+" kcal");
            infoTxt.setText(aktivitaet.getInfo());

        }

        /**
         * The count is the third word of txt1 in both languages, e.g. "Selected activities: 2"
         * becomes 3.
         */
        private void incAktivities () {
            String aktivit = txt1.getText().toString();
            String[] neueaktivit = aktivit.split(" ");
            if (Paper.book().read("language").toString().equals("de")) {
            txt1.setText("Ausgewählte Aktivitäten: "+(Integer.parseInt(neueaktivit[2])+1));
            }
            else
            txt1.setText("Selected activities: "+(Integer.parseInt(neueaktivit[2])+1));
        }

        /**
         * Inverse of incAktivities, called when a counted row is unchecked.
         */
        private void decAktivities () {
            String aktivit = txt1.getText().toString();
            String[] neueaktivit = aktivit.split(" ");
            if (Paper.book().read("language").toString().equals("de")) {
            txt1.setText("Ausgewählte Aktivitäten: "+(Integer.parseInt(neueaktivit[2])-1));
            }
            else
            txt1.setText("Selected activities: "+(Integer.parseInt(neueaktivit[2])-1));
        }

        /**
         * Adds the first word of the row's shown kcal text to the total in txt2; the aktivitaet
         * argument is not read.
         */
        private void incKcal (AktivitaetenUeberschriften aktivitaet) {
            String kcalTxt = infoTxt.getText().toString();
            String[] kcalAnzahl = kcalTxt.split(" ");
            String kcal = txt2.getText().toString();
            String[] newkcal = kcal.split(" ");
            if (Paper.book().read("language").toString().equals("de")) {
                txt2.setText("Gesamter Kalorienverbrauch: " + (Integer.parseInt(newkcal[2]) + Integer.parseInt(kcalAnzahl[0])) + " kcal");
            }
            else
                txt2.setText("Total calorie-burn: "+(Integer.parseInt(newkcal[2])+Integer.parseInt(kcalAnzahl[0]))+" kcal");
        }

        /**
         * Subtracts the row's shown kcal from the total. While the row is checked, kcalAnpassen
         * moves the total with every kcal change, so this removes the row's current share.
         */
        private void decKcal (AktivitaetenUeberschriften aktivitaet) {
            String kcalTxt = infoTxt.getText().toString();
            String[] kcalAnzahl = kcalTxt.split(" ");
            String kcal = txt2.getText().toString();
            String[] newkcal = kcal.split(" ");
            if (Paper.book().read("language").toString().equals("de")) {
                txt2.setText("Gesamter Kalorienverbrauch: " + (Integer.parseInt(newkcal[2]) - Integer.parseInt(kcalAnzahl[0])) + " kcal");
            }
            else
                txt2.setText("Total calorie-burn: "+(Integer.parseInt(newkcal[2])-Integer.parseInt(kcalAnzahl[0]))+" kcal");
        }

        /**
         * Adds the row's whole minute count to minutenGesamt when the row becomes checked, then
         * refreshes the bar and text.
         */
        private void addMinuten () {
            int minutenInt;
            String minutenString = minuten.getText().toString();
            String[] minutenSplit = minutenString.split(" ");
            minutenInt = Integer.parseInt(minutenSplit[0]);
            minutenGesamt = minutenGesamt + minutenInt;
            updateProgressBar();
            updateProgressText();
        }

        /**
         * Removes the row's current minutes; steps taken while checked already adjusted
         * minutenGesamt, so this clears the row's full share.
         */
        private void subMinuten () {
            int minutenInt;
            String minutenString = minuten.getText().toString();
            String[] minutenSplit = minutenString.split(" ");
            minutenInt = Integer.parseInt(minutenSplit[0]);
            minutenGesamt = minutenGesamt - minutenInt;
            updateProgressBar();
            updateProgressText();
        }

        private void updateProgressBar () {
            // The bar's value is raw minutes, not hours.
            progressBar.setProgress(minutenGesamt);
        }

        private void updateProgressText () {
            // Hours to one decimal, e.g. 95 minutes: 1.583 × 10 = 15.83, rounded to 16, giving
            // "1.6/24h".
            double res = Math.round(minutenGesamt/60.0 *10.0)/10.0;
            progressTxt.setText(res + "/24h");
        }

        /**
         * Derives hours from the model's minute text and stores them back in the model, e.g. "90
         * minutes" gives 1.5 and shows "(1.5 hours)".
         */
        private void updateStunden (AktivitaetenUeberschriften aktivitaet) {
            String minutenString = aktivitaet.getMinuten();
            String[] minutenSplit = minutenString.split(" ");
            double minutenWert = Double.parseDouble(minutenSplit[0]);
            double stundenWert = minutenWert/60.0;
            double res = Math.round(stundenWert*10.0)/10.0;
            aktivitaet.setStunden(String.valueOf(res));
            if (Paper.book().read("language").toString().equals("de")) {
            stunden.setText("("+aktivitaet.getStunden()+" Stunden)");
            }
            else
            stunden.setText("("+aktivitaet.getStunden()+" hours)");
        }

        private void startTimerInc () {
            // 150 ms with a 20 ms tick that does nothing; only onFinish acts.
            countDownTimerInc = new CountDownTimer(150, 20) { // adjust the milli seconds here
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    incMinuten();
                }
            }.start();
        }
        /**
         * Called on ACTION_UP and ACTION_CANCEL, which follow the ACTION_DOWN that created this
         * timer.
         */
        private void stopTimerInc () {
            countDownTimerInc.cancel();
        }

        private void startTimerDec () {
            countDownTimerDec = new CountDownTimer(150, 20) { // adjust the milli seconds here
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    decMinuten();
                }
            }.start();
        }

        private void stopTimerDec () {
            countDownTimerDec.cancel();
            }
        }

        /**
         * minutenGesamt is the starting total that later checks and steps only adjust; nothing
         * here recomputes it from the list.
         */
        public AktivitaetenUeberschriftAdapter (List<AktivitaetenUeberschriften> liste, AktivitaetenHinzufuegen aktivitaetenHinzufuegen, int minutenGesamt) {
            this.liste = liste;
            this.aktivitaetenHinzufuegen = aktivitaetenHinzufuegen;
            this.minutenGesamt = minutenGesamt;
        }

        @Override
        public AktivitaetHinzufuegenVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rows_aktivitaet_hinzufuegen, parent, false);
            // Set before the holder is built, so parent is non-null whenever a holder or a bind
            // uses it.
            this.parent = parent;
            return new AktivitaetHinzufuegenVH(view);
        }

        /**
         * Restores all row text from the model, shows expandableLayout only for expanded rows, and
         * sets the checkbox and background. The checkbox listener fires on setChecked, but its
         * guards keep the totals unchanged.
         */
        @Override
        public void onBindViewHolder (AktivitaetHinzufuegenVH holder,int position) {
            AktivitaetenUeberschriften aktivitaetenUeberschriften = liste.get(position);
            holder.codeNameTxt.setText(aktivitaetenUeberschriften.getName());
            holder.infoTxt.setText(aktivitaetenUeberschriften.getInfo());
            holder.minuten.setText(aktivitaetenUeberschriften.getMinuten());
            if (Paper.book().read("language").toString().equals("de")) {
                holder.stunden.setText("("+aktivitaetenUeberschriften.getStunden()+" Stunden)");
            }
            else
                holder.stunden.setText("("+aktivitaetenUeberschriften.getStunden()+" hours)");

            boolean isExpandable = liste.get(position).isExpandable();
            holder.expandableLayout.setVisibility(isExpandable ? View.VISIBLE: View.GONE);

            // startCheck is cleared after setChecked, so on the first bind the listener still sees
            // true and only mirrors the flag.
            if (liste.get(position).isChecked()) {
                holder.checkBox.setChecked(true);
                startCheck = false;
                holder.linearLayout.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.edgesgrey_blauer_inhalt));

            }
            else {
                holder.checkBox.setChecked(false);
                startCheck = false;
                holder.linearLayout.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.edgesgrey));

            }

        }

        @Override
        public int getItemCount() {
            return liste.size();
        }

    }
