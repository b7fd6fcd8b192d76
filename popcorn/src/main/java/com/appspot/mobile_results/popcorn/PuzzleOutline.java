package com.appspot.mobile_results.popcorn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.HashMap;

/**
 * Cuts a scene into rows x columns jigsaw pieces. Rows and columns are 1-based throughout.
 */
public class PuzzleOutline {
	
	Context mContext;
	Bitmap mScene;
	int mWidth;
	int mHeight;
	int mRows;
	int mColumns;
	Data data = new Data();
	float pw;
	float ph;
	HashMap<String, String> mHM_puzzle_outline_points;
	
	public PuzzleOutline(Context context, int width, int height, int rows, int columns, Bitmap scene) {
		mContext = context;
		mScene = scene;
		mWidth = width;
		mHeight = height;
		mRows = rows;
		mColumns = columns;
		// 1000/3 stores 333.33, so columns*pw reaches mWidth. Zero rows or columns give an
		// infinite size.
		pw = (float)mWidth/columns;
		ph = (float)mHeight/rows;
		// Built once here, so every later draw_piece and puzzle_outline call reads the same edge
		// shapes.
		mHM_puzzle_outline_points = puzzle_outline_points(rows,columns);
	}

	///////////////////////////////////////////////////
	// Puzzle outline points.
	///////////////////////////////////////////////////
	
	public HashMap<String, String> puzzle_outline_points(int rows, int columns) {
		// Keys are "row,column" plus "r" for a piece's right edge or "b" for its bottom edge. Each
		// value holds 18 comma-separated floats: a start point, then four control/end pairs for
		// quadTo. Last-row and last-column pieces get entries too, but draw_piece ignores them.
		HashMap<String, String> hm = new HashMap<String, String>();
		
		for (int row = 1; row <= rows; row++) {
			for (int column = 1; column <= columns; column++) {
				
				// The right edge runs down the cell's right boundary. With pw=100, ph=80, row 1
				// column 2, it goes from (200,0) to (200,80).
				float startX = pw*(
						column);

				float startY = ph*row-
							         ph;
				
				float endX = startX;

				float endY = startY+ph;
                
				// Neck_A_Point ("Ax")
				int lower = (int)(pw*1.0f/16.0f); // lower
				int upper = (int)(pw*2.0f/16.0f); // upper
				// Bounds are fractions of the cell passed to rfint. pw=100 gives 6 and 12 here,
				// truncated from 6.25 and 12.5. Positive x offsets push the tab right, into the
				// east neighbor.
				float Ax = startX+data.rfint(lower, upper);
				
				lower = (int)(ph*4.0f/16.0f); // lower
				upper = (int)(ph*6.0f/16.0f); // upper
				float Ay = startY+data.rfint(lower, upper);
 
				// Neck_B_Point ("Bx")
				lower = (int)(pw*3.0f/16.0f); // lower
				upper = (int)(pw*4.0f/16.0f); // upper
				float Bx = startX+data.rfint(lower, upper);
				
				lower = (int)(ph*7.0f/16.0f); // lower
				upper = (int)(ph*9.0f/16.0f); // upper
				// The y ranges keep A (4..6/16) above B (7..9/16) above C (10..12/16), so the neck
				// points run down the edge in order.
				float By = startY+data.rfint(lower, upper);
 
				// Neck_C_Point ("Cx")
				lower = (int)(pw*1.0f/16.0f); // lower
				upper = (int)(pw*2.0f/16.0f); // upper
				float Cx = startX+data.rfint(lower, upper);
				
				lower = (int)(ph*10.0f/16.0f); // lower
				upper = (int)(ph*12.0f/16.0f); // upper
				float Cy = startY+data.rfint(lower, upper);
				
				// neck Control Points
				// ===================
				
				// Neck_1_Control_Point ("c1")
				lower = (int)(startX-pw*1.0f/16.0f); // lower
				upper = (int)(startX); // upper
				// c1 may sit up to pw/16 left of the edge, as may c4 below, so the curve dips
				// inward before the tab.
				float c1x = data.rfint(lower, upper);
				
				lower = (int)(Ay); // lower
				upper = (int)(Cy); // upper
				float c1y = data.rfint(lower, upper);
                
				// Neck_2_Control_Point ("c2")
				lower = (int)Ax; // lower
				upper = (int)(Bx); // upper
				float c2x = data.rfint(lower, upper);
				
				lower = (int)startY; // lower
				upper = (int)(Ay); // upper
				float c2y = data.rfint(lower, upper);
                
				// Neck_3_Control_Point ("c3")
				lower = (int)Cx; // lower
				upper = (int)(Bx); // upper
				float c3x = data.rfint(lower, upper);
				
				lower = (int)Cy; // lower
				upper = (int)(endY); // upper
				float c3y = data.rfint(lower, upper);

				// Neck_4_Control_Point ("c4")
				lower = (int)(endX-pw*1.0f/16.0f); // lower
				upper = (int)(endX); // upper
				float c4x = data.rfint(lower, upper);
				
				lower = (int)(Ay); // lower
				upper = (int)(Cy); // upper
				float c4y = data.rfint(lower, upper);
				
				String hmTag = Integer.toString(row)+","+Integer.toString(column)+"r"; // right edge (of this piece)
                hm.put(hmTag,
                		startX+","+startY+","+c1x+","+c1y+","+
                		Ax+","+Ay+","+c2x+","+c2y+","+
                		Bx+","+By+","+c3x+","+c3y+","+
                		Cx+","+Cy+","+c4x+","+c4y+","+
                		endX+","+endY);
           
                // The bottom edge starts where the right edge ended, at the bottom-right corner,
                // and runs left. This lets draw_piece continue the path without a moveTo.
                startX = endX; // prep to build bottom side (next)
                startY = endY;
				endX = startX-pw;
				endY = startY ;
				
				// (b)ottom
                
				// neck A points
				lower = (int)(pw*10.0f/16.0f); // lower
				upper = (int)(pw*12.0f/16.0f); // upper
				// Bottom x offsets count from the left corner endX. pw=100 puts A in 62..75, B in
				// 43..56 and C in 25..37.
				float Ax2 = endX+data.rfint(lower, upper);
				
				lower = (int)(ph*1.0f/16.0f); // lower
				upper = (int)(ph*2.0f/16.0f); // upper
				// Positive y offsets push the bottom tab down, into the south neighbor. ph=80 puts
				// A 5..10 below the edge.
				float Ay2 = startY+data.rfint(lower, upper);
				
				// neck B points
				lower = (int)(pw*7.0f/16.0f); // lower
				upper = (int)(pw*9.0f/16.0f); // upper
				float Bx2 = endX+data.rfint(lower, upper);
				
				lower = (int)(ph*3.0f/16.0f); // lower
				upper = (int)(ph*4.0f/16.0f); // upper
				float By2 = startY+data.rfint(lower, upper);

				// neck C points
				lower = (int)(pw*4.0f/16.0f); // lower
				upper = (int)(pw*6.0f/16.0f); // upper
				float Cx2 = endX+data.rfint(lower, upper);
				
				lower = (int)(ph*1.0f/16.0f); // lower
				upper = (int)(ph*2.0f/16.0f); // upper
				float Cy2 = startY+data.rfint(lower, upper);

				// Neck_1_Control_Point ("c1")
				lower = (int)Cx2; // lower
				upper = (int)(Ax2); // upper
				float c1x2 = data.rfint(lower, upper);
				
				lower = (int)(startY-ph*1.0f/16.0f); // lower
				upper = (int)(startY); // upper
				// c1, like c4, may sit up to ph/16 above the edge, so the curve dips inward before
				// the tab.
				float c1y2 = data.rfint(lower, upper);
                
				// Neck_2_Control_Point ("c2")
				lower = (int)Ax2; // lower
				upper = (int)(startX); // upper
				float c2x2 = data.rfint(lower, upper);
				
				lower = (int)Ay2; // lower
				upper = (int)(By2); // upper
				float c2y2 = data.rfint(lower, upper);
                
				// Neck_3_Control_Point ("c3")
				lower = (int)endX; // lower
				upper = (int)(Cx2); // upper
				float c3x2 = data.rfint(lower, upper);
				
				lower = (int)Cy2; // lower
				upper = (int)(By2); // upper
				float c3y2 = data.rfint(lower, upper);

				// Neck_4_Control_Point ("c4")
				lower = (int)Cx2; // lower
				upper = (int)(Ax2); // upper
				float c4x2 = data.rfint(lower, upper);
				
				lower = (int)(startY-ph*1.0f/16.0f); // lower
				upper = (int)(startY); // upper
				float c4y2 = data.rfint(lower, upper);

				hmTag = Integer.toString(row)+","+Integer.toString(column)+"b"; // bottom edge (of this piece)
                hm.put(hmTag,
                		startX+","+startY+","+c1x2+","+c1y2+","+
                		Ax2+","+Ay2+","+c2x2+","+c2y2+","+
                		Bx2+","+By2+","+c3x2+","+c3y2+","+
                		Cx2+","+Cy2+","+c4x2+","+c4y2+","+
                		endX+","+endY);
			}
		}
		return(hm);
	}
	
	/**
	 * Returns the piece cut from mScene, cropped to its cell plus a quarter-cell margin for tabs.
	 * The path goes right edge down, bottom edge left, west neighbor's right edge reversed upward,
	 * then north neighbor's bottom edge reversed rightward.
	 */
	public Bitmap draw_piece(int row, int column) {

		// A full-size overlay is allocated on every call: 1000x800 in ARGB_8888 is 3.2 MB.
		Bitmap bmOverlay = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmOverlay);
		Path path = new Path();
		Paint paint = new Paint();
		
		String tagRight = row+","+column+"r"; // right edge (of this piece)
		String tagBottom = row+","+column+"b"; // bottom edge (of this piece)
		String tagLeft = row+","+(column-1)+"r"; // right edge (of west piece)
		String tagTop = (row-1)+","+(column)+"b"; // bottom edge (of north piece or out of bounds)
		
		// Outer sides of the puzzle use straight grid lines instead of stored curves.
		if (column < mColumns && mHM_puzzle_outline_points.containsKey(tagRight)) { // if it's not the last column and the "right edge" points can be found...
			
			String Segment = mHM_puzzle_outline_points.get(tagRight);
			String [] R = Segment.split(",");
			path.moveTo(Float.parseFloat(R[0]), Float.parseFloat(R[1]));
			path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
			path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
			path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
			path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[16]), Float.parseFloat(R[17]));
			
		} else {
			path.moveTo(pw*column, ph*row-ph); // top-right
			path.lineTo(pw*column, ph*row);    // bottom-right
		}
		
		if (row < mRows && mHM_puzzle_outline_points.containsKey(tagBottom)) { // if it's not the last row and the "bottom edge" points can be found...
			
			String Segment = mHM_puzzle_outline_points.get(tagBottom);
			String [] R = Segment.split(",");
			// Starts at R[2] because the bottom edge begins where the right edge ended.
			path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
			path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
			path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
			path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[16]), Float.parseFloat(R[17]));
			
		} else {
			path.lineTo(pw*column-pw, ph*row);    // bottom-left
		}
		
		if (column != 1 && mHM_puzzle_outline_points.containsKey(tagLeft)) { // if it's not the first column and the west neighbor exists...
			
			String Segment = mHM_puzzle_outline_points.get(tagLeft);
			String [] R = Segment.split(",");
			// Reading the pairs backwards reverses the neighbor's curve. Each quadratic keeps its
			// control point while start and end swap, so both pieces share the same boundary.
			path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
			path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
			path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
			path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[0]), Float.parseFloat(R[1]));
			
		} else {
			path.lineTo(pw*column-pw, ph*row-ph); // top-left
		}

		if (row != 1 && mHM_puzzle_outline_points.containsKey(tagTop)) { // if it's not first row and the north neighbor exists...
			
			String Segment = mHM_puzzle_outline_points.get(tagTop);
			String [] R = Segment.split(",");
			path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
			path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
			path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
			path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[0]), Float.parseFloat(R[1]));
			
		} else {
			path.lineTo(pw*column, ph*row-ph); // top-right
		}

		// The default Paint fills opaque, so the path becomes an alpha mask on the transparent
		// overlay.
		cv.drawPath(path, paint);
		
		// SRC_IN keeps scene pixels only inside the mask. The scene is drawn at 0,0, so it must
		// line up with the mWidth by mHeight grid.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		cv.drawBitmap(mScene,0,0,paint);
		
		// With pw=100, ph=80, row 2 column 2 of a 3x3 grid, the crop is x 75..225 and y 60..180.
		return(Bitmap.createBitmap(bmOverlay, left(row,column), top(row,column), right(row,column)-left(row,column), bottom(row,column)-top(row,column)));
	}
	
	/**
	 * Draws every piece outline into one stroked path on a transparent bitmap. Shared edges are
	 * traced by both neighbors.
	 */
	public Bitmap puzzle_outline() {
		
		Bitmap bmOverlay = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bmOverlay);
		Path path = new Path();
		Paint paint = new Paint();
		
		// Coarser grids get thicker lines: fewer than 4 rows gets 3, 4 or 5 rows gets 2, and 6 or
		// more gets 1.
		if (mRows < 4) {
			paint.setStrokeWidth(3.0f);
		} else if (mRows < 6) {
			paint.setStrokeWidth(2.0f);
		} else {
			paint.setStrokeWidth(1.0f);
		}
		paint.setStyle(Paint.Style.STROKE);
		
		// The loops start at 0, where no map keys exist, so those passes take the straight-line
		// branches.
		for (int row = 0; row <= mRows; row++) { // puzzle outline: for each row...

			for (int column = 0; column <= mColumns; column++) { // puzzle outline: for each column...

				String tagRight = row+","+column+"r"; // right edge (of this piece)
				String tagBottom = row+","+column+"b"; // bottom edge (of this piece)
				String tagLeft = row+","+(column-1)+"r"; // right edge (of west piece)
				String tagTop = (row-1)+","+(column)+"b"; // bottom edge (of north piece or out of bounds)
				
				if (column < mColumns && mHM_puzzle_outline_points.containsKey(tagRight)) { // if it's not the last column and the "right edge" points can be found...
					
					String Segment = mHM_puzzle_outline_points.get(tagRight);
					String [] R = Segment.split(",");
					path.moveTo(Float.parseFloat(R[0]), Float.parseFloat(R[1]));
					path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
					path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
					path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
					path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[16]), Float.parseFloat(R[17]));
					
				} else {
					path.moveTo(pw*column, ph*row-ph); // top-right
					path.lineTo(pw*column, ph*row);    // bottom-right
				}
				
				if (row < mRows && mHM_puzzle_outline_points.containsKey(tagBottom)) { // if it's not the last row and the "bottom edge" points can be found...
					
					String Segment = mHM_puzzle_outline_points.get(tagBottom);
					String [] R = Segment.split(",");
					path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
					path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
					path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
					path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[16]), Float.parseFloat(R[17]));
					
				} else {
					path.lineTo(pw*column-pw, ph*row);    // bottom-left
				}
				
				if (column != 1 && mHM_puzzle_outline_points.containsKey(tagLeft)) { // if it's not the first column and the west neighbor exists...
					
					String Segment = mHM_puzzle_outline_points.get(tagLeft);
					String [] R = Segment.split(",");
					path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
					path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
					path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
					path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[0]), Float.parseFloat(R[1]));
					
				} else {
					path.lineTo(pw*column-pw, ph*row-ph); // top-left
				}

				if (row != 1 && mHM_puzzle_outline_points.containsKey(tagTop)) { // if it's not first row and the north neighbor exists...
					
					String Segment = mHM_puzzle_outline_points.get(tagTop);
					String [] R = Segment.split(",");
					path.quadTo(Float.parseFloat(R[14]), Float.parseFloat(R[15]), Float.parseFloat(R[12]), Float.parseFloat(R[13]));
					path.quadTo(Float.parseFloat(R[10]), Float.parseFloat(R[11]), Float.parseFloat(R[8]), Float.parseFloat(R[9]));
					path.quadTo(Float.parseFloat(R[6]), Float.parseFloat(R[7]), Float.parseFloat(R[4]), Float.parseFloat(R[5]));
					path.quadTo(Float.parseFloat(R[2]), Float.parseFloat(R[3]), Float.parseFloat(R[0]), Float.parseFloat(R[1]));
					
				} else {
					path.lineTo(pw*column, ph*row-ph); // top-right
				}
			}
		}

		cv.drawPath(path, paint);
		return bmOverlay;
	}
	
	// piece bounds, with a quarter-piece margin for the tabs
	
	public int top(int row, int column) {
		// Row 1 starts at 0. Other rows start a quarter-cell above the cell: ph=80, row 3 gives
		// 160-20=140. column is not used.
		int val;
		val = (row == 1) ? 0 : (int)(ph*row-ph-(ph*(1f/4f)));
		return(val);
	}

	// parsable: [row]_[column]
	public int top(String parsable) {
		int val;
		// Only the row part of "row_column" is read, and a non-numeric part throws
		// NumberFormatException.
		int row = Integer.parseInt(parsable.split("_")[0]); // string.split specifies [delimiter].
		val = (row == 1) ? 0 : (int)(ph*row-ph-(ph*(1f/4f)));
		return(val);
	}
	
	public int bottom(int row, int column) {
		int val;
		// The last row reaches mHeight. Other rows
		// add a quarter-cell below.
		val = (row == mRows) ? mHeight : (int)(ph*row+(ph*(1f/4f)));
		return(val);
	}
	
	public int left(int row, int column) {
		int val;
		// Column 1 starts at 0. Others start a quarter-cell left: pw=100, column 3 gives
		// 200-25=175.
		val = (column == 1) ? 0 : (int)(pw*column-pw-(pw*(1f/4f)));
		return(val);
	}

	// parsable: [row]_[column]
	public int left(String parsable) {
		int val;
		// A string without "_" throws ArrayIndexOutOfBoundsException here.
		int column = Integer.parseInt(parsable.split("_")[1]); // string.split specifies [delimiter].
		val = (column == 1) ? 0 : (int)(pw*column-pw-(pw*(1f/4f)));
		return(val);
	}
	
	public int right(int row, int column) {
		int val;
		// The last column reaches mWidth. Others
		// add a quarter-cell to the right.
		val = (column == mColumns) ? mWidth : (int)(pw*column+(pw*(1f/4f)));
		return(val);
	}
	
}
