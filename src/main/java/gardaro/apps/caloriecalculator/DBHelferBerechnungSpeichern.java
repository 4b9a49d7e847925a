/*
 * Keeps saved calorie calculations in one SQLite table, keyed by calculation name and tagged with
 * the user they belong to. addData inserts a row, first translating the consumption level when the
 * stored language is "en". The two getData methods return cursors filtered by user or by
 * calculation name, and deleteUser removes every calculation of one user.
 */
package gardaro.apps.caloriecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import io.paperdb.Paper;

public class DBHelferBerechnungSpeichern extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";


    private static final String TABELLENNAME = "berechnungen";

    private static final String COL1 = "berechnungs_name";
    private static final String COL2 = "aktivitaeten_count";
    private static final String COL3 = "kalorienverbrauch";
    private static final String COL4 = "verbrauchslevel";
    private static final String COL5 = "benutzer";
    private static final String COL6 = "datum";
    private static final String COL7 = "grundumsatz";
    private static final String COL8 = "leistungsumsatz";



    public DBHelferBerechnungSpeichern(Context context) {
        // The table name also serves as the database file name, with schema version 1.
        super(context, TABELLENNAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The calculation name is the primary key, so saving a second calculation under an
        // existing name makes the insert fail.
        String createTable = "CREATE TABLE " + TABELLENNAME + " (" + COL1 + " TEXT PRIMARY KEY, " +
                COL2 + " INTEGER, " + COL3 + " INTEGER, " + COL4 + " TEXT, " + COL5 + " TEXT," + COL6 + " TEXT," + COL7 + " INTEGER," + COL8 + " INTEGER," + "FOREIGN KEY ("+COL5+") REFERENCES benutzer(name));";
        db.execSQL(createTable);
    }

    public boolean addData(String berechnungsName, int aktivitaetenAnzahl, int kalorienverbrauch, String verbrauchslevel, String benutzer, String datum, int grundumsatz, int leistungsumsatz) {
        // Requires that a "language" entry has already been written to Paper, since its value is
        // converted with toString here.
        String lang = Paper.book().read("language").toString();
        if (lang.equals("en")) {

            UebersetzungsHelper uh = new UebersetzungsHelper();
            // Translation happens before the insert, so with language "en" the level is stored in
            // its translated form.
            verbrauchslevel=uh.translateVerbrauchslevel(verbrauchslevel);
        }


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, berechnungsName);
        contentValues.put(COL2, aktivitaetenAnzahl);
        contentValues.put(COL3, kalorienverbrauch);
        contentValues.put(COL4, verbrauchslevel);
        contentValues.put(COL5, benutzer);
        contentValues.put(COL6, datum);
        contentValues.put(COL7, grundumsatz);
        contentValues.put(COL8, leistungsumsatz);


        Log.d(TAG, "add Data: Adding " + berechnungsName + ", " + aktivitaetenAnzahl + ", " + kalorienverbrauch + " ," + verbrauchslevel + ", " + benutzer + ", " + datum + " to " + TABELLENNAME);
        // Returns -1 on failure, for example on a duplicate calculation name, which addData
        // reports as false.
        long result = db.insert(TABELLENNAME, null, contentValues);

        //if data is inserted incorrectly it will return -1
        return result != -1;
    }

    public Cursor getDataBenutzer(String benutzer){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABELLENNAME +
                " WHERE " + COL5 + "=?";
        // The user is passed as a bound argument rather than concatenated into the SQL.
        return db.rawQuery(query, new String[]{String.valueOf(benutzer)});
    }

    public Cursor getDataBerechnung(String berechnungsName){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM "+ TABELLENNAME + " WHERE " + COL1 + "=?";
        return db.rawQuery(query, new String[]{String.valueOf(berechnungsName)});
    }

    public int deleteUser(String benutzer){
        SQLiteDatabase db= this.getWritableDatabase();
        String whereClause= COL5+ "=?";
        // Returns the number of calculation rows removed, zero when the user has none; rows in
        // other tables are untouched.
        return db.delete(TABELLENNAME,whereClause,new String[]{String.valueOf(benutzer)});

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
