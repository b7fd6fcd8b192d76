package com.appspot.mobile_results.bugsplat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.HashMap;

/**
 * Builds a randomized jigsaw outline for a mRows by mColumns grid laid over a mWidth by mHeight
 * scene. The outline is generated once, so every piece and the full outline reuse the same curves
 * and neighbouring pieces fit exactly.
 */
public class PuzzleOutline {
	int mWidth;
	int	mHeight;
	int	mRows;
	int	mColumns;
	float pw; /* the width of a standard piece, excluding protrusions */
	float ph; /* the height of a standard piece, excluding protrusions */
	Context mContext;
	Bitmap mScene;
	HashMap<String, String> mHM_puzzle_outline_points;
	
	Data data = new Data();

	public PuzzleOutline(Context context,
						 int width,
						 int height,
						 int puzzleRows,
						 int puzzleColumns,
						 Bitmap scene) {
		mContext = context;
		
		mScene = scene; 
		mWidth = width;
		mHeight = height;
		mRows = puzzleRows;
		mColumns = puzzleColumns;
		// A width of 1000 with 3 columns gives pw = 333.33, so the last column ends at mWidth.
		// Zero rows or columns give an infinite size here.
		pw = (float) mWidth / puzzleColumns;
		ph = (float) mHeight / puzzleRows;
		
		mHM_puzzle_outline_points = puzzle_outline_points(puzzleRows, puzzleColumns);
	}

	
	/**
	 * Rows and columns are 1-based. Segments are also made for the last column and last row, but
	 * the drawing code ignores them there and draws straight puzzle edges instead.
	 */
	public HashMap<String, String> puzzle_outline_points(int rows, int columns) {
		/*
		 * For every piece this routine produces two randomized boundary
		 * segments: the right vertical boundary (tag "row,column" + "r"),
		 * running downwards from the top right corner, and the bottom
		 * horizontal boundary (tag "row,column" + "b"), running leftwards
		 * from the bottom right corner. Each segment is stored as a
		 * comma separated list of coordinates.
		 */
				
		HashMap<String, String> hm = new HashMap<String, String>();
		
		for(int y = 1; y <= rows; y++) {
			for(int x = 1; x <= columns; x++){
				float Ax,Ay,Bx,By,Cx,Cy,
				c1x,c1y,c2x,c2y,c3x,c3y,c4x,c4y;
				/*
				 * Outline of segment starts and ends at (x1, y1) and (x2, y2)
				 * and passes through the vertices (Ax,Ay), (Bx,By) and (Cx,Cy),
				 * shaped by the control points (c1x,c1y), (c2x,c2y), (c3x,c3y)
				 * and (c4x,c4y). 
				 */
				float x1 = pw * x;		  // starting corner on x axis
				float y1 = (ph * y) - ph; // starting corner on y axis
				float x2 = x1;			  // ending corner on x axis
				float y2 = y1 + ph;		  // ending corner on y axis	
				
				// Ranges scale with the piece size. With pw = 100, A's x offset is drawn from 6 to
				// 12, so the tab of a right boundary bulges into the right-hand neighbour, by at
				// most pw/4.
				int lc = (int) (1/16f * pw);   //lower limit vertex A x coordinate systematic random range
				int hc = (int) (1/8f * pw);	   //upper limit vertex A x coordinate systematic random range
				Ax = x1 + data.rfint(lc, hc);	   // vertex A x coordinate
				lc = (int) (1/4f * ph);        //lower limit vertex A y coordinate systematic random range
				hc = (int) (3/8f * ph);        //upper limit vertex A y coordinate systematic random range
				Ay = y1 + data.rfint(lc,hc);	   // vertex A y coordinate
				lc = (int) (3/16f * pw);       //lower limit vertex B x coordinate systematic random range
				hc = (int) (1/4f * pw);        //upper limit vertex B x coordinate systematic random range
				Bx = x1 + data.rfint(lc,hc);	   // vertex B x coordinate
				lc = (int) (7/16f * ph);       //lower limit vertex B y coordinate systematic random range
				hc = (int) (9/16f * ph); 	   //upper limit vertex B y coordinate systematic random range
				By = y1 + data.rfint(lc,hc);  	   // vertex B y coordinate
				lc = (int) (1/16f * pw);	   //lower limit vertex C x coordinate systematic random range
				hc = (int) (1/8f * pw);		   //upper limit vertex C x coordinate systematic random range
				Cx = x1 + data.rfint(lc,hc);	   // vertex C x coordinate
				lc = (int) (5/8f * ph);		   //lower limit vertex C y coordinate systematic random range
				hc = (int) (6/8f * ph); 	   //upper limit vertex C y coordinate systematic random range
				Cy = y1 + data.rfint(lc,hc);	   // vertex C y coordinate
				
				// c1 may sit up to pw/16 left of the straight edge, so the curve can dip slightly
				// into this piece.
				int x1x = (int) (x1-(1/16f * pw));  // lower x limit for control vertex c1 
				int x1y = (int) Ay;		 // lower y limit for control vertex c1
				int x1z = (int) Cy;		 // upper y limit for control vertex c1
				
				lc = x1x; 							// lower limit vertex c1 x coordinate systematic random range
				hc = (int) x1; 					// upper limit vertex c1 x coordinate systematic random range
				c1x = data.rfint(lc,hc); 		// control vertex c1 x coordinate
				lc = x1y; 							// lower limit vertex c1 y coordinate systematic random range
				hc = x1z; 							// upper limit vertex c1 y coordinate systematic random range
				c1y = data.rfint(lc,hc); 		// control vertex c1 y coordinate
				
				int x2x = (int) Ax;		 		// lower x limit for control vertex c2
				int x2y = (int) y1;				// lower y limit for control vertex c2
				int x2z = (int) Ay;		 		// upper y limit for control vertex c2
				
				lc = x2x;							// lower limit vertex c2 x coordinate systematic random range
				hc = (int) Bx; 					// upper limit vertex c2 x coordinate systematic random range
				c2x = data.rfint(lc,hc);		// vertex c2 x coordinate
				lc = x2y;                         	// lower limit vertex c2 y coordinate systematic random range
				hc = x2z; 							// upper limit vertex c2 y coordinate systematic random range
				c2y = data.rfint(lc,hc);		// vertex c2 y coordinate
				
				int x3x = (int) Cx;				// lower x limit for control vertex c3
				int x3y = (int) Cy;				// lower y limit for control vertex c3
				int x3z = (int) y2;		 				// upper y limit for control vertex c3
				
				lc = x3x; // lower limit vertex c3 x coordinate systematic random range
				hc = (int) Bx; 						// upper limit vertex c3 x coordinate systematic random range
				c3x = data.rfint(lc,hc);		// vertex c3 x coordinate
				lc = x3y;  						// lower limit vertex c3 y coordinate systematic random range
				hc = x3z; 							// upper limit vertex c3 y coordinate systematic random range
				c3y = data.rfint(lc,hc);       // vertex c3 y coordinate
				
				int x4x = (int) (x2 - (1/16f * pw));  // lower x limit for control vertex c4
				int x4y = (int) Ay;        			  // lower y limit for control vertex c4
				int x4z = (int) Cy;					  // upper y limit for control vertex c4
				
				int lc1 = x4x;	// lower limit vertex c4 x coordinate systematic random range
				int hc1 = (int) x2;	// upper limit vertex c4 x coordinate systematic random range
				c4x = data.rfint(lc1,hc1);		// vertex c4 x coordinate
				lc1 = x4y;	// lower limit vertex c4 y coordinate systematic random range
				hc1 = x4z;	// upper limit vertex c4 y coordinate systematic random range
				c4y = data.rfint(lc1,hc1);		// vertex c4 y coordinate
				
				/*
				 * The order of the coordinates is:
				 * x1, y1
				 * c1
				 * A
				 * c2
				 * B
				 * c3
				 * C
				 * c4
				 * x2, y2
				 */
				String hmTag;
				// Keys are "row,column" plus "r" or "b". draw_piece and puzzle_outline build the
				// same strings to look segments up, so the format must match in all three places.
				hmTag = Integer.toString(y) + "," + Integer.toString(x) + "r";
				// Always 18 numbers in the order shown above. Float.toString never emits a comma,
				// so split(",") in the drawing code gets indexes 0 to 17.
				hm.put(hmTag, Float.toString(x1) + "," + Float.toString(y1) + "," +    // start corner
							  Float.toString(c1x) + "," + Float.toString(c1y) + "," + // random control points
							  Float.toString(Ax) + "," + Float.toString(Ay) + "," +   // vertex A
							  Float.toString(c2x) + "," + Float.toString(c2y) + "," + // random control points
							  Float.toString(Bx) + "," + Float.toString(By) + "," +   // vertex B
							  Float.toString(c3x) + "," + Float.toString(c3y) + "," + // random control points
							  Float.toString(Cx) + "," + Float.toString(Cy) + "," + // vertex C
							  Float.toString(c4x) + "," + Float.toString(c4y) + "," + // random control points
							  Float.toString(x2) + "," + Float.toString(y2)); // end corner
				
				/*
				 * Set up for the next segment by moving the starting point
				 * to the ending point of the current segment
				 * and updating the ending point of current segment
				 */
				x1 = x2;
				y1 = y2;
				// The bottom segment runs right to left, from the piece's bottom-right corner to
				// its bottom-left corner, so the "b" path continues where the "r" path ended.
				x2 = x1 - pw;
				y2 = y1;
				// Offsets are measured from x2, the left end. With pw = 100, A lies 62 to 75 px
				// from it, B 43 to 56 and C 25 to 37, so A, B and C follow the drawing direction.
				// Their y offsets are positive, so the tab bulges into the row below by at most
				// ph/4.
				lc = (int) (5/8f  * pw);
				hc = (int) (3/4f * pw);
				Ax = x2 + data.rfint(lc,hc); // vertex A x coordinate
				lc = (int) (1/16f * ph);
				hc = (int) (1/8f * ph);
				Ay = y1 + data.rfint(lc,hc); // vertex A y coordinate
				lc = (int) (7/16f * pw);
				hc = (int) (9/16f * pw);
				Bx = x2 + data.rfint(lc,hc); // vertex B x coordinate
				lc = (int) (3/16f * ph);
				hc = (int) (1/4f * ph);
				By = y1 + data.rfint(lc,hc); // vertex B y coordinate
				lc = (int) (1/4f * pw);
				hc = (int) (3/8f * pw);
				Cx = x2 + data.rfint(lc,hc); // vertex C x coordinate
				lc = (int) (1/16f * ph);
				hc = (int) (1/8f * ph);
				Cy = y1 + data.rfint(lc,hc); // vertex C y coordinate
				
				lc = (int) (Cx); 
				hc = (int) Ax;   
				c1x = data.rfint(lc,hc); // control vertex c1 x coordinate
				// c1 and c4 may rise up to ph/16 above the edge line.
				lc = (int) (y1 - (1/16f * ph));
				hc = (int) y1;           
				c1y = data.rfint(lc,hc); // control vertex c1 y coordinate
			
				lc = (int) (Ax);
				hc = (int) x1;
				c2x = data.rfint(lc,hc); // control vertex c2 x coordinate
				lc = (int) (Ay);
				hc = (int) By;
				c2y = data.rfint(lc,hc); // control vertex c2 y coordinate
						
				lc = (int) (x2); 
				hc = (int) Cx;    
				c3x = data.rfint(lc,hc); // control vertex c3 x coordinate
				lc = (int) (Cy);
				hc = (int) By; 
				c3y = data.rfint(lc,hc); // control vertex c3 y coordinate
			
				lc = (int) (Cx);	
				hc = (int) Ax;   
				c4x = data.rfint(lc,hc); // control vertex c4 x coordinate
				lc = (int) (y1 - (1/16f * ph));				
				hc = (int) y1; 
				c4y = data.rfint(lc,hc); // control vertex c4 y coordinate
				
				/*
				 * The order of the coordinates is:
				 * x1, y1
				 * c1
				 * A
				 * c2
				 * B
				 * c3
				 * C
				 * c4
				 * x2, y2
				 */
				hmTag = Integer.toString(y) + "," + Integer.toString(x) + "b";
				hm.put(hmTag, Float.toString(x1) + "," + Float.toString(y1) + "," +     // start corner
							  Float.toString(c1x) + "," + Float.toString(c1y) + "," + // random control points
							  Float.toString(Ax) + "," + Float.toString(Ay) + "," +     // vertex A
							  Float.toString(c2x) + "," + Float.toString(c2y) + "," + // random control points
							  Float.toString(Bx) + "," + Float.toString(By) + "," +     // vertex B
							  Float.toString(c3x) + "," + Float.toString(c3y) + "," + // random control points
							  Float.toString(Cx) + "," + Float.toString(Cy) + "," +   // vertex C
							  Float.toString(c4x) + "," + Float.toString(c4y) + "," + // random control points
							  Float.toString(x2) + "," + Float.toString(y2)); // end corner
			}
		}
		return hm;
	}
	
	/**
	 * r and c are 1-based. The returned bitmap is the piece's bounding box, including room for
	 * tabs from either side.
	 */
	public Bitmap draw_piece(int r, int c) {
		Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
		// A full scene-sized ARGB_8888 buffer is used for each call, at 4 bytes per pixel: 1000 x
		// 800 is 3.2 MB before cropping.
		Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, conf);
		Canvas cv = new Canvas(bmp);
		Paint paint = new Paint();
		Path  path = new Path();
		
		String rid = r + "," + c +"r";
		String bid = r + "," + c + "b";
		// The left and top edges reuse the right segment of the left neighbour and the bottom
		// segment of the piece above, so shared edges are identical.
		String rid2 = r + "," + (c - 1) + "r";
		String bid2 = (r - 1) + "," + c + "b";
		
		/*
		 * First we lay out the polygon surrounding a puzzle piece:
		 * 1) right vertical line; 2) bottom horizontal line;
		 * 3) left vertical line; 4) top horizontal line. If a line 
		 * corresponds to an edge of the puzzle we draw a straight
		 * line; otherwise, we draw the corresponding outline boundary.
		 */
		
		/* CONSTRUCT RIGHT VERTICAL BOUNDARY */
		
		if(c < mColumns && mHM_puzzle_outline_points.containsKey(rid)){
			String[] R = mHM_puzzle_outline_points.get(rid).split(",");
			path.moveTo(Float.parseFloat(R[0]),Float.parseFloat(R[1])); // x1,y1
			path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[4]),Float.parseFloat(R[5])); // c1,A
			path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[8]),Float.parseFloat(R[9])); // c2,B
			path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c3,C
			path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[16]),Float.parseFloat(R[17])); // c4,x2,y2
		}
		else {
			// The last column has no right neighbour, so a straight puzzle edge is drawn from the
			// top-right to the bottom-right corner.
			path.moveTo(pw * c, ph * r - ph);
			path.lineTo(pw * c, ph * r);
		}
		
		/* CONSTRUCT BOTTOM HORIZONTAL BOUNDARY */
		
		if(r < mRows && mHM_puzzle_outline_points.containsKey(bid)) {
			String[] R = mHM_puzzle_outline_points.get(bid).split(",");
			path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[4]),Float.parseFloat(R[5])); // c1,A
			path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[8]),Float.parseFloat(R[9])); // c2,B
			path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c3,C
			path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[16]),Float.parseFloat(R[17])); // c4,x2,y2
		}
		else {
			// Straight bottom edge to the bottom-left corner, continuing from where the right edge
			// ended.
			path.lineTo(pw * c - pw, ph * r);
		}
		
		/*CONSTRUCT LEFT VERTICAL LINE */
		
		if(c == 1 || !mHM_puzzle_outline_points.containsKey(rid2)) {
			path.lineTo(pw * c - pw, ph * r - ph);
		} else {
			String[] R = mHM_puzzle_outline_points.get(rid2).split(",");
			// The neighbour's segment is walked backwards, with each control point before its
			// vertex, so it runs from the bottom-left corner up to the top-left corner.
			path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c4,C
			path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[8]),Float.parseFloat(R[9]));   // c3,B
			path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[4]),Float.parseFloat(R[5]));     // c2,A
			path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[0]),Float.parseFloat(R[1]));     // c1,x1,y1
		}
		
		/*CONSTRUCT TOP HORIZONTAL LINE */
		
		if(r == 1 || !mHM_puzzle_outline_points.containsKey(bid2)) {
		     path.lineTo(pw * c, ph * r - ph);
		} else {
		     String[] R = mHM_puzzle_outline_points.get(bid2).split(",");
		     // Walked backwards so the path ends at the top-right corner, where it started.
		     path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c4,C
		     path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[8]),Float.parseFloat(R[9]));   // c3,B
		     path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[4]),Float.parseFloat(R[5]));     // c2,A
		     path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[0]),Float.parseFloat(R[1]));     // c1,x1,y1
		}
		
		/*
		 * At this point we have the bounding polygon on canvas
		 * and now we paste the puzzle image on the canvas, constraining the image to
		 * boundaries of the polygon.
		 */
		cv.drawPath(path, paint); // draw on cv the path defined above  
	    
		// SRC_IN keeps source pixels only where the destination is already opaque, so the scene
		// survives only inside the piece.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); // keep the scene only inside the drawn path
		
	    // The scene is drawn at the origin, so it must be in the same width by height coordinates
	    // as the outline points.
	    cv.drawBitmap(mScene, 0, 0, paint); 
	    
		// Cropping uses the same pw/4 and ph/4 margins that bound the tabs.
		return  Bitmap.createBitmap(bmp, left(r,c), top(r,c), (right(r,c) - left(r,c)), (bottom(r,c) - top(r,c)));
	}

	public Bitmap puzzle_outline(){  
	 			
		Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
		Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, conf);
		Canvas cv = new Canvas(bmp);
		
		Paint paint = new Paint();
		Path  path = new Path();
		// Thinner strokes as rows increase, so lines stay proportionate to smaller pieces.
		if(mRows < 4) {
			paint.setStrokeWidth(3);
		}else if (mRows <6) {
			paint.setStrokeWidth(2); 
		}else {
			paint.setStrokeWidth(1);
		}
		// STROKE draws the boundaries only, leaving the interior transparent.
		paint.setStyle(Paint.Style.STROKE);
		
		for(int r = 0; r <= mRows; r++){
			for(int c = 0; c <= mColumns; c++){
				
				String rid = r+","+c+"r";
				String bid = r+","+c+"b";
				String rid2 = r+","+(c-1)+"r";
				String bid2 = (r-1)+","+c+"b";
				
				/* CONSTRUCT RIGHT VERTICAL LINE */
				
				if(c < mColumns && mHM_puzzle_outline_points.containsKey(rid)){
					String Segment = mHM_puzzle_outline_points.get(rid);
					String[] R = Segment.split(",");
					path.moveTo(Float.parseFloat(R[0]),Float.parseFloat(R[1])); // x1,y1
					path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[4]),Float.parseFloat(R[5])); // c1,A
					path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[8]),Float.parseFloat(R[9])); // c2,B
					path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c3,C
					path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[16]),Float.parseFloat(R[17])); // c4,x2,y2
				}
				else {
					path.moveTo(pw * c, ph * r - ph);
					path.lineTo(pw * c, ph * r);
				}
				
				/* CONSTRUCT BOTTOM HORIZONTAL LINE */
				
				if(r < mRows && mHM_puzzle_outline_points.containsKey(bid)) {
					String Segment = mHM_puzzle_outline_points.get(bid);
					String[] R = Segment.split(",");
					path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[4]),Float.parseFloat(R[5])); // c1,A
					path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[8]),Float.parseFloat(R[9])); // c2,B
					path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c3,C
					path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[16]),Float.parseFloat(R[17])); // c4,x2,y2
				}
				else {
					path.lineTo(pw * c - pw, ph * r);
				}
				
				/*CONSTRUCT LEFT VERTICAL LINE */
				
				if(c == 1 || !mHM_puzzle_outline_points.containsKey(rid2)) {
					path.lineTo(pw * c - pw, ph * r - ph);
				} else {
					String Segment = mHM_puzzle_outline_points.get(rid2);
					String[] R = Segment.split(",");
					path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c4,C
					path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[8]),Float.parseFloat(R[9]));   // c3,B
					path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[4]),Float.parseFloat(R[5]));     // c2,A
					path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[0]),Float.parseFloat(R[1]));     // c1,x1,y1
				}
				
				/*CONSTRUCT TOP HORIZONTAL LINE */
				
				if(r == 1 || !mHM_puzzle_outline_points.containsKey(bid2)) {
				    path.lineTo(pw * c, ph * r - ph);
				} else {
				    String Segment = mHM_puzzle_outline_points.get(bid2);
				    String[] R = Segment.split(",");
				    path.quadTo(Float.parseFloat(R[14]),Float.parseFloat(R[15]),Float.parseFloat(R[12]),Float.parseFloat(R[13])); // c4,C
				    path.quadTo(Float.parseFloat(R[10]),Float.parseFloat(R[11]),Float.parseFloat(R[8]),Float.parseFloat(R[9]));   // c3,B
				    path.quadTo(Float.parseFloat(R[6]),Float.parseFloat(R[7]),Float.parseFloat(R[4]),Float.parseFloat(R[5]));     // c2,A
				    path.quadTo(Float.parseFloat(R[2]),Float.parseFloat(R[3]),Float.parseFloat(R[0]),Float.parseFloat(R[1]));     // c1,x1,y1
				}
								
			}
			
		}
		// All pieces are added to one path and drawn once. Shared edges are traced twice along the
		// same curve.
		cv.drawPath(path,paint);
	
	     return  bmp;
	}
	
	public int top(int r, int c) {
		int result;
		if(r == 1){
			result = 0;
		} else {
			// Extends ph/4 above the piece to include tabs from the row above. With ph = 100 and r
			// = 3 this gives 175. The first row starts at 0 because nothing lies above it.
			result = (int) (r*ph - ph - (ph * 1.0f/4.0f));
		}
		return result;
	}
	
	public int top(String id) {
		int result;
		
		// This id uses "_" as its separator, row first, unlike the "," map keys.
		if(Integer.parseInt(id.split("_")[0]) == 1){
			result = 0;
		} else {
			result = (int) (Integer.parseInt(id.split("_")[0])*ph - ph - (ph * 1.0f/4.0f));
		}
		return result;
	}
	public int bottom(int r, int c) {
		int result;
		// The last row reaches mHeight, which also takes in the pixels lost by the integer
		// division in the constructor.
		if(r == mRows) {
			result = mHeight;
		} else {
			// Extends ph/4 below the piece to include the downward bulge of its bottom segment.
			result = (int) (r*ph + (ph * 1.0f/4.0f));
		}
		return result;
	}
	public int left(int r, int c) {
		int result;
		if(c == 1){
			result = 0;
		} else {
			// With pw = 100 and c = 3 this gives 175, a pw/4 margin for the left neighbour's tab.
			result = (int) (c*pw - pw - (pw * 1.0f/4.0f));
		}
		return result;
	}
	
	public int left(String id) {
		int result;
		// Column is the second "_"-separated field.
		if(Integer.parseInt(id.split("_")[1]) == 1){
			result = 0;
		} else {
			result = (int) (Integer.parseInt(id.split("_")[1])*pw - pw - (pw * 1.0f/4.0f));
		}
		return result;
	}
	
	public int right(int r, int c) {
		// The last column reaches mWidth. Other columns add pw/4 for this piece's right tab.
		return (c == mColumns) ? mWidth : (int) (c*pw + (pw * 1.0f/4.0f));
	}
}
