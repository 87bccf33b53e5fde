/*
 * Keeps a named list of byte-array records in one private app file, plus the player names and
 * ratings the game shares. Opening reads the whole file into memory, every later read or write
 * works only on that array, and nothing reaches the file until closeRecordStore rewrites it.
 * Record IDs are 1-based positions in the array. The static half packs names into a fixed width
 * and updates both ratings after a multiplayer result.
 */
package com.galsatix.mahjong2.free;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

public class RecordStore {
	public static final int AUTHMODE_PRIVATE = 0;
	public static final int AUTHMODE_ANY = 1;

	/**
	 * Record ID n is index n-1, so deleting a record shifts every later ID down by one.
	 */
	private byte[][] records;
	private String name;

	public static String userName = "";
	public static String opponentName = "";
	/**
	 * -1 means the user's rating has not been loaded, and updateScore does nothing while it stays
	 * negative; a negative opponentRating makes updateScore rate against defaultMPScore instead.
	 */
	public static int userRating = -1;
	public static int opponentRating = 1000;
	public static boolean isSynced = true;

	public static final int lengthOfUsername = 20;
	public static final int defaultMPScore = 1000;
	/**
	 * The t from the last calculateRaiting call, before the clamp at zero; updateScore subtracts
	 * it from the opponent's rating.
	 */
	public static int lastDeltaScore;

	/**
	 * Reads the format closeRecordStore writes: a record count, then each record's length and
	 * bytes, as big-endian ints. Any failure, a missing file included, leaves an empty store,
	 * which is how createIfNecessary starts a new one.
	 */
	private RecordStore(String name) {
		this.name = name;
		records = new byte[0][];
		try (FileInputStream fis = App.activity.openFileInput(name);
				DataInputStream dis = new DataInputStream(fis)) {
			int n = dis.readInt();
			records = new byte[n][];
			for (int i = 0; i < records.length; i++) {
				n = dis.readInt();
				records[i] = new byte[n];
				dis.readFully(records[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			records = new byte[0][];
		}
	}

	public static void deleteRecordStore(String recordStoreName) throws RecordStoreException, RecordStoreNotFoundException {
		// A false result from deleteFile, such as for a name with no file, becomes
		// RecordStoreException.
		if (App.activity.deleteFile(getRMSname(recordStoreName)) == false) {
			throw new RecordStoreException();
		}
	}
	
	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		String recordName = getRMSname(recordStoreName);
		// Without createIfNecessary the name must equal an entry of the app's file list exactly,
		// or RecordStoreNotFoundException is thrown.
		if (createIfNecessary == false) {
			String[] fileList = App.activity.fileList();
			int i;
			for (i = 0; i < fileList.length; i++) {
				if (recordName.compareTo(fileList[i]) == 0) {
					break;
				}
			}
			if (i >= fileList.length) {
				throw new RecordStoreNotFoundException();
			}
		}
		return new RecordStore(recordName);
	}
	
	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary, int authmode, boolean writable) throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		return openRecordStore(recordStoreName, createIfNecessary);
	}
	
	/**
	 * vendorName and suiteName are ignored; only an existing store opens.
	 */
	public static RecordStore openRecordStore(String recordStoreName, String vendorName, String suiteName) throws RecordStoreException, RecordStoreNotFoundException {
		try {
			return openRecordStore(recordStoreName, false);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
			throw new RecordStoreException();
		}
	}

	/**
	 * Replaces the whole file with the in-memory records; added, changed or deleted records are
	 * lost if this never runs. Write failures become RecordStoreException.
	 */
	public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
		try (FileOutputStream fos = App.activity.openFileOutput(name, Context.MODE_PRIVATE);
				DataOutputStream dos = new DataOutputStream(fos)) {
			dos.writeInt(records.length);
			for (int i = 0; i < records.length; i++) {
				dos.writeInt(records[i].length);
				dos.write(records[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RecordStoreException();
		}
	}

	public static String[] listRecordStores() {
		return App.activity.fileList();
	}

	public int getVersion() throws RecordStoreNotOpenException {
		return 0;
	}

	public String getName() throws RecordStoreNotOpenException {
		return name;
	}

	public int getNumRecords() throws RecordStoreNotOpenException {
		return records.length;
	}

	/**
	 * Counts the bytes closeRecordStore writes: 4 for the count plus 4 and the data per record.
	 * Records of 3 and 5 bytes give 4 + 7 + 9 = 20.
	 */
	public int getSize() throws RecordStoreNotOpenException {
		int ret = 4;
		for (int i = 0; i < records.length; i++) {
			ret += 4 + records[i].length;
		}
		return ret;
	}

	public int getSizeAvailable() throws RecordStoreNotOpenException {
		System.out.println("Not implemented: getSizeAvailable");
		return 0;
	}

	public long getLastModified() throws RecordStoreNotOpenException {
		System.out.println("Not implemented: getLastModified");
		return 0;
	}

	public void addRecordListener(RecordListener listener) {
		System.out.println("Not implemented: addRecordListener");
	}

	public void removeRecordListener(RecordListener listener) {
		System.out.println("Not implemented: removeRecordListener");
	}

	public void setMode(int authmode, boolean writable) throws RecordStoreException {
	}
	
	public int getNextRecordID() throws RecordStoreNotOpenException, RecordStoreException {
		return records.length + 1;
	}
	
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
		byte[][] newRecords = new byte[records.length + 1][];
		System.arraycopy(records, 0, newRecords, 0, records.length);
		records = newRecords;
		records[records.length - 1] = new byte[numBytes];
		System.arraycopy(data, offset, records[records.length - 1], 0, numBytes);
		return records.length;
	}

	/**
	 * Copies the records before and after index recordId-1 into an array one shorter. With 3
	 * records and recordId 2, records 1 and 3 remain and record 3 becomes ID 2.
	 */
	public void deleteRecord(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		byte[][] newRecords = new byte[records.length - 1][];
		System.arraycopy(records, 0, newRecords, 0, recordId - 1);
		System.arraycopy(records, recordId, newRecords, recordId - 1, records.length - recordId - 1 + 1);
		records = newRecords;
	}

	public int getRecordSize(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		return records[recordId - 1].length;
	}

	public int getRecord(int recordId, byte[] buffer, int offset) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		System.arraycopy(records[recordId - 1], 0, buffer, offset, records[recordId - 1].length);
		return records[recordId - 1].length;
	}

	public byte[] getRecord(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		byte[] buffer = new byte[records[recordId - 1].length];
		System.arraycopy(records[recordId - 1], 0, buffer, 0, buffer.length);
		return buffer;
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException, RecordStoreFullException {
		records[recordId - 1] = new byte[numBytes];
		System.arraycopy(newData, offset, records[recordId - 1], 0, numBytes);
	}
	
	private static String getRMSname(String s) {
		return s;
	}

	/**
	 * Packs a name into exactly 20 characters: a longer one keeps its first 17 and ends in "...",
	 * a shorter one is padded with '*', so "Bob" becomes "Bob" and 17 stars. Non-ASCII characters
	 * take several UTF-8 bytes, so the array can exceed 20.
	 */
	public static byte[] getBytesUsername(String Username){
		String temp_Username = Username;
		if (temp_Username.length() > lengthOfUsername)
		{
			temp_Username = temp_Username.substring(0, lengthOfUsername-3)+"...";
		} 
		else 
		{
			temp_Username = temp_Username + repeat("*",lengthOfUsername-temp_Username.length());
		}
		
		return temp_Username.getBytes(Charset.forName("UTF-8"));
	}
	
	public static String getUsernameFromBytes(byte[] bUserName){
		
		String UserName = new String(bUserName,Charset.forName("UTF-8"));
		// A name is cut at its first '*', so a name that contains '*' comes back shorter, and an
		// empty padded name comes back empty.
		int index = UserName.indexOf("*");

		if (index >= 0) {
			UserName = UserName.substring(0, index);
		}
		
		return UserName;
	}

	public static String repeat(String what, int howmany) {
		return new String(new char[howmany]).replace("\0", what);
	}

	public static void updateScoreAsWinner()
	{
		updateScore(1);
		Log.d("Mahjong", "Updating as Winner Invoke");
	}
	
	public static void updateScoreAsLooser()
	{
		updateScore(-1);
		Log.d("Mahjong", "Updating as Looser Invoke");
	}
	
	/**
	 * state is 1 for a win and -1 for a loss. The opponent moves by the same t in the other
	 * direction, so it must read lastDeltaScore right after calculateRaiting sets it.
	 */
	static void updateScore(int state)
	{
		if (userRating<0)
		{
			Log.d("Mahjong", "User score wasn't load");
			return;
		}
		
		if  (opponentRating>=0)
		{
			userRating = calculateRaiting(state, userRating,opponentRating);
			opponentRating = opponentRating - lastDeltaScore;
		}
		else {
			userRating = calculateRaiting(state, userRating,defaultMPScore);
			opponentRating = defaultMPScore-lastDeltaScore;
			Log.d("Mahjong", "Opponet has not raiting!");
		}
	} 
	
	/**
	 * k is the index of the first table entry at least as large as the rating gap, capped at 15.
	 * The rating moves by 16 times state, plus k against a higher rating or minus k otherwise, and
	 * stops at 0. Example: 1000 against 1100 gives gap 100 and k 4 (101 is the first entry ≥ 100),
	 * so a win gives t = 20 and 1020, and a loss gives t = -12 and 988.
	 */
	public static int calculateRaiting(int state,int myvalue,int curvalue) {	
	
		final int f = 16;
		final int c[] = {11,33,55,78,101,125,150,177,206,238,274,315,365,429,524,720};
		
		int raiting_interval = curvalue - myvalue;
		
		if (raiting_interval < 0) raiting_interval = -raiting_interval;
		
		int k = 0;
			while ( c[k] < raiting_interval)
			{
				if (k<c.length-1)
					k++;
				else 
					break;
			}
		    int t;
		    if (curvalue>myvalue) 
		    	t = state*f + k;
		    else 
		    	t = state*f - k;
		    
		    lastDeltaScore = t;
		
		if (myvalue+t<0) return 0; else return myvalue + t;
	
	}
}
