/*
 * Shows the subway map bitmap in a matrix-scaled ImageView that can be dragged with one finger and
 * pinch-zoomed with two, and opens SubwayShow when a tap lands on a station. onTouch changes the
 * shared matrix according to the gesture state (mode, start, mid, oldDist, savedMatrix).
 * matrixTurning then clamps the matrix and copies its values into value, which the next touch uses
 * to turn screen coordinates back into map coordinates. savedMatrix2 keeps the last accepted
 * matrix so an over-zoom can be rolled back. Each station is one index into stations_x and
 * stations_y.
 */
package yearn.app.fun.subway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SubwayLinemap extends Activity implements View.OnTouchListener {

    /**
     * Gesture modes for onTouch: DRAG after one finger goes down, ZOOM after a second finger goes
     * down more than 10 from the first, NONE after a finger lifts.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;

    RelativeLayout rl;
    RelativeLayout.LayoutParams rp;
    int mode = NONE;
    int height;
    int width;

    String TAG = "ZoomOutActivity";
    private static final int WIDTH = 0;
    private static final int HEIGHT = 1;
    private static final boolean D = false;
    ImageView point;
    ImageView popup2;
    ImageView popup1;

    Bitmap bitmapPoint;
    Bitmap bitmapPopup1;
    Bitmap bitmapPopup2;

    LinearLayout ll;
    LinearLayout ll2;
    LinearLayout.LayoutParams lp;
    LinearLayout.LayoutParams lp1;
    LinearLayout.LayoutParams lp2;

    /**
     * matrix is the live image matrix, and savedMatrix is its snapshot at gesture start, so each
     * move rebuilds from the snapshot instead of adding up changes.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Last matrix accepted by matrixTurning, used to undo a zoom past 3x.
     */
    Matrix savedMatrix2 = new Matrix();
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;

    private boolean isInit = false;
    /**
     * Values of the corrected matrix, written by matrixTurning and read by the next onTouch to map
     * touches back onto the image.
     */
    private float value[] = new float[9];
    private float[] savedValue = new float[9];

    // Station positions in map image coordinates; the index is the station id.
    private int stations_x[] = {418,476,525,578,624,670,723,786,836,866,889,919,944,963,983,1002,1023,1048,1115,1188,1250,1306,1354,1407,1462,1515,1557,1604,1699,1781,

			173,245,297,347,393,
			432,476,532,592,657,706,766,841,
			899,963,1038,1116,1225,1308,1386,1435,1488,
			1530,1591,1648,

			1682};

    
    /**
     * Same order as stations_x, so index i of both arrays gives one station.
     */
    private int stations_y[] =  {878,829,788,745,705,667,624,613,605,546,499,441,393,357,316,278,240,192,169,

			145,126,157,184,215,
			245,275,300,326,
			310,297,256,231,265,
			297,327,357,388,426,407,384,364,
			348,347,352,357,407,457,474,485,497,
			544,
			596,637,647,657,708};
     
     private boolean select_stations = false; 
     private boolean showview = false;
     
     Bitmap bitmapOrg = null;
     float newDist;

    SubwayLinemap view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // Screen size is stored here, but matrixTurning clamps against the ImageView's own size.
        width = display.getWidth();
        height = display.getHeight();
      
        inDisplay();
    }

    private void inDisplay() {

        rl = (RelativeLayout) findViewById(R.id.rllayout);
        ll = new LinearLayout(this);
        ll2 = new LinearLayout(this);

        ImageView imageView = new ImageView(this);
        bitmapOrg = BitmapFactory.decodeResource(getResources(), R.drawable.subway);
        imageView.setImageBitmap(bitmapOrg);

        rl.addView(imageView);
        imageView.setOnTouchListener(this);
        // MATRIX scale type makes the view draw the bitmap through setImageMatrix, which onTouch
        // sets after every event.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

    }

    @Override
    public boolean onTouch(View imageView, MotionEvent rawEvent) {
        ImageView view = (ImageView) imageView;
        
        // Touch position converted back into map image coordinates.
        float x = rawEvent.getX() / value[Matrix.MSCALE_X] - value[Matrix.MTRANS_X] / value[Matrix.MSCALE_X];
        float y = rawEvent.getY() / value[Matrix.MSCALE_Y] - value[Matrix.MTRANS_Y] / value[Matrix.MSCALE_Y];
       
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {

        case MotionEvent.ACTION_DOWN:
            savedMatrix.set(matrix);
            start.set(rawEvent.getX(), rawEvent.getY());
            Log.d(TAG, "mode=DRAG");
            mode = DRAG;
          break;
        case MotionEvent.ACTION_POINTER_DOWN:
            oldDist = spacing(rawEvent);
            Log.d(TAG, "oldDist=" + oldDist);
            // Fingers 10 or less apart do not start a zoom, so a tiny starting distance can't turn
            // into a huge scale ratio later.
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint(mid, rawEvent);
                mode = ZOOM;
                Log.d(TAG, "mode=ZOOM");
            }
            break;
        case MotionEvent.ACTION_UP:
        	Log.e(TAG," 클릭"+x+", "+y);
        	
            lp = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll2.setOrientation(LinearLayout.VERTICAL);
            
            // Open the station view when the tap lands within 15px of a station.
            for(int i=0; i<stations_x.length; i++){
            	final int x_next = 15;
            	final int x_before = -15;
            	float Max_x = stations_x[i] + x_next;
            	float Min_x = stations_x[i] + x_before;
            
            	// Map-coordinate box test, strict on both sides, so a tap exactly 15 from a
            	// station misses.
            	if(x < Max_x && x > Min_x){
            			float Max_y = stations_y[i] + x_next;
            			float Min_y = stations_y[i] + x_before;
            			Log.e(TAG,"mode=배율 xy"+value[Matrix.MSCALE_X]+", "+ value[Matrix.MSCALE_Y]);
            			if(y < Max_y && y > Min_y){
            				Log.e(TAG," 클릭 성공 ::: 클릭 :"+x+ ", " + y);
            				Log.e(TAG," 클릭 성공 ::: x :"+i+" y :"+i);

            				// The station position is mapped forward to screen pixels, then moved
            				// 16 left and 32 up before it is sent.
            				float point_x = (stations_x[i] * value[Matrix.MSCALE_X] + value[Matrix.MTRANS_X] ) - 16;
            				float point_y = (stations_y[i] * value[Matrix.MSCALE_Y] + value[Matrix.MTRANS_Y] ) - 32; 
                		
            				Log.e(TAG,"mode=배율 xy"+value[Matrix.MSCALE_X] +"이동위치 :  "+ value[Matrix.MTRANS_X]+", "+value[Matrix.MTRANS_Y]);
            				Log.e(TAG,"mode=스크린 값 : "+point_x+", "+point_y);

            				Bundle bundle = new Bundle();
            				bundle.putSerializable("x", point_x);
            				bundle.putSerializable("y", point_y);
            				// The station index goes out as stations_name, next to the x and y
            				// screen position.
            				bundle.putSerializable("stations_name", i);
            	          
            				Intent senIntent = new Intent(this, SubwayShow.class);
            				senIntent.putExtras(bundle);
            				senIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            				startActivity(senIntent);
            				// Leaves the for loop, not the switch, so only the first matching
            				// station opens.
            				break;
            		}
            	}
            }
            	// Lifting the last finger ends the gesture whether or not a station matched.
            	mode = NONE;
                Log.d(TAG, "mode=NONE");
                
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Dropping to NONE when one of two fingers lifts keeps the remaining finger from
            // dragging from the old start point.
            mode = NONE;
            Log.d(TAG, "mode=NONE");
           
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == DRAG) {

                // Rebuilding from the gesture-start snapshot and translating by the total
                // displacement since ACTION_DOWN avoids drift from summing small per-event steps.
                matrix.set(savedMatrix);
                matrix.postTranslate(rawEvent.getX() - start.x,
                        rawEvent.getY() - start.y);

            }
            else if (mode == ZOOM) {
               
                float newDist = spacing(rawEvent);
                Log.d(TAG, "newDist=" + newDist);

                if (newDist > 10f) {
                    matrix.set(savedMatrix);
                    float scale;
                    // Scale is relative to the pinch start: fingers going from 100 apart to 150
                    // apart give 1.5 about the midpoint.
                    scale = (newDist / oldDist);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }

            }
            break;
        }

        // Every event, down and up included, passes through the clamp before the view is redrawn.
        matrixTurning(matrix, view);
        view.setImageMatrix(matrix);
        
        return true;
    }

    private float spacing(MotionEvent event) {

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Dividing by 2 inside the root scales every distance by the same factor, so the zoom
        // ratio newDist / oldDist is unchanged, and only the 10 threshold sees the smaller number.
        return (float) Math.sqrt((x * x + y * y) / 2);
    }

    private void midPoint(PointF point, MotionEvent event) {

        // Midpoint of the first two pointers, used as the fixed point of the pinch scale.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    
    // Keeps the map inside the view, limits zoom to 3x and centers it when smaller than the view.
    private void matrixTurning(Matrix matrix, ImageView imageView) {

        matrix.getValues(value);
        // savedValue holds the previously accepted matrix for the over-zoom rollback below.
        savedMatrix2.getValues(savedValue);

        int targetX = imageView.getWidth();
        int targetY = imageView.getHeight();

        Drawable d = imageView.getDrawable();
        if (d == null) {
            // Without a drawable there is no size to clamp against, so the matrix is neither
            // changed nor recorded.
            return;
        }
        int drawableX = d.getIntrinsicWidth();
        int drawableY = d.getIntrinsicHeight();

        
        // Scaled image size, e.g. 1800 wide at scale 0.5 gives 900.
        int paddingX = (int) (value[Matrix.MSCALE_X] * drawableX);
        int paddingY = (int) (value[Matrix.MSCALE_Y] * drawableY);

        // Translation is kept between targetX - paddingX and 0 so the image edge never leaves the
        // view: with a 480 view and a 900 image, x stays in -420..0. For a narrower image the
        // check against 0 wins, and the centering below resets it.
        if (value[Matrix.MTRANS_X] < (targetX - paddingX)) {
            value[Matrix.MTRANS_X] = targetX - paddingX;
        }

        if (value[Matrix.MTRANS_Y] < (targetY - paddingY)) {
            value[Matrix.MTRANS_Y] = targetY - paddingY;
        }
        if (value[Matrix.MTRANS_X] > 0) {
            value[Matrix.MTRANS_X] = 0;
        }

        if (value[Matrix.MTRANS_Y] > 0) {
            value[Matrix.MTRANS_Y] = 0;
        }

        // Past 3x on either axis, scale and translation revert to the last accepted matrix, so
        // zooming stops there.
        if (value[Matrix.MSCALE_X] > 3 || value[Matrix.MSCALE_Y] > 3) {
            value[Matrix.MSCALE_X] = savedValue[Matrix.MSCALE_X];
            value[Matrix.MSCALE_Y] = savedValue[Matrix.MSCALE_Y];
            value[Matrix.MTRANS_X] = savedValue[Matrix.MTRANS_X];
            value[Matrix.MTRANS_Y] = savedValue[Matrix.MTRANS_Y];
        }

        

        // When the bitmap is larger than the view but has been zoomed out to smaller than it on
        // both axes, the scale is reset to fit.
        if (drawableX > targetX && drawableY > targetY && paddingX < targetX
                && paddingY < targetY) {

            int vertical = 0;
            // The longer side picks the fitting axis: a wider bitmap fits the view width, and a
            // taller one fits the view height.
            if (drawableX < drawableY) {
                vertical = 1;
            }

           
            if (vertical == 0) {
                value[Matrix.MSCALE_X] = value[Matrix.MSCALE_Y] = (float) targetX
                        / drawableX;
            }
            if (vertical == 1) {
                value[Matrix.MSCALE_X] = value[Matrix.MSCALE_Y] = (float) targetY
                        / drawableY;
            }

        
            paddingX = (int) (drawableX * value[Matrix.MSCALE_X]);
            paddingY = (int) (drawableY * value[Matrix.MSCALE_Y]);

            // If fitting one axis makes the other overflow, the scale is redone from the
            // overflowing axis so both fit.
            if (paddingX > targetX) {
                value[Matrix.MSCALE_X] = value[Matrix.MSCALE_Y] = (float) targetX
                        / drawableX;
            }

            if (paddingY > targetY) {
                value[Matrix.MSCALE_X] = value[Matrix.MSCALE_Y] = (float) targetY
                        / drawableY;
            }
        }

        // Sizes are recomputed because the scale may have changed above.
        paddingX = (int) (drawableX * value[Matrix.MSCALE_X]);
        paddingY = (int) (drawableY * value[Matrix.MSCALE_Y]);

        if (paddingX < targetX) {
            // An axis smaller than the view is centered: a 360 image in a 480 view gets
            // translation 60.
            value[Matrix.MTRANS_X] = (targetX / 2.0f) - (paddingX / 2.0f);
        }

        if (paddingY < targetY) {
            value[Matrix.MTRANS_Y] = (targetY / 2.0f) - (paddingY / 2.0f);
        }


        matrix.setValues(value);
        // Recording the result makes it the rollback point for the next over-zoom.
        savedMatrix2.set(matrix);

    }
}
