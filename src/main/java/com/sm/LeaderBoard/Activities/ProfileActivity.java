/*
 * Shows the leaderboard's stored picture for the user and an editable name, prefilled from the
 * "myData" preferences or else from Constants.User_name. Upload either saves the name and closes
 * the screen, or shows a toast and stays open.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sm.LeaderBoard.LazyLoading.ImageLoader;
import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;

/**
 * The user's picture and name as the leaderboard keeps them; upload keeps an edited name under
 * "userName" when it is longer than 3 characters, as MainActivity.userNameEnput does.
 */
public class ProfileActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		// The picture loads in the background through ImageLoader, so the screen is usable before
		// it arrives.
		new ImageLoader(this).DisplayImage(Constants.User_pic,
				(ImageView) findViewById(R.id.profilepicUpload), "profile");
		final EditText name = (EditText) findViewById(R.id.editInp);
		name.setText(getSharedPreferences("myData", MODE_PRIVATE).getString("userName", Constants.User_name));
		findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = name.getText().toString();
				// The name needs at least four characters: "Zed" is refused and "Zoey" is kept, as
				// LeaderBoardTest checks.
				if (text.length() > 3) {
					SharedPreferences.Editor editor = getSharedPreferences("myData", MODE_PRIVATE).edit();
					editor.putString("userName", text);
					// commit writes synchronously, before the screen closes.
					editor.commit();
					finish();
				} else {
					Toast.makeText(getApplicationContext(), R.string.charlen, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
