/*
 * Shows one recipe as a sequence of steps: the text comes from listdata.xml in assets, plus an
 * optional JPEG per step from a lessonNN asset folder. onCreate reads lessonID, title and
 * havePictures from the intent extras, builds the textSteps and mStrings arrays, and shows step 0.
 * The Next and Previous buttons move currentIndex and call setStep, which reads cntSteps,
 * textSteps and mStrings. onWindowFocusChanged sizes the image view once, to match the first
 * image's aspect ratio.
 */
package com.galrivex.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RecipeActivity extends Activity {
	final String LOG_TAG = "myLogs";
	final String LOG_AD = "myAds";
	private mTools mtools;
	ListActivity activity;

	ImageView btnNext;
	ImageView btnPrev;
	ImageView mainImage;
	TextView textStepView;
	TextView cntStepView;
	TextView title;
	String[] mStrings;
	String Title;
	int Lesson;
	int currentIndex;
	int cntSteps;
	String[] textSteps;
	boolean havePictures;
	/**
	 * Makes onWindowFocusChanged size the image only on its first call with pictures enabled.
	 */
	boolean firstFocusChange = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe);

		mtools = new mTools(this);

		activity = ListActivity.activity;
		LinearLayout list = (LinearLayout) this
				.findViewById(R.id.recipe);
		if (list!=null & activity!=null) {
			activity.setAdView(list);
		}

		cntStepView = (TextView) findViewById(R.id.title_step);
		textStepView = (TextView) findViewById(R.id.text_step);
		mainImage = (ImageView) findViewById(R.id.imgMain);

		// get title to show it
		Bundle b = getIntent().getExtras();

		// Lesson is 1-based: lessonID 3 selects folder "lesson03" and the third recipe element
		// (item index 2).
		Lesson = b.getInt("lessonID");
		Title = b.getString("title");
		havePictures = b.getBoolean("havePictures");

		// show title
		title = (TextView) findViewById(R.id.title_text);
		title.setText(Title);

		if(!havePictures) {
			mainImage.setVisibility(View.GONE);
		} else {
			String locPath =String.format("lesson%02d", Lesson);
			// Counts only names that start with "step_" and end with ".jpg", so other files in the
			// folder are ignored.
			int imgCount = mtools.getAssetsFileCount(locPath, ".jpg", "step_");
			Log.d(LOG_TAG, "Title:"+Title+" Lesson: "+Lesson+ " Steps: "+imgCount);
			mStrings = new String[imgCount];
			for(int i=0; i<imgCount; i++){
				// File numbers start at 1: for imgCount 2 this gives lesson03/step_01.jpg and
				// lesson03/step_02.jpg, so mStrings[i] belongs to step i.
				mStrings[i] = locPath+"/"+String.format("step_%02d.jpg", i+1);
			}
		}

		Document doc = null;
		try {
			doc = mtools.getXMLDocument(getAssets().open("listdata.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
			finish();
		}
		NodeList Nodes = doc.getDocumentElement().getElementsByTagName(
                "recipe");
		// Get XML data
		// Get Steps sub-nodes
		NodeList steps = ((Element) Nodes.item(Lesson - 1)).getElementsByTagName(
                "step");
		// Step texts keep the document order of the step elements under that recipe.
		cntSteps = steps.getLength();
		textSteps = new String[cntSteps];
		for (int i = 0; i < cntSteps; i++) {
			textSteps[i] = steps.item(i).getTextContent();
		}
		// show first step
		setStep(0);
		// The click listeners below read and change currentIndex, so it must agree with the step
		// just shown.
		currentIndex = 0;

		// next step button
		btnNext = (ImageView) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentIndex < cntSteps - 1) {
					currentIndex++;
					setStep(currentIndex);
				}
				// The button hides itself once the last step is reached; with cntSteps 1, the
				// first click leaves the index at 0 and hides it.
				if (currentIndex == (cntSteps - 1)) {
					btnNext.setVisibility(View.INVISIBLE);
				}
			}
		});
		// previous step button
		btnPrev = (ImageView) findViewById(R.id.btnPrev);
		btnPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the first step, Previous closes the screen instead of stepping back.
				if (currentIndex == 0) {
					finish();
				} else {
					currentIndex--;
					setStep(currentIndex);
					// Next is shown again because stepping back always leaves at least one later
					// step.
					btnNext.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Waits for the first focus change so that mainImage has its laid-out width rather than 0.
        if (!(firstFocusChange & havePictures)) return;// check image
            firstFocusChange=false;
            InputStream istr = null;
            Bitmap imageMain;
            try {
                String locPath =String.format("lesson%02d", Lesson);
                istr = getAssets().open(locPath+"/"+String.format("step_%02d.jpg", 1));
                imageMain = BitmapFactory.decodeStream(istr);
                istr.close();
            } catch (IOException e1) {
                return;
            }
            // For an 800x600 image, coef is 1.333, so a view 480 pixels wide gets a height of 360.
            float coef = (float)imageMain.getWidth()/(float)imageMain.getHeight();

            ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
            lp.height=(int)(mainImage.getWidth()/coef);
            mainImage.setLayoutParams(lp);
    }

    /**
     * show step text and image in UI
     * @param index step number
     */
	private void setStep(int index) {
		// show current step
		cntStepView.setText("Step " + (index + 1) + "/" + cntSteps);
		// show text of step
		textStepView.setText(textSteps[index]);

		// The step counter and text are updated even when there are no pictures.
		if (!havePictures) {
			return;// only text
		}

		InputStream istr = null;
		try {
			istr = getAssets().open(mStrings[index]);
		} catch (IOException e) {
			// If a step has no image file, the image view is hidden and stays hidden for later
			// steps too.
			mainImage.setVisibility(View.GONE);
			return;
		}

		Bitmap imageMain = BitmapFactory.decodeStream(istr);
		try {
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        mainImage.setImageBitmap(imageMain);

        // keep the image's aspect ratio
        float coef = (float)imageMain.getWidth()/(float)imageMain.getHeight();
        ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
        lp.height=(int)(mainImage.getWidth()/coef);

	}
}
