/*
 * Process-wide mutable fields that the leaderboard's requests and screens read and write. The
 * tests set Value_userId and Value_leaderBordType directly before saving scores or opening a
 * board.
 */
package com.sm.LeaderBoard.utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The leaderboard's shared values: what the requests send (Value_*) and what the last GetScore
 * answered (list, totalUsers, yourPosition, User_*).
 */
public class Constants {
	/** Where the leaderboard server answers; the stand-in in stubs/ listens here by default. */
	public static String baseUrl = "http://localhost:8080/";

	/**
	 * All request values are kept as strings, numbers included.
	 */
	public static String Value_smAppId = "1";
	public static String Value_userId = "";
	public static String Value_userIdType = "device";
	public static String Value_rank = "0";
	public static String Value_pId = "";
	public static String Value_extra1 = "";
	public static String Value_extra2 = "";
	/** "4" shows levels on the board. */
	public static String Value_leaderBordType = "4";
	/** DESC: a higher score is better. */
	public static String Value_order = "DESC";
	public static String Value_order1 = "DESC";
	public static String Value_limit = "20";
	public static String Value_duration = "all";
	public static String Value_level = "";

	/**
	 * As the board texts in LeaderBoardTest show, totalUsers counts the users with a score on the
	 * level, and yourPosition is 0 for a user who has none.
	 */
	public static ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	public static int totalUsers;
	public static int yourPosition;

	public static String User_pic;
	public static String User_name;
	public static String User_level;
	public static String User_score;
	public static String User_flag;
}
