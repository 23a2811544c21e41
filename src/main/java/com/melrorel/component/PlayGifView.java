/*
 * Plays an animated GIF from a raw resource with android.graphics.Movie. setImageResource decodes
 * the stream and requests a layout; onLayout computes the scale and offset for the view size;
 * onDraw picks the frame from elapsed time and schedules another frame about every 20ms while a
 * movie is loaded.
 */
package com.melrorel.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PlayGifView extends View {
    /**
     * Used when the movie reports a duration of 0.
     */
    private static final int DEFAULT_MOVIEW_DURATION = 1000;

    private int mMovieResourceId;
    private Movie mMovie;

    private long mMovieStart = 0;
    private int mCurrentAnimationTime = 0;

    @SuppressLint("NewApi")
    public PlayGifView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	// Puts the view on a software layer, available from API 11.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
    }
    
    float sx, sy;
    
    float scale = 1.0f;
    float tx = 0.0f;
    float ty = 0.0f;
    
    public void setImageResource(int mvId) {
       	mMovieResourceId = mvId;
       	InputStream is = getResources().openRawResource(mMovieResourceId);
       	try {
       		// decodeStream can return null, in which case onDraw draws nothing; the stream is
       		// closed in either case.
       		mMovie = Movie.decodeStream(is);
       	} finally {
       		try {
       			is.close();
       		} catch (IOException e) {
       			// Nothing more to release.
       		}
       	}
       	requestLayout();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	
    	super.onLayout(changed, left, top, right, bottom);
    	if(mMovie != null) {
    		// Each axis is scaled separately to fill the view: a 100x50 GIF in a 300x300 view
    		// gives sx 3 and sy 6.
    		sx = getWidth() / (float)mMovie.width();
        	sy = getHeight() / (float)mMovie.height();
        	scale = Math.min(sx, sy);
        	tx = (getWidth() - (mMovie.width() * sx)) / 2;
        	ty = (getHeight() - (mMovie.height() * sy)) / 2;
    	}
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
        if (mMovie != null) {   	
            updateAnimtionTime();
            drawGif(canvas);
            // 1000/50 is 20ms, about 50 frames a second.
            postInvalidateDelayed(1000/50);
        } 
    }
    
    private void updateAnimtionTime() {
        long now = SystemClock.uptimeMillis();

        // The start time is set on the first drawn frame and never reset, so a new movie keeps the
        // same clock.
        if (mMovieStart == 0) { 
            mMovieStart = now;
        }
        
        int dur = mMovie.duration();
        
        if (dur == 0) {
            dur = DEFAULT_MOVIEW_DURATION;
        }
        
        // The elapsed time loops over the duration: with a duration of 1200 and 2500ms elapsed,
        // the frame time is 100.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }

    private void drawGif(Canvas canvas) {
    	// Saved and restored so the translate and scale apply only to the movie.
    	canvas.save();
    	
    	canvas.translate(tx, ty);
        canvas.scale(sx, sy);
        
        mMovie.setTime(mCurrentAnimationTime);
        mMovie.draw(canvas, 0, 0);
        
    	canvas.restore();
    }
}
