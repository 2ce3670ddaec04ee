/*
 * A ScrollView whose height can be capped by the mhs_maxHeight attribute, which is read once
 * during construction.
 */
package ddriver.qtec.com.dsarang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import ddriver.qtec.com.dsarang.AppResources;

public class MaxHeightScrollView extends ScrollView{

    /**
     * In pixels; 0, the default when the attribute is absent, means no cap.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        // The shorter constructors chain to the three-argument one, so init runs on every
        // construction path.
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init( context, attrs );
    }

    private void init( Context context, AttributeSet attrs ) {
        TypedArray styledAttributes = context.obtainStyledAttributes( attrs, AppResources.styleable.MaxHeightScrollView );
        try {
            maxHeight = styledAttributes.getDimensionPixelSize( AppResources.styleable.MaxHeightScrollView_mhs_maxHeight, 0 );
        } finally {
            styledAttributes.recycle();
        }
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        if ( maxHeight > 0 ) {
            // The parent's spec is replaced outright: with maxHeight 300, both EXACTLY 800 and
            // AT_MOST 200 become AT_MOST 300.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec( maxHeight, MeasureSpec.AT_MOST );
        }
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }
}
