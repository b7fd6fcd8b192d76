/*
 * Converts between the program's delimited string formats and Java collections, parses and tests
 * numbers, draws random values, evaluates arithmetic text and reads the current date. The map
 * readers split records on ";" (or a given separator) and each record at ":", the same shape
 * hmToString writes. So a map written by hmToString reads back through hmFromString, as strings,
 * when no key or value holds a separator. The class has no fields, so one instance serves any
 * caller, and eval is static.
 */
package com.appspot.mobile_results.bugsplat;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class Data{
    /**
     * Appends the delimiter after every element, the last included: {"a","b"} with "," gives
     * "a,b,", and an empty array gives "".
     */
    public String arrayToString(String[] ar, String delimiter)
    {
        int i;
        String str = "";
        for (i=0;i<ar.length;i++)
        {
            str = str + ar[i] + delimiter;
        }
        return str;
    }
    /**
     * Same trailing-delimiter format as the array overload, with the list read by index.
     */
    public String arrayToString(ArrayList<String> ar, String delimiter)
    {
        int i;
        String str = "";
        for (i=0;i<ar.size();i++)
        {
            str = str + ar.get(i) + delimiter;
        }
        return str;
    }
    /**
     * Writes each entry as key:value; from the key and value string forms, in the map's iteration
     * order, which a ConcurrentHashMap does not fix; a key removed after the key snapshot prints
     * its value as null.
     */
    public String hmToString(ConcurrentHashMap<?,?> hm)
    {
        String str = "";
        Object[] keys = hm.keySet().toArray();
        for(int i=0;i<keys.length;i++) 
        {
            str = str + keys[i] + ":" + hm.get(keys[i]) + ";";
        } 
        return str;
    }
    /**
     * Writes key:tag1,tag2; per entry, joining each list's view tags with commas and no trailing
     * comma, the layout hmalvFromString reads; a key with an empty list prints as key:;.
     */
    public String hmalvToString(ConcurrentHashMap<?,ArrayList<View>> hm)
    {
        String str = "";
        Object[] keys = hm.keySet().toArray();
        for(int i=0;i<keys.length;i++) 
        {
            ArrayList<View> view_list = hm.get(keys[i]);
            String views_as_string = "";
            for(int j=0; j<view_list.size(); j++){
                views_as_string = views_as_string + view_list.get(j).getTag();
                if(j != view_list.size() - 1){
                    views_as_string = views_as_string + ",";
                }
            }
            str = str + keys[i] + ":" + views_as_string + ";";
        } 
        return str;
    }    
    /**
     * Returns null instead of throwing when the text is not a whole decimal int, for example
     * "12a", "1.5" or a value past int range.
     */
    public Integer intFromString(String str)
    {
        Integer integer = null;
        try {
            integer = Integer.parseInt(str);
        } catch (Exception e) {}
        return integer;
    }    
    /**
     * Returns null whenever Double.parseDouble rejects the text, a null argument included, since
     * any exception is caught.
     */
    public Double doubleFromString(String str) {
        Double d = null;
        try {
            d = Double.parseDouble(str);
        } catch (Exception e) { }        
        return d;
    }
    /**
     * True only for exactly "t" or for "true" in any letter case, so "T" and "yes" give false; a
     * null argument throws.
     */
    public Boolean boolFromString(String str){
        return (str.equals("t") || str.toLowerCase().equals("true")) ? true : false;
    }
    /**
     * The delimiter is a regular expression, so "." or "|" must be escaped; trailing empty fields
     * are dropped, so "a,b," gives [a, b] while "" gives a one-element list holding "".
     */
    public ArrayList<String> arraylistFromString(String str, String delimiter) {
        return new ArrayList<String>(Arrays.asList(str.split(delimiter)));
    }
    /**
     * Entries isFloat rejects are skipped silently, so ["1.5","x","2"] gives [1.5, 2.0] and the
     * result can be shorter than the input.
     */
    public ArrayList<Float> arraylistFloat_From_arraylistString(ArrayList<String> al_str){
        ArrayList<Float> al_float = new ArrayList<Float>();
        for(String s:al_str) {
            if(isFloat(s)){
                al_float.add(Float.parseFloat(s));
            }
        }
        return al_float;
    }
    /**
     * Unboxes each element in order; a null element throws.
     */
    public float[] floatArrayFromArrayList(ArrayList<Float> alf){
        float floatArray[] = new float[alf.size()];
        for(int i=0; i<alf.size(); i++) {
            floatArray[i] = alf.get(i);
        }
        return floatArray;
    }    
    /**
     * Reads key:value records split on ";". "null" or "" give null, and so does text made only of
     * separators such as ";;", since split drops trailing empty strings and leaves no records.
     * Each record needs text after its first ":" or the index 1 lookup throws; text after a second
     * ":" is dropped, and a repeated key keeps its last value. Example: "a:1;b:2" gives {a=1,
     * b=2}.
     */
    public ConcurrentHashMap<String,String> hmFromString(String str)
    {
        ConcurrentHashMap<String,String> hm = new ConcurrentHashMap<String,String>();
        if(str.equals("null") || str.equals(""))
        {
            hm = null;
        }else{
            String[] hash_as_array = str.split(";");
            if(hash_as_array.length > 0)
            {
                for(int i=0;i<hash_as_array.length;i++)
                {
                    String key = hash_as_array[i].split(":")[0];
                    String val = hash_as_array[i].split(":")[1];
                    hm.put(key,val);
                }
            }else{
                hm = null;
            }            
        }  
        return hm; 
    }
    /**
     * Same rules as the one-argument form, with the key/value separator read as a regular
     * expression.
     */
    public ConcurrentHashMap<String,String> hmFromString(String str, String keyval_seperator)
    {
        ConcurrentHashMap<String,String> hm = new ConcurrentHashMap<String,String>();
        if(str.equals("null") || str.equals(""))
        {
            hm = null;
        }else{
            String[] hash_as_array = str.split(";");
            if(hash_as_array.length > 0)
            {
                for(int i=0;i<hash_as_array.length;i++)
                {
                    String key = hash_as_array[i].split(keyval_seperator)[0];
                    String val = hash_as_array[i].split(keyval_seperator)[1];
                    hm.put(key,val);
                }
            }else{
                hm = null;
            }            
        }  
        return hm; 
    } 
    /**
     * Both separators are regular expressions, so "a=1|b=2" needs "\\|" as the record separator to
     * split.
     */
    public ConcurrentHashMap<String,String> hmFromString(String str, String record_seperator, String keyval_seperator)
    {
        ConcurrentHashMap<String,String> hm = new ConcurrentHashMap<String,String>();
        if(str.equals("null") || str.equals(""))
        {
            hm = null;
        }else{
            String[] hash_as_array = str.split(record_seperator);
            if(hash_as_array.length > 0)
            {
                for(int i=0;i<hash_as_array.length;i++)
                {
                    String key = hash_as_array[i].split(keyval_seperator)[0];
                    String val = hash_as_array[i].split(keyval_seperator)[1];
                    hm.put(key,val);
                }
            }else{
                hm = null;
            }            
        }  
        return hm; 
    }    
    /**
     * Values go through Integer.parseInt, so one non-integer value throws NumberFormatException
     * and no map is returned.
     */
    public ConcurrentHashMap<String,Integer> hmsiFromString(String str, String record_seperator, String keyval_seperator)
    {
        ConcurrentHashMap<String,Integer> hm = new ConcurrentHashMap<String,Integer>();
        if(str.equals("null") || str.equals(""))
        {
            hm = null;
        }else{
            String[] hash_as_array = str.split(record_seperator);
            if(hash_as_array.length > 0)
            {
                for(int i=0;i<hash_as_array.length;i++)
                {
                    String key = hash_as_array[i].split(keyval_seperator)[0];
                    String val = hash_as_array[i].split(keyval_seperator)[1];
                    hm.put(key,Integer.parseInt(val));
                }
            }else{
                hm = null;
            }            
        }  
        return hm; 
    }   
    /**
     * Keys are parsed as ints and values kept as text: "1:x;2:y" gives {1=x, 2=y}, and a
     * non-integer key throws.
     */
    public ConcurrentHashMap<Integer,String> hmisFromString(String str)
    {
        ConcurrentHashMap<Integer,String> hm = new ConcurrentHashMap<Integer,String>();
        if(str.equals("null") || str.equals(""))
        {
            hm = null;
        }else{
            String[] hash_as_array = str.split(";");
            if(hash_as_array.length > 0)
            {
                for(int i=0;i<hash_as_array.length;i++)
                {
                    int key = Integer.parseInt(hash_as_array[i].split(":")[0]);
                    String val = hash_as_array[i].split(":")[1];
                    hm.put(key,val);
                }
            }else{
                hm = null;
            }            
        }  
        return hm; 
    }   
    /**
     * Both sides are parsed as ints, so "1:5;2:7" gives {1=5, 2=7} and any non-integer field
     * throws.
     */
    public ConcurrentHashMap<Integer,Integer> hmiiFromString(String str)
    {
        ConcurrentHashMap<Integer,Integer> hm = new ConcurrentHashMap<Integer,Integer>();
        if(str.equals("null") || str.equals(""))
        {
            hm = null;
        }else{
            String[] hash_as_array = str.split(";");
            if(hash_as_array.length > 0)
            {
                for(int i=0;i<hash_as_array.length;i++)
                {
                    int key = Integer.parseInt(hash_as_array[i].split(":")[0]);
                    int val = Integer.parseInt(hash_as_array[i].split(":")[1]);
                    hm.put(key,val);
                }
            }else{
                hm = null;
            }            
        }  
        return hm; 
    }    
    /**
     * Reads int:text records but stores them reversed, text to int, so "3:a;4:b" gives {a=3, b=4};
     * when two records share a text value, the later record's number wins.
     */
    public ConcurrentHashMap<String,Integer> hmInvertedFromString(String hm_string)
    {
        ConcurrentHashMap<String,Integer> hm = new ConcurrentHashMap<String,Integer>();
        if(hm_string.equals("null") || hm_string.equals(""))
        {
            hm = null;
        }else{
            String[] hash_as_array = hm_string.split(";");
            if(hash_as_array.length > 0)
            {
                for(int i=0;i<hash_as_array.length;i++)
                {
                    int key = Integer.parseInt(hash_as_array[i].split(":")[0]);
                    String val = hash_as_array[i].split(":")[1];
                    hm.put(val,key);
                }
            }else{
                hm = null;
            }            
        }  
        return hm; 
    }
    /**
     * Here "" is not null: it yields one entry under key "". A record without ":" looks up an
     * Integer tag equal to the record index and adds the result without a null check; "key:"
     * gives key an empty list.
     */
    public ConcurrentHashMap<String, ArrayList<View>> hmalvFromString(String str, View parent)
    {
        ConcurrentHashMap<String,ArrayList<View>> hm = new ConcurrentHashMap<String,ArrayList<View>>();
        String[] hash_as_array = str.split(";");
        if(str.equals("null"))
        {
            hm = null;
        }else{

            for(int i=0;i<hash_as_array.length;i++)
            {
                ArrayList<View> views = new ArrayList<View>();
                String key = hash_as_array[i].split(":")[0];
                // The -1 limit keeps a trailing empty field, so "key:" still splits into two parts
                // and takes the tag branch, not the index branch.
                if(hash_as_array[i].split(":", -1).length > 1){
                    ArrayList<String> tags = arraylistFromString(hash_as_array[i].split(":", -1)[1],",");
                    for(int j=0; j<tags.size(); j++){
                        // Tags are matched as strings within parent's view tree, and tags with no
                        // matching view are left out, so the list can be shorter than the tag
                        // text.
                        View v = parent.findViewWithTag(tags.get(j));
                        if(v!=null){
                            views.add(v);
                        }
                     }
                 }else{
                     views.add(parent.findViewWithTag(i));
                 }
                 hm.put(key,views);
            }
        }
        return hm;
    }
          
    /**
     * Accepts an optional leading minus, digits, and an optional fraction with digits on both
     * sides: "-3.5" passes, while ".5", "1." and "+1" fail.
     */
    public boolean isNumeric(String str)
    {
        return str.matches("-?\\d+(\\.\\d+)?");
    }
    
    /**
     * Digits only with no sign, so "-3" fails while "007" passes, and so do values past int range.
     */
    public boolean isInt(String str)
    {
        return str.matches("^[0-9]+$");
    }
    
    /**
     * Accepts anything Float.parseFloat does, which is wider than isNumeric: "1e3", "NaN" and text
     * with surrounding whitespace all pass.
     */
    public boolean isFloat(String str)
    {
        boolean is_float = false;
        try {
            Float.valueOf(Float.parseFloat(str));
            is_float = true;
        } catch (Exception e) {}           
        return is_float;
    }
    
    public int nearestMultiple(int i,int v){
      // Divides in float and rounds half up to a count of v: i=7, v=5 gives 1.4, rounded to 1,
      // times 5 is 5; i=8 gives 1.6, rounded to 2, so 10. With v=0 the result works out to 0.
      return Math.round((float) i / v) * v;
    }
    
    /**
     * Takes the x pair before the y pair and truncates: (3,0,4,0) gives 5, and (1,0,1,0) gives 1
     * from 1.41. The squares are int arithmetic, so large coordinate gaps overflow.
     */
    public int pointDistance(int p2_x, int p1_x, int p2_y, int p1_y){
         return (int) Math.sqrt((p2_x-p1_x)*(p2_x-p1_x) + (p2_y-p1_y)*(p2_y-p1_y));
    }
    
    /**
     * Returns a value from lower inclusive to upper exclusive; upper must exceed lower or
     * Random.nextInt throws IllegalArgumentException.
     */
    public Integer rint(int lower, int upper){
        Random r = new Random();
        return r.nextInt(upper-lower) + lower;
    }
    /**
     * Reads the bounds from "lower:upper", so "3:7" yields 3 to 6.
     */
    public Integer rint(String parsable){
        int lower = Integer.parseInt(parsable.split(":")[0]);
        int upper = Integer.parseInt(parsable.split(":")[1]);
        Random r = new Random();
        return r.nextInt(upper-lower) + lower;
    }
    /**
     * Same integer range as rint, returned as a whole-number float.
     */
    public Float rfint(int lower, int upper){
        Random r = new Random();
        return (float) (r.nextInt(upper-lower) + lower);
    }
    public Float rfint(String parsable){
        int lower = Integer.parseInt(parsable.split(":")[0]);
        int upper = Integer.parseInt(parsable.split(":")[1]);
        Random r = new Random();
        return (float) (r.nextInt(upper-lower) + lower);
    }   
    /**
     * Lower is inclusive and upper exclusive.
     */
    public Float rfloat(float lower, float upper){
        Random r = new Random();
        return r.nextFloat() * (upper - lower) + lower;
    }
    /**
     * The bounds in "lower:upper" must be integers even though the result is a float, so "1.5:3"
     * throws.
     */
    public Float rfloat(String parsable){
        int lower = Integer.parseInt(parsable.split(":")[0]);
        int upper = Integer.parseInt(parsable.split(":")[1]);
        Random r = new Random();
        return r.nextFloat() * (upper - lower) + lower;
    }    
    /**
     * Picks an element uniformly; an empty list makes rint(0, 0) throw.
     */
    public String rstring(ArrayList<String> al){
        return al.get(rint(0, al.size()));
    }
    
    // Recursive-descent evaluator for + - * / ^ and parentheses; "(" directly after a factor multiplies.
    public static double eval(final String str) 
    {
        return new Object() 
        {
            // pos indexes the current character of str and c holds it, or -1 past the end, which
            // stops every loop below.
            int pos = -1, c;
            
            void eatChar()
            {
                 c = (++pos < str.length()) ? str.charAt(pos) : -1;
            }
            void eatSpace()
            {
                while (Character.isWhitespace(c)) eatChar();
            }
            // Reads the first character, parses one expression and rejects anything left over, so
            // "2 3" throws at the 3.
            double parse() 
            {
                eatChar();
                double v = parseExpression();
                if (c != -1) throw new RuntimeException("Unexpected: " + (char)c);
                return v;
            }
            // Loops over + and - so they group left to right: "8-3-2" gives 3.
            double parseExpression() 
            { 
                double v = parseTerm();
                for (;;) 
                {
                    eatSpace();
                    if (c == '+') 
                    { 
                        eatChar();
                        v += parseTerm();
                    } else if (c == '-') 
                    { 
                        eatChar();
                        v -= parseTerm();
                    } else 
                    {
                        return v;
                    }
                }
            }
            // A "(" right after a factor multiplies without being consumed here, so "2(3+1)" gives
            // 8; division by zero gives Infinity rather than an exception, as for any double.
            double parseTerm() 
            { 
                double v = parseFactor();
                for (;;) 
                { 
                    eatSpace();
                    if      (c == '/') 
                    { 
                        eatChar();
                        v /= parseFactor();
                    } else if ((c == '*') || (c == '(') ) 
                    {
                        if(c == '*'){eatChar();}
                        v *= parseFactor();

                    } else 
                    {
                        return v;
                    }
                } 
            }
            // The sign is applied only after any exponent, so "-2^2" gives -4, and the exponent
            // recurses through parseFactor, so "2^3^2" is 2^9, which is 512.
            double parseFactor() 
            {
                boolean is_negative = false;
                eatSpace();
                if ((c == '+') || (c == '-') ){
                    if(c=='-'){is_negative = true;}else{is_negative = false;}
                   eatChar(); 
                   eatSpace();
                }                
                double v;
                if (c == '(') 
                {
                    eatChar();
                    v = parseExpression();
                    // A missing ")" is tolerated: "(1+2" evaluates to 3.
                    if (c == ')') eatChar();
                } else 
                {
                    StringBuilder sb = new StringBuilder();
                    // Digits and dots are gathered without checking their layout, so "1.2.3"
                    // reaches Double.parseDouble and throws NumberFormatException.
                    while ( ((c >= '0') && (c <= '9')) || c == '.' ) 
                    {
                        sb.append((char)c);
                        eatChar();
                    }
                    if (sb.length() == 0) throw new RuntimeException("Unexpected: " + (char)c);
                    v = Double.parseDouble(sb.toString());

                } 
                eatSpace();
                if (c == '^') 
                {
                    eatChar();
                    v = Math.pow(v, parseFactor());
                }
                if(is_negative){
                    v = -v;
                }
                return v;
            }
        }.parse();
    }
    public String year(){
        return Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    }
    public String month(){
        // Calendar.MONTH counts from 0, so January gives "0", while day() gives the day of the
        // month from 1.
        return Integer.toString(Calendar.getInstance().get(Calendar.MONTH));
    }
    public String day(){
        return Integer.toString(Calendar.getInstance().get(Calendar.DATE));
    }
}
