/*
 * Collects helpers for the app's web services, media caching and chat sending. Every method except
 * hideMultipleDates waits on network, database or disk, and these are called from the
 * doInBackground of tasks such as CheckUserSuspensionStatusAsync and DownloadDFVideoAsync. Form
 * posts go through CommonClass.PostConnection and return the raw reply, while hideMultipleDates
 * queues a Volley request whose listener stores its reply in the strresponse1 field. Video and
 * image downloads land in the app.date folder on external storage. Paper maps each URL's
 * CommonClass.getFileName key to the saved path, so downloadVideoFile, downloadVideos,
 * downloadImages and DownloadDFVideoAsync share one cache.
 */
package app.async;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.AgeExtention;
import app.date.CommonUtilities;
import app.date.CustomMessage;
import app.date.DateExtention;
import app.date.ImageExtention;
import app.date.LocationExtention;
import app.date.NameExtention;
import app.date.PushService;
import app.date.UnixDateExtention;
import app.date.appli;
import app.date.db.DBHandler;
import app.date.manager.ChatBuffer;
import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import io.paperdb.Paper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;

public class AsyncFunctions {
    /**
     * Reply body last delivered to the Volley listener in hideMultipleDates; it is the class's
     * only instance state and nothing else writes it.
     */
    String strresponse1;

    /**
     * Posts the pair to hide_for_me.php, with the acting user as "byuser" and the profile being
     * hidden as "foruser". It waits for the reply and returns its raw body.
     */
    public String hideSingleDate(String user_id, String opposite_user_id) {
        CommonClass mCommonClass = new CommonClass();
        String signup_string_reponse = "";
        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
        mFormEncodingBuilder.put("foruser", opposite_user_id);
        mFormEncodingBuilder.put("byuser", user_id);
        Log.e("dislike_params", mFormEncodingBuilder + "");
        signup_string_reponse = mCommonClass.PostConnection("https://service-host.example/web-services/hide_for_me.php", mFormEncodingBuilder);
        return signup_string_reponse;
    }

    /**
     * Hide multiple dates
     */
    public String hideMultipleDates(final String user_id, final String commaSeperatedValues) {

        // Builds a Volley POST whose form body comes from the overridden getParams below; the
        // response listener only logs the body and stores it in strresponse1.
        StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://service-host.example/web-services/date_feed_daily_activity.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String strresponse) {
                        // response
                        Log.e("Responsedata--", strresponse);
                        Log.e("group without membe: ", "" + strresponse);
                        strresponse1 = strresponse;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Response", String.valueOf(error.getLocalizedMessage()));
                    }
                }
        )

        {
            @Override
            protected Map<String, String> getParams() {
                // Both values go out as form fields; the dates to exclude travel as one
                // comma-separated string under "not_included_date", for example "12,15,40".
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("not_included_date", commaSeperatedValues);
                return params;
            }
        };

        // The first argument is the initial timeout in milliseconds, set to 0 here; the retry
        // count and backoff multiplier keep Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adds the request to the application-wide queue and returns at once, without waiting for
        // onResponse.
        appli.getInstance().

                addToRequestQueue(postRequest);


        return strresponse1;
    }

    /**
     * Returns a local path for the video at strURLName. When no valid cached path exists, it
     * downloads the video to "<external storage>/app.date/<last URL path segment>". It returns ""
     * on any failure and does not write the new path to Paper itself; downloadVideos and
     * DownloadDFVideoAsync record it.
     */
    public String downloadVideoFile(String strURLName) {

        String path = Paper.book().read(CommonClass.getFileName(strURLName), "");

        //check if file is already downloaded or not
        if (!path.equalsIgnoreCase("")) {
            // A cached path counts only if it still names an existing regular file; otherwise the
            // entry is reset to "" so later reads do not reuse it.
            File mFile = new File(path);
            if (mFile.exists() && mFile.isFile()) {
                return path;
            } else {
                Paper.book().write(CommonClass.getFileName(strURLName), "");
            }
        }

        // Cleared so that a stale cached path is never returned if the download below throws.
        path = "";

        int count;
        try {
            URL url = new URL(strURLName);
            URLConnection conection = url.openConnection();
            // connect fails fast on an unreachable host or a bad scheme, sending control to the
            // outer catch, which returns "".
            conection.connect();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            String file_name = url.getFile();
            // Keeps only the text after the last slash. url.getFile includes any query, so
            // "/media/v/clip.mp4" gives "clip.mp4" and "/v/a.mp4?x=1" gives "a.mp4?x=1".
            file_name = file_name.substring(file_name.lastIndexOf("/") + 1);
            String appDirPath = Environment.getExternalStorageDirectory().toString();
            path = appDirPath + "/app.date/" + file_name;
            File file = new File(path);

            // An existing file at the target path is treated as already downloaded: only the input
            // stream is closed and that path is returned.
            if (!file.exists()) {
                OutputStream output = new FileOutputStream(path);
                // copied turns true only after read reaches end of stream (-1). If a read or write
                // throws, the finally block deletes the partial file so a truncated video is not
                // left at the path. The exception then reaches the outer catch, which returns "".
                boolean copied = false;

                byte data[] = new byte[1024];

                try {
                    // Copies in 1 KB chunks; read reports how many bytes it actually filled, so
                    // only data[0..count) is written each time.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    copied = true;
                } finally {
                    // flushing output
                    try {
                        output.flush();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    // closing streams
                    try {
                        output.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }

                    try {
                        input.close();
                    } catch (Exception ex) {
                        DebugLog.logE(ex);
                    }
                    if (!copied) {
                        file.delete();
                    }
                }
            } else {
                try {
                    input.close();
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }

        } catch (Exception e) {
            // Any failure returns "", including the FileNotFoundException that FileOutputStream
            // throws when the app.date folder does not exist.
            path = "";
            Log.e("Error: ", e.getMessage());
        }

        return path;
    }

    /**
     * Download Video feed's video
     *
     * @param mArrayDateFeedRecyclerVO
     */
    public void downloadVideos(ArrayList<DateFeedRecyclerVO> mArrayDateFeedRecyclerVO) {
        // A null list does nothing. For each item with a non-blank video URL and an empty
        // downloaded_video, it downloads the videos one after another on the calling thread. It
        // records the returned path, or "" on failure, in Paper under the key derived from
        // getVideo().
        if (mArrayDateFeedRecyclerVO != null) {
            for (int i = 0; i < mArrayDateFeedRecyclerVO.size(); i++) {
                Log.e(i + "", mArrayDateFeedRecyclerVO.get(i).fname + " " + mArrayDateFeedRecyclerVO.get(i).isGoogleAds);
                if (mArrayDateFeedRecyclerVO.get(i).video != null && !mArrayDateFeedRecyclerVO.get(i).video.trim().isEmpty() && (mArrayDateFeedRecyclerVO.get(i).downloaded_video.trim().equals(""))) {
                    String video_url = downloadVideoFile(mArrayDateFeedRecyclerVO.get(i).video.trim());
                    //add video url
                    Paper.book().write(CommonClass.getFileName(mArrayDateFeedRecyclerVO.get(i).getVideo()), video_url);
                }
            }
        }
    }


    /**
     * Send chat message to other user
     */

    public void sendChatMessageToUser(String uname, String age, String city, String message, String receiver_id, Context mContext, String sender_id, String image, String gender) {

        // Message sending runs in this order: record a chat listing for a new receiver, send an
        // XMPP stanza with profile extensions, update the friend timestamp, broadcast
        // "update_list", store the message locally, spool it in PushService, then ask PushService
        // to send pooled messages. packetID stays "" if building or sending the stanza throws, and
        // that "" is then stored and spooled.
        String packetID = "";
        // Removes each parenthesised part, shortest match first: "Sam (admin) Lee" becomes "Sam
        // Lee", keeping both spaces. If decoding fails, the stripped name is used as it is.
        String user_name = uname.replaceAll("\\(.*?\\)", "");
        try {
            user_name = CommonUtilities.decode(user_name, "UTF-8");
        } catch (Exception ex) {

        }
        //generate unix time
        long unix_time = System.currentTimeMillis();

        DBHandler localStorage = new DBHandler(mContext);
        //=============Create Current date ====================
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        String formattedDate = sdf.format(date);

        //insert into table.....
        Cursor frnd = localStorage.getFriend(receiver_id);
        // Adds a listing row only when getFriend finds none, so repeated messages to the same
        // receiver add one row. age must be a decimal integer string, because parseInt here sits
        // outside any try and would end the method before anything is sent.
        if (frnd.getCount() <= 0) {
            Log.e("DateActivity", "Running " + receiver_id);
            localStorage.insertListingUnixTime(user_name, Integer.parseInt(age), sender_id, city, receiver_id, image, gender, message, formattedDate, unix_time + "", "4");
        }
        frnd.close();

        try {
            // The sender's display name comes from the "FBName" prefs key "name" and the XMPP id
            // from the "FBLogID" key "id"; both fall back to "".
            SharedPreferences press = mContext.getSharedPreferences("FBName", 0);
            SharedPreferences predd = mContext.getSharedPreferences("FBLogID", 0);
            String idval = predd.getString("id", "");
            String to = new String(receiver_id);
            // Bare ids get the service domain appended, for example "123" becomes
            // "123@service-host.example"; ids that already contain it are left unchanged.
            if (!String.valueOf(to).contains("@service-host.example")) {
                to += "@service-host.example";
            }
            String from = idval;
            if (!String.valueOf(from).contains("@service-host.example")) {
                from += "@service-host.example";
            }
            EntityBareJid jid = JidCreate.entityBareFrom(to);
            Message msg = null;
            CustomMessage mCustomMessage = new CustomMessage(jid, Message.Type.chat);

            // msg is addressed here as a chat from the sender to the receiver, but the stanza
            // actually sent below is mCustomMessage.toXML().
            msg = mCustomMessage.getMessage();
            msg.setTo(jid);
            msg.setType(Message.Type.chat);
            msg.setFrom(JidCreate.entityBareFrom(from));

            Chat chatt = PushService.getChat(to);
            mCustomMessage.setImage(String.valueOf(CommonUtilities.getPrefByKey(mContext, "user_profile_picture_url", "")));
            mCustomMessage.addBody("body", message);

            //unix date
            UnixDateExtention unixDateExtention = new UnixDateExtention();
            unixDateExtention.setDate(unix_time + "");

            NameExtention nameExt = new NameExtention();
            AgeExtention ageExt = new AgeExtention();
            ageExt.setAge(age + "");
            LocationExtention locationExt = new LocationExtention();
            locationExt.setLocation(city);
            Log.e("City Name", city);

            DateExtention dateExt = new DateExtention();
            dateExt.setDate(formattedDate);

            ImageExtention imgExt = new ImageExtention();
            imgExt.setImage(String.valueOf(CommonUtilities.getPrefByKey(mContext, "user_profile_picture_url", "")));
            // If the name cannot be decoded, the stack trace is printed and the message goes out
            // without a sender name.
            try {
                mCustomMessage.setName(CommonUtilities.decode(press.getString("name", ""), "UTF_8"));
                nameExt.setName(CommonUtilities.decode(press.getString("name", ""), "UTF_8"));
            } catch (Exception jk) {
                jk.printStackTrace();
            }
            mCustomMessage.addExtension(imgExt);
            mCustomMessage.addExtension(nameExt);
            mCustomMessage.addExtension(ageExt);
            mCustomMessage.addExtension(locationExt);
            mCustomMessage.addExtension(dateExt);
            mCustomMessage.addExtension(unixDateExtention);

            // Adds a delivery receipt tied to this packet id and a receipt request. packetID is
            // read after that, and this id is what gets stored and spooled below.
            DeliveryReceipt deliveryReceipt = new DeliveryReceipt(mCustomMessage.getPacketID());
            DeliveryReceiptRequest deliveryReceiptRequest = new DeliveryReceiptRequest();
            mCustomMessage.addExtension(deliveryReceipt);
            mCustomMessage.addExtension(deliveryReceiptRequest);

            packetID = mCustomMessage.getPacketID();

            // Any exception from JID creation through sending is printed and swallowed, so the
            // local bookkeeping below still runs.
            chatt.send(mCustomMessage.toXML());

        } catch (Exception ex) {
            System.out.println(ex);
        }

        // The same millisecond unix_time taken at the start goes into the friend timestamp, the
        // stored message, the spool entry and the stanza's unix-date extension, so every record of
        // this message agrees.
        localStorage.setCurrentTimeStamp(receiver_id, null, unix_time + "");
        localStorage.close();
        // Broadcast "update_list" so registered receivers can refresh the chat list.
        Intent updateCounter = new Intent("update_list");
        mContext.sendBroadcast(updateCounter);
        //=============Create Current date ====================
        Date date1 = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        sdf1.setTimeZone(TimeZone.getDefault());
        String formattedDate1 = sdf1.format(date1);

        //============= Insert into local DB
        DBHandler mDBHandler = new DBHandler(mContext);
        // A status of "unavailable", in any letter case, stores the message with "1" in that
        // column; any other status stores "0". getUserStatus must not return null here.
        String status = PushService.getUserStatus(receiver_id);
        if (status.equalsIgnoreCase("unavailable")) {
            mDBHandler.insertMSGSWithDateUnix(sender_id, receiver_id, packetID, message, 1, 1, 1, formattedDate1, "1", unix_time + "");
        } else {
            mDBHandler.insertMSGSWithDateUnix(sender_id, receiver_id, packetID, message, 1, 1, 1, formattedDate1, "0", unix_time + "");
        }

        ChatBuffer cb = new ChatBuffer();
        cb.messege = message;
        cb.to = receiver_id;
        cb.message_id = packetID;
        cb.unix_time = unix_time;
        // The spool entry carries the same text, receiver, id and time as the stored row, and
        // sendPoolMsgs is then called with that packet id.
        PushService.addToSpool(cb);
        Log.e("put_chat-8", "-1-");

        PushService.sendPoolMsgs(mContext, packetID);

        mDBHandler.close();
    }

    /**
     * Downloads and decodes an image. It returns null when the URL is malformed, the connection
     * fails, or BitmapFactory cannot decode the stream. The finally block disconnects the
     * connection on every path.
     */
    public Bitmap getBitmapFromURL(String src) {
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                myBitmap = BitmapFactory.decodeStream(input);
            } finally {
                try {
                    input.close();
                } catch (Exception ex) {
                    DebugLog.logE(ex);
                }
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return myBitmap;
    }

    /**
     * Check if user is suspended
     */
    public String checkIfUserSuspended(String user_id) {
        CommonClass mCommonClass = new CommonClass();
        String signup_string_reponse = "";
        FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
        mFormEncodingBuilder.put("user_id", user_id);
        // Returns the raw reply unparsed; CheckUserSuspensionStatusAsync reads its error_code and
        // result fields.
        signup_string_reponse = mCommonClass.PostConnection("https://service-host.example/web-services/is_user_suspended.php", mFormEncodingBuilder);
        return signup_string_reponse;
    }

    /**
     * Fetches an image with OkHttp on the calling thread and re-encodes it as PNG into "<external
     * storage>/app.date/<last path segment>" unless that file already exists. On a fresh save it
     * records the absolute path in Paper under CommonClass.getFileName(uri).
     */
    public void downloadImages(String urii) {
        final String uri = urii;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(uri)
                .build();

        okhttp3.Response response = null;
        try {
            // An IOException on the call returns at once, with nothing written and no response to
            // close.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // A non-2xx response skips decoding and saving and goes straight to the close below.
        if (response.isSuccessful()) {

            try {
                // response.body().byteStream() is the inputStream of your downloaded pic and you can save it
                Bitmap mBitmap = BitmapFactory.decodeStream(response.body().byteStream());

                FileOutputStream out = null;

                try {
                    URL url = new URL(uri);
                    String file_name = url.getFile();
                    file_name = file_name.substring(file_name.lastIndexOf("/") + 1);
                    String appDirPath = Environment.getExternalStorageDirectory().toString();

                    String path = appDirPath + "/app.date/" + file_name;
                    File file = new File(path);
                    // An existing file is neither rewritten nor recorded again in Paper.
                    if (file.exists()) {
                        response.close();
                    } else {
                        out = new FileOutputStream(path);

                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        // PNG is a lossless format, the compression factor (100) is ignored
                        try {
                            // The cache entry is written only after compress has written to the
                            // stream, and a failure here is logged without undoing the saved file.
                            Paper.book().write(CommonClass.getFileName(uri), file.getAbsolutePath());
                        } catch (Exception ex) {
                            DebugLog.logE(ex);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

        }

        response.close();
    }

}
