/*
 * Maps fixed display labels between English and German, with one method for each direction:
 * gender, goal, activity, consumption level, weekday, month and the hour and minute words. Each
 * mapping matches the whole label exactly and is case-sensitive. Any label that no case matches
 * falls to that method's fixed default rather than failing, so a bad label comes back as a
 * valid-looking word. The hour and minute methods instead replace a word wherever it occurs inside
 * a longer text. A null argument throws a NullPointerException in every method.
 */
package gardaro.apps.caloriecalculator;

public class UebersetzungsHelper {

    /**
     * Only "Male" gives "Männlich"; every other string, even "male", gives "Weiblich".
     */
    public String translateGeschlecht(String text){
        if(text.equals("Male")){
            return "Männlich";
        }else{
            return "Weiblich";
        }
    }

    /**
     * The last option has no case of its own, so "Fast muscle building" and any unknown text both
     * reach the default "Schneller Aufbau".
     */
    public String translateZiel(String text){
        switch(text){
            case "Lose weight fast": return "Schnell abnehmen";
            case "Lose weight slowly": return "Langsam abnehmen";
            case "Hold weight": return "Gewicht halten";
            case "Light muscle building": return "Leichter Aufbau";
            default: return "Schneller Aufbau";
        }
    }

    /**
     * replaceAll treats "hours" as a regex, but it has no special characters, so every occurrence
     * is replaced literally. For example, "1 hours 20 minutes" becomes "1 Stunden 20 minutes", and
     * translateMinuten then finishes the text.
     */
    public String translateStunden(String time){
        return time.replaceAll("hours", "Stunden");
    }

    /**
     * Changes only the minute word, so a text with both units needs this call and
     * translateStunden.
     */
    public String translateMinuten(String time){
        return time.replaceAll("minutes", "Minuten");
    }

    /**
     * A label with a range such as "Jogging 9-11kmh" must match in full; anything unlisted,
     * "walking" in lower case included, returns "Zumba".
     */
    public String translateAktivity(String activity){
        switch (activity){
            case "Walking": return "Gehen";
            case "Jogging 8-9kmh": return "Joggen 8-9kmh" ;
            case "Jogging 9-11kmh": return "Joggen 9-11kmh" ;
            case "Jogging 12-13kmh": return "Joggen 12-13kmh" ;
            case "Bicycling": return "Radfahren";
            case "Martial Arts": return "Kampfsport";
            case "Swimming": return "Schwimmen";
            case "Tennis": return "Tennis";
            case "Soccer, handball, volleyball": return "Fußball, Handball, Volleyball" ;
            case "Rockclimbing": return "Bergsteigen";
            case "Horse riding": return "Reiten";
            case "Nordic walking": return "Walken";
            case "Sleeping": return "Schlafen" ;
            case "Sitting, watching TV": return "Sitzen, TV-Schauen" ;
            case "Hiking": return "Wandern";
            case "Zumba": return "Zumba";
            case "Bodybuilding": return "Krafttraining, Bodybuildung" ;
            case "Stairmaster slowly": return "Stairmaster langsam" ;
            case "Stairmaster fast": return "Stairmaster schnell" ;
            case "Sex": return "Sex";
            case "Relaxing": return "Liegen, Ausruhen" ;
            case "Driving": return "Autofahren" ;
            case "Work (Just sitting)": return "Job sitzend (Berufsfahrer)" ;
            case "Work (Mostly sitting)": return "Job meistens sitzend (Büro,Schule)" ;
            case "Work (Sitting and walking)": return "Job sitzend und gehend (Verkäufer)" ;
            case "Work (Mostly walking)": return "Job gehend (Kellner,Lagerist)" ;
            case "Work (With physical exertion)": return "Job mit Anstrengung (Handwerker)" ;
            case "Work (With much physical exertion)": return "Job mit viel Anstrengung (Maurer)" ;
            case "Light household activity": return "Leichte Haushaltstätigkeit" ;
            case "Heavy household activity": return "Schwere Haushalttätigkeit" ;
            case "Gardening (Light)": return "Gartenarbeit (Leicht)" ;
            case "Gardening (Heavy)": return "Gartenarbeit (Schwer)" ;
            case "Crafting, repairing": return "Handwerk, Reperaturen" ;
            default: return "Zumba";
        }
    }

    /**
     * "Low", "Average", "Above average" and "Very high" are matched exactly; every other value
     * becomes "Extremst hoch".
     */
    public String translateVerbrauchslevel(String verbrauchslevel){
        switch (verbrauchslevel){
            case "Low": return "Niedrig";
            case "Average": return "Durchschnittlich";
            case "Above average": return "Überdurchschnittlich";
            case "Very high": return "Sehr hoch";
            default: return "Extremst hoch";
        }
    }

    /**
     * Only the four listed German levels are matched; any other text returns "Extremly high".
     */
    public String translateVerbrauchslevelBack(String verbrauchslevel){
        switch (verbrauchslevel){
            case "Niedrig": return "Low";
            case "Durchschnittlich": return "Average";
            case "Überdurchschnittlich": return "Above Average";
            case "Sehr hoch": return "Very high";
            default: return "Extremly high";
        }
    }

    /**
     * Only "Männlich" gives "Male"; every other string gives "Female".
     */
    public String translateGeschlechtBack(String text){
        if(text.equals("Männlich")){
            return "Male";
        }else{
            return "Female";
        }
    }

    /**
     * The last goal has no case of its own, so "Schneller Aufbau" and any unknown text both reach
     * the default "Fast muscle building".
     */
    public String translateZielBack(String text){
        switch(text){
            case "Schnell abnehmen": return "Lose weight fast";
            case "Langsam abnehmen": return "Lose weight slowly";
            case "Gewicht halten": return "Hold weight";
            case "Leichter Aufbau": return "Light muscle building";
            default: return "Fast muscle building";
        }
    }

    /**
     * Replaces each "Stunden" with "hours", so "2 Stunden 5 Minuten" becomes "2 hours 5 Minuten"
     * until translateMinutenBack runs.
     */
    public String translateStundenBack(String time){
        return time.replaceAll("Stunden", "hours");
    }

    public String translateMinutenBack(String time){
        return time.replaceAll("Minuten", "minutes");
    }

    /**
     * Expects the exact German labels returned by translateAktivity; "Tennis", "Zumba" and "Sex"
     * stay the same, and any unknown label returns "Zumba".
     */
    public String translateAktivityBack(String activity){
        switch (activity){
            case "Gehen": return "Walking";
            case "Joggen 8-9kmh": return "Jogging 8-9kmh" ;
            case "Joggen 9-11kmh": return "Jogging 9-11kmh" ;
            case "Joggen 12-13kmh": return "Jogging 12-13kmh" ;
            case "Radfahren": return "Bicycling";
            case "Kampfsport": return "Martial Arts";
            case "Schwimmen": return "Swimming";
            case "Tennis": return "Tennis";
            case "Fußball, Handball, Volleyball": return "Soccer, handball, volleyball" ;
            case "Bergsteigen": return "Rockclimbing";
            case "Reiten": return "Horse riding";
            case "Walken": return "Nordic walking";
            case "Schlafen": return "Sleeping" ;
            case "Sitzen, TV-Schauen": return "Sitting, watching TV" ;
            case "Wandern": return "Hiking";
            case "Zumba": return "Zumba";
            case "Krafttraining, Bodybuildung": return "Bodybuilding" ;
            case "Stairmaster langsam": return "Stairmaster slowly" ;
            case "Stairmaster schnell": return "Stairmaster fast" ;
            case "Sex": return "Sex";
            case "Liegen, Ausruhen": return "Relaxing" ;
            case "Autofahren": return "Driving" ;
            case "Job sitzend (Berufsfahrer)": return "Work (Just sitting)" ;
            case "Job meistens sitzend (Büro,Schule)": return "Work (Mostly sitting)" ;
            case "Job sitzend und gehend (Verkäufer)": return "Work (Sitting and walking)" ;
            case "Job gehend (Kellner,Lagerist)": return "Work (Mostly walking)" ;
            case "Job mit Anstrengung (Handwerker)": return "Work (With physical exertion)" ;
            case "Job mit viel Anstrengung (Maurer)": return "Work (With much physical exertion)" ;
            case "Leichte Haushaltstätigkeit": return "Light household activity" ;
            case "Schwere Haushalttätigkeit": return "Heavy household activity" ;
            case "Gartenarbeit (Leicht)": return "Gardening (Light)" ;
            case "Gartenarbeit (Schwer)": return "Gardening (Heavy)" ;
            case "Handwerk, Reperaturen": return "Crafting, repairing" ;
            default: return "Zumba";
        }
    }

    /**
     * Expects three-letter English weekday abbreviations; "Sun" and any unmatched text both give
     * "So".
     */
    public String translateTag(String day){
        switch (day){
            case "Mon": return "Mo";
            case "Tue": return "Di";
            case "Wed": return "Mi";
            case "Thu": return "Do";
            case "Fri": return "Fr";
            case "Sat": return "Sa";
            default: return "So";
        }
    }

    /**
     * Any text other than the six listed abbreviations, "So" included, returns "Sun".
     */
    public String translateTagBack(String day){
        switch (day){
            case "Mo": return "Mon";
            case "Di": return "Tue";
            case "Mi": return "Wed";
            case "Do": return "Thu";
            case "Fr": return "Fri";
            case "Sa": return "Sat";
            default: return "Sun";
        }
    }

    /**
     * Only "Mar", "May" and "Oct" change; "Dec" and any unmatched text reach the default "Dez",
     * and the rest return unchanged.
     */
    public String translateMonat(String month){
        switch (month){
            case "Jan": return "Jan";
            case "Feb": return "Feb";
            case "Mar": return "März";
            case "Apr": return "Apr";
            case "May": return "Mai";
            case "Jun": return "Jun";
            case "Jul": return "Jul";
            case "Aug": return "Aug";
            case "Sep": return "Sep";
            case "Oct": return "Okt";
            case "Nov": return "Nov";
            default: return "Dez";
        }
    }

    /**
     * "März", "Mai" and "Okt" become English; "Dez" and any unknown text give "Dec".
     */
    public String translateMonatBack(String month){
        switch (month){
            case "Jan": return "Jan";
            case "Feb": return "Feb";
            case "März": return "Mar";
            case "Apr": return "Apr";
            case "Mai": return "May";
            case "Jun": return "Jun";
            case "Jul": return "Jul";
            case "Aug": return "Aug";
            case "Sep": return "Sep";
            case "Okt": return "Oct";
            case "Nov": return "Nov";
            default: return "Dec";
        }
    }

}
