/*
 * Posts one score to the leaderboard server in the background. doInBackground passes its first
 * three arguments to postData, which sends them as a URL-encoded form to the SaveScore endpoint
 * together with fixed app, user and board fields taken from Constants. postData then reads the
 * reply into the response field and prints it. Nothing is returned to the caller, and network
 * failures are swallowed.
 */
package com.sm.LeaderBoard.server;

import android.os.AsyncTask;

import com.sm.LeaderBoard.utility.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SaveScore extends AsyncTask<String,Integer,Double>{

	/**
	 * Expects at least three arguments in the order name, score, level; fewer throws
	 * ArrayIndexOutOfBoundsException. Always returns null, so onPostExecute receives no result.
	 */
	protected Double doInBackground(String... args) {

		postData(args[0], args[1], args[2]);

		return null;
	}

	/**
	 * Reply text accumulates here with lines joined without separators; because it is a field, a
	 * second postData call on the same object appends to the earlier reply.
	 */
	String response = "";

	public void postData(String name, String score, String level) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Constants.baseUrl+"SaveScore");
		try {

			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("smAppId", Constants.Value_smAppId));
			nameValuePairs.add(new BasicNameValuePair("userId", Constants.Value_userId));
			nameValuePairs.add(new BasicNameValuePair("userIdType", Constants.Value_userIdType));
			nameValuePairs.add(new BasicNameValuePair("name", name));
			nameValuePairs.add(new BasicNameValuePair("level", level));
			nameValuePairs.add(new BasicNameValuePair("score", score));
			nameValuePairs.add(new BasicNameValuePair("rank", Constants.Value_rank));
			nameValuePairs.add(new BasicNameValuePair("pId",Constants.Value_pId));
			nameValuePairs.add(new BasicNameValuePair("extra1",Constants.Value_extra1));
			nameValuePairs.add(new BasicNameValuePair("extra2",Constants.Value_extra2));
			nameValuePairs.add(new BasicNameValuePair("order",Constants.Value_order));
			nameValuePairs.add(new BasicNameValuePair("leaderBordType",Constants.Value_leaderBordType));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse res = httpclient.execute(httppost);
			InputStream content = res.getEntity().getContent();
			BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
			String line;
			while ((line = buffer.readLine()) != null) {
				response += line;
			}
			if (response != null) {
				System.out.println("Leaderboard response " + response);
				return;
			}


		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			// Runs whether the post succeeded, threw or returned early, releasing the client's
			// connections; a new client is built on every call.
			httpclient.getConnectionManager().shutdown();
		}
	}

}
