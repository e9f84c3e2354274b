/*
 * Fetches the leaderboard for the level named in the launching Intent, then hands off to
 * MainActivity. onCreate stores the level in Constants and starts a serverData task. Its
 * background step clears Constants.list, posts form fields to the server's GetScore endpoint, and
 * parses the JSON reply into static fields on Constants and into rows of Constants.list.
 * onPostExecute then starts MainActivity, which reads that same static state, and closes this
 * screen. The shared Constants fields are the only channel between the two activities, so they
 * must be filled before MainActivity starts.
 */
package com.sm.LeaderBoard.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sm.LeaderBoard.utility.Constants;
import com.sm.demo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoard extends Activity {
	LinearLayout layout_2;
	serverData fetchTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_board);
		layout_2 = (LinearLayout) findViewById(R.id.progressbar_view);
		// Without extras no fetch starts, and nothing moves on to MainActivity.
		Bundle b=getIntent().getExtras();
		if(b!=null){
			String level = b.getString("level");
			Constants.Value_level=level;
			// Kept in a field so that onBackPressed can check the task's status and cancel it.
			fetchTask= new  serverData();
			fetchTask.execute(level);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public void onBackPressed() {
		// Back acts only while the fetch is running. It then cancels the task with interruption
		// and closes this screen; in any other state the press does nothing.
		if(fetchTask !=null && fetchTask.getStatus() == AsyncTask.Status.RUNNING ){
			fetchTask.cancel(true);
			finish();
			super.onBackPressed();
		}
	}
	/**
	 * response collects the reply body across readLine calls, and failed records a network error
	 * for onPostExecute to report.
	 */
	public class serverData extends AsyncTask<String, Integer, Boolean> {
		String response =	"";
		boolean failed;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Clearing first means that a failed fetch leaves an empty list rather than the
				// rows of a previous board.
				Constants.list.clear();
				postData(params[0]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs whether or not the fetch succeeded, so MainActivity shows whatever Constants
			// holds at this point. A failed request is told in a Toast first.
			if (failed)
				Toast.makeText(getApplicationContext(), "Could not load the leaderboard", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LeaderBoard.this,
					MainActivity.class);
			LeaderBoard.this.startActivity(intent);
			LeaderBoard.this.finish();
		}

		/**
		 * Sends eight form fields, all but level taken from Constants, so those values must be set
		 * before the task runs.
		 */
		public void postData(String level) throws JSONException {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Constants.baseUrl+"GetScore");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
				nameValuePairs.add(new BasicNameValuePair("smAppId",Constants.Value_smAppId));
				nameValuePairs.add(new BasicNameValuePair("userId",Constants.Value_userId));
				nameValuePairs.add(new BasicNameValuePair("level",level));
				nameValuePairs.add(new BasicNameValuePair("limit",Constants.Value_limit));
				nameValuePairs.add(new BasicNameValuePair("duration",Constants.Value_duration));
				nameValuePairs.add(new BasicNameValuePair("leaderBordType",Constants.Value_leaderBordType));
				nameValuePairs.add(new BasicNameValuePair("order",Constants.Value_order));
				nameValuePairs.add(new BasicNameValuePair("order1",Constants.Value_order1));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				InputStream  content = response.getEntity().getContent();
				BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
				String s;
				// readLine strips line breaks, so the body is joined into one string without them
				// before parsing.
				while ((s = buffer.readLine()) != null)
					this.response = this.response+ s;
				System.out.println(this.response);
				if (this.response!=null) {
					JSONObject json = new JSONObject(this.response);
					JSONArray array = json.getJSONArray("score");
					Constants.totalUsers=json.getInt("totalUsers");
					// When userInfo is the JSON literal null, getString returns the text "null".
					// That case sets yourPosition to -1, which MainActivity shows as 0.
					if(!(json.getString("userInfo").equalsIgnoreCase("null"))){
					JSONObject userInfo = json.getJSONObject("userInfo");
					Constants.User_pic = userInfo.getString("profilePic");
					Constants.User_name = userInfo.getString("name");
					// The name is written to "myData" only the first time, while no userName is
					// stored; later responses do not overwrite it.
					SharedPreferences prefs = getSharedPreferences("myData", MODE_PRIVATE);
					String user = prefs.getString("userName", null);
					if(user==null){
					SharedPreferences.Editor editor = getSharedPreferences("myData", MODE_PRIVATE).edit();
					editor.putString("userName", Constants.User_name);
					editor.commit();}
					// Type "4" is the only board type whose entries carry a level; MainActivity
					// makes the same check to pick its layout.
					if(Constants.Value_leaderBordType.equalsIgnoreCase("4")){
					Constants.User_level = userInfo.getString("level");}
					Constants.User_score = userInfo.getString("score");
					Constants.User_flag = userInfo.getString("flag");
					// MainActivity shows this value plus one.
					Constants.yourPosition=json.getInt("user-position");
					}else{Constants.yourPosition=-1;}
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						HashMap<String, String> row = new HashMap<String, String>();
						// The rank is the 1-based array index as text, so the first element gets
						// "1".
						row.put("First", ((i + 1) + ""));
						String name = obj.getString("name");
						// Names longer than seven characters are cut to their first six, so
						// "Alexander" becomes "Alexan". A name of exactly seven characters is kept
						// whole.
						if (name.length() > 7)
							row.put("Second",name.substring(0, 6));
						else
							row.put("Second",name);
						row.put("Third", obj.getString("score"));
						row.put("Fourth", obj.getString("profilePic"));
						row.put("Fifth", obj.getString("flag"));
						if(Constants.Value_leaderBordType.equalsIgnoreCase("4")){
						// Sixth is added only for type "4", so other boards have no level key in
						// their rows.
						row.put("Sixth", obj.getString("level"));}
						row.put("id", obj.getString("id"));
						Constants.list.add(row);
					}
				}
			} catch (ClientProtocolException e) {
				failed = true;
			} catch (IOException e) {
				failed = true;
			} finally {
				// Runs in finally so the client's connections are released on success and on error
				// alike.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}
}
