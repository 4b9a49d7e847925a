/*
 * Shows the saved calculations of the user whose name Paper holds under "Benutzer". onCreate binds
 * the toolbar and the summary TextViews, then ladeHistorienDaten walks the query cursor from its
 * last row back to its first, building one card per row through addCardView while adding up total
 * kcal and tracking maximum and minimum. After the loop, ladeUebersicht writes the count, rounded
 * average, maximum and minimum into the summary fields. setUpLeer fills them with placeholders
 * when there is no result. The view fields must be bound before ladeHistorienDaten runs, because
 * both summary methods write into them, and tapping a card opens
 * CustomDialogBerechnungDetailsAnzeigen for that calculation and the current user.
 */
package gardaro.apps.caloriecalculator;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import io.paperdb.Paper;

public class Historie extends AppCompatActivity implements CustomDialogBerechnungDetailsAnzeigen.CustomDialogBerechnungDetailsAnzeigenListener {

    /**
     * Used as the support action bar; its up arrow is handled in onOptionsItemSelected.
     */
    private Toolbar toolbar;
    /**
     * Receives one CardView per stored calculation, in the order addCardView is called.
     */
    private LinearLayout wrapperLayout;
    /**
     * Summary fields, filled either by ladeUebersicht or by setUpLeer.
     */
    private TextView benutzername, anzahl, durchschnitt, max, min;

    //Die Activity wird erstellt
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.init(this);
        setContentView(R.layout.historie);

        //Es wird die Toolbar mit den entsprechenden Einstellungen geladen
        wrapperLayout = findViewById(R.id.wrapperLayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title keeps the activity label out of the toolbar.
        getSupportActionBar().setTitle("");
        // The up arrow's click arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setSubtitleTextColor(Color.WHITE);

        //Es wird auf die Elemente von der xml zugegriffen
        benutzername = findViewById(R.id.benutzername);
        anzahl = findViewById(R.id.anzahl);
        durchschnitt = findViewById(R.id.durchschnitt);
        max = findViewById(R.id.max);
        min = findViewById(R.id.min);

        //Daten werden geladen
        ladeHistorienDaten();
    }

    //Die in der Toolbar ausgewählte Funktion wird ausgeführt
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back button, so both leave the screen the same way.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Die Berechnungen werden geladen
    private void ladeHistorienDaten() {

        //Es wird auf die Datenbank zugegriffen
        DBHelferBerechnungSpeichern datenbankAktion = new DBHelferBerechnungSpeichern(this);
        Cursor daten1;
        // A user name must be stored under "Benutzer" in Paper, since its toString result is the
        // query key.
        daten1 = datenbankAktion.getDataBenutzer(Paper.book().read("Benutzer").toString());
        // Starting on the last row lets the do-while below walk backwards with moveToPrevious, so
        // the cursor's last row becomes the first card.
        daten1.moveToLast();

        //Wenn die Datenbankabfrage ein Ergebnis liefert
        if(daten1 != null) {

            //Die wichtigen Variablen werden deklariert
            int anzahlZeilen = daten1.getCount(), maxKcal = 0, minKcal = 9999;
            // The row count is kept as a float so ladeUebersicht divides in floating point.
            float anzahlWerte = anzahlZeilen, kcalSumme = 0;

            //Wenn es keine Berechnungen gibt
            if(daten1.getCount() == 0) {
                // The do-while reads a row before it checks anything, so an empty cursor has to be
                // handled here.
                setUpLeer();

            //Wenn es Berechnungen gibt
            } else {

                //Für jede gespeicherte Berechnung wird eine CardView erstellt, anschließend wird eine Zusammenfassung
                //der gesamten Berechnungen angezeigt
                do {
                    // Columns map to parameters as 0 name, 5 date, 6 basal rate, 7 performance
                    // rate, 2 total kcal and 3 burn level.
                    addCardView(daten1.getString(0), daten1.getString(5), daten1.getString(6), daten1.getString(7), daten1.getString(2), daten1.getString(3));
                    // Column 2 is summed as a float here but parsed with Integer.parseInt for max
                    // and min below, so it must hold an integer string or a NumberFormatException
                    // is thrown.
                    kcalSumme += Float.parseFloat(daten1.getString(2));

                    //speichert die maximal verbrauchten Kalorien
                    if(Integer.parseInt(daten1.getString(2)) > maxKcal) {
                        maxKcal = Integer.parseInt(daten1.getString(2));
                    }
                    //speichert die minimal verbrauchten Kalorien
                    if(Integer.parseInt(daten1.getString(2)) < minKcal) {
                        minKcal = Integer.parseInt(daten1.getString(2));
                    }
                } while(daten1.moveToPrevious());

                // Only reached with at least one row, so the average never divides by zero.
                ladeUebersicht(kcalSumme, anzahlWerte, maxKcal, minKcal);
            }
        //Wenn die Datenbankabfrage kein Ergebnis liefert
        } else {
            setUpLeer();
        }

        //Datenbank wird geschlossen
        daten1.close();
        // Cursor and helper are closed only after every card is built, because addCardView is
        // given strings read from the cursor while it is still open.
        datenbankAktion.close();

    }

    /**
     * Builds one card: a vertical layer holding a name and date row, a divider, rows for basal and
     * performance rate, a second divider and the total row, wrapped in a CardView and appended to
     * wrapperLayout. Text sizes step up with Hauptmenue.dpWidth, and labels and date format follow
     * the "language" value in Paper.
     */
    private void addCardView(final String berechnungsName, String datum, String ergebnisGrundumsatz, String ergebnisLeistungsumsatz, String ergebnisGesamtKcal, String verbrauchslevel) {

        //Eine neue Instanz von HistorieViewHelper wird erstellt
        HistorieViewHelper helferCardView = new HistorieViewHelper();

        //Die LinearLayouts und die CardView werden generiert
        final LinearLayout firstLayer = helferCardView.createFirstLayerLinearLayout(this);
        final CardView cv = helferCardView.createCV(this, this);
        // Top and bottom margins in dp: the name row gets 10 above, the rate rows 5 above, and the
        // total row 5 above and below.
        final LinearLayout secondLayerName = helferCardView.createSecondLayerLinearLayout(this, 10, 0);
        final LinearLayout secondLayerGrundumsatz = helferCardView.createSecondLayerLinearLayout(this, 5, 0);
        final LinearLayout secondLayerLeistungsumsatz = helferCardView.createSecondLayerLinearLayout(this, 5, 0);
        final LinearLayout secondLayerGesamtKcal = helferCardView.createSecondLayerLinearLayout(this, 5, 5);
        // Layout weights of the cells inside each horizontal row: 7 and 9 for name and date, 1 and
        // 2 for each rate, 1 and 1 for the total.
        final LinearLayout anzeigeNameLayout = helferCardView.createWeightedLayout(this, 7);
        final LinearLayout anzeigeZeitLayout = helferCardView.createWeightedLayout(this, 9);
        final LinearLayout anzeigeGrundumsatzNameLayout = helferCardView.createWeightedLayout(this, 1);
        final LinearLayout anzeigeGrundumsatzLayout = helferCardView.createWeightedLayout(this, 2);
        final LinearLayout anzeigeLeistungsumsatzNameLayout = helferCardView.createWeightedLayout(this, 1);
        final LinearLayout anzeigeLeistungsumsatzLayout = helferCardView.createWeightedLayout(this, 2);
        final LinearLayout anzeigeGesamtKcalNameLayout = helferCardView.createWeightedLayout(this, 1);
        final LinearLayout anzeigeGesamtKcalLayout = helferCardView.createWeightedLayout(this, 1);
        final LinearLayout trennStrich = helferCardView.createLineLayout(this);
        final LinearLayout trennStrichGesamt = helferCardView.createLineLayout(this);

        //Die textsize werden in Abhängigkeit der Bildschirmbreite eingestellt
        float textsize1, textsize2;
        // Width buckets in dp: below 330, 330 to below 370, 370 to below 400, and 400 or more; a
        // width of 360 gives 11.5 for the name and 10.8 for the date.
        if(Hauptmenue.dpWidth < 330.0f){
            textsize1 = 10.5f;
            textsize2 = 9.5f;
        } else if(Hauptmenue.dpWidth >= 330.0f && Hauptmenue.dpWidth < 370.0f) {
            textsize1 = 11.5f;
            textsize2 = 10.8f;
        } else if(Hauptmenue.dpWidth >= 370.0f && Hauptmenue.dpWidth < 400.0f) {
            textsize1 = 13.0f;
            textsize2 = 12.0f;
        } else {
            textsize1 = 15.0f;
            textsize2 = 14.0f;
        }

        //Die Uhrzeit und das Datum werden in Abhängigkeit der Sprache umgewandelt
        String umwandlungsDatum = datum;
        // The English branch needs at least four space-separated parts: parts 0 and 2 pass through
        // UebersetzungsHelper, part 1 is cut to its first two characters, and the result is
        // ordered as part 0, part 2, part 1, part 3 with commas after parts 0 and 1.
        String[] datumZerstueckelt = datum.split(" ");
        // The date is only rebuilt when the language is exactly "en"; any other value shows the
        // stored string unchanged.
        if(Paper.book().read("language").toString().equals("en")) {
            UebersetzungsHelper helferUebersetzung = new UebersetzungsHelper();
            datumZerstueckelt[0] = helferUebersetzung.translateTagBack(datumZerstueckelt[0]);
            datumZerstueckelt[1] = datumZerstueckelt[1].substring(0, 2);
            datumZerstueckelt[2] = helferUebersetzung.translateMonatBack(datumZerstueckelt[2]);
            umwandlungsDatum = datumZerstueckelt[0] + ", " + datumZerstueckelt[2] + " " + datumZerstueckelt[1] + ", " + datumZerstueckelt[3];
        }

        //TextViews werden generiert
        final TextView anzeigeName = helferCardView.createTextView(this, berechnungsName, textsize1, 20, 0, true, false);
        final TextView anzeigeZeit = helferCardView.createTextView(this, umwandlungsDatum, textsize2, 0, 30, true, true);

        //Name und Datum der Berechnung werden hinzugefügt
        anzeigeNameLayout.addView(anzeigeName);
        anzeigeZeitLayout.addView(anzeigeZeit);
        secondLayerName.addView(anzeigeNameLayout);
        secondLayerName.addView(anzeigeZeitLayout);
        firstLayer.addView(secondLayerName);
        firstLayer.addView(trennStrich);

        //Die textsize der Umsätze wird in Abhängigkeit der Bildschirmbreite eingestellt
        float textsize3;
        // The rate rows use three buckets only: below 330, 330 to below 400, and 400 or more.
        if(Hauptmenue.dpWidth < 330.0f){
            textsize3 = 9.0f;
        } else if(Hauptmenue.dpWidth >= 330.0f && Hauptmenue.dpWidth < 400.0f) {
            textsize3 = 10.0f;
        } else {
            textsize3 = 12.0f;
        }

        //Der Grundumsatz wird hinzugefügt
        final TextView anzeigeGrundumsatzName = Paper.book().read("language").toString().equals("de")
                ? helferCardView.createTextView(this, "Grundumsatz:", textsize3, 20, 0, false, false)
                : helferCardView.createTextView(this, "Basal metabolic rate:", textsize3, 20, 0, false, false);
        // Values get a " kcal" suffix. The label above is German only for "de" and English for any
        // other language, unlike the date, which is rebuilt only for "en".
        final TextView anzeigeGrundumsatz = helferCardView.createTextView(this, ergebnisGrundumsatz + " kcal", textsize3, 0, 30, false, true);
        anzeigeGrundumsatzNameLayout.addView(anzeigeGrundumsatzName);
        anzeigeGrundumsatzLayout.addView(anzeigeGrundumsatz);
        secondLayerGrundumsatz.addView(anzeigeGrundumsatzNameLayout);
        secondLayerGrundumsatz.addView(anzeigeGrundumsatzLayout);
        firstLayer.addView(secondLayerGrundumsatz);

        //Der Leistungsumsatz wird hinzugefügt
        final TextView anzeigeLeistungsumsatzName = Paper.book().read("language").toString().equals("de")
                ? helferCardView.createTextView(this, "Leistungsumsatz:", textsize3, 20, 0, false, false)
                : helferCardView.createTextView(this, "Performance metabolic rate:", textsize3, 20, 0, false, false);
        final TextView anzeigeLeistungsumsatz = helferCardView.createTextView(this, ergebnisLeistungsumsatz + " kcal", textsize3, 0, 30, false, true);
        anzeigeLeistungsumsatzNameLayout.addView(anzeigeLeistungsumsatzName);
        anzeigeLeistungsumsatzLayout.addView(anzeigeLeistungsumsatz);
        secondLayerLeistungsumsatz.addView(anzeigeLeistungsumsatzNameLayout);
        secondLayerLeistungsumsatz.addView(anzeigeLeistungsumsatzLayout);
        firstLayer.addView(secondLayerLeistungsumsatz);

        //Die textsize der Gesamtkalorien wird in Abhängigkeit der Bildschirmbreite eingestellt
        float textsize4;
        // The total row uses the largest sizes of the card, on the same three buckets as the rate
        // rows.
        if(Hauptmenue.dpWidth < 330.0f){
            textsize4 = 12.0f;
        } else if(Hauptmenue.dpWidth >= 330.0f && Hauptmenue.dpWidth < 400.0f) {
            textsize4 = 14.0f;
        } else {
            textsize4 = 16.0f;
        }

        //Die Gesamtkalorien werden hinzugefügt
        final TextView anzeigeGesamtKcalName = Paper.book().read("language").toString().equals("de")
                ? helferCardView.createTextView(this, "Gesamt:", textsize4, 20, 0, true, false)
                : helferCardView.createTextView(this, "Total:", textsize4, 20, 0, true, false);
        final TextView anzeigeGesamtKcal = helferCardView.createTextView(this, ergebnisGesamtKcal + " kcal", textsize4, 0, 30, true, true);
        anzeigeGesamtKcalNameLayout.addView(anzeigeGesamtKcalName);
        anzeigeGesamtKcalLayout.addView(anzeigeGesamtKcal);
        secondLayerGesamtKcal.addView(anzeigeGesamtKcalNameLayout);
        secondLayerGesamtKcal.addView(anzeigeGesamtKcalLayout);

        // The total row is attached last, after its divider, so it closes the card.
        firstLayer.addView(trennStrichGesamt);
        firstLayer.addView(secondLayerGesamtKcal);
        cv.addView(firstLayer);

        //Es wird festgelegt was passiert, wenn auf die CardView geklickt wurde
        firstLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Neuer Dialog wird erstellt
                CustomDialogBerechnungDetailsAnzeigen dialog =  new CustomDialogBerechnungDetailsAnzeigen(anzeigeName.getText().toString(), Paper.book().read("Benutzer").toString());
                dialog.show(getSupportFragmentManager(), null);

            }
        });

        //Generierte CardView wird den wrapperLayout hinzugefügt
        wrapperLayout.addView(cv);

    }

    /**
     * The average is kcalSumme divided by the row count and rounded by Math.round; 6400 over 3
     * rows gives 2133.33, shown as "2133 kcal".
     */
    private void ladeUebersicht(float kcalSumme, float anzahlWerte, int maxKcal, int minKcal) {
        benutzername.setText(Paper.book().read("Benutzer").toString());
        // Casting to int shows the count without a decimal part.
        anzahl.setText((int) anzahlWerte + "");
        durchschnitt.setText(Math.round(kcalSumme / anzahlWerte) + " kcal");
        max.setText(maxKcal + " kcal");
        min.setText(minKcal + " kcal");
    }

    /**
     * Used for both an empty and a null query result; German placeholders only for "de", English
     * for any other language.
     */
    private void setUpLeer() {
        benutzername.setText(Paper.book().read("Benutzer").toString());
        anzahl.setText("0");
        if(Paper.book().read("language").toString().equals("de")) {
            durchschnitt.setText("k.A.");
            max.setText("k.A.");
            min.setText("k.A.");
        } else {
            durchschnitt.setText("n/a");
            max.setText("n/a");
            min.setText("n/a");
        }
    }
}
