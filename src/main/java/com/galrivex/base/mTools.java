package com.galrivex.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Collection of various useful functions for android
 */
public class mTools {

	public static final int DLG_RETURN_NO = 0;
    public static final int DLG_RETURN_YES = 1;
    public static final int DLG_RETURN_RATE = 2;
    /**
     * Store IDs returned by getAppStoreID; APPSTORE_NONE means no market URL is built.
     */
    public static final int APPSTORE_NONE = 0;
	public static final int APPSTORE_GOOGLE = 1;
	public static final int APPSTORE_AMAZON = 2;
	
	private int retval;
	private boolean mResult;
	private String LOG_TAG = "myLogs";
	private Context mContext;
	public int mResultInt;

	/**
	 * Constructor
	 * @param cntx context to initialise a tools
	 */
	public mTools(Context cntx) {
		mContext = cntx;
	}

	/**
	 * method calls getMarketURI("", mContext.getPackageName())
	 * @return marketURI
	 */
	public String getMarketURI() {
		// Uses an empty developer name, so the result points at this app itself.
		return getMarketURI("", mContext.getPackageName()); 
	}
	
	/**
	 * method calls getMarketURI(devName, mContext.getPackageName()))
	 * @param devName String, developer name
	 * @return marketURI
	 */
	public String getMarketURI(String devName) {
		return getMarketURI(devName, mContext.getPackageName()); 
	}
	/**
	 * detects which store installed this app
	 * @return appStoreID
	 */
	public int getAppStoreID() {
		String installer="";
		int install_from=APPSTORE_NONE;
		PackageManager packageManager = mContext.getPackageManager();
		installer = packageManager.getInstallerPackageName(mContext.getPackageName());

		// A null installer is treated as empty and gives APPSTORE_NONE, as does any prefix not
		// listed below.
		if (installer == null) installer = "";
		if (installer.length()!=0)	{
			if (	installer.startsWith("com.android") || 
					installer.startsWith("com.google")) {
				install_from =APPSTORE_GOOGLE; 
			} else if (
					installer.startsWith("com.amazon") || 
					installer.startsWith("com.amazon.venezia")	 ) {
				install_from =APPSTORE_AMAZON; 
			}
		}
		return install_from;
	}

	/**
	 * get URI for markets due to installed version
	 * @param devName String devName
	 * @param packageName PackageName
	 * @return marketURI
	 */
	public String getMarketURI(String devName, String packageName){
		// Stays empty for APPSTORE_NONE; the open methods check for length 0 and open nothing
		// then.
		String returnURL = "";
		switch (getAppStoreID()) {
		case APPSTORE_GOOGLE: {
            returnURL = "market://details?id="+packageName;
            Uri marketUri = Uri.parse(returnURL);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
            PackageManager packageManager = mContext.getPackageManager();
            boolean isMarketAvailable = (marketIntent.resolveActivity(packageManager) != null);
            if (!isMarketAvailable)
                returnURL = "https://play.google.com/store/apps/details?id="+packageName;
			if (devName.length()>0){
                returnURL = "https://play.google.com/store/search?q=pub:\""+devName+"\"";
            }
			break;
		}
		case APPSTORE_AMAZON:{
			returnURL = "amzn://apps/android?p="+packageName;
			if (devName.length()>0){
				// A developer name only adds showAll=1; the name itself is not part of the Amazon
				// URL.
				returnURL += "&showAll=1";
			}
			break;
		}
		default:;
		}
		return returnURL;
	}

    /**
     * Shows list of buttons to rate this app or not
     * @return user's choice
    */

    public int showRateDialog(){
        retval = 0;
        final String APP_TITLE = mContext.getResources().getString(R.string.app_name);
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate "+APP_TITLE);
        Log.v(LOG_TAG, "retval: "+retval);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText("If you enjoy using «" + APP_TITLE + "», please take a moment to rate it. Thanks for your support!");
        tv.setWidth(240);
        tv.setPadding(5, 10, 5, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("Rate " + APP_TITLE);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                retval = DLG_RETURN_YES;
                openRateApp();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Remind me later stores -1, keeping it apart from No (0) and Yes (1).
                retval = DLG_RETURN_NO-1;
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                retval = DLG_RETURN_NO;
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
        // show() does not block, so the value returned is the 0 set above; button clicks update
        // retval only afterwards.
        return retval;
    }

    /**
     * Open browser to show More Apps for this developer
     * @param devName String devName
     */
    public void openMoreApps(String devName)  {
		// Passes devName through, so a non-empty name yields the publisher search on Google or
		// showAll=1 on Amazon.
		String url = getMarketURI(devName);
		if (url.length()>0){
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
    /**
     * Open browser to this app for rating
     */

    public void openRateApp() {
        String url = getMarketURI("");
        if (url.length() > 0) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
    /**
     * Open browser to buy PRO version
     */

    public void openBuyApp(){
    	String app_package_id = mContext.getPackageName();
    	String proPackageID = mContext.getResources().getString(R.string.pro_packageid);
    	
    	// An empty pro_packageid resource derives the PRO id: com.x.free becomes com.x.pro, while
    	// com.x becomes com.xpro, with no dot added.
    	if (proPackageID.length()==0) {
    		if (app_package_id.contains(".free")){
    			app_package_id = app_package_id.replace(".free", ".pro");
    		} else app_package_id += "pro";
    	} else {
    		app_package_id = proPackageID;
    	}
    	Log.v(LOG_TAG, "PRO appid: "+app_package_id);
    	String url = getMarketURI("", app_package_id);
    	if (url.length() > 0) {
            mContext.startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse( url )));
        }
    }
    /**
     * Show Yes, No dialog
     * @param title Dialog header
     * @param message Dialog message
     * @return user choice
     */
    public boolean getYesNoWithExecutionStop(String title, String message) {
    	// make a handler that throws a runtime exception when a
    	// message is received
    	final Handler handler = new Handler() {
    		@Override
    		public void handleMessage(Message mesg) {
    			throw new RuntimeException();
    		}
    	};

    	AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
    	alert.setTitle(title);
    	alert.setMessage(message);

    	DialogInterface.OnClickListener onClickYes = new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			// The result is stored before the message is sent, so it is in place when the loop
    			// ends.
    			mResult = true;
    			// message to leave the loop below
    			handler.sendMessage(handler.obtainMessage());
    		}
    	};
    	DialogInterface.OnClickListener onClickNo = new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			mResult = false;
    			// message to leave the loop below
    			handler.sendMessage(handler.obtainMessage());
    			
    		}
    	};

    	// yes button
    	alert.setPositiveButton(mContext.getResources().getString(R.string.dlg_btn_yes), onClickYes);
    	// no button
    	alert.setNegativeButton(mContext.getResources().getString(R.string.dlg_btn_no), onClickNo);
    	// display the alert
    	alert.show();

    	// Runs a nested message loop on the calling thread, so the method returns only after a
    	// button is clicked. The handler, bound to this thread's Looper, throws on the click
    	// message; that exception unwinds out of loop() and is caught here. Any other
    	// RuntimeException raised inside the loop ends it the same way, returning the current
    	// mResult.
    	try {
    		Looper.loop();  // stop execution until key is pressed...
    	}
    	catch(RuntimeException e2) {};

    	return mResult;
    }

    /**
     * Show Yes, No, Rate dialog
     * @param title Dialog header
     * @param message Dialog message
     * @return user choice
     */
	public int getYesNoRateDialog(String title, String message) {
    	// make a handler that throws a runtime exception when a
    	// message is received
    	final Handler handler = new Handler() {
    		@Override
    		public void handleMessage(Message mesg) {
    			throw new RuntimeException();
    		}
    	};

    	AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
    	alert.setTitle(title);
    	alert.setIcon(R.drawable.ic_launcher);
    	alert.setMessage(message);

    	// yes button
    	DialogInterface.OnClickListener onClickYes = new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			mResultInt = DLG_RETURN_YES;
    			dialog.dismiss(); // before message
    			// message to leave the loop below
    			handler.sendMessage(handler.obtainMessage());
    		}
    	};    	// rate button
    	DialogInterface.OnClickListener onClickRate = new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			mResultInt = DLG_RETURN_RATE;
    			// The store is launched from inside the nested loop, before this method returns.
    			openRateApp();
    			dialog.dismiss(); // before message
    			// message to leave the loop below
    			handler.sendMessage(handler.obtainMessage());
    		}
    	};
    	// no button
    	DialogInterface.OnClickListener onClickNo = new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			mResultInt = DLG_RETURN_NO;
    			dialog.dismiss(); // before message
    			// message to leave the loop below
    			handler.sendMessage(handler.obtainMessage());
    			
    		}
    	};

    	alert.setPositiveButton(mContext.getResources().getString(R.string.dlg_btn_yes), onClickYes);
    	alert.setNeutralButton(mContext.getResources().getString(R.string.dlg_btn_rate), onClickRate);
    	alert.setNegativeButton(mContext.getResources().getString(R.string.dlg_btn_no), onClickNo);

    	// display the alert
    	alert.show();

    	// Same nested-loop scheme as getYesNoWithExecutionStop; mResultInt ends as DLG_RETURN_YES,
    	// DLG_RETURN_RATE or DLG_RETURN_NO.
    	try {
    		Looper.loop();  // stop execution until key is pressed...
    	}    	
    	catch(RuntimeException e2) {};
    	return mResultInt;
    }

    /**
     * Create Icon to launch this activity from home page
     */
    public void CreateHomeIcon(){
        Intent shortcutIntent = new Intent();
        // The target is the package name plus the simple class name of mContext, so the shortcut
        // opens the right screen only when mContext is an Activity whose class has exactly that
        // name.
        shortcutIntent.setClassName(mContext.getPackageName(), mContext.getPackageName()+"."+mContext.getClass().getSimpleName());
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(mContext, R.drawable.ic_launcher));
        // The shortcut is requested by broadcast; the home launcher decides whether to add it.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        mContext.sendBroadcast(addIntent);
    }
    /**
     * return parsed XML document
     * @param stream InputStream
     * @return XML Document, or null when the stream does not parse
     */
    public Document getXMLDocument(InputStream stream) {
        Document document = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // keep external entities from being resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // parser does not support these features
            }
            DocumentBuilder builder;
            builder = factory.newDocumentBuilder();

            try {
                try{
                    document = builder.parse(stream);
                }
                catch (SAXException e) {
                    e.printStackTrace();
                }
            }
            finally { 
                // The caller's stream is closed here in every case, parsed or not; callers must
                // not reuse it.
                if(stream!=null) stream.close(); 
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        if (document != null) document.getDocumentElement().normalize();
        return document;
    }

    /**
     * return parsed XML document
     * @param url String webURL
     * @return XML Document
     */
    public Document getXMLDocument(String url) {
        Document document = null;
        try {
            URL documentUrl;
            URLConnection conn;
            documentUrl = new URL(url);
            conn = documentUrl.openConnection();

            DocumentBuilderFactory factory =
                    DocumentBuilderFactory.newInstance();
            try {
                // keep external entities from being resolved
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // parser does not support these features
            }
            DocumentBuilder builder = factory.newDocumentBuilder();

            InputStream stream = null;
            try{
                try {
                    stream = conn.getInputStream();

                    document = builder.parse(stream);
                } catch (SAXException e) {
                    e.printStackTrace();
                }
            }
            finally { 
                if(stream!=null) stream.close(); 
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // null when the URL is malformed, the connection fails or the body does not parse; errors
        // are only printed. Unlike the stream version, the document is not normalized.
        return document;
    }
    
    /**
     * Get the number of files with name properties in assets\path folder
     * @param path String
     * @param ext String
     * @param startFrom String
     * @return total files in asset folder
     */
    public int getAssetsFileCount (String path, String ext, String startFrom) {
    	int cnt=0;
    	String[] fileNames = null;
		try {
			fileNames = mContext.getAssets().list(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String name : fileNames) {
		    Log.v("FL",name);
		    // A name counts only with both prefix and suffix: ("step_", ".jpg") counts step_01.jpg
		    // but not cover.jpg.
		    if (name.endsWith(ext) && name.startsWith(startFrom)) {
		    	cnt++;
		    }
		}
    	return cnt;
    }
    /**
     * Get the number of files with name properties in the path folder
     * @param path String
     * @param ext String
     * @param startFrom String
     * @return total files in folder
     */
    public int getFileCount (String path, String ext, String startFrom) {
    	int cnt=0;
    	File file = new File(path);
		File list[] = file.listFiles();
		if (list == null) return cnt; // no such folder
		for (File f : list) {
		    String name = f.getName();
		    Log.v("FL",name);
		    // Same rule as getAssetsFileCount, applied to names in a filesystem folder.
		    if (name.endsWith(ext) && name.startsWith(startFrom)) {
		    	cnt++;
		    }
		}
    	return cnt;
    }

    /**
     * Delete folder or file with all content inside
     * @param fileOrDirectory File
     */

    public void DeleteRecursive(File fileOrDirectory) {
        // Children go first because File.delete() fails on a non-empty directory; its boolean
        // result is ignored, so a failed delete is silent.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                DeleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Check if Internet is available (wifi or  mobile connection)
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean retval = false;
        // No active network gives null; a network must be both available and connected to count.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            retval = true;
        } else {
            retval = false;
            Log.v("INET", "Internet Connection Not Present");
        }
        return retval;
    }

    /**
     * Show massage box with OK button
     * @param title String msg box title
     * @param message String msg box message
     */
    public void msgbox(String title, String message) {
      AlertDialog.Builder alert = new AlertDialog.Builder(this.mContext);
      alert.setTitle(title);
      alert.setMessage(message);
      // A null listener is enough: the OK button dismisses the dialog by itself.
      alert.setPositiveButton("OK", null);
      alert.setIcon(android.R.drawable.ic_dialog_info);
      alert.show();
    }
    
}
