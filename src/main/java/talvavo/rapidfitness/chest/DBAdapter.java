/*
 * Wraps one SQLite table of custom workouts. The constructor only makes the helper, and open()
 * must run before insertRow, the queries, updateCustomRow or deleteRow, since they all use db.
 * Rows are written with twelve exercise slots, a name and two durations. Updates change only the
 * name and durations, never the slots, so a workout's exercises are fixed once inserted.
 */
package talvavo.rapidfitness.chest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The custom workouts table. Its columns stand in the order that CustomWorkout reads by index:
 * 0 _id, 1-12 exercise slots (0 = none, n = exercise n), 13 name, 14 exercise duration and
 * 15 rest duration, both in milliseconds.
 */
public class DBAdapter {
	
	private static final String DATABASE_NAME = "workouts.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_CUSTOM = "customWorkouts";
	
	//Column names; the slots are exercise1 ... exercise12
	private static final String KEY_ROWID = "_id";
	private static final String KEY_EXERCISE = "exercise";
	private static final String KEY_NAME = "name";
	private static final String KEY_EXERCISE_DURATION = "exerciseDuration";
	private static final String KEY_REST_DURATION = "restDuration";
	/**
	 * insertRow reads exercises[0] to exercises[11], so callers must pass an array of at least
	 * this length or it throws ArrayIndexOutOfBoundsException.
	 */
	private static final int SLOTS = 12;
	
	/**
	 * The placeholder is bound to the row id as a string in getRow, updateCustomRow and deleteRow.
	 */
	private static final String WHERE_ROWID = KEY_ROWID + "=?";
	
	private final DatabaseHelper myDBHelper;
	/**
	 * Null until open() runs.
	 */
	private SQLiteDatabase db;
	
	public DBAdapter(Context context) {
		myDBHelper = new DatabaseHelper(context);
	}
	
	public void open() {
		// On the first run this creates workouts.db and calls DatabaseHelper.onCreate to build the
		// table.
		db = myDBHelper.getWritableDatabase();
	}
	
	public void close() {
		myDBHelper.close();
	}
	
	//Slot k holds exercises[k-1]
	public void insertRow(int[] exercises, String name, int exerciseDuration, int restDuration) {
		ContentValues values = new ContentValues();
		for (int slot = 1; slot <= SLOTS; slot++) {
			// For example, slot 1 is column exercise1 and gets exercises[0], and slot 12 gets
			// exercises[11].
			values.put(KEY_EXERCISE + slot, exercises[slot - 1]);
		}
		values.put(KEY_NAME, name);
		values.put(KEY_EXERCISE_DURATION, exerciseDuration);
		values.put(KEY_REST_DURATION, restDuration);
		db.insert(TABLE_CUSTOM, null, values);
	}
	
	//_id and name of every custom workout, for the list
	public Cursor getCustomRows() {
		// Cursor column 0 is _id and column 1 is name; CursorAdapter-based lists require a column
		// named exactly _id.
		return db.query(TABLE_CUSTOM, new String[] {KEY_ROWID, KEY_NAME}, null, null, null, null, null);
	}
	
	//All columns of one workout, in table order
	public Cursor getRow(long rowId) {
		// A null column list returns every column in table order, which is what lets callers read
		// slot k at index k and the durations at 14 and 15.
		return db.query(TABLE_CUSTOM, null, WHERE_ROWID, new String[] {Long.toString(rowId)}, null, null, null);
	}
	
	public void updateCustomRow(long rowId, String name, int exerciseDuration, int restDuration) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, name);
		values.put(KEY_EXERCISE_DURATION, exerciseDuration);
		values.put(KEY_REST_DURATION, restDuration);
		// Matches at most one row, since _id is the primary key; an unknown id changes nothing.
		db.update(TABLE_CUSTOM, values, WHERE_ROWID, new String[] {Long.toString(rowId)});
	}
	
	public void deleteRow(long rowId) {
		db.delete(TABLE_CUSTOM, WHERE_ROWID, new String[] {Long.toString(rowId)});
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		DatabaseHelper(Context context) {
			// Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade instead of onCreate
			// on devices that already have the file, so a schema change only reaches them through
			// onUpgrade.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// With AUTOINCREMENT, SQLite never hands out the id of a deleted row again.
			StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_CUSTOM + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT");
			for (int slot = 1; slot <= SLOTS; slot++) {
				// Slot columns are NOT NULL, so every insert must supply all twelve, with 0 for an
				// empty slot.
				sql.append(", " + KEY_EXERCISE + slot + " INTEGER NOT NULL");
			}
			sql.append(", " + KEY_NAME + " TEXT, " + KEY_EXERCISE_DURATION + " INTEGER NOT NULL, " + KEY_REST_DURATION + " INTEGER NOT NULL)");
			db.execSQL(sql.toString());
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			//Version 1 is the only one so far
		}
	}
}
