package com.jalvidor.learndriving.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uses a prebuilt SQLite file from assets, copied into the app's databases folder on first run;
 * the helper creates no tables itself.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
	public static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "testlearncar_mobile3.sqlite";

	private static String DB_NAME = "testlearncar_mobile3.sqlite";
	
	/**
	 * checkDataBase, copyDataBase and openDataBase all build the file path from this folder plus
	 * DB_NAME.
	 */
	private static String DB_PATH = "/data/data/com.jalvidor.learndriving/databases/";

	public static String DB_PATH_UPDATE = "";

	public SQLiteDatabase database; 
	
	public static MySQLiteHelper instance;

	/**
	 * One shared helper; the first context passed is the one kept.
	 */
	public static MySQLiteHelper getInstance(Context context) {
		if(instance == null)
			instance = new MySQLiteHelper(context);
		
		return instance;
	}
	
	private final Context myContext;
	
	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Copies, then opens. The finally block tries to open the file even when the copy failed.
	 */
	public void initDatabase() {
		try {
			createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		} finally {
			database = openDataBase();
		}
	}
	
	/**
	 * Empty because the schema comes from the copied asset file, not from SQL.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	/**
	 * Only logs; no data is changed here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion + ", which will destroy all old data");
	}
	
	/**
	 * Opens the copied file read-only and passes its stored version, with DATABASE_VERSION as the target.
	 */
	public void update() {
		SQLiteDatabase sqlDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
		int oldVersion = sqlDB.getVersion();
		int newVersion = DATABASE_VERSION;
		this.onUpgrade(sqlDB, oldVersion, newVersion);
		sqlDB.close();
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		// Existence is tested by opening the file as a database, not just by checking the path.
		boolean dbExist = checkDataBase();
		Log.d("Mysqlite", "mysql " + dbExist);

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {
				Log.d("Mysqlite", "mysql start copy");
				// false means the bytes come from the bundled asset, not from a file path.
				copyDataBase(DB_PATH + DB_NAME, false);
				Log.d("Mysqlite", "mysql end copy");

			} catch (IOException e) {

				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;
		
		try {
			checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database does't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		// The handle is closed right away; only whether it opened matters.
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase(String path, boolean frompath)
		throws IOException {

		// Open your local db as the input
		// stream
		
		Log.d("Mysql", "mysql inputstream");
		
		InputStream myInput = null;
		// With frompath false, the asset named DB_NAME is the source and path is not read.
		if (frompath == false) {
			myInput = myContext.getAssets().open(DB_NAME);
		} else {
			File file = new File(path);
			System.out.println("aaa " + file.exists());
			
			System.out.println("aaaaaa create myInput " + path);
			
			System.out.println("aaaaaa Input");
			
			myInput = new FileInputStream(file);
			System.out.println("aaaaaa myInput");
			
			
		}
		
		Log.d("Mysql", "aaaa mysql get inputstream");

		Log.d("Mysql", "aaaa mysql oututstream");
		
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		
		

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		Log.d("Mysql", "aaaa mysql get outstream");
		
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		while ((length = myInput.read(buffer)) > 0) {
			System.out.println("aaaa reading");
			myOutput.write(buffer, 0, length);
		}
		
		Log.d("Mysql", "aaaa mysql fin");

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Opens read-write at DB_PATH + DB_NAME and replaces the shared handle.
	 */
	public SQLiteDatabase openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

		return database;
	}
	
	public SQLiteDatabase getDataBase() {
		// Reopens when the handle was never opened or has been closed, for example by a
		// datasource's close().
		if (database == null || !database.isOpen()) {
			database = openDataBase();
		}
		
		return database;
	}

	/**
	 * Closes the handle opened here as well as any the framework opened.
	 */
	@Override
	public synchronized void close() {

		if (database != null)
			database.close();

		super.close();

	}

}
