/*
 * Draws a five-day forecast chart: a header of weather icons, a stack of background strips
 * labelled with temperatures descending by temp_step, day and date text under the strips, and two
 * line graphs for daily highs and lows. setWeater copies the data, converting to Celsius unless
 * the setWeather preference is 0 or absent, and derives the top and bottom temperatures th and tl.
 * requestLayout then runs onMeasure, where initSize scales the strip height bgh from the
 * background drawable to the view width. startAnimation sets showTemp and a start time, and onDraw
 * reveals icons, dates and lines left to right over animDuration milliseconds by widening a clip
 * rectangle and posting redraws.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class WeaterView extends View {

	public WeaterView(Context context) {
		super(context);
		init();
	}
	public WeaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WeaterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private Drawable back=null;
	private int w=0;
	private int h=0;
	/**
	 * Height in pixels of one background strip scaled to the full view width; it is the unit for
	 * every vertical position in onDraw.
	 */
	private int bgh=0;
	/**
	 * tl and th are the lowest and highest whole temperatures of the current data; both stay 0
	 * until setWeater runs, which keeps the chart empty.
	 */
	private int tl=0;
	private int th=0;
	/**
	 * Five entries each, indexed by forecast day; setWeater fills all five.
	 */
	private float[] tmax=new float[5];
	private float[] tmin=new float[5];
	private String[] dates=new String[5];
	private Drawable[] code=new Drawable[5];
	private Paint bg_paint;
	private Paint mesh;
	private Paint pmax;
	private Paint pmin;
	private TextPaint tempPaint=null;
	private TextPaint dayName=null;
	private TextPaint datePaint=null;
	private Rect codeRect=new Rect();
	private Rect clipRect=new Rect();
	private long startAnimTime=0;
	/**
	 * Duration of the left-to-right reveal in milliseconds.
	 */
	private static final int animDuration=1000;
	private boolean showTemp=false;
	private boolean tempInF=false;
	/**
	 * Degrees covered by each background strip and label row.
	 */
	int temp_step=2;
	/**
	 * Called by every constructor and again by setWeater. Drawables load only on the first call
	 * while the paints are rebuilt each time, so a changed branding color reaches the text paints.
	 * tempInF is read last and skipped in the layout editor.
	 */
	private void init(){

		if(back==null){
			back=getResources().getDrawable(R.drawable.bgweather);

			// Default icons for the five columns until setWeater replaces them with the forecast's
			// codes.
			code[0]=getDrawableWeatherCode(113);
			code[1]=getDrawableWeatherCode(116);
			code[2]=getDrawableWeatherCode(200);
			code[3]=getDrawableWeatherCode(323);
			code[4]=getDrawableWeatherCode(338);
		}
		// Line width of 2 dp converted to pixels.
		float lw=2.0f*getResources().getDisplayMetrics().density;
		bg_paint=new Paint(Paint.ANTI_ALIAS_FLAG);
		bg_paint.setColor(0xFFFFFFFF);

		mesh=new Paint(Paint.ANTI_ALIAS_FLAG);
		mesh.setColor(0x60990000);

		pmax=new Paint(Paint.ANTI_ALIAS_FLAG);
		pmax.setColor(0xFFFC4A31);
		pmax.setStrokeWidth(lw);

		pmin=new Paint(Paint.ANTI_ALIAS_FLAG);
		pmin.setColor(0xFF16A7ED);
		pmin.setStrokeWidth(lw);
		tempPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);

		CompanionDetailRealm cdr = RealmManager.getCompanionDetail(Config.wsCompanion);
		if(cdr!=null && cdr.getBranding()!=null && cdr.getBranding().getMain_color()!=null && cdr.getBranding().getMain_color().length()>0) {
			tempPaint.setColor(Color.parseColor("#" + cdr.getBranding().getMain_color()));
		}else{
			tempPaint.setColor(getResources().getColor(R.color.c9010));
		}

		datePaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);

		if(cdr!=null && cdr.getBranding()!=null && cdr.getBranding().getMain_color()!=null && cdr.getBranding().getMain_color().length()>0) {
			datePaint.setColor(Color.parseColor("#" + cdr.getBranding().getMain_color()));
		}else {
			datePaint.setColor(getResources().getColor(R.color.c9010));
		}

		// dayName copies datePaint's color and settings; initSize later gives it a larger text
		// size.
		dayName=new TextPaint(datePaint);

		if(isInEditMode()){
			return;
		}
		// A stored 0 or a missing setWeather entry keeps Fahrenheit; any other value selects
		// Celsius.
		tempInF=getContext().getSharedPreferences("tbPreferenceswashingtondcprod",Context.MODE_PRIVATE).getInt("setWeather", 0)==0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The requested sizes are used whatever the measure mode; the height is only raised to h,
		// never lowered.
		int width=MeasureSpec.getSize(widthMeasureSpec);
		int height=MeasureSpec.getSize(heightMeasureSpec);
		initSize(width);
		if(height<h){
			height=h;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Example: a 320 by 40 px background on a 1080 px wide view gives bgh = 40*1080/320 = 135;
	 * with th 75 and tl 50, h = 135*(25+5) = 4050. When th is not above tl (no data yet), h and
	 * bgh are 0, so measurement keeps the requested height.
	 */
	protected void initSize(int wid){
		w=wid;
		if(th>tl) {
			bgh = back.getIntrinsicHeight() * w / back.getIntrinsicWidth();
			h = bgh * (th - tl+3 + 2); //2 - header area with weather icons

			tempPaint.setTextSize(0.7f * bgh);
			dayName.setTextSize(1.0f*bgh);
			datePaint.setTextSize(0.7f *bgh);

		}else{
			h=bgh=0;
		}
	}


	public void setWeater(WeatherRealmModel w){
		init();
		showTemp=false;
		for(int i=0;i<5;i++){
			// Source values are treated as Fahrenheit and converted with (F - 32) * 5 / 9 when
			// Celsius is wanted, so 50 becomes 10.
			tmax[i]=tempInF?w.getTmax(i):(w.getTmax(i)-32)*5.0f/9.0f;
			tmin[i]=tempInF?w.getTmin(i):(w.getTmin(i)-32)*5.0f/9.0f;
			dates[i]=w.getDate(i);
			// A null date becomes empty so the split in onDraw never sees null.
			if(dates[i]==null){
				dates[i]="";
			}
			code[i]=getDrawableWeatherCode(w.getCode(i));
		}

		// For positive temperatures, th rounds the highest maximum up by adding just under one and
		// truncating: 72.4 gives 73 and 75.0 stays 75. tl truncates the lowest minimum, so 50.6
		// gives 50; it starts from tmax[0] and only moves down.
		th=(int) (tmax[0]+0.999f);
		tl=(int)tmax[0];

		for(int i=0;i<5;i++){
			if(th<(int) (tmax[i]+0.999f)){
				th=(int) (tmax[i]+0.999f);
			}
			if(tl>tmin[i]){
				tl=(int)tmin[i];
			}
		}
		showTemp=false;
		// Both a redraw and a relayout are requested because new th and tl change the height that
		// initSize computes.
		postInvalidate();
		requestLayout();
	}

	public void startAnimation(){
		startAnimation(0);
	}

	/**
	 * delay pushes the start time that many milliseconds ahead. Until then, the elapsed time in
	 * onDraw is negative and redraws keep being posted.
	 */
	public void startAnimation(int delay){
		showTemp=true;
		startAnimTime=System.currentTimeMillis()+delay;
		postInvalidate();
	}


	public void clean(){
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		return h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// ie counts the temp_step bands between th and tl, rounded up. With th 75 and tl 50, 25/2
		// = 12 and 24 < 25, so ie = 13, giving 14 strips labelled 75 down to 49. A range narrower
		// than temp_step draws nothing.
		int ie=(th-tl)/temp_step;
		if(ie<1){
			return;
		}
		if(temp_step*ie<th-tl){ // round up to cover the whole temperature range
			ie++;
		}

		int cols=5;
		// Five columns of 53/320 of the width each; the remainder ol is a left margin for the
		// labels. For w = 1080, colw = 178 and ol = 190, with labels at x = 19.
		int colw=w*53/320;
		int ol=w-colw*cols;

		// The top 2*bgh holds the icons, centred at y = bgh, so the strips start below it.
		int offset=2*bgh;
		for(int i=0;i<=ie;i++){
			back.setBounds(0,offset+i*bgh,  w , offset+(i+1)*bgh );
			back.draw(canvas);
		}
		for(int i=0;i<=ie;i++){

			// A baseline at (i+2.75)*bgh places each label inside strip i, which spans (i+2) to
			// (i+3) times bgh.
			canvas.drawText((th-temp_step*i)+(tempInF?"°F":"°C"), (ol)/10,(i+2.75f)*bgh,tempPaint);
		}

		if(showTemp){
			canvas.clipRect(clipRect);
			int dt=(int) animDuration;
			// With no pending start time the chart is drawn fully revealed. Once the elapsed time
			// passes animDuration it is capped and startAnimTime is cleared, so later draws stay
			// complete.
			if(startAnimTime>0) {
				dt=(int) (System.currentTimeMillis() - startAnimTime);
			}
			if(dt > animDuration){
				dt=animDuration;
				startAnimTime=0;
			}
			// The reveal width grows linearly: 500 ms of 1000 on a 1080 px view gives 540 px.
			clipRect.set(0, 0, w*dt/animDuration, getHeight());

			for(int i=0;i<5;i++){
				if(code[i]!=null){
					int iw=code[i].getIntrinsicWidth();
					int ih=code[i].getIntrinsicHeight();
					int x=ol+i*colw;

					int cx=x+colw/2;
					codeRect.set(cx-iw/2, bgh-ih/2, cx+iw/2,bgh+ih/2);
					code[i].setBounds(codeRect);
					code[i].draw(canvas);
					// Only dates containing a newline are drawn: the first part in the larger
					// dayName size, the second on the line below in datePaint.
					String[] datestr = dates[i].split("\n");
					if(datestr.length>1){
						float xx = (float) (x+colw/10);
						canvas.drawText(datestr[0], xx, (ie+3.0f)*bgh+dayName.getTextSize(), dayName);
						canvas.drawText(datestr[1], xx, (ie+3.0f)*bgh+dayName.getTextSize() + datePaint.getTextSize(), datePaint);
					}
				}


			}
		    for(int i=0;i<4;i++){
			    // Temperature t maps to y = (th - t)/temp_step*bgh + 2.5*bgh, the middle of the
			    // strip labelled t when t falls on a step. With th 75, t 71 gives 4.5*bgh, the
			    // middle of strip 2, which is labelled 71. Four segments join the five column
			    // centres.
			    canvas.drawLine(ol+colw*(0.5f + i), (th-tmax[i])/temp_step*bgh + 2.5f*bgh
					    , ol+colw*( 1.5f + i) , (th-tmax[i+1])/temp_step*bgh+ 2.5f*bgh,pmax);
			    canvas.drawLine(ol+colw*(0.5f + i), (th-tmin[i])/temp_step*bgh + 2.5f*bgh
					    , ol+colw*( 1.5f + i) , (th-tmin[i+1])/temp_step*bgh+ 2.5f*bgh,pmin);

		    }
			// Redraws are posted each frame until the elapsed time reaches animDuration.
			if(dt<animDuration){
				postInvalidate();
			}
		}

	}

	/**
	 * The icon is mutated before tinting because drawables loaded from one resource share state,
	 * and tinting it without mutate would recolor other uses of that drawable.
	 */
	private Drawable getDrawableWeatherCode(int code){

		int wc = selectWeatherCode(code);
		if(wc>1) {
			Drawable codeDrawable = null;
			codeDrawable = getResources().getDrawable(wc);
			if (codeDrawable != null) {
				codeDrawable=codeDrawable.mutate();
				codeDrawable.setColorFilter(getResources().getColor(R.color.weather_graphics_color), PorterDuff.Mode.SRC_ATOP);
			}
			return codeDrawable;
		}else{
			return null;
		}


	}

	/**
	 * Maps a numeric weather code to a drawable resource; any code without a case falls back to
	 * the sun icon rather than null.
	 */
	public static int selectWeatherCode(int code) {
		int weather = R.drawable.np_sun;

		switch (code) {
			case 113:
				// Clear or sun
				weather = R.drawable.np_sun;
				break;
			case 116:
				// Partly cloudy
				weather = R.drawable.np_parcl;
				break;
			case 119:
			case 122:
				// Cloudy
				weather = R.drawable.np_cl;
				break;
			case 143:
			case 248:
			case 260:
				// Mist
				weather = R.drawable.np_mist;
				break;
			case 176:
			case 296:
			case 293:
			case 311:
			case 353:
				// some light rain
				weather = R.drawable.np_lr;
				break;
			case 323:
			case 326:
			case 368:
			case 179:
				// light snow
				weather = R.drawable.np_ls;
				break;
			case 185:
			case 320:
			case 317:
			case 365:
			case 362:
			case 182:
				// sleet
				weather = R.drawable.np_lsl;
				break;
			case 200:
			case 230:
				// Thunderstorm
				weather = R.drawable.np_t;
				break;
			case 227:
			case 332:
			case 329:
				// snow
				weather = R.drawable.np_s;
				break;
			case 263:
			case 266:
			case 284:
			case 281:
				// heavy drizzle
				weather = R.drawable.np_hd;
				break;
			case 299:
			case 302:
				// rain
				weather = R.drawable.np_r;
				break;
			case 305:
			case 308:
			case 359:
			case 356:
			case 314:
				// heavy rain
				weather = R.drawable.np_hr;
				break;
			case 335:
			case 371:
			case 338:
				// heavy snow
				weather = R.drawable.np_hs;
				break;
			case 350:
			case 377:
			case 374:
				// ice pellets
				weather = R.drawable.np_ip;
				break;
			case 386:
				// light rain with thunder
				weather = R.drawable.np_lr_t;
				break;
			case 389:
				// heavy rain with thunder
				weather = R.drawable.np_hr_t;
				break;
			case 392:
				// light snow with thunder
				weather = R.drawable.np_ls_t;
				break;
			case 395:
				// heavy snow with thunder
				weather = R.drawable.np_hs_t;
				break;
			default:
				break;
		}
		return weather;
	}



}
