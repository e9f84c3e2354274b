/*
 * Shows the leaderboard that LeaderBoard left in Constants. The top of the screen shows the
 * current user's picture, name, level, score and flag, followed by the first three rows in fixed
 * podium slots and then the user count and the user's position. Rows from the fourth on go into a
 * ListView through ListViewAdapter. Board type "4" adds the level in brackets to the podium
 * captions; other types hide layout_2 and use smaller caption text. Constants is read only in
 * onCreate, so the screen shows whatever it held when the activity started.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sm.LeaderBoard.LazyLoading.ImageLoader;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;

import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {
	/**
	 * Static; it is set to the application context in onCreate, so it stays null until an instance
	 * has been created.
	 */
	public static Context context;
	ImageLoader imageLoader;
	LinearLayout layout_2;
	AlertDialog alertDialog;
	ListViewAdapter adapter;
	FrameLayout frameLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader=new ImageLoader(this);
		context = getApplicationContext();
		setContentView(R.layout.activity_main);
		ImageButton profileButton = (ImageButton) findViewById(R.id.childButton2);
		layout_2 = (LinearLayout) findViewById(R.id.linearLayour3);		
		ImageView userimage = (ImageView) findViewById(R.id.user2);
		// The User_ fields are set only when the reply had userInfo; otherwise they keep whatever
		// they held before.
		imageLoader.DisplayImage(Constants.User_pic, userimage,"useruserList");
		System.out.println("user pic-"+Constants.User_pic);
		Typeface custom_font = Typeface.createFromAsset(context.getAssets(),"fonts/arial.ttf");
		TextView userName = (TextView) findViewById(R.id.user3);	
		userName.setTypeface(custom_font);
		userName.setText(Constants.User_name);
		TextView userLevel = (TextView) findViewById(R.id.user4);
		userLevel.setTypeface(custom_font);
		userLevel.setText(Constants.User_level);
		TextView userScore = (TextView) findViewById(R.id.user5);
		userScore.setTypeface(custom_font);
		userScore.setText(Constants.User_score);
		ImageView userFlag = (ImageView) findViewById(R.id.user6);
		imageLoader.DisplayImage(Constants.User_flag, userFlag,"flagList");
		// Mirrors the type "4" check in LeaderBoard that fills Sixth. Only in that case does the
		// caption carry the level in brackets.
		if(Constants.Value_leaderBordType.equalsIgnoreCase("4")){
			// Each podium slot is filled only if the list has that many rows. With two rows, slots
			// one and two are set and slot three stays as the layout defines it.
			if(Constants.list.size()>=1){
				ImageView imageView1 = (ImageView) findViewById(R.id.image1);
				imageLoader.DisplayImage(Constants.list.get(0).get("Fourth"), imageView1,"user1");
				ImageView image11 = (ImageView) findViewById(R.id.image11);
				imageLoader.DisplayImage(Constants.list.get(0).get("Fifth"), image11,"flag1");
				TextView textView11 = (TextView) findViewById(R.id.subText11);
				textView11.setTypeface(custom_font);
				// For name "Alexan", level "5" and score "120", the caption reads "Alexan[5]",
				// then a line break, then " score-120".
				textView11.setText(Constants.list.get(0).get("Second").trim()+"["+Constants.list.get(0).get("Sixth")+"]"+"\n"+" score-"+Constants.list.get(0).get("Third"));
			}
			if(Constants.list.size()>=2){
				ImageView imageView2 = (ImageView) findViewById(R.id.image2);
				imageLoader.DisplayImage(Constants.list.get(1).get("Fourth"), imageView2,"user2");
				ImageView image21 = (ImageView) findViewById(R.id.image21);
				imageLoader.DisplayImage(Constants.list.get(1).get("Fifth"), image21,"flag2");
				TextView textView21 = (TextView) findViewById(R.id.subText21);
				textView21.setTypeface(custom_font);
				textView21.setText(Constants.list.get(1).get("Second").trim()+"["+Constants.list.get(1).get("Sixth")+"]"+"\n"+" score-"+Constants.list.get(1).get("Third"));
			}
			if(Constants.list.size()>=3){
				ImageView imageView3 = (ImageView) findViewById(R.id.image3);
				imageLoader.DisplayImage(Constants.list.get(2).get("Fourth"), imageView3,"user3");
				ImageView image31 = (ImageView) findViewById(R.id.image31);
				imageLoader.DisplayImage(Constants.list.get(2).get("Fifth"), image31,"flag3");
				TextView textView31 = (TextView) findViewById(R.id.subText31);
				textView31.setTypeface(custom_font);
				textView31.setText(Constants.list.get(2).get("Second").trim()+"["+Constants.list.get(2).get("Sixth")+"]"+"\n"+" score-"+Constants.list.get(2).get("Third"));
			}
		}else {
			// Boards other than type "4" hide this section and use 10sp captions without a level.
			layout_2.setVisibility(View.GONE);
			
			if(Constants.list.size()>=1){
				ImageView imageView1 = (ImageView) findViewById(R.id.image1);
				imageLoader.DisplayImage(Constants.list.get(0).get("Fourth"), imageView1,"user1");
				ImageView image11 = (ImageView) findViewById(R.id.image11);
				imageLoader.DisplayImage(Constants.list.get(0).get("Fifth"), image11,"flag1");
				TextView textView11 = (TextView) findViewById(R.id.subText11);
				textView11.setTypeface(custom_font);
				textView11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				textView11.setText(Constants.list.get(0).get("Second").trim()+"\n"+"score-"+Constants.list.get(0).get("Third"));
			}
			if(Constants.list.size()>=2){
				ImageView imageView2 = (ImageView) findViewById(R.id.image2);
				imageLoader.DisplayImage(Constants.list.get(1).get("Fourth"), imageView2,"user2");
				ImageView image21 = (ImageView) findViewById(R.id.image21);
				imageLoader.DisplayImage(Constants.list.get(1).get("Fifth"), image21,"flag2");
				TextView textView21 = (TextView) findViewById(R.id.subText21);
				textView21.setTypeface(custom_font);
				textView21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				textView21.setText(Constants.list.get(1).get("Second").trim()+"\n"+"score-"+Constants.list.get(1).get("Third"));
			}
			if(Constants.list.size()>=3){
				ImageView imageView3 = (ImageView) findViewById(R.id.image3);
				imageLoader.DisplayImage(Constants.list.get(2).get("Fourth"), imageView3,"user3");
				ImageView image31 = (ImageView) findViewById(R.id.image31);
				imageLoader.DisplayImage(Constants.list.get(2).get("Fifth"), image31,"flag3");
				TextView textView31 = (TextView) findViewById(R.id.subText31);
				textView31.setTypeface(custom_font);
				textView31.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				textView31.setText(Constants.list.get(2).get("Second").trim()+"\n"+"score-"+Constants.list.get(2).get("Third"));
			}
		}
		TextView totalusr = (TextView) findViewById(R.id.totalscore);
		totalusr.setTypeface(custom_font);
		totalusr.setText(String.valueOf(Constants.totalUsers));
		TextView usrposition = (TextView) findViewById(R.id.yourPosition);
		usrposition.setTypeface(custom_font);
		// yourPosition is -1 when the reply had no userInfo, so this shows 0; otherwise it shows
		// the server's value plus one.
		usrposition.setText(String.valueOf(Constants.yourPosition+1));
		ListView listView = (ListView) findViewById(R.id.listView1);
		// The first three rows sit in the podium slots, so the list starts at index 3. With 10
		// rows, the adapter gets indices 3 to 9. subList is a view on Constants.list, not a copy.
		// With fewer than four rows no adapter is set, and the list stays empty.
		if(Constants.list.size()>=4){
			List<HashMap<String, String>> tempList = Constants.list.subList(3, Constants.list.size());
			adapter = new ListViewAdapter(MainActivity.this, tempList);
			listView.setAdapter(adapter);
		}
		profileButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),ProfileActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu1) {
		getMenuInflater().inflate(R.menu.main, menu1);
		return true;
	}
	/**
	 * Prompts for a name in a dialog that back or an outside tap cannot close. On OK, a name
	 * longer than three characters is saved as userName in "myData": "Sami" is saved, "Sam" only
	 * shows a Toast. Cancel closes the dialog.
	 */
	public void userNameEnput(){
		LayoutInflater li = LayoutInflater.from(getApplicationContext());
		View promptsView = li.inflate(R.layout.prompts, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( MainActivity.this);
		alertDialogBuilder.setView(promptsView);
		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
		alertDialogBuilder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {                                
				String name=userInput.getText().toString();
				if(name.length()>3){
				SharedPreferences.Editor editor = getSharedPreferences("myData", MODE_PRIVATE).edit();
				editor.putString("userName",name );
                editor.commit();					
			}else {
				Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
			}
			}
		}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});
		alertDialog = alertDialogBuilder.create();
		// runOnUiThread shows the dialog at once on the UI thread, or posts it there when called
		// from another thread.
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				alertDialog.show();
			}
		});
	}
}
