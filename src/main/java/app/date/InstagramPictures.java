/*
 * Shows a grid of remote pictures and lets the user crop one into a profile, hotspot or date
 * image. A side menu, opened by sliding the content view, links to the app's other screens.
 * LoginActss parses the JSON held in the json field into urlarray, and the grid adapter is built
 * from it. A tapped cell is downloaded in the background, put in the media store and sent to a
 * crop activity; the crop target comes from the "values" key of the "instaclick" preferences.
 * onActivityResult stores the cropped bitmap as Base64 text under a key picked by that same value.
 * The menu items share one slide routine: each click starts a TranslateAnimation, onAnimationEnd
 * flips menuOut, and layoutApp moves the view to the rectangle saved in animParams.
 */
package app.date;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;

import app.CommonClass;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AnimationListener so that every menu slide reports back here; onAnimationEnd is the
 * only place the menu state changes.
 */
public class InstagramPictures extends AppCompatActivity implements Animation.AnimationListener {
	
	/**
	 * mProgressD covers the picture download after a grid tap; mProgressDialogns1 covers saving
	 * the crop result in onActivityResult.
	 */
	ProgressDialog mProgressD,mProgressDialogns1;
	/**
	 * Holds one picture URL per grid cell, with the same index as the adapter position; LoginActss
	 * fills it, and onItemClick reads it by position.
	 */
	String[] urlarray;
	/**
	 * Written in doInBackground of the grid-tap task and read in its onPostExecute, so one tap's
	 * URL and bitmap pass between the two threads through these fields.
	 */
	String downimgurl;
	Bitmap bmps;
	
	ProgressDialog refreshprogress;
	/**
	 * Static handle to the running instance, so other screens and the logout handler can finish
	 * this one.
	 */
	public static Activity instaact;
	RelativeLayout invitelay,rateuslay,createdatelay,addhotspotlay;
	
	ProgressDialog pDialog;
	String urls;
	String json;
	/**
	 * Filled from the date-list response when the refresh logo is tapped; only jaruser is read
	 * afterwards.
	 */
	JSONArray jars,jaruser;
	String audiourl;
	String res_res;
	Animation anim;
	MediaPlayer mp,mps;
	View menu;
	View app_2;
	URL url;
	TextView fragname;
	ImageView fragprofimg;
	RelativeLayout profilelay;
	RelativeLayout settinglay;
	/**
	 * True while the content view is shifted right. It flips only in onAnimationEnd, so a click
	 * made during a slide still sees the old value.
	 */
	boolean menuOut = false;
	/**
	 * Slide offset, 80% of the content width; w and h are the measured content size, used to build
	 * the end rectangle.
	 */
	int left;
	int w;
	int h;
	/**
	 * Crop mode flag: 0 for the "p1" target, 2 for the "AN" targets, 1 otherwise. It is set when
	 * the crop starts and again while the result is saved; only the value 0 triggers extra work in
	 * onPostExecute.
	 */
	int test;
	GridView gridView;
	
	/**
	 * End rectangle for the content view after a slide. A TranslateAnimation moves only the
	 * drawing, so layoutApp lays the view out at these bounds once the animation is over.
	 */
	static class AnimParams {
        void init(int left, int top, int right, int bottom ) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
        int left, top, right, bottom;
    };
    
    
    /**
     * Handler for the menu button, the only slide with a visible 500 ms duration. With a 1080 px
     * wide view, left is 864: opening translates by 864 and records (864, 0, 1944, h); closing
     * translates by -864 and records (0, 0, 1080, h).
     */
    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	System.out.println("onClick " + new Date());
            final InstagramPictures me = InstagramPictures.this;
        	
    		w = app_2.getMeasuredWidth();
			h = app_2.getMeasuredHeight();
			
			// The cast truncates: a width of 1001 gives 800.8, stored as 800.
			left = (int) (app_2.getMeasuredWidth() * 0.8);
			if (!me.menuOut) {
				anim = new TranslateAnimation(0, left, 0, 0);
				menu.setVisibility(View.VISIBLE);
				me.animParams.init(left, 0, left+w, h);
				
			} else {
				anim = new TranslateAnimation(0, -left, 0, 0);
				me.animParams.init(0, 0, w, h);
				
			}
			anim.setDuration(500);
			anim.setAnimationListener(me);
			// Fill-after keeps the shifted drawing after the last frame, until layoutApp moves the
			// real bounds and clears the animation.
			anim.setFillAfter(true);
			
			app_2.startAnimation(anim);
        }
    }
    /**
     * Shared by every slide handler and read by layoutApp; each click overwrites it before its
     * animation starts.
     */
    AnimParams animParams = new AnimParams();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fbfriends);
		instaact =this;
		gridView = (GridView) findViewById(R.id.gridView1);
		
		Button notifications = (Button) findViewById(R.id.button32);
		notifications.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// This screen is finished and replaced by the inbox instead of staying on the back
				// stack.
				Intent in = new Intent(getApplicationContext(),InboxPage.class);
				finish();
				startActivity(in);
			}
		});

		ImageView imreflogo = (ImageView) findViewById(R.id.imageView1gs);
		imreflogo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				ConnectionDetector cd;
				cd = new ConnectionDetector(getApplicationContext());
				// With no connection the branch below only shows a toast, and no request is made.
				Boolean isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					
					refreshprogress = new ProgressDialog(InstagramPictures.this);
					refreshprogress.setMessage("Loading.....");
					refreshprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					refreshprogress.setCancelable(true);
					refreshprogress.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
					// Avoids showing a dialog on an activity that is already finishing, where the
					// window token may no longer be valid.
					if (!isFinishing()) {
						
					     refreshprogress.show();
					}
					
					// Cancel is turned off once the dialog is up, so Back can't close the spinner
					// mid-request. The custom layout set after show() replaces the default spinner
					// content.
					refreshprogress.setCancelable(false);
					refreshprogress.setContentView(R.layout.progressdialog);
					setProgressBarIndeterminateVisibility(true);
					
					// The request is built and sent in the background. When the task ends, the listed
					// screens are closed and the feed opens in place of this one.
					new AsyncTask<String, String, String>() {
						protected String doInBackground(String... args) {
				            
				        	// The stored user id; it is empty when nothing has been saved under
				        	// "FBLogID".
				        	SharedPreferences preid = getApplicationContext().getSharedPreferences("FBLogID",MODE_PRIVATE);
			                String status = preid.getString("id","");
			                
			                SharedPreferences setpre = getApplicationContext().getSharedPreferences("IseeSetting",MODE_PRIVATE);
							// Search filters, with defaults when the settings screen never wrote
							// them: all genders, ages 18 to 55, distance 1000, and "All" for
							// category, days, friends and voice.
							String strgender = setpre.getString("gender","All");
							String stragemin = setpre.getString("agemin","18");
							String stragemax = setpre.getString("agemax","55");
							String strcategory = setpre.getString("category","All");
							String strdistance = setpre.getString("distance","1000");
							String strdaysfrom = setpre.getString("daysfrom","All");
							String strfriends = setpre.getString("friends","All");
							String strvoice = setpre.getString("voice","All");
			               
				            // Values are joined without escaping here; the URI rebuild below
				            // escapes them. With the defaults the query ends
				            // "agemin=18&agemax=55&...&gender=All".
				            String feednew = "http://service.example/web-services/datelist.php?"
				            		+ "user_id="+status +"&"
				            		+ "agemin="+stragemin+"&"
				            		+ "agemax="+stragemax+"&"
				            		+ "activity="+strcategory+"&"
				            		+ "distance="+strdistance+"&"
				            		+ "fromdays="+strdaysfrom+"&"
				            		+ "withfriends="+strfriends+"&"
				            		+ "withvoice="+strvoice+"&"
				            		+ "gender="+strgender;
								try {
									// The whole URL is lower-cased, parameter values included, so
									// "All" is sent as "all" and the user id is sent in lower case
									// too.
									URL url = new URL(feednew.toLowerCase());URI uri;
									try {
										// The multi-argument URI constructor quotes characters
										// that are illegal in each part; a category "Coffee Shop"
										// becomes "coffee%20shop" in the query.
										uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
										url = uri.toURL();
									} catch (URISyntaxException e) {
										e.printStackTrace();
									}
									// If the URI rebuild threw, url still holds the unescaped
									// form, and that form is sent.
									feednew = url.toString();
									
								
								} catch (MalformedURLException e1) {
									e1.printStackTrace();
								}
								JSONObject jo = null;
								try {
									// The server reply is parsed as one JSON object. A parse
									// failure or a missing key lands in the catch below, and the
									// task then goes on to onPostExecute with no data stored.
									jo = new JSONObject(new CommonClass().PostConnection(feednew, null));
									res_res = jo.getString("response_string");
									// The arrays are read only when the response flag is exactly
									// "1"; any other flag leaves jars and jaruser unchanged.
									if (res_res.equals("1")) {
										jars = jo.getJSONArray("User_Dates");
										jaruser = jo.getJSONArray("Users");
									
										// Looks for the current user among the returned users and
										// saves that user's "countlikes" under "CountLikes". If
										// several entries match, the last match is the one kept;
										// if none match, the old count stays.
										for (int j = 0; j < jaruser.length(); j++) 
										{	
											JSONObject jos_ = jaruser.getJSONObject(j);
									
											String user_email = jos_.getString("email");
											
											
											 SharedPreferences preds = getApplicationContext().getSharedPreferences("FBLogID",
										                MODE_PRIVATE);
												// Same value as status above; the preference is read
												// again on each pass of the loop.
												String checkid = preds.getString("id","");
											
											if (user_email.equals(checkid))
											{
												 String countlikes = jos_.getString("countlikes");
												 
												 SharedPreferences shared = getApplicationContext().getSharedPreferences("CountLikes",Context.MODE_PRIVATE);
												 SharedPreferences.Editor e2 = shared.edit();
										         e2.putString("countlikes",countlikes);
										         
										         e2.commit();
												
											}
											
										}
									
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
						        // The result is unused; onPostExecute gets null and does the
						        // navigation anyway.
						        return null;
						    }
							
						    protected void onPostExecute(String url) {
						    	
						    	try
						    	{
						    	// Each finish call has its own try because any static screen
						    	// handle may be null or stale; a NullPointerException for one
						    	// screen doesn't stop the others from closing.
						    	refreshprogress.dismiss();
						    	}
						    	catch(Exception e)
						    	{
						    	
						    	}
						    	
						    	try
						    	{
						    	DateSelection.dsel.finish();
						    	}
						    	catch(Exception e)
						    	{
						    		
						    	}
						    	try
						    	{
						    	FBPicAlbum.fpa.finish();
						    	}
						    	catch(Exception e)
						    	{
						    		
						    	}
						    	
						    	try
						    	{
						    	FBPictures.fbpic.finish();
						    	}
						    	catch(Exception e)
						    	{
						    		
						    	}
						    	
						    	try
						    	{
						    	SettingPage.settingact.finish();
						    	}
						    	catch(Exception e)
						    	{
						    		
						    	}

								// This screen finishes first, and then the feed opens in its
								// place.
								Intent in = new Intent(getApplicationContext(),FeedPage.class);
								finish();
								startActivity(in);
						    }
						}.execute();
						
					
				} 
				else
				{
		    		Toast.makeText(getApplicationContext(), R.string.netconnect, Toast.LENGTH_LONG).show();
				}
			}
		});
		// Started before the grid listener is attached. Grid taps depend on urlarray, which this
		// task fills.
		new LoginActss().execute();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Download the clicked picture and hand it to the crop activity
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

				mProgressD = new ProgressDialog(InstagramPictures.this);
                mProgressD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressD.setCancelable(true);
                mProgressD.show();
               
                mProgressD.setCancelable(false);
                mProgressD.setContentView(R.layout.progressdialog_1);
                setProgressBarIndeterminateVisibility(true);
                new AsyncTask<String, String, String>() {
        			protected String doInBackground(String... args) {
        				// position comes from the grid, whose adapter was built from urlarray, so
        				// the index is within range for the array the adapter holds.
        				downimgurl = urlarray[position];
        		    	// Network access runs here, off the main thread. A null result means the
        		    	// download or the decode failed.
        		    	bmps = getBitmapFromURL(downimgurl);
				    
				        return null;
				    }
					
				    protected void onPostExecute(String url) {
				    	
				    	try
				    	{
				    	mProgressD.dismiss();
				    	}
				    	catch(Exception e)
				    	{
				    	
				    	}
				    	
				    	// A failed download shows a toast and stops, with no media-store insert
				    	// and no crop.
				    	if (bmps == null) {
				    		Toast.makeText(InstagramPictures.this, "Could not load the picture.", Toast.LENGTH_SHORT).show();
				    		return;
				    	}
				    	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	        			bmps.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	        			
				    	// Saves the bitmap to the media store. The returned content URI string
				    	// becomes the crop input.
				    	String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bmps, "Title", null);
	                    
				    	try {
	                        // If no installed activity handles this action, startActivityForResult
	                        // throws ActivityNotFoundException, caught below.
	                        Intent cropIntent = new Intent("com.android.camera.action.CROP");
	                        cropIntent.setDataAndType(Uri.parse(path), "image/*");

	                        //set crop properties
	                        cropIntent.putExtra("crop", "true");
	                        //indicate aspect of desired crop
	                        cropIntent.putExtra("aspectX", 1);
	                        cropIntent.putExtra("aspectY", 1);
	                        //indicate output X and Y
	                        cropIntent.putExtra("outputX", ConstVal.img_hw);
	                        cropIntent.putExtra("outputY", ConstVal.img_hw);
	                        //retrieve data on return
	                        cropIntent.putExtra("return-data", true);
	                        
	                        // The stored value picks the file the crop writes to: "0" to "5" map
	                        // to profilepicture and userimage2 to userimage6, "AN0" to "AN5" map
	                        // to HotSpotImage1 to 6, and "p1" maps to a temp file. Any other value
	                        // adds no output extra, leaves test at 1, and still starts the crop.
	                        SharedPreferences pres = getApplicationContext().getSharedPreferences("instaclick",MODE_PRIVATE);
						    String value=pres.getString("values","");
						    test = 1;
						    if(value.equals("0"))
						    {
						    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"profilepicture.jpeg")));
						    }
					    else if(value.equals("1"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"userimage2.jpeg")));
					    }
					    else if(value.equals("2"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"userimage3.jpeg")));
					    }
					    else if(value.equals("3"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"userimage4.jpeg")));
					    }
					    else if(value.equals("4"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"userimage5.jpeg")));
					    }
					    else if(value.equals("5"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"userimage6.jpeg")));
					    }
					    else if(value.equals("AN0"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"HotSpotImage1.jpeg")));
					    	test = 2;
					    }
					    else if(value.equals("AN1"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"HotSpotImage2.jpeg")));
					    	test = 2;
					    }
					    else if(value.equals("AN2"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"HotSpotImage3.jpeg")));
					    	test = 2;
					    }
					    else if(value.equals("AN3"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"HotSpotImage4.jpeg")));
					    	test = 2;
					    }
					    else if(value.equals("AN4"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"HotSpotImage5.jpeg")));
					    	test = 2;
					    }
					    else if(value.equals("AN5"))
					    {
					    	cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(),"HotSpotImage6.jpeg")));
					    	test = 2;
					    }
					    else if (value.equals("p1"))
						{
					    	test = 0;
					    	cropIntent.putExtra("output", Uri.fromFile(getTempFile(getApplicationContext())));
						}
					    	// Request code 1232 is the one onActivityResult checks; it is reached
					    	// even when no branch above matched.
					    	startActivityForResult(cropIntent, 1232);

	
	                    }
	                    catch (ActivityNotFoundException anfe) {
	                       
	                        String errorMessage = "Whoops - your device doesn't support the crop action!";
	                        Toast toast = Toast.makeText(InstagramPictures.this, errorMessage, Toast.LENGTH_SHORT);
	                        toast.show();
	                    }
				    }
				}.execute();

			}
		});

		menu = findViewById(R.id.menu);
		app_2 = findViewById(R.id.app);
		// The menu stays hidden until a slide opens it, so it can't show through or take taps
		// while the content covers it.
		menu.setVisibility(View.INVISIBLE);
		
		// The menu toggle button lives inside the sliding content view.
		app_2.findViewById(R.id.button2).setOnClickListener(new ClickListener());
		SharedPreferences shaimg = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
		shaimg.getString("imageprofile","");
		
		fragprofimg = (ImageView)findViewById(R.id.imageView1);
		fragname = (TextView)findViewById(R.id.textView1);
		profilelay = (RelativeLayout)findViewById(R.id.profilelay);
		createdatelay = (RelativeLayout)findViewById(R.id.createdatelay);
		addhotspotlay = (RelativeLayout)findViewById(R.id.addhotspotlay);
		invitelay = (RelativeLayout)findViewById(R.id.invitelays);
		rateuslay = (RelativeLayout)findViewById(R.id.rateuslays);
		settinglay = (RelativeLayout)findViewById(R.id.settinglays);
		
		 // Logout clears the stored id, sets "loginval" to "0" and opens the login screen. It then
		 // finishes this screen and every other screen it holds a static handle to, each in its
		 // own try.
		 RelativeLayout logoutlay = (RelativeLayout)findViewById(R.id.logoutlay);
		 logoutlay.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					w = app_2.getMeasuredWidth();
					h = app_2.getMeasuredHeight();
					left = (int) (app_2.getMeasuredWidth() * 0.8);
					
					if (!menuOut)
					{
						anim = new TranslateAnimation(0, left, 0, 0);
						menu.setVisibility(View.VISIBLE);
						animParams.init(left, 0, left+w, h);
						
					}
					else
					{
						anim = new TranslateAnimation(0, -left, 0, 0);
						animParams.init(0, 0, w, h);
						
					} 
					// Zero duration, so onAnimationEnd runs at once. When tapped while the menu is
					// out, menuOut is true and this branch slides the content back by -left before
					// the item's action runs.
					anim.setDuration(0);
					anim.setAnimationListener(InstagramPictures.this);
					anim.setFillAfter(true);
					
					app_2.startAnimation(anim);
					
					SharedPreferences fbstate = getApplicationContext().getSharedPreferences("FBLogID",Context.MODE_PRIVATE);
					SharedPreferences.Editor fbe = fbstate.edit();
			        fbe.putString("id","");
			        fbe.commit();
			        
			        SharedPreferences logstate = getApplicationContext().getSharedPreferences("loginval",Context.MODE_PRIVATE);
					SharedPreferences.Editor elogstate = logstate.edit();
				    elogstate.putString("loginval","0");
				    elogstate.commit();
				    
					Intent in = new Intent(getApplicationContext(),FacebookActivity.class);
					// CLEAR_TOP closes any activities above an existing instance of the login
					// screen in the task, so Back can't return to a logged-in screen.
					in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
					
					try
					{
					DateSelection.dsel.finish();
					}
					catch(Exception e)
					{
						
					}

					try
					{
					FBPicAlbum.fpa.finish();
					}
					catch(Exception e)
					{
						
					}
					
					try
					{
					FBPictures.fbpic.finish();
					}
					catch(Exception e)
					{
						
					}
					
					try
					{
					InstagramPictures.instaact.finish();
					}
					catch(Exception e)
					{
						
					}
					
					try
					{
					SettingPage.settingact.finish();
					}
					catch(Exception e)
					{
						
					}
					
					try
					{
					NextScreen.nscrnact.finish();
					}
					catch(Exception e)
					{
						
					}


				}
			});
		
		 RelativeLayout emailuslay = (RelativeLayout)findViewById(R.id.emailuslay);
		 emailuslay.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					w = app_2.getMeasuredWidth();
					h = app_2.getMeasuredHeight();
					
					left = (int) (app_2.getMeasuredWidth() * 0.8);
					if (!menuOut) {
						anim = new TranslateAnimation(0, left, 0, 0);
						menu.setVisibility(View.VISIBLE);
						animParams.init(left, 0, left+w, h);
						
					} else {
						anim = new TranslateAnimation(0, -left, 0, 0);
						animParams.init(0, 0, w, h);
						
					}
					anim.setDuration(0);
					anim.setAnimationListener(InstagramPictures.this);
					anim.setFillAfter(true);
					
					app_2.startAnimation(anim);
					
					// Opens a chooser limited to apps that handle mailto, with the subject
					// pre-filled.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@sparkdate.example", null)); 
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Sparkdate"); 
					startActivity(Intent.createChooser(emailIntent, "Contact Us")); 

					
				}
			});
		 
				// Shows the saved profile picture only if its file exists; otherwise the image
				// from the layout is kept.
				if(ConstVal.getProfilePicture(getApplicationContext()).exists())
	        	{
	        		Bitmap bmp = BitmapFactory.decodeFile(ConstVal.getProfilePicture(getApplicationContext()).toString());
	        		
	        		Drawable d = new BitmapDrawable(getResources(),bmp);
					Functions fun = new Functions();
					
	        		fragprofimg.setImageDrawable(fun.getMenuImage(d));
	        	}
			
		// An empty name is shown when none was stored.
		String imgname = getApplicationContext().getSharedPreferences("FBName",MODE_PRIVATE).getString("name","");
		fragname.setText(imgname);
		rateuslay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				w = app_2.getMeasuredWidth();
				h = app_2.getMeasuredHeight();
				left = (int) (app_2.getMeasuredWidth() * 0.8);
				
				if (!menuOut)
				{
					anim = new TranslateAnimation(0, left, 0, 0);
					menu.setVisibility(View.VISIBLE);
					animParams.init(left, 0, left+w, h);
					
				}
				else
				{
					anim = new TranslateAnimation(0, -left, 0, 0);
					animParams.init(0, 0, w, h);
					
				} 
				anim.setDuration(0);
				anim.setAnimationListener(InstagramPictures.this);
				anim.setFillAfter(true);
				
				app_2.startAnimation(anim);
				// A second dialog opens, with a rate action and a "later" action that only
				// dismisses it.
				final  Dialog dialog = new Dialog(InstagramPictures.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialograteus);
				
				TextView tvrates = (TextView) dialog.findViewById(R.id.textView3);
				TextView tvlater = (TextView) dialog.findViewById(R.id.textView3a);

				dialog.show();
				
				tvrates.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The market: scheme is tried first. If no app handles it, the web store page
					// is tried, and a toast appears only when both fail.
					intent.setData(Uri.parse("market://details?id=com.example.mapapp"));

					if (MyStartActivity(intent) == false) {
					    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.mapapp"));

					    if (MyStartActivity(intent) == false) {
					        Toast.makeText(InstagramPictures.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
					    }
					}
				}
			});
			
				tvlater.setOnClickListener(new View.OnClickListener() {
			
			            public void onClick(View v) {
				         dialog.dismiss();
			           }
		                 });
				
			}
		});
		
		invitelay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				w = app_2.getMeasuredWidth();
				h = app_2.getMeasuredHeight();
				
				left = (int) (app_2.getMeasuredWidth() * 0.8);
				if (!menuOut) {
					anim = new TranslateAnimation(0, left, 0, 0);
					menu.setVisibility(View.VISIBLE);
					animParams.init(left, 0, left+w, h);
					
				} else {
					anim = new TranslateAnimation(0, -left, 0, 0);
					animParams.init(0, 0, w, h);
					
				}
				anim.setDuration(0);
				anim.setAnimationListener(InstagramPictures.this);
				anim.setFillAfter(true);
				
				app_2.startAnimation(anim);
				
				// Plain-text share through a chooser, so the user picks the app that sends the
				// invite.
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				
				share.putExtra(Intent.EXTRA_TEXT, "Hi, I've just started using Sparkdate. Check it out and Install this great dating app here: \n https://play.google.com/store/apps/details?id=com.example.sparkdate&hl=en ");
				startActivity(Intent.createChooser(share, "Invite People"));
			}
		});
		
		// The profile item and the hotspot item do nothing but run the slide.
		profilelay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				w = app_2.getMeasuredWidth();
				h = app_2.getMeasuredHeight();
				
				left = (int) (app_2.getMeasuredWidth() * 0.8);
				if (!menuOut) {
					anim = new TranslateAnimation(0, left, 0, 0);
					menu.setVisibility(View.VISIBLE);
					animParams.init(left, 0, left+w, h);
					
				} else {
					anim = new TranslateAnimation(0, -left, 0, 0);
					animParams.init(0, 0, w, h);
					
				}
				anim.setDuration(0);
				anim.setAnimationListener(InstagramPictures.this);
				anim.setFillAfter(true);
				
				app_2.startAnimation(anim);
			}
		});
		
		// Resets the date draft: a public profile with the rose icon encoded as text, zeroed
		// "CreateDateDetails" fields, an empty city, friends list and file name, and status
		// "fresh".
		createdatelay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				w = app_2.getMeasuredWidth();
				h = app_2.getMeasuredHeight();
				
				left = (int) (app_2.getMeasuredWidth() * 0.8);
				if (!menuOut) {
					anim = new TranslateAnimation(0, left, 0, 0);
					menu.setVisibility(View.VISIBLE);
					animParams.init(left, 0, left+w, h);
					
				} else {
					anim = new TranslateAnimation(0, -left, 0, 0);
					animParams.init(0, 0, w, h);
					
				}
				anim.setDuration(0);
				anim.setAnimationListener(InstagramPictures.this);
				anim.setFillAfter(true);
				
				app_2.startAnimation(anim);
				
				Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(),R.drawable.publicrose);
				Functions fnnn = new Functions();
				
				
				SharedPreferences press = getApplicationContext().getSharedPreferences("DateSelection",Context.MODE_PRIVATE);
		        SharedPreferences.Editor e2 = press.edit();
				e2.putString("profile","public");
				e2.putString("profimg",fnnn.BitMapToString(icon));
				e2.putString("puser","all");
		        e2.putString("puserid","000");
		        e2.commit();
				
		        SharedPreferences pre1=getSharedPreferences("CreateDateDetails",Context.MODE_PRIVATE);
				SharedPreferences.Editor e=pre1.edit();
				
		        e.putInt("activityname",0);
		        e.putInt("datedate",0);
		        e.putString("period","AM");
		        e.putString("hs_name","");
		        e.commit();
		        
		        SharedPreferences pr=getSharedPreferences("EditCity",Context.MODE_PRIVATE);
				SharedPreferences.Editor ee=pr.edit();
		        ee.putString("city","");
		        ee.commit();
		        
		        SharedPreferences pr2=getSharedPreferences("friendlist",Context.MODE_PRIVATE);
				SharedPreferences.Editor es=pr2.edit();
		        es.putString("friends","");
		        es.commit();
		        
		        SharedPreferences gd = getApplicationContext().getSharedPreferences("filename",Context.MODE_PRIVATE);
				SharedPreferences.Editor em = gd.edit();
			    em.putString("filename","");
			    em.commit();
			    
			    SharedPreferences gds = getApplicationContext().getSharedPreferences("DateStatus",Context.MODE_PRIVATE);
				SharedPreferences.Editor ems = gds.edit();
			    // "fresh" marks a new draft; onActivityResult changes it to "notfresh" after a
			    // "p1" crop.
			    ems.putString("status","fresh");
			    ems.commit();
				
				// These editors write to the same "CreateDateDetails" file as above; each commit
				// adds its own key and keeps the earlier ones.
				SharedPreferences sharedexpand = getApplicationContext().getSharedPreferences("CreateDateDetails",
		                MODE_PRIVATE);
		        SharedPreferences.Editor expand = sharedexpand.edit();
		        expand.putString("activityname1", "What ?");
		        expand.commit();
		        
		        SharedPreferences sharedwhen = getApplicationContext().getSharedPreferences("CreateDateDetails",
		                MODE_PRIVATE);
		        SharedPreferences.Editor exxx = sharedwhen.edit();
		        exxx.putString("datedates", "When ?");
		        exxx.commit();
			}
		});
		
		addhotspotlay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				w = app_2.getMeasuredWidth();
				h = app_2.getMeasuredHeight();
				
				left = (int) (app_2.getMeasuredWidth() * 0.8);
				if (!menuOut) {
					anim = new TranslateAnimation(0, left, 0, 0);
					menu.setVisibility(View.VISIBLE);
					animParams.init(left, 0, left+w, h);
					
				} else {
					anim = new TranslateAnimation(0, -left, 0, 0);
					animParams.init(0, 0, w, h);
					
				}
				anim.setDuration(0);
				anim.setAnimationListener(InstagramPictures.this);
				anim.setFillAfter(true);
				
				app_2.startAnimation(anim);
			}
		});
		
		settinglay.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				w = app_2.getMeasuredWidth();
				h = app_2.getMeasuredHeight();
				
				left = (int) (app_2.getMeasuredWidth() * 0.8);
				if (!menuOut) {
					anim = new TranslateAnimation(0, left, 0, 0);
					menu.setVisibility(View.VISIBLE);
					animParams.init(left, 0, left+w, h);
					
				} else {
					anim = new TranslateAnimation(0, -left, 0, 0);
					animParams.init(0, 0, w, h);
					
				}
				anim.setDuration(0);
				anim.setAnimationListener(InstagramPictures.this);
				anim.setFillAfter(true);
				
				app_2.startAnimation(anim);
				
				// Settings opens on top without finishing this screen, and slides in from the
				// right.
				Intent in = new Intent(getApplicationContext(),SettingPage.class);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
	}
	
	
	
	/**
	 * Returns false instead of throwing when no activity can handle the intent, which lets the
	 * rate dialog try a fallback URI.
	 */
	private boolean MyStartActivity(Intent aIntent) {
	    try
	    {
	        startActivity(aIntent);
	        return true;
	    }
	    catch (ActivityNotFoundException e)
	    {
	        return false;
	    }
	}
	@Override
    public void onAnimationStart(Animation animation) {
        System.out.println("onAnimationStart");
    }

    // Moves the content view to its final position once the slide animation has ended
    void layoutApp(boolean menuOut) {
        System.out.println("layout ["+animParams.left+","+animParams.top+","+animParams.right+","+animParams.bottom+"]");
        
        // Lays the view out at its new bounds, then clears the animation; the fill-after transform
        // is dropped, so the view isn't shifted twice.
        app_2.layout(animParams.left, animParams.top, animParams.right
                , animParams.bottom);
        if (app_2 != null) {
            app_2.clearAnimation();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	// The state flips only after the slide finishes. The menu is hidden after a close, so it
    	// doesn't sit behind the content.
    	menuOut = !menuOut;
        if (!menuOut) {
            menu.setVisibility(View.INVISIBLE);
        } 
        layoutApp(menuOut);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        System.out.println("onAnimationRepeat");
    }



    /**
     * Downloads and decodes one image. It returns null when the connection or read throws
     * IOException, or when the data can't be decoded. The connection is always disconnected, and
     * the call must run off the main thread.
     */
    public static Bitmap getBitmapFromURL(String src) {
    	 
    	Bitmap bitmap = null;
    	HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(input);
            } finally {
                // The stream is closed even if decoding throws.
                input.close();
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    
    /**
     * Encodes a bitmap as PNG bytes, then as Base64 text. PNG is lossless, so the quality value
     * has no effect, and DEFAULT flags wrap the output with line breaks.
     */
    public static String BitMapToString(Bitmap bitmap){
    	ByteArrayOutputStream ByteStream=new ByteArrayOutputStream();
    	bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteStream);
    	String temp = null;
    	byte [] b=ByteStream.toByteArray();
    	temp=Base64.encodeToString(b, Base64.DEFAULT);
    	return temp;
    }
	

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        
        // Only an accepted crop from request 1232 is handled; a cancelled crop or any other
        // request leaves everything unchanged.
        if (requestCode == 1232 && resultCode == Activity.RESULT_OK){
            //get the returned data
            if(data != null)
            {
                // Reads the bitmap the crop activity returns in "data" when return-data is
                // honored.
                final Bitmap thePic = (Bitmap)data.getExtras().getParcelable("data");
                
                mProgressDialogns1 = new ProgressDialog(InstagramPictures.this);
                mProgressDialogns1.setMessage("Loading.....");
                mProgressDialogns1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialogns1.setCancelable(true);
                mProgressDialogns1.show();
                mProgressDialogns1.setCancelable(false);
                mProgressDialogns1.setContentView(R.layout.progressdialog_1);
                setProgressBarIndeterminateVisibility(true);
                new AsyncTask<String, String, String>() {
        			protected String doInBackground(String... args) {
        				
        				if (thePic != null)
        				{
					    SharedPreferences k = getApplicationContext().getSharedPreferences("instaclick",MODE_PRIVATE);
		         	    String value=k.getString("values", "");
		         	    // test is recomputed from the same preference as when the crop started.
		         	    // AsyncTask makes it visible to onPostExecute after this method returns.
		         	    test = 1;
		         	    // Nothing is stored unless thePic is present. The string saved is
		         	    // built from thePic, the cropped picture returned. AN0 maps to
		         	    // ANimageprofile, AN1 to AN5 map to ANimg1 to ANimg5, and p1 maps to
		         	    // imgp1. Values "0" to "5" store nothing here.
		         	    if(value.equals("AN0"))
		         	    {
		         	    	
		                	final String img1str = BitMapToString(thePic);
		                	SharedPreferences press = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
						    SharedPreferences.Editor e2 = press.edit();
						    e2.putString("ANimageprofile",img1str);
						    e2.commit();
		                	test = 2;
		         	    }
		         	    else if(value.equals("AN1"))
			         	 {
			                	final String img1str = BitMapToString(thePic);
			                	SharedPreferences press = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
							    SharedPreferences.Editor e2 = press.edit();
							    e2.putString("ANimg1",img1str);
							    e2.commit();
			                	test = 2;
			         	 }
		         	    else if(value.equals("AN2"))
			         	 {
			                	final String img1str = BitMapToString(thePic);
			                	SharedPreferences press = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
							    SharedPreferences.Editor e2 = press.edit();
							    e2.putString("ANimg2",img1str);
							    e2.commit();
			                	test = 2;
			         	 }
		         	    else if(value.equals("AN3"))
			         	 {
			                	final String img1str = BitMapToString(thePic);
			                	SharedPreferences press = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
							    SharedPreferences.Editor e2 = press.edit();
							    e2.putString("ANimg3",img1str);
							    e2.commit();
			                	test = 2;
			         	 }
		         	    else if(value.equals("AN4"))
			         	 {
			                	final String img1str = BitMapToString(thePic);
			                	SharedPreferences press = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
							    SharedPreferences.Editor e2 = press.edit();
							    e2.putString("ANimg4",img1str);
							    e2.commit();
			                	test = 2;
			         	 }
		         	    else if(value.equals("AN5"))
			         	 {
			                	final String img1str = BitMapToString(thePic);
			                	SharedPreferences press = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
							    SharedPreferences.Editor e2 = press.edit();
							    e2.putString("ANimg5",img1str);
							    e2.commit();
			                	test = 2;
			         	 }
		         	    else if (value.equals("p1"))
						{
		         	    	// Marks the "p1" case so that onPostExecute updates the date status.
		         	    	test = 0;
							final String img1str = BitMapToString(thePic);
		                	SharedPreferences press = getApplicationContext().getSharedPreferences("Images",Context.MODE_PRIVATE);
					        SharedPreferences.Editor e2 = press.edit();
					        e2.putString("imgp1",img1str);
					        e2.commit();
					    	
						}
		         	    
        				}
				        return null;
				    }
					
				    protected void onPostExecute(String url) {
				    	try
				    	{
				    		mProgressDialogns1.dismiss();
				    	}
			    		catch(Exception e)
			    		{
			    			
			    		}
				
				    	// Only a "p1" crop changes "DateStatus", from "fresh" to "notfresh";
				    	// profile and hotspot crops leave it as it is.
				    	if (test == 0)
				    	{
				    		SharedPreferences gds = getApplicationContext().getSharedPreferences("DateStatus",Context.MODE_PRIVATE);
							SharedPreferences.Editor ems = gds.edit();
						    ems.putString("status","notfresh");
						    ems.commit();
				    		
				    	}

				    	
				    }
				
 }.execute();
                
            }
        }
        
    }
    /**
     * Builds a path to postdateimage.jpg in a folder named after the package at the external
     * storage root. The file itself isn't created here, and mkdir creates just that one folder
     * level.
     */
    private File getTempFile(Context context) {
        final String fileName = "postdateimage.jpg";
        File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        if (!path.exists()) {
            path.mkdir();
        }
        return new File(path, fileName);
    }
	
	/**
	 * Shows a blocking dialog, parses the json field into urlarray on the main thread, and then
	 * builds the grid adapter from the result.
	 */
	public class LoginActss extends AsyncTask<String, String, String> {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(InstagramPictures.this);
				pDialog.setMessage("Loading... ");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
				pDialog.setContentView(R.layout.progressdialog_3);
				
			}

			@Override
			protected String doInBackground(String... args) {
				
				new HttpGet(urls);
				
				try
				{
					// Logs the raw JSON text the parser below is about to read.
					Log.d("InstagramPic", "" + json);
				}
				catch(Exception e)
				{
					
				}
				
				
				// The runnable is posted before doInBackground returns, so it runs on the main
				// thread ahead of onPostExecute, which needs urlarray to be set.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {
							JSONObject jsonObj = new JSONObject(json);
							JSONArray jarray = jsonObj.getJSONArray("data");
							// The array has one slot per entry in "data", each filled from
							// images.low_resolution.url. If parsing fails, the array is left
							// empty.
							urlarray = new String[jarray.length()];
							
							for (int i=0; i<jarray.length(); i++) 
							{
								// Each URL comes from data[i].images.low_resolution.url; a "data"
								// array with 3 entries yields 3 grid cells.
								JSONObject joo = jarray.getJSONObject(i);
								JSONObject joo1 = joo.getJSONObject("images");
								JSONObject joo2 = joo1.getJSONObject("low_resolution");
								String imageurl = joo2.getString("url");
								urlarray[i] = imageurl;
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							urlarray = new String[0];
						}

					}
				});
				
				return null;
				
			}
			


			protected void onPostExecute(String file_url) {
				// The adapter is built from whatever urlarray holds at this point, which is an
				// empty array if parsing failed.
				pDialog.dismiss();
				
				gridView.setAdapter(new LazyAdapter(InstagramPictures.this,urlarray));
			}
			
			
		}

	

}
