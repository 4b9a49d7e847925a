/*
 * Drives the first-user screen BasisAngaben and the basic data screen BasisDaten under Robolectric
 * through clicks, spinner selections and short taps, then checks their texts, their toasts and the
 * rows left through DBHelferBasisAngaben, DBHelferBerechnungSpeichern and DBHelferAktivitaeten.
 * Each test begins from the empty Paper book that AppTest leaves, so it writes the language and
 * any users itself, and the last user written through benutzer is the current one. Timed steps
 * such as loading dialogs are passed by idling the main looper with warte, and several tests look
 * once just before and once just after a step ends to pin its delay. The private helpers at the
 * end open and confirm dialogs and read texts and stored rows as strings joined by a bar.
 */
package gardaro.apps.caloriecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The first user, the basic data screen, adding and deleting users. */
@RunWith(RobolectricTestRunner.class)
public class BenutzerTest extends AppTest {

    /** What BasisDaten shows: name, the five values and the last calculation. */
    private static final int[] ANZEIGE = {R.id.benutzername, R.id.geschlecht, R.id.groeße, R.id.alter, R.id.gewicht, R.id.ziel,
            R.id.grundumsatz, R.id.leistungsumsatz, R.id.gesamt};

    @Test
    public void ersterBenutzerAufEnglischWirdDeutschGespeichert() {
        Paper.book().write("language", "en");
        BasisAngaben a = starte(BasisAngaben.class);
        ((EditText) a.findViewById(R.id.benutzernameEdittext)).setText("Max");
        a.findViewById(R.id.radioButton1).performClick();
        tippe(a.findViewById(R.id.incGroeße));
        tippe(a.findViewById(R.id.decAlter));
        tippe(a.findViewById(R.id.incGewicht));
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(2);
        // The screen starts at 170 cm, 25 years and 70 kg, so one tap each gives these values, and
        // spinner position 2 is the goal read back below as Gewicht halten.
        assertEquals("171 cm|24 years|71 kg", texte(a.getWindow(), R.id.groeßeTxt, R.id.alterTxt, R.id.gewichtTxt));

        a.findViewById(R.id.btnWeiter).performClick();
        Dialog frage = dialog(a);
        assertEquals("Do you want to create the new user Max?", text(frage.getWindow(), R.id.ueberschrift));
        frage.findViewById(R.id.btnAnlegen).performClick();
        Dialog laden = laedt("Create new user...");
        // The user is written when the loading dialog ends, between 1400 and 1500 ms after
        // confirming: the row is still missing here and is present, with the dialog gone, 100 ms
        // later.
        warte(1400);
        assertNull(zeile("Max"));
        warte(100);
        assertFalse(laden.isShowing());
        assertEquals("User created successfully", toast());
        // The row holds the German words although the screen was in English.
        assertEquals("Männlich|171|24|71|Gewicht halten", zeile("Max"));
        assertEquals("Max", Paper.book().read("Benutzer"));
        assertEquals(Hauptmenue.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void basisDatenAufEnglischAnzeigenUndAlleWerteAendern() {
        // Anna has two saved calculations, and the kcal fields must show the second one added
        // (1500, 1100 and 2600), not the first (1400, 1000 and 2400).
        benutzer("en", "Anna", "Female", 165, 30, 60, "Hold weight");
        DBHelferBerechnungSpeichern b = new DBHelferBerechnungSpeichern(app());
        b.addData("Montag", 2, 2400, "Average", "Anna", "Mon 1", 1400, 1000);
        b.addData("Dienstag", 3, 2600, "Average", "Anna", "Tue 2", 1500, 1100);
        BasisDaten d = starte(BasisDaten.class);
        Window v = d.getWindow();
        assertEquals("Anna|Female|165 cm|30 years|60 kg|Hold weight|1500 kcal|1100 kcal|2600 kcal", texte(v, ANZEIGE));

        Dialog g = oeffne(d, R.id.koerpergroeßeAendern);
        // One tap in each change dialog moves the value by one step, so 165, 30 and 60 become 166,
        // 29 and 61.
        tippe(g.findViewById(R.id.inc));
        bestaetige(g, "Height changed successfully");
        tippe(oeffne(d, R.id.alterAendern).findViewById(R.id.dec));
        bestaetige(dialog(d), "Age changed successfully");
        tippe(oeffne(d, R.id.gewichtAendern).findViewById(R.id.inc));
        bestaetige(dialog(d), "Weight changed successfully");
        // radioButton1 is the male choice, and spinner position 0 is the goal shown as Lose weight
        // fast and stored as Schnell abnehmen.
        oeffne(d, R.id.geschlechtAendern).findViewById(R.id.radioButton1).performClick();
        bestaetige(dialog(d), "Gender changed successfully");
        ((Spinner) oeffne(d, R.id.zielAendern).findViewById(R.id.spinner)).setSelection(0);
        bestaetige(dialog(d), "Goal changed successfully");

        assertEquals("Male|166 cm|29 years|61 kg|Lose weight fast", texte(v, R.id.geschlecht, R.id.groeße, R.id.alter, R.id.gewicht, R.id.ziel));
        // The screen shows the new values in English while the row keeps the German words.
        assertEquals("Männlich|166|29|61|Schnell abnehmen", zeile("Anna"));

        d.findViewById(R.id.neueBerechnung).performClick();
        assertEquals(Kalorienverbrauch.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void neuerBenutzerAufDeutschWirdAngelegtUndAktuell() {
        // The new-user dialog starts at 170 cm, 25 years and 70 kg rather than at Anna's 165, 30
        // and 60, so the taps give 171, 26 and 69, and spinner position 4 is Schneller Aufbau.
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Gewicht halten");
        new DBHelferBerechnungSpeichern(app()).addData("Montag", 2, 2400, "Durchschnittlich", "Anna", "Mo 1", 1400, 1000);
        BasisDaten d = starte(BasisDaten.class);
        Dialog n = oeffne(d, R.id.neuerBenutzer);
        ((EditText) n.findViewById(R.id.benutzernameEdittext)).setText("Ben");
        n.findViewById(R.id.radioButton1).performClick();
        tippe(n.findViewById(R.id.incGroeße));
        tippe(n.findViewById(R.id.incAlter));
        tippe(n.findViewById(R.id.decGewicht));
        ((Spinner) n.findViewById(R.id.spinner)).setSelection(4);
        n.findViewById(R.id.bestaetigen).performClick();
        Dialog laden = laedt("Lege Benutzer an...");
        // Creating a user from this dialog takes 2000 ms: there is no row at 1900 ms and the row
        // is there at 2000 ms.
        warte(1900);
        assertNull(zeile("Ben"));
        warte(100);
        assertFalse(laden.isShowing());
        assertEquals("Benutzer erfolgreich angelegt", toast());
        assertEquals("Männlich|171|26|69|Schneller Aufbau", zeile("Ben"));
        assertEquals("Ben", Paper.book().read("Benutzer"));
        // BasisDaten finishes and starts itself anew, and the new screen shows Keine Daten because
        // Ben has no saved calculation yet.
        assertTrue(d.isFinishing());

        assertEquals("Ben|Männlich|171 cm|26 Jahre|69 kg|Schneller Aufbau|Keine Daten|Keine Daten|Keine Daten",
                texte(folge(d, BasisDaten.class).getWindow(), ANZEIGE));
    }

    @Test
    public void benutzerLoeschenAufDeutschEntferntAlleZeilen() {
        // Ben, written last, is the current user, and each user gets one calculation row and one
        // activity row so the test can show that only Ben's rows are removed.
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Gewicht halten");
        benutzer("de", "Ben", "Männlich", 180, 40, 80, "Schneller Aufbau");
        DBHelferBerechnungSpeichern ber = new DBHelferBerechnungSpeichern(app());
        DBHelferAktivitaeten akt = new DBHelferAktivitaeten(app());
        for (String name : new String[] {"Anna", "Ben"}) {
            ber.addData("Tag " + name, 1, 2400, "Niedrig", name, "Mo 1", 1400, 1000);
            akt.addData("Tag " + name, "30 Minuten", "1 Stunden", 300, "Joggen 8-9kmh", name);
        }
        BasisDaten d = starte(BasisDaten.class);
        Dialog frage = oeffne(d, R.id.benutzerLoeschen);
        assertEquals("Möchtest du den Benutzer Ben wirklich Löschen?", text(frage.getWindow(), R.id.ueberschrift));
        frage.findViewById(R.id.btnLoeschen).performClick();
        Dialog laden = laedt("Lösche Benutzer Ben...");
        warte(1500);
        assertFalse(laden.isShowing());
        assertEquals("Benutzer erfolgreich gelöscht", toast());
        // Ben's rows are gone from the user, calculation and activity tables, Anna's activity row
        // stays, and Anna becomes the current user.
        assertNull(zeile("Ben"));
        assertEquals(0, anzahl(ber.getDataBenutzer("Ben")));
        assertEquals(0, anzahl(akt.getData("Tag Ben", "Ben")));
        assertEquals(1, anzahl(akt.getData("Tag Anna", "Anna")));
        assertEquals("Anna", Paper.book().read("Benutzer"));
        // The restarted screen shows Anna with the 1400 kcal Grundumsatz of her calculation.
        assertEquals("Anna|1400 kcal", texte(folge(d, BasisDaten.class).getWindow(), R.id.benutzername, R.id.grundumsatz));
    }

    @Test
    public void schrittgrenzenDerErstenAngaben() {
        Paper.book().write("language", "de");
        BasisAngaben a = starte(BasisAngaben.class);
        // 140 steps are enough to reach every upper bound from 170, 25 and 70, which needs 60, 75
        // and 130 steps.
        for (int i = 0; i < 140; i++) {
            a.setIncGroeße();
            a.setIncAlter();
            a.setIncGewicht();
        }
        Window v = a.getWindow();
        assertEquals("230 cm|100 Jahre|200 kg", texte(v, R.id.groeßeTxt, R.id.alterTxt, R.id.gewichtTxt));
        // 180 steps down cover the 130, 84 and 170 steps from the upper bounds to the lower
        // bounds.
        for (int i = 0; i < 180; i++) {
            a.setDecGroeße();
            a.setDecAlter();
            a.setDecGewicht();
        }
        assertEquals("100 cm|16 Jahre|30 kg", texte(v, R.id.groeßeTxt, R.id.alterTxt, R.id.gewichtTxt));
        // At 16 the down tap changes nothing, so the up tap must give 17, not 16.
        tippe(a.findViewById(R.id.decAlter));
        tippe(a.findViewById(R.id.incAlter));
        assertEquals("17 Jahre", text(v, R.id.alterTxt));
    }

    @Test
    public void groesseAendernBleibtBei230() {
        // At 229 one tap reaches the bound of 230, and a second tap leaves the value there.
        benutzer("en", "Anna", "Female", 229, 30, 60, "Hold weight");
        Dialog g = oeffne(starte(BasisDaten.class), R.id.koerpergroeßeAendern);
        tippe(g.findViewById(R.id.inc));
        assertEquals("230 cm", text(g.getWindow(), R.id.koerpergroeße));
        tippe(g.findViewById(R.id.inc));
        assertEquals("230 cm", text(g.getWindow(), R.id.koerpergroeße));
    }

    @Test
    public void ersteAngabenOhneNameOderGeschlechtAbgelehnt() {
        // The first screen has a gender but no name, and the second has a name but no gender, so
        // neither may open the confirm dialog and both fragment managers stay empty.
        Paper.book().write("language", "en");
        BasisAngaben a = starte(BasisAngaben.class);
        a.findViewById(R.id.radioButton2).performClick();
        a.findViewById(R.id.btnWeiter).performClick();
        assertEquals("Please enter a user name", toast());
        BasisAngaben b = starte(BasisAngaben.class);
        ((EditText) b.findViewById(R.id.benutzernameEdittext)).setText("Max");
        b.findViewById(R.id.btnWeiter).performClick();
        assertEquals("Please select a gender", toast());
        warte(100);
        assertEquals(0, a.getSupportFragmentManager().getFragments().size() + b.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void neuerBenutzerDialogLehntLeerenNamenFehlendesGeschlechtUndVorhandenenNamenAb() {
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Gewicht halten");
        BasisDaten d = starte(BasisDaten.class);
        Dialog n = oeffne(d, R.id.neuerBenutzer);
        EditText name = n.findViewById(R.id.benutzernameEdittext);
        n.findViewById(R.id.radioButton2).performClick();
        n.findViewById(R.id.bestaetigen).performClick();
        assertEquals("Gebe bitte einen Benutzernamen ein", toast());
        ((RadioGroup) n.findViewById(R.id.radioButton2).getParent()).clearCheck();
        name.setText("Ben");
        n.findViewById(R.id.bestaetigen).performClick();
        assertEquals("Bitte wähle ein Geschlecht aus", toast());
        // Anna already exists, so after 2500 ms the dialog is still open, her row is unchanged and
        // she is still the only user.
        name.setText("Anna");
        n.findViewById(R.id.radioButton1).performClick();
        n.findViewById(R.id.bestaetigen).performClick();
        assertEquals("Benutzername existiert bereits", toast());
        warte(2500);
        assertTrue(n.isShowing());
        assertEquals("Weiblich|165|30|60|Gewicht halten", zeile("Anna"));
        assertEquals(1, anzahl(new DBHelferBasisAngaben(app()).getBenutzer()));
    }

    @Test
    public void benutzerzahlGrenzenBeimLoeschenUndAnlegen() {
        benutzer("en", "Anna", "Female", 165, 30, 60, "Hold weight");
        BasisDaten d = starte(BasisDaten.class);
        // With a single user, deleting is refused by a toast and no dialog opens.
        d.findViewById(R.id.benutzerLoeschen).performClick();
        assertEquals("Delete an user is only possible if there are serveral users", toast());
        warte(100);
        assertEquals(0, d.getSupportFragmentManager().getFragments().size());
        assertEquals("Weiblich|165|30|60|Gewicht halten", zeile("Anna"));

        // Three more users make four, where the new-user dialog still opens and is cancelled, and
        // a fifth user then blocks the dialog.
        for (String name : new String[] {"Ben", "Carl", "Dora"}) {
            benutzer("en", name, "Male", 180, 40, 80, "Hold weight");
        }
        oeffne(d, R.id.neuerBenutzer).findViewById(R.id.abbrechen).performClick();
        warte(100);
        benutzer("en", "Emil", "Male", 180, 40, 80, "Hold weight");
        d.findViewById(R.id.neuerBenutzer).performClick();
        assertEquals("A maximum of 5 users can be created", toast());
        warte(100);
        assertEquals(0, d.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void dialogeBleibenWennDasSystemDenBildschirmNeuAufbaut() {
        benutzer("en", "Anna", "Female", 165, 30, 60, "Hold weight");
        // Ben is the current user, so each rebuilt dialog shows his values, and his goal is stored
        // in German but shown in English.
        benutzer("en", "Ben", "Male", 180, 40, 80, "Schneller Aufbau");
        BasisDaten d = neuMitDialog(starte(BasisDaten.class), R.id.koerpergroeßeAendern);
        assertEquals("180 cm", text(dialog(d).getWindow(), R.id.koerpergroeße));
        d = neuMitDialog(d, R.id.gewichtAendern);
        assertEquals("80 kg", text(dialog(d).getWindow(), R.id.gewicht));
        d = neuMitDialog(d, R.id.geschlechtAendern);
        assertTrue(((RadioButton) dialog(d).findViewById(R.id.radioButton1)).isChecked());
        d = neuMitDialog(d, R.id.zielAendern);
        assertEquals("Fast muscle building", ((Spinner) dialog(d).findViewById(R.id.spinner)).getSelectedItem().toString());
        d = neuMitDialog(d, R.id.benutzerLoeschen);
        assertEquals("Are you sure you want to delete the user Ben ?", text(dialog(d).getWindow(), R.id.ueberschrift));
        // The age dialog rebuilt with the screen reports to the new screen: one tap lowers 40 to
        // 39, and the new screen shows 39.
        d = neuMitDialog(d, R.id.alterAendern);
        Dialog alter = dialog(d);
        tippe(alter.findViewById(R.id.dec));
        bestaetige(alter, "Age changed successfully");
        assertEquals("39 years", text(d.getWindow(), R.id.alter));

        // The confirm dialog of the first-user screen must survive a rebuild as well.
        BasisAngaben a = starte(BasisAngaben.class);
        ((EditText) a.findViewById(R.id.benutzernameEdittext)).setText("Cleo");
        a.findViewById(R.id.radioButton2).performClick();
        a.findViewById(R.id.btnWeiter).performClick();
        warte(100);
        assertEquals("Do you want to create the new user Cleo?", text(dialog(neuAufgebaut(a)).getWindow(), R.id.ueberschrift));
    }

    /** Opens the dialog behind the button and returns the screen rebuilt by the system, whose
     *  newest dialog is then the rebuilt one. */
    private static BasisDaten neuMitDialog(BasisDaten d, int knopf) {
        // Idling lets the dialog fragment be committed and shown before the state is saved.
        d.findViewById(knopf).performClick();
        warte(100);
        return neuAufgebaut(d);
    }

    private static Dialog oeffne(AppCompatActivity a, int knopf) {
        a.findViewById(knopf).performClick();
        return dialog(a);
    }

    private static void bestaetige(Dialog dlg, String meldung) {
        // Confirming must raise the given toast and close the dialog.
        dlg.findViewById(R.id.bestaetigen).performClick();
        assertEquals(meldung, toast());
        assertFalse(dlg.isShowing());
    }

    /** The loading dialog just opened, checked for its text. */
    private static Dialog laedt(String text) {
        // ShadowDialog returns the dialog shown most recently, which right after a confirm is the
        // loading dialog.
        Dialog laden = ShadowDialog.getLatestDialog();
        assertTrue(laden.isShowing());
        assertEquals(text, ((TextView) laden.findViewById(R.id.loadingTxt)).getText().toString());
        return laden;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Window fenster, int id) {
        return ((TextView) fenster.findViewById(id)).getText().toString();
    }

    private static String texte(Window fenster, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : "|").append(text(fenster, id));
        }
        return s.toString();
    }

    private static int anzahl(Cursor c) {
        // The cursor is closed once it has been counted.
        try (Cursor zu = c) {
            return zu.getCount();
        }
    }

    /** Stored gender, height, age, weight and goal of a user, or null without a row. */
    private static String zeile(String name) {
        try (Cursor c = new DBHelferBasisAngaben(app()).getDataBenutzer(name)) {
            // Columns 1 to 5 hold gender, height, age, weight and goal, and an empty cursor means
            // there is no such user.
            if (!c.moveToFirst()) {
                return null;
            }
            return c.getString(1) + "|" + c.getInt(2) + "|" + c.getInt(3) + "|" + c.getInt(4) + "|" + c.getString(5);
        }
    }
}
