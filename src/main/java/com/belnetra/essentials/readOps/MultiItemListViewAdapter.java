/*
 * Binds a list of BiasedIndex objects to rows with a checkbox and two number fields, and writes
 * every user edit straight back into those objects. Each row keeps its views in a ViewHolder, and
 * getView tags every view with the row's current item; the checkbox listener and both text
 * watchers read that tag, so on a recycled row they update the item now shown. Checking a row
 * selects its index and enables its gain and bias fields. An empty or unparsable gain falls back
 * to 1.0, and bias to 0.0.
 */
package com.belnetra.essentials.readOps;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.belnetra.essentials.EssentialsFrame;
import com.belnetra.essentials.R;
import com.belnetra.essentials.documentinterface.BiasedIndex;
import com.belnetra.essentials.documentinterface.IDocument;
import com.belnetra.essentials.strresource.StringVSIds;

import java.util.ArrayList;

public class MultiItemListViewAdapter extends BaseAdapter {

	public ArrayList<BiasedIndex> listItems;
	Context mContext;
	IDocument mDoc;
	ViewHolder holder = null;
	int mPosition;

	public MultiItemListViewAdapter(Context context, ArrayList<BiasedIndex> listItems) {
		mContext = context;
		// Casts the Context, so the adapter only works inside an EssentialsFrame.
		mDoc = ((EssentialsFrame)mContext).getDocument();
		this.listItems = listItems;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		final BiasedIndex item = (BiasedIndex) getItem(position);

		// A recycled row already carries its ViewHolder and listeners; only newly inflated rows
		// get them attached, so listeners are never added twice.
		if(convertView != null)
		{
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			convertView = mInflater.inflate(R.layout.listview_row, null); 
			holder = new ViewHolder(); 
			holder.mChkLabel= (CheckBox) convertView.findViewById(R.id.chkLabel);
			holder.mInput1= (EditText) convertView.findViewById(R.id.input1);     
			holder.mInput2= (EditText) convertView.findViewById(R.id.input2);         
			holder.mInput1.setSelectAllOnFocus(true);       
			holder.mInput2.setSelectAllOnFocus(true); 

			convertView.setTag(holder);

			holder.mChkLabel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					BiasedIndex indexElem = (BiasedIndex)buttonView.getTag();
					indexElem.setSelected(isChecked);
					
					// Finds the fields through the checkbox's parent, so the checkbox must sit
					// directly in the row beside input1 and input2.
					View row = (View)buttonView.getParent();
					EditText editGain = (EditText) row.findViewById(R.id.input1);
					EditText editBias = (EditText) row.findViewById(R.id.input2);					
					editGain.setEnabled(isChecked);
					editBias.setEnabled(isChecked);
				}
			}); 

			holder.mInput1.addTextChangedListener(new MyTextWatcher1(holder.mInput1));
			holder.mInput2.addTextChangedListener(new MyTextWatcher2(holder.mInput2));
		} 

		if(holder != null)
		{

			if(item != null)
			{
				// Tags are set before the values below because setChecked and setText fire the
				// listeners, which must see this item, not the row's previous one.
				holder.mInput1.setTag(item);
				holder.mInput2.setTag(item);
				// Set the item in this run as tag for checkbox
				holder.mChkLabel.setTag(item);
				
				// Fires onCheckedChanged when the state differs, which writes the same value back
				// and updates the fields' enabled state.
				holder.mChkLabel.setChecked(item.getSelStatus());
				holder.mChkLabel.setText(item.getIndexName());
				// This setText runs the watcher, which parses the text back into the same item.
				holder.mInput1.setText(String.valueOf(item.getGain()));
				holder.mInput2.setText(String.valueOf(item.getBias()));
			}
		}
		return convertView;
	}

	private class ViewHolder
	{
		CheckBox mChkLabel;
		EditText mInput1;
		EditText mInput2;
	}

	public class MyTextWatcher1 implements TextWatcher {
		public EditText mEditText;

		public MyTextWatcher1(EditText editText)
		{
			mEditText = editText;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) 
		{
			BiasedIndex indexItem = (BiasedIndex)mEditText.getTag();
			String strGain = s.toString();
			// Runs on every keystroke, so partial input counts too: clearing the field sets gain
			// to 1.0 at once, and text that fails to parse, e.g. "abc", does the same.
			if(strGain != null && !strGain.isEmpty())
			{
				try
				{
					indexItem.setGain(StringVSIds.parseDoubleValueFromString(strGain));
				}
				catch (Exception e) 
				{
					indexItem.setGain(1.0); //set gain to default value
				} 
			}
			else
			{
				indexItem.setGain(1.0);
			} 
		}
	}

	public class MyTextWatcher2 implements TextWatcher {
		public EditText mEditText;

		public MyTextWatcher2(EditText editText)
		{
			mEditText = editText;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) 
		{
			BiasedIndex indexItem = (BiasedIndex)mEditText.getTag();
			String strBias = s.toString();
			// Same rules as the gain watcher but with 0.0 as the fallback; an empty field sets
			// bias to 0.0 at once.
			if(strBias != null && !strBias.isEmpty())
			{
				try
				{
					indexItem.setBias(StringVSIds.parseDoubleValueFromString(strBias));
				}
				catch (Exception e) 
				{
					indexItem.setBias(0.0); //set bias to default value
				} 
			}
			else
			{
				indexItem.setBias(0.0);
			} 
		}
	}
}
