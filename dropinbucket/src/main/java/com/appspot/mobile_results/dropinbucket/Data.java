/*
 * Stateless helpers that turn collections into delimited strings and back, parse numbers and
 * booleans leniently, draw random values from ranges written as "lower:upper", evaluate arithmetic
 * expressions and read calendar fields. The serialisers write entries as key:value; and the
 * hmFromString family splits that same shape, so a map written by hmToString reads back through
 * the matching parser when no key or value contains a separator. View lists are stored as
 * comma-joined tags and rebuilt by looking each tag up under a parent view.
 */
package com.appspot.mobile_results.dropinbucket;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class Data {

	public Data() {
		
	}
	
	/**
	 * Every element, the last included, is followed by the delimiter, so {"a","b"} with "," gives
	 * "a,b,", and an empty array gives "".
	 */
	public String arrayToString (String ar[], String delimiter) {
		String str = "";
		for (int i = 0; i < ar.length; i++) {
			str += ar[i] + delimiter;
		}
		return str;
	}
	/**
	 * Same trailing-delimiter output as the array form.
	 */
	public String arrayToString (ArrayList<String> ar, String delimiter) {
		String str = "";
		for (int i = 0; i < ar.size(); i++) {
			str += ar.get(i) + delimiter;
		}
		return str;
	}
	/**
	 * Entries come out in the map's iteration order, which HashMap does not fix, and string
	 * concatenation prints a null value as "null".
	 */
	public String hmToString (HashMap<?, ?> hm) {
		String str = "";
		Object[] keys = hm.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			str += keys[i] + ":" + hm.get(keys[i]) + ";";
		}
		return str;
	}
	/**
	 * Tags inside one entry are joined without a trailing comma, unlike the entries themselves:
	 * key a holding views tagged t1 and t2 gives "a:t1,t2;".
	 */
	public String hmalvToString (HashMap<?, ArrayList<View>> hm) {
		String str = "";
		Object[] keys = hm.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			ArrayList<View> view_list = hm.get(keys[i]);
			String views_as_string = "";
			for (int j = 0; j < view_list.size(); j++) {
				views_as_string += view_list.get(j).getTag();
				if (j!= view_list.size() - 1) views_as_string += ",";
			}
			str += keys[i] + ":" + views_as_string + ";";
		}
		return str;
	}
	/**
	 * Returns null instead of throwing for unparsable or null input, so callers must null-check
	 * the boxed result.
	 */
	public Integer intFromString (String str) {
		Integer integer = null;
		try {integer = Integer.parseInt(str);} catch (Exception e) {}
		return integer;
	}
	public Double doubleFromString (String str) {
		Double d = null;
		try {d = Double.parseDouble(str);} catch (Exception e) {}
		return d;
	}
	/**
	 * Only "t" exactly, or "true" in any case, gives true, so "T" is false and "TRUE" is true; a
	 * null argument throws.
	 */
	public Boolean boolFromString (String str) {
		return (!str.equals("t") && !str.toLowerCase().equals("true")) ? false : true;
	}
	/**
	 * The delimiter is a regex and trailing empty pieces are dropped, so "a,b,," gives [a, b],
	 * while "" gives a one-element list holding "".
	 */
	public ArrayList<String> arraylistFromString (String str, String delimiter) {
		return new ArrayList<String>(Arrays.asList(str.split(delimiter)));
	}
	/**
	 * Entries that isFloat rejects are dropped silently, so the result can be shorter than the
	 * input and positions no longer line up.
	 */
	public ArrayList<Float> arraylistFloat_From_arraylistString (ArrayList<String> al_str) {
		ArrayList<Float> al_float = new ArrayList<Float>();
		for (String s : al_str) {
			if (isFloat(s)) al_float.add(Float.parseFloat(s));
		}
		return al_float;
	}
	public float[] floatArrayFromArrayList (ArrayList<Float> alf) {
		float[] floatArray = new float[alf.size()];
		for (int i = 0; i < alf.size(); i++) 	floatArray[i] = alf.get(i);
		return floatArray;
	}
	/**
	 * Returns null, not an empty map, for "" or the literal "null". Each record must contain ':',
	 * or indexing [1] throws ArrayIndexOutOfBoundsException, and a later duplicate key overwrites
	 * an earlier one: "a:1;b:2" gives {a=1, b=2}.
	 */
	public HashMap<String,String> hmFromString (String str) {
		HashMap<String,String> hm = new HashMap<String, String>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			// Input made only of separators, such as ";;", splits to zero pieces and also yields
			// null.
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++)	{
					String key = hash_as_array[i].split(":")[0];
					String val = hash_as_array[i].split(":")[1];
					hm.put(key,val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	/**
	 * Same as the one-argument form, but split treats the caller's key/value separator as a regex.
	 */
	public HashMap<String,String> hmFromString (String str, String keyval_seperator) {
		HashMap<String,String> hm = new HashMap<String, String>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++)	{
					String key = hash_as_array[i].split(keyval_seperator)[0];
					String val = hash_as_array[i].split(keyval_seperator)[1];
					hm.put(key,val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	/**
	 * Both separators are regexes, so a metacharacter such as '|' must be escaped by the caller.
	 */
	public HashMap<String,String> hmFromString (String str, String record_seperator, String keyval_seperator) {
		HashMap<String,String> hm = new HashMap<String, String>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(record_seperator);
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++)	{
					String key = hash_as_array[i].split(keyval_seperator)[0];
					String val = hash_as_array[i].split(keyval_seperator)[1];
					hm.put(key,val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	public HashMap<String,Integer> hmsiFromString (String str, String record_seperator, String keyval_seperator) {
		HashMap<String,Integer> hm = new HashMap<String, Integer>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(record_seperator);
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++)	{
					String key = hash_as_array[i].split(keyval_seperator)[0];
					String val = hash_as_array[i].split(keyval_seperator)[1];
					// A non-numeric value throws NumberFormatException instead of being skipped.
					hm.put(key,Integer.parseInt(val));
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	public HashMap<Integer,String> hmisFromString (String str) {
		HashMap<Integer,String> hm = new HashMap<Integer, String>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++)	{
					int key = Integer.parseInt(hash_as_array[i].split(":")[0]);
					String val = hash_as_array[i].split(":")[1];
					hm.put(key,val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	public HashMap<Integer,Integer> hmiiFromString (String str) {
		HashMap<Integer,Integer> hm = new HashMap<Integer, Integer>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++)	{
					int key = Integer.parseInt(hash_as_array[i].split(":")[0]);
					int val = Integer.parseInt(hash_as_array[i].split(":")[1]);
					hm.put(key,val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	/**
	 * Reads int:string records but stores them swapped as string to int, so "1:x;2:y" gives {x=1,
	 * y=2}; when two records share a string, the later record's number wins.
	 */
	public HashMap<String,Integer> hmInvertedFromString (String hm_string) {
		HashMap<String,Integer> hm = new HashMap<String, Integer>();
		if (hm_string.equals("null") || hm_string.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = hm_string.split(";");
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++)	{
					int key = Integer.parseInt(hash_as_array[i].split(":")[0]);
					String val = hash_as_array[i].split(":")[1];
					hm.put(val,key);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	/**
	 * Unlike the other parsers, "" is not mapped to null and yields one entry under key "". Tags
	 * that no view under parent carries are skipped, so a list can be shorter than its stored
	 * tags.
	 */
	public HashMap<String,ArrayList<View>> hmalvFromString (String str, View parent) {
		HashMap<String,ArrayList<View>> hm = new HashMap<String, ArrayList<View>>();
		ArrayList<View> views;
		String[] hash_as_array = str.split(";");
		if (str.equals("null")) {
			hm = null;
		} else {
			for (int i = 0; i < hash_as_array.length; i++)	{
				views = new ArrayList<View>();
				String key = hash_as_array[i].split(":")[0];
				// The -1 limit keeps an empty value after the colon, so "k:" still takes this
				// branch, with an empty tag string.
				if (hash_as_array[i].split(":", -1).length > 1) {
					ArrayList<String> tags = arraylistFromString(hash_as_array[i].split(":", -1)[1], ",");
					for (int j = 0; j < tags.size(); j++) {
						View v = parent.findViewWithTag(tags.get(j));
						if (v != null) {
							views.add(v);
						}
					}
				} else {
					// Records with no colon look up a view whose tag is the record's Integer index
					// i, and the lookup result is added as is.
					views.add(parent.findViewWithTag(i));
				}
				hm.put(key, views);
			}
		}
		return hm;
	}
	/**
	 * No exponent or leading '+' is accepted, and "1." fails because a decimal point needs at
	 * least one digit after it.
	 */
	public boolean isNumeric(String str)
	{
	  return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
	}
	/**
	 * Digits only, so "-5" is false, and there is no length check, so a value beyond int range
	 * still passes.
	 */
	public boolean isInt(String str)
	{
	  return str.matches("^[0-9]+$");  //match a number
	}
	/**
	 * Float.parseFloat trims whitespace and accepts forms such as "1e3", "NaN" and "Infinity", so
	 * this is looser than isNumeric; null throws inside the try and yields false.
	 */
	public boolean isFloat(String str) {
		boolean bln;
		try {
			@SuppressWarnings("unused")
			Float number = Float.parseFloat(str);
			bln = true;
		} catch (Exception e) {
			bln = false;
		}
		return bln;
	}
	/**
	 * Rounds i/v to the nearest multiple of v: i=17, v=5 gives round(3.4)*5 = 15, and i=18 gives
	 * 20.
	 */
	public int nearestMultiple(int i, int v) {
		return Math.round((float) i / v) * v;
	}
	/**
	 * Distance is truncated toward zero, so (0,0) to (3,4) is 5 and (0,0) to (1,1) is 1. Arguments
	 * come as x2, x1, y2, y1, and the squares are int, so very large differences overflow before
	 * the root.
	 */
	public int pointDistance(int p2_x, int p1_x, int p2_y, int p1_y) {
		   return (int) Math.sqrt((p2_x - p1_x)*(p2_x - p1_x) + (p2_y - p1_y)*(p2_y - p1_y));
	}
	/**
	 * Result lies in [lower, upper), so rint(1, 4) gives 1, 2 or 3; upper <= lower makes nextInt
	 * throw IllegalArgumentException.
	 */
	public Integer rint (int lower, int upper) {
		Random r = new Random();
		return lower + r.nextInt(upper - lower);
	}
	/**
	 * Range comes as "lower:upper", so "2:5" gives 2, 3 or 4.
	 */
	public Integer rint (String parsable) {
		int lower = Integer.parseInt(parsable.split(":")[0]);
		int upper = Integer.parseInt(parsable.split(":")[1]);
		Random r = new Random();
		return lower + r.nextInt(upper - lower);
	}
	public Float rfint (int lower, int upper) {
		Random r = new Random();
		return (float) (lower + r.nextInt(upper - lower));
	}
	public Float rfint (String parsable) {
		int lower = Integer.parseInt(parsable.split(":")[0]);
		int upper = Integer.parseInt(parsable.split(":")[1]);
		Random r = new Random();
		return (float) (lower + r.nextInt(upper - lower));
	}
	/**
	 * Scales nextFloat's [0,1) into [lower, upper); lower > upper reverses the range instead of
	 * throwing.
	 */
	public Float rfloat (float lower, float upper) {
		Random r = new Random();
		return lower + r.nextFloat() * (upper - lower);
	}
	/**
	 * Bounds are parsed as ints, so "1.5:3" throws NumberFormatException even though the draw is
	 * fractional.
	 */
	public Float rfloat (String parsable) {
		int lower = Integer.parseInt(parsable.split(":")[0]);
		int upper = Integer.parseInt(parsable.split(":")[1]);
		Random r = new Random();
		return lower + r.nextFloat() * (upper - lower);
	}
	/**
	 * Picks a uniformly random element because rint excludes its upper bound; an empty list makes
	 * nextInt(0) throw.
	 */
	public String rstring (ArrayList<String> al) {
		return al.get(rint (0,al.size()));
	}
	/**
	 * Recursive-descent evaluator whose cursor lives in an anonymous object, so each call parses
	 * independently. A '(' straight after a factor means multiplication: "2(3+1)^2" is 2*(4^2) =
	 * 32.
	 */
	public static double eval(final String str) {
		return new Object() {
			// pos indexes the current character and c holds it, with -1 marking end of input; pos
			// starts at -1 so the first eatChar lands on index 0.
			int pos = -1, c;

			void eatChar() {
				c = (++pos < str.length()) ? str.charAt(pos) : -1;
			}

			void eatSpace() {
				while (Character.isWhitespace(c))
					eatChar();
			}

			double parse() {
				eatChar();
				double v = parseExpression();
				// Rejects leftover input, such as "1 2", where parsing stops at the '2'.
				if (c != -1)
					throw new RuntimeException("Unexpected: " + (char) c);
				return v;
			}

			// Grammar:
			// expression = term | expression `+` term | expression `-` term
			// term = factor | term `*` factor | term `/` factor
			// factor = `+` factor | `-` factor | `(` expression `)` | number
			// | factor `^` factor

			double parseExpression() {
				double v = parseTerm();
				// Looping instead of recursing keeps + and - left-associative, so "8-3-2" gives 3.
				for (;;) {
					eatSpace();
					if (c == '+') { // addition
						eatChar();
						v += parseTerm();
					} else if (c == '-') { // subtraction
						eatChar();
						v -= parseTerm();
					} else {
						return v;
					}
				}
			}

			double parseTerm() {
				double v = parseFactor();
				for (;;) {
					eatSpace();
					if (c == '/') { // division
						eatChar();
						v /= parseFactor();
					} else if (c == '*' || c == '(') { // multiplication
						if (c == '*') eatChar();
						v *= parseFactor();
					} else {
						return v;
					}
				}
			}

			double parseFactor() {
				boolean negate;
				eatSpace();
				if (c == '+' || c == '-') { // unary plus & minus
					negate = (c == '-');
					eatChar();
					eatSpace();
				} else {
					negate = false;
				}
				double v;
				if (c == '(') { // brackets
					eatChar();
					v = parseExpression();
					// A missing closing parenthesis is tolerated, so "(2+3" evaluates to 5.
					if (c == ')')
						eatChar();
				} else {
					// numbers
					StringBuilder sb = new StringBuilder();
					// Digits and dots are collected without checking their shape, so "1.2.3"
					// reaches Double.parseDouble and throws NumberFormatException.
					while (c >= '0' && c <= '9' || c == '.') {
						sb.append((char) c);
						eatChar();
					}
					if (sb.length() == 0)
						throw new RuntimeException("Unexpected: " + (char) c);
					v = Double.parseDouble(sb.toString());
				}
				eatSpace();
				if (c == '^') { // exponentiation
					eatChar();
					// The exponent recurses through parseFactor, making ^ right-associative: 2^3^2
					// = 2^9 = 512.
					v = Math.pow(v, parseFactor());
				}
				if (negate)
					v = -v; // unary minus is applied after exponentiation; e.g. -3^2=-9
				return v;
			}
		}.parse();
	}
	public String year () {
		Calendar c = Calendar.getInstance();
		return Integer.toString(c.get(Calendar.YEAR));
	}
	public String month () {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so January yields "0".
		return Integer.toString(c.get(Calendar.MONTH));
	}
	public String day () {
		Calendar c = Calendar.getInstance();
		return Integer.toString(c.get(Calendar.DAY_OF_MONTH));
	}
}
