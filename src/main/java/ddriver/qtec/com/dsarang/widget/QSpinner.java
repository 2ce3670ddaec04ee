package ddriver.qtec.com.dsarang.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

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
            // Picks the first field declared on Spinner whose type is AlertDialog, matched by type
            // name only and never by field name.
            Field[] fields = Spinner.class.getDeclaredFields();
            Field propertyPopup = null;
            for (Field field : fields) {
                if (field.getType().getName().equals(AlertDialog.class.getName())) {
                    propertyPopup = field;
                    break;
                }
            }
            if (propertyPopup == null) {
                // No AlertDialog field means no listeners are attached and false is returned, even
                // though the click already happened.
                return false;
            }

            propertyPopup.setAccessible(true);
            Dialog popup = (AlertDialog) propertyPopup.get(this);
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
