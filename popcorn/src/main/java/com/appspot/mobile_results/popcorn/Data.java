/*
 * Converts between strings, collections and views, and offers small numeric, random,
 * expression-evaluation and date helpers. The serialising methods put ";" between records and ":"
 * between key and value. The hmFromString family splits that same layout back into maps and
 * returns null for "null" or empty input. View maps are written as comma-joined tags and rebuilt
 * by looking each tag up under a parent view. No method keeps state between calls, and each random
 * method creates a fresh Random.
 */
package com.appspot.mobile_results.popcorn;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class Data {

	// Array implementations
    public String arrayToString(String[] ar, String delimiter){
        String str = "";
        // The delimiter follows every element, including the last, so ["a","b"] with "," gives
        // "a,b," and an empty array gives "".
        for (int i = 0; i < ar.length; i++) {str += ar[i] + delimiter;} 
        return str;
    }
    public String arrayToString(ArrayList<String> ar, String delimiter){
        String str = "";
        for (int i = 0; i < ar.size(); i++) {str += ar.get(i) + delimiter;} 
        return str;
    }
	
    // Hashmap implementations
    public String hmToString(HashMap<?, ?> hm) {
    	String str = "";
        // Entries appear in HashMap iteration order, so the output order is not fixed; {x=1} gives
        // "x:1;".
        Object[] keys = hm.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            str += keys[i] + ":" + hm.get(keys[i]) + ";";
        }
        return str;
    }
    
    public String hmalvToString(HashMap<?, ArrayList<View>> hm) {
    	String str = "";
        Object[] keys = hm.keySet().toArray();
        ArrayList<View> view_list;
        String views_as_string;
		for (int i = 0; i < keys.length; i++) {
			view_list = hm.get(keys[i]);
			views_as_string = "";
			for (int j = 0; j < view_list.size(); j++) {
				// Each tag becomes text by concatenation, so a view with no tag contributes
				// "null"; commas go only between tags, giving for example "k:a,b;".
				views_as_string = views_as_string + view_list.get(j).getTag();
				if (j != view_list.size()-1) {
					views_as_string = views_as_string + ",";
				}
			}
            str += keys[i] + ":" + views_as_string + ";";
        }
        return str;
    }
    
    
    
    // string implementations
	public Integer intFromString(String str){
		Integer integer = null;
		try {
			// Any failure, including a null or non-numeric string, is swallowed and null is
			// returned instead.
			integer = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return integer;
	}
	
	public Double doubleFromString(String str){
		Double d = null;
		try {
			d = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return d;
	}
	
	public Boolean boolFromString(String str){
		Boolean b;
		// Accepts exactly "t" or "true" in any letter case; every other string gives false, and a
		// null string throws NullPointerException.
		if(str.equals("t") || str.toLowerCase().equals("true")){
			b = true;
		}
		else b = false;
		return b;
	}
	
	public ArrayList<String> arraylistFromString(String str, String delimiter) {
        // The delimiter is a regular expression and trailing empty pieces are dropped, so "a,b,,"
        // split on "," gives [a, b].
        return (new ArrayList<String>(Arrays.asList(str.split(delimiter))));
    }
	
	public ArrayList<Float> arraylistFloat_From_arraylistString(
			ArrayList<String> al_str) {
		ArrayList<Float> al_float = new ArrayList<Float>();
		for (String s : al_str) {
			// Strings that do not parse as floats are skipped, so the result can be shorter than
			// the input.
			if (isFloat(s) == true) {
				al_float.add(Float.parseFloat(s));
			}
		}
		return al_float;
	}
	
	public float[] floatArrayFromArrayList(ArrayList<Float> alf) {
		float[] floatArray = new float[alf.size()];
		for (int i = 0; i<alf.size(); i++){
			floatArray[i] = alf.get(i);
		}
		return floatArray;
	}
	
	public HashMap<String, String> hmFromString(String str) {
		HashMap<String, String> hm = new HashMap<String, String>();
		// "null" and "" mean no map. A string made only of ";" splits to an empty array, which
		// takes the else branch below and also returns null.
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			String key;
			String val;
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++) {
					// Each record must contain ":", otherwise index 1 throws
					// ArrayIndexOutOfBoundsException; a record like "a:b:c" keeps only "b", and a
					// repeated key keeps its last value.
					key = hash_as_array[i].split(":")[0];
					val = hash_as_array[i].split(":")[1];
					hm.put(key, val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	
	public HashMap<String, String> hmFromString(String str, String keyval_seperator) {
		HashMap<String, String> hm = new HashMap<String, String>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			String key;
			String val;
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++) {
					// keyval_seperator is a regular expression, so characters such as "|" or "."
					// must be escaped by the caller.
					key = hash_as_array[i].split(keyval_seperator)[0];
					val = hash_as_array[i].split(keyval_seperator)[1];
					hm.put(key, val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	
	public HashMap<String, String> hmFromString(String str, String record_seperator, String keyval_seperator) {
		HashMap<String, String> hm = new HashMap<String, String>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			// Both separators are regular expressions passed to split.
			String[] hash_as_array = str.split(record_seperator);
			String key;
			String val;
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++) {
					key = hash_as_array[i].split(keyval_seperator)[0];
					val = hash_as_array[i].split(keyval_seperator)[1];
					hm.put(key, val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	
	public HashMap<String, Integer> hmsiFromString(String str, String record_seperator, String keyval_seperator) {
		HashMap<String, Integer> hm = new HashMap<String, Integer>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(record_seperator);
			String key;
			String val;
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++) {
					key = hash_as_array[i].split(keyval_seperator)[0];
					val = hash_as_array[i].split(keyval_seperator)[1];
					// A value that is not an integer throws NumberFormatException, which
					// propagates, and no map is returned.
					hm.put(key, Integer.parseInt(val));
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	
	public HashMap<Integer, String> hmisFromString(String str) {
		HashMap<Integer, String> hm = new HashMap<Integer, String>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			int key;
			String val;
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++) {
					// Keys must parse as ints; "3:c" stores 3 -> "c".
					key = Integer.parseInt(hash_as_array[i].split(":")[0]);
					val = hash_as_array[i].split(":")[1];
					hm.put(key, val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	
	public HashMap<Integer, Integer> hmiiFromString(String str) {
		HashMap<Integer, Integer> hm = new HashMap<Integer, Integer>();
		if (str.equals("null") || str.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = str.split(";");
			int key;
			int val;
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++) {
					key = Integer.parseInt(hash_as_array[i].split(":")[0]);
					val = Integer.parseInt(hash_as_array[i].split(":")[1]);
					hm.put(key, val);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	
	public HashMap<String, Integer> hmInvertedFromString(String hm_string){
		HashMap<String, Integer> hm = new HashMap<String, Integer>();
		if (hm_string.equals("null") || hm_string.equals("")) {
			hm = null;
		} else {
			String[] hash_as_array = hm_string.split(";");
			int key;
			String val;
			if (hash_as_array.length > 0) {
				for (int i = 0; i < hash_as_array.length; i++) {
					// Key and value swap places, so "1:x;2:y" gives {x=1, y=2}; if two records
					// share a value the later key wins, as "1:x;2:x" gives {x=2}.
					key = Integer.parseInt(hash_as_array[i].split(":")[0]);
					val = hash_as_array[i].split(":")[1];
					hm.put(val, key);
				}
			} else {
				hm = null;
			}
		}
		return hm;
	}
	
	public HashMap<String, ArrayList<View>> hmalvFromString(String str, View parent) {
		HashMap<String, ArrayList<View>> hm = new HashMap<String, ArrayList<View>>();
		// Unlike the other parsers, only "null" yields null; an empty string produces one entry
		// under key "", built by the branch for records with no ":".
		String[] hash_as_array = str.split(";");
		ArrayList<View> views;
		String key;
		if (str.equals("null")){
			hm = null;}
		else{
			for (int i = 0; i < hash_as_array.length; i++){
				views = new ArrayList<View>();
				key = hash_as_array[i].split(":")[0];
				// The -1 limit keeps a trailing empty value, so "k:" still counts as having a tag
				// part.
				if(hash_as_array[i].split(":", -1).length>1){
					ArrayList<String> tags = arraylistFromString(hash_as_array[i].split(":", -1)[1], ",");
					for(int j=0; j<tags.size(); j++){
						View v = parent.findViewWithTag(tags.get(j));
							// Tags with no matching view are left out, so the list may be shorter
							// than the tag list.
							if(v!=null){views.add(v);}
					}
				}
				else{
					// A record with no ":" looks up its own index i as an Integer tag, and the
					// result is added even when null.
					views.add(parent.findViewWithTag(i));
				}
				hm.put(key, views);
			}
		}
		return hm;
	}
	
	// numeric implementations
	public boolean isNumeric(String str) {
		return str.matches("-?\\d+(\\.\\d+)?"); // match a number with optional
												// '-' and decimal.
	}

	public boolean isInt(String str) {
		// Only unsigned digit strings match, so "-3" and "1.0" are rejected while isNumeric
		// accepts both.
		return ((str).matches("^[0-9]+$"));
	}

	public boolean isFloat(String str) {
		boolean isFloat = false;
		try {
			// Float.parseFloat also accepts forms such as "1e3" and surrounding whitespace, so
			// this is looser than isNumeric.
			Float.valueOf(Float.parseFloat(str));
			isFloat = true;
		} catch (Exception e) {
			isFloat = false;
		}
		return isFloat;
	}
    public int nearestMultiple(int i, int v){
    	// Division is done in float and rounded to nearest, so i=7, v=5 gives round(1.4)*5=5 and
    	// i=8 gives round(1.6)*5=10; v=0 returns 0.
    	return Math.round((float) i/v)*v;
    }
    public int pointDistance(int p2_x, int p1_x, int p2_y, int p1_y){
    	// Arguments come as the x pair then the y pair; (3,0,4,0) gives 5. The root is truncated,
    	// not rounded, and the int products can overflow for large coordinates.
    	return (int) Math.sqrt(((p2_x-p1_x)*(p2_x-p1_x))+((p2_y-p1_y)*(p2_y-p1_y)));
    }
    public Integer rint(int lower, int upper){
    	Random r = new Random();
    	// Lower is inclusive and upper exclusive; upper must exceed lower or nextInt throws
    	// IllegalArgumentException.
    	return r.nextInt(upper-lower)+lower;
    }
    public Integer rint(String parsable){
    	// parsable is "lower:upper", so "3:7" returns one of 3 to 6.
    	int lower = Integer.parseInt(parsable.split(":")[0]);
    	int upper = Integer.parseInt(parsable.split(":")[1]);
    	Random r = new Random();
    	return r.nextInt(upper-lower)+lower;
    }
    public Float rfint(int lower, int upper){
    	Random r = new Random();
    	// Same integer range as rint, returned as a Float.
    	return (float) (r.nextInt(upper-lower)+lower);
    }
    public Float rfint(String parsable){
    	int lower = Integer.parseInt(parsable.split(":")[0]);
    	int upper = Integer.parseInt(parsable.split(":")[1]);
    	Random r = new Random();
    	return (float) (r.nextInt(upper-lower)+lower);
    }
    /**
     * Lower is inclusive and upper exclusive.
     */
    public Float rfloat(float lower, float upper){
    	Random r = new Random();
    	return r.nextFloat()*(upper-lower)+lower;
    } 
    /**
     * Takes "lower:upper" as ints, for example "0:10".
     */
    public Float rfloat(String parsable){
    	int lower = Integer.parseInt(parsable.split(":")[0]);
    	int upper = Integer.parseInt(parsable.split(":")[1]);
    	Random r = new Random();
    	// The bounds are parsed as ints, then a float in [lower, upper) is drawn as in the other
    	// overload.
    	return r.nextFloat()*(upper-lower)+lower;
    } 
    public String rstring(ArrayList<String> al){
		// Picks a uniformly random element; an empty list makes rint(0, 0) throw.
		return al.get(rint(0, al.size()));
    }
    
    /**
     * Recursive-descent evaluator for + - * / ^, brackets and unary signs over decimal numbers,
     * returning a double.
     */
    public static double eval(final String str) {
        class Parser {
            /**
             * pos indexes the current character and c holds it, or -1 once past the end; every
             * parse step reads c and calls eatChar to move on.
             */
            int pos = -1, c;

            void eatChar() {
                c = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            void eatSpace() {
                while (Character.isWhitespace(c)) eatChar();
            }

            double parse() {
                // Loads the first character before parsing; any character left after the
                // expression, as in "1)", throws.
                eatChar();
                double v = parseExpression();
                if (c != -1) throw new RuntimeException("Unexpected: " + (char)c);
                return v;
            }

            // Grammar:
            // expression = term | expression `+` term | expression `-` term
            // term = factor | term `*` factor | term `/` factor
            // factor = `+` factor | `-` factor | `(` expression `)` | number
            //        | factor `^` factor

            double parseExpression() {
                double v = parseTerm();
                // Looping here makes + and - left-associative: "5-2-1" gives 2.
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
                boolean negate = false;
                eatSpace();
                if (c == '+' || c == '-') { // unary plus & minus
                	if(c=='-'){
                		negate = true;
                	}
                	else{
                		negate = false;
                	}
                    eatChar();
                    eatSpace();
                }
                double v;
                StringBuilder sb;
                if (c == '(') { // brackets
                    eatChar();
                    v = parseExpression();
                    // A missing closing bracket is tolerated: "(1+2" evaluates to 3.
                    if (c == ')') eatChar();
                } else { // numbers
                    sb = new StringBuilder();
                    while ((c >= '0' && c <= '9') || c == '.') {
                        sb.append((char)c);
                        eatChar();
                    }
                    if (sb.length() == 0) throw new RuntimeException("Unexpected: " + (char)c);
                    // Digits and dots are collected greedily, so "1.2.3" reaches parseDouble and
                    // throws NumberFormatException.
                    v = Double.parseDouble(sb.toString());
                }
                eatSpace();
                if (c == '^') { // exponentiation
                    eatChar();
                    // Recursing into parseFactor makes ^ right-associative: 2^3^2 is 2^9 = 512.
                    v = Math.pow(v, parseFactor());
                }
                if (negate) v = -v; // unary minus is applied after exponentiation; e.g. -3^2=-9
                return v;
            }
        }
        return new Parser().parse();
    }
    public String year() {
    	  Calendar cal = Calendar.getInstance();
    	  // Uses the default time zone and locale.
    	  return Integer.toString(cal.get(Calendar.YEAR));
    }
    public String month() {
    	Calendar cal = Calendar.getInstance();
    // Calendar.MONTH is zero-based, so January yields "0".
    Integer i_month_in = cal.get(Calendar.MONTH);
   
    String s_month = Integer.toString(i_month_in);
    
	return s_month;
    }
    public String day() {
    	Calendar cal = Calendar.getInstance();
    	// Day of month starts at 1.
    	return Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
    	}
}
