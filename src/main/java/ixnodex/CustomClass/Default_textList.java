/*
 * Adapts an array of strings to list rows. Each row is inflated from the language_list layout and
 * shows its string in the textView1 text view.
 */
package ixnodex.CustomClass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ixnodex.actvity.R;

public class Default_textList extends ArrayAdapter<String> {
	private Context mContext;
    public Default_textList(Context context, int textViewResourceId, String[] multiLanguageText) {
		super(context, textViewResourceId, multiLanguageText);
		mContext = context;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row passed in as convertView is reused, so only a null one costs an inflate.
        // Its text is set again on every call, which keeps a reused row from showing an earlier
        // item.
        View DefaultView = convertView;
        if (DefaultView == null) {
        	DefaultView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.language_list, null);
        }
       
        TextView Text_view = (TextView) DefaultView.findViewById(R.id.textView1);
        Text_view.setText(getItem(position));
        
        return DefaultView;
    }
}
