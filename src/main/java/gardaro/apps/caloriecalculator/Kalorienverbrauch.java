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

    private ProgressBar progressBar;
    private Button berechnungSpeichern;
    private TextView txt1,txt2,txt3,progressTxt, infoTxt;
    private LinearLayout wrapperLayout, infoLayout;
    /**
     * Minutes of all cards, which may pass the progress bar's maximum of 1440. loeschen and
     * updateHauptinfo derive the hours text from it.
     */
    private int minutenGesamt=0;
    private Toolbar toolbar;
    private CardView clickedCardview;
    ImageButton add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocaleHelper.init(this);
        setContentView(R.layout.kalorienverbrauch);

        progressBar = findViewById(R.id.progess_bar);
        // Progress counts minutes, so 24 h × 60 = 1440 is a full day.
        progressBar.setMax(1440);
        progressBar.setProgress(0);
        txt1=findViewById(R.id.txt1);
        txt2=findViewById(R.id.txt2);
        txt3=findViewById(R.id.txt3);
        infoTxt=findViewById(R.id.infotext);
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
        berechnungSpeichern.setEnabled(false);
        berechnungSpeichern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogBerechnungSpeichern customDialogBerechnungSpeichern=new CustomDialogBerechnungSpeichern();
                customDialogBerechnungSpeichern.show(getSupportFragmentManager(),null);
                customDialogBerechnungSpeichern.setCancelable(false);
            }
        });

            progressTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence c, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence c, int start, int before, int count) {
                    String infotxt=progressTxt.getText().toString();

                    // progressTxt holds "<hours>/24h" with the hours as a double. "8.5/24h" has 7
                    // chars; "12.5/24h" and "24.0/24h" have 8. Only the 8-char form can reach 24,
                    // so 7 always means incomplete. Any other length leaves txt3 as it is.
                    switch (infotxt.length()) {
                        case 7:
                            berechnungSpeichern.setEnabled(false);
                            // Only the Paper value "de" gives German text; every other value gives
                            // English.
                            if (Paper.book().read("language").toString().equals("de")) {
                                txt3.setText("Verbrauchslevel: "+"Berechnung unvollst\u00e4ndig");
                            }
                            else {
                                txt3.setText("Calorie burn level: "+"Calculation incomplete");
                            }

                            break;
                        case 8:
                            // The first four chars are the hours. Saving is enabled only when they
                            // parse to exactly 24, i.e. the rounded hours fill the whole day.
                            // Anything else, including "24.5", disables it again.
                            String infotxt1=progressTxt.getText().toString().substring(0,4);
                            double temp2=Double.parseDouble(infotxt1);
                            if(temp2==24) {
                                String txt=txt2.getText().toString();
                                String[]temp1=txt.split(" ");
                                berechnungSpeichern.setEnabled(true);
                                KcalHelferKlasse kcalHelferKlasse=new KcalHelferKlasse(getApplicationContext());
                                // In both languages txt2 reads "<label> <label>: <kcal> kcal", so
                                // index 2 is the total.
                                int level=kcalHelferKlasse.getVerbrauchslevel(Integer.parseInt(temp1[2]));
                                // Levels outside 1..5 leave txt3 unchanged while saving stays
                                // enabled.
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

        // The info panel is emptied one second later, after the add screen has been started below.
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
        // Each card goes out as an extra keyed by its activity name, with its time line as the
        // value. A name equal to one of the fixed keys below would be overwritten by them.
        for (int a = 0; a < wrapperLayout.getChildCount(); a++) {
            CardView card = (CardView) wrapperLayout.getChildAt(a);
            LinearLayout linearLayoutFirstLayer = (LinearLayout) card.getChildAt(0);
            LinearLayout linearLayoutWeight1Layer = (LinearLayout) linearLayoutFirstLayer.getChildAt(0);
            TextView header = (TextView) linearLayoutWeight1Layer.getChildAt(0);
            TextView info = (TextView) linearLayoutWeight1Layer.getChildAt(1);

            intentAddActivity.putExtra(header.getText().toString(), info.getText().toString());
        }
        intentAddActivity.putExtra("txt1", txt1.getText().toString());
        intentAddActivity.putExtra("txt2", txt2.getText().toString());
        intentAddActivity.putExtra("progress", String.valueOf(progressBar.getProgress()));
        intentAddActivity.putExtra("progressTxt", progressTxt.getText().toString());
        intentAddActivity.putExtra("minutenGesamt", String.valueOf(minutenGesamt));
        intentAddActivity.putExtra("txt3",txt3.getText().toString());
        // Request code 1 is the only one onActivityResult handles.
        startActivityForResult(intentAddActivity, 1);
    }

    public void addCardView(String name, String info, String kcal, String info2) {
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
            // indices. So info must hold exactly one space, as "<minutes> <unit>".
            minutenTxt= kalorienverbrauchViewHelper.createInfoTxt(this, "Absolvierte Zeit: " + info + " (" + info2 + " Stunden)",0);
            kcalTxt=kalorienverbrauchViewHelper.createInfoTxt(this, "Verbrauchte Kalorien: " + kcal,5);
        }
        else {
            minutenTxt= kalorienverbrauchViewHelper.createInfoTxt(this, "Time spent: " + info + " (" + info2 + " hours)",0);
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

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The indices rely on the token layout built in addCardView. temp1[2] is the kcal,
                // temporaer[2] the minutes and temporaer[4] the hours with a leading "(".
                String[] temporaer=minutenTxt.getText().toString().split(" ");
                String[] temp1=kcalTxt.getText().toString().split(" ");
                CustomDialogAktivityBearbeiten customDialogAktivityBearbeiten=new CustomDialogAktivityBearbeiten(header.getText().toString(), temp1[2], temporaer[2],temporaer[4],card, progressBar.getProgress());
                customDialogAktivityBearbeiten.show(getSupportFragmentManager(),null);
                customDialogAktivityBearbeiten.setCancelable(false);
            }
        });

        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Remembered for onMenuItemClick. The card stays highlighted until the popup's
                // dismiss listener restores the normal background.
                clickedCardview=(CardView)view;
                LinearLayout linearLayout1=(LinearLayout)clickedCardview.getChildAt(0);
                linearLayout1.setBackground(getResources().getDrawable(R.drawable.edges_markiert));
                showPopup(view);
                return true ;
            }
        });

        wrapperLayout.addView(card);
    }

    public void showPopup(View v) {
        PopupMenu popup=new PopupMenu(this,v);
        final PopupMenu popup2=popup;

        popup.setOnMenuItemClickListener(this);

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

        final SpannableString s;
        s = new SpannableString(popup.getMenu().getItem(0).toString());
        int x= s.length();
        s.setSpan(new RelativeSizeSpan(1f), 0, x, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        m.setTitle(s);
        //Icons im Menü per Reflection erzwingen
        try {
            // Reaches PopupMenu's private field mPopup through reflection to call
            // setForceShowIcon. Any failure is caught, and the menu is still shown.
            Field mFieldPopup=PopupMenu.class.getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            Object mPopup = mFieldPopup.get(popup);
            mPopup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class).invoke(mPopup, true);
        } catch (Exception e) {
            popup2.show();
        }

        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result clears the cards, whatever its code. On RESULT_OK they are rebuilt from the
        // returned extras, so the add screen must send back all activities, not only new ones.
        wrapperLayout.removeAllViews();

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Slots run from name0 to name31, so at most 32 activities come back. Slots
                // without a name are skipped.
                for(int a=0;a<32;a++) {
                    if(data.getStringExtra("name"+a)!=null)  {
                        //addCardView
                        String name = data.getStringExtra("name"+a);
                        String minuten = data.getStringExtra("minuten"+a);
                        String info = data.getStringExtra("info"+a);
                        String stunden = data.getStringExtra("stunden"+a);
                        // The "info" extra carries the kcal and lands in addCardView's kcal
                        // parameter. Since the cards were just cleared, a match here only comes
                        // from a name repeated within this result. That match overwrites the
                        // earlier card's texts instead of adding a second card.
                        boolean flag=checkIfNotExists(name, minuten, info, stunden);
                        if (flag) {
                            addCardView(name, minuten, info, stunden);
                        }
                    }
                }
                if (Paper.book().read("language").toString().equals("de")) {
                // The "txt2" extra must be a bare integer, because updateHauptinfo, loeschen and
                // the save split this text and parse index 2.
                txt1.setText("Ausgew\u00e4hlte Aktivit\u00e4ten: " + data.getStringExtra("txt1"));
                txt2.setText("Gesamter Kalorienverbrauch: " + data.getStringExtra("txt2")+" kcal");
                }
                else{
                txt1.setText("Selected activities: "+data.getStringExtra("txt1"));
                txt2.setText("Total calorie-burn: "+data.getStringExtra("txt2")+" kcal");
                }
                progressTxt.setText(data.getStringExtra("progressTxt"));
                // Both extras must be integer strings; parseInt throws on anything else.
                progressBar.setProgress(Integer.parseInt(data.getStringExtra("progress")));
                minutenGesamt=Integer.parseInt(data.getStringExtra("minutenGesamt"));

            }
        }
    }

    /**
     * Matches by header text over the first 32 children. getChildAt returns null past the end,
     * hence the null check. On a match the existing card's texts are updated and false is
     * returned.
     */
    private boolean checkIfNotExists(String name, String info, String info2, String info3) {
    //Methode wird aufgerufen vor dem erstellen der cardview
        for (int b=0;b<32;b++){
            CardView temporar1 = (CardView) wrapperLayout.getChildAt(b);
            if (temporar1!=null) {
                LinearLayout linearLayout5=(LinearLayout)temporar1.getChildAt(0);
                LinearLayout linearLayout6=(LinearLayout)linearLayout5.getChildAt(0);
                TextView textView2=(TextView)linearLayout6.getChildAt(0);
                if (name.equals(textView2.getText().toString())) {
                    updateInformation(linearLayout6,info,info2,info3);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * info is the minutes, info2 the kcal and info3 the hours. Child 1 is the time line and child
     * 2 the kcal line.
     */
    private void updateInformation(LinearLayout correspondingCardview, String info, String info2, String info3) {
        TextView temp1=(TextView)correspondingCardview.getChildAt(1);
        TextView temp2=(TextView)correspondingCardview.getChildAt(2);
        if (Paper.book().read("language").toString().equals("de")) {
            temp1.setText("Absolvierte Zeit: " + info + " (" + info3 + " Stunden)");
            temp2.setText("Verbrauchte Kalorien: " + info2);
        }
        else{
            temp1.setText("Time spent: " + info + " (" + info3 + " hours)");
            temp2.setText("Burned calories: " + info2);

        }
    }

    @Override
    public void bestaetigen(String kcal, String minuten, String stunden, CardView card) {
    //Übernimmt die bearbeiteten Werte in die Cardview
        LinearLayout linearLayout5=(LinearLayout)card.getChildAt(0);
        LinearLayout linearLayout6=(LinearLayout)linearLayout5.getChildAt(0);
        TextView minutenTxt=(TextView)linearLayout6.getChildAt(1);
        // The old texts are read before the setText calls below. updateHauptinfo subtracts these
        // old values, so reading them afterwards would cancel the edit out of the totals.
        String minutenTemp=minutenTxt.getText().toString();
        TextView kcalTxt=(TextView)linearLayout6.getChildAt(2);
        String kcalTemp=kcalTxt.getText().toString();
        if (Paper.book().read("language").toString().equals("de")) {
            // No parentheses are added here. minuten must be "<minutes> <unit>" and stunden
            // "(<hours> <word>)", so that the line still splits into minutes at index 2 and
            // "(hours" at index 4.
            minutenTxt.setText("Absolvierte Zeit: " + minuten + " " + stunden);
            kcalTxt.setText("Verbrauchte Kalorien: " + kcal);
        }
        else{
            minutenTxt.setText("Time spent: " + minuten + " " + stunden);
            kcalTxt.setText("Burned calories: " + kcal);

        }

        updateHauptinfo(kcalTemp, minutenTemp, kcal,stunden,minuten);
    }

    /**
     * Swaps one card's old share of the totals for its new share. Example: a total of 2000 kcal
     * with the card going from 300 to 450 gives 2150. A progress of 1440 min with the card going
     * from 90 to 120 min gives 1470.
     */
    private void updateHauptinfo(String kcalTemp, String minutenTemp, String kcal, String stunden, String minuten) {
    //Funktion die Hauptinfo updatet
        String[] temp1 = txt2.getText().toString().split(" ");
        int kcalTemp2=Integer.parseInt(temp1[2]);
        String[] temp2=kcalTemp.split(" ");
        int kcalTemp3=Integer.parseInt(temp2[2]);
        String[] temp3=kcal.split(" ");
        int kcal5=Integer.parseInt(temp3[0]);
        if (Paper.book().read("language").toString().equals("de")) {
            txt2.setText("Gesamter Kalorienverbrauch: " + (kcalTemp2 - kcalTemp3 + kcal5) + " kcal");
        }
        else{
            txt2.setText("Total calorie-burn: " + (kcalTemp2 - kcalTemp3 + kcal5) + " kcal");
        }
        //---Updaten ProgessTxt, ProgressBar und MinutenGesamt
        String[] temp4=minutenTemp.split(" ");
        // temp4[2] is the card's old minute count, and the first token of minuten is the new one.
        int temp9=Integer.parseInt(temp4[2]);
        int temp10=Integer.parseInt(minuten.split(" ")[0]);
        progressBar.setProgress(minutenGesamt-temp9+temp10);
        minutenGesamt=minutenGesamt-temp9+temp10;
        // The hours follow from the minutes, rounded to one decimal, as in loeschen.
        progressTxt.setText((double)Math.round(minutenGesamt / 60.0 * 10)/10+"/24h");
    }

    //Methode bekommt String übergeben(nutzerdefinierter Name), welcher in DB geschrieben wird
    @Override
    public void berechnungSpeichern(final String berechnungsname) {
    //Öffnet Dialog
        if (Paper.book().read("language").toString().equals("de")) {
            // The loading dialog runs for a fixed 2.5 s. The save then runs on the main thread
            // from the Handler.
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

    public void berechnungSpeichernFinal(String berechnungsname) {

        ArrayList<String> aktivitionen=new ArrayList<>();
        ArrayList<String> minuten=new ArrayList<>();
        ArrayList<String> kcal=new ArrayList<>();

        //Nutzer

        String nutzer=Paper.book().read("Benutzer");

        //Aktivitit hinzufuegen

        String[] temp=txt1.getText().toString().split(" ");
        // txt1 reads "<label> <label>: <count>", so index 2 is the number of activities.
        int activities_count=Integer.parseInt(temp[2]);

        //KCAL

        String[] temp1=txt2.getText().toString().split(" ");
        int kcal1=Integer.parseInt(temp1[2]);
        String kcal5=String.valueOf(kcal1);

        //VERBRAUCHSLEVEL

        String[] temp2=txt3.getText().toString().split(":");
        // trim drops the space after ":", so " Low" is stored as "Low".
        String verbrauchslevel=temp2[1].trim();

        //GRUNDUMSATZ

        KcalHelferKlasse grundumsatzKlasse=new KcalHelferKlasse(this);
        int grundumsatz=grundumsatzKlasse.getGrundumsatz();

        //DATUM

        String [] datum=Calendar.getInstance().getTime().toString().split(" ");

        UebersetzungsHelper uebersetzungsHelper=new UebersetzungsHelper();

        datum[0]=uebersetzungsHelper.translateTag(datum[0]);

        datum[1]=uebersetzungsHelper.translateMonat(datum[1]);

        //User HauptTabelle

        DBHelferBerechnungSpeichern dbHelferBerechnungSpeichern=new DBHelferBerechnungSpeichern(this);

        // The last value is the total kcal minus grundumsatz, which is negative when the total is
        // lower.
        boolean insertdata=dbHelferBerechnungSpeichern.addData(berechnungsname,activities_count,kcal1,verbrauchslevel,nutzer,datum[0]+" "+datum[2]+". "+datum[1]+" "+datum[5],grundumsatz,kcal1-grundumsatz);

        // A failed insert only shows a toast. The activity rows and the confirmation dialog still
        // follow.
        if (!insertdata) {
            if (Paper.book().read("language").toString().equals("de")) {
            Toast.makeText(this, "Fehler beim Anlegen, probier es nochmal",
                    Toast.LENGTH_SHORT).show();
            }
            else Toast.makeText(this, "Error while creating, try again",
                    Toast.LENGTH_SHORT).show();

        }

        //UserAktivitäten
        String aktidilf;
        String zeitdilf;
        String zeitstundendilf;
        int kcaldilf;
        String[] temp4;

        DBHelferAktivitaeten dbHelferAktivitaeten=new DBHelferAktivitaeten(this);

        for (int a=0;a<wrapperLayout.getChildCount();a++) {

            CardView card=(CardView)wrapperLayout.getChildAt(a);
            LinearLayout linearLayout=(LinearLayout)card.getChildAt(0);
            LinearLayout correspondingCardview=(LinearLayout)linearLayout.getChildAt(0);
            TextView temp7=(TextView)correspondingCardview.getChildAt(0);
            TextView temp8=(TextView)correspondingCardview.getChildAt(1);
            TextView temp9=(TextView)correspondingCardview.getChildAt(2);
            aktidilf=temp7.getText().toString();
            aktivitionen.add(aktidilf);
            temp4=temp8.getText().toString().split(" ");
            // zeitdilf is "<minutes> <unit>", and zeitstundendilf is "(<hours> <word>)" with its
            // parentheses. The latter is what goes into the minuten list.
            zeitdilf=temp4[2]+" "+temp4[3];
            zeitstundendilf=temp4[4]+" " + temp4[5];
            minuten.add(zeitstundendilf);
            temp4=temp9.getText().toString().split(" ");
            kcaldilf=Integer.parseInt(temp4[2]);
            kcal.add(temp4[2]);
            // Each activity row is tied to its calculation by berechnungsname and the Paper user.
            boolean berechnungdata=dbHelferAktivitaeten.addData(berechnungsname,zeitdilf,zeitstundendilf,kcaldilf,aktidilf,Paper.book().read("Benutzer").toString());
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

        CustomDialogSpeichernBestaetigen customDialogSpeichernBestaetigen=new CustomDialogSpeichernBestaetigen(aktivitionen,minuten,kcal,verbrauchslevel,kcal5,berechnungsname);

        // The save runs 2.5 s after the user chose it, possibly after this screen was left and
        // its state saved; the summary then shows when the screen comes back.
        getSupportFragmentManager().beginTransaction().add(customDialogSpeichernBestaetigen,null).commitAllowingStateLoss();
        customDialogSpeichernBestaetigen.setCancelable(false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
//Methode des Kontextmenüs
        loeschen(clickedCardview);
        return false;
    }
    @Override
    public void loeschen(CardView clickedCardview) {
    //Entfernt die Cardview und zieht ihre Werte von der Hauptinfo ab

        LinearLayout linearLayout5=(LinearLayout)clickedCardview.getChildAt(0);
        LinearLayout linearLayout6=(LinearLayout)linearLayout5.getChildAt(0);
        TextView minutenTxt=(TextView)linearLayout6.getChildAt(1);
        TextView kcalTxt=(TextView)linearLayout6.getChildAt(2);

        // Index 2 of each line is the card's minutes or kcal, and index 2 of txt2 and txt1 is the
        // total or the count.
        String[] minutenTemporaer=minutenTxt.getText().toString().split(" ");
        String minuten=minutenTemporaer[4].replaceAll("\\(","");
        String minutenStringNormal=minutenTemporaer[2];
        String[] kcalTemporaer=kcalTxt.getText().toString().split(" ");
        String kcal=kcalTemporaer[2];
        String[] temporaer2=txt2.getText().toString().split(" ");
        String kcal2=temporaer2[2];
        String[] temporaer3=txt1.getText().toString().split(" ");
        String aktivitaetenstring=temporaer3[2];
        int length=progressTxt.getText().toString().length();
        switch (length){
            case 7:
                String temp=progressTxt.getText().toString().substring(0,3);
                break;
            case 8:
                String temp1=progressTxt.getText().toString().substring(0,4);
                break;
        }
        if (Paper.book().read("language").toString().equals("de")) {
            txt2.setText("Gesamter Kalorienverbrauch: " + (Integer.parseInt(kcal2) - Integer.parseInt(kcal)) + " kcal");
            txt1.setText("Ausgew\u00e4hlte Aktivit\u00e4ten: " + (Integer.parseInt(aktivitaetenstring) - 1));
            // The card's minutes are subtracted from minutenGesamt, and the progress bar follows
            // it up to its maximum of 1440.
            progressBar.setProgress(minutenGesamt - Integer.parseInt(minutenStringNormal));
            minutenGesamt = minutenGesamt - Integer.parseInt(minutenStringNormal);
            double minustoDouble = minutenGesamt;
            // Hours are rounded to two decimals, then to one: 100 min gives 1.6667, then 1.67,
            // then 1.7.
            double temp23 = Math.round(minustoDouble / 60 * 100);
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
                double minustoDouble = minutenGesamt;
                double temp23 = Math.round(minustoDouble / 60 * 100);
                double temp24 = temp23 / 100;
                double temp25 = Math.round(temp24 * 10);
                double temp26 = temp25 / 10;

                progressTxt.setText(temp26 + "/24h");


            }


        // The card is removed only after its values have been read and subtracted above.
        wrapperLayout.removeView(clickedCardview);

    }

    @Override
    public void Zurueck() {
        onBackPressed();
    }

    /**
     * Back is always consumed. Other keys return false without calling super.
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
     * Hides the hint when the user has more than one row in the saved-calculation table. It must
     * run after infoTxt has been found.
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
