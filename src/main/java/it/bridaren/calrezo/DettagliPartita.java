/*
 * Shows one match's details and a comment list for it. The details are parsed on a background
 * thread from the "link" extra, and the comments reload themselves from a server every 15 seconds.
 * Posting needs a Facebook session: the send button's timer calls checkLogin, which either asks
 * the Graph for the signed-in user or opens a session whose state callback makes the same request.
 * Both paths store the user's id and name, start the profile picture load and call onFinish, which
 * posts the typed text on a worker thread and then runs a 30 second cooldown. The new comment is
 * added on screen only when loadView finds the post reply and the picture both done, since they
 * can finish in either order.
 */
package it.bridaren.calrezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.indris.material.RippleView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import it.calrezo.object.Details;
import it.calrezo.object.Info;
import it.calrezo.object.User;
import it.calrezo.parser.DetailsParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class DettagliPartita extends Activity {
	 private UiLifecycleHelper uiHelper;
	/**
	 * This activity, set in onCreate; anonymous classes and worker threads use it as context and
	 * to reach the UI thread.
	 */
	DettagliPartita mk;
	/**
	 * Identifies the match; it goes to the parser, with every comment post and with every comment
	 * fetch.
	 */
	String link = "";
	/**
	 * Gates for loadView; imgLoaded is set only when the profile picture finishes and is never
	 * cleared, so after the first load only the post reply gates.
	 */
	boolean thFinish = false, imgLoaded = false;
	String commento;
	boolean carica = false;

	/**
	 * False while a post is in flight or the cooldown runs; volatile because worker threads write
	 * it and the UI thread reads it.
	 */
	volatile boolean ok = true;
	/**
	 * Allows one on-screen insertion per cooldown: loadView clears it after adding a comment and
	 * the cooldown thread sets it again after 30 seconds.
	 */
	volatile boolean auth = true;
	/**
	 * Seconds elapsed in the cooldown, shown as 30 - sec; with sec at 12 the toast asks the user
	 * to wait 18 seconds.
	 */
	int sec = 0;
	LinearLayout cont_com;
	String userID;
	String nomeProfilo;
	/**
	 * Last session state recorded by onSessionStateChange; static, so shared by every instance of
	 * this screen.
	 */
	static SessionState stato;
	Bitmap ImgProfilo;
	ProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mk = this;
		// The intent must carry extras holding "link", or this line throws and onCreate fails.
		link = this.getIntent().getExtras().getString("link");
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bar));
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		// Parsing runs on its own thread and loadDetails hands the result to the UI thread; an
		// exception from the parser shows a toast and closes the screen.
		Thread th = new Thread() {
			public void run() {
				try {
					DetailsParser parser = new DetailsParser();
					Details dettagli = parser.getMatches(link);
					loadDetails(dettagli);

				} catch (Exception e) {
					mk.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mk,
									"Per il momento non ci sono informazioni aggiuntive",
									Toast.LENGTH_LONG).show();
							finish();
						}
					});
					e.printStackTrace();

				}

			}
		};
		th.start();
		// The helper forwards session state changes to callback and thus to onSessionStateChange;
		// the lifecycle overrides below keep it in step with the activity.
		uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);
	}

	/**
	 * With an open session it asks the Graph for the current user; otherwise onClickLogin opens
	 * one, and the state callback then makes the same request.
	 */
	private void checkLogin() {
		if (Session.getActiveSession().isOpened()) {
			Request request = Request.newMeRequest(Session.getActiveSession(),
					new Request.GraphUserCallback() {
						public void onCompleted(GraphUser user, Response response) {
							if (user == null) {
								Toast.makeText(mk, "Non \ufffd possibile effettuare il login con Facebook", Toast.LENGTH_LONG).show();
								return;
							}
							userID = user.getId();
							nomeProfilo = user.getName();
							// loadImg sets User.urlfoto before its download starts, so onFinish
							// already sends the picture URL even though the bitmap arrives later.
							loadImg();
							System.out.println("User id " + userID
									+ " nome prof " + nomeProfilo);
							onFinish();
						}
					});
			Request.executeBatchAsync(request);
		} else onClickLogin();
		
	}

	/**
	 * Reads the typed text, drops empty input, refuses during the cooldown and otherwise posts on
	 * a worker thread; the progress dialog is dismissed on every path.
	 */
	public void onFinish() {
		
		try {
		 progress = ProgressDialog.show(mk, "",
				"Attendere...");
		User.username = nomeProfilo;

		EditText ed = (EditText) findViewById(R.id.editText1);
		commento = ed.getText().toString();
		// this send's post sets them again, so loadView shows no earlier or unsent comment
		carica = false;
		thFinish = false;
		// Only the empty string and a single space count as empty; any other text, even two
		// spaces, is posted.
		if (commento.equals("") || commento.equals(" "))
			progress.dismiss();
		else {

			// A false ok means a post is pending or the cooldown has not ended, so the toast
			// reports the seconds left.
			if (!DettagliPartita.this.ok) {
				progress.dismiss();
				mk.runOnUiThread(new Runnable() {
					public void run() {

						Toast.makeText(
								mk,
								"Attendi " + (30 - sec)
										+ " secondi prima di poter inserire altri commenti",
								Toast.LENGTH_LONG).show();
					}
				});

			} else {
				// taken here, so a second send before the answer waits too
				ok = false;
				sec = 0;
				Thread th = new Thread() {

					public void run() {
						Looper.prepare();
						HttpClient httpclient = new DefaultHttpClient();
						String url = "http://www.host.example/sched/inscom.php";
						System.out.println("url da inv " + url);
						HttpPost httppost = new HttpPost(url);
						try {

							// The capacity is only an initial size; four form fields are added.
							List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
									2);

							nameValuePairs.add(new BasicNameValuePair("usr",
									User.username));
							nameValuePairs.add(new BasicNameValuePair("foto",
									User.urlfoto));
							nameValuePairs.add(new BasicNameValuePair(
									"commento", commento));

							nameValuePairs.add(new BasicNameValuePair("link",
									link));
							httppost.setEntity(new UrlEncodedFormEntity(
									nameValuePairs));

							HttpResponse response = httpclient
									.execute(httppost);
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							response.getEntity().writeTo(out);
							out.close();
							// Only the first ';'-separated field of the reply is checked: a reply
							// of "true;42" gives "true" and counts as success, while only "false"
							// counts as refused.
							String stat = out.toString().trim().split(";")[0];
							if (stat.equals("false")) {
								// A refused post reopens sending at once, with no cooldown.
								ok = true;
								mk.runOnUiThread(new Runnable() {
									public void run() {
										progress.dismiss();
										Toast.makeText(
												mk,
												"Impossibile inserire il commento",
												Toast.LENGTH_LONG).show();
									}
								});
							} else {
								// 30 second cooldown before another comment can be posted
								Thread th = new Thread() {
									public void run() {
										ok = false;
										// Counting restarts from the server's answer, so the full
										// 30 seconds run from a successful post and not from the
										// tap.
										sec = 0;
										while (sec < 30) {
											try {
												sleep(1000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											sec++;
										}
										auth = true;
										ok = true;
									}
								};
								th.start();
								progress.dismiss();
								mk.runOnUiThread(new Runnable() {
									public void run() {

										Toast.makeText(mk,
												"Commento inserito",
												Toast.LENGTH_LONG).show();
									}
								});
								// If the picture has already loaded, loadView adds the comment
								// now; otherwise loadImg's completion calls loadView again and
								// adds it then.
								carica = true;
								thFinish = true;
								loadView();
							}

						} catch (IOException e) {
							// A network failure also reopens sending at once.
							ok = true;
							mk.runOnUiThread(new Runnable() {
								public void run() {
									progress.dismiss();
									Toast.makeText(mk, "Impossibile inserire il commento", Toast.LENGTH_LONG).show();
								}
							});
						}

					}
				};
				th.start();
			}
		}
		} catch(Exception e){
			// Catches failures on the UI-thread part, such as a null text field from findViewById,
			// and closes the screen.
			progress.dismiss();
			Toast.makeText(
					mk,
					"Per il momento non ci sono informazioni aggiuntive",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Adds the user's own comment at index 0, newest first, using User.foto and User.username
	 * rather than data from the server.
	 */
	private void loadView() {
		mk.runOnUiThread(new Runnable() {
			public void run() {
				if (carica && thFinish && imgLoaded && auth) {
					// Cleared first so that, when both the post reply and the picture load call
					// this, the comment is added once.
					auth = false;
					View v = getLayoutInflater().inflate(R.layout.commento,
							null);
					ImageView img = (ImageView) v.findViewById(R.id.img);
					TextView com = (TextView) v.findViewById(R.id.com);
					img.setImageBitmap(User.foto);
					com.setText(Html.fromHtml(User.username
							+ " ha scritto:<br><i>" + commento + "</i>"));
					cont_com.addView(v, 0);
				}
			}
		});

	}

@SuppressWarnings({ "unchecked", "rawtypes" })
private void onClickLogin() {
	// A session that is neither open nor closed is opened for read with public_profile; any other
	// state goes through openActiveSession with the login UI allowed.
	Session session = Session.getActiveSession();
	if (!session.isOpened() && !session.isClosed()) {
		session.openForRead(new Session.OpenRequest(this)
				.setPermissions(Arrays.asList("public_profile"))
				.setCallback(statusCallback));
	} else {
		Session.openActiveSession(this, true, statusCallback);
	}
}
private Session.StatusCallback callback = new Session.StatusCallback() {
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		onSessionStateChange(session, state, exception);
	}
};
/**
 * Its call does nothing; state changes are handled through callback, which uiHelper drives.
 */
private Session.StatusCallback statusCallback = new SessionStatusCallback();

/**
 * 
 * Session Status Callback class
 * 
 */
private class SessionStatusCallback implements Session.StatusCallback {
	@Override
	public void call(Session session, SessionState state, Exception exception) {
	}
}

	/**
	 * Safe to call from the parser thread, since the view is built and set on the UI thread.
	 */
	public void loadDetails(final Details dettagli) {

		mk.runOnUiThread(new Runnable() {
			public void run() {

				mk.setContentView(detailsView(dettagli));
			}
		});
	}

	/**
	 * Builds the header, one row per match event and the comments section, and starts the comment
	 * polling.
	 */
	public View detailsView(Details dettagli) {

		View sup = getLayoutInflater().inflate(R.layout.dettaglipartita, null);
		LinearLayout container = (LinearLayout) sup
				.findViewById(R.id.container);
		TextView txt = (TextView) sup.findViewById(R.id.textView1);
		txt.setText(dettagli.minuti);

		txt = (TextView) sup.findViewById(R.id.textView2);
		// A score of "2-1" is shown as "2 - 1".
		txt.setText(dettagli.risultato.replaceAll("-", " - "));

		txt = (TextView) sup.findViewById(R.id.casa);
		txt.setText(dettagli.casa);

		txt = (TextView) sup.findViewById(R.id.ospite);
		txt.setText(dettagli.ospite);

		// TIPO holds a side and a kind joined by '-': "RIGHT" means the away team and any other
		// side the home team, so "LEFT-GOAL" gives a home-team row with the goal icon; a TIPO
		// without '-' throws and the empty catch skips that row.
		for (int i = 0; i < dettagli.info.size(); i++) {
			try {
				Info inf = dettagli.info.get(i);
				View info = getLayoutInflater().inflate(R.layout.details, null);

				txt = (TextView) info.findViewById(R.id.time);
				txt.setText(inf.TIME);

				String squadra = "";
				if (inf.TIPO.split("-")[0].equals("RIGHT")) {
					squadra = dettagli.ospite;
				} else {
					squadra = dettagli.casa;
				}
				txt = (TextView) info.findViewById(R.id.textView1);
				txt.setText("(" + squadra + ") " + inf.NAME + " ");
				// An unknown kind leaves res at 0, which matches none of the icons.
				int res = 0;
				if (inf.TIPO.split("-")[1].equals("GIALLO")) {
					res = R.drawable.giallo;
				} else if (inf.TIPO.split("-")[1].equals("ROSSO")) {
					res = R.drawable.rosso;
				} else if (inf.TIPO.split("-")[1].equals("YR")) {
					res = R.drawable.giallorosso;
				} else if (inf.TIPO.split("-")[1].equals("GOAL")) {
					res = R.drawable.goal;
				}
				ImageView img = (ImageView) info.findViewById(R.id.imageView1);
				img.setImageResource(res);

				container.addView(info);
			} catch (Exception e) {
			}
		}
		View coment = getLayoutInflater().inflate(R.layout.commenti, null);
		container.addView(coment);
		((RippleView) coment.findViewById(R.id.button1))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// checkLogin runs half a second after the tap; the ticks do nothing.
						new CountDownTimer(500, 100) {

							public void onTick(long millisUntilFinished) {

							}

							public void onFinish() {
								
								checkLogin();
								
							}
						}.start();

					}
				});
		// Kept in a field so loadView, the comment loader and later reloads all reach the same
		// container.
		cont_com = (LinearLayout) coment.findViewById(R.id.com_cont);
		loadCommenti(cont_com);

		return sup;
	}

	/**
	 * Posts the link and returns the trimmed reply body; any exception returns "".
	 */
	private String response(String link) {
		String stat = "";
		HttpClient httpclient = new DefaultHttpClient();

		String url = "http://www.host.example/sched/getcommenti.php";
		System.out.println("url da inv " + url);
		HttpPost httppost = new HttpPost(url);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			nameValuePairs.add(new BasicNameValuePair("link", link));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			response.getEntity().writeTo(out);
			out.close();
			stat = out.toString().trim();
		} catch (Exception e) {
		}
		return stat;
	}

	/**
	 * The reply holds records split by ";endline;" and fields split by ";end;": field 1 is the
	 * picture URL, field 2 the name and field 3 the text, while field 0 is not read.
	 */
	private void loadCommenti(final LinearLayout cont) {
		Thread th = new Thread() {
			public void run() {
				Looper.prepare();
				final String commenti = response(link);

				mk.runOnUiThread(new Runnable() {
					public void run() {

						try {
							// a failed fetch answers "" and leaves the comments shown
							if (commenti.equals("")) return;
							final String[] coms = commenti.split(";endline;");
							// Rebuilding from the server list also replaces a comment that
							// loadView added on screen.
							cont_com.removeAllViews();
							// Records show only when there are at least two; a reply with one
							// record and no ";endline;" leaves the list empty.
							if (coms.length > 1) {
								for (int i = 0; i < coms.length; i++) {

									try {

										String[] campi = coms[i].split(";end;");
										View v = getLayoutInflater().inflate(
												R.layout.commento, null);
										ImageView img = (ImageView) v
												.findViewById(R.id.img);
										// The download runs asynchronously, so the next line shows
										// User.foto until the loaded bitmap replaces it in this
										// view.
										loadImg(img, campi[1]);
										TextView com = (TextView) v
												.findViewById(R.id.com);
										img.setImageBitmap(User.foto);
										com.setText(Html.fromHtml(campi[2]
												+ " ha scritto:<br><i>"
												+ campi[3] + "</i>"));
										cont_com.addView(v);

									} catch (Exception e) {
									}
								}

							}
						} catch (Exception e) {
						}

					}
				});
				// reload the comments every 15 seconds, until the screen is destroyed
				Thread th = new Thread() {
					public void run() {
						try {
							sleep(15 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Each round starts one loader thread and then one sleeper thread that
						// calls loadCommenti again, so a single chain runs until the activity is
						// destroyed.
						if (!mk.isDestroyed()) loadCommenti(cont_com);
					}

				};
				th.start();

			}
		};
		th.start();

	}
	 /**
	  * Records the state; an opened session requests the user as checkLogin does, and a closed one
	  * shows a login-failure toast.
	  */
	 private void onSessionStateChange(Session session, SessionState state,
		        Exception exception) {stato = state;
		    if (state.isOpened()) {
		        System.out.println("Logged in");
		        Request request = Request.newMeRequest(Session.getActiveSession(),
		                new Request.GraphUserCallback() {
		                    // callback after Graph API response with user object
		                    public void onCompleted(GraphUser user, Response response) {
		                        if (user == null) {
		                            Toast.makeText(mk, "Non \ufffd possibile effettuare il login con Facebook", Toast.LENGTH_LONG).show();
		                            return;
		                        }
		                        userID = user.getId();
		                        nomeProfilo = user.getName();
		                        loadImg();
		                        System.out.println("User id "+userID+" nome prof "+nomeProfilo);
		                        onFinish();
		                    }
		                });
		        Request.executeBatchAsync(request);
		       
		    } else if (state.isClosed()) {
		    	Toast.makeText(mk, "Non \ufffd possibile effettuare il login con Facebook", Toast.LENGTH_LONG).show();
		    }
		}

	    @Override
	    public void onResume() {
	        super.onResume();
	        uiHelper.onResume();
	    }
	    /**
	     * Forwarding the result lets the session finish a login started by onClickLogin and then
	     * report its new state through callback.
	     */
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        uiHelper.onActivityResult(requestCode, resultCode, data);
	    }

	    @Override
	    public void onPause() {
	        super.onPause();
	        uiHelper.onPause();
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        uiHelper.onDestroy();
	    }

	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        uiHelper.onSaveInstanceState(outState);
	    }
	
	/**
	 * Builds the loader options and configuration on each call and requests a square a tenth of
	 * the screen width, e.g. 108 by 108 on a 1080 pixel screen. On completion it stores the bitmap
	 * in ImgProfilo and User.foto, sets imgLoaded and calls loadView.
	 */
	public void loadImg() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mk.getApplicationContext()).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).build();
		Display mDisplay = mk.getWindowManager().getDefaultDisplay();
		int screenWidth = mDisplay.getWidth();
		System.out.println("Dimensione " + screenWidth);
		int w = screenWidth / 10;
		int h = w;
		String url = "https://graph.facebook.com/" + userID
				+ "/picture?height=100&width=100";
		User.urlfoto = url;
		ImageSize targetSize = new ImageSize(w, h);
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().loadImage(url, targetSize, defaultOptions,
				new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						ImgProfilo = loadedImage;
						User.foto = ImgProfilo;
						imgLoaded = true;
						loadView();
					}
				});
	}

	/**
	 * Same loader setup as loadImg(), but the URL is given and the result goes only into the given
	 * view; it also overwrites User.urlfoto with that URL.
	 */
	public void loadImg(final ImageView toload, String url) {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mk.getApplicationContext()).threadPoolSize(3)
				.memoryCache(new WeakMemoryCache()).build();
		Display mDisplay = mk.getWindowManager().getDefaultDisplay();
		int screenWidth = mDisplay.getWidth();
		System.out.println("Dimensione " + screenWidth);
		int w = screenWidth / 10;
		int h = w;

		User.urlfoto = url;
		ImageSize targetSize = new ImageSize(w, h);
		ImageLoader.getInstance().init(config);
		ImageLoader.getInstance().loadImage(url, targetSize, defaultOptions,
				new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						toload.setImageBitmap(loadedImage);

					}
				});
	}

	/**
	 * Scales the bitmap to a square a tenth of the screen width without keeping its shape: a 200
	 * by 100 bitmap on a 720 pixel screen is scaled by 0.36 and 0.72 to 72 by 72.
	 */
	private Bitmap resizeImg(Bitmap bit) {
		int width = bit.getWidth();
		int height = bit.getHeight();
		Display mDisplay = mk.getWindowManager().getDefaultDisplay();
		int screenWidth = mDisplay.getWidth();

		int w = screenWidth / 10;
		int h = w;
		float scaleWidth = ((float) w) / width;
		float scaleHeight = ((float) h) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap image = Bitmap.createBitmap(bit, 0, 0, width, height, matrix,
				true);
		return image;
	}

}
