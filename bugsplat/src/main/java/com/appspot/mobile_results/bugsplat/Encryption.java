/*
 * Stores short values as alpha levels in a 144-pixel-wide copy of the launcher bitmap and reads
 * them back. A numeric key names one pixel, counted across rows from 1, and the alpha table
 * converts between alpha levels and single letters. Every write saves the whole bitmap to the
 * cache as "t_launcher", which the constructor loads and the writers reload when no bitmap is
 * held. initializeEncryption writes the starting values only when no cached bitmap exists yet, and
 * each enc_save call then changes one pixel.
 */
package com.appspot.mobile_results.bugsplat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class Encryption {
    Data data=new Data();
    // Alpha values used in the cached bitmap, mapped to the characters they stand for
    private String encryption_codes = "254:t;253:a;252:b;251:c;250:d;249:e;248:f;247:g;246:h;245:i;244:j;243:k;242:l;241:m;240:n;239:o;238:p;237:q;236:r;235:s;234:t;233:u;232:v;231:w;230:x;229:y;228:z";
    Context mContext;
    IO io;
    Bms bms;
    /**
     * Alpha-to-letter map built once in the constructor; the writing methods build the reverse
     * letter-to-alpha map locally.
     */
    private ConcurrentHashMap<Integer,String> hm_encryption_codes;
    Bitmap encrypted_bm;
    
    public Encryption(Context context){
        mContext = context;
        io=new IO(mContext);
        bms = new Bms(mContext);
        hm_encryption_codes = data.hmisFromString(encryption_codes);
       
        Bitmap bmp = io.openBitmap("t_launcher", "high");
        if(bmp != null){
            // Copying with true gives a mutable bitmap, which setPixel requires.
            encrypted_bm = bmp.copy(bmp.getConfig(), true);
        }
        
    }
    /**
     * Splits each board piece on commas and collects its field at iInitialEncrypt, skipping "n",
     * into one comma-joined string, in HashMap key order, which is not fixed.
     */
    public String initialEncryptedValues_from_boards(HashMap<String,ArrayList<String>> hm_boards, Integer iInitialEncrypt){
        String str = "";
        java.util.Iterator<String> it = hm_boards.keySet().iterator();
        while (it.hasNext()) {
           String key = it.next();
           ArrayList<String> board_pieces = hm_boards.get(key);
           for (int i=0;i<board_pieces.size();i++) {
              String[] board_piece = board_pieces.get(i).split(",");
              if(!board_piece[iInitialEncrypt].equals("n")){
                if(!str.equals("")){
                    str = str + ",";
                }
                str = str + board_piece[iInitialEncrypt];
              }
           }
        }
        return str;
    }
    public void initializeEncryption(ArrayList<String> initial_values){
        Bitmap bm_out;
        Bitmap bmp = io.openBitmap("t_launcher", "high");
        ConcurrentHashMap<String,Integer> hm_encryption_codes =  data.hmInvertedFromString(encryption_codes); 
        if(bmp == null){
            bmp = bms.getResizedBitmap(io.openBitmap("ic_launcher", "high"), 144, 144);
            bm_out = bmp.copy(bmp.getConfig(), true);
            for(int i=0; i<initial_values.size(); i++){
                Integer key = Integer.parseInt(initial_values.get(i).split(":")[0]);
                String val = initial_values.get(i).split(":")[1];
                // Key is a 1-based index into rows of 144 pixels
                int y = (int) Math.ceil((double)key/144d);
                // Key 1 gives x=0, y=1; key 144 gives x=143, y=1; key 145 gives x=0, y=2.
                int x = key-((y-1)*144)-1;
                int p = bmp.getPixel(x, y);
                String s = initial_values.get(i);
                bm_out.setPixel(x, y, Color.argb(hm_encryption_codes.get(val), Color.red(p), Color.green(p), Color.blue(p)));
            }
            // Later constructions and reloads find this cached copy, so this branch writes only
            // while no cache exists.
            io.saveBitmapToCache(bm_out, "png", "t_launcher", "drawable");
        }else{
            bm_out = bmp.copy(bmp.getConfig(), true);
        }
        encrypted_bm = bm_out;
    }
    public String interpretEncryptedAlpha(Integer alpha){
        return (hm_encryption_codes.containsKey(alpha)) ? hm_encryption_codes.get(alpha) : null;
    }
    public int encryptedAlpha(Integer key){
        int alpha;
        if(encrypted_bm != null){
            int y = (int) Math.ceil((double)key/144d);
            int x = key-((y-1)*144)-1;
            int pixel = encrypted_bm.getPixel(x, y);
            alpha = Color.alpha(pixel);
        }else{
            // 0 stands for no bitmap; the table has no entry for 0, so interpretEncryptedAlpha
            // returns null for it.
            alpha = 0;
        }
        return alpha;
    }
    /**
     * Sets the key's pixel to alpha 254 whatever its value, keeping its colour, then saves the
     * whole bitmap.
     */
    public void enc_saveTrue(Integer key){

        if(encrypted_bm == null){
            Bitmap bmp = io.openBitmap("t_launcher", "high");
            if(bmp != null){
                encrypted_bm = bmp.copy(bmp.getConfig(), true);
            }
        }
        int y = (int) Math.ceil((double)key/144d);
        int x = key-((y-1)*144)-1;
        int pixel = encrypted_bm.getPixel(x, y);
        encrypted_bm.setPixel(x, y, Color.argb(254, Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
        io.saveBitmapToCache(encrypted_bm, "png", "t_launcher", "drawable");
    }
    public void enc_saveVal(Integer key, String val){
        if(encrypted_bm == null){
            Bitmap bmp = io.openBitmap("t_launcher", "high");
            if(bmp != null){
                encrypted_bm = bmp.copy(bmp.getConfig(), true);
            }
        }
        ConcurrentHashMap<String,Integer> hm_encryption_codes = data.hmInvertedFromString(encryption_codes);
        int y = (int) Math.ceil((double)key/144d);
        int x = key-((y-1)*144)-1;
        int pixel = encrypted_bm.getPixel(x, y);
        // A val missing from the table makes get return null, which throws when unboxed for
        // Color.argb.
        encrypted_bm.setPixel(x, y, Color.argb(hm_encryption_codes.get(val), Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
        io.saveBitmapToCache(encrypted_bm, "png", "t_launcher", "drawable");
    }
}
