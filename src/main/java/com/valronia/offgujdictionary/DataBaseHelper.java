/*
 * Serves the app's dictionary from an SQLite file that ships in the assets and is copied into the
 * app's database folder on first use. The constructor fixes the folder path, createDataBase copies
 * the file only when none exists, and openDataBase opens it read-write. The query, insert and
 * delete methods instead go through the helper's own getWritableDatabase. Word rows come from the
 * dictinary table as id, eng and guj columns and are read into DictData objects, pageSize at a
 * time. Favourites are rows of a fevrite table whose d_id matches dictinary.id.
 */
package com.valronia.offgujdictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Default folder only: the constructor overwrites this static value with the platform's
	 * database folder for DB_NAME, so every path built below follows the device's real location.
	 */
	private static String DB_PATH = "/data/data/com.valronia.offgujdictionary/databases/";
	private static String DB_NAME = "MyDb.db";
	private static String TAG = ">>>>>>DataBaseHelper";

	/**
	 * Set only by openDataBase and used only by close; the other methods take their handle from
	 * getWritableDatabase.
	 */
	private SQLiteDatabase mDataBase;
	private final Context mContext;

	private static final String dict_ENG = "eng";
	private static final String dict_GUJ = "guj";
	private static final String table_name="dictinary";
    /**
     * Rows per page: page n starts at row pageSize*n, so page 2 covers rows 100 to 149.
     */
    private int pageSize = 50;

	public DataBaseHelper(Context context)

	{
		// Version 102 is passed while onCreate and onUpgrade do nothing, so the tables come only
		// from the copied asset file.
		super(context, DB_NAME, null, 102);
		this.mContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	public void createDataBase() throws IOException {
		// Only existence is checked, so any file at this path skips the copy; a failed copy deletes
		// its file.
		boolean mDataBaseExist = checkDataBase();
		if (!mDataBaseExist) {
			// Opening and closing once makes the helper create the databases folder and a file,
			// which the copy then overwrites.
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
			}

			catch (IOException mIOException)

			{
				// The failure is rethrown as an Error, which a caller catching IOException or
				// Exception will not intercept.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	// Copy the database from assets
	private void copyDataBase() throws IOException {
		try {
			InputStream mInput = mContext.getAssets().open(DB_NAME);
			String outFileName = DB_PATH + DB_NAME;
			OutputStream mOutput = new FileOutputStream(outFileName);
			byte[] mBuffer = new byte[1024];
			int mLength;
			while ((mLength = mInput.read(mBuffer)) > 0) {
				mOutput.write(mBuffer, 0, mLength);
			}
			mOutput.flush();
			mOutput.close();
			mInput.close();
		} catch (Exception e) {
			// With the partial file gone, checkDataBase reports no database and the next
			// createDataBase call tries the copy again.
			new File(DB_PATH + DB_NAME).delete();
			throw e;
		}
	}

	public boolean openDataBase() throws SQLException {
		String mPath = DB_PATH + DB_NAME;
		mDataBase = SQLiteDatabase.openDatabase(mPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() {
		// Closes the handle from openDataBase as well as the one the helper itself opened.
		if (mDataBase != null)
			mDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public List getAllWords() {

		List dic = new LinkedList();

		// Returns only the first pageSize rows, in whatever order SQLite yields without ORDER BY;
		// an empty table gives an empty list because moveToFirst is false.
		String query = "SELECT  * FROM " + table_name + " LIMIT "+pageSize;

		SQLiteDatabase d = getWritableDatabase();

		Cursor c = d.rawQuery(query, null);

		if (c.moveToFirst()) {
			do {
				DictData wd = new DictData();
				// Column 0 is read as text and parsed, so each row's first column must hold an
				// integer, and columns 1 and 2 must be eng and guj in that order.
				wd.setD_id(Integer.parseInt(c.getString(0)));
				wd.setEngWord(c.getString(1));
				wd.setGujWord(c.getString(2));
				dic.add(wd);
			} while (c.moveToNext());
		}

		c.close();
		return dic;
	}



	  public List searchWord(String search,int page) {
		
			 List dict = new LinkedList();

			    // Prefix match on eng: search "ab" with page 1 binds "ab%", skips the first 50
			    // matches and returns at most the next 50; SQLite's LIKE ignores ASCII case, so
			    // "Ab" matches too.
			    String query = "SELECT  * FROM " + table_name + " WHERE " + dict_ENG+ " like ? LIMIT "+pageSize+" OFFSET "+(pageSize*page);

			    SQLiteDatabase d = getWritableDatabase();

			    Cursor c= d.rawQuery(query, new String[] { search + "%" });

			    if (c.moveToFirst()) {
			    	do {
				        DictData wd=new DictData();
				        wd.setD_id(Integer.parseInt(c.getString(0)));
				        wd.setEngWord(c.getString(1));
				        wd.setGujWord(c.getString(2));
				        dict.add(wd);

			        } while (c.moveToNext());
			    }
			    
			    c.close();

			    return dict;
		}

	public List getListData(int page) {


        List dict = new LinkedList();

        String query1 = "select * from "+table_name+" LIMIT "+pageSize+" OFFSET "+(pageSize*page);

        SQLiteDatabase set = this.getWritableDatabase();

        // A fresh cursor sits before the first row, so the moveToNext loop reads every row and
        // none on an empty result.
        Cursor cursor = set.rawQuery(query1, null);
        // looping through all rows and adding to list

        while (cursor.moveToNext()) {
            DictData obj = new DictData();
            obj.setD_id(Integer.parseInt(cursor.getString(0)));
            obj.setEngWord(cursor.getString(1));
            obj.setGujWord(cursor.getString(2));
            dict.add(obj);
        }

        cursor.close();
        return dict;
	}



    public void createWord(DictData dict) {
		SQLiteDatabase d = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The id column is left out of the insert, so the table supplies it.
		values.put(dict_ENG,dict.getEngWord());
		values.put(dict_GUJ,dict.getGujWord());

		d.insert(table_name,null,values);
		// This closes the helper's shared database object; the next getWritableDatabase call
		// reopens it.
		d.close();
	}
	
	/**
	 * Returns the new row id, or -1 when SQLite rejects the row; an exception thrown here leaves
	 * the result at 0.
	 */
	public long addToFev(int d_id){
		long insert = 0; 

		try 
		{
			SQLiteDatabase d = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("d_id",d_id);
			insert = d.insert("fevrite",null,values);
			d.close();
			
			
		} catch (Exception e) {

		}
		
		return insert;
		
	}
	
	public List getFevrite(){
		
		List fev = new LinkedList();

	    // The join keeps only dictinary rows whose id appears in fevrite.d_id, yielding the same
	    // three columns the word readers expect.
	    String query = "SELECT dictinary.* FROM dictinary,fevrite WHERE dictinary.id = fevrite.d_id";

	    SQLiteDatabase d = getWritableDatabase();

	    Cursor c = d.rawQuery(query, null);

	    if (c.moveToFirst()) {
	        do {
	        	DictData dic = new DictData();
	        	dic.setD_id(Integer.parseInt(c.getString(0)));
	        	dic.setEngWord(c.getString(1));
	        	dic.setGujWord(c.getString(2));

	            fev.add(dic);

	        } while (c.moveToNext());
	    }

	    c.close();
	    return fev;
		
	}
	
	public boolean getFevriteItem(int did){
		
		boolean f = false;

	    // getCount runs the query, so the result is true when at least one fevrite row carries
	    // this id.
	    String query = "SELECT * FROM fevrite WHERE d_id ="+did;

	    SQLiteDatabase d = getWritableDatabase();

	    Cursor c = d.rawQuery(query, null);

	    if(c.getCount() > 0)
	    {
	    	f = true;
	    }
	    c.close();
	    
	    return f;
		
	}

	public void removeFev(int did){

		SQLiteDatabase d = this.getWritableDatabase();

		// Every fevrite row with this d_id is deleted, not just one.
		d.delete("fevrite","d_id = ?",new String[] { String.valueOf(did) });

		d.close(); 

	}
}
