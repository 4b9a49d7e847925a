/*
 * Drives the calorie burn screen and its activity picker under Robolectric, mostly for a male user
 * Max. Rows are checked and timed on the picker, handed back as its result, then shown as cards
 * with a total, an hours bar and a burn level. The tests edit and delete cards, save a finished
 * day to both database tables, and check the kcal and level formulas of KcalHelferKlasse directly.
 * Helpers at the end build a day from (row, minutes) pairs, step each row's minutes with its own
 * buttons, lay out the RecyclerView so rows exist, and read texts from activities, dialogs and
 * view trees.
 */
package gardaro.apps.caloriecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** The day's burn from chosen activities, its cards, and saving it. */
@RunWith(RobolectricTestRunner.class)
public class KalorienverbrauchTest extends AppTest {

    /** Basal rate of Max (male, 180 cm, 30 years, 70 kg) by the code's formula; the kcal in the
     *  other tests are round(GRUNDUMSATZ / 1440 * MET * minutes), e.g. 1.9 x 480 min = 1090. */
    private static final double GRUNDUMSATZ = 66.5 + 13.7 * 70 + 5.0 * 180 - 6.8 * 30;

    /**
     * Row 0 at 480 min is 1.9 x 480 x 1721.5 / 1440 = 1090 kcal, and row 4 at 960 min at factor
     * 1.4 gives 1607. 2697 over the basal rate of 1721.5 is about 1.57, inside the above-average
     * band between 1.5 and 1.65.
     */
    @Test
    public void tagMitZweiAktivitaetenErgibtKartenSummenUndLevel() {
        max("de");
        Kalorienverbrauch k = starte(Kalorienverbrauch.class);
        AktivitaetenHinzufuegen a = hinzufuegen(k);
        waehle(a, 0, 495);
        // 495 stepped down once gives 480, so one button step is 15 minutes.
        tippe(zeile(a, 0).findViewById(R.id.dec));
        assertEquals("480 Minuten|1090 kcal|(8.0 Stunden)", texte(zeile(a, 0), R.id.minuten, R.id.info, R.id.stunden));
        assertEquals("Ausgewählte Aktivitäten: 1|Gesamter Kalorienverbrauch: 1090 kcal|8.0/24h", texte(a, R.id.txt1, R.id.txt2, R.id.progressTxt));
        waehle(a, 4, 960);
        zurueck(k, a);

        assertEquals(2, karten(k).getChildCount());
        assertEquals("Leichte Haushaltstätigkeit|Absolvierte Zeit: 480 Minuten (8.0 Stunden)|Verbrauchte Kalorien: 1090", karte(k, 0));
        assertEquals("Job sitzend (Berufsfahrer)|Absolvierte Zeit: 960 Minuten (16.0 Stunden)|Verbrauchte Kalorien: 1607", karte(k, 1));
        assertEquals("Ausgewählte Aktivitäten: 2|Gesamter Kalorienverbrauch: 2697 kcal|24.0/24h|Verbrauchslevel: Überdurchschnittlich",
                texte(k, R.id.txt1, R.id.txt2, R.id.progressTxt, R.id.txt3));
        assertTrue(k.findViewById(R.id.berechnungSpeichern).isEnabled());

        // Back with unsaved cards opens a dialog; only its leave button finishes the screen.
        k.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(k.isFinishing());
        dialog(k).findViewById(R.id.btnVerlassen).performClick();
        assertTrue(k.isFinishing());
    }

    @Test
    public void berechnungSpeichernLegtZeilenAnUndZeigtZusammenfassung() {
        max("en");
        Kalorienverbrauch k = tag(0, 480, 4, 960);
        assertEquals("Calorie burn level: Above average", texte(k, R.id.txt3));
        // After 2000 ms the loading dialog still shows and no row exists yet. The further 600 ms
        // close it and write the rows.
        Dialog laden = speichere(k, "Monday", 2000);
        assertEquals("Save calculation...", texte(laden, R.id.loadingTxt));
        assertEquals(0, new DBHelferBerechnungSpeichern(getApplication()).getDataBenutzer("Max").getCount());
        warte(600);
        assertFalse(laden.isShowing());

        Cursor c = new DBHelferBerechnungSpeichern(getApplication()).getDataBerechnung("Monday");
        assertTrue(c.moveToFirst());
        // The columns read are: activity count, total, level (stored in German even for an English
        // user), user, 1721 from the basal rate of 1721.5, and 976 = 2697 - 1721.
        assertEquals("2|2697|Überdurchschnittlich|Max|1721|976", c.getInt(1) + "|" + c.getInt(2) + "|" + c.getString(3)
                + "|" + c.getString(4) + "|" + c.getInt(6) + "|" + c.getInt(7));
        List<String> zeilen = new ArrayList<>();
        for (Cursor z = new DBHelferAktivitaeten(getApplication()).getData("Monday", "Max"); z.moveToNext(); ) {
            zeilen.add(z.getString(4) + "|" + z.getString(1) + "|" + z.getString(2) + "|" + z.getInt(3));
        }
        // Activity rows are fetched by calculation name and user. Their order is not asserted, so
        // they are sorted before comparing, and their texts stay German.
        zeilen.sort(null);
        assertEquals("[Job sitzend (Berufsfahrer)|960 Minuten|(16.0 Stunden)|1607, "
                + "Leichte Haushaltstätigkeit|480 Minuten|(8.0 Stunden)|1090]", zeilen.toString());

        Dialog summe = dialog(k);
        List<String> texte = alleTexte(summe.findViewById(R.id.wrapperLayout));
        assertEquals("[Successfully saved the calculation with the name Monday, - Light household activity (8.0 hours), 1090 kcal, "
                + "- Work (Just sitting) (16.0 hours), 1607 kcal, Total (24.0 hours), 2697 kcal, "
                + "Calorie burn level: Above average, Back to main menu]", texte.toString());
        // The summary's button starts the main menu and closes the dialog.
        knopf(summe, "Back to main menu").performClick();
        assertEquals(Hauptmenue.class.getName(), shadowOf(k).getNextStartedActivity().getComponent().getClassName());
        assertFalse(summe.isShowing());
    }

    @Test
    public void kcalUndVerbrauchslevelAusGrundumsatz() {
        max("de");
        KcalHelferKlasse helfer = new KcalHelferKlasse(getApplication());
        // Sleeping all 1440 minutes burns exactly the basal rate, so sleeping's factor is 1; the
        // other activities scale the per-minute share by their factor.
        assertEquals(GRUNDUMSATZ, helfer.getKcal("Schlafen", 1440), 0.001);
        assertEquals(GRUNDUMSATZ / 1440 * 2.4f * 30, helfer.getKcal("Sex", 30), 0.001);
        double[] faktoren = {1.2, 1.4, 1.6, 1.7, 1.9};
        for (int i = 0; i < faktoren.length; i++) {
            // Factors 1.2 to 1.9 of the basal rate land in levels 1 to 5, one per band.
            assertEquals("Faktor " + faktoren[i], i + 1, helfer.getVerbrauchslevel((int) (GRUNDUMSATZ * faktoren[i])));
        }
        // A basal rate of exactly 1280 puts these totals on the band edges 1.3, 1.5 and 1.65.
        benutzer("de", "Udo", "Männlich", 160, 50, 55, "Gewicht halten");
        // Udo's basal rate is 66.5 + 13.7 x 55 + 5 x 160 - 6.8 x 50 = 1280. Each edge already
        // counts as the higher level, so 1.3 x 1280 gives level 2, not 1.
        assertEquals(2, helfer.getVerbrauchslevel(1664));
        assertEquals(3, helfer.getVerbrauchslevel(1920));
        assertEquals(4, helfer.getVerbrauchslevel(2112));
        benutzer("en", "Eva", "Female", 165, 30, 60, "Hold weight");
        // For a woman the formula is 665 + 9.6 x weight + 1.8 x height - 4.7 x age, 1397 for Eva.
        // getKcalEN looks the activity up by its English name.
        assertEquals((665 + 9.6 * 60 + 1.8f * 165 - 4.7 * 30) / 1440 * 2.6f * 45, helfer.getKcalEN("Jogging 9-11kmh", 45), 0.001);
    }

    @Test
    public void bearbeitenVerweigertMehrAls24StundenUndRechnetStundenAusMinuten() {
        max("en");
        // 525 + 915 minutes fill exactly 1440; 1192 + 1531 kcal make the 2723 total.
        Kalorienverbrauch k = tag(0, 525, 4, 915);
        karten(k).getChildAt(0).performClick();
        Dialog d = dialog(k);
        assertEquals("Light household activity|525 minutes|1192 kcal", texte(d, R.id.code_name, R.id.minuten, R.id.info));
        // One step up gives 540 minutes and 1227 kcal, in the dialog only. Confirming would make
        // 1455 minutes, so a toast refuses it, the dialog stays open, and card and totals keep 525
        // minutes.
        tippe(d.findViewById(R.id.inc));
        assertEquals("540 minutes|1227 kcal|(9.0 hours)", texte(d, R.id.minuten, R.id.info, R.id.stunden));
        d.findViewById(R.id.btnBestaetigen).performClick();
        assertEquals("The total number of hours of 24 would be exceeded", toast());
        assertTrue(d.isShowing());
        assertEquals("Light household activity|Time spent: 525 minutes (8.8 hours)|Burned calories: 1192", karte(k, 0));
        assertEquals("Total calorie-burn: 2723 kcal|24.0/24h", texte(k, R.id.txt2, R.id.progressTxt));

        // Two steps down reach 510 minutes. The total drops by 1192 - 1158 = 34 to 2689, and
        // saving stays disabled until the day is full again.
        tippe(d.findViewById(R.id.dec));
        tippe(d.findViewById(R.id.dec));
        d.findViewById(R.id.btnBestaetigen).performClick();
        assertFalse(d.isShowing());
        assertEquals("Light household activity|Time spent: 510 minutes (8.5 hours)|Burned calories: 1158 kcal", karte(k, 0));
        // 1425 min are 23.75 h: the hours follow from the minutes, not from the cards' rounded hours.
        assertEquals("Total calorie-burn: 2689 kcal|23.8/24h|Calorie burn level: Calculation incomplete",
                texte(k, R.id.txt2, R.id.progressTxt, R.id.txt3));
        assertFalse(k.findViewById(R.id.berechnungSpeichern).isEnabled());

        // Stepping back to 525 minutes restores 24.0 hours, the level and the save button.
        karten(k).getChildAt(0).performClick();
        d = dialog(k);
        tippe(d.findViewById(R.id.inc));
        d.findViewById(R.id.btnBestaetigen).performClick();
        assertEquals("Total calorie-burn: 2723 kcal|24.0/24h|Calorie burn level: Above average",
                texte(k, R.id.txt2, R.id.progressTxt, R.id.txt3));
        assertTrue(k.findViewById(R.id.berechnungSpeichern).isEnabled());
    }

    @Test
    public void zeitUeber24StundenKommtAusDerAuswahlZurueck() {
        max("de");
        // 480 + 990 minutes are 1470, or 24.5 hours. Saving is disabled above a full day just as
        // below it.
        Kalorienverbrauch k = tag(0, 480, 4, 990);
        assertEquals("24.5/24h", texte(k, R.id.progressTxt));
        assertFalse(k.findViewById(R.id.berechnungSpeichern).isEnabled());
        AktivitaetenHinzufuegen a = hinzufuegen(k);
        tippe(zeile(a, 4).findViewById(R.id.dec));
        // The picker's own progress line follows each step: 1455 minutes are 24.25 hours, shown as
        // 24.3.
        assertEquals("24.3/24h", texte(a, R.id.progressTxt));
        zurueck(k, a);
        karten(k).getChildAt(1).performClick();
        Dialog d = dialog(k);
        tippe(d.findViewById(R.id.dec));
        d.findViewById(R.id.btnBestaetigen).performClick();
        assertEquals("24.0/24h", texte(k, R.id.progressTxt));
        // The bar counts minutes, so a full day is a progress of 1440.
        assertEquals(1440, ((ProgressBar) k.findViewById(R.id.progess_bar)).getProgress());
        assertTrue(k.findViewById(R.id.berechnungSpeichern).isEnabled());
    }

    @Test
    public void karteLoeschenImDialogUndPerLangemDruck() {
        max("de");
        Kalorienverbrauch k = tag(0, 480, 4, 960);
        karten(k).getChildAt(1).performClick();
        // Deleting card 1 from its dialog leaves only the household row. The day is no longer
        // full, so saving is disabled.
        dialog(k).findViewById(R.id.delete).performClick();
        assertEquals(1, karten(k).getChildCount());
        assertTrue(karte(k, 0).startsWith("Leichte Haushaltstätigkeit|"));
        assertEquals("Ausgewählte Aktivitäten: 1|Gesamter Kalorienverbrauch: 1090 kcal|8.0/24h", texte(k, R.id.txt1, R.id.txt2, R.id.progressTxt));
        assertFalse(k.findViewById(R.id.berechnungSpeichern).isEnabled());

        // A long press is handled and opens a popup whose first item deletes the card. With no
        // card left the totals fall to zero and the level reads incomplete.
        assertTrue(karten(k).getChildAt(0).performLongClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Löschen", popup.getMenu().getItem(0).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals(0, karten(k).getChildCount());
        assertEquals("Ausgewählte Aktivitäten: 0|Gesamter Kalorienverbrauch: 0 kcal|0.0/24h|Verbrauchslevel: Berechnung unvollständig",
                texte(k, R.id.txt1, R.id.txt2, R.id.progressTxt, R.id.txt3));
    }

    @Test
    public void nameEinesAnderenBenutzersWirdAbgelehntUndSehrHochErscheintEnglischAlsVeryHigh() {
        max("de");
        // Row 9 at 480 min together with row 4 at 960 min is expected at the very high level.
        Kalorienverbrauch k = tag(9, 480, 4, 960);
        assertEquals("Verbrauchslevel: Sehr hoch", texte(k, R.id.txt3));
        speichere(k, "Montag", 2600);
        knopf(dialog(k), "Zurück zum Hauptmenü").performClick();

        benutzer("de", "Ben", "Männlich", 175, 40, 80, "Gewicht halten");
        // A name already used by another user is refused. The name dialog stays open, and neither
        // Ben's calculation nor his activity rows are written, while Max's two rows remain.
        Dialog offen = speichere(tag(0, 480, 4, 960), "Montag", 3000);
        assertEquals("Berechnungsname existiert bereits", toast());
        assertTrue(offen.isShowing() && offen.findViewById(R.id.edittext) != null);
        assertEquals(0, new DBHelferBerechnungSpeichern(getApplication()).getDataBenutzer("Ben").getCount());
        assertEquals(0, new DBHelferAktivitaeten(getApplication()).getData("Montag", "Ben").getCount());
        assertEquals(2, new DBHelferAktivitaeten(getApplication()).getData("Montag", "Max").getCount());

        Paper.book().write("language", "en");
        // Switching back to Max in English shows his stored level Sehr hoch as Very high.
        Paper.book().write("Benutzer", "Max");
        Historie h = starte(Historie.class);
        ((ViewGroup) karten(h).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("(Calorie burn level: Very high)", texte(dialog(h), R.id.verbrauchslevel));
    }

    @Test
    public void verlassenUndNeuaufbauWaehrendDerDialoge() {
        max("en");
        Kalorienverbrauch k = tag(0, 480, 4, 960);
        karten(k).getChildAt(0).performClick();
        warte(100);
        // Rebuilt by the system, the screen starts without cards, so the edit dialog closes.
        Kalorienverbrauch neu = neuAufgebaut(k);
        warte(100);
        assertEquals(0, karten(neu).getChildCount());
        // No fragment remains after the rebuild, so the edit dialog is not restored.
        assertTrue(neu.getSupportFragmentManager().getFragments().isEmpty());

        // The user leaves during the loading dialog: the save still runs, the summary waits.
        k = tag(0, 480, 4, 960);
        speichere(k, "Monday", 1000);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and stopping through Instrumentation runs the lifecycle callbacks. The save
        // still completes while stopped, 2500 ms after the click in all.
        instrumentation.callActivityOnPause(k);
        instrumentation.callActivityOnStop(k);
        warte(1500);
        assertEquals(1, new DBHelferBerechnungSpeichern(getApplication()).getDataBenutzer("Max").getCount());
        instrumentation.callActivityOnRestart(k);
        instrumentation.callActivityOnStart(k);
        // The summary dialog appears once the screen is resumed.
        instrumentation.callActivityOnResume(k);
        List<String> summe = alleTexte(dialog(k).findViewById(R.id.wrapperLayout));
        assertEquals("Successfully saved the calculation with the name Monday", summe.get(0));

        // A rebuild restores the summary dialog with the same texts.
        neu = neuAufgebaut(k);
        Dialog wieder = dialog(neu);
        assertEquals(summe, alleTexte(wieder.findViewById(R.id.wrapperLayout)));
        knopf(wieder, "Back to main menu").performClick();
        assertEquals(Hauptmenue.class.getName(), shadowOf(neu).getNextStartedActivity().getComponent().getClassName());
    }

    private static void max(String sprache) {
        // Max is male, 180 cm, 30 years and 70 kg, with the gender word in the chosen language.
        benutzer(sprache, "Max", sprache.equals("de") ? "Männlich" : "Male", 180, 30, 70, "Gewicht halten");
    }

    /** Starts Kalorienverbrauch and adds rows given as pairs (row position, minutes). */
    private static Kalorienverbrauch tag(int... zeilenUndMinuten) {
        Kalorienverbrauch k = starte(Kalorienverbrauch.class);
        AktivitaetenHinzufuegen a = hinzufuegen(k);
        // Values are read two at a time, so an odd count fails on the missing minutes.
        for (int i = 0; i < zeilenUndMinuten.length; i += 2) waehle(a, zeilenUndMinuten[i], zeilenUndMinuten[i + 1]);
        zurueck(k, a);
        return k;
    }

    private static AktivitaetenHinzufuegen hinzufuegen(Kalorienverbrauch k) {
        k.findViewById(R.id.add).performClick();
        // The add button must start the picker, which folge hands back.
        return folge(k, AktivitaetenHinzufuegen.class);
    }

    /** Checks a row, expands it and steps its minutes with the row's own buttons. */
    private static void waehle(AktivitaetenHinzufuegen a, int position, int minuten) {
        View zeile = zeile(a, position);
        // Checking selects the row, and a click on its header expands it so the minute buttons can
        // be reached.
        zeile.findViewById(R.id.checkbox).performClick();
        zeile.findViewById(R.id.linear_layout).performClick();
        // Fetched again, since the expand click can rebind the row to another view.
        zeile = zeile(a, position);
        assertEquals(View.VISIBLE, zeile.findViewById(R.id.expandable_layout).getVisibility());
        // Reads the number before the first space of the minutes text and steps toward the target
        // one click at a time. The target must therefore be reachable in steps of the row's size.
        for (int m; (m = Integer.parseInt(texte(zeile, R.id.minuten).split(" ")[0])) != minuten; ) {
            tippe(zeile.findViewById(m < minuten ? R.id.inc : R.id.dec));
        }
    }

    /** Lays out all rows (Robolectric does not on its own) and returns one. */
    private static View zeile(AktivitaetenHinzufuegen a, int position) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // A height of 20000 px lets every row be laid out, so findViewHolderForAdapterPosition
        // finds rows that would lie below a real screen.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Back on the add screen; its result goes to Kalorienverbrauch as the system hands it. */
    private static void zurueck(Kalorienverbrauch k, AktivitaetenHinzufuegen a) {
        a.onBackPressed();
        // onBackPressed sets the picker's result. Passing the picker's own start intent lets
        // Robolectric match the request code Kalorienverbrauch used.
        shadowOf(k).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** Saves under the name, idles the given time and returns the newest dialog. */
    private static Dialog speichere(Kalorienverbrauch k, String name, long millis) {
        k.findViewById(R.id.berechnungSpeichern).performClick();
        Dialog d = dialog(k);
        ((EditText) d.findViewById(R.id.edittext)).setText(name);
        d.findViewById(R.id.btnAnlegen).performClick();
        // Taken right after the create click, before idling. On success this is the loading
        // dialog; on a refused name it is still the name dialog.
        Dialog neu = ShadowDialog.getLatestDialog();
        warte(millis);
        return neu;
    }

    private static ViewGroup karten(Activity activity) {
        return activity.findViewById(R.id.wrapperLayout);
    }

    /** Header, time line and kcal line of a card, joined by "|". */
    private static String karte(Kalorienverbrauch k, int i) {
        return String.join("|", alleTexte(karten(k).getChildAt(i)));
    }

    /** Texts of the views with these ids (in an activity, dialog or view), joined by "|". */
    private static String texte(Object in, int... ids) {
        List<String> texte = new ArrayList<>();
        for (int id : ids) {
            // The container's type decides which findViewById runs; each id must name a TextView.
            View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                    : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
            texte.add(((TextView) v).getText().toString());
        }
        return String.join("|", texte);
    }

    private static List<String> alleTexte(View wurzel) {
        List<String> texte = new ArrayList<>();
        // Depth first: a view's own text comes before its children's texts, in child order.
        if (wurzel instanceof TextView) texte.add(((TextView) wurzel).getText().toString());
        for (int i = 0; wurzel instanceof ViewGroup && i < ((ViewGroup) wurzel).getChildCount(); i++) {
            texte.addAll(alleTexte(((ViewGroup) wurzel).getChildAt(i)));
        }
        return texte;
    }

    /** The view in the dialog showing this text. */
    private static View knopf(Dialog d, String beschriftung) {
        ArrayList<View> treffer = new ArrayList<>();
        // findViewsWithText matches any text that contains the label, ignoring case, and only the
        // first match is used.
        d.getWindow().getDecorView().findViewsWithText(treffer, beschriftung, View.FIND_VIEWS_WITH_TEXT);
        return treffer.get(0);
    }
}
