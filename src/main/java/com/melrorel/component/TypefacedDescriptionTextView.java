/*
 * Text view for descriptions that, outside the layout editor, applies fonts and colors through
 * TypefaceHelper and then fixes the size at 17 sp, or 18 sp when the stored setAaPref preference
 * exists and is nonzero. The size is set after every typeface change, so it overrides any textSize
 * given in XML or styles.
 */
package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class TypefacedDescriptionTextView extends AppCompatTextView {

    /**
     * Created from code without attributes, so neither TypefaceHelper nor the fixed text size is
     * applied until setTypefaceName is called.
     */
    public TypefacedDescriptionTextView(Context context) {
        super(context);
    }

    /**
     * This runs after the three-argument constructor has already applied its settings. For views
     * inflated from XML, a nonzero setAaPref therefore ends at 18 sp, as it does elsewhere.
     */
    public TypefacedDescriptionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
            if(context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).contains("setAaPref")){
                setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getInt("setAaPref", 0)==0 ? 17 : 18);
            }else{
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }
    }

    public TypefacedDescriptionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, attrs);
            // A missing setAaPref entry and a stored 0 both give 17 sp; any other stored int, for
            // example 1, gives 18 sp.
            if(context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).contains("setAaPref")) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getInt("setAaPref", 0)==0 ? 17 : 18);
            }else{
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }
    }

    /**
     * Switches the font by enum and passes -1 as the text color, so only setTextColorFromWs may
     * recolor. The size is set again here because initTypeFace leaves it alone.
     */
    public void setTypefaceName(TypefaceHelper.TypefaceName name){
        if(!isInEditMode()) {
            TypefaceHelper.initTypeFace(this, name, -1);
            if(getContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).contains("setAaPref")) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, getContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getInt("setAaPref", 0)==0 ? 17 : 18);
            }else{
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }
    }

}
