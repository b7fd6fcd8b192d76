package com.appspot.mobile_results.dropinbucket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.HashMap;

/**
 * Builds jigsaw shapes over a mWidth x mHeight scene split into mRows x mColumns cells, numbered
 * from 1. Each cell stores only its own right and bottom edge. A piece takes its left and top
 * edges from its neighbours' stored curves, so touching pieces share one curve and interlock.
 */
public class PuzzleOutline {
    //Application Context
    Context mContext;
    //Data Class
    Data data = new Data();
    //Full image bitmap
    Bitmap mScene;
    //Puzzle width
    int mWidth;
    //Puzzle height
    int mHeight;
    //Puzzle rows
    int mRows;
    //Puzzle columns
    int mColumns;
    //mWidth/Columns
    float pw;
    //mHeight/Rows
    float ph;

    /*
     * Strings containing outline points for the puzzle pieces
     * keyed "row,column" followed by r (right curve) or b (bottom curve)
     */
    HashMap<String, String> mHM_puzzle_outline_points;

    /**
     * Constructor sets initial parameters
     *
     * @param context Application context
     * @param width   puzzle image width
     * @param height  puzzle image height
     * @param rows    puzzle rows
     * @param columns puzzle columns
     * @param scene   final puzzle scene Bitmap
     */
    public PuzzleOutline(Context context, int width, int height, int rows, int columns, Bitmap scene) {
        mContext = context;
        mScene = scene;
        mWidth = width;
        mHeight = height;
        mRows = rows;
        mColumns = columns;
        //Float division
        pw = (float) mWidth / columns;
        // 1000 px over 3 columns gives pw 333.33, so the last column ends at mWidth. Zero rows or
        // columns give an infinite size.
        ph = (float) mHeight / rows;
        // Built once here. Every later draw_piece and puzzle_outline call must read these same
        // curves, or neighbouring pieces would no longer fit.
        mHM_puzzle_outline_points = puzzle_outline_points(rows, columns);
    }

    /**
     * Calculates the points of each curve in the puzzle piece
     *
     * @return List of key-value items including outline points
     */
    //Create a list of all the outline points
    public HashMap<String, String> puzzle_outline_points(int rows, int columns) {
        //Hash map to store strings of points
        HashMap<String, String> hm = new HashMap<String, String>();

        // Curves are generated for every cell, including the last column and row. The draw code
        // uses straight lines there and does not read those entries.
        for (int r = 1; r <= rows; r++) {

            for (int c = 1; c <= columns; c++) {

                //'R' and 'B' curves have starting and end point co-ordinates in common with adjacent curves so start at
                //top-right corner of the piece and have a right 'R' and bottom 'B' curve finished at each point
                float startX = pw * c;
                // Top-right corner of cell (r,c). With pw 100 and ph 80, cell 2,3 starts at
                // (300,80), and its right edge ends at (300,160).
                float startY = ph * r - ph;

                float endX = startX;
                float endY = startY + ph;

                //A
                float Ax = startX + data.rfint((int) (pw * 0.0625f), (int) (pw * 0.125f));
                // Right-edge points lie to the right of startX, so the tab reaches into the next
                // column. With pw 100, A is 6 to 12 px out, B 18 to 25, C 6 to 12. The bounds
                // passed to data.rfint are truncated to int, so 6.25 becomes 6.
                float Ay = startY + data.rfint((int) (ph * 0.25f), (int) (ph * 0.375f));

                //B
                float Bx = startX + data.rfint((int) (pw * 0.1875f), (int) (pw * 0.25f));
                // B reaches at most a quarter of pw past the edge. left() and right() rely on that
                // quarter margin when cropping.
                float By = startY + data.rfint((int) (ph * 0.4375f), (int) (ph * 0.5625f));

                //C
                float Cx = startX + data.rfint((int) (pw * 0.0625f), (int) (pw * 0.125f));
                float Cy = startY + data.rfint((int) (ph * 0.625f), (int) (ph * 0.75f));

                //Control points for curves
                float c1x = data.rfint(((int) (startX - pw * 0.0625f)), (int) (startX));
                // The first and last control points stay on or within pw/16 to the left of the
                // edge line.
                float c1y = data.rfint(((int) (Ay)), (int) (Cy));

                float c2x = data.rfint(((int) Ax), (int) Bx);
                float c2y = data.rfint(((int) startY), (int) Ay);

                float c3x = data.rfint(((int) Cx), (int) Bx);
                float c3y = data.rfint(((int) Cy), (int) endY);

                float c4x = data.rfint(((int) (endX - pw * 0.0625f)), (int) (endX));
                float c4y = data.rfint(((int) Ay), (int) Cy);

                String hmTag = Integer.toString(r) + "," + Integer.toString(c) + "r";
                // 18 comma-separated floats: start (0,1), then control/end pairs c1,A (2-5), c2,B
                // (6-9), c3,C (10-13) and c4,end (14-17). The drawing code indexes these exact
                // positions.
                String hmValue = startX + "," + startY + "," + c1x + "," + c1y + "," + Ax + "," + Ay + "," + c2x + "," + c2y + "," + Bx + "," + By + "," + c3x + "," + c3y + "," + Cx + "," + Cy + "," + c4x + "," + c4y + "," + endX + "," + endY;
                //Put 'right' curve in hashmap with key tag above
                hm.put(hmTag, hmValue);

                // Store end point of the right curve as new start for the bottom curve
                startX = endX;
                // The bottom edge starts where the right edge ended, at the bottom-right corner,
                // so a piece's path continues without a new moveTo.
                startY = endY;
                //Bottom curve ends one piece width to the left
                endX = startX - pw;

                //A
                Ax = endX + data.rfint((int) (pw * 0.625f), (int) (pw * 0.75f));
                // Offsets are measured from the left end (endX) and downward from startY, so the
                // bottom tab reaches into the next row by at most ph/4, at By.
                Ay = startY + data.rfint((int) (ph * 0.0625f), (int) (ph * 0.125f));

                //B
                Bx = endX + data.rfint((int) (pw * 0.4375f), (int) (pw * 0.5625f));
                By = startY + data.rfint((int) (ph * 0.1875f), (int) (ph * 0.25f));

                //C
                Cx = endX + data.rfint((int) (pw * 0.25f), (int) (pw * 0.375f));
                Cy = startY + data.rfint((int) (ph * 0.0625f), (int) (ph * 0.125f));

                //Control points for anti-clockwise curves
                c1x = data.rfint(((int) Cx), (int) (Ax));
                // The first and last control points sit on or up to ph/16 above the edge line.
                c1y = data.rfint(((int) (startY - ph * 0.0625f)), (int) (startY));

                c2x = data.rfint(((int) Ax), (int) (startX));
                c2y = data.rfint(((int) (Ay)), (int) By);

                c3x = data.rfint(((int) endX), (int) Cx);
                c3y = data.rfint(((int) Cy), (int) By);

                c4x = data.rfint(((int) Cx), (int) Ax);
                c4y = data.rfint(((int) (startY - ph * 0.0625f)), (int) (startY));

                hmTag = Integer.toString(r) + "," + Integer.toString(c) + "b";
                // Same 18-value layout as the right edge, running from right to left.
                hmValue = startX + "," + startY + "," + c1x + "," + c1y + "," + Ax + "," + Ay + "," + c2x + "," + c2y + "," + Bx + "," + By + "," + c3x + "," + c3y + "," + Cx + "," + Cy + "," + c4x + "," + c4y + "," + endX + "," + endY;
                //Put bottom curve in hashmap with key tag above
                hm.put(hmTag, hmValue);
            }
        }
        //Return filled hash map
        return hm;
    }

    /**
     * Draw puzzle piece bitmap at given row and column
     *
     * @param row int puzzle row for piece
     * @param column int puzzle column for piece
     * @return Bitmap for piece
     */
    public Bitmap draw_piece(int row, int column) {
        //Instance bitmap
        Bitmap res;
        // ARGB_8888 keeps alpha. The path is filled with the default opaque paint, then SRC_IN
        // draws the scene only where that fill is, leaving everything else transparent. The scene
        // is drawn unscaled at 0,0, so it must use the same mWidth x mHeight coordinates.
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        //Create a bitmap based on width and height
        Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, conf); // this creates a MUTABLE bitmap
        //Instance canvas
        Canvas cv = new Canvas(bmp);
        //Create Path from points
        Path path = new Path();
        //Instance paint
        Paint paint = new Paint();
        //Strings for the outline components
        String tag_r = row + "," + column + "r";
        String tag_b = row + "," + column + "b";
        String tag_lr = row + "," + (column - 1) + "r";
        // The left and top edges are the neighbours' right and bottom curves, read from the same
        // map entries, so both pieces follow one line. row and column are expected to be 1-based
        // and inside the grid.
        String tag_tb = (row - 1) + "," + column + "b";
        //Get right edge points
        if (column < mColumns && mHM_puzzle_outline_points.containsKey(tag_r)) {
            // Only inner right edges curve; the last column gets a straight line at pw*column.
            String curve = mHM_puzzle_outline_points.get(tag_r);
            //Start a string array
            String[] sa = curve.split(",");
            //Start at top right recorded point
            path.moveTo(Float.parseFloat(sa[0]), Float.parseFloat(sa[1]));
            //Curve to next point
            path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
            // Each quadTo takes a control point and then an end point: c1 to A, c2 to B, c3 to C,
            // c4 to end.
            path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
            path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
            path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[16]), Float.parseFloat(sa[17]));
            //Check for edge piece
        } else {
            //Start at top right point
            path.moveTo(pw * column, ph * row - ph);
            //Line to bottom right point
            path.lineTo(pw * column, ph * row);
        }
        //Get bottom edge points
        if (row < mRows && mHM_puzzle_outline_points.containsKey(tag_b)) {
            // No moveTo is needed: the bottom curve's stored start equals the current point,
            // whether the right edge was curved or straight.
            String curve = mHM_puzzle_outline_points.get(tag_b);
            //Start a string array
            String[] sa = curve.split(",");
            //Curve to next point
            path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
            path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
            path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
            path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[16]), Float.parseFloat(sa[17]));
        } else {
            //Line to bottom left point
            path.lineTo(pw * column - pw, ph * row);
        }
        //Get left edge points from right of piece to the immediate left
        if (column != 1 && mHM_puzzle_outline_points.containsKey(tag_lr)) {
            // Walked backwards from its end. Keeping each segment's control point and swapping its
            // ends retraces the same curve, so this edge matches the neighbour's exactly.
            String curve = mHM_puzzle_outline_points.get(tag_lr);
            //Start a string array
            String[] sa = curve.split(",");
            //Curve backwards to top left point do this by counting down from last entry to first
            path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
            path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
            path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
            path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[0]), Float.parseFloat(sa[1]));
        } else {
            //Line to top left point
            path.lineTo(pw * column - pw, ph * row - ph);
        }
        //Get top edge of puzzle piece from bottom bound of piece above
        if (row != 1 && mHM_puzzle_outline_points.containsKey(tag_tb)) {
            // The current point is the top-left corner, where the bottom curve of the piece above
            // ends. Reversing that curve closes the shape at the top-right corner.
            String curve = mHM_puzzle_outline_points.get(tag_tb);
            //Start a string array
            String[] sa = curve.split(",");
            //Curve backwards to top right point do this by counting down from last entry to first
            path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
            path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
            path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
            path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[0]), Float.parseFloat(sa[1]));
        } else {
            //Line back to top right point
            path.lineTo(pw *  column, ph * row - ph);
        }
        //Draw the piece shape
        cv.drawPath(path, paint);
        //Set the draw styling for the puzzle piece
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //draw image inside the shape, which is cropped by the shape already
        //Draw full-scene bitmap to work bitmap canvas
        cv.drawBitmap(mScene, 0f, 0f, paint);
        //Instance resulting piece sized bitmap
        res = Bitmap.createBitmap(bmp, left(row, column), top(row, column), right(row, column) - left(row, column), bottom(row, column) - top(row, column));
        //Return result

        return res;
    }



    /**
     * Draw puzzle outline for jigsaw pieces to sketch out puzzle pieces
     *
     * @return puzzle outline Bitmap
     */
    public Bitmap puzzle_outline() {
        //Instance bitmap
        Bitmap res;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
        //Create a bitmap based on width and height
        Bitmap bmp = Bitmap.createBitmap(mWidth, mHeight, conf); // this creates a MUTABLE bitmap
        //Instance canvas
        Canvas cv = new Canvas(bmp);
        //Instance new path set points
        Path path = new Path();
        Paint paint = new Paint();
        //Set stroke size according to amount of rows
        if (mRows < 4) {
            // Stroke width shrinks as rows grow: fewer than 4 rows gives 3 px, 4 or 5 rows gives 2
            // px, and 6 or more gives 1 px.
            paint.setStrokeWidth(3);
        } else if (mRows < 6) {
            paint.setStrokeWidth(2);
        } else {
            paint.setStrokeWidth(1);
        }
        //Draw only the outline
        paint.setStyle(Paint.Style.STROKE);
        //Loop through board to create outline
        for (int r = 0; r <= mRows; r++) {
            // Everything goes into one Path that is stroked once after the loops. Each curved
            // right edge starts a new subpath with moveTo. Shared edges are traced by both
            // neighbours along identical curves, so the strokes overlap exactly.
            for (int c = 0; c <= mColumns; c++) {
                //Strings for the outline components
                String tag_r = r + "," + c + "r";
                String tag_b = r + "," + c + "b";
                String tag_lr = r + "," + (c - 1) + "r";
                String tag_tb = (r - 1) + "," + c + "b";

                //Check if not an outside edge
                if (c < mColumns && mHM_puzzle_outline_points.containsKey(tag_r)) {
                    //Get curve right points
                    String curve = mHM_puzzle_outline_points.get(tag_r);
                    //Start a string array
                    String[] sa = curve.split(",");
                    //Start at top right recorded point
                    path.moveTo(Float.parseFloat(sa[0]), Float.parseFloat(sa[1]));
                    //Curve to next point
                    path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
                    path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
                    path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
                    path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[16]), Float.parseFloat(sa[17]));
                } else {
                    //Top right point
                    path.moveTo(pw * c, ph * r - ph);
                    //Line to next point
                    path.lineTo(pw * c, ph * r);
                }
                //Check if not an outside edge
                if (r < mRows && mHM_puzzle_outline_points.containsKey(tag_b)) {
                    //Get curve bottom points
                    String curve = mHM_puzzle_outline_points.get(tag_b);
                    //Start a string array
                    String[] sa = curve.split(",");
                    //Curve to next point
                    path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
                    path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
                    path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
                    path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[16]), Float.parseFloat(sa[17]));
                } else {
                    //Line to bottom left point
                    path.lineTo(pw * c - pw, ph * r);
                }
                //Check if not an outside edge
                if (c != 1 && mHM_puzzle_outline_points.containsKey(tag_lr)) {
                    //Get curve left points from the neighbour to the immediate left
                    String curve = mHM_puzzle_outline_points.get(tag_lr);
                    //Start a string array
                    String[] sa = curve.split(",");
                    //Curve backwards to top left point do this by counting down from last entry to first
                    path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
                    path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
                    path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
                    path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[0]), Float.parseFloat(sa[1]));
                } else {
                    //Top left point
                    path.lineTo(pw * c - pw, ph * r - ph);
                }
                //Check if not an outside edge
                if (r != 1 && mHM_puzzle_outline_points.containsKey(tag_tb)) {
                    //Get curve top points from the neighbour above
                    String curve = mHM_puzzle_outline_points.get(tag_tb);
                    //Start a string array
                    String[] sa = curve.split(",");
                    //Curve backwards to top right point do this by counting down from last entry to first
                    path.quadTo(Float.parseFloat(sa[14]), Float.parseFloat(sa[15]), Float.parseFloat(sa[12]), Float.parseFloat(sa[13]));
                    path.quadTo(Float.parseFloat(sa[10]), Float.parseFloat(sa[11]), Float.parseFloat(sa[8]), Float.parseFloat(sa[9]));
                    path.quadTo(Float.parseFloat(sa[6]), Float.parseFloat(sa[7]), Float.parseFloat(sa[4]), Float.parseFloat(sa[5]));
                    path.quadTo(Float.parseFloat(sa[2]), Float.parseFloat(sa[3]), Float.parseFloat(sa[0]), Float.parseFloat(sa[1]));
                } else {
                    //Top right point
                    path.lineTo(pw * c, ph * r - ph);
                }
            }
        }
        //Draw path
        cv.drawPath(path, paint);
        //Result is the bitmap after all these transformations
        res = bmp;
        //Return result
        return res;
    }

    /**
     * Helper function calculates actual top position for puzzle bitmap
     *
     * @param row   int puzzle row
     * @param column int puzzle column
     * @return int top position
     */
    public int top(int row, int column) {
        //Instance result
        int res;
        //Default top
        int top = 0;
        //check for edge piece
        if (row == 1) {
            //Default position leave at 0 for top edge pieces
        } else {
            //Set by height and amount of rows and columns
            top = (int) ((ph * row - ph) - (ph * 0.25f));
        }
        //Set result
        res = top;
        //Return result
        return res;
    }

    /**
     * Helper function calculates actual top position for puzzle bitmap
     *
     * @param position String "row_column"
     * @return int top position
     */
    public int top(String position) {
        //Instance result
        int res;
        //Default top
        int top = 0;
        //String to hold row
        String row;
        //Start a string array converted from string
        String[] sa = position.split("_");
        //Set row
        row = sa[0];
        //check for edge piece
        if (Integer.parseInt(row) == 1) {
            //Default position leave at 0 for top edge pieces
        } else {
            //Set by height and amount of rows and columns
            top = (int) ((ph * Integer.parseInt(row) - ph) - (ph * 0.25f));
        }
        //Set result
        res = top;
        //Return result
        return res;
    }

    /**
     * Helper function calculates actual bottom position for puzzle bitmap
     *
     * @param row   int puzzle row
     * @param column int puzzle column
     * @return int bottom position
     */
    public int bottom(int row, int column) {
        //Instance result
        int res;
        //Default bottom
        int bottom = 0;
        //check for edge piece
        if (row == mRows) {
            //Bottom edge pieces end at the image height
            bottom = (int) mHeight;
        } else {
            //Set by height and amount of rows and columns
            bottom = (int) (ph * row + (ph * 0.25f));
        }
        //Set result
        res = bottom;
        //Return result
        return res;
    }

    /**
     * Helper function calculates actual left position for puzzle bitmap
     *
     * @param row   int puzzle row
     * @param column int puzzle row column
     * @return int left position
     */
    public int left(int row, int column) {
        //Instance result
        int res;
        //Default left
        int left = 0;
        //check for edge piece
        if (column == 1) {
            //Default position leave at 0 for left edge pieces
        } else {
            // Crop box for a piece: the cell widened by a quarter cell on each inner side to hold
            // the tabs, which are at most pw/4 or ph/4 deep. Outer edges clamp to 0 and to mWidth
            // or mHeight. With pw 100 and column 3 of 5, left is 175, right is 325 and the width
            // is 150. The box always stays inside the work bitmap, as Bitmap.createBitmap
            // requires.
            left = (int) ((pw * column - pw) - (pw * 0.25f));
        }
        //Set result
        res = left;
        //Return result
        return res;
    }

    /**
     * Helper function calculates actual left position for puzzle bitmap
     *
     * @param position String "row_column"
     * @return int left position
     */
    public int left(String position) {
        //Instance result
        int res;
        //Default left
        int left = 0;
        //Start a string array converted from string
        String[] sa = position.split("_");
        //check for edge piece
        if (Integer.parseInt(sa[1]) == 1) {
            //Default position leave at 0 for left edge pieces
        } else {
            // position is "row_column" split on an underscore, unlike the comma-separated map
            // keys, and only the column part is used here. A value without an underscore or with
            // non-numeric parts throws.
            left = (int) ((pw * Integer.parseInt(sa[1]) - pw) - (pw * 0.25f));
        }
        //Set result
        res = left;
        //Return result
        return res;
    }

    /**
     * Helper function calculates actual right position for puzzle bitmap
     *
     * @param row   int puzzle row
     * @param column int puzzle row column
     * @return int right position
     */
    public int right(int row, int column) {
        //Instance result
        int res;
        //Default right
        int right = 0;
        //check for edge piece
        if (column == mColumns) {
            //Right edge pieces end at the image width
            right = (int) mWidth;
        } else {
            //Set by width and amount of rows and columns
            right = (int) (pw * column + (pw * 0.25f));
        }
        //Set result
        res = right;
        //Return result
        return res;
    }
}
