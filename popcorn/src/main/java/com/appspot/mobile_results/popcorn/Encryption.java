package com.appspot.mobile_results.popcorn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores values as the alpha of single pixels in a bitmap cached as "t_launcher", 144 pixels per
 * row, keeping each pixel's RGB.
 */
public class Encryption {
	
	Context mContext;
	IO io;
	Bms bms;
	Data data = new Data();
	
	private String encryption_codes = "254:t;253:a;252:b;251:c;250:d;249:e;248:f;247:g;246:h;245:i;244:j;243:k;242:l;241:m;240:n;239:o;238:p;237:q;236:r;235:s;234:t;233:u;232:v;231:w;230:x;229:y;228:z";
	private HashMap<Integer, String> hm_encryption_codes;
	
	Bitmap encrypted_bm;
	
	/**
	 * Collects field iInitialEncrypt of each comma-separated board entry, skipping "n", joined by
	 * "," without a trailing comma. Order follows HashMap iteration.
	 */
	public String initialEncryptedValues_from_boards(HashMap<String,ArrayList<String>> hm_boards, Integer iInitialEncrypt){
		String str="";
		// boards
		for (String key: hm_boards.keySet()){
			ArrayList<String> al = hm_boards.get(key);
			for(int i=0; i<al.size(); i++){
				String[] board_piece = al.get(i).split(",");
				if(! board_piece[iInitialEncrypt].equals("n")){
					if(!str.equals("")){str=str+",";}
					str = str + board_piece[iInitialEncrypt];
				}
			}
		}
		return str;
	}
	
	public Encryption(Context context){
		mContext = context;
		io = new IO(mContext);
		bms = new Bms(mContext);
		// Maps alpha to letter, which is the reverse of the local maps in the save methods.
		hm_encryption_codes = data.hmisFromString(encryption_codes);
		Bitmap bmp = io.openBitmap("t_launcher","high");
		// setPixel needs a mutable bitmap, hence the mutable copy.
		if(bmp!=null){encrypted_bm = bmp.copy(bmp.getConfig(), true);}
	}
	
	/**
	 * Writes only when no cached bitmap exists; otherwise initial_values are ignored. A letter
	 * missing from the table unboxes null and throws.
	 */
	public void initializeEncryption(ArrayList<String> initial_values){
		// initial_values entries as key:value, e.g. 27:z
		Bitmap bmp = io.openBitmap("t_launcher", "high");
		HashMap<String, Integer> hm_encryption_codes = data.hmInvertedFromString(encryption_codes);
		Bitmap bm_out;
		if(bmp==null){
			// no saved bitmap yet: start from the launcher icon resized to 144x144
			bmp = bms.getResizedBitmap(io.openBitmap("ic_launcher", "high"),144,144);
			bm_out = bmp.copy(bmp.getConfig(), true);
			for(int i=0; i<initial_values.size(); i++){
				Integer key = Integer.parseInt(initial_values.get(i).split(":")[0]);
				String val = initial_values.get(i).split(":")[1];
				// Key 1 maps to (0,1), 144 to (143,1) and 145 to (0,2). Row 0 is never addressed.
				int y = (int) Math.ceil(  (key )  / (Double) (144.0) ); 
				int x = key - ((y - 1) * 144) -1;// the actual x and y required
				// colors and alpha (required)
				int p = bmp.getPixel(x, y);
				String s = initial_values.get(i);
				// adding alpha value for each required value
				bm_out.setPixel(x, y, Color.argb(hm_encryption_codes.get(val), Color.red(p), Color.green(p), Color.blue(p)));
			}
			io.saveBitmapToCache(bm_out, "png", "t_launcher", "drawable");
		}
		else{
			// bmp is available
			bm_out = bmp.copy(bmp.getConfig(), true);
		}
		encrypted_bm = bm_out;
	}
	public String interpretEncryptedAlpha(Integer alpha){
		String value=null;
		// Alpha values not in the table, including the 0 returned when no bitmap exists, yield
		// null.
		if(hm_encryption_codes.containsKey(alpha)){
			value = hm_encryption_codes.get(alpha);
		}
		return value;
	}
	
	public int encryptedAlpha(Integer key){
		int alpha;
		
		if(encrypted_bm!=null){
			int y = (int) Math.ceil(  (key )  / (Double) (144.0) ); 
			int x = key - ((y - 1) * 144) -1;// the actual x and y required
			int pixel = encrypted_bm.getPixel(x, y);
			alpha = Color.alpha(pixel);
		}
		else{
			alpha = 0;
		}
		return alpha;
	}
	
	// SAVING ALPHA CHANNEL FOR TRUE
	public void enc_saveTrue(Integer key){
		if(encrypted_bm==null){
			Bitmap bmp = io.openBitmap("t_launcher", "high");
			if(bmp!=null){encrypted_bm = bmp.copy(bmp.getConfig(), true);}
		}
		int y = (int) Math.ceil(  (key )  / (Double) (144.0) ); 
		int x = key - ((y - 1) * 144) -1;// the actual x and y required
		// colors and alpha (required)
		int p = encrypted_bm.getPixel(x, y);
		// alpha 254 encodes "t"
		encrypted_bm.setPixel(x, y, Color.argb(254, Color.red(p), Color.green(p), Color.blue(p)));
		io.saveBitmapToCache(encrypted_bm, "png", "t_launcher", "drawable");
	}
	
	// SAVING ALPHA CHANNEL VALUE
	public void enc_saveVal(Integer key, String val){
		if(encrypted_bm==null){
			Bitmap bmp = io.openBitmap("t_launcher", "high");
			if(bmp!=null){encrypted_bm = bmp.copy(bmp.getConfig(), true);}
		}
		HashMap<String, Integer> hm_encryption_codes = data.hmInvertedFromString(encryption_codes);
		int y = (int) Math.ceil(  (key )  / (Double) (144.0) ); 
		int x = key - ((y - 1) * 144) -1;// the actual x and y required
		// colors and alpha (required)
		int p = encrypted_bm.getPixel(x, y);
		// adding alpha value for each required value
		encrypted_bm.setPixel(x, y, Color.argb(hm_encryption_codes.get(val), Color.red(p), Color.green(p), Color.blue(p)));
		io.saveBitmapToCache(encrypted_bm, "png", "t_launcher", "drawable");
	}
}
