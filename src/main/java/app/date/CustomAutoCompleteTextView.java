/*
 * When a suggestion is picked, turns its "description" value into the text placed in the field. It
 * also saves a related comma-separated part under "fullctr" in the "fullctr" shared preferences.
 * The selected item must be a HashMap<String, String>.
 */
package app.date;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {
	Context cn;
	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		cn=context;
	}

	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) 
	{
		final HashMap<String, String> map11 = (HashMap<String, String>) selectedItem;
		String temp1=map11.get("description");
		String r1="";
		// Parts keep their spaces: "Paris, France" returns "Paris" and stores " France", and "A,
		// B, C, D" returns " B" and stores " C". Input such as "abc," splits into one part, so ""
		// is returned and nothing is stored.
		if(temp1.contains(","))
		{
			String[] arr1=temp1.split(",");
			if(arr1.length==2)
			{
				r1=arr1[arr1.length-2];
				SharedPreferences press1 = cn.getSharedPreferences("fullctr",cn.MODE_PRIVATE);
				SharedPreferences.Editor e1 = press1.edit();
				e1.putString("fullctr", arr1[arr1.length-1]);
				// commit writes synchronously, so the stored part is in place before the text is
				// returned.
				e1.commit();
			}
			else if(arr1.length>=3)
			{
				r1=arr1[arr1.length-3];
				SharedPreferences press1 = cn.getSharedPreferences("fullctr",cn.MODE_PRIVATE);
				SharedPreferences.Editor e1 = press1.edit();
				e1.putString("fullctr", arr1[arr1.length-2]);
				e1.commit();
			}
		}
		else
		{
			r1=temp1;
			SharedPreferences press1 = cn.getSharedPreferences("fullctr",cn.MODE_PRIVATE);
			SharedPreferences.Editor e1 = press1.edit();
			e1.putString("fullctr", temp1);
			e1.commit();
		}
		return r1;
	}
	
	

}
