/*
 * Starts the app through StarterActivity, checks the recipe rows, then follows a row's intent into
 * DetailsActivity and from there into RecipeActivity's steps. The helpers start, text, row and tap
 * are reused by LocksTest and MenuBackAndStateTest.
 */
package com.galrivex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrivex.desserts.StarterActivity;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list, a recipe's details and its steps, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	static StarterActivity start() {
		return Robolectric.buildActivity(StarterActivity.class).setup().get();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static View row(ListActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// With a null convert view, getView builds a fresh row each time, so any position can be
		// checked without scrolling the list.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row and returns the activity that it started, or null. */
	static Intent tap(ListActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The position also serves as the item id.
		list.performItemClick(row(activity, position), position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// getNextStartedActivity takes the intent off Robolectric's queue, so it returns null when
		// the tap started nothing, for example when a lock dialog stopped it.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listShowsRecipesInOrderWithBanner() {
		StarterActivity activity = start();
		assertEquals("Sweet Kitchen: Desserts", text(activity.getWindow().getDecorView(), R.id.title_text));
		View second = row(activity, 1);
		assertEquals("2. Cheesecake", text(second, R.id.txtTitle));
		// Times use the form hours "h" minutes "m" with unpadded minutes, and the total is prep
		// plus cook: 0h30m + 1h0m = 1h30m.
		assertEquals("0h30m", text(second, R.id.txtPrep));
		assertEquals("1h0m", text(second, R.id.txtCook));
		assertEquals("1h30m", text(second, R.id.txtTotal));
		assertEquals("10", text(second, R.id.txtPerson));
		assertEquals("3. Apple Pie", text(row(activity, 2), R.id.txtTitle));
		ImageView icon = (ImageView) second.findViewById(R.id.imgIco);
		// A row without an icon of its own shows icon_default; row 0 has its own icon.
		assertEquals(R.drawable.icon_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ImageView ownIcon = (ImageView) row(activity, 0).findViewById(R.id.imgIco);
		assertTrue(shadowOf(ownIcon.getDrawable()).getCreatedFromResId() != R.drawable.icon_default);
		LinearLayout bglist = (LinearLayout) activity.findViewById(R.id.bglist);
		// The ad banner is the last child of bglist.
		assertTrue(bglist.getChildAt(bglist.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void tapOpensDetailsThenSteps() {
		StarterActivity activity = start();
		Intent intent = tap(activity, 0);
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Chocolate Brownies", intent.getStringExtra("title"));
		// Row 0 opens lessonID 1, one more than its position.
		assertEquals(1, intent.getIntExtra("lessonID", 0));

		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		View screen = details.getWindow().getDecorView();
		assertEquals("Chocolate Brownies", text(screen, R.id.title_text));
		assertEquals("Dense, fudgy squares with a crackly top.", text(screen, R.id.text_descr));
		// Each ingredient is shown as a bullet, the item and a newline.
		assertTrue(text(screen, R.id.text_ingridient).startsWith("\u2022 200 g dark chocolate\n\u2022 150 g butter\n"));
		assertEquals("0h15m", text(screen, R.id.txtPrep));
		assertEquals("0h45m", text(screen, R.id.txtTotal));
		assertEquals("12", text(screen, R.id.txtPerson));
		ImageView picture = (ImageView) details.findViewById(R.id.imgMain);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertNotNull(picture.getDrawable());

		details.findViewById(R.id.btnNext).performClick();
		Intent steps = shadowOf(details).getNextStartedActivity();
		// Next on the details screen starts RecipeActivity, passing havePictures as true for this
		// lesson.
		assertTrue(steps.getBooleanExtra("havePictures", false));
		RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, steps).setup().get();
		View next = recipe.findViewById(R.id.btnNext);
		assertEquals("Step 1/3", text(recipe.getWindow().getDecorView(), R.id.title_step));
		assertEquals("Melt the chocolate with the butter and let it cool a little.",
				text(recipe.getWindow().getDecorView(), R.id.text_step));
		assertNotNull(((ImageView) recipe.findViewById(R.id.imgMain)).getDrawable());
		next.performClick();
		next.performClick();
		assertEquals("Step 3/3", text(recipe.getWindow().getDecorView(), R.id.title_step));
		// On the last step Next is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, next.getVisibility());
		recipe.findViewById(R.id.btnPrev).performClick();
		assertEquals("Step 2/3", text(recipe.getWindow().getDecorView(), R.id.title_step));
		assertEquals(View.VISIBLE, next.getVisibility());
		recipe.findViewById(R.id.btnPrev).performClick();
		// From step 2, the first Prev goes to step 1 and the second finishes the activity.
		recipe.findViewById(R.id.btnPrev).performClick();
		assertTrue(recipe.isFinishing());

		details.findViewById(R.id.btnPrev).performClick();
		// Prev on the details screen finishes it.
		assertTrue(details.isFinishing());
	}

	@Test
	public void textOnlyLessonHidesPictures() {
		StarterActivity activity = start();
		Intent intent = tap(activity, 5);
		// Position 5 opens lesson 6, which has no pictures: imgMain is GONE on both screens, and
		// the lesson has two steps.
		assertEquals(6, intent.getIntExtra("lessonID", 0));
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		assertEquals(View.GONE, details.findViewById(R.id.imgMain).getVisibility());
		details.findViewById(R.id.btnNext).performClick();
		Intent steps = shadowOf(details).getNextStartedActivity();
		RecipeActivity recipe = Robolectric.buildActivity(RecipeActivity.class, steps).setup().get();
		assertEquals("Step 1/2", text(recipe.getWindow().getDecorView(), R.id.title_step));
		assertEquals(View.GONE, recipe.findViewById(R.id.imgMain).getVisibility());
	}
}
