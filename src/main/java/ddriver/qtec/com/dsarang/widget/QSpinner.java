package ddriver.qtec.com.dsarang.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

import java.lang.reflect.Field;

public class QSpinner extends AppCompatSpinner {
	
    public QSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QSpinner(Context context) {
        super(context,null);
    }
    

    @Override
    public boolean performClick() {
        // The click runs first, so the dialog exists before listeners are attached. Its result is
        // returned unless no dialog field is found.
        boolean toReturn = super.performClick();

        // using reflection to attach the dialog listeners to the built-in dialog
        try {
            // The popup is a field of an interface type declared on AppCompatSpinner; in dialog
            // mode its value holds the dialog. Fields are matched by type, never by name.
            Field[] fields = AppCompatSpinner.class.getDeclaredFields();
            Object popupOwner = null;
            Field propertyPopup = null;
            for (Field field : fields) {
                if (!field.getType().isInterface()) continue;
                field.setAccessible(true);
                Object owner = field.get(this);
                if (owner == null) continue;
                for (Field inner : owner.getClass().getDeclaredFields()) {
                    if (Dialog.class.isAssignableFrom(inner.getType())) {
                        popupOwner = owner;
                        propertyPopup = inner;
                        break;
                    }
                }
                if (propertyPopup != null) break;
            }
            if (propertyPopup == null) {
                // Without a dialog no listeners are attached; the click's own result is returned.
                return toReturn;
            }

            propertyPopup.setAccessible(true);
            Dialog popup = (Dialog) propertyPopup.get(popupOwner);
            if(mCancelListener != null)
            	popup.setOnCancelListener(mCancelListener);
            if(mDismissListener != null)
            	popup.setOnDismissListener(mDismissListener);
            
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return toReturn;
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
    	// click listeners are ignored
    }
    
    /**
     * Listeners are attached only in performClick, so setting one takes effect on the next click.
     * A null leaves any earlier listener on the dialog.
     */
    DialogInterface.OnCancelListener mCancelListener = null;
    public void setOnDialogCancelListener(  DialogInterface.OnCancelListener l)
    {
    	mCancelListener = l;
    }
    
    DialogInterface.OnDismissListener mDismissListener = null;
    public void setOnDialogDismissListener( DialogInterface.OnDismissListener l)
    {
    	mDismissListener = l;
    }
}
