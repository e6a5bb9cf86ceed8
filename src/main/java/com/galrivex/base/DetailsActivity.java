/*
 * Shows the details of one recipe lesson. It takes the lesson number and title from the launching
 * intent and reads the matching recipe element from the XML list in assets. It fills the name,
 * description, bulleted ingredients, the three times, servings and the big icon, and notes whether
 * the lesson folder holds step pictures. The next button hands title, lesson number and that flag
 * to RecipeActivity, while the previous button just finishes. On the first window focus the main
 * picture and left bar are sized from the screen width, and two helpers format and add "HH.MM"
 * time strings.
 */
package com.galrivex.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class  DetailsActivity extends Activity {
    final String LOG_TAG = "myLogs";
    final String LOG_AD = "myAds";

    /**
     * Lesson is one-based: it names the asset folder "lessonNN" and selects the recipe element at
     * index Lesson-1.
     */
    int Lesson, servings;
    int difficulty;
    TextView title, titleDescription, textDescription;
    TextView titleIngridient, textIngridient;
    LinearLayout leftBar;
    TextView textPreparation, textCook, textTotal, textPerson;
    ImageView icoPrep, icoCook, icoTotal, icoPerson, imgTitle;
    ImageView btnNext, btnPrev;
    String Title;
    String titlePicture;
    private mTools mtools;
    ListActivity activity;
    
    /**
     * Becomes true only when at least one matching step image is counted in the lesson folder; it
     * is forwarded to RecipeActivity.
     */
    boolean havePictures = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        
        mtools = new mTools(DetailsActivity.this);
        
        // Get AdView
        activity = ListActivity.activity;
        LinearLayout view = (LinearLayout) findViewById(R.id.details);
        // Ad setup runs only when both the details layout and the static ListActivity.activity are
        // present; otherwise it is skipped.
        if (view != null & activity != null )
        	activity.setAdView(view);

        // Get Title and Lesson number from Extras
        Bundle b = getIntent().getExtras();
        // The caller must put "lessonID" and "title" extras on the intent, because everything
        // below depends on them.
        this.Lesson = b.getInt("lessonID");
        this.Title = b.getString("title");

        // Get Number of Recipe steps
        String locPath = String.format("lesson%02d", this.Lesson);
    	// For Lesson 3 the folder is "lesson03"; the count uses the ".jpg" extension and the step
    	// name prefix, so zero means no step pictures.
    	int imgCount = mtools.getAssetsFileCount(locPath, ".jpg", GLOBAL.namePxStep);
        
    	Log.d(LOG_TAG, "Title:" + this.Title + " Lesson: " + this.Lesson + " Steps: " + imgCount);
    	
    	//if we have any files, we will assume we also have pictures :)
		if (imgCount > 0)
		{
			havePictures = true;
		}
		
        Log.w("havePictures", "Have Pictures: " + havePictures);
        
        // Set Cover picture
        this.titlePicture = String.format("lesson%02d/title.png", this.Lesson);

        // Left bar on detail page
        this.leftBar = (LinearLayout) findViewById(R.id.leftBar);

        // Get List Data
		Document doc = null;
		try {
			InputStream is = getAssets().open(GLOBAL.xmlListFile);
			doc = mtools.getXMLDocument(is);
			
		} catch (IOException e) {
			e.printStackTrace();
			this.finish();
		}
		Element eRoot = doc.getDocumentElement();
		NodeList Nodes = eRoot.getElementsByTagName("recipe");
		int cntList = Nodes.getLength();
		Log.v("myLogs", "Tuts count: " + cntList);
				
        // Recipes are matched by their position in the list, not by any id field: Lesson 1 reads
        // the first recipe element.
        Element eElement = (Element) Nodes.item(this.Lesson-1);
        
        

        this.title = (TextView) findViewById(R.id.title_text);
        // Each field takes the text of the first matching descendant, so every recipe needs name,
        // description, ingridients, time_prep, time_cook, time_total and servings elements.
        this.title.setText(eElement.getElementsByTagName("name").item(0).getTextContent().toString());
        this.titleDescription = (TextView) findViewById(R.id.title_descr);
        
        // Setting description
        this.titleDescription.setText("Description:");
        this.textDescription = (TextView) findViewById(R.id.text_descr);
        this.textDescription.setText(eElement.getElementsByTagName("description").item(0).getTextContent().toString());

        // Setting ingridients
        this.titleIngridient = (TextView) findViewById(R.id.title_ingridient);
        this.titleIngridient.setText("Ingridients:");
        this.textIngridient = (TextView) findViewById(R.id.text_ingridient);
        Element eElementIngrid = (Element) eElement.getElementsByTagName("ingridients").item(0);
        NodeList ingridientsNode = eElementIngrid.getElementsByTagName("ingridient");
        String ingridients = "";
        // Only element children are used, each followed by a newline; for example, ingredients
        // "Salt" and "Oil" give "• Salt\n• Oil\n".
        for(int i=0; i<ingridientsNode.getLength();i++){
            Node node = ingridientsNode.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element ingridient = (Element) node;
                ingridients += "\u2022 "+ingridient.getTextContent()+"\n";
            }
        }
        this.textIngridient.setText(ingridients);

        // Setting preparation time, cook time and total time
        this.textPreparation = (TextView) findViewById(R.id.txtPrep);
        this.textPreparation.setText(eElement.getElementsByTagName("time_prep").item(0).getTextContent().toString());

        this.textCook = (TextView) findViewById(R.id.txtCook);
        this.textCook.setText(eElement.getElementsByTagName("time_cook").item(0).getTextContent().toString());

        this.textTotal = (TextView) findViewById(R.id.txtTotal);
        this.textTotal.setText(eElement.getElementsByTagName("time_total").item(0).getTextContent().toString());

        // Set servings
        this.textPerson = (TextView) findViewById(R.id.txtPerson);
        this.textPerson.setText(eElement.getElementsByTagName("servings").item(0).getTextContent());
        
        // Setting main picture
        this.imgTitle = (ImageView) findViewById(R.id.imgMain);
        
        // Load icon picture
        final String imgIco = String.format("lesson%02d/"+ GLOBAL.imgIconBigFile, this.Lesson);
        // If the big icon asset cannot be opened, the image view is hidden instead of being left
        // empty.
        try {
			InputStream icon = this.getAssets().open(imgIco);
			this.imgTitle.setImageBitmap(BitmapFactory.decodeStream(icon));
			icon.close();
		} catch (IOException e) {
        	this.imgTitle.setVisibility(View.GONE);
		}
        
        // Click btnNext and go to Recipe Activity
        this.btnNext = (ImageView) findViewById(R.id.btnNext);
        // The extras written here use the same key names this activity reads, so RecipeActivity
        // can load the same lesson.
        this.btnNext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                Intent intent= new Intent(DetailsActivity.this, RecipeActivity.class);
                intent.putExtra("title", DetailsActivity.this.Title);
                intent.putExtra("lessonID", DetailsActivity.this.Lesson);
                intent.putExtra("havePictures", DetailsActivity.this.havePictures);
                DetailsActivity.this.startActivity(intent);
            }
        });
        
        // Click btnPrev and back to List Activity
        this.btnPrev = (ImageView) findViewById(R.id.btnPrev);
        this.btnPrev.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                DetailsActivity.this.finish();
            }
        });
    }

    // Size the main picture and the left bar once, from the screen width
    boolean firstFocusChange = true;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {	
		super.onWindowFocusChanged(hasFocus);
		// The flag makes the sizing run on the first focus change only, so later focus gains do
		// not resize again. On a 1080 pixel wide screen the picture becomes 756 by 756, and the
		// left bar becomes 270 wide and 756 tall.
		if (firstFocusChange) {
			ScrollView mScrollView = (ScrollView) findViewById(R.id.scroll);

            firstFocusChange = false;
            WindowManager wm = this.getWindowManager(); 
            Display display = wm.getDefaultDisplay(); 
            int width = display.getWidth();
    		this.imgTitle.getLayoutParams().height = (int) (width * 0.70);
    		this.imgTitle.getLayoutParams().width = (int) (width * 0.70);
    		this.imgTitle.setMaxHeight((int) (width * 0.70));
    		this.imgTitle.setMaxWidth((int) (width * 0.70));
    		this.leftBar.getLayoutParams().height = this.imgTitle.getLayoutParams().height ;
    		this.leftBar.getLayoutParams().width = (int) (width * 0.25);

		}
	}
    
    /**
     * Turns "1h30m" into "01.30", "2h" into "02.00" and "45m" into "00.45". Hours and minutes are
     * padded to two digits.
     */
    public String getTimeString(String value) {
        // Hours are the text before 'h' and minutes the text between 'h' and 'm'. When there is no
        // 'h', _h is -1, so minutes start at index 0. Only single digits are padded, so longer
        // parts are kept as they are.
        String hours = "00";
        String minutes = "00";
        int _h = value.indexOf("h");
        int _m = value.indexOf("m");
        if (_h != -1)
            hours = (String) value.subSequence(0, _h);
        if (_m != -1)
            minutes = (String) value.subSequence(_h+1, _m);
        if (hours.length()<2)
            hours = "0"+hours;
        if (minutes.length()<2)
            minutes = "0"+minutes;
        return hours+"."+minutes;
    }

    public String addTimeString(String time1, String time2){
        // Both inputs must be in the "HH.MM" layout that getTimeString produces: characters 0-1
        // are hours and 3-4 are minutes.
        int min1 = Integer.parseInt(time1.substring(3, 5));
        int hours1 = Integer.parseInt(time1.substring(0, 2));

        int min2 = Integer.parseInt(time2.substring(3, 5));
        int hours2 = Integer.parseInt(time2.substring(0, 2));

        int hoursr = hours1+hours2;
        int minr = min1+min2;
        // A single carry is enough when each minute part is at most 59. For "01.45" plus "00.30",
        // minr is 75, which becomes 15 with hoursr 2, giving "02.15".
        if ((minr-60)>=0) {
            minr = minr - 60;
            hoursr++;
        }

        return String.format("%02d.%02d", hoursr, minr);

    }
}
