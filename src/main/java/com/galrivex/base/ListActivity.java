/*
 * Builds the main lesson list from the bundled listdata.xml and gates each lesson behind one of
 * several lock types: rating the app, buying a SKU through PurchasingManager, completing a
 * PollFish survey, or watching a VunglePub video. onCreate loads saved state, parses the XML into
 * parallel arrays, turns them into row maps sorted by order, and merges each lesson's lock into
 * mapLocks. The click listener, the survey and video callbacks and the purchase observer callbacks
 * all change the shared lock state. They redraw the list and call SaveSettings so the state
 * outlives the activity. Subclasses supply the banner and full-screen ads.
 */
package com.galrivex.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.main.PollFish;
import com.vungle.sdk.VunglePub;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract because setAdView and showAdFullscreen have no body here, so only a subclass can be
 * launched; it also serves as the listener for every SDK callback used below.
 */
public abstract class ListActivity extends Activity implements PollfishSurveyCompletedListener, 
														PollfishClosedListener,
														PollfishSurveyReceivedListener,
														PollfishOpenedListener,
														AppPurchasingObserverListener,
														VunglePub.EventListener {
	
	/**
	 * Set to the current instance in onCreate; it is static, so it always holds the most recently
	 * created list screen.
	 */
	static ListActivity  activity;
	ListView lstMain;
	View ad;
	String  [] arTitle = null;
	String	[] arTimeCook = null;
	String	[] arTimePrep = null;
	String	[] arTimeTotal = null;
	String	[] arPerson = null;
	String  [] arImg = null;
	int		[] arLock = null;
	int		[] RateImage = { R.drawable.star_1, R.drawable.star_2, R.drawable.star_3 };
	int		[] arOrder = null;
	int		[] arID = null;
	/**
	 * Milliseconds allowed between two Back presses for the second one to close the screen when no
	 * exit dialog is shown.
	 */
	private static final int PERIOD=  2000;
	private long lastPressedTime;
	/**
	 * Launch count at which onCreate offers the rate dialog while rate locks are still active.
	 */
	private int nMaxLaunchCounter = 3;
	static int nViewLessons = 0;
	/**
	 * Counts creations of this screen; it is loaded and saved through the activity's private
	 * preferences.
	 */
	private long LaunchCounter = 0;
	/**
	 * True while rate-locked lessons still need the user to rate the app; any path that opens the
	 * rating flow sets it false and saves.
	 */
	private boolean isLocked = true;
	private mTools mtools = new mTools(ListActivity.this);
	private boolean isSurveyAvailable = false;
	/**
	 * Lesson id whose survey is being shown, or -1 when there is none; onPollfishSurveyCompleted
	 * reads it to know which lesson to unlock.
	 */
	private int nCurrentSurvey = -1;
	/**
	 * Maps lesson id to its current lock type (one of the LOCK_ constants); it is persisted as
	 * "map_<id>" preference strings, and a stored LOCK_NO keeps a lesson open across launches.
	 */
	Map<Integer, Integer> mapLocks = new HashMap<Integer, Integer>();
	boolean isVideoAvailable = false;
	/**
	 * Lesson id whose incentivized video is playing, or -1; onVungleView unlocks it once enough of
	 * the video has been watched.
	 */
	private int nCurrentVideo = -1;
	
	boolean isDebuggable = false;
	int appStoreID;
	
	/**
	 * Lock types as written in the XML "lock" element and stored in mapLocks; the click switch and
	 * the adapter's getView both branch on them.
	 */
	final int LOCK_NO = 0;
	final int LOCK_RATE = 1;
	final int LOCK_BUY = 2;
	final int LOCK_POLL = 3;
	final int LOCK_VIDEO = 4;
	final int LOCK_MOREAPPS = 100;
	
	final String ATTRIBUTE_NAME_TEXT = "text";
	final String ATTRIBUTE_NAME_PREP = "prep";
	final String ATTRIBUTE_NAME_COOK = "cook";
	final String ATTRIBUTE_NAME_TOTAL = "total";
	final String ATTRIBUTE_NAME_PERSON = "person";
	final String ATTRIBUTE_NAME_IMAGE = "image";
	final String ATTRIBUTE_NAME_LOCK = "lock";
	final String ATTRIBUTE_NAME_ORDER = "order";
	final String ATTRIBUTE_NAME_ID = "id";
	
	final String LOG_TAG = "myLogs";
	
	protected boolean amazonVersion = false;
	protected boolean isBuy = false;
	
	/**
	 * Called from onCreate with the list's background layout, and only when nothing has been
	 * bought.
	 */
	public abstract void setAdView(LinearLayout adParent);
	public abstract void showAdFullscreen();
	
	/**
	 * Runs after a survey is finished: it re-initialises and hides the panel, marks no survey as
	 * available, and turns the lesson recorded in nCurrentSurvey into LOCK_NO. It then redraws the
	 * rows and saves so the unlock persists.
	 */
	public void onPollfishSurveyCompleted()
	{
		Log.d("Pollfish", "onPollfishSurveyCompleted");
		Log.d("Pollfish", "init(complete)");
		PollFish.init(ListActivity.this, getResources().getString(R.string.key_pollfish), Position.BOTTOM_LEFT, 0); 
		PollFish.hide();	
		isSurveyAvailable = false;
		// Stays at -1 when the survey was not started from a locked row, so no lesson is unlocked
		// in that case.
		if (nCurrentSurvey >= 0){
			if (mapLocks.containsKey(nCurrentSurvey))
				mapLocks.remove(nCurrentSurvey);
			mapLocks.put(nCurrentSurvey, LOCK_NO);
			nCurrentSurvey = -1;
		}
		lstMain.invalidateViews();
		SaveSettings();
	}
	
	/**
	 * Re-initialises and hides the survey panel after the user closes it, so it does not stay on
	 * screen.
	 */
	public void onPollfishClosed()
	{
		Log.d("Pollfish", "onPollfishClosed");
		PollFish.init(ListActivity.this, getResources().getString(R.string.key_pollfish), Position.BOTTOM_LEFT, 0);
		PollFish.hide();
	}
	// a survey has been received
	public void onPollfishSurveyReceived()
	{
		Log.d("Pollfish", "onPollfishSurveyReceived");
		// Poll-lock icons and the poll unlock prompt depend on this flag, so the list is redrawn
		// right away.
		isSurveyAvailable = true;
		PollFish.hide();	
		lstMain.invalidateViews();
	}
	public void onPollfishOpened()
	{
		Log.d("Pollfish", "onPollfishOpened()");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		VunglePub.onPause();
	}	
	
	/**
	 * Re-initialises PollFish each time the screen comes back and refreshes video availability,
	 * because the lock icons depend on both.
	 */
	@Override
	public void onResume()
	{		
		super.onResume();
		
		Log.d("Pollfish", "init (resume)");
		PollFish.init(ListActivity.this, getResources().getString(R.string.key_pollfish), Position.BOTTOM_LEFT, 5);
		PollFish.hide();
		
	    VunglePub.onResume();
	    
	    isVideoAvailable = VunglePub.isVideoAvailable(true);
	    
	    // sku is created in onCreate under this same condition, so sku.getAll() is non-null here;
	    // both requests are answered through the observer registered in setupIAPOnCreate.
	    if ((appStoreID != 1) & amazonVersion){
	    	PurchasingManager.initiateGetUserIdRequest();  
	    	PurchasingManager.initiateItemDataRequest(sku.getAll());
	    	lstMain.invalidateViews();
	    }
	}	

	/**
	 * Resolves a drawable by name at run time through getIdentifier; it returns 0 when no drawable
	 * has that name.
	 */
	public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }	

	@Override
	protected void onStop(){
	   super.onStop();
	   SaveSettings();
	}	
	  
	/**
	 * Only the Back key is handled, and only on ACTION_DOWN; every other key or action returns
	 * false so the default handling still runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){		 
		switch (keyCode){
	    case KeyEvent.KEYCODE_BACK:
	     switch (event.getAction()){
	      case KeyEvent.ACTION_DOWN:
	    	 // While rate locks are active, Back opens a three-way dialog: Yes closes the screen
	    	 // and shows the full-screen ad, the neutral button opens the rating page and clears
	    	 // the lock, and No only dismisses.
	    	 if (isLocked){
	    		 AlertDialog.Builder alert = new  AlertDialog.Builder(this);
	    		 
	    		 alert.setTitle( getResources().getString(R.string.dlg_exit_title));
	    		 alert.setMessage(getResources().getString(R.string.dlg_exit_msg) );
	    		 // Alert dialog button
	    		 alert.setIcon(R.drawable.ic_launcher);
	    		 alert.setCancelable(false);
	    		 alert.setPositiveButton( getResources().getString(R.string.dlg_btn_yes),  new DialogInterface.OnClickListener() {                 
	    			 public void onClick(DialogInterface dialog,int whichButton) {                
	    				 dialog.dismiss();
	    				 finish(); 
	    				 showAdFullscreen();
	    	    	        }
	    	    	    });
	    	    	    alert.setNeutralButton( getResources().getString(R.string.dlg_btn_rate), new DialogInterface.OnClickListener() {                 
	    	    	        public void onClick(DialogInterface dialog,int whichButton) {                
	    	    	            dialog.dismiss();
	    	    	            mtools.openRateApp();
	    	    	            isLocked = false;
	    	    	            SaveSettings();
	    	    	        }
	    	    	    });
	    	    	    alert.setNegativeButton( getResources().getString(R.string.dlg_btn_no), new DialogInterface.OnClickListener() {
	    	    	        public void onClick(DialogInterface dialog,int whichButton) {                
	    	    	            dialog.dismiss();
	    	    	        }
	    	    	    });  
	    	    	    // Showing Alert Message
	    	    	    alert.show();	    		    	    
	    	 }else{
	    		 // Double-press exit: a press at 10000 ms stores 10000, and a second press whose
	    		 // down time is 11500 gives 1500 < 2000, so the screen finishes; a gap of 2000 or
	    		 // more only shows the toast again.
	    		 if ((event.getDownTime() - lastPressedTime) < PERIOD) {
	   				 finish(); 
	   				 showAdFullscreen();
	    	     } else {
	    	    	 Toast.makeText(getApplicationContext(), getResources().getText(R.string.back_text), Toast.LENGTH_SHORT).show();
	    	         lastPressedTime = event.getEventTime();
	    	     } 	    		
	    	 }
		     return true;
		  }
		 }
		 return false;
		}
		
	@Override
	protected void onCreate(Bundle savedInstanceState){
	 	super.onCreate(savedInstanceState);
	 	setContentView(R.layout.activity_list);

	    activity = this;

	    // Must run before the launch counter check and before the lock merge below, because both
	    // read the saved counter, isLocked and mapLocks.
	    LoadSettings();
	    
	    appStoreID = mtools.getAppStoreID();
	    LaunchCounter++;
	    
	    // Example: a saved count of 2 becomes 3 and shows the dialog. A negative result moves it
	    // back to 2, so the next launch prompts again. A positive result clears the rate locks. A
	    // result of 0 leaves it at 3, so later launches go past 3 and are not prompted again.
	    if ((LaunchCounter == nMaxLaunchCounter) & (isLocked)){
	    	int retval = mtools.showRateDialog();
	    	if ((retval > 0) & (isLocked)){
	    		isLocked = false;
	            SaveSettings();
	    	}
    		if (retval < 0){
    			LaunchCounter--;
    		}
	            
	    }
	    
	    // Once a purchase is recorded, neither the full-screen ad nor the banner is set up.
	    if (!isBuy){
	    	showAdFullscreen();
	    	LinearLayout list = (LinearLayout)findViewById(R.id.bglist);
	    
	    	setAdView(list);    	
	    }
	    
	    lstMain = (ListView) findViewById(R.id.list);		
		
	    VunglePub.init(this, getResources().getString(R.string.key_vungle));
	    VunglePub.setEventListener(this);
	    isVideoAvailable = VunglePub.isVideoAvailable(true);
	    
		Document doc = null;
		try {
			// The whole list comes from this asset; on a read failure the activity is asked to
			// finish.
			doc = mtools.getXMLDocument(getAssets().open("listdata.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
			finish();
		}
		
		String sSeries; 
		String sName; 
		
		Element root = doc.getDocumentElement();
		  
		NodeList Nodes = root.getElementsByTagName("recipe");
		  
		int cntList = Nodes.getLength();

		Log.v(LOG_TAG, "Tuts count: " + cntList);
		  
		arID = new int [cntList];
		arTitle = new String[cntList];
		arTimeCook = new String[cntList];
		arTimePrep = new String[cntList];
		arTimeTotal = new String[cntList];
		arPerson = new String[cntList];
		arLock = new int[cntList];
		arOrder = new int[cntList];
				for(int i=0;i < Nodes.getLength(); i++){
		    
					Node node = Nodes.item(i);
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						  
						Element eElement = (Element) node;
						
						try{
							// The id can be given as a child element or as an attribute: when
							// there is no <id> child, item(0) is null, the call throws
							// NullPointerException, and the attribute is parsed instead.
							arID[i] = Integer.parseInt(eElement.getElementsByTagName("id").item(0).getTextContent());
						}catch (NullPointerException ex){
							arID[i] = Integer.parseInt(eElement.getAttribute("id"));
						}
						arTitle[i] = eElement.getElementsByTagName("name").item(0).getTextContent().toString();
						// Turns a literal backslash-n in the XML text into a real line break, so a
						// title can span lines.
						arTitle[i] = arTitle[i].replace("\\n", System.getProperty("line.separator"));
						arTimeCook[i] = eElement.getElementsByTagName("time_cook").item(0).getTextContent().toString();
						arTimePrep[i] = eElement.getElementsByTagName("time_prep").item(0).getTextContent().toString();
						arTimeTotal[i] = eElement.getElementsByTagName("time_total").item(0).getTextContent().toString();
						arPerson[i] = eElement.getElementsByTagName("servings").item(0).getTextContent().toString();
						// Every recipe needs name, time_cook, time_prep, time_total, servings,
						// lock and order children, and lock and order must be integers, or parsing
						// stops with an exception.
						arLock[i] = Integer.parseInt(eElement.getElementsByTagName("lock").item(0).getTextContent());
						arOrder[i] =  Integer.parseInt(eElement.getElementsByTagName("order").item(0).getTextContent());
					}
				}
		    		    
		lstMain = (ListView) findViewById(R.id.list);

		  
		String[] arImg = new String[cntList];
		  
		  
		for (int i = 0; i < cntList; i++) {
			// Icon paths are built from the id with at least two digits: id 5 gives
			// "lesson05/ico.png", and id 123 gives "lesson123/ico.png".
			arImg[i] = String.format("lesson%02d/ico.png", arID[i]);
		}
		sSeries = getResources().getString(R.string.app_series);
		sName = getResources().getString(R.string.app_category);
		
		// Series and app name from the XML, when present, replace the string-resource defaults in
		// the title bar.
		Nodes = root.getElementsByTagName("series");
		if (Nodes.getLength() > 0)
			sSeries = Nodes.item(0).getFirstChild().getNodeValue(); 
		
		Nodes = root.getElementsByTagName("name_app");		
		if (Nodes.getLength() > 0)
			sName = Nodes.item(0).getFirstChild().getNodeValue(); 
		
		TextView lblTitle = (TextView) findViewById(R.id.title_text);
		lblTitle.setText(sSeries + ": " + sName);
		
	    ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(cntList);	      
	    Map<String, Object> m;
	    for (int i = 0; i < cntList; i++) {
		      m = new HashMap<String, Object>();
		      m.put(ATTRIBUTE_NAME_TEXT, arTitle[i]);
		      m.put(ATTRIBUTE_NAME_PREP, arTimePrep[i]);
		      m.put(ATTRIBUTE_NAME_COOK, arTimeCook[i]);
		      m.put(ATTRIBUTE_NAME_TOTAL, arTimeTotal[i]);
		      m.put(ATTRIBUTE_NAME_PERSON, arPerson[i]);
		      m.put(ATTRIBUTE_NAME_IMAGE, arImg[i]);
		      m.put(ATTRIBUTE_NAME_LOCK, arLock[i]);
		      m.put(ATTRIBUTE_NAME_ORDER, arOrder[i]);
		      m.put(ATTRIBUTE_NAME_ID, arID[i]);
		      data.add(m);
	    }
		
	    // Sorts rows by ascending order value; Collections.sort is stable, so rows with equal
	    // order keep their XML order. From here on, list positions index the sorted data and not
	    // the parallel arrays.
	    Collections.sort(data, new Comparator<Map<String, Object>>() {
			  @Override
			  public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
			    return (Integer.parseInt(lhs.get(ATTRIBUTE_NAME_ORDER).toString()) -
					Integer.parseInt(rhs.get(ATTRIBUTE_NAME_ORDER).toString()));
			  }
		});
	    
	    // Заполняем словарь для определения закрытых замков.
	    for (int i = 0; i < data.size(); i++){      
	        int LockID = Integer.parseInt(data.get(i).get(ATTRIBUTE_NAME_LOCK).toString());
	        int ID = Integer.parseInt(data.get(i).get(ATTRIBUTE_NAME_ID).toString());
	        
	        // если не содержит
	        if (!mapLocks.containsKey(ID)){
	        	//ключ - id, значение = 0,1,2,3,4
	        	mapLocks.put(ID, LockID);
	        }else{
	        	// Example: if id 7 was saved as LOCK_NO and the XML says 3, the saved LOCK_NO is
	        	// kept. If it was saved as 3 and the XML now says 0, it becomes LOCK_NO. A saved
	        	// non-zero lock is never replaced by a different non-zero one.
	        	if ((mapLocks.get(ID) != LOCK_NO) && (LockID == LOCK_NO)){
	        		mapLocks.remove(ID);
	        		mapLocks.put(ID, LockID);
	        	}
	        }
	      }
	    
		SimplestAdapter sAdapter;
		String[] from;
		from = new String[] { ATTRIBUTE_NAME_TEXT,  ATTRIBUTE_NAME_PREP,
			    ATTRIBUTE_NAME_COOK, ATTRIBUTE_NAME_TOTAL, ATTRIBUTE_NAME_PERSON, 
			    ATTRIBUTE_NAME_IMAGE, ATTRIBUTE_NAME_LOCK, ATTRIBUTE_NAME_ORDER, ATTRIBUTE_NAME_ID };
		  
		// массив ID View-компонентов, в которые будут вставлять данные
		int[] to = { R.id.txtTitle, R.id.txtPrep, R.id.txtCook, R.id.txtTotal, R.id.txtPerson};		  

		sAdapter = new SimplestAdapter(this, data, R.layout.li_main,from, to);
		
		lstMain.setAdapter(sAdapter); 
		
		// Opens a lesson only when bShowLesson ends up true; each lock case either lets the lesson
		// through or starts the unlock flow and keeps it closed.
		lstMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  @Override
		  public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			  nViewLessons++;
			  int LockID = Integer.parseInt(data.get(position).get(ATTRIBUTE_NAME_LOCK).toString());
			  int ID = Integer.parseInt(data.get(position).get(ATTRIBUTE_NAME_ID).toString());
			  String Title = (data.get(position).get(ATTRIBUTE_NAME_TEXT)).toString();
			  
			  boolean bShowLesson = false;
			  switch (LockID){
			  	case LOCK_NO:
			  		bShowLesson = true;
			  		break;
			  	case LOCK_RATE:
			  		// While rate locks are active, the user is asked. Yes clears the lock, opens
			  		// the rating page and keeps this lesson closed. No opens the lesson except on
			  		// the APPSTORE_AMAZON store. Once unlocked, the lesson always opens.
			  		if (isLocked){
			  			String dlg_title = getApplicationContext().getResources().getString(R.string.dlg_unlock_title);  
			  			String dlg_msg = getApplicationContext().getResources().getString(R.string.dlg_unlock_msg);  
			  			bShowLesson = mtools.getYesNoWithExecutionStop(dlg_title, dlg_msg);  			  			
			  			if (bShowLesson){
			  				if (isLocked){
		    	    			isLocked = false;
			    				SaveSettings();
			    			}
			  				bShowLesson = false;
			  				mtools.openRateApp();
			  				lstMain.invalidateViews();
			  			}else{
			  				if (appStoreID == mTools.APPSTORE_AMAZON)
			  					bShowLesson = false;
			  				else
			  					bShowLesson = true;
			  			}
			  		}else{
			  			bShowLesson = true;
			  		}
			  		break;
			  	case LOCK_BUY:
			  		String dlg_title = getApplicationContext().getResources().getString(R.string.dlg_buypro_title);
	    	        String dlg_msg = getApplicationContext().getResources().getString(R.string.dlg_buypro_msg);
			  		// Starts a purchase only for the amazonVersion build without a purchase;
			  		// otherwise buy-locked lessons open directly.
			  		if ((!isBuy) & (amazonVersion)){
			  			onBuyAccessToLevel2Click(view);
			  			lstMain.invalidateViews();
			  			bShowLesson = false;
			  		}else{
			  			bShowLesson = true;
			  		}
			  		break;
			  	case LOCK_POLL:			  			  		
			  		// A lesson stays closed only if mapLocks still holds LOCK_POLL for its id; any
			  		// other stored value, or no entry, lets it open.
			  		if (mapLocks.containsKey(ID)){
			  			if (mapLocks.get(ID) != LOCK_POLL)
			  				bShowLesson = true;
			  			else
			  				bShowLesson = false;
			  		}else {
			  			bShowLesson = true;
			  		}
			  		
			  		// With no survey available the lesson simply opens. Otherwise a yes shows the
			  		// survey and records the id, and onPollfishSurveyCompleted later unlocks it.
			  		if ((isSurveyAvailable) & (!bShowLesson)){
			  			dlg_title = getApplicationContext().getResources().getString(R.string.dlg_poll_title);  
			  			dlg_msg = getApplicationContext().getResources().getString(R.string.dlg_poll_msg);  
			  			bShowLesson = mtools.getYesNoWithExecutionStop(dlg_title, dlg_msg);  			  			
			  			if (bShowLesson){
			  				nCurrentSurvey = ID; 
			  				Log.d("Pollfish", "Show panel");
			  				PollFish.show_forced_slide(); 
			  				bShowLesson = false;
			  			}
			  		}else{
			  			bShowLesson = true;
			  		}
			  		break;	
			  	case LOCK_VIDEO:
			  		if (mapLocks.containsKey(ID)){
			  			if (mapLocks.get(ID) != LOCK_VIDEO)
			  				bShowLesson = true;
			  			else
			  				bShowLesson = false;
			  		}else {
			  			bShowLesson = true;
			  		}
			  		
			  		// Same pattern as the poll lock: the video is offered only while one is
			  		// available. nCurrentVideo lets onVungleView unlock the right lesson.
			  		if ((isVideoAvailable) & (!bShowLesson)){
			  			dlg_title = getApplicationContext().getResources().getString(R.string.dlg_video_title);  
			  			dlg_msg = getApplicationContext().getResources().getString(R.string.dlg_video_msg);  
			  			bShowLesson = mtools.getYesNoWithExecutionStop(dlg_title, dlg_msg);  			  			
			  			if (bShowLesson){
			  				nCurrentVideo = ID; 
			  				Log.v(LOG_TAG, "show vungle video: " + nCurrentVideo);
			  		    	VunglePub.displayIncentivizedAdvert(true);
			  				bShowLesson = false;
			  			}
			  		}else{
			  			bShowLesson = true;
			  		}
			  		break;				  	
			  	// A row with this lock type is not a lesson; it opens the more-apps flow instead.
			  	case LOCK_MOREAPPS:
			  		Log.v(LOG_TAG, "LOCK_MOREAPPS CLick");
  					bShowLesson = false;
			  		showMoreApps();
  					break;
			  }			  	
			  
			  // The full-screen ad is requested before DetailsActivity starts; the lesson is
			  // passed by title and id, not by list position.
			  if (bShowLesson){
				  	showAdFullscreen();					    
				  	
					Intent intent = new Intent(ListActivity.this, DetailsActivity.class);
					intent.putExtra("title", Title );
					intent.putExtra("lessonID", ID);
					startActivity(intent);
			  }	
		  }
		});
			
		lstMain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		  @Override
		  public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
		   	Log.d(LOG_TAG, "itemSelect: position = " + position + ", id = "+ id);
		  }
			 
		  @Override
		  public void onNothingSelected(AdapterView<?> parent) {
			Log.d(LOG_TAG, "itemSelect: nothing");
		  }
		});
					
  	    // IAP setup runs only for the amazonVersion build when appStoreID is not 1, and it must
  	    // come before any purchase or SKU request.
  	    if ((appStoreID != 1) & amazonVersion){
    	    sku = new MySKU(getString(R.string.sku));
  	    	guiThreadHandler = new Handler();
  	    	setupIAPOnCreate();
  	    }		
		
	}

	/**
	 * Restores counter, flags and mapLocks from the activity's private preferences; mapLocks is
	 * cleared first so only saved "map_" entries remain.
	 */
	private void LoadSettings() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);	
		LaunchCounter = settings.getLong("LaunchCounter", 0);
		isLocked = settings.getBoolean("ItemsLock", true);
		isBuy = settings.getBoolean("IsBuy", false);
			
	    mapLocks.clear();
	    Map<String, ?> allEntries = settings.getAll();
	    for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
	        if (entry.getKey() != null) {
	        	String key = entry.getKey().toString();
	        	// Keys look like "map_7" and values like "3"; both are parsed back into integers.
	        	if (key.startsWith("map_")){
	        		key = key.replace("map_", "");
	        		Log.v(LOG_TAG, "LOAD key: " + Integer.parseInt(key) +" value: " + Integer.parseInt(entry.getValue().toString()));
	        		mapLocks.put(Integer.parseInt(key), Integer.parseInt(entry.getValue().toString()));
	        	}
	        }
	     }
	    
	    // With no market URI there is nowhere to rate, so rate locks are turned off for this run.
	    String url = mtools.getMarketURI();
    	if (url.length() == 0){
    		isLocked = false;
    	}
	}

	/**
	 * Writes the counter, flags and every mapLocks entry; a lesson entry is only added or
	 * overwritten, never deleted from the preferences here.
	 */
	private void SaveSettings() {
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putLong("LaunchCounter", LaunchCounter);
	    editor.putBoolean("ItemsLock", isLocked);
	    editor.putBoolean("IsBuy", isBuy);
	    
	    //Параметры и сохраняем
	    if (!mapLocks.isEmpty())
	    	for (int id : mapLocks.keySet()){
	    		editor.putString("map_" + id, mapLocks.get(id).toString());
	    	}
	    
	    editor.commit();
	} 
   
   /**
    * Posts the redraw to guiThreadHandler, which onCreate creates on the main thread, so
    * entitlement callbacks redraw the list there.
    */
   private void refreshList() {
		guiThreadHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				lstMain.invalidateViews();
			}
		});
	  }   	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// The menu, with its rate and more-apps items, is inflated only when a market URI exists.
		if (mtools.getMarketURI().length() > 0){
			getMenuInflater().inflate(R.menu.menu, menu);

		}
		
		return super.onCreateOptionsMenu(menu);		
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item){
		int itemId = item.getItemId();
		if (itemId == R.id.menu_more_apps) {
			showMoreApps();
			} else if (itemId == R.id.menu_rate_app) {
				// Choosing Rate counts as rating: it clears the rate locks and saves before
				// opening the store page.
				if (isLocked){
					isLocked = false;
					SaveSettings();
			    }
				mtools.openRateApp();
			}
		return super.onOptionsItemSelected(item);
	}
	
	private void showMoreApps() {
		String dev_name = getResources().getString(R.string.dev_name);  		
		// Google and unknown stores use the built-in MoreAppsActivity, but only when online. The
		// APPSTORE_AMAZON store opens its own listing. Any other store id does nothing.
		if ((appStoreID == mTools.APPSTORE_GOOGLE) || (appStoreID == mTools.APPSTORE_NONE)){
			if (mtools.isOnline()){
    			Intent intent = new Intent(this, MoreAppsActivity.class);
    			startActivity(intent);
			}else{
				String dlg_title = getResources().getString(R.string.dlg_inet_title);
				String dlg_msg = getApplicationContext().getResources().getString(R.string.dlg_inet_msg);    			
				mtools.msgbox(dlg_title, dlg_msg);
			}
		}else if (appStoreID == mTools.APPSTORE_AMAZON){
    			mtools.openMoreApps("MyApps");
    		}
	}	
	
	private Handler guiThreadHandler;
	private AppPurchasingObserver.PurchaseDataStorage purchaseDataStorage;
	public MySKU sku;
    
	/**
	 * Registers the observer whose callbacks land in the onGetUserId and onPurchase methods below;
	 * purchaseDataStorage is kept because those methods and purchases read it.
	 */
	private void setupIAPOnCreate() {
	    	
	    	purchaseDataStorage = new AppPurchasingObserver.PurchaseDataStorage(this);
	    	AppPurchasingObserver purchasingObserver = new AppPurchasingObserver(this, purchaseDataStorage);
	    	purchasingObserver.setListener(this);
	    	PurchasingManager.registerObserver(purchasingObserver);
	}

	/**
	 * Holds the single SKU from the string resources, both on its own for purchases and as a
	 * one-element set for item data requests.
	 */
	public class MySKU
	{
	   private String sku;
	   private Set<String> SKUS = new HashSet<String>();
	    
	   private MySKU(String sku)
	   {
	       this.sku = sku;
	       SKUS.clear();
	       SKUS.add(sku);
	   }
		    
	public String getSku()
	{
	    return sku;
	}
		    
	public Set<String> getAll()
	{
	    return SKUS;
	}
     }
	
	/**
	 * Requires setupIAPOnCreate to have run; the request id is stored so the purchase can be
	 * matched when the user id response comes back.
	 */
	public void onBuyAccessToLevel2Click(View currentView){
		String requestId = PurchasingManager.initiatePurchaseRequest(sku.getSku());
		purchaseDataStorage.newPurchaseData(requestId);
	}
	
	@Override
	public void onGetUserIdResponseSuccessful(String userId, boolean userChanged){
		 // When the user changes, the purchase flag is cleared first. Stored purchases are then
		 // replayed so only this user's entitlement turns it back on.
		 if (userChanged){
			 disableLessonsInView();
			 Set<String> requestIds = purchaseDataStorage.getAllRequestIds();
			 for (String requestId : requestIds){
				 AppPurchasingObserver.PurchaseData purchaseData = purchaseDataStorage.getPurchaseData(requestId);
				 if (purchaseData == null)
			           continue;			 		
			 		// Requests still in the sent state are skipped. An unfulfilled token is
			 		// granted and marked fulfilled in both token and request state, so it is not
			 		// granted twice.
			 		if (!purchaseDataStorage.isRequestStateSent(requestId)) {
		                String purchaseToken = purchaseData.getPurchaseToken();
		                String sku = purchaseData.getSKU();

		                if (!purchaseData.isPurchaseTokenFulfilled()) {
		                    onPurchaseResponseSuccess(userId, sku, purchaseToken);
		                    purchaseDataStorage.setPurchaseTokenFulfilled(purchaseToken);
		                    purchaseDataStorage.setRequestStateFulfilled(requestId);
		                    continue;
		                }
		                // A token that was already fulfilled grants access again only if the
		                // storage says its SKU should be fulfilled.
		                boolean shouldFulfillSKU = purchaseDataStorage.shouldFulfillSKU(sku);
		                if (shouldFulfillSKU) {
		                    onPurchaseUpdatesResponseSuccess(userId, sku, purchaseToken);
		                }
		            }
			 	}
		 	}
		}			 	

	 public void onPurchaseResponseSuccess(String userId, String sku, String purchaseToken){
			enableEntitlementForSKU(sku);
	 }

	 public void onPurchaseResponseAlreadyEntitled(String userId, String sku){
		 enableEntitlementForSKU(sku);
	 }
	    
	 public void onPurchaseUpdatesResponseSuccess(String userId, String sku, String purchaseToken){
		 enableEntitlementForSKU(sku);
		 Log.v("12", sku);
	 }

	 /**
	  * Only a revocation of this app's own SKU removes access.
	  */
	 public void onPurchaseUpdatesResponseSuccessRevokedSku(String userId, String revokedSku){
		 if (sku.getSku().equals(revokedSku)){
			 disableLessonsInView();
        }
	 }

	 /**
	  * Other SKUs are ignored; a match sets isBuy, redraws and saves.
	  */
	 private void enableEntitlementForSKU(String new_sku){
		 if (sku.getSku().equals(new_sku)){
			 enableLessonsInView();
		 }
	 }

	 private void enableLessonsInView(){
		 isBuy = true;
		 refreshList();
		 SaveSettings();
	 }

	 private void disableLessonsInView(){
		 isBuy = false;
		 refreshList();
		 SaveSettings();
	 }
	 
		@Override
		public void onVungleAdStart() {
		}

		@Override
		public void onVungleAdEnd() {
			Log.i("myLogs", "onVungleAdEnd");
			isVideoAvailable = VunglePub.isVideoAvailable();
		}

		@Override
		public void onVungleView(double watchedSeconds, double totalAdSeconds) {
			// Example: 24 of 30 seconds gives 0.8, which unlocks the lesson; 20 of 30 gives about
			// 0.67, which does not.
			double v = watchedSeconds / totalAdSeconds;
			
			Log.i("myLogs", "onVungleView, %: " + v);
			
			if (v >= 0.8d) {
				Log.i("myLogs", "Vungle completed view, ID: " + nCurrentVideo);
				// Only a video started from a locked row unlocks anything; the ratio check still
				// saves settings either way.
				if (nCurrentVideo >= 0){
					if (mapLocks.containsKey(nCurrentVideo))
					mapLocks.remove(nCurrentVideo);
					mapLocks.put(nCurrentVideo, LOCK_NO);
					Log.v(LOG_TAG, "Vungle video ended: " + nCurrentVideo);
					nCurrentVideo = -1;
					isVideoAvailable = VunglePub.isVideoAvailable();
				}	
				SaveSettings();
			}
		}	 

	/**
	 * Keeps its own reference to the row maps so getView can read lock, id, title and image, which
	 * the plain binding ignores.
	 */
	public class SimplestAdapter extends SimpleAdapter {	
		private List<? extends Map<String, ?>> mData;	
	public SimplestAdapter(Context context,List<? extends Map<String, ?>> data,	int resource, String[] from, int[] to){
	  super(context, data, resource, from, to);
	  mData = data;
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	  View itemView;
	  
	  itemView = super.getView(position, convertView, parent);
	  
	  int LockID = Integer.parseInt(mData.get(position).get(ATTRIBUTE_NAME_LOCK).toString());
	  int ID = Integer.parseInt(mData.get(position).get(ATTRIBUTE_NAME_ID).toString());
	  
	  ImageView imageView = (ImageView) itemView.findViewById(R.id.imgIco);		  
	  ImageView imageLock = (ImageView) itemView.findViewById(R.id.imgLock);
	  // Rows are recycled, so the overlay is hidden first and only shown again when this row's
	  // lock is still active.
	  imageLock.setVisibility(View.GONE);

	  TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
	  // Numbering comes from the sorted position, so the first row shows "1. " whatever its id or
	  // order value.
	  txtTitle.setText((position+1) + ". " + mData.get(position).get(ATTRIBUTE_NAME_TEXT).toString());

	  // The icon gets alfaOff unless a lock icon is shown, in which case alfaOn is used.
	  int alfa = GLOBAL.alfaOff;
	  
	  switch ( LockID ){
	  		case LOCK_RATE:
	  			// The rate-lock icon appears only on the APPSTORE_AMAZON store while rate locks
	  			// are active.
	  			if ((appStoreID == mTools.APPSTORE_AMAZON) & (isLocked)){
	  				imageLock.setImageResource(R.drawable.ico_lock_rate);
	  				imageLock.setVisibility(View.VISIBLE);
	  				alfa = GLOBAL.alfaOn;
	  			}
	  			break;	 
	  		case LOCK_BUY:
	  			if ((!isBuy) & (amazonVersion)){
  					imageLock.setImageResource(R.drawable.ico_lock_buy);
	  				imageLock.setVisibility(View.VISIBLE);
  					alfa = GLOBAL.alfaOn;
  				}
	  			break;
	  		case LOCK_POLL:
	  			// Poll and video overlays appear only while an unlock is currently offered and the
	  			// saved lock for this id has not been cleared.
	  			if ((isSurveyAvailable) && mapLocks.containsKey(ID) && (mapLocks.get(ID) == LOCK_POLL)){
		  			imageLock.setImageResource(R.drawable.ico_lock_poll);
	  				imageLock.setVisibility(View.VISIBLE);
	  				alfa = GLOBAL.alfaOn;
	  			}
		  		break;
	  		case LOCK_VIDEO:
	  			if ((isVideoAvailable) && mapLocks.containsKey(ID) && (mapLocks.get(ID) == LOCK_VIDEO)){
		  			imageLock.setImageResource(R.drawable.ico_lock_video);
	  				imageLock.setVisibility(View.VISIBLE);
	  				alfa = GLOBAL.alfaOn;		  			
	  			}
		  		break;
	  }
	  
	  try {
		 
		  // Decodes the icon from the assets on every getView call; a missing file falls back to
		  // icon_default below.
		  InputStream istr = getAssets().open(mData.get(position).get(ATTRIBUTE_NAME_IMAGE).toString());
		  if (istr != null){
			  Bitmap b = BitmapFactory.decodeStream(istr);
			  imageView.setImageBitmap(b);
			  imageView.setAlpha(alfa);
			  istr.close();
		  }
		  
	  } catch (IOException e) {
		  e.printStackTrace();
		  String s = mData.get(position).get(ATTRIBUTE_NAME_IMAGE).toString();
		  Log.d(LOG_TAG, "File not found: " + s);				  
		  imageView.setImageResource(R.drawable.icon_default);				  
	  }

	  return itemView;    
		}		
	} 
	
	
	//time format: 1h30m, 0h30m, 1h0m, 0h0m -> hh.mm
	public String getTimeString(String time){
		// Converts "1h30m" to "01.30": h at 1 and m at 4 give hour "1" and minute "30", padded to
		// two digits. "45m" has no h, so h_+1 is 0, giving "00.45"; "2h" gives "02.00".
		String hour = "00", minute = "00";
		int h_ = time.indexOf("h");
		int m_ = time.indexOf("m");
		
		if (h_ != -1){
			hour = (String) time.subSequence(0, h_);
		}
		if (m_ != -1){
			minute = (String) time.subSequence(h_+1, m_);
		}
		
		if (hour.length() < 2){
			hour = "0" + hour;
		}
		if (minute.length() < 2){
			minute = "0" + minute;
		}
		hour = hour + "." + minute;
		
		return hour;
	}
	
	//add 00.00
	public String addTimeString(String time1, String time2){
		// Expects both inputs as "hh.mm". Example: "01.45" plus "00.30" gives 75 minutes, which
		// carries once to "02.15". Minutes up to 59 each need at most one carry.
		int minute1 = Integer.parseInt(time1.substring(3, 5));
		int hour1 = Integer.parseInt(time1.substring(0, 2));
		int minute2 = Integer.parseInt(time2.substring(3, 5));
		int hour2 = Integer.parseInt(time2.substring(0, 2));
		
		int hour3 = hour1 + hour2;
		int minute3 = minute1 + minute2;
		
		if (minute3 - 60 >= 0){
			minute3 -= 60;
			hour3++;
		}
		return String.format("%02d.%02d", hour3, minute3);
	}	
}
