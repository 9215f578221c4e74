/*
 * Application subclass that, when the process starts, puts shared preferences into static fields,
 * scans the device image store into albums and loads FFmpeg. It then either logs in to a remote
 * API or falls back to JSON cached on disk. A successful login stores a bearer token and starts
 * three requests. The effect and audio responses are written to cache files and parsed into static
 * lists, and the settings response is stored as one JSON string and unpacked into many preference
 * keys. The static helpers read and write preferences through one shared editor, which onCreate
 * must set before any of them runs.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.ProgressListener;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.VideoTheme;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.SearchEffect;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ApiService;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.RetroClient;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.TokenModel;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ad.AdModel;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.audio.AudioModel;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.login.Login;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.videoeffetct_model.EffectModel;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.ImageItem;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model.MusicData;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The platform creates one instance per process and runs its onCreate before any activity starts;
 * getInstance hands that instance to screens that need the image selection, music, theme, frame
 * and duration state kept here.
 */
public class MyHelper extends androidx.multidex.MultiDexApplication {
    /**
     * Each request method reassigns this from RetroClient.getApiService() before using it, so no
     * method depends on another having set it.
     */
    public static ApiService api;
    public static String baseUrl;
    /**
     * The application context, set in onCreate; makeSoundDir reads resources and strings through
     * it, so it must not run before onCreate.
     */
    public static Context context;
    /**
     * Editor of the "all_effect" preferences, used by every static setter in this class; all
     * callers share its pending batch of changes.
     */
    public static SharedPreferences.Editor edit;
    /**
     * Editor for the separate "musicvideostatusmaker" file held in prefs, assigned only at the end
     * of onCreate.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Created when the class loads, so a player object exists before any screen asks for it.
     */
    public static MediaPlayer mp = new MediaPlayer();
    public static SharedPreferences preferences;
    public static SharedPreferences prefs;
    @SuppressLint("StaticFieldLeak")
    private static MyHelper instance;
    /**
     * Stays -1 until setFrame is called.
     */
    int frame = -1;
    // The making's worker thread spins on this flag, so the edit screen's change must reach it.
    public volatile boolean isEditModeEnable = false;
    public boolean isFromSdCardAudio = false;
    public int min_pos = 10000;
    /**
     * Maps a media bucket id to the non-GIF images in that bucket; getFolderList builds it and
     * clearAllSelection rebuilds it at once after nulling it.
     */
    public HashMap<String, ArrayList<ImageItem>> allAlbum;
    /**
     * Bucket ids in the order the cursor first meets them, each stored once because of the
     * contains check.
     */
    private ArrayList<String> allFolder;
    private MusicData musicData;
    private ProgressListener onProgressReceiver;
    /**
     * Default value returned by getSecond until setSecond changes it.
     */
    private float second = 2.0f;
    /**
     * getFolderList sets this to the bucket of the first row, which is the bucket whose display
     * name sorts last.
     */
    private String selectedFolderId = "";
    /**
     * Final list that is only cleared, never replaced, so references from getSelectedImages stay
     * valid. The same item may be added more than once, and its selectedCount tracks how many
     * times.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public VideoTheme selectedTheme = VideoTheme.Shine;
    public ArrayList<String> videoImages = new ArrayList<>();

    static {
        // The static initializer runs once when the class loads; the native methods below can only
        // be called after this library has loaded.
        System.loadLibrary("advance-ffmpeg");

        // Each key constant is set to its own name and used as a SharedPreferences key. The
        // declarations further down have no initializers, so they keep these values; adding an
        // initializer to one of them would overwrite the value set here, because static
        // initializers run in textual order.
        TOCKEN = "TOCKEN";

        SECOND_TIME = "SECOND_TIME";
        TOCKEN_SETUP = "TOCKEN_SETUP";
        AdSetting = "AdSetting";
        // These list objects are created once and only cleared and refilled by the parsers, so any
        // code holding a reference sees each reload.
        effectCategory = new ArrayList<>();
        effectData = new ArrayList<>();

        audioCategoryList = new ArrayList<>();
        audioCategory = new ArrayList<>();
        audioName = new ArrayList<>();
        audioUrl = new ArrayList<>();
        SPLASHSTATUS = "SPLASHSTATUS";
        SPLASHMADEBYCOUNTRY = "SPLASHMADEBYCOUNTRY";
        SPLASHSLOWGAN = "SPLASHSLOWGAN";
        SPLASHFLAG = "SPLASHFLAG";
        CUSTOMADSTATUS = "CUSTOMADSTATUS";
        CUSTOMADCLICKSHOW = "CUSTOMADCLICKSHOW";
        ADNETFB = "ADNETFB";
        FBINTERESTITIAL = "FBINTERESTITIAL";
        FBBANNER = "FBBANNER";
        FBNATIVE = "FBNATIVE";
        FBNATIVEBANNER = "FBNATIVEBANNER";
        ADNETADMOB = "ADNETADMOB";
        ADMOBINTERESTITIAL = "ADMOBINTERESTITIAL";
        ADMOBNATIVE = "ADMOBNATIVE";
        ADMOBBANNER = "ADMOBBANNER";
        ADMOBRV = "ADMOBRV";
        ADNETADPAGECLICK = "ADNETADPAGECLICK";
        NATIVEVIEWITEM = "NATIVEVIEWITEM";
        UPDATESTATUS = "UPDATESTATUS";
        UPDATEVERSIONCODE = "UPDATEVERSIONCODE";
        UPDATEWHATSNEW = "UPDATEWHATSNEW";
        SOUNDPATH = "SOUNDPATH";
        DIALOG_STATUS = "DIALOG_STATUS";
        DIALOG_NAME = "DIALOG_NAME";
        DIALOG_MSG = "DIALOG_MSG";
        DIALOG_ICON = "DIALOG_ICON";
        DIALOG_LINK = "DIALOG_LINK";
        Privacy_Accept = "Privacy_Accept";
        PRIVACY_LINK = "PRIVACY_LINK";
        MORE_APP = "MORE_APP";
        AD_CLICK_COUNTER = "AD_CLICK_COUNTER";
        ONLINE_RESPONCE = "ONLINE_RESPONCE";

        // Fixed output size of 720 by 480, set here because the declarations below carry no
        // initializer.
        VIDEO_HEIGHT = 480;
        VIDEO_WIDTH = 720;

        isBreak = false;
    }

    /**
     * This initializer and the one on data_lodede run after the static block, because static
     * initializers run in textual order.
     */
    public static int adcounter_logix = 0;
   public static boolean islistchanged = false;
   public static int VIDEO_HEIGHT;
   public static int VIDEO_WIDTH;
   public static  boolean isBreak;

    public static String TOCKEN, SECOND_TIME, TOCKEN_SETUP, AdSetting;
    /**
     * Holds the dialog from the latest progressShow call; each call replaces the reference, so
     * only the newest dialog can be dismissed through it.
     */
    public static ProgressDialog pDialog;

    /**
     * audioName, audioUrl and audioCategory are parallel: index i in each describes the same audio
     * entry, because the parsers append to all three in one loop step.
     */
    public static List<String> effectCategory, audioCategoryList, audioCategory,
            audioName, audioUrl;
    public static List<SearchEffect> effectData;

    public static String SPLASHSTATUS, SPLASHMADEBYCOUNTRY, SPLASHSLOWGAN, SPLASHFLAG,
            CUSTOMADSTATUS, CUSTOMADCLICKSHOW, ADNETFB, FBINTERESTITIAL,
            FBBANNER, FBNATIVE, FBNATIVEBANNER, ADNETADMOB, ADMOBINTERESTITIAL, ADMOBNATIVE,
            ADMOBBANNER, ADMOBRV, ADNETADPAGECLICK, NATIVEVIEWITEM, UPDATESTATUS, UPDATEVERSIONCODE,
            UPDATEWHATSNEW, SOUNDPATH;

    public static String DIALOG_STATUS, DIALOG_NAME, DIALOG_MSG, DIALOG_ICON, DIALOG_LINK,
            Privacy_Accept, PRIVACY_LINK, MORE_APP, AD_CLICK_COUNTER, ONLINE_RESPONCE;

    /**
     * data_lodede is set true on any successful HTTP response for effects or audio, even when the
     * body reports a failed status.
     */
    public static boolean data_lodede = false, fromCreate = false;


    /**
     * getLogin turns these results into the login key and secret; stringFromBFfmpeg supplies the
     * base URL in onCreate.
     */
    public native String stringFromPFfmpeg();

    public native String stringFromUFfmpeg();

    public static native String stringFromBFfmpeg();


    /**
     * Returns false for an unknown key; it throws if called before onCreate has set preferences.
     */
    public static Boolean getBooleanData(String keyName) {
        return (preferences.getBoolean(keyName, false));
    }

    /**
     * Writes through the shared edit editor, so the value joins any changes other callers have
     * staged; commit persists the batch before returning.
     */
    public static void setBooleanData(String keyName, boolean result) {
        edit.putBoolean(keyName, result);
        edit.commit();
        edit.apply();
    }

    public static void setData(String keyName, String result) {
        edit.putString(keyName, result);
        edit.commit();
        edit.apply();
    }

    public static void setIntData(String keyName, int result) {
        edit.putInt(keyName, result);
        edit.commit();
        edit.apply();
    }

    /**
     * Returns 0 for an unknown key.
     */
    public static int getIntData(String keyName) {
        return (preferences.getInt(keyName, 0));
    }

    /**
     * Unlike getString, which returns "0", this returns "" for a missing key, so a check must use
     * the default of the getter that was paired with the setter.
     */
    public static String getData(String keyName) {
        return (preferences.getString(keyName, ""));
    }


    @SuppressLint("StaticFieldLeak")
    public void getLogin(final Context context) {
        String key = stringFromUFfmpeg();
        String secret = stringFromPFfmpeg();
        api = RetroClient.getApiService();
        key = key.replace("-", "");
        secret = secret.replace("ca-", "");
        // enqueue returns at once; the callback runs later, so onCreate finishes long before any
        // of the online data arrives.
        api.getLogin(key, secret).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                        // The token is stored with the "Bearer " prefix already on it, so later
                        // calls pass getData(TOCKEN) straight through as the header value.
                        setData(TOCKEN, "Bearer " + response.body().getToken());
                        // These three calls must stay after setData, because each of them reads
                        // TOCKEN from preferences when it starts.
                        getEffect(context);
                        getAudio(context);
                        getSetting();
                    }

                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {

            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    public static void getEffect(final Context context) {

        api = RetroClient.getApiService();
        api.getVideoEffect(getData(TOCKEN)).enqueue(new Callback<EffectModel>() {
            @Override
            public void onResponse(Call<EffectModel> call, Response<EffectModel> response) {
                if (response.isSuccessful()) {
                    data_lodede = true;
                    if (response.body().isStatus()) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        generateNoteOnSD(context, "JsonApi", json);
                    }
                }
            }

            @Override
            public void onFailure(Call<EffectModel> call, Throwable t) {

            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    public static void getAudio(final Context context) {

        api = RetroClient.getApiService();
        api.getAudio(getData(TOCKEN)).enqueue(new Callback<AudioModel>() {
            @Override
            public void onResponse(Call<AudioModel> call, Response<AudioModel> response) {
                if (response.isSuccessful()) {
                    data_lodede = true;
                    if (response.body().isStatus()) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        generateAudioOnSD(context, "JsonApiAudio", json);
                    }
                }
            }

            @Override
            public void onFailure(Call<AudioModel> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the ad and app settings; if the body reports success, the whole body is stored as
     * JSON under AdSetting.
     */
    public static void getSetting() {

        api = RetroClient.getApiService();
        api.getSetting(getData(TOCKEN)).enqueue(new Callback<AdModel>() {
            @Override
            public void onResponse(Call<AdModel> call, Response<AdModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        setData(AdSetting, json);
                        // setSettingData reads from the AdSetting key rather than from the
                        // response, so the setData call above must come first.
                        setSettingData();
                    }
                }
            }

            @Override
            public void onFailure(Call<AdModel> call, Throwable t) {

            }
        });
    }


    /**
     * Returns null until onCreate has run.
     */
    public static MyHelper getInstance() {
        return instance;
    }


    /**
     * Shows a dialog that cannot be cancelled, so the caller must dismiss it later through
     * pDialog.
     */
    public static void progressShow(Activity activity) {
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Compares the class name of the given service with those of up to 10000 running services
     * reported by ActivityManager.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(10000)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the file in the cache subfolder "sdddd55", records its absolute path under
     * "path_file_offline_audio" and then parses it. On a later offline start,
     * offlineJaonAudioParsing finds the file through that key.
     */
    public static void generateAudioOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getCacheDir(), "sdddd55");
            if (!root.exists()) {
                root.mkdirs();
            }
            File jsonFile = new File(root, sFileName);
            FileWriter writer = new FileWriter(jsonFile);
            writer.append(sBody);
            writer.flush();
            writer.close();

            setString("path_file_offline_audio", jsonFile.getAbsolutePath());
            onlineJaonAudioParsing(jsonFile, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file line by line into one string with the line breaks dropped, which does not
     * change the JSON. It rebuilds the audio lists only when something was read.
     */
    static void onlineJaonAudioParsing(File file, Context context) {
        String json = "";
        try {
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            is.close();
            json = builder.toString();
        } catch (IOException e) {
        }


        // The lists are cleared only when the file gave text, so a read failure leaves the
        // previous audio data in place.
        if (!json.equalsIgnoreCase("")) {
            audioCategoryList.clear();
            audioName.clear();
            audioUrl.clear();
            audioCategory.clear();

            try {

                JSONObject jsonObject = new JSONObject(json);
                // A missing key or bad value throws, and the catch below swallows it. Entries
                // already appended stay, so the parallel lists can end up cut short at the point
                // of failure.
                JSONArray audioCategories = jsonObject.getJSONArray("audio_category");

                for (int i = 0; i < audioCategories.length(); i++) {
                    JSONObject c = audioCategories.getJSONObject(i);
                    String category = c.getString("catgeory_name");
                    audioCategoryList.add(category);
                }

                JSONArray audios = jsonObject.getJSONArray("audios");

                for (int i = 0; i < audios.length(); i++) {
                    JSONObject c = audios.getJSONObject(i);

                    audioName.add(c.getString("audio_name"));
                    audioUrl.add(c.getString("audio_url"));
                    audioCategory.add(c.getString("audio_category"));
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same as generateAudioOnSD but in folder "sddd5". Here the file is parsed before its path is
     * saved under "path_file_offline", so a parse step that reads that key would still see the old
     * path.
     */
    public static void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(context.getCacheDir(), "sddd5");
            if (!root.exists()) {
                root.mkdirs();
            }
            File jsonFile = new File(root, sFileName);
            FileWriter writer = new FileWriter(jsonFile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            onlineJaonParsing(jsonFile, context);
            setString("path_file_offline", jsonFile.getAbsolutePath());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes an HMAC-SHA256 over the fixed message "name:vfx" with a fixed key and returns it as
     * Base64. It prints the result and returns null if any step throws.
     */
    public static String hsh() {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretkey = new SecretKeySpec("HMAC_SECRET_PLACEHOLDER".getBytes(), "HmacSHA256");
            mac.init(secretkey);
            String signature = org.apache.commons.codec.binary.Base64.encodeBase64String(mac.doFinal("name:vfx".getBytes()));
            System.out.println(signature);
            return signature;
        } catch (Exception e) {
            System.out.println("Error");
            return null;
        }
    }

    /**
     * Unpacks the stored settings JSON into separate preference keys: update info, per-network ad
     * switches and counters, country market info, then the custom ad values. It does nothing when
     * nothing is stored or when "success" is false.
     */
    public static void setSettingData() {
        if (!getData(AdSetting).equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(getData(AdSetting));
                if (jsonObject.getBoolean("success")) {
                    JSONObject jsonUpdate = jsonObject.getJSONObject("update");
                    boolean status = jsonUpdate.getBoolean("status");
                    String versioncode = jsonUpdate.getString("version_code");
                    String whatsnew = jsonUpdate.getString("whats_new");
                    setBooleanData(UPDATESTATUS, status);
                    setData(UPDATEVERSIONCODE, versioncode);
                    setData(UPDATEWHATSNEW, whatsnew);

                    JSONObject jsonAdNetwork = jsonObject.getJSONObject("ad_network");
                    boolean adnetfb = jsonAdNetwork.getBoolean("fb_ad");
                    boolean fbinterestitial = jsonAdNetwork.getBoolean("fb_intreastial");
                    boolean fbnative = jsonAdNetwork.getBoolean("fb_native");
                    boolean fbnativebanner = jsonAdNetwork.getBoolean("fb_native_banner");
                    boolean fbbanner = jsonAdNetwork.getBoolean("fb_banner");

                    boolean admob = jsonAdNetwork.getBoolean("admob_ad");
                    boolean admobinterestitial = jsonAdNetwork.getBoolean("admob_intrestial");
                    boolean admobnative = jsonAdNetwork.getBoolean("admob_native");
                    boolean admobbanner = jsonAdNetwork.getBoolean("admob_banner");
                    boolean admobrv = jsonAdNetwork.getBoolean("admob_rv");

                    // page_click is saved under two keys, AD_CLICK_COUNTER and ADNETADPAGECLICK,
                    // so readers of either key get the same number.
                    int pgecounter = jsonAdNetwork.getInt("page_click");
                    int nativeviewitem = jsonAdNetwork.getInt("native_view");

                    setIntData(AD_CLICK_COUNTER,pgecounter);
                    setBooleanData(ADNETFB, adnetfb);
                    setBooleanData(FBINTERESTITIAL, fbinterestitial);
                    setBooleanData(FBNATIVE, fbnative);
                    setBooleanData(FBNATIVEBANNER, fbnativebanner);
                    setBooleanData(FBBANNER, fbbanner);

                    setBooleanData(ADNETADMOB, admob);
                    setBooleanData(ADMOBINTERESTITIAL, admobinterestitial);
                    setBooleanData(ADMOBNATIVE, admobnative);
                    setBooleanData(ADMOBBANNER, admobbanner);
                    setBooleanData(ADMOBRV, admobrv);
                    setIntData(ADNETADPAGECLICK, pgecounter);
                    setIntData(NATIVEVIEWITEM, nativeviewitem);

                    JSONObject jsonslpash = jsonObject.getJSONObject("country_market");
                    boolean status1 = jsonslpash.getBoolean("status");
                    String maker = jsonslpash.getString("maker_name");
                    String msg = jsonslpash.getString("msg");
                    String flag = jsonslpash.getString("flag_icon");

                    setBooleanData(SPLASHSTATUS, status1);
                    setData(SPLASHMADEBYCOUNTRY, maker);
                    setData(SPLASHSLOWGAN, msg);
                    setData(SPLASHFLAG, flag);

                    // These two flags sit at the top level of the settings object, not inside
                    // ad_network.
                    boolean custom_ad_status = jsonObject.getBoolean("custom_ad_status");
                    int custom_ad_click = jsonObject.getInt("custom_ad_click");

                    setBooleanData(CUSTOMADSTATUS, custom_ad_status);
                    setIntData(CUSTOMADCLICKSHOW, custom_ad_click);


                    jsonObject.getJSONArray("custom_ad");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the effect lists from the file named by "path_file_offline". If reading fails, json
     * stays "", the lists are still cleared, and JSONObject rejects the empty text, so both lists
     * end empty.
     */
    public static void offlineJaonParsing(Context context) {
        File file = new File(getString("path_file_offline"));
        String json = "";
        try {
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            is.close();
            json = builder.toString();
        } catch (IOException e) {
        }

        if (json != null) {
            effectCategory.clear();
            effectData.clear();
            try {

                // Expects an "effect_category" array of objects with "category_name" and an
                // "effects" array with five string fields per item; each effect becomes a
                // SearchEffect.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray effect_category = jsonObject.getJSONArray("effect_category");

                for (int i = 0; i < effect_category.length(); i++) {
                    JSONObject c = effect_category.getJSONObject(i);
                    String category = c.getString("category_name");
                    effectCategory.add(category);
                }

                JSONArray effect = jsonObject.getJSONArray("effects");

                for (int i = 0; i < effect.length(); i++) {
                    JSONObject c = effect.getJSONObject(i);
                    SearchEffect item = new SearchEffect();
                    item.setEffectName(c.getString("effect_name"));
                    item.setEffectCategory(c.getString("effect_category"));
                    item.setEffectThumb(c.getString("effect_thumb"));
                    item.setEffectVideoThumb(c.getString("effect_video_thumb"));
                    item.setEffectFileZip(c.getString("effect_file_zip"));

                    effectData.add(item);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Same parsing as offlineJaonParsing for a given file, but the lists are cleared only when the
     * file gave text, so a failed read keeps the current effects.
     */
    static void onlineJaonParsing(File file, Context context) {
        String json = "";
        try {
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            is.close();
            json = builder.toString();
        } catch (Exception e) {
        }

        if (!json.equalsIgnoreCase("")) {
            effectCategory.clear();
            effectData.clear();
            try {

                JSONObject jsonObject = new JSONObject(json);
                JSONArray effect_category = jsonObject.getJSONArray("effect_category");

                for (int i = 0; i < effect_category.length(); i++) {
                    JSONObject c = effect_category.getJSONObject(i);
                    String category = c.getString("category_name");
                    effectCategory.add(category);
                }

                JSONArray effect = jsonObject.getJSONArray("effects");
                for (int i = 0; i < effect.length(); i++) {
                    JSONObject c = effect.getJSONObject(i);
                    SearchEffect item = new SearchEffect();
                    item.setEffectName(c.getString("effect_name"));
                    item.setEffectCategory(c.getString("effect_category"));
                    item.setEffectThumb(c.getString("effect_thumb"));
                    item.setEffectVideoThumb(c.getString("effect_video_thumb"));
                    item.setEffectFileZip(c.getString("effect_file_zip"));
                    effectData.add(item);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Opens the path stored under "path_file_offline_audio" and refills the audio lists like
     * onlineJaonAudioParsing; if the open fails, json stays "" and the lists are left untouched.
     */
    static void offlineJaonAudioParsing(Context context) {
        String json = "";
        try {
            InputStream is = new FileInputStream(getString("path_file_offline_audio"));
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            is.close();
            json = builder.toString();
        } catch (IOException e) {
        }

        if (!json.equalsIgnoreCase("")) {
            audioCategoryList.clear();
            audioName.clear();
            audioUrl.clear();
            audioCategory.clear();

            try {

                JSONObject jsonObject = new JSONObject(json);
                JSONArray audioCategories = jsonObject.getJSONArray("audio_category");

                for (int i = 0; i < audioCategories.length(); i++) {
                    JSONObject c = audioCategories.getJSONObject(i);
                    String category = c.getString("catgeory_name");
                    audioCategoryList.add(category);
                }

                JSONArray audios = jsonObject.getJSONArray("audios");

                for (int i = 0; i < audios.length(); i++) {
                    JSONObject c = audios.getJSONObject(i);

                    audioName.add(c.getString("audio_name"));
                    audioUrl.add(c.getString("audio_url"));
                    audioCategory.add(c.getString("audio_category"));
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Returns "0" when no notification token has been saved.
     */
    public static String getTocken() {
        return preferences.getString("notify_tocken", "0");
    }

    public static void setTocken(String tocken) {
        edit.putString("notify_tocken", tocken);
        edit.apply();
        edit.commit();
    }

    public static String getString(String keyName) {
        return preferences.getString(keyName, "0");
    }

    public static void setString(String keyName, String result) {
        edit.putString(keyName, result);
        edit.apply();
        edit.commit();
    }

    /**
     * Defaults to true, so on a fresh install tokenGanrate registers the device.
     */
    public static Boolean getTockenSetup(String keyName) {
        return preferences.getBoolean(keyName, true);
    }

    public static void setTockenSetup(String keyName, Boolean result) {
        edit.putBoolean(keyName, result);
        edit.apply();
        edit.commit();
    }

    @SuppressLint("CheckResult")
    public static void tokenGanrate(Activity myactivity) {
        if (getTockenSetup(TOCKEN_SETUP)) {

            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    if (!task.isSuccessful()) {
                        // On failure the message is read and dropped; the flag stays true, so the
                        // next call tries again.
                        task.getException().getMessage();
                    } else {
                        String token = task.getResult().getToken();
                        setTocken(myactivity, token);
                        setTocken(token);
                    }
                }
            });
        }
    }

    /**
     * Posts the device token with the stored bearer token; only a successful HTTP response clears
     * TOCKEN_SETUP, and a failure leaves it set for another try.
     */
    public static void setTocken(Context context, String regId) {
        api = RetroClient.getApiService();
        api.setDeviceTocken(getData(TOCKEN), regId).enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                if (response.isSuccessful()) {
                    setTockenSetup(TOCKEN_SETUP, false);
                }


            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {

            }
        });
    }


    /**
     * Appends to the selection and bumps the item's selectedCount, so picking one image twice
     * gives a count of 2 and two list entries.
     */
    public void addSelectedImage(ImageItem imageItem) {
        this.selectedImages.add(imageItem);
        imageItem.selectedCount++;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * Empties the video image list and the selection, drops the album map and then rescans the
     * gallery, which also resets selectedFolderId to the first bucket.
     */
    public void clearAllSelection() {
        videoImages.clear();
        allAlbum = null;
        getSelectedImages().clear();
        System.gc();
        getFolderList();
    }

    public HashMap<String, ArrayList<ImageItem>> getAllAlbum() {
        return allAlbum;
    }

    /**
     * Reads from a separate "theme" preferences file and falls back to the name of
     * VideoTheme.Shine.
     */
    public String getCurrentTheme() {
        return getSharedPreferences("theme", MODE_PRIVATE).getString("current_theme", VideoTheme.Shine.toString());
    }

    /**
     * Queries all external images sorted by bucket display name, descending. It skips paths ending
     * in ".gif" and groups the rest by bucket id, with each item carrying its bucket name.
     */
    public void getFolderList() {
        this.allFolder = new ArrayList<>();
        this.allAlbum = new HashMap<>();
        int display_name_column;
        int id_column;
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, "_id", "bucket_display_name", "bucket_id", "datetaken"}, null, null, "bucket_display_name DESC");
        // When the query returns no rows or a null cursor, allFolder and allAlbum stay empty and
        // selectedFolderId keeps its previous value.
        if (cursor != null && cursor.moveToFirst()) {
            display_name_column = cursor.getColumnIndex("bucket_display_name");
            id_column = cursor.getColumnIndex("bucket_id");
            setSelectedFolderId(cursor.getString(id_column));
            do {
                ImageItem ai = new ImageItem();
                ai.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (!ai.path.endsWith(".gif")) {
                    String display_name = cursor.getString(display_name_column);
                    String folder_id = cursor.getString(id_column);
                    if (!this.allFolder.contains(folder_id)) {
                        this.allFolder.add(folder_id);
                    }
                    // Fetches the bucket's list or starts a new one, then puts it back on every
                    // row; putting an existing list back has no effect.
                    ArrayList<ImageItem> items = this.allAlbum.get(folder_id);
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    ai.bucketName = display_name;
                    items.add(ai);
                    this.allAlbum.put(folder_id, items);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public int getFrame() {
        return this.frame;
    }

    /**
     * Returns an empty list for an unknown album id. It needs allAlbum to exist, so getFolderList
     * must have run, which init does only when permissions were granted.
     */
    public ArrayList<ImageItem> getImageByAlbum(String albumId) {
        ArrayList<ImageItem> imgList = getAllAlbum().get(albumId);
        if (imgList == null) {
            return new ArrayList<>();
        }
        return imgList;
    }

    public MusicData getMusicData() {
        return this.musicData;
    }

    public ProgressListener getOnProgressReceiver() {
        return this.onProgressReceiver;
    }

    public float getSecond() {
        return this.second;
    }

    public String getSelectedFolderId() {
        return this.selectedFolderId;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return this.selectedImages;
    }

    /**
     * Replaces the list instead of clearing it, so anyone holding the old reference keeps the old
     * contents.
     */
    public void initArray() {
        this.videoImages = new ArrayList<>();
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        MyHelper.preferences = getApplicationContext().getSharedPreferences("all_effect", MODE_PRIVATE);
        MyHelper.edit = MyHelper.preferences.edit();
        instance = this;

        init();

        // The online path runs only with a connection and no VPN interface; otherwise the effect
        // lists come from the cached file alone.
        if ((isNetworkAvailable()) && (!vpn())) {
            // baseUrl is set only in this branch, so it stays null when the app starts offline or
            // behind a VPN.
            baseUrl = MyHelper.stringFromBFfmpeg();
            baseUrl = baseUrl.replace("o-", "");
            // Cached effects are parsed first so the lists are filled while the login request
            // runs; a successful online response later replaces them.
            if (!MyHelper.getString("path_file_offline").equalsIgnoreCase("0")) {
                MyHelper.offlineJaonParsing(getApplicationContext());
            }
            getLogin(MyHelper.this);
        } else {
            MyHelper.offlineJaonParsing(getApplicationContext());
        }

        // Both branches run the same call, so cached audio is always parsed whatever the stored
        // path holds.
        if (!MyHelper.getString("path_file_offline_audio").equalsIgnoreCase("0")) {
            MyHelper.offlineJaonAudioParsing(getApplicationContext());
        } else {
            MyHelper.offlineJaonAudioParsing(getApplicationContext());
        }

        // Assigns prefs and editor in one expression: prefs gets the "musicvideostatusmaker" file
        // and editor its editor.
        editor = (prefs = getSharedPreferences("musicvideostatusmaker", MODE_PRIVATE)).edit();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * An index past the end is ignored and a negative index throws. A removed item has its
     * selectedCount lowered, which undoes one addSelectedImage.
     */
    public void removeSelectedImage(int position) {
        if (position < this.selectedImages.size()) {
            ImageItem imageItem = this.selectedImages.remove(position);
            imageItem.selectedCount--;
        }
    }

    /**
     * commit writes the theme before returning, so a getCurrentTheme call right after sees it.
     */
    public void setCurrentTheme(String theme) {
        SharedPreferences.Editor editor = getSharedPreferences("theme", MODE_PRIVATE).edit();
        editor.putString("current_theme", theme);
        editor.commit();
    }

    public void setFrame(int index) {
        this.frame = index;
    }

    /**
     * Picking music through this setter always marks it as not from the SD card; code that sets
     * that flag must do so after this call.
     */
    public void setMusicData(MusicData musicData) {
        isFromSdCardAudio = false;
        this.musicData = musicData;
    }

    public void setOnProgressReceiver(ProgressListener onProgressReceiver) {
        this.onProgressReceiver = onProgressReceiver;
    }

    public void setSecond(float second) {
        this.second = second;
    }

    public void setSelectedFolderId(String selectedFolderId) {
        this.selectedFolderId = selectedFolderId;
    }

    // Treats any active tun/ppp/pptp interface as a VPN connection
    public static boolean vpn() {
        // Down interfaces keep an empty name and so never match. The match is by substring, so a
        // name like "tun0" counts. If enumeration throws, the method returns false.
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String interfaceName = "";
                if (intf.isUp()) {
                    interfaceName = intf.getName();
                }
                Log.d("DEBUG", "IFACE NAME: " + interfaceName);
                if (interfaceName.contains("tun") || interfaceName.contains("ppp") || interfaceName.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }

        return false;
    }

    private void init() {
        // The gallery is scanned only on platforms before M, where permissions are granted at
        // install, or when storage and camera permissions are all granted; otherwise allAlbum
        // stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)) {
            getFolderList();
        }
        try {
            // Failures to load FFmpeg are printed and swallowed, so the app keeps starting without
            // it.
            loadLib();
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void loadLib() throws FFmpegNotSupportedException {
        // loadBinary is handed a callback whose handlers all do nothing, so nothing here learns
        // whether the load worked.
        FFmpeg.getInstance(this).loadBinary(new FfmpegLoadCallback());
    }

    public static void makeSoundDir() {
        // Creates DCIM/<app name>/sound in public storage and saves its path under SOUNDPATH,
        // which later code can read back with getData.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/" + context.getResources().getString(R.string.app_name) + "/sound");
        if (!path.exists()) {
            path.mkdirs();
        }
        setData(SOUNDPATH, path.getPath());
        // Every render adds the watermark picture from external storage as an input, so the
        // app's own copy is put there with its folders.
        File watermark = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.watermark_image));
        // The copy happens only when the file is absent, so changing the bundled watermark does
        // not replace a copy already on the device.
        if (!watermark.exists()) {
            watermark.getParentFile().mkdirs();
            try (InputStream in = context.getResources().openRawResource(R.drawable.watermark);
                 FileOutputStream out = new FileOutputStream(watermark)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream; the loop writes only the bytes read on
                // each pass, up to 8192 at a time.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handler passed to FFmpeg.loadBinary; each of its four callbacks is empty, so load progress
     * and results are not acted on.
     */
    class FfmpegLoadCallback implements FFmpegLoadBinaryResponseHandler {
        FfmpegLoadCallback() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onSuccess() {
        }
    }

    /**
     * Always returns null, so callers that set a typeface from this must handle null.
     */
    public Typeface getApplicationTypeFace(){
        return null;
    }
}
