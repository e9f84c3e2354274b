/*
 * Binds leaderboard rows to a ListView. Each row is a map with keys First to Sixth, built by
 * LeaderBoard. getView reuses recycled row views through a ViewHolder stored in the view's tag. It
 * then sets the rank, name, score and level text and passes the picture and flag URLs to
 * ImageLoader for display. The list is held by reference, so changes made to it show on the next
 * redraw.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.LeaderBoard.LazyLoading.ImageLoader;
import com.sm.demo.R;

import java.util.HashMap;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	String regId;
	ImageLoader imageLoader;
	Context context;
	public List<HashMap<String, String>> list;
	Activity activity;

	public ListViewAdapter(Activity activity,
			List<HashMap<String, String>> list) {
		super();
		this.context = activity;
		this.activity = activity;
		this.list = list;
		// One ImageLoader per adapter, created from the activity.
		imageLoader=new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows must be told apart by position.
		return 0;
	}
	/**
	 * Holds the child views of one row so that a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		TextView txtFirst;
		TextView txtSecond;
		TextView txtThird;
		TextView txtSixth;
		ImageView flag;
		ImageView pic;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		LayoutInflater inflater = activity.getLayoutInflater();

		// A null convertView means no recycled row is available. The row is inflated and its
		// holder built once, then stored in the tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.colmn_row, null);
			holder = new ViewHolder();

			holder.txtFirst = (TextView) convertView
					.findViewById(R.id.TextFirst);
			holder.pic = (ImageView) convertView.findViewById(R.id.colmn_image1);
			holder.txtSecond = (TextView) convertView
					.findViewById(R.id.TextSecond);
			holder.txtSixth = (TextView) convertView
					.findViewById(R.id.TextSixth);
			holder.txtThird = (TextView) convertView.findViewById(R.id.TextThird);
		
		
			holder.flag = (ImageView)convertView.findViewById(R.id.colmn_image2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The font is loaded from assets on every getView call.
		Typeface custom_font = Typeface.createFromAsset(context.getAssets(),
				"fonts/arial.ttf");
		HashMap<String, String> map = list.get(position);
		holder.txtFirst.setTypeface(custom_font);
		holder.txtFirst.setText(map.get("First"));
		// Fourth holds the profile picture URL and Fifth the flag URL, as LeaderBoard fills them.
		imageLoader.DisplayImage(map.get("Fourth"), holder.pic,"useruserList");
		
		holder.txtSecond.setTypeface(custom_font);
		holder.txtThird.setTypeface(custom_font);
		holder.txtSixth.setTypeface(custom_font);
		holder.txtSecond.setText(map.get("Second"));
		holder.txtThird.setText(map.get("Third"));
		// Sixth is absent unless the board type is "4"; setText(null) then leaves the level text
		// empty.
		holder.txtSixth.setText(map.get("Sixth"));
		
		imageLoader.DisplayImage(map.get("Fifth"), holder.flag,"flagList");

		return convertView;



	}

}
