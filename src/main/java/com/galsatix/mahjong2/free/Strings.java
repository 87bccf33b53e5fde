/*
 * Loads the strings of the chosen language from a raw resource: a short count followed by that
 * many UTF strings. get returns a string by index, with promo texts and a composed penalty message
 * taking precedence, and "" for any index that fails. format fills ^n placeholders with values
 * queued by addParam, and it resets the queue, so parameters must be added after the previous
 * format call. calcLocale and getLangName read each resource's header bytes to name the languages
 * and match the device locale.
 */
package com.galsatix.mahjong2.free;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

final class Strings {

    final static int[] LANGS = {
    	R.raw.strings_en,
		R.raw.strings_de,
		R.raw.strings_es,
		R.raw.strings_fr,
		R.raw.strings_it,
		R.raw.strings_ru,
	};

	final static char SEPARATE_CHAR = '^';
	static String[] oneStrings;

	static int[][] colectionInfo;

	final static void load() {
		strParam = new String[10];
		try
		{
			// Settings.language indexes LANGS; on error the stack trace is printed and the loop
			// stops where it failed.
			DataInputStream dis = new DataInputStream(App.activity.getResources().openRawResource(LANGS[Settings.language]));
			short stringCount = dis.readShort();
			oneStrings = new String[stringCount];
			for (int i = 0; i < stringCount; i++) {
				oneStrings[i] = dis.readUTF();
			}
			dis.close();
		}
		catch (Exception e) { e.printStackTrace(); }
	}


	final static void loadColection( int i )
	{
	}

	static String[][] strings;

	final static int freeCollections()
	{
		return 0;
	}
	final static String get(int index) { 
		if( index == ConstStrings.IDS_MORE_GAMES && Promo.PromoMainMenuText != null  )
			return Promo.PromoMainMenuText;
		if( index == ConstStrings.IDS_OTHER && Promo.PromoFinalTowerText != null  )
			return Promo.PromoFinalTowerText;
		
		// Built from two other strings plus a ^1 placeholder for format to fill.
		if ( index == ConstStrings.IDS_MULTIPLAYER_PENALTY ) 
			return Strings.get(ConstStrings.IDS_NO_MOVES_LEFT)+"\n"+Strings.get(ConstStrings.IDS_WAIT)+"\n^1"; 
		
		try
		{
			// An index out of range, or strings not loaded yet, falls into the catch and gives "".
			return oneStrings[index];
		}
		catch(Throwable th)
		{
			return "";
		}
	}
	final static String get1(String index) { 
		return index;
	}

	static String strParam[];
	static int currentParam;
	final static void addParam(int index) {
		addParam(Integer.toString(index));
	}
	final static void addParam(String str) {
		// Holds at most ten parameters between format calls.
		strParam[currentParam++]=str;
	}
	final static String format(int index) {
		return index<0?null:format(get(index));
	}
	final static String format(String str2format) {
		int sepPosition=0,prevSepPosition=0;
		currentParam=0;
		StringBuffer buffer=new StringBuffer();
		// Each ^ must be followed by a digit; the digit minus '1' picks the parameter, so "Wait ^1
		// s" with "5" added gives "Wait 5 s".
		while((sepPosition=str2format.indexOf(SEPARATE_CHAR,sepPosition))>=0) {
			buffer.append(str2format.substring(prevSepPosition,sepPosition++));
			buffer.append(strParam[str2format.charAt(sepPosition++)-'1']);
			prevSepPosition=sepPosition;
		}
		buffer.append(str2format.substring(prevSepPosition));
		return buffer.toString();
	}

	static String LANG_NAMES_SHORT[];
	static String LANG_NAMES[];
	
	final static void calcLocale()
	{
	    getLangName(0);
		// The language code comes from the app property, then the device locale, then "en"; with
		// no match among the short names the first language is kept.
		String langCode = Screen.midlet.getAppProperty("Lang");
		if ( langCode == null || langCode.length() < 2 )
			langCode = System.getProperty("microedition.locale");
		if ( langCode == null || langCode.length() < 2 )
			langCode = "en";
		
	    Settings.language = 0;
	    CoolFont.changelang();
	    for ( int i = 0; i < LANGS.length; i++)
	        if ( langCode.equals(LANG_NAMES_SHORT[i]))
	            Settings.language = (byte) i;
	}
	
	final static String getLangName(int x) {
	    if ( LANG_NAMES == null )
	    {
	        Strings.LANG_NAMES = new String[LANGS.length];
	        Strings.LANG_NAMES_SHORT = new String[LANGS.length];
	        byte[] b = new byte[20];
	        for (byte i = 0; i < Strings.LANGS.length; i++) {
	            try {
					InputStream is = App.activity.getResources().openRawResource(LANGS[i]);
	                is.read(b, 0, b.length);
	                LANG_NAMES[i] = readUTF(b, 5, 15);
	                LANG_NAMES_SHORT[i] = readUTF(b, 2, 3);
	                is.close();
	            } catch (Throwable th) {
	                LANG_NAMES_SHORT[i] = "???";
	            	LANG_NAMES[i] = "???";
	            }
	        }
	    }
		return LANG_NAMES[x];
	}

    final static String readUTF(byte[] b, int offset, int length) {
    StringBuffer sb=new StringBuffer();
        for (int i = 0; i < length; i++) {
            int c = b[offset + i];
            if (c==0) break;
            // Decodes one-, two- and three-byte UTF-8 forms and stops at a zero byte; e.g. 0xD0
            // 0x9F gives 0x10 << 6 | 0x1F = 0x41F.
            if ((c & 0x80)==0x80 && i+1<length) {
            int c1=b[offset+i+1];
            if ((c & 0xe0)==0xe0) {
                i+=2;
                if (i<length) {
                    int c2 = b[offset + i];
                    c = ((c & 0x0f) << 12) | ((c1 & 0x3f) << 6) | ((c2 & 0x3f) << 0);
                }
            } else {
                c = ((c & 0x3f) << 6) | ((c1 & 0x3f) << 0);
				i++;
            }
            }

        sb.append((char) c);
    }
    return sb.toString();
    }

	static void testChars()
	{
		// Runs once; loads every language in turn and gathers the characters of its language
		// string that CoolFont.TEXT can't draw.
		if( started ) return;
		started = true;
		Vector<Integer> chars2 = new Vector<Integer>();
		Vector<String> strings = new Vector<String>();
		for( Settings.language = 0; Settings.language < LANGS.length; Settings.language++ )
		{
			Strings.load();
			String s = Strings.get(ConstStrings.IDS_LANGUAGE);
			for( int j = 0; j < s.length(); j++) 
			{
				if( CoolFont.TEXT.getCharNumber(s.charAt(j)) == -1)
				{
					Integer c = new Integer(s.charAt(j));
					if( chars2.indexOf(c) == -1) // not yet collected
					{
						// Insertion sort keeps the characters ascending, with their source strings
						// at the same index.
						int i = 0;
						for( ; i < chars2.size(); i++ )
							if( c < chars2.elementAt(i))
								break;
						chars2.insertElementAt(c, i);
						strings.insertElementAt(s, i);
					}
				}
			}
		}
		for( int i = 0; i < chars2.size(); i++ )
		{
			chars2.elementAt(i).intValue();
			strings.elementAt(i);
		}
	}
    static int tick = 0;
    static char[] C100_RUS_CHARS;
	static boolean started = false;
}
