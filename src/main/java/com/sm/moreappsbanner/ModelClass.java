/*
 * Holds one advertised app's display data and its AppnextAd, and fetches the app's icon in the
 * background. Calling setImageUrl stores the URL and starts an ImageDownloader, whose result is
 * written to bitmapIcon on the UI thread when the download ends. Until then, or if the download
 * fails, geticon returns null. The multi-argument constructor stores urlImg without starting any
 * download.
 */
package com.sm.moreappsbanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.appnext.appnextsdk.API.AppnextAd;

import java.io.InputStream;

public class ModelClass {
    String title;
    String desc;
    Bitmap bitmapIcon;
    String urlImg;
    String urlApp;
    String androidPackage;
    String categories;
    String idx;
    AppnextAd appnextAd;
    public ModelClass() {
    }

    public ModelClass(String title, String desc, String urlImg, String urlApp, String androidPackage, String categories, String idx) {
        this.title = title;
        this.desc = desc;
        this.urlImg = urlImg;
        this.urlApp = urlApp;
        this.androidPackage = androidPackage;
        this.categories = categories;
        this.idx = idx;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public Bitmap geticon() {
        return bitmapIcon;
    }

    /**
     * Each call starts a new download; if calls overlap, bitmapIcon ends up holding whichever
     * download finishes last.
     */
    public void setImageUrl(String s) {
        urlImg = s;
        new ImageDownloader().execute(urlImg);
    }

    public String getImageUrl() {
        return urlImg;
    }

    public void setUrlApp(String s) {
        urlApp = s;
    }

    public String getUrlApp() {
        return urlApp;
    }

    public void setAndroidPackage(String s) {
        androidPackage = s;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setCategories(String s) {
        categories = s;
    }

    public String getCategories() {
        return categories;
    }

    public void setIdx(String s) {
        idx = s;
    }

    public String getIdx() {
        return idx;
    }

    public AppnextAd getAppnextAd(){
        return appnextAd;
    }

    public void setAppnextAd(AppnextAd ad){
        appnextAd = ad;
    }

    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        public ImageDownloader() {

        }

        // method to be executed in background
        @Override
        protected Bitmap doInBackground(String... params) {
            // A null or malformed URL throws inside the try, is caught below and leaves the result
            // null.
            String url = params[0];
            Bitmap mIcon = null;

            try {

                InputStream in = new java.net.URL(url).openStream();
                mIcon = BitmapFactory.decodeStream(in);
                in.close();

            } catch (OutOfMemoryError e) {
                // An out-of-memory error while decoding is logged and a garbage collection is
                // requested; the method then returns null.
                e.printStackTrace();
                System.gc();
            }
            catch (Exception e) {
            }
            return mIcon;
        }

        /**
         * Runs on the UI thread and overwrites bitmapIcon even with null, so a failed later
         * download replaces an earlier icon.
         */
        protected void onPostExecute(Bitmap result) {
            // update UI here
            bitmapIcon = result;
        }
    }
}
