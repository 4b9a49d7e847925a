/*
 * Robolectric tests that launch StartingActivity and check which screen the base-class helpers
 * return next and what text it shows. The first test runs in German, expects "de" stored under the
 * Paper key "language", then picks the second radio button in the language dialog and expects the
 * stored value and the labels to switch to English and the dialog to close. The second test seeds
 * a saved user and expects Hauptmenue to follow.
 */
package gardaro.apps.caloriecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start from the launcher, the welcome screen and its language dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /**
     * The "de" qualifier gives the test a German locale, which is where the stored "de" and the
     * German greeting come from.
     */
    @Test
    @Config(qualifiers = "de")
    public void ersterStartZeigtWillkommenInSystemspracheUndSpracheWechselt() {
        StartingActivity start = starte(StartingActivity.class);
        MainActivity main = folge(start, MainActivity.class);
        assertEquals("de", Paper.book().read("language"));
        TextView willkommen = main.findViewById(R.id.welcomeTxt);
        assertEquals("Willkommen!", willkommen.getText().toString());

        main.findViewById(R.id.languageImageView).performClick();
        Dialog sprachDialog = dialog(main);
        RadioButton englisch = sprachDialog.findViewById(R.id.radioButton2);
        englisch.performClick();
        // The pause lets the language change reach the stored value and the labels before they are
        // checked.
        warte(500);
        assertEquals("en", Paper.book().read("language"));
        assertEquals("Welcome!", willkommen.getText().toString());
        assertEquals("English", ((TextView) main.findViewById(R.id.spracheTxt)).getText().toString());
        assertTrue(!sprachDialog.isShowing());

        main.findViewById(R.id.btnStart).performClick();
        BasisAngaben basisAngaben = folge(main, BasisAngaben.class);
        // The age label is already in English here, so the language chosen in the dialog carries
        // over to the next screen.
        assertEquals("25 years", ((TextView) basisAngaben.findViewById(R.id.alterTxt)).getText().toString());
    }

    @Test
    public void gespeicherterBenutzerStartetImHauptmenue() {
        // Only the language and the name are checked below, through the "User Anna" label.
        benutzer("en", "Anna", "Weiblich", 165, 30, 60, "Gewicht halten");
        StartingActivity start = starte(StartingActivity.class);
        Hauptmenue hauptmenue = folge(start, Hauptmenue.class);
        assertEquals("User Anna", ((TextView) hauptmenue.findViewById(R.id.benutzername)).getText().toString());
        // The start activity must have called finish.
        assertTrue(start.isFinishing());
    }
}
