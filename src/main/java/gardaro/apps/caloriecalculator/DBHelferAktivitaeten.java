/*
 * Stores the activities of saved calculations in a SQLite table, one row per calculation, activity
 * and user, with minutes, hours and kcal. addData inserts a row after passing hours, minutes and
 * activity through UebersetzungsHelper when the stored language is "en". getData returns the rows
 * of one user's calculation, and deleteUser removes all rows of a user.
 */
package gardaro.apps.caloriecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import io.paperdb.Paper;

public class DBHelferAktivitaeten extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    private static final String TABELLENNAME = "aktivitaeten";
    private static final String COL1 = "berechnungs_name";
    private static final String COL2 = "minuten";
    private static final String COL3 = "stunden";
    private static final String COL4 = "kcal";
    private static final String COL5 = "aktivitaeten_name";
    private static final String COL6 = "benutzer";


    public DBHelferAktivitaeten(Context context) {
        // The database file takes the table name and is at version 1.
        super(context, TABELLENNAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows each activity name only once per calculation and user;
        // minutes and hours are kept as text, and kcal as an integer.
        String createTable = "CREATE TABLE " + TABELLENNAME + " ("
        + COL1 + " TEXT, "
        + COL2 + " TEXT, "
        + COL3 + " TEXT, "
        + COL4 + " INTEGER, "
        + COL5 + " TEXT,"
        + COL6 + " TEXT,"

        + "PRIMARY KEY(" + COL1 +"," +COL5 +"," +COL6 + "),"
        + "FOREIGN KEY(" + COL1 + ") REFERENCES berechnungen(berechnungs_name),"
        + "FOREIGN KEY(" + COL6 + ") REFERENCES benutzer(name)"
        + ");";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //für user
    public boolean addData(String berechnungsName, String minuten, String stunden, int kcal, String aktivitaetenName, String benutzer){

        //Übersetzung von Stunden, Minuten und Aktivität
        if(Paper.book().read("language").toString().equals("en")){
            UebersetzungsHelper uebersetzungsHelper = new UebersetzungsHelper();
            stunden = uebersetzungsHelper.translateStunden(stunden);
            minuten = uebersetzungsHelper.translateMinuten(minuten);
            aktivitaetenName = uebersetzungsHelper.translateAktivity(aktivitaetenName);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, berechnungsName);
        contentValues.put(COL2, minuten);
        contentValues.put(COL3, stunden);
        contentValues.put(COL4, kcal);
        contentValues.put(COL5, aktivitaetenName);
        contentValues.put(COL6,benutzer);

        Log.d(TAG, "add Data: Adding " + berechnungsName + ", " + minuten + ", " + stunden + " ," + kcal + ", " + aktivitaetenName+ " to " + TABELLENNAME);

        // insert reports a failure, such as a second row with the same calculation, activity and
        // user, as -1, which becomes false.
        long result = db.insert(TABELLENNAME,null,contentValues);

        if(result == -1){
            return false;
        }else{
            return true;
        }
    }

    //für user
    public Cursor getData(String berechnungsname,String aktuellerBenutzer){
        // The caller owns the returned cursor and must close it; String.valueOf on a null argument
        // yields the text "null" instead of throwing.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery ="SELECT * FROM " + TABELLENNAME + " WHERE "
        + COL6 + "=? AND " + COL1 + "=?";
        return db.rawQuery(selectQuery, new String[]{String.valueOf(aktuellerBenutzer), String.valueOf(berechnungsname)});
    }

    public int deleteUser(String name){

        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the number of rows removed, 0 when the user has no activities.
        return db.delete(TABELLENNAME,COL6 + "=?",new String[]{String.valueOf(name)});

    }


}
