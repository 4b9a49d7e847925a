/*
 * Keeps one row of base data per user (sex, height, age, weight and goal) in a SQLite table keyed
 * by the user name. The table lives in its own database file, named like the table. addData
 * inserts a user, the two getters return one user's row or all names, each update method changes
 * one column, and deleteUser removes a user. Sex and goal pass through UebersetzungsHelper
 * whenever the stored language is "en", both in addData and in updateGeschlecht and updateZiel, so
 * every path that writes these columns treats them alike.
 */
package gardaro.apps.caloriecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import io.paperdb.Paper;

public class DBHelferBasisAngaben extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    /**
     * Also passed as the database file name in the constructor.
     */
    private static final String TABELLENNAME = "benutzer";
    private static final String COL1 = "name";
    private static final String COL2 = "geschlecht";
    private static final String COL3 = "groeße";
    private static final String COL4 = "age";
    private static final String COL5 = "gewicht";
    private static final String COL6 = "ziel";

    public DBHelferBasisAngaben(Context context){

        super(context, TABELLENNAME, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db){

        // name is the primary key, so each user name exists at most once; height, age and weight
        // are integers, while sex and goal are text.
        String createTable = "CREATE TABLE " + TABELLENNAME +" ("
                + COL1 + " TEXT PRIMARY KEY, "
                + COL2 + " TEXT, "
                + COL3 + " INTEGER, "
                + COL4 + " INTEGER, "
                + COL5 + " INTEGER, "
                + COL6 + " TEXT);";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //user hinzufügen
    public boolean addData(String benutzer, String mannfrau, int koerpergroeße, int alter, int gewicht, String ziel){

        //UEBERSETZUNG VON ZIEL UND GESCHLECHT
        if(Paper.book().read("language").toString().equals("en")){
            UebersetzungsHelper uebersetzungsHelper = new UebersetzungsHelper();
            mannfrau = uebersetzungsHelper.translateGeschlecht(mannfrau);
            ziel = uebersetzungsHelper.translateZiel(ziel);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL1, benutzer);
        contentValues.put(COL2, mannfrau);
        contentValues.put(COL3, koerpergroeße);
        contentValues.put(COL4, alter);
        contentValues.put(COL5, gewicht);
        contentValues.put(COL6, ziel);

        Log.d(TAG, "add Data: Adding " + benutzer + ", " + mannfrau + ", " + koerpergroeße + " ," + alter + ", " + gewicht + ", " + ziel + " to " + TABELLENNAME);

        // A name that already exists violates the primary key; insert then returns -1, and this
        // method returns false.
        long result = db.insert(TABELLENNAME,null,contentValues);

        if(result == -1){
            return false;
        }else{
            return true;
        }
    }

    //user Daten kriegen
    public Cursor getDataBenutzer(String aktuellerBenutzer){
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery ="SELECT * FROM " + TABELLENNAME + " WHERE "
        + COL1 + "=?";
        // Yields at most one row, because name is the primary key; the caller must close the
        // cursor.
        return db.rawQuery(selectQuery, new String[]{String.valueOf(aktuellerBenutzer)});
    }

    //Alle Benutzer kriegen
    public Cursor getBenutzer(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns only the name column, for all users, with no ORDER BY, so the order is not
        // fixed.
        String selectQuery ="SELECT "+ COL1 +" FROM " + TABELLENNAME;
        return db.rawQuery(selectQuery, null);
    }

    //Update Daten
    public boolean updateKoerperGroeße(int groesse, String aktuellerUser){
        boolean abgeschlossen = true;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL3, groesse);
        // update returns the number of matching rows; 0 means there is no user by that name and
        // turns into false. The other update methods follow the same pattern.
        int rowAffected = db.update(TABELLENNAME,cv,COL1 + "=?", new String[]{String.valueOf(aktuellerUser)});
        if(rowAffected == 0) {
            abgeschlossen = false;
        }
        return abgeschlossen;
    }
    public boolean updateAlter(int alter, String aktuellerUser){
        boolean abgeschlossen = true;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL4, alter);
        int rowAffected = db.update(TABELLENNAME,cv,COL1 + "=?", new String[]{String.valueOf(aktuellerUser)});
        if(rowAffected == 0) {
            abgeschlossen = false;
        }
        return abgeschlossen;
    }
    public boolean updateGewicht(int gewicht, String aktuellerUser){
        boolean abgeschlossen = true;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL5, gewicht);
        int rowAffected = db.update(TABELLENNAME,cv,COL1 + "=?", new String[]{String.valueOf(aktuellerUser)});
        if(rowAffected == 0) {
            abgeschlossen = false;
        }
        return abgeschlossen;
    }
    public boolean updateGeschlecht(String geschlecht, String aktuellerUser){
        boolean abgeschlossen = true;

        //UEBERSETZUNG VON GESCHLECHT
        if(Paper.book().read("language").toString().equals("en")){
            UebersetzungsHelper uebersetzungsHelper = new UebersetzungsHelper();
            geschlecht = uebersetzungsHelper.translateGeschlecht(geschlecht);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL2, geschlecht);
        int rowAffected = db.update(TABELLENNAME,cv,COL1 + "=?", new String[]{String.valueOf(aktuellerUser)});
        if(rowAffected == 0) {
            abgeschlossen = false;
        }
        return abgeschlossen;
    }
    public boolean updateZiel(String ziel, String aktuellerUser){
        boolean abgeschlossen = true;

        //UEBERSETZUNG VON ZIEL
        if(Paper.book().read("language").toString().equals("en")){
            UebersetzungsHelper uebersetzungsHelper = new UebersetzungsHelper();
            ziel = uebersetzungsHelper.translateZiel(ziel);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COL6, ziel);
        int rowAffected = db.update(TABELLENNAME,cv,COL1 + "=?", new String[]{String.valueOf(aktuellerUser)});
        if(rowAffected == 0) {
            abgeschlossen = false;
        }
        return abgeschlossen;
    }





    public int deleteUser(String name){

        SQLiteDatabase db = this.getWritableDatabase();

        // Removes only the benutzer row; activity rows of the same user are kept by
        // DBHelferAktivitaeten and removed by its own deleteUser.
        return db.delete(TABELLENNAME,COL1 + "=?",new String[]{String.valueOf(name)});
    }


}
