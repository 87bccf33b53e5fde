/*
 * Renders text from a bitmap font whose glyph widths come from a raw binary resource and whose
 * glyphs sit in one atlas image. Init parses that data into per-glyph widths and atlas offsets,
 * laying the glyphs in rows that wrap at the image width. getCharNumber turns a character into a
 * glyph index, which charWidth, stringWidth and drawString use, with every metric multiplied by
 * Scale. The static slots stay null until load() builds the instances, and changelang() repoints
 * the text slots for the current language.
 */
package com.galsatix.mahjong2.free;

import android.util.Log;

import java.util.Vector;

public class CoolFont
{
	/**
	 * Shared font slots; after load several of them point to the same instance, so changing that
	 * instance's fields affects every slot that aliases it.
	 */
	public static CoolFont TEXT_BASE;
	public static CoolFont TEXT_CONSENT_BASE;
	public static CoolFont MENU;
	public static CoolFont MENU_SELECTED;
	public static CoolFont DIALOG;
	public static CoolFont TEXT;
	public static CoolFont TEXT_RU;
	public static CoolFont TEXT_CONSENT;
	public static CoolFont TEXT_CONSENT_RU;
	public static CoolFont BUTTONS;
	public static CoolFont CAPTION;
	public static CoolFont GAME;	
	public static CoolFont MENU_LANG;
	public static CoolFont MENU_LANG_SELECTED;

	private int _firstChar;

	private int _lastChar;

	private int _imageHeight;

	private int _fontHeight;

	private int _baseLine;

	private int _charOffset;

	private int _charTopOffset;

	private int[] _widths;

	private int[] _offsetsX;

	private int[] _offsetsY;

	private Image _image;

	/**
	 * Added to each glyph advance and to the line height; for the versioned format Init resets
	 * both to zero and then adds the file's char offset to the width correction.
	 */
	int _widthCorrection;

	int _heightCorrection;

	private int _version;

	public float Scale = 1.0f;

	private Vector<Range> _ranges;

	private boolean _sorted;

	private int _spaceWidth;
	
	public CoolFont(int fontResourse, int imageResourse)
	{
		Init(fontResourse, imageResourse, 0, 0);
	}

	public CoolFont(int fontResourse, int imageResourse, int widthCorrection, int heightCorrection)
	{
		Init(fontResourse, imageResourse, widthCorrection, heightCorrection);
	}
	
	public static void load()
	{	
   		Log.i("Mahjong", "Init screen: load Coolfont:" + App.Target.SizeIndex);
   		
   		TEXT_BASE = new CoolFont(Target.FONT_NORMAL, Target.FONT_NORMAL_IMAGE, 0, 0);
		// The draw position is lifted by a third of the font height, e.g. -10 for a height of 30.
		// The consent font below reads TEXT_BASE's height, which equals its own because both load
		// the same resources.
		TEXT_BASE._charTopOffset = -TEXT_BASE._fontHeight / 3; 
		// A separate instance is needed because scaleFont replaces this instance's atlas and
		// Scale, which would otherwise shrink every slot that shares TEXT_BASE.
		TEXT_CONSENT_BASE = new CoolFont(Target.FONT_NORMAL, Target.FONT_NORMAL_IMAGE, 0, 0);
		TEXT_CONSENT_BASE._charTopOffset = -TEXT_BASE._fontHeight / 3; 
		TEXT_CONSENT_BASE.scaleFont(0.55f);
		
		DIALOG = TEXT = BUTTONS = CAPTION = GAME = TEXT_BASE;
		TEXT_CONSENT = TEXT_CONSENT_BASE;
	    
		TEXT_RU = new CoolFont(R.raw.font_text_ru_1, R.drawable.font_text_ru_1, 0, 0);  		
	    TEXT_RU._charTopOffset = -TEXT_RU._fontHeight / 5;
	    
	    TEXT_CONSENT_RU = new CoolFont(R.raw.font_text_ru_1, R.drawable.font_text_ru_1, 0, 0);
	    TEXT_CONSENT_RU._charTopOffset = -TEXT_RU._fontHeight / 5;
	    TEXT_CONSENT_RU.scaleFont(0.55f);
	    
	    MENU = new CoolFont(Target.FONT_MENU, Target.FONT_MENU_IMAGE, 0, 0);
	    MENU_SELECTED = new CoolFont(Target.FONT_MENU_SELECTED, Target.FONT_MENU_SELECTED_IMAGE, 0, 0);
	    
	    MENU_LANG = new CoolFont(R.raw.font_special_1, R.drawable.font_special_1, 0, 0);
	    MENU_LANG_SELECTED = new CoolFont(R.raw.font_special_select_1, R.drawable.font_special_select_1, 0, 0);
	    
	    changelang();
	}
	
	public static void changelang()
	{
		// language 5 uses the Russian font set
		if(Settings.language == 5)
		{
			DIALOG = BUTTONS = TEXT = CAPTION = GAME = TEXT_RU;
			TEXT_CONSENT = TEXT_CONSENT_RU;  
		}
		else
		{
			DIALOG = BUTTONS = TEXT = CAPTION = GAME = TEXT_BASE;
			TEXT_CONSENT = TEXT_CONSENT_BASE;
		}
	}

	/**
	 * Reads an unsigned little-endian 16-bit value: bytes 0x10, 0x02 give 16 + 2 * 256 = 528.
	 */
	private static int readShort(byte[] data, int offset)
	{
		int low;
		int high;
		low = data[offset] & 255;
		high = data[offset + 1] & 255;
		return low + high * 256;
	}

	/**
	 * Scale is assigned and the atlas is swapped for a copy resized by the same factor, so draw
	 * offsets computed as Scale times the unscaled atlas offsets land on the scaled glyphs.
	 */
	public void scaleFont(float mul)
	{
		Scale = mul;
		_image = Image.createImage(_image,mul, true);
	}	
		
	private void Init(int fontResourse, int imageResourse, int widthCorrection, int heightCorrection)
	{			
		_widthCorrection = widthCorrection;
		_heightCorrection = heightCorrection;
		
		
		_image = Images.get(imageResourse);
		
		// The size variant is chosen by adding SizeIndex - 1 to the resource id. The two special
		// fonts step one lower when SizeIndex is above 1, e.g. SizeIndex 3 reads id + 1 instead of
		// id + 2, while the atlas image id stays the same.
		byte[] fontData = Common.createByteArrayFromResource(fontResourse + App.Target.SizeIndex - 1);
		
		if((imageResourse == R.drawable.font_special_1 || imageResourse == R.drawable.font_special_select_1) && App.Target.SizeIndex > 1)
		{
			fontData = Common.createByteArrayFromResource(fontResourse + App.Target.SizeIndex - 2);
		}
	
		// A first byte of 32 or more is read as the first character code of the legacy layout;
		// anything lower selects the versioned header parsed after this block.
		_firstChar = fontData[0] & 255;
		if (_firstChar >= 32)
		{
			_lastChar = fontData[1] & 255;
			_imageHeight = fontData[2] & 255;
			_fontHeight = _imageHeight + _heightCorrection;
			_version = 0;

			int imageWidth;
			// Without an atlas the width is made large, so glyphs never wrap to a new row.
			if (_image != null)
				imageWidth = _image.getWidth();
			else
				imageWidth = 10000;
			// Legacy tables are indexed directly by character code, so they hold 256 entries
			// whatever range the file covers.
			_widths = new int[256];
			_offsetsX = new int[256];
			_offsetsY = new int[256];

			int offsetX = 0;
			int offsetY = 0;
			for (int i = _firstChar; i <= _lastChar; ++i)
			{
				_widths[i] = fontData[3 + i - _firstChar];
				// Glyphs are packed left to right, and a glyph that would cross the image edge
				// starts a new row: with width 100 and widths 40, 40, 30 the offsets are (0,0),
				// (40,0) and (0, image height).
				if (offsetX + _widths[i] > imageWidth)
				{
					offsetY += _imageHeight;
					offsetX = 0;
				}
				_offsetsX[i] = offsetX;
				_offsetsY[i] = offsetY;
				offsetX += _widths[i];
			}
			// Without a space glyph, a space is a quarter of the image height, e.g. 5 for height
			// 20.
			if (_firstChar == ' ')
			{
				_spaceWidth = _widths[' '];
			}
			else
				_spaceWidth = _imageHeight / 4;
			return;
		}
		_heightCorrection = 0;
		_widthCorrection = 0;
		int pos = 4;
		_version = fontData[pos] & 255;
		pos++;

		int imageWidth = readShort(fontData, pos);
		pos += 2;
		_imageHeight = fontData[pos++] & 255;
		_spaceWidth = fontData[pos++] & 255;	
		_fontHeight = fontData[pos++] & 255;	
		_baseLine = fontData[pos++] & 255;
		// The byte keeps its sign, so a negative char offset narrows every glyph advance.
		_charOffset = fontData[pos++];
		int interval = fontData[pos++] & 255;		
		_charTopOffset = fontData[pos++] & 255;
		_widthCorrection += _charOffset;

		_sorted = (fontData[pos++] & 255) != 0;

		int range_count;
		// Before version 3 the range count is one byte; from version 3 on it is a 16-bit value.
		if (_version < 3)
		{
			range_count = fontData[pos++] & 255;
		}
		else
		{
			range_count = readShort(fontData, pos);
			pos += 2;
		}

		_ranges = new Vector<Range>();
		for (int k = 0; k < range_count; k++)
		{
			Range r = new Range();
			r.Start = readShort(fontData, pos);
			pos += 2;
			r.End = readShort(fontData, pos);
			pos += 2;
			_ranges.add(r);
		}

		int widths_count = readShort(fontData, pos);
		pos += 2;
		_widths = new int[widths_count];
		_offsetsX = new int[widths_count];
		_offsetsY = new int[widths_count];

		int offsetX = 0;
		int offsetY = 0;
		for (int i = 0; i < widths_count; ++i)
		{
			_widths[i] = fontData[pos + i] & 255;
			if (_widths[i] == 0)
				continue;
			// The interval on both sides cancels, so a row wraps when offsetX + width exceeds the
			// image width. Each placed glyph then advances by its width plus the interval, e.g.
			// widths 10, 10 with interval 2 sit at x 0 and 12.
			if (offsetX + _widths[i] + interval > imageWidth + interval)
			{
				offsetY += _imageHeight + interval;
				offsetX = 0;
			}
			_offsetsX[i] = offsetX;
			_offsetsY[i] = offsetY;
			offsetX += _widths[i] + interval;
		}			
	}

	public int getHeight()
	{
		return Math.round(Scale*(_fontHeight + _heightCorrection));
	}

	/**
	 * Returns the scaled advance, rounded per character: at Scale 0.55 a width of 9 with no
	 * correction gives round(4.95) = 5. Characters without a glyph measure 0, and in the versioned
	 * format a space always uses _spaceWidth.
	 */
	public int charWidth(char ch)
	{
		if (_version == 0)
		{
			int num = getCharNumber(ch);
			if (num >= _firstChar && num <= _lastChar)
				return Math.round((_widths[num] + _widthCorrection)*Scale);
			return 0;
		}
		else
		{
			if (ch == ' ')
				return Math.round(Scale*(_spaceWidth + _widthCorrection));
			int num = getCharNumber(ch);
			if (num < 0)
				return 0;
			return Math.round(Scale*(_widths[num] + _widthCorrection));
		}
	}

	public int stringWidth(String str)
	{
		if (str != null)
		{
			int width = 0;
			for (int i = 0; i < str.length(); ++i)
			{
				width += this.charWidth(str.charAt(i));
			}
			return width;
		}
		return 0;
	}

	/**
	 * In the legacy format every code up to _lastChar maps to itself, and two higher code points
	 * map to slots 129 and 128. In the versioned format the ranges are walked in order and each
	 * passed range's length is added: with ranges 32-126 and 1040-1103, code 1041 maps to 95 + 1 =
	 * 96. The early break relies on ascending ranges, and -1 means no glyph.
	 */
	int getCharNumber(int unicode)
	{
		if (_version == 0)
		{
			if (unicode <= _lastChar)
				return unicode;
			if (unicode == 0x20ac)
				return 129;
			if (unicode == 0x0153)
				return 128;
			return -1;
		}
		else
		{
			int index = 0;
			for (int i = 0; i < _ranges.size(); ++i)
			{
				Range r = _ranges.elementAt(i);
				if (unicode > r.End)
					index += r.End - r.Start + 1;
				else if (unicode >= r.Start)
					return index + (unicode - r.Start);
				else
					break;
			}
			return -1;
		}
	}
	
	public void drawChar(Graphics g, char ch, int x, int y)
	{
		drawChar(g, ch, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void drawChar(Graphics g, char ch, int x, int y, int align)
	{
		drawString(g, "" + ch, x, y, align);
	}
	
	/**
	 * Aligns the text from (x, y), then draws glyph by glyph: each glyph is clipped to its cell,
	 * and the whole atlas is drawn shifted by that glyph's offset so only the glyph shows. A null
	 * string draws nothing.
	 */
	public void drawString(Graphics g, String str, int x, int y, int align, int doc_width)
	{
		if (str == null)
			return;

		// The outer save lets the final restore return the canvas to its state before the call;
		// the restore and save after each glyph reset the clip for the next one.
		g.canvas.save();

		int nx;
        int clipY = g.getClipY();
        int clipHeight = g.getClipHeight();
        int clipX = g.getClipX();
        int clipWidth = g.getClipWidth();

		y += _charTopOffset + _heightCorrection / 2;

		if ((align & Graphics.VCENTER) != 0)
		{
			y -= _imageHeight / 2;
		}
		else if ((align & Graphics.BOTTOM) != 0)
		{
			y -= _imageHeight;
		}

		if ((align & Graphics.HCENTER) != 0)
		{
			nx = x - stringWidth(str) / 2;
		}
		else if ((align & Graphics.RIGHT) != 0)
		{
			nx = x - stringWidth(str);
		}
		else
			nx = x;

		for (int i = 0; i < str.length(); ++i)
		{
			if (str.charAt(i) == ' ')
			{
				nx += Math.round(Scale*(_spaceWidth + _widthCorrection));
				continue;
			}
			int num = getCharNumber(str.charAt(i));
			if (num < 0)
				continue;
			int cw = Math.round(Scale*_widths[num]);
			if (cw == 0)
				continue;

			// Glyphs ending left of the clip are skipped, and a glyph is drawn only when clipping
			// to its cell leaves a non-zero width.
			if (nx + cw >= clipX)
			{
				g.clipRect(nx, y, cw, Math.round(_imageHeight*Scale));
				if (g.getClipWidth() > 0)
					g.drawImage(_image, nx - Math.round(Scale*(_offsetsX[num])), y - Math.round(Scale*(_offsetsY[num])), Graphics.TOP | Graphics.LEFT);
				g.canvas.restore();
				g.canvas.save();
			}
			nx += Math.round(Scale*(_widths[num] + _widthCorrection));
		}
		g.canvas.restore();
		
	}

	public void drawString(Graphics g, String str, int x, int y, int align)
	{
		drawString(g, str, x, y, align, -1);
	}

	/**
	 * Aligns the block of lines as a whole: three lines of height 20 centred at y 100 start at y
	 * 70, and each following line steps down by getHeight.
	 */
	public void drawStrings(Graphics g, String[] strings, int x, int y, int align)
	{
		if (strings == null)
			return;
		int h = strings.length * getHeight();
		if ((align & Graphics.VCENTER) != 0)
			y -= h / 2;
		else if ((align & Graphics.BOTTOM) != 0)
			y -= h;
		// keep only the horizontal alignment bits
		align = align & (Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT);
		for (int i = 0; i < strings.length; ++i, y += getHeight())
		{
			drawString(g, strings[i], x, y, align);
		}		
	}

	public String[]	SplitString(String string, int width)
	{
		return SplitString(string,width,null);
	}

	    /**
	     * Breaks text into lines no wider than param_width, as measured by charWidth. A negative
	     * width means no limit, and at width 0 widths are not summed, so in both cases lines split
	     * only at newlines. An empty string gives null, and result_width, when given, needs room
	     * for two values.
	     */
	    public String[] SplitString(String string, int param_width, short[] result_width)
	    {
	    	
	        if (param_width < 0)
	        	param_width = 99999999;		

	        int maxW = 0;

	        int last = 0;
	        int count = 0;

	        Vector str_list = new Vector();

	        while (last < string.length())
	        {
	            int width = 0;
	            int first = last;
	            int index = -1, access = -1;

	            // Scans ahead, remembering the last space in index and the last of . - \ / in
	            // access; a newline ends the line at once.
	            while (width <= param_width)
	            {
	                if (param_width > 0)
	                    width += charWidth(string.charAt(first));

	                if (string.charAt(first) == ' ')
	                    index = first;
	                else if (".-\\/".indexOf(string.charAt(first)) >= 0)
	                    access = first;
	                else if (string.charAt(first) == '\n')
	                {
	                    index = first;
	                    break;
	                }

	                // The first char of a line is always taken, even when it alone is wider.
	                if (width > param_width && first > last)
	                    break;

	                first++;

	                if (first >= string.length())
	                {
	                    index = first;
	                    break;
	                }
	            }

	            int newLast;

	            width = 0;
	            // The break prefers the last space, which is left out of the line, then the point
	            // just after the last punctuation mark, which stays in it, else the character that
	            // overflowed. For "ab cd" with room for four characters, the space at index 2
	            // gives the line "ab".
	            if (index >= 0)
	            {
	                width = index - last;
	                newLast = index;
	            }
	            else if (access >= 0)
	            {
	                width = access + 1 - last;
	                newLast = access + 1;
	            }
	            else
	            {
	                width = first - last;
	                newLast = first;
	            }

	            String bf = "";

	            if (width != 0)
	                bf = string.substring(last, last + width);

	            str_list.addElement(bf);

	            if (param_width > 0)
	            {
	                int temp_width = stringWidth(bf);
	                if (temp_width > maxW)
	                    maxW = temp_width;
	            }

	            last = newLast;
	            count++;

	            // When the line ended on a space, a newline or the end of the string, the first
	            // pass skips that character unconditionally; after a punctuation or hard break,
	            // only spaces are skipped.
	            boolean space = index < 0;

	            // skip the break character and any following spaces
	            while (true)
	            {
	                if (space)
	                {
	                    if (last >= string.length())
	                        break;
	                    if (string.charAt(last) != ' ')
	                        break;
	                }

	                last++;
	                space = true;
	            }
	        }

	        String[] strings;

	        if (count > 0)
	        {
	            strings = new String[count];	            
	            for (int i = 0; i < count; i++)
	            {
	                strings[i] = (String)str_list.elementAt(i);
	            }
	        }
	        else
	        {
	            strings = null;
	        }

	        if (result_width != null)
	        {
	            // Index 0 gets the widest line in pixels, computed only when param_width is
	            // positive; index 1 gets the block height, lines times getHeight.
	            result_width[0] = (short)maxW;
	            result_width[1] = (short)(count * getHeight());
	        }

	        return strings;
	    }

	    /**
	     * Returns the end index of the text from offset that fits in length pixels, breaking at
	     * whitespace once a space is seen; a character after '@' also counts as a break point.
	     * With 10-pixel characters and length 35, "ab cd" returns 2, the space, and "abcd" returns
	     * 2, the first character that does not fit. A line feed or carriage return ends the scan
	     * there.
	     */
	    public final int fit(String text, int offset, int length)
	    {
	        int _length = text.length();
	        int end = offset;
	        int realEnd = end;
	        int realLen = realEnd;
	        int lineLen = 0;
	        boolean hasSpace = false;
	        boolean spaceEarlier = false;
	        boolean hasText = false;
	        boolean spaceRequired = false;

	        while (end != _length)
	        {
	            char ch = text.charAt(end);

	            if (ch == '\r' || ch == '\n')
	            {
	                if (!hasSpace)
	                    return end;

	                return realEnd;
	            }

	            lineLen += charWidth(ch);
	            boolean isSpace = (0xffff & ch) <= 32;

	            if (isSpace || spaceEarlier)
	            {
	                if (hasText)
	                {
	                    spaceRequired = true;
	                }

	                if (!hasSpace || !spaceRequired)
	                {
	                    realEnd = end;
	                }

	                hasSpace = true;
	            }

	            if (!isSpace)
	            {
	                if (hasSpace)
	                    realLen = end;

	                if (!spaceRequired)
	                    realEnd = end;

	                if (lineLen > length)
	                {
	                    if (spaceRequired)
	                        end = realLen;

	                    break;
	                }

	                hasSpace = false;
	                hasText = true;
	            }

	            spaceEarlier = ch == '@';
	            end++;
	        }

	        if (end == _length && !hasSpace)
	        {
	            return end;
	        }

	        return realEnd;
	    }

	public class Range
		{
			public int Start;
			public int End;
		}
	
}
