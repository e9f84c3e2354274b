/*
 * Shows a self-rotating Appnext ad banner built as a RelativeLayout holding an icon, a name and a
 * description, sized from the screen and a weight. getInstance keeps one static banner per
 * Context. setURL loads ads once, and the loaded list is turned into ModelClass items by
 * parseJsonList, which skips apps already installed and starts a Timer. Each tick posts
 * changeBannerAds to the UI thread, which shows the next item, reports an impression and advances
 * currentIndex. Clicks report the shown ad to Appnext and the listener. The ad list and the
 * Context are static, so they are shared across instances.
 */
package com.sm.moreappsbanner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class MoreAppsBanner extends RelativeLayout{

    /**
     * bannerType must be portrait or landscape; the constructor builds layout params only for
     * these two values.
     */
    public static int portrait = 1;
    public static int landscape = 2;
    private ModelClass modelClass;
    private static MoreAppsBanner moBanner;
    private String moreappID = "";
    private String moreAppCat = "Entertainment";
    private String bannerAdsURL = "";
    /**
     * Overwritten by every getInstance call and used by setURL, appInstalledOrNot and isOnline, so
     * these always see the most recently passed Context.
     */
    private static Context iContext;
    private Timer timer;
    private ImageView appIcon;
    private AutoResizeTextView appName;
    private AutoResizeTextView appDisc;

    RelativeLayout.LayoutParams params2;
    RelativeLayout.LayoutParams params3;
    private RelativeLayout.LayoutParams rlp;

    HashMap<String, String> _currntAds = null;
    /**
     * Index of the next item to show; changeBannerAds advances it and wraps it around the list
     * size.
     */
    private int currentIndex = 0;
    /**
     * Period between rotations in milliseconds; it takes effect when the timer is next started.
     */
    private long timerTime = 10000;
    /**
     * Replaced wholesale by parseJsonList and onFailure rather than edited in place, while the
     * timer reads it on each tick.
     */
    private static ArrayList<ModelClass> appList;

    AppnextAPI appnext;
    public MoreAppBannerListner moreAppBannerListner;

    /**
     * The banner starts GONE and stays hidden until hideUnhide(true) is called.
     */
    private MoreAppsBanner(Context context, float weight, int backgroundColor, int textColor, int discColor, int nameline, int discline, int bannerType) {
        super(context);
        //setting hide initially Banner Control
        this.setVisibility(View.GONE);
        if (bannerType == portrait) {
            rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        } else if (bannerType == landscape) {
            rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        setLayoutParams(rlp);
        this.setBackgroundColor(backgroundColor);

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("AppnextAPI onClick");
                handleClick();
            }
        });

        //for getting Phone width and height
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        int heightwidht = 0;
        if (bannerType == portrait) {
            // The side length is weight times ten percent of the screen height (portrait) or width
            // (landscape). For example, weight 1.5 on a 1920-pixel height gives 1920 * 15 / 100 =
            // 288, so the icon is 284 by 288, the name text is 144 px and the description text is
            // 72 px.
            heightwidht = (int) ((screenHeight * (10 * weight)) / 100);
        } else {
            heightwidht = (int) ((screenWidth * (10 * weight)) / 100);
        }
        appIcon = new ImageView(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(heightwidht - 4, heightwidht);
        appIcon.setLayoutParams(params1);
        // Ids 1001 and 1002 are referenced by the RIGHT_OF and BELOW rules of the text views, so
        // they must stay in step.
        appIcon.setId(1001);
        params1.setMargins(5,5,15,10);
        this.addView(appIcon);

        appName = new AutoResizeTextView(context);
        appName.setTextColor(textColor);
        appName.setMaxLines(nameline);
        appName.setEllipsize(TextUtils.TruncateAt.END);
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightwidht / 2);
        appName.setTypeface(null, Typeface.BOLD);
        appName.setId(1002);
        if (bannerType == portrait) {
            // In portrait, the name stretches from the icon's right edge to the parent's right
            // edge.
            params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, heightwidht / 2);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.RIGHT_OF,1001);
        } else if (bannerType == landscape) {
            // In landscape, the views stack vertically with the name below the icon.
            params2 = new RelativeLayout.LayoutParams(heightwidht, heightwidht / 2);
            params2.addRule(RelativeLayout.BELOW,1001);
        }
        appName.setLayoutParams(params2);
        params2.setMargins(2,2, 0,0);
        this.addView(appName);

        appDisc = new AutoResizeTextView(context);
        appDisc.setMaxLines(discline);
        appDisc.setEllipsize(TextUtils.TruncateAt.END);
        appDisc.setTextColor(discColor);
        appDisc.setTextSize(TypedValue.COMPLEX_UNIT_PX, heightwidht / 4);
        appDisc.setId(10023);
        if (bannerType == portrait) {
            // Subtracting half keeps both rows summing to the full size even when it is odd, e.g.
            // 289 gives 144 for the name and 145 here.
            params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, heightwidht - (heightwidht/2));
            params3.addRule(RelativeLayout.RIGHT_OF,1001);
        }
        else if (bannerType == landscape)
                params3 = new RelativeLayout.LayoutParams(heightwidht, heightwidht - (heightwidht/2));
        // The description always sits below the name, and in portrait it is also right of the
        // icon.
        params3.addRule(RelativeLayout.BELOW,1002);
        params3.setMargins(5,5,5,5);
        appDisc.setLayoutParams(params3);
        this.addView(appDisc);

    }

    /**
     * The cached banner is reused only for the same Context; on reuse, the styling arguments are
     * ignored. iContext is updated on every call.
     */
    public static MoreAppsBanner getInstance(Context context, float weight, int backgroundColor, int textColor, int discColor, int nameline, int discline, int bannerType) {
        iContext = context;
        if (moBanner == null || moBanner.getContext() != context)
            moBanner = new MoreAppsBanner(context, weight, backgroundColor, textColor, discColor, nameline, discline, bannerType);
        return moBanner;
    }

    public void setMoreAppsBannerListenr(MoreAppBannerListner moreAppBannerListner) {
        this.moreAppBannerListner = moreAppBannerListner;
    }

    /**
     * Acts only once changeBannerAds has shown an ad (modelClass set) and setURL has created the
     * Appnext client; otherwise the click is just logged.
     */
    private void handleClick(){
        try {
            if (modelClass != null && appnext!=null) {
                System.out.println("AppnextAPI handleClick");
                appnext.adClicked(modelClass.getAppnextAd());
                if (moreAppBannerListner != null) {
                    moreAppBannerListner.onAdsClick();
                }
            }else
                System.out.println("AppnextAPI Not handleClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call on an instance does anything, because appnext is set here; later calls
     * ignore their pID, cat and adCount.
     */
    public void setURL(String pID, String cat,int adCount) {
        try {
            if (appnext == null) {
                moreappID = pID;
                moreAppCat = cat;
                appList = new ArrayList<>();
                appnext = new AppnextAPI(iContext, moreappID);
                appnext.setWillShowLoadingAnimation(true);
                appnext.setAdListener(new AppnextAPI.AppnextAdListener() {
                    @Override
                    public void onError(String s) {
                        System.out.println("AppnextAPI OnError" + s);
                    }

                    @Override
                    public void onAdsLoaded(ArrayList<AppnextAd> appnextAds) {
                        System.out.println("AppnextAPI onAdsLoaded" + appnextAds);
                        // Loaded ads go to parseJsonList, which rebuilds appList and starts
                        // rotation.
                        parseJsonList(appnextAds);
                    }
                });
                appnext.loadAds(new AppnextAdRequest().setCount(adCount)
                        .setCategoty(moreAppCat).setPostback("Postback_parameter"));
                appnext.setTrackImpression(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET to bannerAdsURL with no extra headers; the outcome is handled by
     * adsRequestHandler.
     */
    public void getData() {
        String url = bannerAdsURL;
        HashMap<String, String> parameters = new HashMap<String, String>();

        // Current ad banners
        _currntAds = null;
        try {
            processHTMLRequest(url, parameters, adsRequestHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * A success leaves appList untouched; a failure replaces it with a single "No Internet" item
     * that has no AppnextAd and no icon.
     */
    AsyncHttpResponseHandler adsRequestHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            appList = new ArrayList<ModelClass>();
            ModelClass modelClass = new ModelClass();
            modelClass.setTitle("No Internet");
            modelClass.setDesc("");
            modelClass.setUrlApp("");
            modelClass.setAndroidPackage("");
            modelClass.setCategories("");
            modelClass.setIdx("");
            appList.add(modelClass);
        }
    };

    /**
     * Builds a new client per call with a 20-second timeout and a User-Agent taken from the map's
     * "User-Agent" entry (null if absent). Every entry, including that one, is also sent as a
     * header, and the caller's map is left empty. Passing null params means no query parameters
     * are added.
     */
    public void processHTMLRequest(String requestURL, HashMap<String, String> parameter,
                                   AsyncHttpResponseHandler responseHandler) throws UnsupportedEncodingException {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = null;
        client.setUserAgent(parameter.get("User-Agent"));
        client.setTimeout(20000);

        // copy each entry into a request header, emptying the map as it goes
        Iterator<Map.Entry<String, String>> it = parameter.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> pairs = it.next();
            client.addHeader(pairs.getKey(), pairs.getValue());
            it.remove();
        }
        client.get(requestURL, params, responseHandler);
    }

    /**
     * Each kept item's setImageUrl starts its icon download, so icons arrive after the list is
     * built and may still be null on the first ticks. An exception stops the loop but keeps the
     * items already added. startTimer always runs, and it does nothing if a timer already exists.
     */
    public void parseJsonList(ArrayList<AppnextAd> appnextAds){
        appList = new ArrayList<>();
        try{
            int n = appnextAds.size();
            for (int i = 0; i < n; ++i) {
                AppnextAd appnextAd = appnextAds.get(i);
                String title = appnextAd.getAdTitle();
                String desc = appnextAd.getAdDescription();
                String imageUrl = appnextAd.getImageURL();
                String pkg = appnextAd.getAdPackage();
                String url = "market://details?id="+pkg;
                String categories = appnextAd.getCategories();
                String idx = appnextAd.getIdx();

                ModelClass modelClass = new ModelClass();
                modelClass.setAppnextAd(appnextAd);
                modelClass.setTitle(title);
                modelClass.setDesc(desc);
                modelClass.setImageUrl(imageUrl);
                modelClass.setUrlApp(url);
                modelClass.setAndroidPackage(pkg);
                modelClass.setCategories(categories);
                modelClass.setIdx(idx);
                // Apps already present on the device are dropped, so appList can end up empty even
                // when ads loaded.
                if (!appInstalledOrNot(pkg)) {
                    appList.add(modelClass);
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        startTimer();
    }
    /**
     * Looks the package up in PackageManager; NameNotFoundException or any other exception counts
     * as not installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        boolean app_installed = false;
        try {
            PackageManager pm = iContext.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        } catch (Exception e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Restarting makes the new period apply at once, and it also starts a timer when none was
     * running.
     */
    public void setRefreshTime(long refreshTime) {
        timerTime = refreshTime;
        endTimer();
        startTimer();
    }

    private void startTimer() {
        try {
            // The null check prevents a second Timer from stacking rotations.
            if (timer == null) {
                timer = new Timer();
                // The first rotation comes after one second, then every timerTime milliseconds.
                timer.schedule(new RefreshAds(), 1000, timerTime);
            }
        } catch (Exception ex) {

        }
    }

    private void endTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Runs on the Timer's own thread. Catching every exception keeps a failure from ending that
     * thread, which would stop all later ticks.
     */
    class RefreshAds extends TimerTask {
        public RefreshAds() {
            super();

        }

        @Override
        public void run() {
            try {
                changeBannerAds();
            } catch (Exception e) {

            }
        }
    }

    private void changeBannerAds() {

        // View changes are posted to the UI thread because this is called from the Timer thread.
        this.post(new Runnable() {

            @Override
            public void run() {
                // If the list shrank below currentIndex or is empty, the index resets and nothing
                // changes this tick. For example, index 3 with a new two-item list resets to 0,
                // and item 0 shows on the next tick.
                if (appList != null && appList.size() > currentIndex) {
                    modelClass = appList.get(currentIndex);
                    // With three items, the index runs 0, 1, 2, 0.
                    currentIndex = (currentIndex + 1) % appList.size();

                    // The icon may still be downloading; clearing the drawable stops the previous
                    // ad's icon from staying beside the new text.
                    if (modelClass.bitmapIcon != null) {
                        appIcon.setImageBitmap(modelClass.bitmapIcon);
                    } else {
                        appIcon.setImageDrawable(null);
                    }
                    appName.setText(modelClass.title);
                    appDisc.setText(modelClass.desc);
                    // An impression is reported every time an ad rotates into view, not just once
                    // per ad.
                    appnext.adImpression(modelClass.getAppnextAd());
                } else {
                    currentIndex = 0;
                }
            }
        });
    }

    /**
     * Posting lets this be called from any thread.
     */
    public void hideUnhide(final boolean flag) {
        this.post(new Runnable() {
            @Override
            public void run() {
                if (flag)
                    setVisibility(VISIBLE);
                else
                    setVisibility(GONE);
            }
        });
    }

    /**
     * Stopping the timer freezes rotation on the current ad; onResume starts a new timer that
     * ticks again after one second.
     */
    public void onPause() {
        endTimer();
    }

    public void onResume() {
        startTimer();
    }

    /**
     * This only detaches the view from its parent; the timer and the static moBanner are left as
     * they are.
     */
    public void onDestroy() {
        if (moBanner != null) {
            ViewGroup parentViewGroup = (ViewGroup) getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(this);
            }
        }
    }

    /**
     * Returns true when the active network is connected or connecting; no active network or any
     * exception gives false.
     */
    private boolean isOnline() {
        boolean isOnline = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) iContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            isOnline = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        } catch (Exception ex) {

        }
        return isOnline;
    }

    /**
     * Before any ad has been shown, modelClass is null, so the caught exception makes this return
     * null.
     */
    public String getAppURL(){
        String url = null;
        try{
            url = modelClass.urlApp;
        }catch (Exception e){
        }
        return url;
    }
}
