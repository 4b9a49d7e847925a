/*
 * Lets the user collect sport activities as cards, totals their minutes and calories toward a full
 * 24 hours, and saves the day to the database. The totals live in the texts of txt1, txt2, txt3
 * and progressTxt. Methods read these texts back by splitting on spaces and taking fixed tokens,
 * so every writer must keep that token layout. minutenGesamt and the progress bar hold the same
 * minutes as numbers. Cards arrive through onActivityResult, are edited via bestaetigen and
 * removed via loeschen, and saving, enabled only at exactly 24 hours, runs through
 * berechnungSpeichern into berechnungSpeichernFinal.
 */
package gardaro.apps.caloriecalculator;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import io.paperdb.Paper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

//Klasse besitzt Hauptansicht unterhalb der Sportarten und die Kompenenten für CardViews
public class Kalorienverbrauch extends AppCompatActivity implements CustomDialogAktivityBearbeiten.CustomDialogAktivityBearbeitenListener, CustomDialogBerechnungSpeichern.CustomDialogBerechnungSpeichernListener, PopupMenu.OnMenuItemClickListener, CustomDialogSpeichernBestaetigen.CustomDialogSpeichernBestaetigenListener, CustomDialogZurueck.CustomDialogZurueckListener{

    /**
     * Counts minutes of the day. onCreate sets its maximum to 1440, which is 24 hours, and larger
     * values set on it show as a full bar.
     */
    private ProgressBar progressBar;
    private Button berechnungSpeichern;
    /**
     * txt1, txt2 and txt3 show the activity count, the total kcal and the burn level, each as a
     * label followed by the value. progressTxt shows the hours as "<hours>/24h".
     */
    private TextView txt1,txt2,txt3,progressTxt, infoTxt;
    private LinearLayout wrapperLayout, infoLayout;
    /**
     * Minutes of all cards, which may pass the progress bar's maximum of 1440. loeschen and
     * updateHauptinfo derive the hours text from it.
     */
    private int minutenGesamt=0;
    private Toolbar toolbar;
    /**
     * Card chosen by the last long press. The long-press handler, the popup's dismiss listener and
     * onMenuItemClick all share it, and onMenuItemClick deletes it.
     */
    private CardView clickedCardview;
    ImageButton add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.init(this);
        setContentView(R.layout.kalorienverbrauch);

        progressBar = findViewById(R.id.progess_bar);
        // 1440 minutes make 24 hours, the amount the progress text watcher requires before saving
        // is allowed.
        progressBar.setMax(1440);
        progressBar.setProgress(0);
        txt1=findViewById(R.id.txt1);
        txt2=findViewById(R.id.txt2);
        txt3=findViewById(R.id.txt3);
        infoTxt=findViewById(R.id.infotext);
        // infoTxt must already be looked up here, because infoTxtSicht sets its visibility.
        infoTxtSicht();
        infoLayout=findViewById(R.id.infolayout);
        progressTxt=findViewById(R.id.progressTxt);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setSubtitleTextColor(Color.WHITE);

        add=findViewById(R.id.add);

        wrapperLayout=findViewById(R.id.wrapperLayout);

        berechnungSpeichern=findViewById(R.id.berechnungSpeichern);
        // Stays disabled until the watcher below sees a progress text of exactly 24 hours.
        berechnungSpeichern.setEnabled(false);
        berechnungSpeichern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reports the chosen name back through berechnungSpeichern. Being
                // non-cancelable, it is not dismissed by the back key or by touches outside it.
                CustomDialogBerechnungSpeichern customDialogBerechnungSpeichern=new CustomDialogBerechnungSpeichern();
                customDialogBerechnungSpeichern.show(getSupportFragmentManager(),null);
                customDialogBerechnungSpeichern.setCancelable(false);
            }
        });

            // Recomputes the save button and the burn level each time the hours text changes. The
            // text is set by onActivityResult, updateHauptinfo and loeschen.
            progressTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence c, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence c, int start, int before, int count) {
                    String infotxt=progressTxt.getText().toString();

                    // The text length tells the form of the hours. "1.5/24h" has 7 characters, so
                    // it means fewer than 10 hours, while "12.5/24h" or "24.0/24h" has 8. Any
                    // other length leaves both button and level as they were.
                    switch (infotxt.length()) {
                        // Fewer than 10 hours can never be a full day, so saving stays off.
                        case 7:
                            berechnungSpeichern.setEnabled(false);
                            if (Paper.book().read("language").toString().equals("de")) {
                                txt3.setText("Verbrauchslevel: "+"Berechnung unvollst\u00e4ndig");
                            }
                            else {
                                txt3.setText("Calorie burn level: "+"Calculation incomplete");
                            }

                            break;
                        case 8:
                            // The first four characters are the hours, for example "24.0" out of
                            // "24.0/24h". Only exactly 24 counts as complete, so "24.5/24h", which
                            // comes from more than 1440 minutes, keeps saving disabled.
                            double stunden=Double.parseDouble(progressTxt.getText().toString().substring(0,4));
                            if(stunden==24) {
                                String txt=txt2.getText().toString();
                                // Token 2 of "<label> <label>: <kcal> kcal" is the total kcal in
                                // both languages.
                                String[]gesamtKcalSplit=txt.split(" ");
                                berechnungSpeichern.setEnabled(true);
                                KcalHelferKlasse kcalHelferKlasse=new KcalHelferKlasse(getApplicationContext());
                                int level=kcalHelferKlasse.getVerbrauchslevel(Integer.parseInt(gesamtKcalSplit[2]));
                                // Levels 1 to 5 map to labels. Any other value keeps the previous
                                // label, while the save button is still enabled.
                                switch (level) {
                                    case 1:
                                        if (Paper.book().read("language").toString().equals("de")) {
                                            txt3.setText("Verbrauchslevel: "+"Niedrig");
                                        }
                                        else {
                                            txt3.setText("Calorie burn level: "+"Low");
                                        }
                                        break;
                                    case 2:
                                        if (Paper.book().read("language").toString().equals("de")) {
                                            txt3.setText("Verbrauchslevel: "+"Durchschnittlich");
                                        }
                                        else {
                                            txt3.setText("Calorie burn level: "+"Average");
                                        }
                                        break;
                                    case 3:
                                        if (Paper.book().read("language").toString().equals("de")) {
                                            txt3.setText("Verbrauchslevel: "+"\u00dcberdurchschnittlich");
                                        }
                                        else {
                                            txt3.setText("Calorie burn level: "+"Above average");
                                        }
                                        break;
                                    case 4:
                                        if (Paper.book().read("language").toString().equals("de")) {
                                            txt3.setText("Verbrauchslevel: "+"Sehr hoch");
                                        }
                                        else {
                                            txt3.setText("Calorie burn level: "+"Very high");
                                        }
                                        break;
                                    case 5:
                                        if (Paper.book().read("language").toString().equals("de")) {
                                            txt3.setText("Verbrauchslevel: "+"Extremst Hoch");
                                        }
                                        else {
                                            txt3.setText("Calorie burn level: "+"Extremely high");
                                        }
                                        break;
                                }
                            }

                            else {
                                berechnungSpeichern.setEnabled(false);
                                if (Paper.book().read("language").toString().equals("de")) {
                                    txt3.setText("Verbrauchslevel: "+"Berechnung unvollst\u00e4ndig");
                                }
                                else {
                                    txt3.setText("Calorie burn level: "+"Calculation incomplete");
                                }
                            }
                            break;
                    } }


                @Override
                public void afterTextChanged(Editable arg0) {

                } });
    }

    /**
     * With cards on screen, any menu item, not only the up arrow, opens the leave-confirmation
     * dialog and then still falls through to the default handling. Without cards, only the up
     * arrow is handled here, by going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //toolbar "onBack"
        if (wrapperLayout.getChildCount()>0) {

            CustomDialogZurueck customDialogZurueck=new CustomDialogZurueck();
            customDialogZurueck.show(getSupportFragmentManager(),null);
        } else {
            final int id = item.getItemId();
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public void addActivity(View view) {
    //Öffnet AktivitaetenHinzufügen mit Intent und sendet die aktuellen Daten mit
        final Intent intentAddActivity = new Intent(this, AktivitaetenHinzufuegen.class);

        // A hint shown in infoLayout is removed one second later rather than at once. The
        // countdown only does work in onFinish.
        if (infoLayout.getChildCount()>0) {
            CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {

                }
                @Override
                public void onFinish() {
                    infoLayout.removeAllViews();
                }
            };
            countDownTimer.start();
        }
        // Each card becomes one extra, keyed by its activity name with the card's time line as
        // value.
        for (int a = 0; a < wrapperLayout.getChildCount(); a++) {
            CardView card = (CardView) wrapperLayout.getChildAt(a);
            LinearLayout linearLayoutFirstLayer = (LinearLayout) card.getChildAt(0);
            LinearLayout linearLayoutWeight1Layer = (LinearLayout) linearLayoutFirstLayer.getChildAt(0);
            TextView header = (TextView) linearLayoutWeight1Layer.getChildAt(0);
            TextView info = (TextView) linearLayoutWeight1Layer.getChildAt(1);

            intentAddActivity.putExtra(header.getText().toString(), info.getText().toString());
        }
        // The current totals are sent as strings so the next screen can continue from them and
        // return them updated.
        intentAddActivity.putExtra("txt1", txt1.getText().toString());
        intentAddActivity.putExtra("txt2", txt2.getText().toString());
        intentAddActivity.putExtra("progress", String.valueOf(progressBar.getProgress()));
        intentAddActivity.putExtra("progressTxt", progressTxt.getText().toString());
        intentAddActivity.putExtra("minutenGesamt", String.valueOf(minutenGesamt));
        intentAddActivity.putExtra("txt3",txt3.getText().toString());
        // Request code 1 is the only one onActivityResult acts on.
        startActivityForResult(intentAddActivity, 1);
    }

    /**
     * Builds one card nested as CardView, then a first-layer LinearLayout, then a weight-1 layout
     * holding header, time line and kcal line as children 0, 1 and 2, beside a weight-2 layout
     * holding the image button. checkIfNotExists, updateInformation, bestaetigen,
     * berechnungSpeichernFinal and loeschen all reach into this nesting by child index, so
     * reordering the addView calls below breaks them.
     */
    public void addCardView(String name, String minuten, String kcal, String stunden) {
        //Es wird im Prinzip eine Aktivität als Box gebildet mit dem Aktivitätennamen und Zeit und Verbrauchtem Kcal drin.
        final KalorienverbrauchViewHelper kalorienverbrauchViewHelper = new KalorienverbrauchViewHelper();

        final CardView card = kalorienverbrauchViewHelper.createCV(this, this);
        LinearLayout linearLayout = kalorienverbrauchViewHelper.createFirstLayerLinearLayout(this);
        LinearLayout linearLayoutWeight1Layer = kalorienverbrauchViewHelper.createWeight1Layout(this);
        LinearLayout linearLayoutWeight2Layer = kalorienverbrauchViewHelper.createWeight2Layout(this);
        TextView header = kalorienverbrauchViewHelper.createHeader(this, name);

        final TextView minutenTxt;
        final TextView kcalTxt;
        if (Paper.book().read("language").toString().equals("de")) {
            // Card texts are read back later by splitting on spaces. For "Time spent: 90 <unit>
            // (1.5 hours)", index 2 holds the minutes and index 4 holds "(1.5". For "Burned
            // calories: 300", index 2 holds the kcal. The German texts put the numbers at the same
            // indices. So minuten must hold exactly one space, as "<minutes> <unit>".
            minutenTxt= kalorienverbrauchViewHelper.createInfoTxt(this, "Absolvierte Zeit: " + minuten + " (" + stunden + " Stunden)",0);
            kcalTxt=kalorienverbrauchViewHelper.createInfoTxt(this, "Verbrauchte Kalorien: " + kcal,5);
        }
        else {
            minutenTxt= kalorienverbrauchViewHelper.createInfoTxt(this, "Time spent: " + minuten + " (" + stunden + " hours)",0);
            kcalTxt=kalorienverbrauchViewHelper.createInfoTxt(this, "Burned calories: " + kcal,5);
        }

        ImageButton imageButton = kalorienverbrauchViewHelper.createImageButton(this, name);

        linearLayoutWeight2Layer.addView(imageButton);
        linearLayoutWeight1Layer.addView(header);
        linearLayoutWeight1Layer.addView(minutenTxt);
        linearLayoutWeight1Layer.addView(kcalTxt);
        linearLayout.addView(linearLayoutWeight1Layer);
        linearLayout.addView(linearLayoutWeight2Layer);

        card.addView(linearLayout);

        // A tap reads the values out of the two info lines at that moment, not at creation. That
        // way, edits made later by bestaetigen or updateInformation are what the edit dialog
        // receives, along with the card itself and the current progress.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indices rely on the token layout built in addCardView. kcalSplit[2] is the
                // kcal, minutenSplit[2] the minutes and minutenSplit[4] the hours with a leading
                // "(".
                String[] minutenSplit=minutenTxt.getText().toString().split(" ");
                String[] kcalSplit=kcalTxt.getText().toString().split(" ");
                CustomDialogAktivityBearbeiten customDialogAktivityBearbeiten=new CustomDialogAktivityBearbeiten(header.getText().toString(), kcalSplit[2], minutenSplit[2],minutenSplit[4],card, progressBar.getProgress());
                customDialogAktivityBearbeiten.show(getSupportFragmentManager(),null);
                customDialogAktivityBearbeiten.setCancelable(false);
            }
        });

        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Remembers the card for onMenuItemClick and marks it with the highlighted
                // background until the popup's dismiss listener restores the normal one.
                clickedCardview=(CardView)view;
                LinearLayout linearLayout1=(LinearLayout)clickedCardview.getChildAt(0);
                linearLayout1.setBackground(getResources().getDrawable(R.drawable.edges_markiert));
                showPopup(view);
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                return true ;
            }
        });

        wrapperLayout.addView(card);
    }

    public void showPopup(View v) {
        PopupMenu popup=new PopupMenu(this,v);

        popup.setOnMenuItemClickListener(this);

        // Restores the normal card background whenever the menu closes, whether an item was chosen
        // or the menu was dismissed.
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popup) {
                clickedCardview=(CardView)v;
                LinearLayout linearLayout=(LinearLayout)clickedCardview.getChildAt(0);
                linearLayout.setBackground(getResources().getDrawable(R.drawable.edgesblue));
            }
        });

        popup.inflate(R.menu.longclickmenue);

        //Änderung Menutext
        MenuItem m = popup.getMenu().getItem(0);

        final SpannableString s = new SpannableString(popup.getMenu().getItem(0).toString());
        int x= s.length();
        s.setSpan(new RelativeSizeSpan(1f), 0, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        m.setTitle(s);
        //Icons im Menü per Reflection erzwingen
        try {
            // PopupMenu does not show item icons by default. Reflection reaches its internal popup
            // helper to force them on.
            Field mFieldPopup=PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopup = mFieldPopup.get(popup);
            mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
        } catch (Exception e) {
            popup.show();
        }

        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All cards are removed before the result is examined, so the card list is rebuilt from
        // the returned extras alone.
        wrapperLayout.removeAllViews();

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Indexes 0 to 31 are probed independently, so gaps are allowed. An activity at an
                // index past 31 is not shown.
                for(int a=0;a<32;a++) {
                    if(data.getStringExtra("name"+a)!=null)  {
                        //addCardView
                        String name = data.getStringExtra("name"+a);
                        String minuten = data.getStringExtra("minuten"+a);
                        String kcal = data.getStringExtra("info"+a);
                        String stunden = data.getStringExtra("stunden"+a);
                        // As the layout was just cleared, a match can only be a card from an
                        // earlier index with the same name in this result. That card is updated in
                        // place instead of duplicated.
                        if (checkIfNotExists(name, minuten, kcal, stunden)) {
                            addCardView(name, minuten, kcal, stunden);
                        }
                    }
                }
                // txt2 gets " kcal" appended so its total sits at token 2 with the unit after it.
                // This is the layout that updateHauptinfo, loeschen and the watcher parse.
                if (Paper.book().read("language").toString().equals("de")) {
                txt1.setText("Ausgew\u00e4hlte Aktivit\u00e4ten: " + data.getStringExtra("txt1"));
                txt2.setText("Gesamter Kalorienverbrauch: " + data.getStringExtra("txt2")+" kcal");
                }
                else{
                txt1.setText("Selected activities: "+data.getStringExtra("txt1"));
                txt2.setText("Total calorie-burn: "+data.getStringExtra("txt2")+" kcal");
                }
                // Setting progressTxt fires the watcher, which re-evaluates saving and the burn
                // level. txt2 is set before it, so the watcher reads the new total.
                progressTxt.setText(data.getStringExtra("progressTxt"));
                progressBar.setProgress(Integer.parseInt(data.getStringExtra("progress")));
                // minutenGesamt is taken as returned, not recomputed from the cards.
                minutenGesamt=Integer.parseInt(data.getStringExtra("minutenGesamt"));

            }
        }
    }

    /**
     * Returns false after updating the first card whose header equals name, and true if none does.
     * Only children 0 to 31 are examined. getChildAt returns null past the last child, and the
     * null check skips those.
     */
    private boolean checkIfNotExists(String name, String minuten, String kcal, String stunden) {
    //Methode wird aufgerufen vor dem erstellen der cardview
        for (int b=0;b<32;b++){
            CardView card = (CardView) wrapperLayout.getChildAt(b);
            if (card!=null) {
                LinearLayout linearLayoutFirstLayer=(LinearLayout)card.getChildAt(0);
                LinearLayout linearLayoutWeight1Layer=(LinearLayout)linearLayoutFirstLayer.getChildAt(0);
                TextView header=(TextView)linearLayoutWeight1Layer.getChildAt(0);
                if (name.equals(header.getText().toString())) {
                    updateInformation(linearLayoutWeight1Layer,minuten,kcal,stunden);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Child 1 is the time line and child 2 the kcal line.
     */
    private void updateInformation(LinearLayout linearLayoutWeight1Layer, String minuten, String kcal, String stunden) {
        // Writes the same text layout as addCardView, so later token splits still find the minutes
        // at index 2 and the hours at index 4.
        TextView minutenTxt=(TextView)linearLayoutWeight1Layer.getChildAt(1);
        TextView kcalTxt=(TextView)linearLayoutWeight1Layer.getChildAt(2);
        if (Paper.book().read("language").toString().equals("de")) {
            minutenTxt.setText("Absolvierte Zeit: " + minuten + " (" + stunden + " Stunden)");
            kcalTxt.setText("Verbrauchte Kalorien: " + kcal);
        }
        else{
            minutenTxt.setText("Time spent: " + minuten + " (" + stunden + " hours)");
            kcalTxt.setText("Burned calories: " + kcal);

        }
    }

    /**
     * Called by the edit dialog with new values for card. The old texts are captured before they
     * are overwritten, because updateHauptinfo subtracts the old values and adds the new ones. The
     * rebuilt time line joins minuten and stunden with one space, so stunden must carry its own
     * "(<hours> <word>)" for token 4 to be readable later.
     */
    @Override
    public void bestaetigen(String kcal, String minuten, String stunden, CardView card) {
    //Übernimmt die bearbeiteten Werte in die Cardview
        LinearLayout linearLayoutFirstLayer=(LinearLayout)card.getChildAt(0);
        LinearLayout linearLayoutWeight1Layer=(LinearLayout)linearLayoutFirstLayer.getChildAt(0);
        TextView minutenTxt=(TextView)linearLayoutWeight1Layer.getChildAt(1);
        String minutenTextAlt=minutenTxt.getText().toString();
        TextView kcalTxt=(TextView)linearLayoutWeight1Layer.getChildAt(2);
        String kcalTextAlt=kcalTxt.getText().toString();
        if (Paper.book().read("language").toString().equals("de")) {
            minutenTxt.setText("Absolvierte Zeit: " + minuten + " " + stunden);
            kcalTxt.setText("Verbrauchte Kalorien: " + kcal);
        }
        else{
            minutenTxt.setText("Time spent: " + minuten + " " + stunden);
            kcalTxt.setText("Burned calories: " + kcal);

        }

        updateHauptinfo(kcalTextAlt, minutenTextAlt, kcal,stunden,minuten);
    }

    /**
     * Adjusts the totals by difference rather than re-summing all cards. With a total of 2500
     * kcal, an old card value of 300 and a new one of 350, txt2 becomes 2550. With minutenGesamt
     * 1440, old 90 minutes and new 120, minutenGesamt becomes 1470, the bar stays full, and
     * progressTxt reads "24.5/24h", which the watcher treats as incomplete.
     */
    private void updateHauptinfo(String kcalTextAlt, String minutenTextAlt, String kcal, String stunden, String minuten) {
    //Funktion die Hauptinfo updatet
        String[] gesamtKcalSplit = txt2.getText().toString().split(" ");
        int gesamtKcalAlt=Integer.parseInt(gesamtKcalSplit[2]);
        String[] kcalAltSplit=kcalTextAlt.split(" ");
        int kcalAlt=Integer.parseInt(kcalAltSplit[2]);
        String[] kcalNeuSplit=kcal.split(" ");
        // Only the first token of kcal is parsed, so the value may carry a unit after a space.
        int kcalNeu=Integer.parseInt(kcalNeuSplit[0]);
        if (Paper.book().read("language").toString().equals("de")) {
            txt2.setText("Gesamter Kalorienverbrauch: " + (gesamtKcalAlt - kcalAlt + kcalNeu) + " kcal");
        }
        else{
            txt2.setText("Total calorie-burn: " + (gesamtKcalAlt - kcalAlt + kcalNeu) + " kcal");
        }
        //---Updaten ProgessTxt, ProgressBar und MinutenGesamt
        String[] minutenAltSplit=minutenTextAlt.split(" ");
        // minutenAltSplit[2] is the card's old minute count, and the first token of minuten is
        // the new one.
        int minutenAlt=Integer.parseInt(minutenAltSplit[2]);
        int minutenNeu=Integer.parseInt(minuten.split(" ")[0]);
        progressBar.setProgress(minutenGesamt-minutenAlt+minutenNeu);
        minutenGesamt=minutenGesamt-minutenAlt+minutenNeu;
        // The hours follow from the minutes, rounded to one decimal, as in loeschen.
        progressTxt.setText((double)Math.round(minutenGesamt / 60.0 * 10)/10+"/24h");
    }

    //Methode bekommt String übergeben(nutzerdefinierter Name), welcher in DB geschrieben wird
    @Override
    public void berechnungSpeichern(final String berechnungsname) {
    //Öffnet Dialog
        if (Paper.book().read("language").toString().equals("de")) {
            // The loading dialog shows for a fixed 2.5 seconds before the save runs through a
            // Handler on the current thread. The two branches differ only in the dialog text.
            final CustomDialogLoading customDialogLoading = new CustomDialogLoading(Kalorienverbrauch.this, "Berechnung speichern...");
            customDialogLoading.startLoadingDialog();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    customDialogLoading.dismissDialog();
                    berechnungSpeichernFinal(berechnungsname);
                }
            }, 2500);
        }
        else{
            final CustomDialogLoading customDialogLoading = new CustomDialogLoading(Kalorienverbrauch.this, "Save calculation...");
            customDialogLoading.startLoadingDialog();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    customDialogLoading.dismissDialog();
                    berechnungSpeichernFinal(berechnungsname);
                }
            }, 2500);

        }

    }

    /**
     * Reads everything it stores from the screen: the count from txt1, the total from txt2, the
     * level from txt3 and each card's lines. It must therefore run while these texts still have
     * their parsed layouts. It writes one summary row, then one activity row per card under the
     * same calculation name, and finally shows the confirmation dialog with the collected lists.
     */
    public void berechnungSpeichernFinal(String berechnungsname) {

        ArrayList<String> aktivitaeten=new ArrayList<>();
        ArrayList<String> minuten=new ArrayList<>();
        ArrayList<String> kcal=new ArrayList<>();

        //Nutzer

        String nutzer=Paper.book().read("Benutzer");

        //Aktivitit hinzufuegen

        String[] aktivitaetenSplit=txt1.getText().toString().split(" ");
        // Token 2 of "Selected activities: 3" is the count in both languages.
        int activities_count=Integer.parseInt(aktivitaetenSplit[2]);

        //KCAL

        String[] gesamtKcalSplit=txt2.getText().toString().split(" ");
        int gesamtKcal=Integer.parseInt(gesamtKcalSplit[2]);
        String gesamtKcalText=String.valueOf(gesamtKcal);

        //VERBRAUCHSLEVEL

        String[] verbrauchslevelSplit=txt3.getText().toString().split(":");
        // trim drops the space after ":", so " Low" is stored as "Low".
        String verbrauchslevel=verbrauchslevelSplit[1].trim();

        //GRUNDUMSATZ

        KcalHelferKlasse kcalHelferKlasse=new KcalHelferKlasse(this);
        int grundumsatz=kcalHelferKlasse.getGrundumsatz();

        //DATUM

        String [] datum=Calendar.getInstance().getTime().toString().split(" ");

        // Date.toString gives "<weekday> <month> <day> <time> <zone> <year>", so tokens 0, 1, 2
        // and 5 are the weekday, month, day and year. Weekday and month are translated, and the
        // date is stored as "<weekday> <day>. <month> <year>".
        UebersetzungsHelper uebersetzungsHelper=new UebersetzungsHelper();

        datum[0]=uebersetzungsHelper.translateTag(datum[0]);

        datum[1]=uebersetzungsHelper.translateMonat(datum[1]);

        //User HauptTabelle

        DBHelferBerechnungSpeichern dbHelferBerechnungSpeichern=new DBHelferBerechnungSpeichern(this);

        // The summary row stores the basal rate and the total minus it. For 2500 kcal and a basal
        // rate of 1800, that difference is 700.
        boolean insertdata=dbHelferBerechnungSpeichern.addData(berechnungsname,activities_count,gesamtKcal,verbrauchslevel,nutzer,datum[0]+" "+datum[2]+". "+datum[1]+" "+datum[5],grundumsatz,gesamtKcal-grundumsatz);

        // A failed summary insert only shows a toast. The activity rows below are still written.
        if (!insertdata) {
            if (Paper.book().read("language").toString().equals("de")) {
            Toast.makeText(this, "Fehler beim Anlegen, probier es nochmal",
                    Toast.LENGTH_SHORT).show();
            }
            else Toast.makeText(this, "Error while creating, try again",
                    Toast.LENGTH_SHORT).show();

        }

        //UserAktivitäten
        String aktivitaetsname;
        String zeitMinuten;
        String zeitStunden;
        int kcalAktivitaet;
        String[] textSplit;

        DBHelferAktivitaeten dbHelferAktivitaeten=new DBHelferAktivitaeten(this);

        // Cards are read through the fixed child indices set up in addCardView.
        for (int a=0;a<wrapperLayout.getChildCount();a++) {

            CardView card=(CardView)wrapperLayout.getChildAt(a);
            LinearLayout linearLayout=(LinearLayout)card.getChildAt(0);
            LinearLayout linearLayoutWeight1Layer=(LinearLayout)linearLayout.getChildAt(0);
            TextView header=(TextView)linearLayoutWeight1Layer.getChildAt(0);
            TextView minutenTxt=(TextView)linearLayoutWeight1Layer.getChildAt(1);
            TextView kcalTxt=(TextView)linearLayoutWeight1Layer.getChildAt(2);
            aktivitaetsname=header.getText().toString();
            aktivitaeten.add(aktivitaetsname);
            textSplit=minutenTxt.getText().toString().split(" ");
            // zeitMinuten is "<minutes> <unit>", and zeitStunden is "(<hours> <word>)" with its
            // parentheses. The latter is what goes into the minuten list.
            zeitMinuten=textSplit[2]+" "+textSplit[3];
            zeitStunden=textSplit[4]+" " + textSplit[5];
            minuten.add(zeitStunden);
            textSplit=kcalTxt.getText().toString().split(" ");
            // kcal goes into the database as a number and into the dialog's list as its text.
            kcalAktivitaet=Integer.parseInt(textSplit[2]);
            kcal.add(textSplit[2]);
            boolean berechnungdata=dbHelferAktivitaeten.addData(berechnungsname,zeitMinuten,zeitStunden,kcalAktivitaet,aktivitaetsname,Paper.book().read("Benutzer").toString());
            if (!berechnungdata) {
                if (Paper.book().read("language").toString().equals("de")) {
                    Toast.makeText(this, "Fehler beim Anlegen, probier es nochmal",
                            Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(this, "Error while creating, try again",
                        Toast.LENGTH_SHORT).show();

            }
        }
        dbHelferAktivitaeten.close();
        dbHelferBerechnungSpeichern.close();

        // Receives the names, hours texts, kcal texts, level and total, with the lists in card
        // order.
        CustomDialogSpeichernBestaetigen customDialogSpeichernBestaetigen=new CustomDialogSpeichernBestaetigen(aktivitaeten,minuten,kcal,verbrauchslevel,gesamtKcalText,berechnungsname);

        // The save runs 2.5 s after the user chose it, possibly after this screen was left and
        // its state saved; the summary then shows when the screen comes back.
        getSupportFragmentManager().beginTransaction().add(customDialogSpeichernBestaetigen,null).commitAllowingStateLoss();
        customDialogSpeichernBestaetigen.setCancelable(false);
    }

    /**
     * Every item of the long-press menu deletes the remembered card, since no item id is checked.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
//Methode des Kontextmenüs
        loeschen(clickedCardview);
        return false;
    }
    /**
     * Also used as a listener callback. Before removing the card, it subtracts the card's kcal
     * from txt2, one from the count in txt1, and the card's minutes from minutenGesamt, reading
     * each value at token 2 of its text. The hours are rounded twice: 95 minutes give 1.5833,
     * which is rounded to 1.58 and then to 1.6, shown as "1.6/24h". The two language branches
     * differ only in their labels.
     */
    @Override
    public void loeschen(CardView clickedCardview) {
    //Entfernt die Cardview und zieht ihre Werte von der Hauptinfo ab

        LinearLayout linearLayoutFirstLayer=(LinearLayout)clickedCardview.getChildAt(0);
        LinearLayout linearLayoutWeight1Layer=(LinearLayout)linearLayoutFirstLayer.getChildAt(0);
        TextView minutenTxt=(TextView)linearLayoutWeight1Layer.getChildAt(1);
        TextView kcalTxt=(TextView)linearLayoutWeight1Layer.getChildAt(2);

        String[] minutenSplit=minutenTxt.getText().toString().split(" ");
        String minutenStringNormal=minutenSplit[2];
        String[] kcalSplit=kcalTxt.getText().toString().split(" ");
        String kcal=kcalSplit[2];
        String[] gesamtKcalSplit=txt2.getText().toString().split(" ");
        String kcal2=gesamtKcalSplit[2];
        String[] aktivitaetenSplit=txt1.getText().toString().split(" ");
        String aktivitaetenstring=aktivitaetenSplit[2];
        if (Paper.book().read("language").toString().equals("de")) {
            txt2.setText("Gesamter Kalorienverbrauch: " + (Integer.parseInt(kcal2) - Integer.parseInt(kcal)) + " kcal");
            txt1.setText("Ausgew\u00e4hlte Aktivit\u00e4ten: " + (Integer.parseInt(aktivitaetenstring) - 1));
            // The card's minutes are subtracted from minutenGesamt, and the progress bar follows
            // it up to its maximum of 1440.
            progressBar.setProgress(minutenGesamt - Integer.parseInt(minutenStringNormal));
            minutenGesamt = minutenGesamt - Integer.parseInt(minutenStringNormal);
            double minutenGesamtDouble = minutenGesamt;
            double temp23 = Math.round(minutenGesamtDouble / 60 * 100);
            double temp24 = temp23 / 100;
            double temp25 = Math.round(temp24 * 10);
            double temp26 = temp25 / 10;

            progressTxt.setText(temp26 + "/24h");
        } else
            {
                txt2.setText("Total calorie-burn: " + (Integer.parseInt(kcal2) - Integer.parseInt(kcal)) + " kcal");
                txt1.setText("Selected activities: " + (Integer.parseInt(aktivitaetenstring) - 1));
                progressBar.setProgress(minutenGesamt - Integer.parseInt(minutenStringNormal));
                minutenGesamt = minutenGesamt - Integer.parseInt(minutenStringNormal);
                double minutenGesamtDouble = minutenGesamt;
                double temp23 = Math.round(minutenGesamtDouble / 60 * 100);
                double temp24 = temp23 / 100;
                double temp25 = Math.round(temp24 * 10);
                double temp26 = temp25 / 10;

                progressTxt.setText(temp26 + "/24h");


            }


        // The progressTxt update above has already run the watcher, so saving stays enabled only
        // if the remaining minutes make exactly 24.0 hours.
        wrapperLayout.removeView(clickedCardview);

    }

    /**
     * Confirmation callback of the leave dialog shown by onOptionsItemSelected and onKeyDown. It
     * leaves the screen.
     */
    @Override
    public void Zurueck() {
        onBackPressed();
    }

    /**
     * The back key asks for confirmation while cards exist, and it is consumed in either case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    //Zurück-Taste
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            if (wrapperLayout.getChildCount()>0) {

                CustomDialogZurueck customDialogZurueck=new CustomDialogZurueck();
                customDialogZurueck.show(getSupportFragmentManager(),null);
            } else {
                onBackPressed();
            }
            return true;
        }
        return false;

    }

    /**
     * Hides infoTxt once getDataBenutzer returns more than one row for the stored user. With no
     * cursor or at most one row, the text keeps its layout visibility.
     */
    private void infoTxtSicht() {
        //DB Abfrage: wenn nur ein Datenpunkt vorhanden aka nur Benutzer, dann wird Infotext zur cardview hinzufügen angezeigt.
        DBHelferBerechnungSpeichern dbHelferBerechnungSpeichern=new DBHelferBerechnungSpeichern(this);
        Cursor data=dbHelferBerechnungSpeichern.getDataBenutzer(Paper.book().read("Benutzer").toString());
        if (data!=null&&data.getCount()>1) {
            infoTxt.setVisibility(View.INVISIBLE);
        }
        if (data != null) {
            data.close();
        }
        dbHelferBerechnungSpeichern.close();
    }

}
