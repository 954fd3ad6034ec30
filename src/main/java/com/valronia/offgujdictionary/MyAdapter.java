/*
 * Binds DictData items to rows of row_layout, showing id, eng and guj text and a favourite icon.
 * For each row it asks DataBaseHelper whether the item's id is a favourite to pick the icon.
 * Clicking the icon adds or removes the favourite, then notifyDataSetChanged makes getView run
 * again and redraw it.
 */
package com.valronia.offgujdictionary;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<DictData> {

	private ArrayList<DictData> mItems;
	private LayoutInflater mInflater;
	/**
	 * These static fields are reassigned on every getView call, so they hold only the views of the
	 * row being bound at that moment.
	 */
	static TextView id;
	static TextView eng;
	static TextView guj;
	ImageView fev;
	Context cont;
	DataBaseHelper db;
	

	public MyAdapter(Context context, int resourceViewId,
			ArrayList<DictData> items) {
		super(context, resourceViewId, items);
		this.cont = context;
		mItems = items;
		mInflater = LayoutInflater.from(context);
		this.db = new DataBaseHelper(this.cont);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// Every row and its click listener use the one helper made with the adapter.
		
		Typeface fontGuj = Typeface.createFromAsset(cont.getAssets(),"fonts/shruti.ttf");

		if (v == null) {

			// A recycled row view skips inflation, and all its views are rebound below.
			v = mInflater.inflate(R.layout.row_layout, null);
		}
		
       
		final DictData item = mItems.get(position);
		
		id = v.findViewById(R.id.dictId);
		eng = v.findViewById(R.id.listEngText);
		guj = v.findViewById(R.id.listGujText);
		fev = v.findViewById(R.id.fevrite);

		if (this.db.getFevriteItem(item.getD_id())) {
			fev.setImageResource(R.mipmap.favorite);
		} else {
			fev.setImageResource(R.mipmap.unfevourite);
		}

		fev.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {

				long insert = db.addToFev(item.getD_id());
					
				
				// insert fails (-1) when already a favourite, so toggle it off
				if (insert == -1) {

					db.removeFev(item.getD_id());

				}
				
				 MyAdapter.this.notifyDataSetChanged();

			}
		});

		// The null checks let a layout missing one of these views still bind the rest.
		if (id != null) {

			id.setText("" + item.getD_id());

		}

		if (eng != null) {

			eng.setText("" + item.getEngWord());

		}

		if (guj != null) {

			guj.setTypeface(fontGuj);
			guj.setText("" + item.getGujWord());

		}

		return v;
	}

}
