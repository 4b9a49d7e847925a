/*
 * Estimates calories for the current user from an activity label and a duration. The label picks a
 * multiplier from a German or an English table. A base rate comes from the user's row in
 * DBHelferBasisAngaben, found by the key stored under "Benutzer" in Paper, using one formula for
 * "Männlich"/"Male" and another for any other value. getKcal and getKcalEN scale that base rate by
 * 1/1440, the multiplier and the duration; getGrundumsatz returns the base rate itself, and
 * getVerbrauchslevel rates a total against it on a scale of 1 to 5. Each call opens and closes its
 * own helper and cursor, so only the Context is kept between calls.
 */
package gardaro.apps.caloriecalculator;

import android.content.Context;
import android.database.Cursor;

import io.paperdb.Paper;

public class KcalHelferKlasse {

    //Context um Instanz zu erstellen
    private Context context;

    //Constructor mit Context
    public KcalHelferKlasse(Context context){
        this.context = context;
    }

    //Kcal ausrechnen
    public double getKcal(String aktivitaet, int dauer){
        float met = 0;
        // Labels must match exactly, including case and punctuation; an unknown label falls to the
        // default multiplier 1, the same value as "Schlafen".
        switch (aktivitaet) {
            case "Leichte Haushaltstätigkeit": met = 1.9f;
                break;
            case "Schwere Haushalttätigkeit": met = 2.3f;
                break;
            case "Gartenarbeit (Leicht)": met = 2;
                break;
            case "Gartenarbeit (Schwer)": met = 2.4f;
                break;
            case "Job sitzend (Berufsfahrer)": met = 1.4f;
                break;
            case "Job meistens sitzend (Büro,Schule)": met = 1.6f;
                break;
            case "Job sitzend und gehend (Verkäufer)": met = 1.75f;
                break;
            case "Job gehend (Kellner,Lagerist)": met = 1.9f;
                break;
            case "Job mit Anstrengung (Handwerker)": met = 2.2f;
                break;
            case "Job mit viel Anstrengung (Maurer)": met = 2.4f;
                break;
            case "Zumba": met = 2.6f;
                break;
            case "Wandern": met = 2.2f;
                break;
            case "Tennis": met = 2.4f;
                break;
            case "Stairmaster langsam": met = 2.6f;
                break;
            case "Stairmaster schnell":met = 3.5f;
                break;
            case "Krafttraining, Bodybuildung": met = 3;
                break;
            case "Autofahren": met = 1.4f;
                break;
            case "Reiten": met = 2;
                break;
            case "Radfahren": met = 2.2f;
                break;
            case "Liegen, Ausruhen": met = 1.2f;
                break;
            case "Fußball, Handball, Volleyball": met = 3.5f;
                break;
            case "Walken": met = 2;
                break;
            case "Handwerk, Reperaturen": met = 2.2f;
                break;
            case "Gehen": met = 1.95f;
                break;
            case "Joggen 8-9kmh": met = 2.4f;
                break;
            case "Joggen 9-11kmh": met = 2.6f;
                break;
            case "Joggen 12-13kmh":met = 3;
                break;
            case "Schwimmen": met = 2.4f;
                break;
            case "Bergsteigen": met = 2.5f;
                break;
            case "Schlafen": met = 1;
                break;
            case "Sitzen, TV-Schauen": met = 1.3f;
                break;
            case "Kampfsport": met = 3;
                break;
            case "Sex": met = 2.4f;
                break;
            default: met = 1;
                break;
        }

        // These stay 0 and gender stays empty if the user has no row, so the second formula then
        // yields exactly 665.
        int g = 0, a = 0, w = 0;
        String gender = "";
        DBHelferBasisAngaben helfer = new DBHelferBasisAngaben(context);
        // toString is called on the read result, so "Benutzer" must be stored in Paper. Columns
        // are read by index: 1 as gender text, then 2, 3 and 4 through Integer.parseInt, which
        // throws NumberFormatException on non-numeric text.
        Cursor cursor = helfer.getDataBenutzer(Paper.book().read("Benutzer").toString());
        if(cursor.getCount() >= 1) {
            // If several rows come back, each overwrites the previous values, so the last row
            // wins.
            while (cursor.moveToNext()) {
                gender = cursor.getString(1);
                g = Integer.parseInt(cursor.getString(2));
                a = Integer.parseInt(cursor.getString(3));
                w = Integer.parseInt(cursor.getString(4));
            }
        }
        // Both are closed before the arithmetic, so no database resource stays open after the
        // call.
        cursor.close();
        helfer.close();

        double grundumsatz;
        // This is an exact, case-sensitive match on two strings; every other value, including the
        // empty default, takes the second formula.
        if (gender.equals("Männlich") || gender.equals("Male")){
            // Example: w 80, g 180 and a 30 give 66.5 + 1096 + 900 - 204 = 1858.5.
            grundumsatz = 66.5+(13.7 * w) + (5.0*g ) - (6.8 * a);
        }else{
            // 1.8f*g is computed in float before widening to double, unlike the other terms.
            // Example: w 60, g 165 and a 30 give 665 + 576 + 297 - 141 = 1397.
            grundumsatz = 665+(9.6 * w) + (1.8f*g ) - (4.7 * a);
        }
        double grundumsatzProMinute = grundumsatz / 1440;
        // Continuing the 1858.5 example with "Tennis" (2.4) and dauer 60: 1858.5 / 1440 × 2.4 × 60
        // = 185.85. A dauer of 0 gives 0.
        return grundumsatzProMinute * met * dauer;
    }

    //Kcal ausrechnen
    public double getKcalEN(String aktivitaet, int dauer){
        float met = 0;
        // Same steps as getKcal, keyed on the English labels that getImageResourceEN also uses.
        switch (aktivitaet) {
            case "Light household activity": met = 1.9f;
                break;
            case "Heavy household activity": met = 2.3f;
                break;
            case "Gardening (Light)": met = 2;
                break;
            case "Gardening (Heavy)": met = 2.4f;
                break;
            case "Work (Just sitting)": met = 1.4f;
                break;
            case "Work (Mostly sitting)": met = 1.6f;
                break;
            case "Work (Sitting and walking)": met = 1.75f;
                break;
            case "Work (Mostly walking)": met = 1.9f;
                break;
            case "Work (With physical exertion)": met = 2.2f;
                break;
            case "Work (With much physical exertion)": met = 2.4f;
                break;
            case "Zumba": met = 2.6f;
                break;
            case "Hiking": met = 2.2f;
                break;
            case "Tennis": met = 2.4f;
                break;
            case "Stairmaster slowly": met = 2.6f;
                break;
            case "Stairmaster fast":met = 3.5f;
                break;
            case "Bodybuilding": met = 3;
                break;
            case "Driving": met = 1.4f;
                break;
            case "Horse riding": met = 2.2f;
                break;
            case "Bicycling": met = 2.2f;
                break;
            case "Relaxing": met = 1.2f;
                break;
            case "Soccer, handball, volleyball": met = 3.5f;
                break;
            case "Nordic walking": met = 2;
                break;
            case "Crafting, repairing": met = 2.2f;
                break;
            case "Walking": met = 1.95f;
                break;
            case "Jogging 8-9kmh": met = 2.4f;
                break;
            case "Jogging 9-11kmh": met = 2.6f;
                break;
            case "Jogging 12-13kmh":met = 3;
                break;
            case "Swimming": met = 2.4f;
                break;
            case "Rockclimbing": met = 2.5f;
                break;
            case "Sleeping": met = 1;
                break;
            case "Sitting, watching TV": met = 1.3f;
                break;
            case "Martial Arts": met = 3;
                break;
            case "Sex": met = 2.4f;
                break;
            default: met = 1;
                break;
        }

        int g = 0, a = 0, w = 0;
        String gender = "";
        DBHelferBasisAngaben helfer = new DBHelferBasisAngaben(context);
        // Same user lookup and preconditions as in getKcal.
        Cursor cursor = helfer.getDataBenutzer(Paper.book().read("Benutzer").toString());
        if(cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                gender = cursor.getString(1);
                g = Integer.parseInt(cursor.getString(2));
                a = Integer.parseInt(cursor.getString(3));
                w = Integer.parseInt(cursor.getString(4));
            }
        }
        cursor.close();
        helfer.close();

        double grundumsatz;
        if (gender.equals("Männlich") || gender.equals("Male")){
            grundumsatz = 66.5+(13.7 * w) + (5.0*g ) - (6.8 * a);
        }else{
            grundumsatz = 665+(9.6 * w) + (1.8f*g ) - (4.7 * a);
        }
        double grundumsatzProMinute = grundumsatz / 1440;
        // The result is a double, so callers get fractions of a kcal, such as 185.85.
        return grundumsatzProMinute * met * dauer;
    }

    //Grundumsatz erhalten
    public int getGrundumsatz(){
        // Same lookup and formulas as getKcal, without a multiplier or a duration.
        int g = 0, a = 0, w = 0;
        String gender = "";
        DBHelferBasisAngaben helfer = new DBHelferBasisAngaben(context);
        Cursor cursor = helfer.getDataBenutzer(Paper.book().read("Benutzer").toString());
        if(cursor.getCount() >= 1) {
            while (cursor.moveToNext()) {
                gender = cursor.getString(1);
                g = Integer.parseInt(cursor.getString(2));
                a = Integer.parseInt(cursor.getString(3));
                w = Integer.parseInt(cursor.getString(4));
            }
        }
        cursor.close();
        helfer.close();

        double grundumsatz;
        if (gender.equals("Männlich") || gender.equals("Male")){
            grundumsatz = 66.5+(13.7 * w) + (5.0*g ) - (6.8 * a);
        }else{
            grundumsatz = 665+(9.6 * w) + (1.8f*g ) - (4.7 * a);
        }
        // The cast truncates toward zero, so 1858.5 is returned as 1858.
        return (int)grundumsatz;
    }

    //Gibt Verbrauchslevel zurück
    public int getVerbrauchslevel(int gesamtKcal){
        // The 0 is always overwritten by one of the five bands below.
        int level = 0;
        int g = 0, a = 0, w = 0;
        String gender = "";
        DBHelferBasisAngaben helfer = new DBHelferBasisAngaben(context);
        Cursor cursor = helfer.getDataBenutzer(Paper.book().read("Benutzer").toString());
        if(cursor.getCount() >= 1){
            while (cursor.moveToNext()){
                gender = cursor.getString(1);
                g = Integer.parseInt(cursor.getString(2));
                a = Integer.parseInt(cursor.getString(3));
                w = Integer.parseInt(cursor.getString(4));
            }
        }
        cursor.close();
        helfer.close();

        double grundumsatz;
        if (gender.equals("Männlich") || gender.equals("Male")){
            grundumsatz = 66.5+(13.7 * w) + (5.0*g ) - (6.8 * a);
        }else{
            grundumsatz = 665+(9.6 * w) + (1.8f*g ) - (4.7 * a);
        }
        // gesamtKcal is an int but grundumsatz is a double, so the division is done in double:
        // 2800 / 1858.5 ≈ 1.507.
        double ergebnis = gesamtKcal/grundumsatz;

        // Bands: below 1.3 gives level 1, 1.3 to under 1.5 gives 2, 1.5 to under 1.65 gives 3,
        // 1.65 to under 1.8 gives 4, and 1.8 or more gives 5. The 1.507 example lands in level 3.
        if (ergebnis < 1.3){
            level = 1;
        }else if(1.3 <= ergebnis && ergebnis < 1.5){
            level = 2;
        }else if(1.5 <= ergebnis && ergebnis < 1.65){
            level = 3;
        }else if(1.65 <= ergebnis && ergebnis < 1.8){
            level = 4;
        } else {
            level = 5;
        }
        return level;
    }
}
