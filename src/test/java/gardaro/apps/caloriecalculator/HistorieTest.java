/*
 * Seeds calculations and their activity rows through the two database helpers and switches the
 * stored language to English. It then checks the history screen's summary numbers, its cards and
 * the detail dialog a card opens. German values written at save time are expected in English on
 * screen, and the detail dialog must survive a rebuild of the activity.
 */
package gardaro.apps.caloriecalculator;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history of saved calculations and their details. */
@RunWith(RobolectricTestRunner.class)
public class HistorieTest extends AppTest {

    @Test
    public void zeigtBerechnungenUebersichtUndDetails() {
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Gewicht halten");
        DBHelferBerechnungSpeichern berechnungen = new DBHelferBerechnungSpeichern(RuntimeEnvironment.getApplication());
        // Totals of 2000 and 2501 give an average of 2250.5, shown rounded up as 2251. Tuesday's
        // activities, 250 + 2251 kcal, match its total, and 90 + 1350 minutes make its 24 hours.
        berechnungen.addData("Montag", 1, 2000, "Niedrig", "Anna", "Mo 14. Dez 2026", 1400, 600);
        berechnungen.addData("Dienstag", 2, 2501, "Sehr hoch", "Anna", "Di 15. Dez 2026", 1400, 1101);
        DBHelferAktivitaeten aktivitaeten = new DBHelferAktivitaeten(RuntimeEnvironment.getApplication());
        // Activity name, minutes and hours are stored as German texts and are expected back
        // translated, together with the date and the level.
        aktivitaeten.addData("Dienstag", "90 Minuten", "(1.5 Stunden)", 250, "Joggen 9-11kmh", "Anna");
        aktivitaeten.addData("Dienstag", "1350 Minuten", "(22.5 Stunden)", 2251, "Schlafen", "Anna");
        // Shown in English, as a user who switched the language after saving sees it.
        Paper.book().write("language", "en");

        Historie historie = starte(Historie.class);
        assertEquals("2", text(historie, R.id.anzahl));
        assertEquals("2251 kcal", text(historie, R.id.durchschnitt));
        assertEquals("2501 kcal", text(historie, R.id.max));
        assertEquals("2000 kcal", text(historie, R.id.min));
        LinearLayout karten = historie.findViewById(R.id.wrapperLayout);
        // One card per saved calculation of the current user, so two here.
        assertEquals(2, karten.getChildCount());

        // The last saved calculation is the top card.
        ((CardView) karten.getChildAt(0)).getChildAt(0).performClick();
        Dialog details = dialog(historie);
        assertEquals("Dienstag", ((TextView) details.findViewById(R.id.berechnungsName)).getText().toString());
        assertEquals("Tue, Dec 15, 2026", ((TextView) details.findViewById(R.id.datum)).getText().toString());
        assertEquals("(Calorie burn level: Very high)", ((TextView) details.findViewById(R.id.verbrauchslevel)).getText().toString());
        ViewGroup liste = details.findViewById(R.id.wrapperLayout);
        // Two activity cards with a line between them.
        assertEquals(3, liste.getChildCount());
        ViewGroup jogging = (ViewGroup) ((CardView) liste.getChildAt(0)).getChildAt(0);
        assertEquals("Jogging 9-11kmh", ((TextView) jogging.getChildAt(0)).getText().toString());
        assertEquals("Spent time: 90 minutes (1.5 hours)", ((TextView) jogging.getChildAt(1)).getText().toString());

        // Rebuilt by the system, as after a process restore, the screen shows the same details.
        assertEquals("Dienstag", ((TextView) dialog(neuAufgebaut(historie)).findViewById(R.id.berechnungsName)).getText().toString());
    }

    @Test
    public void ohneBerechnungKeineAngabe() {
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Gewicht halten");
        Historie historie = starte(Historie.class);
        // With no calculation the count is 0 and no card is added. The average and the other
        // figures show the language's no-value text, k.A. in German.
        assertEquals("0", text(historie, R.id.anzahl));
        assertEquals("k.A.", text(historie, R.id.durchschnitt));
        assertEquals(0, ((LinearLayout) historie.findViewById(R.id.wrapperLayout)).getChildCount());

        Paper.book().write("language", "en");
        // A new start in English reads the stored language again, so the same empty state shows
        // n/a.
        assertEquals("n/a", text(starte(Historie.class), R.id.max));
    }
}
